/*
 * Holds one flyer entry from a Gson-parsed response: names, descriptions and custom text in
 * English and local forms, validity dates, the retailer and page it belongs to, image, size, view
 * count, share link and display flags.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key leaves null rather than failing. Dates, page id, view
 * count, width and height arrive as strings and are not parsed here.
 */
class FlyerDto(
    @SerializedName("Id")
    var id: Int?,

    @SerializedName("Name_en")
    val nameEn: String?,

    @SerializedName("Name_local")
    val nameLocal: String?,

    @SerializedName("Description_en")
    val descriptionEn: String?,

    @SerializedName("Description_local")
    val descriptionLocal: String?,

    @SerializedName("FlyerStartDate")
    val flyerStartDate: String?,

    @SerializedName("FlyerEndDate")
    val flyerEndDate: String?,

    @SerializedName("FlyerPageId")
    val flyerPageId: String?,

    @SerializedName("FlyerImage")
    val flyerImage: String?,

    @SerializedName("RetailerId")
    val retailerId: Int?,

    @SerializedName("PageNo")
    val pageNo: Int?,

    @SerializedName("IsNew")
    val isNew: Boolean?,

    @SerializedName("TotalViews")
    val totalViews: String?,

    @SerializedName("Width")
    val width: String?,

    @SerializedName("Height")
    val height: String?,

    @SerializedName("ShareURL")
    val shareURL: String?,

    @SerializedName("Language")
    val language: String?,

    @SerializedName("IsCustomText")
    val isCustomText: Boolean?,

    @SerializedName("Custom_en")
    val customEn: String?,

    @SerializedName("Custom_local")
    val customLocal: String?,

    @SerializedName("segment")
    val segment: String?,

    @SerializedName("IsLowOrHigh")
    val isLowOrHigh: Boolean?
)
