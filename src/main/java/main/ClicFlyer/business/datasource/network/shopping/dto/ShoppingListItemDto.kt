/*
 * Holds one shopping list item as Gson reads or writes it, binding each field to its JSON key
 * through SerializedName. Keyed fields are nullable and default to null, so a missing key leaves
 * null.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

/**
 * isOfflineModifiedOn is the only mutable, non-null field without a SerializedName; it defaults to
 * an empty string.
 */
data class ShoppingListItemDto(
    @SerializedName( "ShoppingListId")
    val shoppingListId: Int? = null,
    @SerializedName( "Checked")
    val checked: Int? = null,
    @SerializedName( "Comment")
    val comment: String? = null,
    @SerializedName( "FreeText")
    val freeText: String? = null,
    @SerializedName( "CategoryId")
    val categoryId: Int? = null,
    @SerializedName( "ItemId")
    val itemId: Int? = null,
    @SerializedName( "ItemOrderNo")
    val itemOrderNo: Int? = null,
    @SerializedName( "ItemName_en")
    val itemNameEn: String? = null,
    @SerializedName( "ItemName_local")
    val itemNameLocal: String? = null,
    @SerializedName( "Action")
    val action: Int? = null,
    @SerializedName( "ModifiedOn")
    val modifiedOn: String? = null,
    @SerializedName( "SavedOffersList")
    val savedOffersList: List<SavedOfferDto>? = null,
    var isOfflineModifiedOn: String = "",
)
