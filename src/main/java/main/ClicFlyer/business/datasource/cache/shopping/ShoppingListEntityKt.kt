/*
 * Maps the cached ShoppingListEntity to the domain ShoppingList and back, and maps domain items,
 * categories and retailers to the network DTOs the entity stores. toShoppingListEntity hands its
 * collections to the three DTO mappers below. toShoppingList uses the imported DTO-to-domain
 * mappers. Fields asserted with !! are preconditions: a null in any of them throws
 * NullPointerException instead of falling back to a default.
 */
package main.ClicFlyer.business.datasource.cache.shopping

import main.ClicFlyer.business.datasource.network.shopping.dto.CategoryShoppingdto
import main.ClicFlyer.business.datasource.network.shopping.dto.RetailerShoppingDto
import main.ClicFlyer.business.datasource.network.shopping.dto.ShoppingListItemDto
import main.ClicFlyer.business.datasource.network.shopping.dto.toCategoryShopping
import main.ClicFlyer.business.datasource.network.shopping.dto.toRetailerShopping
import main.ClicFlyer.business.datasource.network.shopping.dto.toSavedOfferDto
import main.ClicFlyer.business.datasource.network.shopping.dto.toShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.RetailerShopping
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

/**
 * Items, categories and retailers must be non-null, and so must each item element, which is
 * asserted on its own. Each mapped collection becomes a new mutable list, and scalar fields pass
 * through unchanged.
 */
fun ShoppingListEntity.toShoppingList(): ShoppingList{

    return ShoppingList(
        idKey = idKey,
        shoppingListItems = shoppingListItems!!.map { it!!.toShoppingListItem() }.toMutableList(),
        shoppingListShareLink = shoppingListShareLink,
        reminder = reminder,
        action = action,
        modifiedOn = modifiedOn,
        categoryList = categoryList!!.map { it.toCategoryShopping() }.toMutableList(),
        retailerList = retailerList!!.map { it.toRetailerShopping() }.toMutableList(),
        code = code,
        message = message,
        isUpdated = isUpdated
    )
}
/**
 * idKey and the three collections must be non-null. Nested elements are converted by the DTO
 * mappers defined below.
 */
fun ShoppingList.toShoppingListEntity(): ShoppingListEntity{

    return ShoppingListEntity(
        idKey = idKey!!,
        shoppingListItems = shoppingListItems!!.map { it.toShoppingListItemDto() }.toMutableList(),
        shoppingListShareLink = shoppingListShareLink,
        reminder = reminder,
        action = action,
        modifiedOn = modifiedOn,
        categoryList = categoryList!!.map { it.toCategoryShoppingDto() }.toMutableList(),
        retailerList = retailerList!!.map { it.toRetailerShoppingDto() }.toMutableList(),
        code = code,
        message = message,
        isUpdated = isUpdated
    )
}

/**
 * Every field except shoppingListId and isOfflineModifiedOn is asserted non-null, so an item with
 * only a null comment still fails to convert. Saved offers are converted one by one through
 * toSavedOfferDto.
 */
fun ShoppingListItem.toShoppingListItemDto(): ShoppingListItemDto{

    return ShoppingListItemDto(
        shoppingListId = shoppingListId,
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
        savedOffersList = savedOffersList!!.map { it.toSavedOfferDto() }.toMutableList(),
        isOfflineModifiedOn = isOfflineModifiedOn

    )
}

/**
 * All five fields must be non-null or the conversion throws.
 */
fun CategoryShopping.toCategoryShoppingDto(): CategoryShoppingdto{
    return CategoryShoppingdto(
        categoryId = categoryId!!,
        categoryNameEn = categoryNameEn!!,
        categoryNameLocal = categoryNameLocal!!,
        action = action!!,
        modifiedOn = modifiedOn!!,
    )
}

/**
 * Same rule as for categories: every field must be non-null.
 */
fun RetailerShopping.toRetailerShoppingDto(): RetailerShoppingDto{
    return RetailerShoppingDto(
        retailerId = retailerId!!,
        retailerNameEn = retailerNameEn!!,
        retailerNameLocal = retailerNameLocal!!,
        action = action!!,
        modifiedOn = modifiedOn!!
    )
}
