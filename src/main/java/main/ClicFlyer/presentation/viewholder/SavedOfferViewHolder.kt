/*
 * Fills one saved-offer row from a SavedOffer: quantity and price text, the offer image and
 * retailer logo through Glide, the edit checkbox, an expiry tag, and a background that marks
 * recent changes. Only bind(offer, listener) does any work; the other two overrides are empty.
 * Each branch sets both of its outcomes, so a view bound again for another offer keeps nothing
 * from the earlier one.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.SavedOffer
import main.ClicFlyer.databinding.SavedShoppingOfferLayoutBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.shopping.adapter.SavedOfferAdapter
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.TimeUtil

class SavedOfferViewHolder(
    val binding: SavedShoppingOfferLayoutBinding,
    private val selectedLanguage: String,
    private val mlistener: SavedOfferAdapter.SavedOffersInterface,
    private val mContext: Context,
) : BaseViewHolder<SavedOffer>(binding.root) {

    override fun bind(emptyMessage: String) {}
    override fun bind(offer: SavedOffer, listener: View.OnClickListener) {
        // One listener receives the delete, add and image clicks, so it has to tell them apart by
        // the clicked view.
        binding.countDelete.setOnClickListener(listener)
        binding.countAdd.setOnClickListener(listener)
        binding.offerImage.setOnClickListener(listener)
        // A stored quantity of 0 is shown as 1. The price text is built the same way in both
        // branches.
        if (offer.offerQty == 0) {
            binding.quantOffer.text = "1"
            binding.priceOffer.text =
                offer.currency + " " + offer.promoPrice?.let { DigitUtil.formatTheDouble(1 * it) }
        } else {
            binding.quantOffer.text = offer.offerQty.toString()
            binding.priceOffer.text =
                offer.currency + " " + offer.promoPrice?.let { DigitUtil.formatTheDouble(1 * it) }
        }

        Glide.with(binding.offerImage.context)
            .load(offer.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placehoder_image)
            )
            .into(binding.offerImage)
        Glide.with(binding.logoImage.context)
            .load(offer.logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.logoImage)
        // Only an explicit true shows the checkbox; false or null hides it.
        if (offer.isEditable == true) {
            binding.checkBoxSelectorOffer.visibility = View.VISIBLE
        } else
            binding.checkBoxSelectorOffer.visibility = View.GONE

        //handle offer expiry
        if (offer.isCustomText!!) {
            // Reached only when isCustomText is true, and it must be non-null because it is forced
            // with !!. Any language other than exactly "en" shows customLocal.
            if (selectedLanguage == "en") {
                binding.daysTag.text = offer.customEn
            } else {
                binding.daysTag.text = offer.customLocal
            }
        } else {
            // daysLeft must be non-null here. TimeUtil turns it into the tag text using mContext.
            binding.daysTag.text = TimeUtil.daysLeftOffer(offer.daysLeft!!, mContext)
        }

        //highlight recently modified offers
        val modifiedTimeInMinuteDiff = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // modifiedOn must be non-null on API 26 and above.
            TimeUtil.calculateTimeModifiedDiff(offer.modifiedOn!!)
        } else {
            // Below API 26 no difference is computed. The value stays outside the ±60 window, so
            // no offer gets highlighted.
            Long.MAX_VALUE
        }
        // The window is inclusive. A difference of -60, 0 or 45 highlights the row, while 61 or
        // -61 gives the plain background.
        if (modifiedTimeInMinuteDiff >= -60 && modifiedTimeInMinuteDiff <= 60) {
            binding.layOfferParent.setBackgroundColor(Color.parseColor("#FFEDDC"))
        } else {
            binding.layOfferParent.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    override fun bind(listener: View.OnClickListener) {}

}
