/*
 * Binds one retailer tile in search results. A blue rounded border marks a selected retailer and a
 * light grey border an unselected one. The logo is then loaded with a placeholder and the offer
 * count is shown, and a tap anywhere on the tile goes to the listener.
 */
package main.ClicFlyer.presentation.viewholder

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.databinding.RetailerSearchItemBinding
import main.ClicFlyer.presentation.BaseViewHolder

class RetailerInSearchViewHolder(private val binding: RetailerSearchItemBinding) :
    BaseViewHolder<RetailerItem>(binding.root) {

    override fun bind(item: RetailerItem, listener: View.OnClickListener) {
        // The border is resolved with the view's own context theme, so any theme attributes in
        // these drawables follow the current screen.
        val background: Drawable? = if (item.isSelected) {
            ResourcesCompat.getDrawable(
                binding.clRetailerImage.context.resources,
                R.drawable.bg_rounded_border_blue,
                binding.clRetailerImage.context.theme
            )
        } else {
            ResourcesCompat.getDrawable(
                binding.clRetailerImage.context.resources,
                R.drawable.rounded_border_grey_light,
                binding.clRetailerImage.context.theme
            )
        }
        binding.clRetailerSearch.setOnClickListener(listener)
        binding.clRetailerImage.background = background

        // INVISIBLE rather than GONE keeps the "all" label's space in the layout while the image
        // box is shown in its place.
        binding.tvAll.visibility = View.INVISIBLE
        binding.clRetailerImage.visibility = View.VISIBLE
        Glide.with(binding.ivRetailerLogo.context)
            .load(item.retailerLogo)
            .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
            .into(binding.ivRetailerLogo)
        binding.tvOfferCount.text = item.offerCount.toString()
    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {

    }
}
