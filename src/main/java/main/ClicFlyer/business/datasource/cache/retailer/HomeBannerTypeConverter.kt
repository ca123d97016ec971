/*
 * Lets Room keep a list of home banners in one text column as Gson JSON, with toHomeBannerList and
 * fromHomeBannerList as inverse conversions that return null for null.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto

class HomeBannerTypeConverter {
    @TypeConverter
    fun toHomeBannerList(value: String?): List<HomeBannerDto>? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        // Without this TypeToken Gson would not know the list holds HomeBannerDto items.
        val type = object : TypeToken<List<HomeBannerDto>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromHomeBannerList(value: List<HomeBannerDto>?): String? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<HomeBannerDto>?>() {}.type
        return gson.toJson(value, type)
    }
}
