/*
 * Application that holds app-wide mutable state (a JWT flag, a search endpoint name, location
 * strings, counters, timings and a map of localized strings) and exposes it through a static
 * reference set in onCreate. On creation it sets the locale, registers CleverTap's lifecycle
 * callback and itself as a lifecycle listener, initializes Firebase, and copies the CleverTap ID
 * into a Firebase Analytics user property. Counting started activities measures foreground time:
 * the first start stamps appOpenTime and the last stop adds the elapsed span to
 * lastOpenSessionTime. String lookups try the map first and fall back to a bundled string resource
 * of the same name.
 */
package main.ClicFlyer.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltAndroidApp(Application::class)
class BaseApplication: Hilt_BaseApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Java would otherwise see isJWTTokenGenerated and setJWTTokenGenerated. These names give it
     * getIsJWTTokenGenerated and setIsJWTTokenGenerated.
     */
    @get:JvmName("getIsJWTTokenGenerated")
    @set:JvmName("setIsJWTTokenGenerated")
    var isJWTTokenGenerated = false

    var newSearchEndPoint = "GetAzureGlobalSearchOffersV2"
    companion object{

        /**
         * This stays null until onCreate assigns it, so both accessors can return null and callers
         * use ?.
         */
        private var baseApp:BaseApplication? = null

        fun getApp():BaseApplication? {
            return baseApp
        }

        /**
         * The JvmName keeps this getter from clashing on the JVM with the getApp() function above,
         * since both would otherwise compile to getApp.
         */
        val app: BaseApplication? @JvmName("app") get() = baseApp

    }
    var lat = "0"
    var long= "0"

    var discountPercentage = 0

    /**
     * Both are milliseconds from System.currentTimeMillis. lastOpenSessionTime accumulates across
     * foreground spans and is never reset here.
     */
    var appOpenTime: Long = 0
    var lastOpenSessionTime: Long = 0

    var adsLoadTime : Long = 0

    var globalEventCount = 0

    /**
     * This counts activities currently started across the whole app, and is changed only by the
     * start and stop callbacks below.
     */
    private var numStarted = 0
    private var localeStringMap = HashMap<String,String>()

    override fun onCreate() {

        // This runs before super.onCreate and before baseApp is assigned.
        MethodsUtils.changeLocale(this, "1")
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        baseApp = this
        // Registering itself makes the started and stopped callbacks below run for every activity.
        this.registerActivityLifecycleCallbacks(this)

        FirebaseApp.initializeApp(this)
        val firebaseMessaging =  FirebaseMessaging.getInstance()
        firebaseMessaging.setAutoInitEnabled(true)
        val cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(this)
        // Without a default CleverTap instance, the Firebase user property is simply not set.
        if (cleverTapDefaultInstance != null) {
            val value: String? = cleverTapDefaultInstance.cleverTapID
            FirebaseAnalytics.getInstance(this).setUserProperty("ct_objectId", value)
        }

    }

    /**
     * The JvmName avoids a JVM signature clash with getCurrentLocale(), which this getter
     * delegates to.
     */
    val currentLocale: String @JvmName("currentLocaleValue") get() = getCurrentLocale()

    fun getCurrentLocale(): String{
        return DefaultLocaleHelper.getInstance(this).currentLocale
    }
    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // An incoming activity starts before the outgoing one stops, so switching screens never
        // drops the count to 0. Example: A starts at 1000 (count 1, stamp 1000), B starts (2), A
        // stops (1), and B stops at 5000 (0), which adds 4000.
        if (numStarted == 0) {
            appOpenTime = System.currentTimeMillis()
        }
        numStarted++
    }
    override fun onActivityStopped(activity: Activity) {
        numStarted--
        if (numStarted == 0) {
            lastOpenSessionTime += (System.currentTimeMillis() - appOpenTime)
        }
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityDestroyed(activity: Activity) {
    }

    fun setLocalStringValue(localStringResponseList:HashMap<String,String>){
        // The caller's map is kept by reference rather than copied, so later changes to it,
        // including emptyList, are shared.
        localeStringMap = localStringResponseList
    }

    fun getLocalStringValue(key: String,context:Context):String{
        var localString = localeStringMap.get(key)
        // A blank value counts as missing, so a key mapped to "" or spaces also falls back to
        // resources.
        if(!localString.isNullOrBlank()){
            return localString
        }
        // fall back to the bundled string resource with the same name
        localString = ""
        try {
            // getIdentifier returns 0 when no string resource has that name. getString(0) then
            // throws NotFoundException, which is caught and leaves "".
            localString = context.resources.getString(context.resources.getIdentifier(key, "string", context.packageName))
        }catch (e: Resources.NotFoundException){

        }
        return localString
    }

    fun emptyList(){
        // This clears in place, so a map handed to setLocalStringValue is emptied for its owner as
        // well.
        localeStringMap.clear()
    }

}
