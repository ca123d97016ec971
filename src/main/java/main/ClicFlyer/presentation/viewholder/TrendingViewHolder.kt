/*
 * Binds one Trending offer into a grid card: tag chips, product and logo images, save and buy
 * buttons, a discount badge, a struck-through regular price and a promo price. bind calls a fixed
 * sequence of setup helpers, and later helpers set state that earlier ones already set, so the
 * order decides what is shown. The tag adapter is created once per holder and given the current
 * offer before each list submit, so tag clicks reach searchOffersInterface with the bound offer.
 * The language is chosen by comparing selectedLanguage with "en".
 */
package main.ClicFlyer.presentation.viewholder

import android.graphics.Paint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.databinding.TrendingGridListBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.adapter.CollectionTagAdapter
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.TimeUtil

class TrendingViewHolder(
    val binding: TrendingGridListBinding,
    private val selectedLanguage: String,
    private val searchOffersInterface: SearchOffersInterface
) : BaseViewHolder<Trending>(binding.root) {

    /**
     * Created once per holder; its callback only forwards the tag, offer id and item to
     * searchOffersInterface, so the offer it reports is whatever offerId and trendingItem bind set
     * last.
     */
    private val tagAdapter = CollectionTagAdapter(binding.root.context,object
        : CollectionTagAdapter.CollectionTagInterface{
        override fun onCollectionTagClick(
            item: OfferDetailsTag,
            offerId: String,
            trendingItem: Trending
        ) {
            searchOffersInterface.onTagClick(item, offerId, trendingItem)
        }
    },selectedLanguage)
    init {
        // With no item animator, tag lists resubmitted on a recycled holder update without change
        // animations.
        binding.rvTagsClicable.itemAnimator = null
        binding.rvTagsClicable.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                this.flexDirection = FlexDirection.ROW
            }
            this.adapter = tagAdapter
        }
    }

    override fun bind(item: Trending, listener: View.OnClickListener) {
        // Set before submitList so every tag shown for this item reports this offer's id and
        // object when clicked.
        tagAdapter.offerId = item.id.toString()
        tagAdapter.trendingItem = item

        // offerTagsDetails must be non-null here or the !! throws; an empty list hides the tag
        // row.
        if (item.offerTagsDetails!!.isNotEmpty()) {
            tagAdapter.submitList(item.offerTagsDetails)
            binding.rvTagsClicable.visibility = View.VISIBLE
        } else {
            binding.rvTagsClicable.visibility = View.GONE
        }
        //  click listener
        setupClickListener(listener)
        // Buy Now button
        setupBuyNowButton(item)
        // Load image
        loadImage(item)
        // Save button
        setupSavedButton(item)
        // product name
        setupProductNameVisibility(item)
        // days tag
        setupDaysTag(item)
        // set percent text
        setupPercentText(item)
        // set button buy now text
        setupButtonBuyNowText(item)
        // cut layout visibility
        setupCutLayoutVisibility(item)
        // set regular price
        setupRegularPrice(item)
        // set amount
        setupAmount(item)
        // Set coupon details button
        setupCouponDetailsButton(item)

    }

    override fun bind(emptyMessage: String) {
    }
    override fun bind(listener: View.OnClickListener) {
    }

    private fun setupClickListener(listener: View.OnClickListener) {
        binding.topRl.setOnClickListener(listener)
        binding.trendImage.setOnClickListener(listener)
        binding.buttonBuyNow.setOnClickListener(listener)
        binding.shareTrend.setOnClickListener(listener)
        binding.buttonSave.setOnClickListener(listener)
    }

    private fun setupBuyNowButton(item: Trending) {
        binding.buttonBuyNow.visibility =
            if (item.isBuyNow!!) View.VISIBLE else View.GONE
    }

    private fun loadImage(item: Trending) {
        Glide.with(binding.trendImage.context)
            .load(item.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
            .centerInside()
            .into(binding.trendImage)
        Glide.with(binding.logoImage.context)
            .load(item.logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerInside()
            .into(binding.logoImage)
    }


    /**
     * Style and label depend on isBuyNow, shoppingCartId and offerImageTypeId. A null or non-zero
     * shoppingCartId counts as saved (blue border, "offer saved"), and only 0 counts as unsaved.
     * Unsaved offers that are not buy-now get the filled blue style, unless offerImageTypeId is 2,
     * which keeps the bordered style.
     */
    private fun setupSavedButton(item: Trending) {
        binding.buttonSave.apply{
            if (item.isBuyNow!!) {
                background = ResourcesCompat
                    .getDrawable(context.resources, R.drawable.rounded_border_blue, context.theme)
                setTextColor(context.getColor(R.color.color_016299))
                if (item.shoppingCartId == null || item.shoppingCartId != 0) {
                    text = context.resources.getString(R.string.offer_saved)
                } else {
                text = context.resources.getString(R.string.save)
                }
            } else {
                if (item.shoppingCartId == null || item.shoppingCartId != 0) {
                    background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rounded_border_blue,
                        context.theme
                    )
                    setTextColor(context.getColor(R.color.color_016299))
                    text = context.resources.getString(R.string.offer_saved)
                } else {
                    if (item.offerImageTypeId == null || item.offerImageTypeId != 2) {
                        background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.rounded_corner_blue_4px,
                            context.theme
                        )
                        setTextColor(context.getColor(R.color.color_F5F5F5))
                    } else {
                        background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.rounded_border_blue,
                            context.theme
                        )
                        setTextColor(context.getColor(R.color.color_016299))
                    }
                    text = context.resources.getString(R.string.save)
                }
            }
        }
    }

    private fun setupProductNameVisibility(item: Trending) {
        // Visibility follows nameEn even when the local name is displayed, and a null nameEn
        // throws.
        binding.productNameTv.visibility =
            if (item.nameEn!!.isNotEmpty()) View.VISIBLE else View.GONE
        if (selectedLanguage=="en"){
            binding.productNameTv.text = item.nameEn
        }else{
            binding.productNameTv.text = item.nameLocal
        }
    }

    private fun setupDaysTag(item: Trending) {
        // Custom text is used when isCustomText is true. Otherwise the label comes from
        // TimeUtil.daysLeftOffer, and daysLeft must then be non-null.
        binding.daysTag.text = if (item.isCustomText!!) {
            (if (selectedLanguage=="en") item.customEn else item.customLocal)
        } else TimeUtil.daysLeftOffer(item.daysLeft!!,binding.daysTag.context)
    }

    private fun setupPercentText(item: Trending) {
        // The work is launched on the main dispatcher, so the badge is written after bind has
        // queued the coroutine, not during the call.
        CoroutineScope(Dispatchers.Main).launch {
            val percentStr = item.offerDiscount.toString()
            // Example: an offerDiscount of 12.5 rounds HALF_UP to "13", which shows as "13% " plus
            // the off string. A value of 0.4 rounds to "0", so the badge is hidden. Strings that
            // DigitUtil.isValidDouble rejects also become "0".
            val percent: String = if (percentStr.isNotEmpty() && DigitUtil.isValidDouble(percentStr)){
                BigDecimal(percentStr).setScale(0, RoundingMode.HALF_UP).toString()
            }else{
                "0"
            }

            val isZero: Boolean = BigDecimal(percent).signum() == 0
            binding.rlPercent.visibility = if (isZero) View.GONE else View.VISIBLE
            binding.percentTxt.text = percent + "% " + (binding.percentTxt.context.resources.getString(R.string.off))
        }
    }

    private fun setupButtonBuyNowText(item: Trending) {
        binding.buttonBuyNow.apply {
            // Custom text is used if either language value is non-empty, and the value for the
            // selected language is then shown as it is. Both values must be non-null.
            if (item.appValueEn!!.isNotEmpty() || item.appValueLocal!!.isNotEmpty()) {
                text = if (selectedLanguage=="en") item.appValueEn else item.appValueLocal
            }else{
                text = context.resources.getString(R.string.buy_now)
            }
        }
    }

    private fun setupCutLayoutVisibility(item: Trending) {
        // The view is hidden when the discount or the promo price is zero, including a promo price
        // below 1, which truncates to 0 through toInt. If promoPrice is null and this check
        // reaches toInt, it throws. setupRegularPrice runs next and sets this same view's
        // visibility again.
        binding.layoutCut.visibility = if (item.offerDiscount == 0.0 || item.offerDiscount == 0.0 || item.promoPrice == 0.0 || item.promoPrice == 0.0 || item.promoPrice!!.toInt() == 0) View.GONE else View.VISIBLE
    }

    private fun setupRegularPrice(item: Trending) {
        binding.layoutCut.apply {
            val price = DigitUtil.formatTheDouble(item.regularPrice!!)
            // The strike-through flag is OR-ed into the existing flags, so repeated binds keep it
            // set without clearing the other paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Zero is detected by matching the formatted string against these three spellings of
            // zero.
            if (price == "0" || price == "0.0" || price == "0.00") {
                visibility = View.GONE
            } else {
                // Only the "Rp" currency goes through setupPriceForSEA, which reformats the raw
                // double's toString rather than the already formatted price.
                text = if (item.currency=="Rp"){
                    setupPriceForSEA(item.regularPrice.toString(),item.currency)
                }else{
                    "${item.currency} ${price}"
                }
                visibility = View.VISIBLE
            }
        }
    }

    private fun setupAmount(item: Trending) {
        binding.amount.apply {
            val price = DigitUtil.formatTheDouble(item.promoPrice!!)
            if (price == "0" || price == "0.0" || price == "0.00") {
                visibility = View.GONE
            } else {
                text = if (item.currency=="Rp"){
                    setupPriceForSEA(item.promoPrice.toString(),item.currency)
                }else{
                    "${item.currency} ${DigitUtil.formatTheDouble(item.promoPrice!!)}"
                }
                visibility = View.VISIBLE
            }
        }
    }


    /**
     * Swaps the separators in formatTheDouble's output. With both marks, for example "1,234.50",
     * it splits at the dot into "1,234" and "50" and returns "1.234,50". With a dot only, "12.5"
     * becomes "12,5". Otherwise commas become dots, so "1,234" becomes "1.234". The currency and a
     * space are put in front in every case.
     */
    private fun setupPriceForSEA(price:String,currency: String?):String{
        val result = DigitUtil.formatTheDouble(price.toDouble())
        val newResult:String
        if (result.contains(".") && result.contains(",")){
            val array = result.split("[.]".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            newResult = array[0].replace(",",".")+","+array[1]
            return "$currency $newResult"
        }
        return if (result.contains(".")){
            newResult = result.replace(".",",")
            return "$currency $newResult"
        } else{
            newResult = result.replace(",",".")

            return "$currency $newResult"
        }
    }

    private fun setupCouponDetailsButton(item: Trending) {
        // This runs last in bind, so its choices replace the visibility set by setupBuyNowButton
        // and the text set by setupButtonBuyNowText. An offerImageTypeId of 2 shows the localized
        // "seeDetails" text even for offers that are not buy-now.
        binding.buttonBuyNow.apply {
            when {
                item.offerImageTypeId == 2 -> {
                    text = BaseApplication.app?.getLocalStringValue("seeDetails", context)
                    visibility = View.VISIBLE
                }
                !item.isBuyNow!! -> {
                    visibility = View.GONE  // Hide if not buyNow
                }
                else -> {
                    visibility = View.VISIBLE
                    setupButtonBuyNowText(item)
                }
            }
        }
    }
}
