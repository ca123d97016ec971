/*
 * Room type converter that stores a List<StorePromo> column as Gson JSON text and reads it back.
 */
package main.ClicFlyer.business.datasource.cache.store

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.domain.models.StorePromo

// For List<StorePromo>
class StorePromoListConverter {
    @TypeConverter
    fun fromString(value: String): List<StorePromo> {
        // The TypeToken keeps the element type at runtime, so Gson builds StorePromo objects from
        // the JSON.
        val type = object : TypeToken<List<StorePromo>>() {}.type
        return Gson().fromJson(value, type)
    }

    @TypeConverter
    fun fromList(list: List<StorePromo>): String {
        return Gson().toJson(list)
    }
}
