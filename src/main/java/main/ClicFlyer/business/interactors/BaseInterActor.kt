/*
 * Holds device and session values in a companion object shared by every BaseInterActor instance.
 * Construction fills appVersion from the installed version name and deviceId from shared
 * preferences, so each new instance overwrites those shared fields. userId, uniqueId and the JWT
 * fields start as empty strings until assigned.
 */
package main.ClicFlyer.business.interactors

import android.app.Application
import android.os.Build
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.MethodsUtils

open class BaseInterActor(application: Application) {
    companion object {
        val authToken: String = "YOUR_AUTH_TOKEN"
        val deviceType: String = "android"
        /**
         * osVersion and deviceModel are read once, when the companion is first initialised, and
         * stay fixed.
         */
        val osVersion: String = Build.VERSION.RELEASE
        val deviceModel: String = AppUtil.getDeviceModel()
        var appVersion: String? = ""
        var deviceId: String? = ""
        var onBoardingInfo: Country = defaultCountry(countryName = "", countryNameEn = "")
        var userId: String? = ""

        var uniqueId: String? = ""

        // JWT Token
        var cacheJWToken: String? = ""
        var refreshJWToken: String? = ""
    }

    init {
        val appVersionName = AppUtil.getAppVersionName(context = application)
        // Fall back to a fixed version when the installed version name is unavailable
        appVersion = if (appVersionName.isEmpty()) "10.4.1" else appVersionName

        deviceId = MethodsUtils.getSharedPreferenceData(
            application,
            "clicflyerpref",
            "FCM_TOKEN"
        )
    }
}
