package main.ClicFlyer.business.datasource.network.main

import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.models.RetailerGroupList
import main.ClicFlyer.business.domain.models.RetailerIcon
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * The !! on flyers, favoriteId, isNew, isBuyOnline, defaultTabId and isShowTabHeader throws
 * NullPointerException when any of them is null. The other scalar fields pass through as nullable.
 */
fun RetailerDto.toRetailer(): Retailer {
    // Each list becomes a new mutable list and is never null: a null or empty source gives an
    // empty list.
    return Retailer(
        idKey = idKey,
        id = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        address = address,
        logo = logo,
        offerCount = offerCount,
        createdOn = createdOn,
        flyers = flyers!!,
        favoriteId = favoriteId!!,
        isNew = isNew!!,
        displayIcon = displayIcon?.takeIf { it.isNotEmpty() }?.map { it.toRetailerIcon() }?.toMutableList()
            ?: mutableListOf(),
        isBuyOnline = isBuyOnline!!,
        retailerTabsBeanDto = retailerTabsBeanDto?.takeIf { it.isNotEmpty() }?.map { it.toRetailerTab() }
            ?.toMutableList() ?: mutableListOf(),
        retailerGroupListDto = retailerGroupListDto?.takeIf { it.isNotEmpty() }
            ?.map { it.toRetailerGroupList() }?.toMutableList()
            ?: mutableListOf(),
        lastFlyerStartDate = lastFlyerStartDate,
        defaultTabId = defaultTabId!!,
        isShowTabHeader = isShowTabHeader!!,
        isCheckedStatus = isCheckedStatus,
        isNearBy = isNearBy
    )
}

fun RetailerDisplayIconDto.toRetailerIcon(): RetailerIcon {
    return RetailerIcon(imageUrlEn = imageUrlEn,
        imageUrlLocal = imageUrlLocal,
        height = height,
        width = width,
        sortingOrder = sortingOrder)
}

fun RetailerTabsBeanDto.toRetailerTab(): RetailerTab {
    return RetailerTab(retailerTabId = retailerTabId,
        retailerTabName = retailerTabName)
}

/**
 * Throws NullPointerException when GroupId was null.
 */
fun RetailerGroupListDto.toRetailerGroupList(): RetailerGroupList {
    return RetailerGroupList(groupId = groupId!!)
}
