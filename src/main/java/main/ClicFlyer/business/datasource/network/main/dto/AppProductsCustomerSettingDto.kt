/*
 * Gson shape of a customer's app-product subscription settings. It holds the product list and the
 * current subscription's product, end date, device type and auto-renew product.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppProductsCustomerSettingDto(
    @Expose
    @SerializedName("Products")
    var products: List<String>?,
    @Expose
    @SerializedName("CurrentSubscribedProductId")
    val currentSubscribedProductId: String?,
    @Expose
    @SerializedName("CurrentSubscriptionEndDate")
    val currentSubscriptionEndDate: String?,
    @Expose
    @SerializedName("CurrentSubscriptionDeviceType")
    val currentSubscriptionDeviceType: String?,
    @Expose
    @SerializedName("AutoRenewProductId")
    val autoRenewProductId: String?,
)
