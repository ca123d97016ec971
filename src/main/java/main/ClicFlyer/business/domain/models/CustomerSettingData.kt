/*
 * Plain holder for a customer's id, new-flyer, offer-expiry and nearby-alert flags, language and
 * city; every field is nullable.
 */
package main.ClicFlyer.business.domain.models

data class CustomerSettingData(
    var customerId: Int?,
    var newFlyer: Boolean?,
    val offerExpiry: Boolean?,
    val nearByOfferAlerts: Boolean?,
    val languageCode: String?,
    val cityId: Int?,
    val cityName: String?,
    val cityNameEn: String?,
    val cityNameLocal: String?
)
