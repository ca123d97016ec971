/*
 * Binds one category tile in a grid. The tile shows the offer count followed by the localised
 * Offers label, the name and description in the selected language, and an image loaded through
 * Glide. The text colour for the name and count is chosen from the tile's position, and the whole
 * tile carries the click listener.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.databinding.CategoryGridItemBinding
import main.ClicFlyer.presentation.BaseViewHolder

class CategoryViewHolder(
    private val binding: CategoryGridItemBinding,
    private val selectedLanguage: String
) : BaseViewHolder<Category>(binding.root)  {
    override fun bind(item: Category, listener: View.OnClickListener) {
        binding.root.setOnClickListener(listener)
        val offer = binding.flyerNum.context.resources.getString(R.string.Offers)
        binding.flyerNum.text = "${item.offers} $offer"
        // Only the exact value "en" picks the English texts; any other language code picks the
        // local ones.
        if (selectedLanguage=="en"){
            binding.catDesc.text =item.descriptionEn
            binding.categoryName.text =item.nameEn
        }else {
            binding.catDesc.text =item.descriptionLocal
            binding.categoryName.text =item.nameLocal
        }
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk. The
        // placeholder shows until loading ends, and the request is tied to the image view's
        // context.
        Glide.with(binding.categoryImage.context)
            .load(item.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
            .into(binding.categoryImage)
        // Text colour cycles through six colours by position
        when ((adapterPosition + 1) % 6) {
            // Position 0 gives 1 and catcolor1, position 5 gives 0 and catcolor6, and position 6
            // starts again at catcolor1. When adapterPosition is RecyclerView.NO_POSITION (-1),
            // the value is 0, so catcolor6 is used.
            1 -> {
                binding.categoryName.setTextColor(binding.categoryName.context.getColor(R.color.catcolor1))
                binding.flyerNum.setTextColor(binding.flyerNum.context.getColor(R.color.catcolor1))
            }

            2 -> {
                binding.categoryName.setTextColor(binding.categoryName.context.getColor(R.color.catcolor2))
                binding.flyerNum.setTextColor(binding.flyerNum.context.getColor(R.color.catcolor2))
            }

            3 -> {
                binding.categoryName.setTextColor(binding.categoryName.context.getColor(R.color.catcolor3))
                binding.flyerNum.setTextColor(binding.flyerNum.context.getColor(R.color.catcolor3))
            }

            4 -> {
                binding.categoryName.setTextColor(binding.categoryName.context.getColor(R.color.catcolor4))
                binding.flyerNum.setTextColor(binding.flyerNum.context.getColor(R.color.catcolor4))
            }

            5 -> {
                binding.categoryName.setTextColor(binding.categoryName.context.getColor(R.color.catcolor5))
                binding.flyerNum.setTextColor(binding.flyerNum.context.getColor(R.color.catcolor5))
            }

            // Reached for positions 5, 11, 17 and so on.
            0 -> {
                binding.categoryName.setTextColor(binding.categoryName.context.getColor(R.color.catcolor6))
                binding.flyerNum.setTextColor(binding.flyerNum.context.getColor(R.color.catcolor6))
            }
        }
    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
