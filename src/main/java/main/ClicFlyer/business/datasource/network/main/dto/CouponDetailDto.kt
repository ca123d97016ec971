/*
 * Holds one coupon or offer record read from a JSON network response, with each Kotlin property
 * bound to a server key through Gson's @SerializedName, so property names can differ from the
 * keys. Most text fields come in pairs ending in En and Local, and a caller picks a language by
 * reading one field of each pair. Prices arrive as strings while offerDiscount is a Double, so any
 * arithmetic on prices must parse them first. Nested offer tags are typed as
 * OfferDetailTagBeanDto, while collection view tags stay untyped.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto

/**
 * Only id lacks a default, so building this in Kotlin needs just an id. For example,
 * CouponDetailDto(id = "42") leaves every string empty, shoppingCartId at 0, retailerId at -1 and
 * both lists empty. Most fields are nullable, so a JSON null yields null, and readers must handle
 * both null and empty strings. As a data class, its equality and copy() cover every listed
 * property, lists included. With List<Any>, Gson fills collectionViewTags with its generic types,
 * such as maps for JSON objects and Double for numbers.
 */
data class CouponDetailDto(
    @SerializedName("Id")
    val id: String,

    @SerializedName("FlyerPageId")
    val flyerPageId: String? = "",

    @SerializedName("FlyerPageURL")
    val flyerPageURL: String? = "",

    @SerializedName("Name_en")
    val nameEn: String? = "",

    @SerializedName("Name_local")
    val nameLocal: String? = "",

    @SerializedName("Description_en")
    val descriptionEn: String? = "",

    @SerializedName("Description_en2")
    val descriptionEn2: String? = "",

    @SerializedName("Description_local2")
    val descriptionLocal2: String? = "",

    @SerializedName("Description_local")
    val descriptionLocal: String? = "",

    @SerializedName("Image")
    val image: String? = "",

    @SerializedName("Logo")
    val logo: String? = "",

    @SerializedName("RetailerName_en")
    val retailerNameEn: String? = "",

    @SerializedName("RetailerName_local")
    val retailerNameLocal: String? = "",

    @SerializedName("CategoryId")
    val categoryId: String? = "",

    @SerializedName("CategoryName")
    val categoryName: String? = "",

    @SerializedName("CategoryName_en")
    val categoryNameEn: String? = "",

    @SerializedName("CategoryName_local")
    val categoryNameLocal: String? = "",

    @SerializedName("SubCategoryId")
    val subCategoryId: String? = "",

    @SerializedName("SubcategoryName")
    val subCategoryName: String? = "",

    @SerializedName("SubCategoryName_en")
    val subCategoryNameEn: String? = "",

    @SerializedName("SubCategoryName_local")
    val subCategoryNameLocal: String? = "",

    @SerializedName("PromoPrice")
    val promoPrice: String? = "",

    @SerializedName("RegularPrice")
    val regularPrice: String? = "",

    @SerializedName("Description_en3")
    val descriptionEn3: String? = "",

    @SerializedName("Description_local3")
    val descriptionLocal3: String? = "",

    @SerializedName("ShoppingCartId")
    val shoppingCartId: Int = 0,

    @SerializedName("RetailerId")
    val retailerId: Int = -1,

    @SerializedName("OfferDiscount")
    val offerDiscount: Double = 0.0,

    @SerializedName("BuyNowUrl")
    val buyNowUrl: String? = "",

    @SerializedName("BuyNowUrlLocal")
    val buyNowUrlLocal: String? = "",

    @SerializedName("IsBuyNow")
    val isBuyNow: Boolean = false,

    @SerializedName("Currency")
    val currency: String? = "",

    @SerializedName("ItemName_en")
    val itemNameEn: String? = "",

    @SerializedName("ItemName_local")
    val itemNameLocal: String? = "",

    @SerializedName("ShareUrl")
    val shareUrl: String? = "",

    @SerializedName("IsCustomText")
    val isCustomText: Boolean = false,

    @SerializedName("Custom_en")
    val customEn: String? = "",

    @SerializedName("Custom_local")
    val customLocal: String? = "",

    @SerializedName("FlyerName_en")
    val flyerNameEn: String? = "",

    @SerializedName("FlyerName_local")
    val flyerNameLocal: String? = "",

    @SerializedName("FlyerId")
    val flyerId: String? = "",

    @SerializedName("FlyerPageNo")
    val flyerPageNo: String? = "",

    @SerializedName("App_Value_en")
    val appValueEn: String? = "",

    @SerializedName("App_Value_local")
    val appValueLocal: String? = "",

    @SerializedName("OfferStartDateTime")
    val offerStartDateTime: String? = "",

    @SerializedName("OfferEndDateTime")
    val offerEndDateTime: String? = "",

    @SerializedName("DaysLeft")
    val daysLeft: Int? = 0,

    @SerializedName("FlyerEndDate")
    val flyerEndDate: String? = "",

    @SerializedName("Width")
    val width: Int? = 0,

    @SerializedName("Height")
    val height: Int? = 0,

    @SerializedName("TnC_En")
    val tnCEn: String? = "",

    @SerializedName("TnC_Local")
    val tnCLocal: String? = "",

    @SerializedName("RetailerTNC_En")
    val retailerTNCEn: String? = "",

    @SerializedName("RetailerTNC_Local")
    val retailerTNCLocal: String? = "",

    @SerializedName("OfferImageTypeId")
    val offerImageTypeId: Int? = 0,

    @SerializedName("CouponCode")
    val couponCode: String? = "",

    @SerializedName("CouponType")
    val couponType: String? = "",

    @SerializedName("Buynowid")
    val buyNowId: Int? = 0,

    @SerializedName("OfferTagsdetails")
    val offerTagsDetails: List<OfferDetailTagBeanDto>? = arrayListOf(),

    @SerializedName("CollectionViewTags")
    val collectionViewTags: List<Any>? = arrayListOf()


)
