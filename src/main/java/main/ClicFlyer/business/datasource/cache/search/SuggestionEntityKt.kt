/*
 * Converts between the cached SuggestionEntity row and the domain Suggestion model in both
 * directions. In each direction the caller passes searchKey rather than having it copied from the
 * source object.
 */
package main.ClicFlyer.business.datasource.cache.search

import main.ClicFlyer.business.domain.models.Suggestion

/**
 * Every nullable column except searchTextHighlight is force-unwrapped, so a null stored in any of
 * them throws NullPointerException. A null or empty searchTextHighlight becomes "".
 */
fun SuggestionEntity.toSuggestion(searchKey: String): Suggestion {
    return Suggestion(
        id,
        type!!,
        linkId!!,
        subCategoryId!!,
        nameEn!!,
        nameLocal!!,
        image!!,
        createdOn!!,
        searchTextEn!!,
        searchTextLocal!!,
        isDeleted!!,
        score!!,
        searchTextHighlight.isNullOrEmpty()
            .let { if (searchTextHighlight.isNullOrEmpty()) "" else searchTextHighlight.toString() },
        searchKey
    )
}

fun Suggestion.toSuggestionEntity(searchKey: String): SuggestionEntity {
    return SuggestionEntity(
        id = id,
        type = type,
        linkId = linkId,
        subCategoryId = subCategoryId,
        nameEn = nameEn,
        nameLocal = nameLocal,
        image = image,
        createdOn = createdOn,
        searchTextEn = searchTextEn,
        searchTextLocal = searchTextLocal,
        isDeleted = isDeleted,
        score = score,
        searchTextHighlight = searchTextHighlight,
        searchKey = searchKey
    )
}
