/*
 * Models a city and supplies a placeholder city whose id is -1.
 */
package main.ClicFlyer.business.domain.models

class City(
    val id: String,
    val countryId: String,
    var nameEng: String,
    val nameLocal: String
) {  }
fun getDefaultCity(): City {
    return City(
        "-1",
        "",
        "City",
        "المدينة"
    )
}

/**
 * Calls getDefaultCity on each read, so every access gets a new City and changes to its nameEng
 * are never kept.
 */
@get:JvmName("defaultCityValue")
val defaultCity: City get() = getDefaultCity()
