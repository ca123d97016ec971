/*
 * Request body carrying only a user id, which is mutable and starts as null.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class PopularItemsRequest(
        @SerializedName("userid")
        var userid: String? = null
)
