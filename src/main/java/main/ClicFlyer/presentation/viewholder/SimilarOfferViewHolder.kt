/*
 * Binds a SimilarOffer into two Glide-loaded images with full disk caching, one for the retailer
 * and one for the item. Only clicks on the item image are forwarded to the caller's listener.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.databinding.SimilarItemLayoutBinding
import main.ClicFlyer.presentation.BaseViewHolder

class SimilarOfferViewHolder(
    private val binding: SimilarItemLayoutBinding
    ) : BaseViewHolder<SimilarOffer>(binding.root) {
    override fun bind(emptyMessage: String) {

    }

    override fun bind(item: SimilarOffer, listener: View.OnClickListener) {

        Glide.with(binding.retailorImage.context)
            .load(item.retailerImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.retailorImage)
        // Unlike the retailer image, the item image is scaled with fitCenter and shows the
        // placeholder drawable until it loads.
        Glide.with(binding.itemImage.context)
            .load(item.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placehoder_image)
            )
            .into(binding.itemImage)
        // No click listener is set on the retailer image.
        binding.itemImage.setOnClickListener(listener)
    }

    override fun bind(listener: View.OnClickListener) {

    }

}
