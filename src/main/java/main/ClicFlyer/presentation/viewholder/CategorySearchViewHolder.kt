/*
 * Binds one category chip in a search result list. It shows the name in the selected language and
 * the offer count, and it switches colours between a selected and an unselected look based on
 * item.isSelected. The whole chip carries the click listener.
 */
package main.ClicFlyer.presentation.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.databinding.CategorySearchItemBinding
import main.ClicFlyer.presentation.BaseViewHolder

class CategorySearchViewHolder(
    private val binding: CategorySearchItemBinding,
    private val selectedLanguage: String
) : BaseViewHolder<CategoryItem>(binding.root) {
    override fun bind(item: CategoryItem, listener: View.OnClickListener) {
        var backgroundDrawable: Drawable? = null
        backgroundDrawable = if (item.isSelected) {
            ResourcesCompat.getDrawable(
                binding.clCategorySearch.context.getResources(),
                R.drawable.bg_rounded_blue_border_grey,
                binding.clCategorySearch.context.getTheme()
            )
        } else {
            ResourcesCompat.getDrawable(
                binding.clCategorySearch.context.getResources(),
                R.drawable.rounded_border_grey_light,
                binding.clCategorySearch.context.getTheme()
            )
        }
        binding.clCategorySearch.setOnClickListener(listener)
        binding.clCategorySearch.setBackground(backgroundDrawable)
        // mutate() gives this view its own copy of the badge drawable's state, so the tint does
        // not spread to other views that share that resource. The badge is white when selected and
        // the primary colour otherwise.
        binding.tvOfferCount.background.mutate().setTint(
        ResourcesCompat.getColor(
            binding.tvOfferCount.context.getResources(),
            if (item.isSelected)  R.color.white_color else R.color.colorPrimary,
            binding.tvOfferCount.context.getTheme()
        )
        )
        binding.tvCategoryName.setTextColor(if (item.isSelected)binding.tvCategoryName.context.getColor(
            R.color.white_color
        )else  binding.tvCategoryName.context.getColor(
            R.color.black
        ))
        // The count text colour is the inverse of the badge: black on the white badge when
        // selected, white on the primary-colour badge otherwise.
        binding.tvOfferCount.setTextColor(if (item.isSelected)binding.tvCategoryName.context.getColor(
            R.color.black
        ) else binding.tvCategoryName.context.getColor(
            R.color.white_color
        ))
        binding.tvCategoryName.text =if (selectedLanguage == "en") item.categoryNameEn else item.categoryNameLocal
        binding.tvOfferCount.text = item.offerCount.toString()
    }

    /**
     * Both of these are empty; only the item bind fills the chip.
     */
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
