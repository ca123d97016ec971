@file:JvmName("ShoppingListItemDtoKt")

package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

/**
 * A missing comment or free text maps to "" and a missing item id to 0 (an entry that is no
 * catalogue item). A null in any other field except isOfflineModifiedOn, including a missing
 * SavedOffersList, throws NullPointerException here rather than mapping.
 */
fun ShoppingListItemDto.toShoppingListItem(): ShoppingListItem = ShoppingListItem(
    shoppingListId = shoppingListId!!,
    checked = checked!!,
    comment = comment ?: "",
    freeText = freeText ?: "",
    categoryId = categoryId!!,
    itemId = itemId ?: 0,
    itemOrderNo = itemOrderNo!!,
    itemNameEn = itemNameEn!!,
    itemNameLocal = itemNameLocal!!,
    action = action!!,
    modifiedOn = modifiedOn!!,
    savedOffersList = savedOffersList!!.map { it.toSavedOffer() }.toMutableList(),
    isOfflineModifiedOn = this.isOfflineModifiedOn
)
