package main.ClicFlyer.presentation.util.localhelper

import android.content.Context

interface LocaleHelperKt {

    /**
     * Null falls back to the device language when none is stored.
     */
    fun onAttach(defaultLanguage: String? = null): Context

    fun getCurrentLocale(): String

    fun setCurrentLocale(language: String): Context
}
