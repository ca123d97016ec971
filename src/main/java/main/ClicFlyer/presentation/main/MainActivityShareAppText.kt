/*
 * Hands the share text to shareIntent with its flag set to false.
 */
package main.ClicFlyer.presentation.main

fun MainActivity.shareAppText(appShareText: String?) {
    shareIntent(appShareText, false)
}
