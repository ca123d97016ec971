/*
 * Converts countries between the network DTO and the domain Country, and maps their nested cities
 * and languages too.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Country

/**
 * The city and language lists come in as parameters; this DTO's own cities and languages fields
 * are not read.
 */
fun CountryDto.toCountry(
    cities: List<CityDto>,
    languages: List<LanguageDto>,
): Country{
    // A null country code becomes an empty string.
    return Country(
        id = id,
        countryCode = countryCode ?: "",
        nameEng = nameEn,
        nameLocal = nameLocal,
        flagImage = flagImage,
        domain = domain,
        cities = cities.map {
            // Each city gets this country's id as its countryId.
            it.toCity(id)
        }.toMutableList(),
        languages = languages.map {
            it.toLanguage()
        }.toMutableList()

    )
}
/**
 * Reverse conversion; each city loses its countryId through toCityDto.
 */
fun Country.toCountryDto(): CountryDto{
    return CountryDto(
        id = id,
        countryCode = countryCode,
        nameEn = nameEng,
        nameLocal = nameLocal,
        flagImage = flagImage,
        domain = domain,
        cities = cities.map {
            it.toCityDto()
        }.toMutableList(),
        languages = languages.map {
            it.toLanguageDto()
        }.toMutableList()
    )
}
