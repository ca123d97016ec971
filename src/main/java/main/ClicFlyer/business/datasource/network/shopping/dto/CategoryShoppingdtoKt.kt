/*
 * Builds a domain CategoryShopping from a parsed category DTO and always marks it as expanded.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.shopping.CategoryShopping

/**
 * Every field is asserted with !!, so a single null field throws NullPointerException.
 */
fun CategoryShoppingdto.toCategoryShopping(): CategoryShopping {
    return CategoryShopping(
        categoryId = this.categoryId!!,
        categoryNameEn = this.categoryNameEn!!,
        categoryNameLocal = this.categoryNameLocal!!,
        action = this.action!!,
        modifiedOn = this.modifiedOn!!,
        isExpanded = true
    )
}
