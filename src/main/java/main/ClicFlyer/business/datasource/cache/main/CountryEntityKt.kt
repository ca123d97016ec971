/*
 * Maps the cached CountryEntity to the domain Country and back, field by field. Each city and
 * language goes through its DTO mapper. Reading from the cache also hands the country's own id to
 * every city mapper.
 */
package main.ClicFlyer.business.datasource.cache.main

import main.ClicFlyer.business.datasource.network.main.dto.toCity
import main.ClicFlyer.business.datasource.network.main.dto.toCityDto
import main.ClicFlyer.business.datasource.network.main.dto.toLanguage
import main.ClicFlyer.business.datasource.network.main.dto.toLanguageDto
import main.ClicFlyer.business.domain.models.Country

fun CountryEntity.toCountry(): Country =
    Country(
        id = this.id,
        countryCode = this.countryCode,
        nameEng = this.nameEn,
        nameLocal = this.nameLocal,
        flagImage = this.flagImage,
        domain = this.domain,
        cities = this.cities.map {
            // The owning country's id is passed to each city's mapper, which needs it as an
            // argument.
            it.toCity(this.id)
        },
        languages = this.languages.map {
            it.toLanguage()
        }
    )

/**
 * The entity column is non-null, so a null countryCode is stored as an empty string, and a round
 * trip through the cache turns null into "".
 */
fun Country.toCountryEntity(): CountryEntity =
    CountryEntity(
        id = this.id,
        countryCode = this.countryCode ?: "",
        nameEn = this.nameEng,
        nameLocal = this.nameLocal,
        flagImage = this.flagImage,
        domain = this.domain,
        cities = this.cities.map {
            it.toCityDto()
        },
        languages = this.languages.map {
            it.toLanguageDto()
        }

    )
