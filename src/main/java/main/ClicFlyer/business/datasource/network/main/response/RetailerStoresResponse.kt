/*
 * Holds the Gson-parsed reply to a retailer-store lookup, which toRetailerStore in
 * RetailerStoresResponseKt turns into the domain RetailerStore.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.CityCoordinateDto
import main.ClicFlyer.business.datasource.network.main.dto.RetailerStoresCoordinatesDto
import main.ClicFlyer.business.datasource.network.main.dto.StoreDto

/**
 * Gson builds this class without running its constructor, because not every parameter has a
 * default, so the 0 and empty-string defaults on code and message apply only when Kotlin code
 * constructs it.
 */
data class RetailerStoresResponse(
    @SerializedName("code")
    var code: Int? = 0,

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("count")
    val count: Int,

    @SerializedName("bannerads")
    val bannerads: Int,

    @SerializedName("TotalStoreCount")
    val TotalStoreCount: Int,

    @SerializedName("cityCoordinate")
    val cityCoordinate: CityCoordinateDto?,

    @SerializedName("retailerStoresCoordinates")
    val retailerStoresCoordinates: List<RetailerStoresCoordinatesDto>,

    @SerializedName("data")
    var data: List<StoreDto>,
)
