/*
 * Binds one retailer row in a selection list: the retailer name in the selected language, a
 * checkbox image that reflects item.isChecked, and the store count.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.databinding.ChooseRetailerAdapterBinding
import main.ClicFlyer.presentation.BaseViewHolder

class ChooseRetailerViewHolder(
    private val binding: ChooseRetailerAdapterBinding,
    private val selectedLanguage: String
) : BaseViewHolder<RetailerStoreList>(binding.root) {
    override fun bind(item: RetailerStoreList, listener: View.OnClickListener) {
       // Only the checkbox image takes the click listener; taps elsewhere on the row are not
       // handled here.
       binding.selectItem.setOnClickListener(listener)
        if (selectedLanguage=="en"){
            binding.name.text =item.retailerNameEn
        }else {
            binding.name.text =item.retailerNameLocal
        }
        // The grey box means unchecked and selected_box means checked. The image is set on every
        // bind, so a reused row never keeps the previous item's state.
        if (!item.isChecked) {
            binding.selectItem.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.selectItem.context.getResources(),
                    R.drawable.cb_check_square_gray,
                    binding.selectItem.context.getTheme()
                )
            )
        } else {
            binding.selectItem.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.selectItem.context.getResources(),
                    R.drawable.selected_box,
                    binding.selectItem.context.getTheme()
                )
            )
        }
        binding.store.text = item.storeCount.toString()
    }

    /**
     * Empty; only the item bind fills the row.
     */
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
