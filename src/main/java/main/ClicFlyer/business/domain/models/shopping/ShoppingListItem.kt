/*
 * Describes one shopping-list row that Gson parses and Room stores in shopping_list_item_table.
 * Two helpers go with it: one builds a placeholder list holding a single default item, and the
 * other rebuilds an item with a new set of saved offers.
 */
package main.ClicFlyer.business.domain.models.shopping

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Room keys the table on shoppingListId and also enforces a unique index on itemId, so two rows
 * sharing either value break a constraint.
 */
@Entity(
    indices = [Index(value = ["itemId"], unique = true)],
    tableName = "shopping_list_item_table"
)

class ShoppingListItem (
    @PrimaryKey
    @SerializedName("shoppingListId") val shoppingListId:Int?  = -1,
    @SerializedName("checked") var checked:Int?  = 0,
    @SerializedName("comment") var comment:String? = "",
    @SerializedName("freeText") val freeText: String? ="",
    @SerializedName("categoryId") val categoryId: Int?  =-1,
    @SerializedName("itemId") val itemId: Int? = -1,
    @SerializedName("itemOrderNo") val itemOrderNo: Int? = 0,
    @SerializedName("itemNameEn") var itemNameEn: String? ="",
    @SerializedName("itemNameLocal") var itemNameLocal: String? ="",
    @SerializedName("action") var action: Int? = 0,
    @SerializedName("modifiedOn") var modifiedOn: String? ="",
    @SerializedName("savedOffersList") var savedOffersList: List<SavedOffer>? = ArrayList(),
    @SerializedName("isExpanded") val isExpanded: Boolean? =false,
    @SerializedName("modifiedTime")  var modifiedTime :Long? =0L,
    @SerializedName("modifiedHighlightTime")  var modifiedHighlightTime :String? ="",
    @ColumnInfo(name = "isOfflineModifiedOn")  @SerializedName("isOfflineModifiedOn")  var isOfflineModifiedOn :String = "",
    )

/**
 * The single placeholder has shoppingListId, categoryId and itemId of -1, checked 0 and empty
 * strings. It is handed back through the read-only List type.
 */
fun getDefaultItemData(): List<ShoppingListItem> {
    val list = mutableListOf<ShoppingListItem>()
    list.add(ShoppingListItem())
    return list
}

// Copies the required fields of the item (all must be non-null) and attaches the given offers.
fun getShopItem(item: ShoppingListItem, savedOfferItems: List<SavedOffer>): ShoppingListItem {
    // The fields not passed here fall back to their defaults: isExpanded to false, modifiedTime to
    // 0L and modifiedHighlightTime to an empty string. A null in any required field makes !! throw
    // NullPointerException.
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
