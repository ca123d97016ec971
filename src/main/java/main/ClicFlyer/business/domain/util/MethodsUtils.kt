/*
 * Builds device identifiers: getDeviceID joins several hardware and system values into one string
 * and returns its MD5 hash as uppercase hex, while getUniqueId returns the raw
 * Settings.Secure.ANDROID_ID.
 */
package main.ClicFlyer.business.domain.util

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object MethodsUtils {
    fun getDeviceID(application: Application): String {
        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading the telephony device id needs a permission, so a SecurityException becomes null
        // instead of failing the call.
        @SuppressLint("MissingPermission") val deviceId = try { telephonyManager.deviceId } catch (e: SecurityException) { null }
        // "35" plus thirteen digits, each a Build field's length mod 10; for example, a
        // 7-character MODEL contributes "7", giving 15 characters in all.
        val m_szDevIDShort = "35" +
                Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE.length % 10 +
                Build.USER.length % 10
        val androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        val wm = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val m_szWLANMAC = wm.connectionInfo.macAddress
        val m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val m_szBTMAC = m_BluetoothAdapter?.address
        // Null parts are concatenated as the text "null", so a missing device id or MAC address
        // still yields a hash rather than an exception.
        var m_szLongID =
            deviceId + m_szDevIDShort + androidId + m_szWLANMAC + m_szBTMAC
        var messageDigest: MessageDigest ?= null
        try {
            messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
        }

        messageDigest!!.update(m_szLongID.toByteArray(), 0, m_szLongID.length)
        val digestBytes = messageDigest.digest()
        var m_szUniqueID = ""
        // Each of the 16 digest bytes is masked to 0..255 and zero-padded to two hex digits, so
        // byte -1 gives "ff" and byte 10 gives "0a", making the result 32 characters.
        for (b in digestBytes) {
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            while (hex.length < 2) hex = "0" + hex
            m_szUniqueID += hex
        }
        return m_szUniqueID.toUpperCase(Locale.getDefault())
    }

    fun getUniqueId(mContext: Context) : String {
        return Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

}
