/*
 * Bookmark request body that sends the user id and retailer id as nullable strings under the keys
 * "userid" and "retailerid".
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class BookmarkRequest(
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("retailerid")
    val retailer: String?,

)
