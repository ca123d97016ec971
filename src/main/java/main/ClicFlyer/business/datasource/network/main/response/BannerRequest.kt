/*
 * Banner request body whose retailer id is serialized as "retailerid" and defaults to 0.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class BannerRequest(
    @SerializedName("retailerid")
    val retailerid:Int?=0
)
