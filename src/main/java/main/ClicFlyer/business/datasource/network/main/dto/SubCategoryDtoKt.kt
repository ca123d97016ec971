/*
 * Converts between SubCategoryDto and the domain SubCategory in both directions.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.SubCategory

fun SubCategoryDto.toSubCategory(): SubCategory {
    return SubCategory(
        id = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        createdOn = createdOn,
        isItemAdded = isItemAdded,
        isOfferAdded = isOfferAdded,
        0,
        subCategoryItemClick = subCategoryItem
    )
}



/**
 * Any null among the six copied fields throws NullPointerException, and subCategoryItem falls back
 * to false, so click state on the domain object is dropped.
 */
fun SubCategory.toSubCategoryDto():SubCategoryDto{
    return SubCategoryDto(
        id = id!!,
        nameEn = nameEn!!,
        nameLocal = nameLocal!!,
        createdOn = createdOn!!,
        isItemAdded = isItemAdded!!,
        isOfferAdded = isOfferAdded!!,

    )
}
