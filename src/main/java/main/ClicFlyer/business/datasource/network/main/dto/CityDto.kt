/*
 * Holds a city's id and English and local names as parsed by Gson, all declared non-null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class CityDto (
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name_en")
    val nameEn: String,
    @SerializedName("Name_local")
    val nameLocal: String
)
