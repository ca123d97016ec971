@file:JvmName("ShoppingListItemDtoKt")

package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

/**
 * A null in any field except isOfflineModifiedOn, including a missing SavedOffersList, throws
 * NullPointerException here rather than mapping.
 */
fun ShoppingListItemDto.toShoppingListItem(): ShoppingListItem = ShoppingListItem(
    shoppingListId = shoppingListId!!,
    checked = checked!!,
    comment = comment!!,
    freeText = freeText!!,
    categoryId = categoryId!!,
    itemId = itemId!!,
    itemOrderNo = itemOrderNo!!,
    itemNameEn = itemNameEn!!,
    itemNameLocal = itemNameLocal!!,
    action = action!!,
    modifiedOn = modifiedOn!!,
    savedOffersList = savedOffersList!!.map { it.toSavedOffer() }.toMutableList(),
    isOfflineModifiedOn = this.isOfflineModifiedOn
)
