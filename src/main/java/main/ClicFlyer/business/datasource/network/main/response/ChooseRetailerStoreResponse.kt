/*
 * Retailer store listing response made of a result code, a list of store entries and a message.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.ChooseRetailerStoreDto

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and keys missing from
 * the JSON keep 0, an empty list and an empty string.
 */
data class ChooseRetailerStoreResponse (

    @SerializedName("code")
    val code: Int?=0,
    @SerializedName("data")
    val data: List<ChooseRetailerStoreDto> = ArrayList(),
    @SerializedName("message")
    val message: String?="",

)
