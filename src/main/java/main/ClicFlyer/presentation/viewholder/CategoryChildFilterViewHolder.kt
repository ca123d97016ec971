/*
 * Binds one subcategory row of a category filter list: a checkable name in English or local text,
 * an offer count, and the adapter's click listener. The other two bind overloads do nothing.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View

import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.databinding.CategoriesFilterAdapterChildBinding
import main.ClicFlyer.presentation.BaseViewHolder

class CategoryChildFilterViewHolder(
    private val binding: CategoriesFilterAdapterChildBinding,
    private val selectedLanguage: String,
    private val context: Context
) : BaseViewHolder<SubCategory>(binding.root) {
    override fun bind(emptyMessage: String) {

    }

    override fun bind(item: SubCategory, listener: View.OnClickListener) {
        // Any selected language other than en shows the local name.
        if (selectedLanguage == "en") {
            binding.categoryFilterChildName.text = item.nameEn
        } else {
            binding.categoryFilterChildName.text = item.nameLocal
        }
        // subCategoryItemClick must be non-null here, or !! throws a NullPointerException.
        binding.categoryFilterChildName.isChecked = item.subCategoryItemClick!!
        // When offerCount is null, the count text is cleared.
        if (item.offerCount != null){
            binding.subFilterItemCount.text = item.offerCount.toString()
        } else {
            binding.subFilterItemCount.text = ""
        }
        // Only the name view gets the listener, so taps elsewhere in the row do not reach it.
        binding.categoryFilterChildName.setOnClickListener(listener)

    }

    override fun bind(listener: View.OnClickListener) {

    }
}
