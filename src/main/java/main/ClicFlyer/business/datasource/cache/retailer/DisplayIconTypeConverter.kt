/*
 * Lets Room keep a list of retailer display icons in one text column as Gson JSON;
 * toDisplayIconList reads it back, fromDisplayIconList writes it, and null passes through both
 * unchanged.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.datasource.network.main.RetailerDisplayIconDto

class DisplayIconTypeConverter {

        @TypeConverter
        fun toDisplayIconList(value: String?): List<RetailerDisplayIconDto?>? {
            if (value == null) {
                return null
            }
            val gson = Gson()
            // The TypeToken keeps the element type past erasure so Gson builds
            // RetailerDisplayIconDto objects.
            val type = object : TypeToken<List<RetailerDisplayIconDto>>() {}.type
            return gson.fromJson(value, type)
        }

        @TypeConverter
        fun fromDisplayIconList(value: List<RetailerDisplayIconDto?>?): String? {
            if (value == null) {
                return null
            }
            val gson = Gson()
            val type = object : TypeToken<List<RetailerDisplayIconDto?>?>() {}.type
            return gson.toJson(value, type)
        }
}
