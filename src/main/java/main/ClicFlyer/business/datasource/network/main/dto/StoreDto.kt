/*
 * Carries one store's full record as Gson parses it: identity, names and three description slots,
 * alerts, address, logo and the owning retailer. Most text comes as an _en and _local pair, so
 * callers pick the language themselves. Opening and closing times are kept as raw strings, one
 * open and close pair per weekday, and nothing here parses them. Location comes as latitude,
 * longitude and a distance read from the JSON. These sit alongside the WhatsApp and call contact
 * lists, favourite and nearby flags, a flyer count, a city ID and promotions.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class gets a no-argument constructor. Gson therefore keeps
 * these defaults (empty strings, 0, 0.0, false, empty lists) for keys missing from the JSON, while
 * a key sent as explicit null still sets null, so readers must handle both. As a plain class
 * rather than a data class, it has no generated equals, hashCode, copy or toString. Only id is a
 * var, and storePromo may hold null elements as well as be null.
 */
class StoreDto(
        @SerializedName("Id") var id: Int? = 0,
        @SerializedName("Name_en")
        val nameEn: String? = "",
        @SerializedName("Name_local")
        val nameLocal: String? = "",
        @SerializedName("Description_en")
        val descriptionEn: String? = "",
        @SerializedName("Description_local")
        val descriptionLocal: String? = "",
        @SerializedName("Description_en1")
        val descriptionEn1: String? = "",
        @SerializedName("Description_local1")
        val descriptionLocal1: String? = "",
        @SerializedName("Description_en2")
        val descriptionEn2: String? = "",
        @SerializedName("Description_local2")
        val descriptionLocal2: String? = "",
        @SerializedName("Alert")
        val alert: String? = "",
        @SerializedName("Alert_local")
        val alertLocal: String? = "",
        @SerializedName("Address_en")
        val addressEn: String? = "",
        @SerializedName("Address_local")
        val addressLocal: String? = "",
        @SerializedName("Logo")
        val logo: String? = "",
        @SerializedName("RetailerId")
        val retailerId: String? = "",
        @SerializedName("RetailerName_en")
        val retailerNameEn: String? = "",
        @SerializedName("RetailerName_local")
        val retailerNameLocal: String? = "",
        @SerializedName("MondayOpen")
        val mondayOpen: String? = "",
        @SerializedName("TuesdayOpen")
        val tuesdayOpen: String? = "",
        @SerializedName("WednesdayOpen")
        val wednesdayOpen: String? = "",
        @SerializedName("ThursdayOpen")
        val thursdayOpen: String? = "",
        @SerializedName("FridayOpen")
        val fridayOpen: String? = "",
        @SerializedName("SaturdayOpen")
        val saturdayOpen: String? = "",
        @SerializedName("SundayOpen")
        val sundayOpen: String? = "",
        @SerializedName("MondayClose")
        val mondayClose: String? = "",
        @SerializedName("TuesdayClose")
        val tuesdayClose: String? = "",
        @SerializedName("WednesdayClose")
        val wednesdayClose: String? = "",
        @SerializedName("ThursdayClose")
        val thursdayClose: String? = "",
        @SerializedName("FridayClose")
        val fridayClose: String? = "",
        @SerializedName("SaturdayClose")
        val saturdayClose: String? = "",
        @SerializedName("SundayClose")
        val sundayClose: String? = "",
        @SerializedName("Latitude")
        val lat: Double? = 0.0,
        @SerializedName("Longitude")
        val long: Double? = 0.0,
        @SerializedName("Email")
        val email: String? = "",
        @SerializedName("Website")
        val website: String? = "",
        @SerializedName("FlyerStoresWhatsappContact")
        val flyerStoresWhatsappContact: List<String>? = arrayListOf(),
        @SerializedName("FlyerStoresCallContact")
        val flyerStoresCallContact: List<String>? = arrayListOf(),
        @SerializedName("Distance")
        val distance: Double? = 0.0,
        @SerializedName("IsFavouriteStore")
        val isFavouriteStore: Boolean? = false,
        @SerializedName("FlyerCount")
        val flyerCount: Int? = 0,
        @SerializedName("CityId")
        val cityId: Int? = 0,
        @SerializedName("IsNearby")
        val isNearby: Boolean? = false,
        @SerializedName("StorePromo")
        val storePromo: List<StorePromoDto?>? = arrayListOf()
)
