/*
 * Groups tab data, customer data, app products, subscription data and shopping list count; every
 * field is nullable, and isGlobalNotificationOff defaults to null.
 */
package main.ClicFlyer.business.domain.models

class CustomerSettings(
    val tabdata: MutableList<TabDataCustomerSetting>?,
    val customerdata: CustomerSettingData?,
    val appproducts: AppProductsCustomerSetting?,
    val verifysubscription: VerifySubscriptionCustomerSetting?,
    val shoppingListCount: Int?,
    var isGlobalNotificationOff: Boolean? = null,
)
