package main.ClicFlyer.presentation.nearBy

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

object NearByUtil {
    /**
     * The newest last-known fix of the device's location providers, or null when none has one
     * (or location permission is missing).
     */
    @SuppressLint("MissingPermission")
    fun getUserLocation(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true).mapNotNull {
            try { manager.getLastKnownLocation(it) } catch (e: SecurityException) { null }
        }.maxByOrNull { it.time }
    }
}
