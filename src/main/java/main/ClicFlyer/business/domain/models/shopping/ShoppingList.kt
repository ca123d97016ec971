/*
 * Models a shopping list as Gson reads it: its items, share link, reminder, category and retailer
 * lists, and the code and message fields that come with them.
 */
package main.ClicFlyer.business.domain.models.shopping

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and copy() cover all eleven properties. idKey defaults to -1 and each
 * list defaults to emptyList().
 */
data class ShoppingList(
        @SerializedName("idKey") var idKey: Int? = -1,
        @SerializedName("shoppingListItems") var shoppingListItems: List<ShoppingListItem>? = emptyList(),
        @SerializedName("shoppingListShareLink") val shoppingListShareLink: String? = "",
        @SerializedName("reminder") var reminder: String? ="",
        @SerializedName("action") var action: Int? = 0,
        @SerializedName("modifiedOn") var modifiedOn: String? ="",
        @SerializedName("categoryList") var categoryList : List<CategoryShopping>? = emptyList(),
        @SerializedName("retailerList") var retailerList : List<RetailerShopping>? = emptyList(),
        @SerializedName("code") val  code: Int? = 0,
        @SerializedName("message") val  message: String? = "",
        @SerializedName("isUpdated") var isUpdated:Int? = 0,
)
