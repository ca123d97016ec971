/*
 * Holds one retailer row of a category filter response, with JSON keys mapped for Gson and
 * Parcelable so a row can pass between Android components.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * idKey and isCheckedStatus carry no SerializedName, so Gson matches them by their Kotlin names.
 */
@Parcelize
data class FilterRetailerByCategoryDto(
    val idKey: Int,

    @SerializedName("RetailerId")
    val id: Int,

    @SerializedName("RetailerName_en")
    val nameEn: String? = null,

    @SerializedName("RetailerName_local")
    val nameLocal: String? = null,

    @SerializedName("RetailerLogo")
    val logo: String? = null,

    @SerializedName("OfferCount")
    val offers: Int? = 0,

    val isCheckedStatus: Boolean = false
) : Parcelable
