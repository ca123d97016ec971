/*
 * Contract for hiding the keyboard, showing toasts, displaying progress and expanding the app bar.
 */
package main.ClicFlyer.presentation

interface UICommunicationListener {

    fun hideSoftKeyboard()

    fun showToast(toastMessage: String, toastDuration: Int)

    fun displayProgressBar(isLoading: Boolean)

    fun expandAppBar()
}
