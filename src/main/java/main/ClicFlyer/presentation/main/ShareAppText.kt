package main.ClicFlyer.presentation.main

/** Handles the share-app nav drawer click. */
internal suspend fun MainActivity.shareAppLink(appShareText: String) {
    // The caller's text goes to shareIntent unchanged, with its flag fixed to true.
    shareIntent(appShareText,true)
}
