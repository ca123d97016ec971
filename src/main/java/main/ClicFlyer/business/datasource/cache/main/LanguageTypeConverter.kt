/*
 * Room type converter that writes a List<LanguageDto> as a JSON string with Gson and reads it
 * back. A null value passes through unchanged in both directions.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.datasource.network.main.dto.LanguageDto

class LanguageTypeConverter {

    @TypeConverter
    fun toLanguageList(value: String?): List<LanguageDto>? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds LanguageDto objects instead of untyped maps.
        val type = object : TypeToken<List<LanguageDto>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromLanguageList(value: List<LanguageDto>?): String? {
        if (value == null) {
            return null
        }
        // An empty list is written as [] and read back as an empty list, so only a null column
        // gives null.
        val gson = Gson()
        val type = object : TypeToken<List<LanguageDto>>() {}.type
        return gson.toJson(value, type)
    }

}
