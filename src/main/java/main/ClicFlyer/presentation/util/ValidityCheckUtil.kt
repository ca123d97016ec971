package main.ClicFlyer.presentation.util

import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns

object ValidityCheckUtil {

    /**
     * True when the active network is connected.
     */
    @Suppress("DEPRECATION")
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * Type name of the active network ("WIFI", "MOBILE", ...), or "NONE" without one.
     */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.typeName ?: "NONE"
    }

    fun isEmailValid(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * Digits with an optional leading +, 7 to 15 digits long.
     */
    fun isPhoneNumberValid(phone: String?): Boolean =
        !phone.isNullOrBlank() && Regex("^\\+?[0-9]{7,15}$").matches(phone.trim())

    fun isValidURL(url: String?): Boolean =
        !url.isNullOrBlank() && Patterns.WEB_URL.matcher(url).matches()
}
