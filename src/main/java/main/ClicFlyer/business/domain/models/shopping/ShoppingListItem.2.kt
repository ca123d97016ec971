package main.ClicFlyer.business.domain.models.shopping

/**
 * Returns a list holding exactly one default-constructed item, never an empty list.
 */
fun getDefaultItemData(): List<ShoppingListItem> {
    val list = mutableListOf<ShoppingListItem>()
    list.add(ShoppingListItem())
    return list
}

// Copies the required fields of the item (all must be non-null) and attaches the given offers.
fun getShopItem(item: ShoppingListItem, savedOfferItems: List<SavedOffer>): ShoppingListItem {
    // Any null required field throws NullPointerException here; isOfflineModifiedOn is passed
    // through unchecked.
    return ShoppingListItem(
        item.shoppingListId!!,
        item.checked!!,
        item.comment!!,
        item.freeText!!,
        item.categoryId!!,
        item.itemId!!,
        item.itemOrderNo!!,
        item.itemNameEn!!,
        item.itemNameLocal!!,
        item.action!!,
        item.modifiedOn!!,
        savedOfferItems,
        isOfflineModifiedOn = item.isOfflineModifiedOn
    )

}
