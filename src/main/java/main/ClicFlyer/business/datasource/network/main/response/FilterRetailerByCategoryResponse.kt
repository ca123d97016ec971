/*
 * Holds a list of filtered retailer entries with the message and code that come alongside it. Gson
 * maps each JSON key to its property.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import main.ClicFlyer.business.datasource.network.main.dto.FilterRetailerByCategoryDto

/**
 * data is var, so the parsed list can be replaced later.
 */
data class FilterRetailerByCategoryResponse(
    @SerializedName("data")
    var data: ArrayList<FilterRetailerByCategoryDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int
)
