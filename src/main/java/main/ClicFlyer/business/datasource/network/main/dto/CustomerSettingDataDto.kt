/*
 * Holds a customer's settings as Gson reads them from JSON keys such as CustomerId and
 * CityName_en; every property is nullable, and @Expose keeps each field when Gson is set to handle
 * only exposed fields.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerSettingDataDto(
	@SerializedName("CustomerId")
	@Expose
	var customerId: Int?,
	@SerializedName("NewFlyer")
	@Expose
	var newFlyer: Boolean?,
	@SerializedName("OfferExpiry")
	@Expose
	val offerExpiry: Boolean?,
	@SerializedName("NearByOfferAlerts")
	@Expose
	val nearByOfferAlerts: Boolean?,
	@SerializedName("LanguageCode")
	@Expose
	val languageCode: String?,
	@SerializedName("CityId")
	@Expose
	val cityId: Int?,
	@SerializedName("CityName")
	@Expose
	val cityName: String?,
	@SerializedName("CityName_en")
	@Expose
	val cityNameEn: String?,
	@SerializedName("CityName_local")
	@Expose
	val cityNameLocal: String?
)
