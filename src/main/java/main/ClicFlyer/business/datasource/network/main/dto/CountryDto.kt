/*
 * Holds one country as parsed by Gson. It has an id, an optional country code, names, a flag image
 * and a domain. It also has nested lists of CityDto and LanguageDto for its available cities and
 * languages.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class CountryDto (
    @SerializedName("Id")
    val id: String,
    @SerializedName("CountryCode")
    val countryCode: String?,
    @SerializedName("Name_en")
    val nameEn: String,
    @SerializedName("Name_local")
    val nameLocal: String,
    @SerializedName("FlagImage")
    val flagImage: String,
    @SerializedName("Domain")
    val domain: String,
    @SerializedName("availableCities")
    val cities: List<CityDto>,
    @SerializedName("availableLanguage")
    val languages: List<LanguageDto>
)
