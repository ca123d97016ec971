/*
 * Every field is nullable and defaults to null, so an empty ProductDetails() is valid.
 */
package main.ClicFlyer.business.domain.models

data class ProductDetails(
    var id: String? = null,
    val products: List<String>? = null,
    val currentSubscribedProductId: String? = null,
     var subscriptionDeviceType: String? = null
)
