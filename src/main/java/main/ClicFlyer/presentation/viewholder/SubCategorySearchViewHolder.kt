/*
 * Renders a sub-category chip whose look follows item.isSelected. A selected chip gets a
 * blue-bordered background and white text; an unselected one gets a light grey border and black
 * text. The label joins the name in the chosen language with the offer count.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import androidx.core.content.res.ResourcesCompat

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.SubCategoryItem
import main.ClicFlyer.databinding.SubCategorySearchItemBinding
import main.ClicFlyer.presentation.BaseViewHolder

class SubCategorySearchViewHolder(
    private val binding: SubCategorySearchItemBinding,
    private val selectedLanguage: String
) : BaseViewHolder<SubCategoryItem>(binding.root) {
    override fun bind(emptyMessage: String) {

    }

    override fun bind(item: SubCategoryItem, listener: View.OnClickListener) {
        val drawable = if (item.isSelected) ResourcesCompat.getDrawable(
            binding.clSubCategorySearch.context.resources,
            R.drawable.bg_rounded_blue_border_grey,
            binding.clSubCategorySearch.context.theme
        ) else ResourcesCompat.getDrawable(
            binding.clSubCategorySearch.context.resources,
            R.drawable.rounded_border_grey_light,
            binding.clSubCategorySearch.context.theme
        )
        // The whole chip forwards clicks to the caller's listener.
        binding.clSubCategorySearch.setOnClickListener(listener)
        binding.clSubCategorySearch.background = drawable
        binding.tvCategoryOffer.setTextColor(
            if (item.isSelected) binding.tvCategoryOffer.context.getColor(
                R.color.white_color
            ) else binding.tvCategoryOffer.context.getColor(R.color.black)
        )
        // Only "en" selects subCategoryNameEn. For example, the name "Juices" with an offerCount
        // of 5 gives "Juices (5)".
        binding.tvCategoryOffer.text = (if (selectedLanguage == "en") {
            item.subCategoryNameEn
        } else {
            item.subCategoryNameLocal
        }).toString() + " (" + item.offerCount + ")"
    }

    override fun bind(listener: View.OnClickListener) {

    }

}
