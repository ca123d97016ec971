/*
 * Request body that names a user and a city, each as a nullable id string.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class DeleteAllSavedOffersRequest(
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("cityid")
    val cityId: String?
)
