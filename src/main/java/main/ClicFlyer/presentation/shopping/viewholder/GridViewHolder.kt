/*
 * Binds one shopping-cart grid row from a GridItem's savedOffer onto the views of
 * CartItemGridItemBinding. bind always wires the click handlers, the offer and logo images, the
 * selection checkbox, the days tag and the recent-change background. It then branches on
 * callingScreen. "My Offers" gets prices, discount, product name, the save and buy buttons and tag
 * chips. Any other screen gets a quantity stepper whose handlers change savedOffer.offerQty and
 * isOfflineQtyChange in place and re-render the row. Many steps apply !! to savedOffer fields, so
 * a null savedOffer or null field throws while binding.
 */
package main.ClicFlyer.presentation.shopping.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import java.math.BigDecimal
import java.math.RoundingMode

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.databinding.CartItemGridItemBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CollectionTagAdapter
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil

/**
 * selectedLanguage is compared with "en" to choose between the English and local fields. context
 * serves local string lookups and the share action.
 */
class GridViewHolder(

    private val binding: CartItemGridItemBinding ,
    private val selectedLanguage : String,
    private val context : Context
) : RecyclerView.ViewHolder(binding.root) {





    /**
     * The order matters for buttonBuyNow: in "My Offers", setupSavedButton sets its visibility
     * first and setupButtonBuyNow runs later and overwrites it.
     */
    fun bind(
        item: GridItem  ,
        gridListener: View.OnClickListener,
        tagClickListener: GridAdapter.GridCartInterface,
    ) {
              setupClickListener(gridListener, item)
                loadImage(item)
                setupCheckBoxSelectorOffer(item)
                setupDaysTag(item)
                loadLogoImage(item)
                setupLayoutOfferParent(item)

                // This is an exact string match, so any other value, null included, takes the
                // quantity-stepper branch.
                if (item.callingScreen == "My Offers"){
                    /**
                     * [Resources Visible]
                     */
                    setupResourceVisible(item)

                    /**
                     * [Setup CutLayout]
                     */
                    setupCutLayout(item)

                    /**
                     * [Promo Price]
                     */
                    setupPromoPrice(item)

                    /**
                     * [Product Name]
                     */
                    setupProductName(item)

                    /**
                     * [Saved Button]
                     */
                    setupSavedButton(item)

                    /**
                     * [Button Buy Now]
                     */
                    setupButtonBuyNow(item)

                    /**
                     * [Tag Clickable]
                     */
                    setupTagClickable(item , tagClickListener)
                }else{
                    /**
                     * [Quantity Offer]
                     */
                    setupQuantityOffer(item)

                    /**
                     * [Setup Layout Offer Parent]
                     */
                    setupLayoutOfferParent(item)

                }


    }

    /**
     * A new CollectionTagAdapter is built on every bind when tags exist. When the tag list is null
     * or empty, the clickable list is hidden and its adapter detached, so a recycled row shows
     * none of the previous offer's tags.
     */
    private fun setupTagClickable(item: GridItem, tagClickListener: GridAdapter.GridCartInterface) {
      binding?.let { it
          if (item?.savedOffer?.offerTagsdetails.isNullOrEmpty().not()){
              item?.savedOffer?.offerTagsdetails?.let { tagsDetails ->
                  setupTagsVisibility(tagsDetails)
                  if (tagsDetails.isNotEmpty()){
                      // The adapter's offerId argument is dropped. Only the tag, this row's
                      // GridItem and the trending item reach tagClickListener.onTagClick.
                      CollectionTagAdapter (it.rvTagsClicable.context, object : CollectionTagAdapter.CollectionTagInterface{
                          override fun onCollectionTagClick(tagItem: OfferDetailsTag, offerId: String, trendingItem: Trending) {
                              tagClickListener.onTagClick(tagItem , item , trendingItem)
                          }

                      }, selectedLanguage).apply {

                         // The layout manager and adapter are attached before submitList, so the
                         // submitted tags render straight into the flex row.
                         setupTagsClickableAdapter(this)
                          item?.savedOffer?.offerTagsdetails?.let { it1 -> this.submitList(it1) }
                      }

                  }


              }
          }else{
              it.rvTagsClicable.visibility = View.GONE
              it.rvTagsClicable.adapter = null
          }
      }
    }

    /**
     * Each pass can overwrite what an earlier tag set, so the result depends on tag order. For
     * tags [type "x", type null], the first shows rvTagsClicable and the second hides it again. A
     * type of "info" hides only the non-clickable list and leaves the clickable one as it was.
     */
    private fun setupTagsVisibility(offerTagsDetails : List<OfferDetailsTag>){
        binding?.let {
            for (offerTag in offerTagsDetails){
                it.flexLayoutTwo.visibility = View.VISIBLE
                if (offerTag.tagType.isNullOrEmpty()){
                    it.rvTagsNonClicable.visibility = View.GONE
                    it.rvTagsClicable.visibility = View.GONE
                }else{
                    if (offerTag.tagType.equals("info")){
                        it.rvTagsNonClicable.visibility = View.GONE
                    }else{
                        it.rvTagsClicable.visibility = View.VISIBLE
                    }

                }



            }
        }

    }
    /**
     * FlexDirection.ROW lays the tag chips out horizontally inside rvTagsClicable.
     */
    private fun setupTagsClickableAdapter(adapter: CollectionTagAdapter){
        binding.apply {
            val layoutManager = FlexboxLayoutManager(binding.rvTagsClicable.context)
            layoutManager.flexDirection = FlexDirection.ROW
            rvTagsClicable.layoutManager = layoutManager
            rvTagsClicable.adapter = adapter
        }

    }
    /**
     * An offerImageTypeId of 2 always shows the button with the "seeDetails" text, whatever
     * isBuyNow holds. Otherwise the button appears only when isBuyNow is true. Its label is
     * appValueEn or appValueLocal, falling back to the "buy_now" string when that value is empty.
     * A null app value throws at !!.
     */
    private fun setupButtonBuyNow(item: GridItem) {
        binding?.let {
            if (item?.savedOffer?.offerImageTypeId == null || item?.savedOffer?.offerImageTypeId != 2){
                if (item?.savedOffer?.isBuyNow == true){
                    it.buttonBuyNow.visibility = View.VISIBLE
                    if (selectedLanguage.equals("en")){
                        if (item?.savedOffer?.appValueEn!!.length > 0){
                            it.buttonBuyNow.text = item?.savedOffer?.appValueEn
                        }else{

                            it.buttonBuyNow.text = BaseApplication.app?.getLocalStringValue("buy_now" , context)
                        }
                    }else{
                        if (item?.savedOffer?.appValueLocal!!.length > 0){
                            it.buttonBuyNow.text = item?.savedOffer?.appValueLocal
                        }else{
                            it.buttonBuyNow.text = BaseApplication.app?.getLocalStringValue("buy_now" , context)

                        }
                    }
                }else{
                    it.buttonBuyNow.visibility = View.GONE
                }

            }else{
                it.buttonBuyNow.visibility = View.VISIBLE
                it.buttonBuyNow.text = BaseApplication.app?.getLocalStringValue("seeDetails" , context)
            }
         
        }
        
    }

    /**
     * The label reads "save" only when shoppingCartId is exactly 0. A null or any other id reads
     * "offer saved", so ids 0, 15 and null give save, saved and saved. A null isBuyNow throws at
     * !!.
     */
    private fun setupSavedButton(item: GridItem) {
        binding?.let {
            if (item?.savedOffer?.isBuyNow!!){
                it.buttonBuyNow.visibility = View.VISIBLE
                if (item?.savedOffer?.shoppingCartId == null || item?.savedOffer?.shoppingCartId != 0){
                    it.buttonSave.text = it.buttonSave.context.resources.getString(R.string.offer_saved)

                }else{
                    it.buttonSave.text = it.buttonSave.context.resources.getString(R.string.save)

                }
                
            }else{
                it.buttonBuyNow.visibility = View.GONE
                if (item?.savedOffer?.shoppingCartId == null || item?.savedOffer?.shoppingCartId != 0){
                    it.buttonSave.text = it.buttonSave.resources.getString(R.string.offer_saved)

                }else{
                    it.buttonSave.text = it.buttonSave.resources.getString(R.string.save)

                }
            }
        }
    }

    /**
     * The discount is rounded HALF_UP to a whole number, so 12.5 shows "13%" and 0.4 rounds to 0
     * and hides cutLayout. This rule runs after setupResourceVisible, so it decides cutLayout's
     * final visibility. A null discount becomes the text "null", which BigDecimal rejects with
     * NumberFormatException.
     */
    private fun setupProductName(item: GridItem) {
        binding?.let { it ->
            val percentageValueDecimal : BigDecimal = BigDecimal (item?.savedOffer?.offerDiscount.toString()).setScale(0 , RoundingMode.HALF_UP)
            val percentageValue : String = percentageValueDecimal.toString()
            val bigDecimalValue = BigDecimal(percentageValue)
            if (bigDecimalValue.signum() == 0){
                binding?.cutLayout?.visibility = View.GONE

            }else{
                binding?.cutLayout?.visibility = View.VISIBLE
            }
            if (selectedLanguage.equals("en")){
                it.productNameTv.text = item?.savedOffer?.nameEn
                it.percentTxt.text = "${percentageValue}% ${BaseApplication.app?.getLocalStringValue("off" , it.percentTxt.context)}"
            }else{
                it.productNameTv.text = item?.savedOffer?.nameLocal
                // Non-English rows use a fixed label before the rounded percentage instead of the
                // "off" lookup.
                it.percentTxt.text = "خصم $percentageValue%"

            }

        }
    }

    /**
     * The formatted price is hidden when it matches any of the three zero spellings, so a zero
     * promo price shows no amount. A null promoPrice throws at !!.
     */
    private fun setupPromoPrice(item: GridItem) {
        binding?.let {
            val promoPrice = DigitUtil.formatTheDouble(item?.savedOffer?.promoPrice!!)

            if (promoPrice.equals("0") || promoPrice.equals("0.0") || promoPrice.equals("0.00")){
                it.amountTv.visibility = View.GONE
            }else{
                it.amountTv.visibility = View.VISIBLE
                it.amountTv.text = "${item?.savedOffer?.currency} ${promoPrice}"

            }
        }
    }

    /**
     * The strike-through flag is OR-ed into the existing flags, so binding the same view again
     * leaves it set and unchanged.
     */
    private fun setupCutLayout(item: GridItem) {
        binding?.let {
            val regularPrice = DigitUtil.formatTheDouble(item?.savedOffer?.regularPrice!!)
            it.layoutCut.paintFlags = it.layoutCut.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            if (regularPrice.equals("0") || regularPrice.equals("0.0") || regularPrice.equals("0.00")){
                it.layoutCut.visibility = View.GONE
            }else{
                it.layoutCut.visibility = View.VISIBLE
                it.layoutCut.text = "${item?.savedOffer?.currency} ${regularPrice}"

            }
        }
    }

    /**
     * The exact 0.0 test here is later refined by setupProductName's rounded check. A discount of
     * 0.3 is shown here and then hidden there, because it rounds to 0.
     */
    private fun setupResourceVisible(item: GridItem) {
        binding?.let {
            it.productNameTv.visibility = View.VISIBLE
            it.shareTrend?.visibility = View.VISIBLE

            it.priceRl.visibility = View.VISIBLE
            it.flexLayoutTwo.visibility = View.VISIBLE
            it.cutLayoutParent.visibility = View.VISIBLE
            if (item?.savedOffer?.offerDiscount == 0.0 || item?.savedOffer?.offerDiscount == 0.0){
                it.cutLayout.visibility = View.GONE
            }else{
                it.cutLayout.visibility = View.VISIBLE
            }
            it.countLl.visibility = View.GONE
            it.buttonLl.visibility = View.VISIBLE

        }


    }
    /**
     * The displayed quantity, not the raw offerQty, is passed on, so a stored 0 prices as one
     * unit.
     */
    private fun setupQuantityOffer(item: GridItem) {
        binding?.apply {
            // A quantity of 0 is shown as 1
            val quantityValue = if (item?.savedOffer?.offerQty == 0){
                1
            }else{
                item?.savedOffer?.offerQty!!
            }

            quantityOffer.text = quantityValue.toString()
            setupPriceOffer(item , quantityValue)

        }
    }

    /**
     * The line total is promoPrice times quantity before formatting, so a price of 2.5 with
     * quantity 3 formats 7.5.
     */
    private fun setupPriceOffer(item: GridItem, quantityValue: Int) {
        binding?.apply {
            val promoPriceValue = "${item?.savedOffer?.currency}  ${DigitUtil.formatTheDouble(item?.savedOffer?.promoPrice!! * quantityValue)}"
            priceOffer.text = promoPriceValue
        }
    }

    /**
     * Both branches use the same inclusive window. A difference of 45 or -60 gets the highlight,
     * and 61 gets #FFFFFF. The unit of the difference comes from
     * TimeUtil.calculateTimeModifiedDiff.
     */
    private fun setupLayoutOfferParent(item: GridItem) {
        // A recorded offline quantity change takes precedence over modifiedOn for the highlight.
        // Below API 26 no difference is computed and the row is never highlighted. The `!!` throws
        // if isOfflineQtyChange is null.
        if (item?.savedOffer?.isOfflineQtyChange?.isNotEmpty()!!){
            val timeDifference = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                TimeUtil.calculateTimeModifiedDiff(item?.savedOffer?.isOfflineQtyChange!!)
            } else Long.MAX_VALUE
            if (timeDifference >= -60 && timeDifference <= 60){
                binding?.layOfferParent?.setBackgroundColor(Color.parseColor("#FFEDDC"))
            }else{
                binding?.layOfferParent?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }

        }else{
            val timeDifference = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                TimeUtil.calculateTimeModifiedDiff(item?.savedOffer?.modifiedOn!!)
            } else Long.MAX_VALUE
            if (timeDifference >= -60 && timeDifference <= 60){
                binding?.layOfferParent?.setBackgroundColor(Color.parseColor("#FFEDDC"))
            }else{
                binding?.layOfferParent?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        }
    }

    /**
     * Unlike the offer image, the logo has no placeholder, so it stays empty until Glide finishes
     * loading.
     */
    private fun loadLogoImage(item: GridItem) {
        binding?.let {
            Glide.with(it.logoImage.context)
                .load(item?.savedOffer?.logo)
                .into(it.logoImage)
        }
    }

    /**
     * With isCustomText true, the per-language custom text is shown as it is. Otherwise daysLeft
     * is turned into text by TimeUtil.daysLeftOffer. A null isCustomText, or a null daysLeft on
     * the non-custom path, throws at !!.
     */
    private fun setupDaysTag(item: GridItem) {
        binding?.apply {
            if (item?.savedOffer?.isCustomText!!){
                if (selectedLanguage.equals("en")){
                     daysTag.text= item?.savedOffer?.customEn
                }else{
                     daysTag.text = item?.savedOffer?.customLocal
                }

            }else{
                daysTag.text = item?.savedOffer?.daysLeft!!.let {it ->
                    TimeUtil.daysLeftOffer(it , daysTag.context)
                }
            }
        }
    }


    /**
     * The checkbox is shown only for editable offers. It is ticked only when checkVisibility is
     * exactly true, so null leaves it unticked.
     */
    private fun setupCheckBoxSelectorOffer(item: GridItem) {
        binding?.let {
            if (item?.savedOffer?.isEditable!!){
                it.checkBoxSelectorOffer.visibility = View.VISIBLE

            }else{
                it.checkBoxSelectorOffer.visibility = View.GONE
            }
            it.checkBoxSelectorOffer.isChecked = item?.savedOffer?.checkVisibility == true
        }

    }

    private fun loadImage(item: GridItem) {
        binding?.let {
            Glide.with(it.offerImage.context)
                .load(item?.savedOffer?.image)
                .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
                .into(it.offerImage)
        }
    }

    /**
     * Images, the checkbox and, in "My Offers", both buttons share one listener, which receives
     * the clicked view. The share button opens sharing only when shareUrl is non-null.
     */
    private fun setupClickListener(listener: View.OnClickListener, item: GridItem) {
        binding?.let { it
            it.imageLl.setOnClickListener(listener)
            it.checkBoxSelectorOffer.setOnClickListener(listener)
            if (item.callingScreen == "My Offers"){
                it.shareTrend?.setOnClickListener {
                    val shareUrl = item?.savedOffer?.shareUrl
                    if (shareUrl != null) {
                        MethodsUtils.onShare(context, shareUrl)
                    }
                }
                it.buttonBuyNow.setOnClickListener(listener)
                it.buttonSave.setOnClickListener(listener)

            }else{
                // A stored 0 counts as 1 before adding, so 0 becomes 2 and 3 becomes 4. The
                // listener runs before offerQty is written back, so it still sees the old quantity
                // on savedOffer.
                it.countAdd.setOnClickListener { view ->
                    val quantityValue = (if (item?.savedOffer?.offerQty == 0){
                        1
                    }else{
                        item?.savedOffer?.offerQty!!
                    }) + 1
                    it.quantityOffer.text = quantityValue.toString()
                    it.layOfferParent?.setBackgroundColor(Color.parseColor("#FFEDDC"))
                    listener.onClick(view)
                    item?.savedOffer?.offerQty = quantityValue
                    // Stamping the current time makes setupLayoutOfferParent keep the highlight
                    // when the row is bound again within its window.
                    item?.savedOffer?.isOfflineQtyChange = TimeUtil.getCurrentTimeFormatted()
                    // Re-running setupQuantityOffer refreshes both the quantity text and the line
                    // total from the new offerQty.
                    setupQuantityOffer(item)
                }


                // For example 3 becomes 2, 1 stays 1 and a stored 0 becomes 1. The listener and
                // the timestamp still fire even when the value does not change.
                it.countDelete.setOnClickListener { view ->
                    // The quantity never drops below 1
                    val quantityValue = (if (item?.savedOffer?.offerQty == 0){
                        1
                    }else{
                        item?.savedOffer?.offerQty!!
                    }).let { minValue -> if (minValue > 1) minValue - 1 else minValue }

                    it.quantityOffer.text = quantityValue.toString()
                    it.layOfferParent?.setBackgroundColor(Color.parseColor("#FFEDDC"))
                    listener.onClick(view)
                    item?.savedOffer?.offerQty = quantityValue
                    item?.savedOffer?.isOfflineQtyChange = TimeUtil.getCurrentTimeFormatted()
                    if (quantityValue >= 1){
                        setupQuantityOffer(item)

                    }
                }

            }


        }
    }

}
