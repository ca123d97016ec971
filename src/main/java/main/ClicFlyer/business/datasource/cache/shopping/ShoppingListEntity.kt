/*
 * Defines the single Room row type of table shopping_list, whose fields also carry Gson
 * SerializedName keys so one class can be filled from JSON and stored as-is. Its three list fields
 * become columns only through Room type converters, such as the Gson-based category and retailer
 * ones, which keep each list as JSON text.
 */
package main.ClicFlyer.business.datasource.cache.shopping

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.shopping.dto.CategoryShoppingdto
import main.ClicFlyer.business.datasource.network.shopping.dto.RetailerShoppingDto
import main.ClicFlyer.business.datasource.network.shopping.dto.ShoppingListItemDto

@Entity(tableName = "shopping_list")
data class ShoppingListEntity(
    @PrimaryKey(autoGenerate = false)
    @SerializedName("idKey")
    val idKey: Int,
    @SerializedName("ShoppingListItems")
    @ColumnInfo(name = "ShoppingListItems")
    var shoppingListItems: List<ShoppingListItemDto>?=null,
    @SerializedName("ShoppingListShareLink")
    @ColumnInfo(name = "ShoppingListShareLink")

    val shoppingListShareLink: String? = null,
    @SerializedName("Reminder")
    @ColumnInfo(name = "Reminder")
    val reminder: String? = null,
    @SerializedName("Action")
    @ColumnInfo(name = "Action")
    val action: Int? = null,
    @SerializedName("ModifiedOn")
    @ColumnInfo(name = "ModifiedOn")
    val modifiedOn: String? = null,
    @SerializedName("CategoryList")
    @ColumnInfo(name = "CategoryList")
    var categoryList: List<CategoryShoppingdto>?=null,
    @SerializedName("RetailerList")
    @ColumnInfo(name = "RetailerList")
    var retailerList: List<RetailerShoppingDto>?=null,
    @SerializedName("code")
    @ColumnInfo(name = "code")
    val code: Int?=null,
    @SerializedName("message")
    @ColumnInfo(name = "message")
    val message: String?=null,
    @SerializedName("IsUpdated")
    @ColumnInfo(name = "IsUpdated")
    val isUpdated: Int?=0
)
