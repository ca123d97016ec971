/*
 * Room uses the two methods as an inverse pair, saving a list of RetailerGroupListDto as one JSON
 * text column through Gson and reading it back. A null value maps to null in both directions.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import main.ClicFlyer.business.datasource.network.main.RetailerGroupListDto

class RetailerGroupTypeConverter {

    @TypeConverter
    fun toRetailerGroupList(value: String?) : List<RetailerGroupListDto>? {
        if (value == null) return null
        val gson = Gson()
        val type = object : TypeToken<List<RetailerGroupListDto>>() {}.type
        // If the stored text is not valid JSON for this list type, Gson throws instead of
        // returning null, so the read fails.
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun  fromRetailerGroupList(value: List<RetailerGroupListDto>?) : String? {
        if (value == null) return null
        val gson = Gson()
        val type = object : TypeToken<List<RetailerGroupListDto>>() {}.type
        return gson.toJson(value, type)
    }

}
