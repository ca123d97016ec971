/*
 * Room type converter that stores a list of ShoppingListItemDto as one JSON string column using
 * Gson, and parses it back. Null maps to null in both directions. The TypeToken keeps the element
 * type, so Gson rebuilds ShoppingListItemDto objects rather than generic maps.
 */
package main.ClicFlyer.business.datasource.cache.shopping

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import main.ClicFlyer.business.datasource.network.shopping.dto.ShoppingListItemDto

class ShoppingListItemTypeConverter {

    @TypeConverter
    fun toShoppingListItem(value: String?): List<ShoppingListItemDto>?{
        if(value == null){
            return null
        }
        val gson = Gson()
        val type = object: TypeToken<List<ShoppingListItemDto>>() {}.type

        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromShoppingListItem(value: List<ShoppingListItemDto>?): String?{
        if(value == null){
            return null
        }

        val type = object: TypeToken<List<ShoppingListItemDto>>() {}.type
        return  Gson().toJson(value, type)
    }
}
