package main.ClicFlyer.presentation.search.fragments

import com.google.gson.reflect.TypeToken
import main.ClicFlyer.business.domain.models.Suggestion

/**
 * RecentSearchListTypeToken.kt
 * -----------
 * This Kotlin file defines a type token.
 */
class RecentSearchListTypeToken : TypeToken<ArrayList<Suggestion?>?>()
