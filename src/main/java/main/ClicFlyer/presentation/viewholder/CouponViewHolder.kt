/*
 * Binds one Coupon into a grid cell: the name in the selected language, the logo through Glide, a
 * "new" tag, a favourite heart and up to two display icons. Taps on the top area and the image
 * area reach the shared listener only when the coupon has flyers. A tap on the favourite always
 * reaches it, after the heart is flipped locally for a logged-in user. The heart's current
 * drawable id is kept in the view's tag, and handleFavButton reads it to choose the flip.
 * boundItem records the last bound coupon so that a deferred layout callback can tell whether the
 * row has been rebound since.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Coupon
import main.ClicFlyer.databinding.RetailerGridListBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.session.SessionManager

/**
 * couponList is kept for callers and is not read when binding.
 */
class CouponViewHolder (val binding: RetailerGridListBinding, private val couponList: List<Coupon>, val selectedLanguage : String, private val sessionManager: SessionManager
) : BaseViewHolder<Coupon>(binding.root) {

    /**
     * Set at the start of each bind and compared by identity inside the posted layout callback, so
     * work for a coupon that has since been replaced is skipped.
     */
    private var boundItem: Coupon? = null

    override fun bind(item: Coupon, listener: View.OnClickListener) {
        boundItem = item
        // flyerCount and retailerImage are hidden on every bind and are never shown by this
        // holder.
        binding.flyerCount.visibility = View.GONE
        binding.retailerImage.visibility = View.GONE

        // Handlers are reassigned on every bind, so each closure sees the current item's flyers;
        // with 0 flyers the tap is swallowed.
        binding.topRl.setOnClickListener{
            if(item.flyers > 0) {
                listener.onClick(it) // no click without flyers
            }
        }
        binding.imagell.setOnClickListener{
            if(item.flyers > 0) {
                listener.onClick(it) // no click without flyers
            }
        }

        // The heart flips only when the session has an account with a userId above 0. Otherwise
        // the icon stays as it is, but the listener still gets the click either way.
        binding.favImg.setOnClickListener {
            if(sessionManager.state.value?.account != null && sessionManager.state.value?.account!!.userId > 0) {
                handleFavButton(it)
            }
            listener.onClick(it) //click is expected in both cases
        }
        if (selectedLanguage == "en") {
            binding.retailorName.text = item.nameEn
        } else {
            binding.retailorName.text = item.nameLocal
        }

        // The placeholder is shown while the logo loads.
        Glide.with(binding.couponImage.context).load(item.logo)
            .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.couponImage)

        if (item.isNew) {
            binding.newTag.visibility = View.VISIBLE
            // The text comes from the app's localized lookup for the key "text_new"; if
            // BaseApplication.app is null, the tag is left with no text.
            binding.newTag.text = BaseApplication.app?.getLocalStringValue("text_new", binding.newTag.context)
        } else {
            binding.newTag.visibility = View.GONE
        }

        // A favoriteId of 0 means not a favourite, and any other value gives the red heart. The
        // tag is set together with the background so that handleFavButton starts from the bound
        // state.
        if (item.favoriteId == 0) {
            binding.favImg.background =
                ResourcesCompat.getDrawable(
                    binding.favImg.context.resources,
                    R.drawable.favorite_blue,
                    binding.favImg.context.theme
                )

            binding.favImg.tag = R.drawable.favorite_blue
        } else {
            binding.favImg.background =
                ResourcesCompat.getDrawable(
                    binding.favImg.context.resources,
                    R.drawable.favorite_red,
                    binding.favImg.context.theme
                )
            binding.favImg.tag = R.drawable.favorite_red
        }

        // Icon 0 goes to imageSecond and icon 1 to imageFirst; later icons are ignored. The loop
        // runs over displayIcon, and both slots start hidden so a recycled row drops old icons.
        if (item.displayIcon.size > 0) {
            binding.imageFirst.visibility = View.GONE
            binding.imageSecond.visibility = View.GONE
            for (i in 0..item.displayIcon.size - 1) {
                if (item.displayIcon.size > i )  {
                    val displayIcon = item.displayIcon.get(i)
                    // An icon with both URLs empty leaves its slot hidden.
                    if (displayIcon.imageUrlEn.length > 0 || displayIcon.imageUrlLocal.length > 0) {
                        if (i == 0) {
                            binding.imageSecond.visibility = View.VISIBLE
                            if (displayIcon.imageUrlEn.length > 0 || displayIcon.imageUrlLocal.length > 0) {
                                // Only "ar" loads imageUrlLocal; every other language loads
                                // imageUrlEn. This differs from the name choice above, which tests
                                // for "en".
                                if (selectedLanguage == "ar") {
                                    // Glide is asked for twice the icon's declared size, e.g.
                                    // 40x20 loads at 80x40.
                                    Glide.with(binding.imageSecond.context).load(displayIcon.imageUrlLocal)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(RequestOptions().override(
                                            displayIcon.width * 2,
                                            displayIcon.height * 2
                                        ))
                                        .into(binding.imageSecond)

                                } else {
                                    Glide.with(binding.imageSecond.context).load(displayIcon.imageUrlEn)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(RequestOptions().override(
                                            displayIcon.width * 2,
                                            displayIcon.height * 2
                                        ))
                                        .into(binding.imageSecond)

                                }
                            } else {
                                binding.imageSecond.visibility = View.GONE
                            }
                        } else if (i == 1) {

                            val displayIcon = item.displayIcon.get(i)
                            // wait for layout so the row width is known before showing the second icon
                            binding.topRl.post {
                                // If the holder was rebound before this runs, boundItem is a
                                // different coupon and nothing is changed.
                                if (boundItem === item) {
                                    // The second icon shows only if half the row width is greater
                                    // than both icon widths plus 20. With a row 300 wide and icons
                                    // 50 and 60 wide, 150 > 130, so it is shown; with icons 70 and
                                    // 70 wide, 150 > 160 fails, so it is hidden.
                                    if ((binding.topRl.width / 2) > (item.displayIcon.get(0).width + item.displayIcon.get(1).width + 20)) {
                                        binding.imageFirst.visibility = View.VISIBLE

                                        if (displayIcon.imageUrlEn.length > 0 || displayIcon.imageUrlLocal.length > 0) {
                                            if (selectedLanguage == "ar") {
                                                Glide.with(binding.imageFirst.context)
                                                    .load(displayIcon.imageUrlLocal)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .apply(RequestOptions().override(
                                                        displayIcon.width * 2,
                                                        displayIcon.height * 2
                                                    ))
                                                    .into(binding.imageFirst)
                                            } else {
                                                Glide.with(binding.imageFirst.context)
                                                    .load(displayIcon.imageUrlEn)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .apply(RequestOptions().override(
                                                        displayIcon.width * 2,
                                                        displayIcon.height * 2
                                                    ))
                                                    .into(binding.imageFirst)
                                            }
                                        } else {
                                            binding.imageFirst.visibility = View.GONE
                                        }
                                    } else {
                                        binding.imageFirst.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else {
            // With no icons, both slots are hidden.
            binding.imageFirst.visibility = View.GONE
            binding.imageSecond.visibility = View.GONE
        }
    }

    /**
     * Flips the heart between blue and red according to the tag. A missing or non-Int tag counts
     * as blue, so the first tap turns it red. Only the view changes: the item's favoriteId is
     * untouched, so a later bind draws the heart from the data again.
     */
    private fun handleFavButton(favImgView : View){
        // toggle image after click
        val resId = (favImgView.tag as? Int) ?: R.drawable.favorite_blue
        val drawble_id = if(resId == R.drawable.favorite_blue) {
            R.drawable.favorite_red
        } else {
            R.drawable.favorite_blue
        }
        favImgView.background = ResourcesCompat.getDrawable(
            favImgView.context.resources,
            drawble_id,
            favImgView.context.theme
        )
        favImgView.tag = drawble_id
    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
