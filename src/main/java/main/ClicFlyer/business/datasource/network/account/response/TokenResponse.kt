/*
 * Maps a token reply's JSON onto nullable properties through Gson; counts and times arrive as
 * strings, so shoppingCartCount needs parsing before any arithmetic.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so keys absent from the reply stay null.
 */
class TokenResponse(
    @SerializedName("customerrunningId")
    var customerRunningId: Int? = null,

    @SerializedName("segment1")
    val segment1: String? = null,

    @SerializedName("segment2")
    val segment2: String? = null,

    @SerializedName("segment3")
    val segment3: String? = null,

    @SerializedName("segment4")
    val segment4: String? = null,

    @SerializedName("accountcreatedtime")
    val accountCreatedTime: String? = null,

    @SerializedName("shoppingcartcount")
    val shoppingCartCount: String? = null,

    @SerializedName("message")
    val message: String? = null
)
