/*
 * Room uses the two methods as an inverse pair, saving a list of RetailerFilterDto as one JSON
 * text column through Gson and reading it back. A null value maps to null in both directions.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto

class RetailerFilterTypeConverter {

    @TypeConverter
    fun toRetailerFilterList(value: String?) : List<RetailerFilterDto>? {
        if (value == null) return null
        val gson = Gson()
        // The anonymous TypeToken keeps the element type that erasure strips from List, so Gson
        // builds RetailerFilterDto objects instead of generic maps.
        val type = object : TypeToken<List<RetailerFilterDto>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun  fromRetailerFilterList(value: List<RetailerFilterDto>?) : String? {
        if (value == null) return null
        val gson = Gson()
        val type = object : TypeToken<List<RetailerFilterDto>>() {}.type
        return gson.toJson(value, type)
    }

}
