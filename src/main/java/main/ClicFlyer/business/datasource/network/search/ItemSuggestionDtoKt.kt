/*
 * Converts a network suggestion into the domain Suggestion, tagged with the search text that
 * produced it, and converts a domain Suggestion into the cache entity.
 */
package main.ClicFlyer.business.datasource.network.search

import main.ClicFlyer.business.datasource.cache.search.SuggestionEntity
import main.ClicFlyer.business.domain.models.Suggestion

/**
 * Values are copied field by field from the dto argument, and searchKey comes from the caller, so
 * each suggestion records which query returned it.
 */
fun ItemSuggestionDto.toSuggestion(dto:ItemSuggestionDto,searchKey:String): Suggestion {
    return Suggestion(
        id = dto.id,
        type =dto.type,
        linkId =dto.linkId,
        subCategoryId =dto.subCategoryId,
        nameEn =dto.nameEn,
        nameLocal =dto.nameLocal,
        image =dto.image,
        createdOn =dto.createdOn,
        searchTextEn =dto.searchTextEn,
        searchTextLocal =dto.searchTextLocal,
        isDeleted =dto.isDeleted,
        score =dto.score,
        popularityCount = dto.popularityCount,
        searchTextHighlight = dto.searchTextHighlight,
        searchKey = searchKey
    )
}

/**
 * Builds a SuggestionEntity from item; popularityCount and searchKey are not among the values
 * passed on.
 */
fun Suggestion.toSuggestionDto(item:Suggestion): SuggestionEntity {
    return SuggestionEntity(
        id = item.id ,
        type =item.type,
        linkId =item.linkId,
        subCategoryId =item.subCategoryId,
        nameEn =item.nameEn,
        nameLocal =item.nameLocal,
        image =item.image,
        createdOn =item.createdOn,
        searchTextEn =item.searchTextEn,
        searchTextLocal =item.searchTextLocal,
        isDeleted =item.isDeleted,
        score =item.score,
        searchTextHighlight = item.searchTextHighlight
    )
}
