/*
 * Shows one retailer as a checkable filter entry: its name (English for "en", local otherwise),
 * its offer count, and a checked state copied from the model, with taps on the name going to the
 * listener.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View

import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.databinding.SortRetailorAdapterBinding
import main.ClicFlyer.presentation.BaseViewHolder

class RetailerFilterViewHolder(
    private val binding: SortRetailorAdapterBinding,
    private val selectedLanguage: String,
    private val context: Context
) : BaseViewHolder<Retailer>(binding.root) {

    override fun bind(item: Retailer, listener: View.OnClickListener) {
        if (selectedLanguage.equals("en")) {
            binding.retailerFilterName.text = item.nameEn
        } else {
            binding.retailerFilterName.text = item.nameLocal
        }
        binding.retailerFilterItemCount.text = item.offers.toString()
        // The state is set on every bind, so a recycled row never keeps a previous retailer's
        // check; isCheckedStatus must be non-null.
        binding.retailerFilterName.isChecked = item.isCheckedStatus!!
        binding.retailerFilterName.setOnClickListener(listener)
    }

    override fun bind(listener: View.OnClickListener){

    }

    override fun bind(emptyMessage: String){

    }
}
