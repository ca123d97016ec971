/*
 * Gson model of subscription product data. The escaped annotation makes the JSON key the literal
 * text $id, and every field defaults to null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class ProductDetailsDto(
    @field:SerializedName("\$id")
    var id: String? = null,
    @field:SerializedName("Products")
    val products: List<String>? = null,
    @field:SerializedName("CurrentSubscribedProductId")
    val currentSubscribedProductId: String? = null,
    @field:SerializedName("CurrentSubscriptionDeviceType")
    var subscriptionDeviceType: String? = null
)
