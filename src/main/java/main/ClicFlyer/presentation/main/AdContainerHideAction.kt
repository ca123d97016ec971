/*
 * Hides the activity's ad container, passing false with an empty string.
 */
package main.ClicFlyer.presentation.main

class AdContainerHideAction(private val activity: MainActivity) {
    operator fun invoke() {
        activity.adContainerShowHide(false, "")
    }
}
