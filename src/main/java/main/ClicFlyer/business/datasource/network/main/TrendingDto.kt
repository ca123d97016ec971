/*
 * Holds one trending-item record as read from a JSON response, with each Kotlin property bound to
 * its JSON key by Gson's @SerializedName. The class has no logic, so callers read the fields
 * directly. Values such as offerStartDate, offerEndDate, timeZone, categoryIds and subCategoryIds
 * stay raw strings, and this class parses none of them. The nested lists hold CollectionViewTagDto
 * and OfferDetailTagBeanDto items, which Gson builds with the same key mapping.
 */
package main.ClicFlyer.business.datasource.network.main

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.shopping.dto.CollectionViewTagDto

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson uses when it is present. A key missing from the JSON therefore keeps its default: "", 0,
 * 0.0, false or an empty ArrayList. A key sent as explicit null still sets the field to null,
 * which is why every type stays nullable and readers must null-check anyway. As a data class,
 * equality and hashCode cover all properties, including list contents, so two items with the same
 * id but a different promoPrice are not equal.
 */
data class TrendingDto (
        @SerializedName("App_Value_en")
        val appValueEn: String? = "",
        @SerializedName("App_Value_local")
        val appValueLocal: String? = "",
        @SerializedName("BuyNowUrl")
        val buyNowUrl: String? = "",
        @SerializedName("BuyNowUrlLocal")
        val buyNowUrlLocal: String? = "",
        @SerializedName("Buynowid")
        val buyNowId: String? = "",
        @SerializedName("CollectionViewTags")
        val collectionViewTags: List<CollectionViewTagDto>? = ArrayList(),
        @SerializedName("CouponCode")
        val couponCode: String? = "",
        @SerializedName("CouponType")
        val couponType: String? = "",
        @SerializedName("Currency")
        val currency: String? = "",
        @SerializedName("Custom_en")
        val customEn: String? = "",
        @SerializedName("Custom_local")
        val customLocal: String? = "",
        @SerializedName("DaysLeft")
        val daysLeft: Int? = 0,
        @SerializedName("Width")
        val width: Int? = 0,
        @SerializedName("Height")
        val height: Int? = 0,
        @SerializedName("Id")
        val id: Int? = 0,
        @SerializedName("Image")
        val image: String? = "",
        @SerializedName("ImageHeight")
        val imageHeight: Int? = 0,
        @SerializedName("ImageWidth")
        val imageWidth: Int? = 0,
        @SerializedName("IsBuyNow")
        val isBuyNow: Boolean? = false,
        @SerializedName("IsCustomText")
        val isCustomText: Boolean? = false,
        @SerializedName("Logo")
        val logo: String? = "",
        @SerializedName("LogoHeight")
        val logoHeight: Int? = 0,
        @SerializedName("LogoWidth")
        val logoWidth: Int? = 0,
        @SerializedName("Name_en")
        val nameEn: String? = "",
        @SerializedName("Name_local")
        val nameLocal: String? = "",
        @SerializedName("OfferDiscount")
        val offerDiscount: Double? = 0.0,
        @SerializedName("OfferEndDate")
        val offerEndDate: String? = "",
        @SerializedName("OfferImageTypeId")
        val offerImageTypeId: Int? = 0,
        @SerializedName("OfferStartDate")
        val offerStartDate: String? = "",
        @SerializedName("OfferTagsdetails")
        val offerTagsDetailsDto: List<OfferDetailTagBeanDto>? = ArrayList(),
        @SerializedName("PromoPrice")
        val promoPrice: Double? = 0.0,
        @SerializedName("RegularPrice")
        val regularPrice: Double? = 0.0,
        @SerializedName("RetailerId")
        val retailerId: Int? = 0,
        @SerializedName("RetailerName_en")
        val retailerNameEn: String? = "",
        @SerializedName("RetailerName_local")
        val retailerNameLocal: String? = "",
        @SerializedName("Score")
        val score: Double? = 0.0,
        @SerializedName("SearchText_Highlight")
        val searchTextHighlight: String? = "",
        @SerializedName("ShareUrl")
        val shareUrl: String? = "",
        @SerializedName("ShoppingCartId")
        val shoppingCartId: Int? = 0,
        @SerializedName("Time_Zone")
        val timeZone: String? = "",
        @SerializedName("TotalClicks")
        val totalClicks: Int? = 0,
        @SerializedName("TotalRecords")
        val totalRecords: Int? = 0,
        @SerializedName("CategoryIds")
        val categoryIds: String? = "",
        @SerializedName("SubCategoryIds")
        val subCategoryIds: String? = "",
        @SerializedName("CategoryName")
        val categoryName: String? = "",
        @SerializedName("SubCategoryName")
        val subCategoryName: String? = ""
)
