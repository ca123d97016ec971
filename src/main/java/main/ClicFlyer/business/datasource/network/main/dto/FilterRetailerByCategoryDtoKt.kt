package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Retailer

/**
 * A category filter result carries only identity, names, logo and offer count. Every flyer and
 * image field is set to empty, zero or false.
 */
fun FilterRetailerByCategoryDto.toRetailerByCategory(): Retailer {
    // Each call builds new mutable lists, so two Retailer objects never share a list.
    // isRetailerChecked takes its value from isCheckedStatus.
    return Retailer(
        idKey = this.idKey,
        id = this.id,
        nameEn = this.nameEn,
        nameLocal = this.nameLocal,
        flyerImage = "",
        lowResImage = "",
        highResImage = "",
        logoImage = this.logo,
        offers = this.offers,
        preLoadImage = "",
        firstFlyerId = 0,
        referencedMapsFlyerPageId = 0,
        isMarkedAlert = false,
        flyerList = mutableListOf(),
        isAlertMarked = false,
        flyerImageUrlList = mutableListOf(),
        loadMoreList = mutableListOf(),
        repairUrl = "",
        isLoadMore = false,
        newFlyerCount = 0,
        isRetailerChecked = isCheckedStatus
    )
}
