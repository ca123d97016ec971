/*
 * Converts the favourite-stores network reply into the domain RetailerStore model.
 */
@file:JvmName("RetailerFavStoresResponseKt")

package main.ClicFlyer.business.datasource.network.main.response

import main.ClicFlyer.business.datasource.network.main.dto.toStore
import main.ClicFlyer.business.domain.models.RetailerStore

fun RetailerFavStoresResponse.toRetailerFavStore(): RetailerStore{
    // Null entries and null toStore results are filtered out; a null data list gives null data.
    return RetailerStore(
        code = code,
        message = message,
        count = count,
        data = this.data?.map { it?.toStore() }?.filterNotNull()?.toMutableList()
    )
}
