/*
 * Subscription details parsed by Gson. Every field is nullable and defaults to null, so a missing
 * key stays null.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class ProductDetails(

    @SerializedName("\$id")
    var id: String? = null,
    @SerializedName("Products")
    val products: List<String>? = null,
    @SerializedName("CurrentSubscribedProductId")
    val currentSubscribedProductId: String? = null,
    @SerializedName("CurrentSubscriptionDeviceType")
    var subscriptionDeviceType: String? = null
)
