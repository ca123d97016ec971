package main.ClicFlyer.presentation.main

/** Handles the rate-us nav drawer click with Firebase and CleverTap tracking. */
internal suspend fun MainActivity.trackRateUsClick() {
    // Both tracking events are sent before the Play Store is opened.
    firebaseTrackEvent.saveFirebaseEvent("0","RATE_US_CLICK","")
    cleverTapUtil.cleverTabNavigationMenuOptionIntents("RATE_US_CLICK")
    openPlayStore()
}
