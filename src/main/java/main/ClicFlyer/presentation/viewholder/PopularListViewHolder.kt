/*
 * Binds one popular shopping item into a row. The title is the English name for the "en" language
 * code and the local name otherwise, the image is loaded with Glide, and taps on the row go to the
 * given listener. Only the item-based bind fills the row; the other two bind overloads leave it
 * unchanged.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.PopularItems
import main.ClicFlyer.databinding.PopularItemViewBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.shopping.adapter.PopularAdapter

class PopularListViewHolder(
    private val binding: PopularItemViewBinding,
    private  val selectedLanguage:String,
    private  val Interface: PopularAdapter.PopularListInterface
): BaseViewHolder<PopularItems>(
    binding.root
) {
    override fun bind(item: PopularItems, listener: View.OnClickListener) {
            binding.layParentRowPop.setOnClickListener(listener)
        // Any language code other than "en" shows the local name.
        if (selectedLanguage == "en") {
            binding.tvTitle.text = item.nameEn
        } else {
            binding.tvTitle.text = item.nameLocal
        }

            Glide.with(binding.imagePop.context).load(item.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions().placeholder(R.drawable.placehoder_image)).into(
                    binding.imagePop
                )

    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
