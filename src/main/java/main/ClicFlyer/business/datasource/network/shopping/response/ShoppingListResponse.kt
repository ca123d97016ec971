/*
 * Gson target for a shopping list payload, holding item, category and retailer DTO lists plus a
 * share link, a reminder, an action code, a modification time and a code/message pair. Every field
 * is nullable with a null default, so keys missing from the JSON stay null.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.shopping.dto.CategoryShoppingdto
import main.ClicFlyer.business.datasource.network.shopping.dto.RetailerShoppingDto
import main.ClicFlyer.business.datasource.network.shopping.dto.ShoppingListItemDto

/**
 * The three lists are var so callers can replace them after parsing, while the other fields stay
 * read-only.
 */
data class ShoppingListResponse(
    @SerializedName("ShoppingListItems")
    var shoppingListItems: List<ShoppingListItemDto>?=null,
    @SerializedName("ShoppingListShareLink")
    val shoppingListShareLink: String?=null,
    @SerializedName("Reminder")
    val reminder: String?=null,
    @SerializedName("Action")
    val action: Int?=null,
    @SerializedName("ModifiedOn")
    val modifiedOn: String?=null,
    @SerializedName("CategoryList")
    var categoryList: List<CategoryShoppingdto>?=null,
    @SerializedName("RetailerList")
    var retailerList: List<RetailerShoppingDto>?=null,
    @SerializedName("code")
    val code: Int?=null,
    @SerializedName("message")
    val message: String?=null
)
