/*
 * Room type converter that turns a List<String> column into Gson JSON text and back.
 */
package main.ClicFlyer.business.datasource.cache.store

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// For List<String>
class StringListConverter {
    @TypeConverter
    fun fromString(value: String): List<String> {
        val type = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(value, type)
    }

    /**
     * An empty list is stored as the text [] and reads back as an empty list.
     */
    @TypeConverter
    fun fromList(list: List<String>): String {
        return Gson().toJson(list)
    }
}
