/*
 * Keeps a single GPS listener at a time and passes each fix both into lastKnownLocation and to the
 * callback given by the caller. initialize must run first, since it sets the location manager and
 * the callback. It then checks fine-location permission and either starts updates or reports the
 * denial. Every start first removes the previous listener, so repeated calls do not stack
 * listeners.
 */
package main.ClicFlyer.presentation.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat

object GPSTracker {
    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null
    internal var callback: LocationCallback? = null
    internal var lastKnownLocation: Location? = null

    /**
     * Reads 0.0 until the first fix arrives; check lastKnownLocation for null to tell the two
     * cases apart.
     */
    val lastKnownLatitude: Double
        get() = lastKnownLocation?.latitude ?: 0.0

    val lastKnownLongitude: Double
        get() = lastKnownLocation?.longitude ?: 0.0

    interface LocationCallback {
        fun onLocationChanged(latitude: Double, longitude: Double)
        fun onPermissionDenied()
    }

    fun initialize(context: Context, callback: LocationCallback) {
        // Removes any earlier listener before the manager is replaced, because removal goes
        // through the manager it was registered with.
        stopLocationUpdates()
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        this.callback = callback

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationUpdates(context)
        } else {
            callback.onPermissionDenied()
        }
    }

    /**
     * Before initialize sets locationManager, the listener is built but never registered, because
     * the ?. call is skipped.
     */
    fun requestLocationUpdates(context: Context) {
        stopLocationUpdates()
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // The fix is stored before the callback runs, so a callback reading
                // lastKnownLatitude already sees the new value.
                lastKnownLocation = location
                callback?.onLocationChanged(location.latitude, location.longitude)
            }

            override fun onProviderDisabled(provider: String) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
        }

        // GPS updates every 5 seconds, regardless of distance moved
        locationManager?.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            5000,
            0f,
            locationListener as LocationListener
        )
    }

    /**
     * Does nothing until both a listener and a manager exist.
     */
    fun stopLocationUpdates() {
        locationListener?.let { locationManager?.removeUpdates(it) }
    }
}
