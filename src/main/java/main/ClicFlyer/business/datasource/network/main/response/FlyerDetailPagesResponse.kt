/*
 * Models a flyer's detail-pages payload: retailer and flyer header fields, the list of page
 * entries, and counts, banner and duration values, each bound by @SerializedName to its JSON key.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.FlyerDetailPageDto

/**
 * Several fields stay strings even where the name suggests a number or flag, such as IsCustomText,
 * IsDiscountSliderEnable and totalOfferCount, so any numeric use needs parsing. JSON key casing
 * differs between fields, for example RetailerId and retailername_en, and must match exactly.
 */
class FlyerDetailPagesResponse(

    @SerializedName("RetailerId")
    val retailerId : String,

    @SerializedName("retailername_en")
    val retailerNameEn : String,

    @SerializedName("retailername_local")
    val retailerNameLocal : String,
    @SerializedName("retailerlogo")
    val retailerLogo : String,

    @SerializedName("IsCustomText")
    val isCustomText : String,

    @SerializedName("flyer_en")
    val flyerEn : String,
    @SerializedName("flyer_local")
    val flyerLocal : String,

    @SerializedName("flyer_enddate")
    val flyerEndDate : String,
    @SerializedName("flyer_startdate")
    val flyerStartDate : String,

    @SerializedName("IsDiscountSliderEnable")
    val IsDiscountSliderEnable : String,


    @SerializedName("data")
    var data: List<FlyerDetailPageDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("count")
    val count: Int,

    @SerializedName("maxdiscount")
    val maxDisCount: Int,
    @SerializedName("totaloffercount")
    val totalOfferCount: String,
    @SerializedName("bannerads")
    val bannerAds: Int,
    @SerializedName("duration")
    val duration: String

)
