/*
 * Models a country with its cities and languages, and provides a factory for a placeholder
 * country.
 */
package main.ClicFlyer.business.domain.models

data class Country( val id: String,
                    val countryCode: String?,
                    var nameEng: String,
                    val nameLocal: String,
                    val flagImage: String,
                    val domain: String,
                    val cities: List<City>,
                    val languages: List<Language>)
/**
 * Builds a placeholder country with id -1, an empty code and flag image, and empty city and
 * language lists that are new for each call.
 */
fun defaultCountry(countryName: String, countryNameEn: String = ""): Country {
    return Country(
        "-1",
        "",
        countryName,
        countryNameEn,
        "",
        "https://api.shopdeals.example",
        ArrayList(),ArrayList()
    )
}
