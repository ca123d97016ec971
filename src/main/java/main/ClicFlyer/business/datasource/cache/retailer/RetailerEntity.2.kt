package main.ClicFlyer.business.datasource.cache.retailer

import main.ClicFlyer.business.datasource.network.main.RetailerDisplayIconDto
import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto
import main.ClicFlyer.business.datasource.network.main.RetailerGroupListDto
import main.ClicFlyer.business.datasource.network.main.RetailerTabsBeanDto
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.models.RetailerGroupList
import main.ClicFlyer.business.domain.models.RetailerIcon
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * Builds the domain model from a cached row. Every field read with !! throws NullPointerException
 * if the row holds null there. The row's duration is copied into each banner.
 */
fun RetailerEntity.toRetailer(): Retailer {

    return Retailer(
        idKey = idKey,
        id  = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        address = address,
        logo = logo,
        createdOn = createdOn,
        flyers = flyers!!,
        favoriteId = favoriteId!!,
        isNew = isNew!!,
        displayIcon = displayIcon!!.map { it.toRetailerIcon() }.toMutableList(),
        isBuyOnline = isBuyOnline!!,
        retailerTabs = retailerTabs!!.map { it.toRetailerTab() }.toMutableList(),
        banner = banner!!.map { it.toHomeBanner(duration) }.toMutableList(),
        filters = filters!!.map { it.toFilter() }.toMutableList(),
        groupIds = groupIds!!.map { it.toRetailerGroupList() }.toMutableList(),
        lastFlyerStartDate = lastFlyerStartDate,
        defaultTabId = defaultTabId!!,
        isShowTabHeader = isShowTabHeader!!,
        isNearBy = isNearBy
    )

}

/**
 * Inverse of toRetailer. Retailer has no field for updateOn, callingClass, cityId or duration, so
 * the caller supplies them. Fields read with !! throw when null.
 */
fun Retailer.toRetailerEntity(updateOn: Long, callingClass: String, cityId: Int, duration: String): RetailerEntity {

    return RetailerEntity(
        idKey = idKey,
        id  = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        address = address,
        logo = logo,
        createdOn = createdOn,
        flyers = flyers!!,
        favoriteId = favoriteId!!,
        isNew = isNew!!,
        displayIcon = displayIcon!!.map { it.toRetailerIconDTO() }.toMutableList(),
        isBuyOnline = isBuyOnline!!,
        retailerTabs = retailerTabs!!.map { it.toRetailerTabDTO() }.toMutableList(),
        banner = banner!!.map { it.toHomeBannerDTO() }.toMutableList(),
        filters = filters!!.map { it.toFilterDTO() }.toMutableList(),
        groupIds = groupIds!!.map { it.toRetailerGroupListDTO() }.toMutableList(),
        lastFlyerStartDate = lastFlyerStartDate,
        defaultTabId = defaultTabId!!,
        isShowTabHeader = isShowTabHeader!!,
        isNearBy = isNearBy,
        updateOn = updateOn,
        callingClass = callingClass,
        cityId = cityId,
        duration = duration
    )

}

fun RetailerDisplayIconDto.toRetailerIcon(): RetailerIcon {
    return RetailerIcon(
        imageUrlEn= imageUrlEn,
        imageUrlLocal= imageUrlLocal,
        height= height,
        width= width,
        sortingOrder= sortingOrder
    )
}

fun RetailerTabsBeanDto.toRetailerTab(): RetailerTab {
    return RetailerTab(
        retailerTabId= retailerTabId,
        retailerTabName= retailerTabName
    )
}


/**
 * Throws NullPointerException if groupId is null.
 */
fun RetailerGroupListDto.toRetailerGroupList(): RetailerGroupList {
    return RetailerGroupList(
        groupId = groupId!!
    )
}

/**
 * HomeBannerDto carries no duration, so the caller passes it. This throws unless imageListId,
 * image, targetUrl, imageOrder and screenID are all non-null.
 */
fun HomeBannerDto.toHomeBanner(duration: String): HomeBanner {
    return HomeBanner(
        id,
        imageListId = imageListId!!,
        image = image!!,
        targetUrl = targetUrl!!,
        imageOrder = imageOrder!!,
        screenID = screenID!!,
        retailerId = retailerId,
        duration = duration,
        isVideoBanner = isVideoBanner,
        videoBanner = videoBanner
    )
}

fun RetailerFilterDto.toFilter(): Filter {
    return Filter(
        groupId= groupId,
        nameEn= nameEn,
        nameAr= nameAr,
        filterKey= filterKey
    )

}


fun RetailerIcon.toRetailerIconDTO(): RetailerDisplayIconDto {
    return RetailerDisplayIconDto(
        imageUrlEn= imageUrlEn,
        imageUrlLocal= imageUrlLocal,
        height= height,
        width= width,
        sortingOrder= sortingOrder
    )
}

/**
 * Throws if retailerTabName is null, although toRetailerTab copies it without a check.
 */
fun RetailerTab.toRetailerTabDTO(): RetailerTabsBeanDto {
    return RetailerTabsBeanDto(
        retailerTabId= retailerTabId,
        retailerTabName= retailerTabName!!
    )
}


fun RetailerGroupList.toRetailerGroupListDTO(): RetailerGroupListDto {
    return RetailerGroupListDto(
        groupId = groupId
    )
}

/**
 * id, retailerId and duration are not passed, so the DTO's own defaults apply. toRetailer restores
 * duration from the entity's column when reading back.
 */
fun HomeBanner.toHomeBannerDTO(): HomeBannerDto {
    return HomeBannerDto(
        imageListId = imageListId,
        image = image,
        targetUrl = targetUrl,
        imageOrder = imageOrder,
        screenID = screenID,
        isVideoBanner = isVideoBanner,
        videoBanner = videoBanner
    )
}

fun Filter.toFilterDTO(): RetailerFilterDto {
    return RetailerFilterDto(
        groupId= groupId,
        nameEn= nameEn,
        nameAr= nameAr,
        filterKey= filterKey
    )
}
