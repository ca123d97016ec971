/*
 * Binds a retailer grid card: name, flyer count with a localized label, logo, a "new" tag, a
 * favorite heart and up to two display icons. Card taps reach the listener only when the retailer
 * has flyers. The heart's tag mirrors its drawable id, so handleFavButton can flip it for a
 * signed-in user before the listener is notified.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.databinding.RetailerGridListBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.session.SessionManager

class RetailerViewHolder(
    private val binding: RetailerGridListBinding,
    private val retailerList: List<Retailer>,
    private val selectedLanguage: String,
    private val sessionManager: SessionManager

    ) : BaseViewHolder<Retailer>(
    binding.root
) {
    override fun bind(item: Retailer, listener: View.OnClickListener) {
        binding.couponImage.visibility = View.GONE
        // A retailer with zero flyers ignores taps on the card and image; flyers must be non-null.
        binding.topRl.setOnClickListener { if (item.flyers!! > 0) listener.onClick(it) }
        binding.imagell.setOnClickListener { if (item.flyers!! > 0) listener.onClick(it) }
        // With no account, or with a userId of 0 or less, the heart is not toggled, but the
        // listener is still called.
        binding.favImg.setOnClickListener {
            if (sessionManager.state.value?.account != null
                && sessionManager.state.value?.account!!.userId > 0
            ) {
                handleFavButton(it)
            }
            listener.onClick(it)
        }

        val name = if (selectedLanguage == "en") item.nameEn else item.nameLocal
        binding.retailorName.text = name
        // The count and the localized word are joined by one space; for example, 3 flyers gives
        // "3" followed by the text for the "flyers" key.
        binding.flyerCount.text =
            item.flyers.toString() + " " + BaseApplication.app?.getLocalStringValue(
                "flyers",
                binding.flyerCount.context
            )
        Glide.with(binding.retailerImage.context).load(item.logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.placehoder_image).into(binding.retailerImage)

        // An isNew value of null counts as not new.
        if (item.isNew == true) {
            binding.newTag.visibility = View.VISIBLE
            binding.newTag.text =
                BaseApplication.app?.getLocalStringValue("text_new", binding.newTag.context)
        } else {
            binding.newTag.visibility = View.GONE
        }
        // A favoriteId of exactly 0 shows the blue heart, and null or any other value shows red;
        // for example, favoriteId 12 gives red.
        binding.favImg.background = ResourcesCompat.getDrawable(
            binding.favImg.context.resources,
            if (item.favoriteId != null && item.favoriteId == 0) R.drawable.favorite_blue else R.drawable.favorite_red,
            binding.favImg.context.theme
        )
        binding.favImg.tag =
            if (item.favoriteId != null && item.favoriteId == 0) R.drawable.favorite_blue else R.drawable.favorite_red

        // Both icon views are hidden first, so a recycled card shows only this retailer's icons;
        // displayIcon must be non-null.
        if (item.displayIcon!!.isNotEmpty()) {
            binding.imageFirst.visibility = View.GONE
            binding.imageSecond.visibility = View.GONE
            val displayIcons = item.displayIcon
            val count = displayIcons!!.size
            // Icons past the second are skipped; with three icons, only indices 0 and 1 get a
            // view.
            for (i in 0 until count) {
                val displayIcon = displayIcons[i]
                var imageView: ImageView? = null
                // Only the first two icons are shown, first one in imageSecond
                imageView = when (i) {
                    0 -> binding.imageSecond
                    1 -> binding.imageFirst
                    else -> null
                }
                if (imageView != null) {
                    imageView.visibility = View.VISIBLE
                    // The requested size is doubled, so an icon declared 20 by 10 loads at 40 by
                    // 20; width and height must be non-null.
                    Glide.with(imageView.context).load(
                        if (selectedLanguage == "en") displayIcon!!.imageUrlEn else displayIcon!!.imageUrlLocal
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(
                            RequestOptions().override(
                                displayIcon.width!! * 2,
                                displayIcon.height!! * 2
                            )
                        ).into(imageView)
                }
            }
        } else {
            binding. imageFirst.visibility = View.GONE
            binding.  imageSecond.visibility = View.GONE
        }



    }

    /**
     * Reads the showing heart from the tag, treating a missing or non-Int tag as blue, then swaps
     * in the other drawable and stores it back; for example, favorite_blue becomes favorite_red,
     * and the next tap flips it back.
     */
    private fun handleFavButton(favImgView: View) {
        val heartImage = (favImgView.tag as? Int) ?: R.drawable.favorite_blue
        val newHeart = if (heartImage == R.drawable.favorite_blue) R.drawable.favorite_red
        else R.drawable.favorite_blue
        favImgView.background = ResourcesCompat.getDrawable(
            favImgView.context.resources,
            newHeart,
            favImgView.context.theme
        )
        (favImgView).tag = newHeart
    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {

    }
}
