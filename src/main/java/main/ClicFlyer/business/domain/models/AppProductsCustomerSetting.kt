/*
 * Holds nullable product ids and the current subscription's product, end date, device type and
 * auto-renew product.
 */
package main.ClicFlyer.business.domain.models

data class AppProductsCustomerSetting(

    var products: List<String>?,

    val currentSubscribedProductId: String?,

    val currentSubscriptionEndDate: String?,

    val currentSubscriptionDeviceType: String?,

    val autoRenewProductId: String?

)
