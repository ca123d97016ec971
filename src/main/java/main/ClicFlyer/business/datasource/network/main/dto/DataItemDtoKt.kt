/*
 * Maps a network DataItemDto onto the domain DataItem field by field, copying each nullable value
 * unchanged; @file:JvmName fixes the Java class name.
 */
@file:JvmName("DataItemDtoKt")

package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.DataItem

fun DataItemDto.toDataItem(): DataItem {
    return DataItem(
        nameLocal = this.nameLocal,
        nameEn = this.nameEn,
        id = this.id,
        isFavouriteStore = this.isFavouriteStore,
        distance = this.distance
    )
}
