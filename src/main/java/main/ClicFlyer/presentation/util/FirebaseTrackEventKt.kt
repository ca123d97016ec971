/*
 * Builds string-valued maps from pairs; null values become the text "null".
 */
@file:JvmName("FirebaseTrackEventKt")

package main.ClicFlyer.presentation.util

fun createAdditionalInfo(vararg info: Pair<String, Any?>): Map<String, String> {
    return info.associate { it.first to it.second.toString() }
}
