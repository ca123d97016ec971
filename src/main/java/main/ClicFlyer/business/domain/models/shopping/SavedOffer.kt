/*
 * Holds one offer saved into a shopping list, with Gson binding each property to the JSON key
 * named in its @SerializedName; ShoppingListItem keeps a list of these in savedOffersList. Most
 * fields are read-only once built. offerId, offerQty, action, modifiedOn, modifiedTime,
 * isEditable, isSelected, checkVisibility and isOfflineQtyChange are var, so other code can change
 * them on the same object. The offer's tags arrive as OfferDetailsTag entries.
 */
package main.ClicFlyer.business.domain.models.shopping

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.domain.models.OfferDetailsTag

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it and keep the default for any key the JSON lacks: no "promoPrice" gives 0.0, and
 * no "offerTagsdetails" gives an empty ArrayList. isOfflineQtyChange is the only non-nullable
 * field and defaults to an empty string. This is a plain class, not a data class, so two instances
 * with equal fields are not equal under ==.
 */
class SavedOffer (
    @SerializedName("offerId") var offerId: Int? = 0,
    @SerializedName("nameEn") val nameEn: String? ="",
    @SerializedName("nameLocal") val nameLocal: String? ="",
    @SerializedName("offerQty") var offerQty: Int? = 0,
    @SerializedName("image") val image: String? ="",
    @SerializedName("daysLeft") val daysLeft: Int? =0,
    @SerializedName("promoPrice") val promoPrice: Double? =0.0,
    @SerializedName("regularPrice") val regularPrice: Double? =0.0,
    @SerializedName("offerStartDate") val offerStartDate: String? ="",
    @SerializedName("offerEndDate") val offerEndDate: String? ="",
    @SerializedName("logo") val logo: String? ="",
    @SerializedName("shoppingCartId") val shoppingCartId: Int? = 0,
    @SerializedName("width") val width: Int? = 0,
    @SerializedName("height") val height: Int? = 0,
    @SerializedName("logoWidth")  val logoWidth:Int? = 0,
    @SerializedName("logoHeight") val logoHeight:Int? = 0,
    @SerializedName("shareUrl")   val  shareUrl:String? = "",
    @SerializedName("isCustomText")   val  isCustomText:Boolean? = false,
    @SerializedName("customEn")   val  customEn:String? = "",
    @SerializedName("customLocal")   val  customLocal:String? = "",
    @SerializedName("offerDiscount")   val  offerDiscount:Double? = 0.00,
    @SerializedName("offerImageTypeId")  val offerImageTypeId:Int? = 0,
    @SerializedName("couponCode")  val couponCode:String? = "",
    @SerializedName("couponType")  val couponType:String? = "",
    @SerializedName("buynowid")  val buynowid:Int? = 0,
    @SerializedName("currency")  val currency:String? = "",
    @SerializedName("offerTagsdetails")  val offerTagsdetails: List<OfferDetailsTag>? = ArrayList(),
    @SerializedName("isBuyNow")  val isBuyNow:Boolean? = false,
    @SerializedName("buyNowUrl")  val buyNowUrl:String? = "",
    @SerializedName("buyNowUrlLocal")  val buyNowUrlLocal:String? = "",
    @SerializedName("appValueEn")  val appValueEn:String? = "",
    @SerializedName("appValueLocal")  val appValueLocal:String? = "",
    @SerializedName("retailerId")  val retailerId:Int? = 0,
    @SerializedName("shoppingListId")  val shoppingListId:Int? = 0,
    @SerializedName("action") var action: Int? = 0,
    @SerializedName("modifiedOn") var modifiedOn: String? ="",
    @SerializedName("modifiedTime") var modifiedTime: Long? =0,
    @SerializedName("isEditable") var isEditable: Boolean? =false,
    @SerializedName("isSelected") var isSelected: Boolean? =false,
    @SerializedName("checkVisibility") var checkVisibility: Boolean? =false,
    @SerializedName("isOfflineQtyChange") var isOfflineQtyChange: String = "",
)
