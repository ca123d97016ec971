/*
 * Carries retailer id, language and store ids for a flyer request. The property storeId is sent
 * under the plural key storeids.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class FlyerRequest(
    @SerializedName("retailerid")
        val retailerId: String?,

    @SerializedName("language")
        val language: String?,

    @SerializedName("storeids")
        val storeId: String?
)
