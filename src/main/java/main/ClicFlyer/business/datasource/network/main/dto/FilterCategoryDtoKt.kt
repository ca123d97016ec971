/*
 * Converts both category filter DTOs into the domain Category. Each result gets "parent" as its
 * first argument, and nested subcategory DTOs pass through their own converters into a new mutable
 * list.
 */
@file:JvmName("FilterCategoryDtoKt")

package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Category

/**
 * Fields this DTO lacks become empty strings, zero or false, and id is fixed at 0, so only
 * categoryId tells categories apart; a null list gives a null subCategoryList.
 */
fun FilterCategoryByRetailersDto.toCategoryByRetailers(): Category {
    return Category(
        "parent",
        id = 0,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = "",
        descriptionLocal = "",
        createdOn = "",
        image = "",
        bannerImage = "",
        offers = offers,
        totalSubCategories = 0,
        itemAdded = false,
        offerAdded = false,
        orderNo = 0,
        subCategoryList = this.list?.map { it.toSubCategoryByRetailers() }?.toMutableList(),
        isExpanded = isExpanded,
        selectAll = selectAll,
        categoryId = categoryId
    )
}

/**
 * Throws NullPointerException when nameEn or nameLocal is null; every other field is copied as it
 * is.
 */
fun FilterCategoryDto.toCategory(): Category {
    return Category(
        "parent",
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
        subCategoryList = this.list?.map { it.toSubCategory() }?.toMutableList(),
        isExpanded = isExpanded,
        selectAll = selectAll,
        categoryId = categoryId
    )
}
