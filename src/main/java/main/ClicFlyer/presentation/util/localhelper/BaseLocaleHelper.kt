/*
 * Stores the chosen language in the default shared preferences and applies it app-wide through
 * MethodsUtils. Subclasses read it with getPersistedLocale, which first stores the given default
 * when no choice exists, and change it with setLocale.
 */
package main.ClicFlyer.presentation.util.localhelper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import main.ClicFlyer.presentation.util.MethodsUtils

abstract class BaseLocaleHelper internal constructor(internal val context: Context) : LocaleHelperKt {

    private val cacheStorage: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    internal fun getPersistedLocale(defaultLocale: String): String {
        // Persist the default locale the first time no choice has been stored yet
        if (!cacheStorage.contains("main.ClicFlyer.SESSION_CHOSEN_LANGUAGE")) {
            setLocale(context, defaultLocale)
        }

        return cacheStorage.getString("main.ClicFlyer.SESSION_CHOSEN_LANGUAGE", defaultLocale)
            ?: defaultLocale
    }

    /**
     * Writes and applies the language, then returns the given context unchanged.
     */
    internal fun setLocale(context: Context, newLocale: String): Context {
        cacheStorage.edit().apply {
            putString("main.ClicFlyer.SESSION_CHOSEN_LANGUAGE", newLocale)
            // apply() writes to disk in the background, but the in-memory preferences change at
            // once, so a following getString already returns the new value.
            apply()
        }

        MethodsUtils.setAppLanguageIfNeeded(newLocale)

        return context
    }
}
