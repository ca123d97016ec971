package main.ClicFlyer.presentation.util

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.location.Geocoder
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.gms.maps.model.LatLng
import java.security.SecureRandom
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object AppUtil {

    /**
     * Manufacturer and model, e.g. "Google Pixel 7"; the model alone when it already names the
     * manufacturer.
     */
    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        return if (model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT))) model
        else "$manufacturer $model"
    }

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    fun getAppVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * The installed versionCode, or 0 when it cannot be read.
     */
    fun getVersionCode(context: Context): Int = try {
        PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        ).toInt()
    } catch (e: Exception) {
        0
    }

    /**
     * Great-circle distance in kilometres between two points.
     */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    /**
     * First address line the Geocoder gives for the point, or "" when there is none.
     */
    @Suppress("DEPRECATION")
    fun getAddressFromLatLng(context: Context, latLng: LatLng): String = try {
        Geocoder(context, Locale.getDefault())
            .getFromLocation(latLng.latitude, latLng.longitude, 1)
            ?.firstOrNull()?.getAddressLine(0) ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * True when the bitmap takes more than a quarter of the app's memory class (100 MB without a
     * context), the point past which drawing and overlays are done on a halved copy.
     */
    fun isBitmapTooLarge(bitmap: Bitmap, context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val limit = manager?.let { it.memoryClass * 1024L * 1024L / 4 } ?: (100L * 1024L * 1024L)
        return bitmap.byteCount > limit
    }

    /**
     * A scaled copy at half the width and height.
     */
    fun resizeBitmapToHalf(bitmap: Bitmap): Bitmap =
        Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 2), maxOf(1, bitmap.height / 2), true)

    /**
     * A random nonce for the sign-in request, as 32 hex characters.
     */
    fun generateNonce(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
