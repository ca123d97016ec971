/*
 * Converts facet data from its network form to domain models: toFacetData maps both lists, and
 * each category maps its own subcategories, so one call converts the whole tree.
 */
@file:JvmName("FacetDataDtoKt")

package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.business.domain.models.FacetData
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.business.domain.models.SubCategoryItem

/**
 * A null list stays null, while an empty list becomes a new empty mutable list that is separate
 * from the DTO's list.
 */
fun FacetDataDto.toFacetData(): FacetData {
    return FacetData(
        categoryList = this.categoryList?.map { it.toCategoryList() }?.toMutableList(),
        retailerList = this.retailerList?.map { it.toRetailerList() }?.toMutableList()
    )
}

/**
 * A null subCategoryList stays null, and the other fields pass through unchanged.
 */
fun CategoryListDto.toCategoryList(): CategoryItem {
    return CategoryItem(
        categoryID = this.categoryID,
        categoryNameEn = this.categoryNameEn,
        categoryNameLocal = this.categoryNameLocal,
        offerCount = this.offerCount,
        subCategoryList = this.subCategoryList?.map { it.toSubCategoryList() }?.toMutableList()
    )
}

/**
 * The leaf of the mapping; it copies the four fields as they are.
 */
fun SubCategoryListDto.toSubCategoryList(): SubCategoryItem {
    return SubCategoryItem(
        subCategoryID = this.subCategoryID,
        subCategoryNameEn = this.subCategoryNameEn,
        subCategoryNameLocal = this.subCategoryNameLocal,
        offerCount = this.offerCount,
    )
}

fun RetailerListDto.toRetailerList(): RetailerItem {
    return RetailerItem(
        retailerID = this.retailerID,
        retailerNameEn = this.retailerNameEn,
        retailerNameLocal = this.retailerNameLocal,
        retailerLogo = this.retailerLogo,
        offerCount = this.offerCount,
    )
}
