/*
 * Gson request body carrying the user id under the JSON key userid.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class RetailerFavStoresRequest(
    @SerializedName("userid")
    var userId: String?
)
