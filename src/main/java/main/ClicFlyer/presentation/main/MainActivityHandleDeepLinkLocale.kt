/*
 * Sets the app locale from a deep-linked country. It uses the id of the first language when the
 * list is non-empty and that id is neither null nor empty; otherwise it takes the locale
 * DefaultLocaleHelper already holds and writes it back unchanged.
 */
package main.ClicFlyer.presentation.main

import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

internal fun MainActivity.handleDeepLinkLocale(onBoardingInfo: Country?) {
        val locale = if (onBoardingInfo?.languages?.isNotEmpty() == true) {
            if (!onBoardingInfo.languages?.firstOrNull()?.id.isNullOrEmpty())
                onBoardingInfo.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(this).getCurrentLocale()
            else {
                DefaultLocaleHelper.getInstance(this).getCurrentLocale()
            }
        } else {
            DefaultLocaleHelper.getInstance(this).getCurrentLocale()
        }
        DefaultLocaleHelper.getInstance(this).setCurrentLocale(locale)
}
