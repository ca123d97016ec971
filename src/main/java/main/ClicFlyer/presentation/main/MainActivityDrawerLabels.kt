/*
 * Sets the text of every label in MainActivity's navigation drawer by handing each bound view and
 * a fixed key to MethodsUtils.setLocalizedText.
 */
package main.ClicFlyer.presentation.main

import main.ClicFlyer.presentation.util.MethodsUtils

/**
 * Keys are passed exactly as written, including their mixed casing, so renaming one changes which
 * text that label receives.
 */
internal fun MainActivity.setDrawerLabels() {
    binding.apply {
        MethodsUtils.setLocalizedText(premiumDrawerLabel, "upgrade_to_premium")
        MethodsUtils.setLocalizedText(homeDrawerLabel, "Home")
        MethodsUtils.setLocalizedText(loginDrawerLabel, "login")
        MethodsUtils.setLocalizedText(profileDrawerLabel, "profile")
        MethodsUtils.setLocalizedText(shoppingListDrawerLabel, "ShoppingList")
        MethodsUtils.setLocalizedText(settingDrawerLabel, "action_settings")
        MethodsUtils.setLocalizedText(rateDrawerLabel, "Rate_Us")
        MethodsUtils.setLocalizedText(feedbackDrawerLabel, "feedback")
        MethodsUtils.setLocalizedText(shareAppLinkDrawerLabel, "ShareTheApp")
        MethodsUtils.setLocalizedText(aboutDrawerLabel, "AboutUs")
        MethodsUtils.setLocalizedText(logoutDrawerLabel, "logout_text")
    }
}
