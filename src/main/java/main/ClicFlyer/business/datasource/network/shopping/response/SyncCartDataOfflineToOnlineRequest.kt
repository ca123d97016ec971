/*
 * Pairs a user id with a string sent under InputJson; neither field has a default, so callers must
 * pass both.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class SyncCartDataOfflineToOnlineRequest(
    @SerializedName("userid")
    val userId:String?,

    @SerializedName("InputJson")
    val inputJson:String?
)
