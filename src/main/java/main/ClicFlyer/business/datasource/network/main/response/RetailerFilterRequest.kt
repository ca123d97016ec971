/*
 * Gson request body with an integer userid and a string cityid.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class RetailerFilterRequest(
    @SerializedName("userid")
    val userId : Int? ,

    @SerializedName("cityid")
    val cityId : String?
)
