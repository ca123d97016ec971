/*
 * Declares three methods: two take a language string and return a Context.
 */
package main.ClicFlyer.presentation.util.localhelper;

import android.content.Context;

public interface LocaleHelperKt {

    Context onAttach(String defaultLanguage);

    String getCurrentLocale();

    Context setCurrentLocale(String language);
}
