/*
 * Gson model of a language entry, holding its id and its English and local names.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class LanguageDto (
    @field:SerializedName("Id")
    val id: String,
    @field:SerializedName("Name_en")
    val nameEn: String,
    @field:SerializedName("Name_local")
    val nameLocal: String
)
