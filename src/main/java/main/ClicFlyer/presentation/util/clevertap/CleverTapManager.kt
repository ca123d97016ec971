/*
 * Wraps the CleverTap SDK for the app: profile login and update calls, event tracking, and display
 * of the CleverTap App Inbox. Every method fetches the SDK's default instance from the application
 * context on each call instead of holding one. Event and inbox calls read the current session
 * state from SessionManager, taking the user id, onboarding country, city and language from it.
 * Only events named in singularEvents are also sent to Singular.
 */
package main.ClicFlyer.presentation.util.clevertap

import android.content.Context
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.CleverTapAPI
import com.singular.sdk.Singular
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils

@Singleton
class CleverTapManager @Inject constructor(
    private val sessionManager: SessionManager,
    @ApplicationContext private val mContext: Context
) {
    /**
     * ctPushEvent matches eventName against these strings exactly and case-sensitively, so any
     * other name goes to CleverTap only.
     */
    companion object {
        // Events that are also forwarded to Singular
        val singularEvents = listOf(
            "USER_REGISTER",
            "USER_LOGIN",
            "SKIP_LOGIN",
            "ADD_CART",
            "REMOVE_CART",
            "LOGOUT_CLICK",
        )
    }


    /**
     * The safe call means nothing happens when getDefaultInstance returns null.
     */
    fun ctLogin(userLogin: HashMap<String, Any>) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap?.onUserLogin(userLogin)
    }

    fun ctProfileUpdate(profileUpdate: HashMap<String, Any>) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap?.pushProfile(profileUpdate)
    }

    /**
     * Adds LANGUAGE, COUNTRY, CITY and LOGIN_STATUS to the caller's map before pushing it,
     * overwriting any entries it already has with those keys. The caller's map is changed, so
     * callers see these entries after the call.
     */
    fun ctPushEvent(clickAction: HashMap<String, Any>, eventName: String?) {
        val sessionState = sessionManager.state.value
        var id = 0
        // With no account in the session, id stays 0 and the event reports LOGIN_STATUS false.
        if (sessionState?.account != null) {
            id = sessionManager.state.value?.account!!.userId
        }

        val onBoardingInfo = sessionManager.state.value?.onBoardingInfo
        var countryName = "NA"
        var cityName = "NA"
        var languageCode = "en"
        // Only the first city and first language are used, and the language id is uppercased. For
        // example, languages [ar, en] give "AR". Without onboarding info the defaults "NA", "NA"
        // and "en" are sent.
        if (onBoardingInfo != null) {
            countryName = sessionManager.state.value?.onBoardingInfo!!.nameEng
            val onBoardingInfoForCity = sessionManager.state.value?.onBoardingInfo
            if (onBoardingInfoForCity!!.cities.isNotEmpty()) {
                cityName = onBoardingInfoForCity.cities[0].nameEng
            }
            if (sessionManager.state.value?.onBoardingInfo!!.languages.isNotEmpty()) {
                languageCode = sessionManager.state.value?.onBoardingInfo!!.languages[0].id.uppercase()
            }
        }

        val status = id > 0
        clickAction["LANGUAGE"] = languageCode
        clickAction["COUNTRY"] = countryName
        clickAction["CITY"] = cityName
        clickAction["LOGIN_STATUS"] = status
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.pushEvent(eventName, clickAction)
        // The Singular payload is built from the same map, so it includes the four session entries
        // added above.
        if (singularEvents.contains(eventName)) {
            Singular.eventJSON(eventName, with(MethodsUtils) { clickAction.toJsonObject() })
        }
    }

    /**
     * Builds a localized inbox configuration and shows the inbox.
     */
    fun addAppInbox() {
        val sessionState = sessionManager.state.value
        var countryCode = "0"
        var languageCode = "en"
        // When onboarding info exists but its id is null, countryCode becomes "" rather than the
        // default "0".
        if (sessionState?.onBoardingInfo != null) {
            val onBoardingInfo = sessionManager.state.value?.onBoardingInfo
            countryCode = onBoardingInfo?.id ?: ""

            sessionManager.state.value?.onBoardingInfo?.languages?.let {
                if (it.isNotEmpty()) {
                    languageCode =
                        sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id?.uppercase() ?: "en"
                }
            }
        }

        var listEnabledCountry = mutableListOf<String>()
        // COUNTRY_LIST is split on commas without trimming. "1,3" gives ["1","3"], while "1, 3"
        // gives ["1"," 3"], which will not match "3".
        if (DataStoreKeys.COUNTRY_LIST != "") {
            listEnabledCountry = DataStoreKeys.COUNTRY_LIST.split(",").toMutableList()
        }
        val config = CTInboxStyleConfig()
        val tabs = ArrayList<String>()
        val couponsTabTitle: String

        // The comparison ignores case, so the uppercased "AR" built above still selects the Arabic
        // labels.
        if (languageCode.equals("ar", ignoreCase = true)) {
            config.setFirstTabTitle("جميع")
            tabs.add("المروجة")
            couponsTabTitle = "قسائم"
            config.setNoMessageViewText("لم يتم تلقي أي اشعارات")
            config.setNavBarTitle("صندوق الإشعارات")
        } else {
            config.setFirstTabTitle("ALL")
            tabs.add("PROMOTED")
            couponsTabTitle = "Coupons"
            config.setNoMessageViewText("No notifications received")
            config.setNavBarTitle("Notification Inbox")
        }
        // The coupons tab is added only when the country list is non-empty and contains the
        // session country. For example, a list of ["1","3"] with country "3" gives the tabs
        // PROMOTED and Coupons, and any other country gives PROMOTED only.
        if (listEnabledCountry.isNotEmpty()) {
            if (listEnabledCountry.contains(countryCode)) {
                tabs.add(couponsTabTitle)
            }
        }
        config.setTabs(tabs)
        config.setTabBackgroundColor("#FFFFFF")
        config.setSelectedTabIndicatorColor("#E9E9E9")
        config.setSelectedTabColor("#000000")
        config.setUnselectedTabColor("#000000")
        config.setBackButtonColor("#000000")
        config.setNavBarTitleColor("#000000")
        config.setNavBarColor("#FFFFFF")
        config.setNoMessageViewTextColor("#000000")
        config.setInboxBackgroundColor("#E9E9E9")
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap?.showAppInbox(config)
    }

    /**
     * Increments the numeric profile property named key by count. ctRemoveCart below is the
     * matching decrement.
     */
    fun ctAddCart(key: String?, count: Int) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.incrementValue(key, count)
    }

    fun ctRemoveCart(key: String?, count: Int) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.decrementValue(key, count)
    }

    fun ctRemoveUserProfileKey(key: String?) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.removeValueForKey(key)
    }

    /**
     * The three methods below remove, replace or append values in the multi-value profile property
     * named key.
     */
    fun ctRemoveUserMultipleProperties(values: ArrayList<String?>, key: String?) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.removeMultiValuesForKey(key, values)
    }

    fun ctSetUserMultipleProperties(values: ArrayList<String?>, key: String?) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.setMultiValuesForKey(key, values)
    }

    fun ctAddUserMultipleProperties(values: ArrayList<String?>, key: String?) {
        val clevertap = CleverTapAPI.getDefaultInstance(mContext)
        clevertap!!.addMultiValuesForKey(key, values)
    }


}
