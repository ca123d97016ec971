/*
 * Converts between the language DTO and the domain Language in both directions, copying the id and
 * both names unchanged.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Language

fun LanguageDto.toLanguage(): Language{
    return Language(
        id, nameEn, nameLocal
    )
}

fun Language.toLanguageDto():LanguageDto{
    return LanguageDto(
        id, nameEng, nameLocal
    )
}
