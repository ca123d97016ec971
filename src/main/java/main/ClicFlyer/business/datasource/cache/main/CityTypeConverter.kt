package main.ClicFlyer.business.datasource.cache.main

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.datasource.network.main.dto.CityDto

//A type converter is used with the @TypeConverter annotation and tells Room how to convert objects of a custom type to a known type that Room can persist.
class CityTypeConverter {

    @TypeConverter
    fun toCityList(value: String?): List<CityDto>? {
        // A null column stays a null list.
        if (value == null) {
            return null
        }
        val gson = Gson()
        // The TypeToken keeps the List<CityDto> element type, which erasure would lose, so Gson
        // builds CityDto objects rather than maps.
        val type = object : TypeToken<List<CityDto>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromCityList(value: List<CityDto>?): String? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<CityDto>>() {}.type
        return gson.toJson(value, type)
    }
}
