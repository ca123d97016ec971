/*
 * Converts a network CategoryDto into the domain Category, mapping each nested subcategory through
 * toSubCategory.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Category

/**
 * Always tags the result as "parent" and ignores the DTO's own type; a null nameEn or nameLocal
 * throws NullPointerException here.
 */
fun CategoryDto.toCategory(): Category {
    return Category(
        type = "parent",
        id = id,
        nameEn = nameEn!!,
        nameLocal = nameLocal!!,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        createdOn = createdOn,
        image = image,
        bannerImage = bannerImage,
        offers = offers,
        totalSubCategories = totalSubCategories,
        itemAdded = itemAdded,
        offerAdded = offerAdded,
        orderNo = orderNo,
        // Gson may leave the list null despite the declared type
        subCategoryList = list?.map {
            it.toSubCategory()
        }?.toMutableList(),
        isExpanded = isExpanded,
        selectAll = selectAll,
        categoryId = categoryId
    )
}
