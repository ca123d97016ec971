/*
 * Room uses the two methods as an inverse pair, saving a list of RetailerTabsBeanDto as one JSON
 * text column through Gson and reading it back. A null value maps to null in both directions.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import main.ClicFlyer.business.datasource.network.main.RetailerTabsBeanDto

class RetailerTabsTypeConverter {

    @TypeConverter
    fun toRetailerTabsList(value: String?) : List<RetailerTabsBeanDto>? {
        if (value == null) return null
        val gson = Gson()
        val type = object : TypeToken<List<RetailerTabsBeanDto>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun  fromRetailerTabsList(value: List<RetailerTabsBeanDto>?) : String? {
        if (value == null) return null
        val gson = Gson()
        val type = object : TypeToken<List<RetailerTabsBeanDto>>() {}.type
        // The same TypeToken type is used here as on the read side, so the JSON written can be
        // parsed back into the same list shape.
        return gson.toJson(value, type)
    }

}
