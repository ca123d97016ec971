/*
 * Hides the progress indicator through the fragment's UI communication listener.
 */
package main.ClicFlyer.presentation.nearBy

fun NearByFragment.hideMenuProgressBar() {
    uiCommunicationListener.displayProgressBar(false)
}
