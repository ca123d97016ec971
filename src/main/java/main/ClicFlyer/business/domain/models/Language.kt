/*
 * Pairs a language id with its English and local names.
 */
package main.ClicFlyer.business.domain.models

class Language (
     val id: String,
     var nameEng: String,
     val nameLocal: String,
)
fun getDefaultLanguage() = Language("-1", "Language", "اللغة" )

/**
 * The getter builds a new Language with id "-1" on every read.
 */
@get:JvmName("defaultLanguageValue")
val defaultLanguage: Language get() = getDefaultLanguage()
