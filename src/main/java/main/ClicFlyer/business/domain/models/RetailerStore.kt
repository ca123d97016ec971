/*
 * Carries a store-list result: status code and message, counts, city and store coordinates, and
 * the Store list, with defaults so missing values still build an object.
 */
package main.ClicFlyer.business.domain.models

data class RetailerStore(
    val code: Int? = -1,
    var message: String? = "",
    val count: Int? = 0,
    val bannerads: Int? = 0,
    val TotalStoreCount: Int? = 0,
    val cityCoordinate: CityCoordinate? = CityCoordinate(),
    val retailerStoresCoordinates: List<RetailerStoresCoordinates>? = ArrayList(),
    var data: List<Store>? = null,
    var isSelectAll: Boolean? = false,

    )
