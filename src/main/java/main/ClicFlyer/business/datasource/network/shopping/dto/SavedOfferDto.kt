/*
 * Holds one saved offer as it arrives from the network. Each server field is bound to its JSON key
 * with Gson's SerializedName, so the Kotlin names can differ from the server's keys. Nested tag
 * details are carried as a list of OfferDetailTagBeanDto. The last two properties have no key
 * annotation.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto

/**
 * Every parameter has a default, so on the JVM Kotlin also emits a parameterless constructor,
 * which Gson can use. A key missing from the JSON then keeps its default (0, empty string, false
 * or empty list), while a key sent as null leaves the property null; the server-mapped types are
 * therefore nullable. The properties offerId, modifiedtime and isOfflineQtyChange are var and can
 * be changed after parsing. Data class equality and copy include all of them.
 */
data class SavedOfferDto(
    @SerializedName("OfferId")
    var offerId: Int? = 0,
    @SerializedName("Name_en")
    val nameEn: String? = "",
    @SerializedName("Name_local")
    val nameLocal: String? = "",
    @SerializedName("OfferQty")
    val offerQty: Int? = 0,
    @SerializedName("Image")
    val image: String? = "",
    @SerializedName("DaysLeft")
    val daysLeft: Int? = 0,
    @SerializedName("PromoPrice")
    val promoPrice: Double? = 0.0,
    @SerializedName("RegularPrice")
    val regularPrice: Double? = 0.0,
    @SerializedName("OfferStartDate")
    val offerStartDate: String? = "",
    @SerializedName("OfferEndDate")
    val offerEndDate: String? = "",
    @SerializedName("Logo")
    val logo: String? = "",
    @SerializedName("ShoppingCartId")
    val shoppingCartId: Int? = 0,
    @SerializedName("Width")
    val width: Int? = 0,
    @SerializedName("Height")
    val height: Int? = 0,
    @SerializedName("LogoWidth")
    val logoWidth: Int? = 0,
    @SerializedName("LogoHeight")
    val logoHeight: Int? = 0,
    @SerializedName("ShareUrl")
    val shareUrl: String? = "",
    @SerializedName("IsCustomText")
    val isCustomText: Boolean? = false,
    @SerializedName("Custom_en")
    val customEn: String? = "",
    @SerializedName("Custom_local")
    val customLocal: String? = "",
    @SerializedName("OfferDiscount")
    val offerDiscount: Double? = 0.0,
    @SerializedName("OfferImageTypeId")
    val offerImageTypeId: Int? = 0,
    @SerializedName("CouponCode")
    val couponCode: String? = "",
    @SerializedName("CouponType")
    val couponType: String? = "",
    @SerializedName("Buynowid")
    val buynowid: Int? = 0,
    @SerializedName("Currency")
    val currency: String? = "",
    @SerializedName("OfferTagsdetails")
    val offerTagsDetailsDto: List<OfferDetailTagBeanDto>? = arrayListOf(),
    @SerializedName("IsBuyNow")
    val isBuyNow: Boolean? = false,
    @SerializedName("BuyNowUrl")
    val buyNowUrl: String? = "",
    @SerializedName("BuyNowUrlLocal")
    val buyNowUrlLocal: String? = "",
    @SerializedName("App_Value_en")
    val appValueEn: String? = "",
    @SerializedName("App_Value_local")
    val appValueLocal: String? = "",
    @SerializedName("RetailerId")
    val retailerId: Int? = 0,
    @SerializedName("ShoppingListId")
    val shoppingListId: Int? = 0,
    @SerializedName("Action")
    val action: Int? = 0,
    @SerializedName("ModifiedOn")
    val modifiedOn: String? = "",
    var modifiedtime: Long? = 0,
    var isOfflineQtyChange : String=""
)
