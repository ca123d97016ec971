/*
 * Gson request body whose offerId property is sent under the key storeId, alongside userid.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class SaveStoreRequest(
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("storeId")
    val offerId: String?
)
