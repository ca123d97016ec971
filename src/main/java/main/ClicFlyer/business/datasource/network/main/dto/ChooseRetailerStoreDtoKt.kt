/*
 * Maps the retailer DTO to the domain RetailerStoreList, passing nulls through unchanged.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.RetailerStoreList

fun ChooseRetailerStoreDto.toChooseRetailerStore(): RetailerStoreList{
    // Arguments are positional, so their order must match the constructor: id, English name, local
    // name, count.
    return RetailerStoreList(
        retailerId,retailerNameEn,retailerNameLocal,storeCount
    )
}
