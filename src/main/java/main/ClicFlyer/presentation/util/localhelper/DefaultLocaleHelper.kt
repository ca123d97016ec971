/*
 * Picks the app language from three sources in order: the stored choice, then the caller's
 * default, then the device language narrowed to en or ar.
 */
package main.ClicFlyer.presentation.util.localhelper

import android.content.Context

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultLocaleHelper @Inject constructor(context: Context) :
    BaseLocaleHelper(context = context) {

    override fun setCurrentLocale(language: String): Context {
        return setLocale(context = context, newLocale = language)
    }

    override fun onAttach(defaultLanguage: String?): Context {
        // A null default falls back to the device language. getPersistedLocale stores that
        // language only if nothing is saved, and setLocale then applies the result again.
        val localToSet = getPersistedLocale(defaultLanguage ?: getAppLanguageAsDefault())
        return setLocale(context = context, newLocale = localToSet)
    }

    override fun getCurrentLocale(): String {
        return getPersistedLocale(getAppLanguageAsDefault())
    }

    /**
     * Any device language other than ar maps to en; for example, fr gives en.
     */
    private fun getAppLanguageAsDefault(): String {
        val locale = Locale.getDefault().language
        return when (locale) {
            "en" -> {
                "en"
            }
            "ar" -> {
                "ar"
            }
            else -> {
                "en"
            }
        }
    }

    companion object {
        @Volatile
        private var instance: LocaleHelperKt? = null

        /**
         * Synchronized, so threads that call at the same time during first use all share one
         * instance. That instance keeps the context from the first call.
         */
        @Synchronized
        fun getInstance(context: Context): LocaleHelperKt =
            instance ?: DefaultLocaleHelper(context).also {
                instance = it
            }
    }
}
