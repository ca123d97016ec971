/*
 * Maps the network RetailerStoresResponse into the domain RetailerStore by copying the scalar
 * fields unchanged and converting each DTO through its own mapper.
 */
@file:JvmName("RetailerStoresResponseKt")

package main.ClicFlyer.business.datasource.network.main.response

import main.ClicFlyer.business.datasource.network.main.dto.toCityCoordinate
import main.ClicFlyer.business.datasource.network.main.dto.toRetailerStoresCoordinates
import main.ClicFlyer.business.datasource.network.main.dto.toStore
import main.ClicFlyer.business.domain.models.CityCoordinate
import main.ClicFlyer.business.domain.models.RetailerStore

/**
 * A null cityCoordinate becomes a default CityCoordinate() instead of null, and both lists are
 * mapped element by element into new mutable lists, so an empty list in the response gives an
 * empty mutable list.
 */
fun RetailerStoresResponse.toRetailerStore(): RetailerStore =
    RetailerStore(
        code = code,
        message = message,
        count = count,
        bannerads = bannerads,
        TotalStoreCount = TotalStoreCount,
        cityCoordinate = cityCoordinate?.toCityCoordinate() ?: CityCoordinate(),
        retailerStoresCoordinates = retailerStoresCoordinates.map { it.toRetailerStoresCoordinates() }
            .toMutableList(),
        data = data.map { it.toStore() }.toMutableList(),
    )
