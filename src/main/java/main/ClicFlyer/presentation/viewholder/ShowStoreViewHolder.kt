/*
 * Shows one store name from a DataItem, choosing the English or local name by the selected
 * language. The listener and empty-message binds do nothing.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import main.ClicFlyer.business.domain.models.DataItem
import main.ClicFlyer.databinding.ShowStoreAdapterBinding
import main.ClicFlyer.presentation.BaseViewHolder

class ShowStoreViewHolder(
    private val binding: ShowStoreAdapterBinding,
    private val selectedLanguage: String
) : BaseViewHolder<DataItem>(binding.root) {
    override fun bind(emptyMessage: String) {

    }

    override fun bind(item: DataItem, listener: View.OnClickListener) {
        // Only the exact value "en" selects nameEn; any other language code falls back to
        // nameLocal.
        if (selectedLanguage == "en") {
            binding.customTextView.text = item.nameEn
        } else {
            binding.customTextView.text = item.nameLocal

        }
    }

    override fun bind(listener: View.OnClickListener) {

    }

}
