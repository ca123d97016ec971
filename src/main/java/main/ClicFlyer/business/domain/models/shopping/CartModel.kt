/*
 * Builds the header and subheader rows of the shopping cart list from ShoppingListItem,
 * CategoryShopping and RetailerShopping records, and declares the sealed CartModel row type with
 * its Empty and Loading rows. Each builder reads fields with !!, so it throws NullPointerException
 * if any of those fields is null. When globalExpansionState is 1 the caller's isExpanded decides
 * expansion, otherwise the record's stored flag does, except in getItemSubHeader, which also
 * depends on the view. The extension getMyOfferHeader needs its own JVM name because it compiles
 * to the same signature as the top-level function.
 */
package main.ClicFlyer.business.domain.models.shopping

sealed class CartModel

fun getUnListedSubHeader(
    unListed: ShoppingListItem,
    isExpanded: Boolean,
    globalExpansionState: Int,
): Subheader {
        // State 0 with isExpanded true still yields unListed.isExpanded; unlike getItemSubHeader,
        // no modifiedTime is passed.
        return Subheader(unListed.shoppingListId!!, unListed.checked!!, unListed.comment!!, unListed.freeText!!,
            unListed.categoryId!!, unListed.itemId!!,
            unListed.itemOrderNo!!, unListed.itemNameEn!!, unListed.itemNameLocal!!, unListed.action!!,
            unListed.modifiedOn!!, unListed.savedOffersList!!,
        if(globalExpansionState == 1) isExpanded  else unListed.isExpanded!!,
        isOfflineModifiedOn = unListed.isOfflineModifiedOn,
        modifiedHighlightTime = unListed.modifiedHighlightTime)
}
fun getItemSubHeader(
    item: ShoppingListItem,
    isExpanded: Boolean,
    globalExpansionState: Int,
    view: String = ""
): Subheader {
    return Subheader(item.shoppingListId!!,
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
        item.savedOffersList!!,
        if(view == "Items"){
            // In the Items view, state 1 gives the opposite of the caller's flag and any other
            // state keeps the stored one, so state 1 with isExpanded true gives false.
            when (globalExpansionState) {
                1 -> !isExpanded
                else -> item.isExpanded!!
            }}
        else{
            // Any other view swaps the cases: state 1 keeps item.isExpanded and other states
            // negate the caller's flag, so view "" with state 0 and isExpanded true gives false.
            when (globalExpansionState) {
                1 -> item.isExpanded!!
                else -> !isExpanded
            }},
        item.modifiedTime,
        item.modifiedHighlightTime,
        item.isOfflineModifiedOn)
}

fun getMyOfferHeader(
    category: CategoryShopping, shoppingListItem: List<ShoppingListItem>
): Header {
    // Always expanded and passes no offer count, unlike the category and retailer headers.
    return Header(category.categoryId!!,
        category.categoryNameEn!!,
        category.categoryNameLocal!!,
        category.action!!,
        category.modifiedOn!!, true, shoppingListItem, category.modifiedTime!!)
}
fun getCategoryHeader(
    category: CategoryShopping, shoppingListItem: List<ShoppingListItem>, offerCounts:String, isExpanded:Boolean, globalExpansionState:Int, checkVisibilityHeader:Boolean
): Header {
    // category.isExpanded is read without !!, so a null there does not throw here.
    return Header(category.categoryId!!,
        category.categoryNameEn!!,
        category.categoryNameLocal!!,
        category.action!!,
        category.modifiedOn!!,
        if(globalExpansionState == 1) isExpanded else category.isExpanded,
        shoppingListItem, category.modifiedTime!!, offerCounts, checkVisibilityHeader = checkVisibilityHeader)
}

fun getRetailerHeader(
    retailer: RetailerShopping, shoppingListItem: List<ShoppingListItem>, offerCounts:String, isExpanded:Boolean, globalExpansionState: Int,checkVisibilityHeader:Boolean
): Header {
    return Header(retailer.retailerId!!,
        retailer.retailerNameEn!!,
        retailer.retailerNameLocal!!,
        retailer.action!!,
        retailer.modifiedOn!!,
        if(globalExpansionState == 1) isExpanded else retailer.isExpanded,
        shoppingListItem, retailer.modifiedTime!!, offerCounts, checkVisibilityHeader = checkVisibilityHeader)
}
fun getUnListedHeader(
    retailer: RetailerShopping, shoppingListItem: List<ShoppingListItem>, offerCounts:String, isExpanded:Boolean, globalExpansionState: Int
): Header {
    // Same as getRetailerHeader but without checkVisibilityHeader, so Header's default for it
    // applies.
    return Header(retailer.retailerId!!,
        retailer.retailerNameEn!!,
        retailer.retailerNameLocal!!,
        retailer.action!!,
        retailer.modifiedOn!!,
        if(globalExpansionState == 1) isExpanded else retailer.isExpanded,
        shoppingListItem, retailer.modifiedTime!!, offerCounts)
}

/**
 * Extension form of getMyOfferHeader(category, list), as the cart screen calls it.
 */
@JvmName("getMyOfferHeaderOf")
fun CategoryShopping.getMyOfferHeader(shoppingListItem: List<ShoppingListItem>): Header =
    getMyOfferHeader(this, shoppingListItem)

/**
 * Row that shows a message in place of an empty cart list.
 */
data class Empty(val message: String = "") : CartModel()

/**
 * Row that shows the loader at the end of the cart list.
 */
object Loading : CartModel()
