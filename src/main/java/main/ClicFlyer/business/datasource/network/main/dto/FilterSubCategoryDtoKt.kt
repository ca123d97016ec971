/*
 * Maps subcategory DTOs to SubCategory and back, filling fields a source lacks with fixed values.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.SubCategory

fun FilterSubCategoryDto.toSubCategory(): SubCategory {
    return SubCategory(
        id,
        nameEn,
        nameLocal,
        "",
        isItemAdded,
        isOfferAdded,
        offerCount,
        subCategoryItem
    )
}

/**
 * Throws if any of the five copied SubCategory fields is null; offer count becomes 0.
 */
fun SubCategory.toFilterSubCategoryDto(): FilterSubCategoryDto {
    return FilterSubCategoryDto(
        id!!,
        nameEn!!,
        nameLocal!!,
        isItemAdded!!,
        isOfferAdded!!,
        0
    )
}

/**
 * Both added flags come back false, since this DTO lacks them.
 */
fun FilterSubCategoryByRetailersDto.toSubCategoryByRetailers(): SubCategory {
    return SubCategory(
        id,
        nameEn,
        nameLocal,
        "",
        false,
        false,
        offerCount,
        false
    )
}
