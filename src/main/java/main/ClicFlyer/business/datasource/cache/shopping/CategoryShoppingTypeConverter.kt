/*
 * Room stores a nullable list of CategoryShoppingdto as one JSON text column and reads it back,
 * with Gson doing both directions. A null list maps to a null string and a null string maps back
 * to a null list.
 */
package main.ClicFlyer.business.datasource.cache.shopping

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import main.ClicFlyer.business.datasource.network.shopping.dto.CategoryShoppingdto

class CategoryShoppingTypeConverter {
    @TypeConverter
    fun toCategoryShopping(value: String?): List<CategoryShoppingdto>? {
        if (value == null) {
            return null
        } else {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the full List<CategoryShoppingdto> type at
            // runtime despite erasure, so Gson builds dto objects instead of generic maps.
            val type = object : TypeToken<List<CategoryShoppingdto>>() {}.type
            return gson.fromJson(value, type)
        }
    }

    @TypeConverter
    fun fromCategoryShopping(value: List<CategoryShoppingdto>?): String? {
        if (value == null) {
            return null
        } else {
            val gson = Gson()
            val type = object : TypeToken<List<CategoryShoppingdto>>() {}.type
            return gson.toJson(value, type)
        }
    }
}
