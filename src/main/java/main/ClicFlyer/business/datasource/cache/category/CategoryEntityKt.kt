/*
 * Maps between CategoryEntity and the domain Category. updateOn and cityId are dropped on the way
 * out and supplied by the caller on the way in.
 */
@file:JvmName("CategoryEntityKt")

package main.ClicFlyer.business.datasource.cache.category

import main.ClicFlyer.business.domain.models.Category

// Entity mapper
fun CategoryEntity.toCategory(): Category {
    // Each !! throws NullPointerException if that column was stored as null.
    return Category(
        id = this.id,
        nameEn = this.nameEn!!,
        nameLocal = this.nameLocal!!,
        descriptionEn = this.descriptionEn!!,
        descriptionLocal = this.descriptionLocal!!,
        createdOn = this.createdOn!!,
        image = this.image!!,
        bannerImage = this.bannerImage!!,
        offers = this.offers!!,
        totalSubCategories = this.totalSubCategories!!,
    )
}


fun       Category.toCategoryEntity(updateOn: Long, cityId: String): CategoryEntity {
    // With updateOn = 42 and cityId = "3", both reach the entity unchanged. descriptionEn alone is
    // passed without !!, so a null there is stored as null.
    return CategoryEntity(
        id = this.id!!,
        nameEn = this.nameEn!!,
        nameLocal = this.nameLocal!!,
        descriptionEn = this.descriptionEn,
        descriptionLocal = this.descriptionLocal!!,
        createdOn = this.createdOn!!,
        image = this.image!!,
        bannerImage = this.bannerImage!!,
        offers = this.offers!!,
        totalSubCategories = this.totalSubCategories!!,
        updateOn = updateOn,
        cityId = cityId
    )
}
