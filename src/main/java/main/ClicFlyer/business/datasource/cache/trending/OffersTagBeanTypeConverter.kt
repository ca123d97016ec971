/*
 * Room type converter that stores a nullable list of OfferDetailTagBeanDto as Gson JSON text and
 * reads it back, keeping null as null in both directions.
 */
package main.ClicFlyer.business.datasource.cache.trending

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto

class OffersTagBeanTypeConverter {
    @TypeConverter
    fun toOffersTagList(value: String?): List<OfferDetailTagBeanDto>? {
        // A null column stays null and is never handed to Gson.
        if (value == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<OfferDetailTagBeanDto>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromOffersTagList(value: List<OfferDetailTagBeanDto>?): String? {
        if (value == null) {
            return null
        }
        // Passing the list type makes Gson serialize by the declared element type.
        return Gson().toJson(value, object : TypeToken<List<OfferDetailTagBeanDto>>() {}.type)
    }
}
