/*
 * Gson request body sending cityid, userid and language, all as nullable strings.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class RetailerRequest (
     @SerializedName("cityid")
     val cityId:String?,
     @SerializedName("userid")
     val userId:String?,
     @SerializedName("language")
     val language:String?
)
