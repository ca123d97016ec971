package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Retailer

/**
 * A category filter result carries only identity, names, logo and offer count. Every other field
 * keeps Retailer's default.
 */
fun FilterRetailerByCategoryDto.toRetailerByCategory(): Retailer {
    // Each call builds new lists, so two Retailer objects never share a list.
    // isCheckedStatus is carried over.
    return Retailer(
        idKey = this.idKey,
        id = this.id,
        nameEn = this.nameEn,
        nameLocal = this.nameLocal,
        logo = this.logo,
        offers = this.offers,
        isCheckedStatus = isCheckedStatus
    )
}
