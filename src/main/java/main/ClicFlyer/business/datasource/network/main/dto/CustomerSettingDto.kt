/*
 * Wraps one customer-settings response read by Gson: tab data, customer data, app products,
 * subscription status and shopping-list count, plus isGlobalNotificationOff, the only mutable
 * field, which defaults to null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class CustomerSettingDto(
    @SerializedName("tabdata") val tabdata: List<TabDataCustomerSettingDto?>?,
    @SerializedName("customerdata") val customerdata: CustomerSettingDataDto?,
    @SerializedName("appproducts") val appproducts: AppProductsCustomerSettingDto?,
    @SerializedName("verifysubscription") val verifysubscription: VerifySubscriptionCustomerSettingDto?,
    @SerializedName("shoppingListCount") val shoppingListCount: Int?,
    @SerializedName("isGlobalNotificationOff") var isGlobalNotificationOff: Boolean? = null
)
