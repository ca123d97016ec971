/*
 * Converts cities between the network DTO and the domain City in both directions.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.City

/**
 * The DTO has no country field, so the caller supplies countryId; toCountry passes its own id.
 */
fun CityDto.toCity(countryId: String): City{
    return City(
        id = id,
        nameEng = nameEn,
        nameLocal = nameLocal,
        countryId = countryId,

    )
}
/**
 * countryId is dropped here.
 */
fun City.toCityDto(): CityDto{
    return CityDto(
        id = id,
        nameEn = nameEng,
        nameLocal = nameLocal
    )
}
