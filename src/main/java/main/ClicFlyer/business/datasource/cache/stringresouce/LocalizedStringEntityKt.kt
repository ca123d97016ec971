/*
 * Converts a cached localized-string row into the domain model, dropping the database id.
 */
package main.ClicFlyer.business.datasource.cache.stringresouce

import main.ClicFlyer.business.domain.models.LocalizedString

fun LocalizedStringEntity.toLocalizedString(): LocalizedString {
    return LocalizedString(
        key = key,
        value = value,
        language = language
    )
}
