/*
 * Sends analytics events to Firebase Analytics and, for some event names, also to the app's
 * backend through SaveAnalytics. The data comes from the SessionManager state: the user and unique
 * IDs from the account, and the first language, first city and country ID from onboarding info.
 * Any of these is an empty string when the state is missing. setFirebaseSettingEvent stores these
 * as Firebase user properties. saveFirebaseEvent builds one Bundle per event from screen-specific
 * fields plus common fields, logs it, and increments a global counter on BaseApplication. It then
 * decides from a shared-preference flag whether to call the backend.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import main.ClicFlyer.business.interactors.main.SaveAnalytics
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager

@Singleton
class FirebaseTrackEvent @Inject constructor(
    private val sessionManager: SessionManager,
    @ApplicationContext val context: Context,
    private val saveAnalytics: SaveAnalytics
) {
    /**
     * Main-dispatcher scope that collects the SaveAnalytics flows; it is never cancelled, so
     * collections live as long as this singleton.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Only event names in this list can reach the backend; the others are logged to Firebase only.
     */
    val saveAnalyticsEvents = listOf(
        "APP_LAUNCH",
        "BANNERIMAGE_VIEW",
        "BANNERIMAGE_CLICK",
        "RETAILER_CLICK",
        "OFFER_CLICK",
        "FLYER_PAGE_CLICK",
        "FLYER_CLICK",
        "SEARCH_ICON_CLICK",
        "RETAILER_FLYER_TAB",
        "ADD_CART"
    )

    /**
     * Sets the user properties from the first onboarding language and city; each is an empty
     * string when the session state or its list is empty.
     */
    fun setFirebaseSettingEvent() {
        var languagecode: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .onBoardingInfo.languages.isNotEmpty())
        ) {
            sessionManager.state.value!!.onBoardingInfo.languages[0].id
        } else {
            ""
        }
        var cityID: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .onBoardingInfo.cities.isNotEmpty())
        ) {
            sessionManager.state.value!!.onBoardingInfo.cities[0].id
        } else {
            ""
        }
        var countryid: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .onBoardingInfo.cities.isNotEmpty())
        ) {
            sessionManager.state.value!!.onBoardingInfo.id
        } else {
            ""
        }
        firebaseAnalytics.setUserProperty("CityId", cityID)
        firebaseAnalytics.setUserProperty("CountryId", countryid)
        firebaseAnalytics.setUserProperty("LanguageCode", languagecode)

    }

    /**
     * The event name is passed as activity, and fragmentName chooses which screen-specific keys go
     * into the payload.
     */
    fun saveFirebaseEvent(
        activityID: String? = null,
        activity: String? = null,
        screen: String? = null,
        fragmentName: String? = null,
        searchText: String? = null,
        suggestionId: String? = null,
        sortByCount: Int = 0,
        retailerCount: Int = 0,
        subCategoryCount: Int = 0,
        additionalInfo: Map<String, String>? = mutableMapOf()
    ) {

        // Falls back to an empty string when there is no session state or no signed-in account.
        var userId: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .account != null)
        ) {
            sessionManager.state.value!!.account!!.userId.toString()
        } else {
            ""
        }

        var languagecode: String =if (sessionManager.state.value != null && (sessionManager.state.value!!
                .onBoardingInfo.languages.isNotEmpty())
        ) {
            sessionManager.state.value!!.onBoardingInfo.languages[0].id
        } else {
            ""
        }
        var cityId: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .onBoardingInfo.cities.isNotEmpty())
        ) {
            sessionManager.state.value!!.onBoardingInfo.cities[0].id
        } else {
            ""
        }
        var countryId: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .onBoardingInfo.cities.isNotEmpty())
        ) {
            sessionManager.state.value!!.onBoardingInfo.id
        } else {
            ""
        }
        var uniqueId: String = if (sessionManager.state.value != null && (sessionManager.state.value!!
                .account != null)
        ) {
            sessionManager.state.value!!.account!!.uniqueId
        } else {
            ""
        }

        val payload = Bundle()
        // For example, fragmentName "FILTER_SCREEN" with sortByCount 2 puts "Sort by"=2 and omits
        // activityId. Any unmatched name, including null, gets only activityId.
        when (fragmentName) {
            "SEARCH_FRAGMENT" -> {
                payload.putString("searchtext", searchText)
                payload.putString("suggestionId", suggestionId)
            }

            "FILTER_SCREEN" -> {
                payload.putInt("Sort by", sortByCount)
                payload.putInt("Retailer_Count", retailerCount)
                payload.putInt("Category_Count", subCategoryCount)
            }

            "NEARBY_HOME_SCREEN"->{
                payload.putString("activityId", activityID)
                // Each extra entry is stored as a string. A key that matches a common key added
                // below, such as "userid", is replaced, because later puts overwrite earlier ones.
                additionalInfo?.let { infoMap ->
                    for ((key, value) in infoMap) {
                        payload.putString(key.toString(), value.toString())
                    }
                }
            }

            else -> payload.putString("activityId", activityID)

        }

        // These common fields are added for every event, whatever screen it came from.
        payload.putString("userid", userId)
        payload.putString("UniqueId", uniqueId)
        payload.putString("appversion", AppUtil.getAppVersionName(context))
        payload.putString("screenName", screen)
        payload.putString("devicetype", "android")
        payload.putString("language", languagecode)
        payload.putString("cityid", cityId)
        payload.putString("countryid", countryId)
        payload.putString("Latitude", BaseApplication.app!!.lat)
        payload.putString("Longitude", BaseApplication.app!!.long)

        // A null activity is logged under the event name "null", because of the string template.
        firebaseAnalytics.logEvent("$activity", payload)
        // Counts every logged event on the application object.
        if (BaseApplication.app != null) {
            BaseApplication.app!!.globalEventCount = BaseApplication.app!!.globalEventCount + 1
        }
        // The flag is read from the "userdetails1" preferences under the event name plus
        // "SaveAnalyticEvent", for example "OFFER_CLICKSaveAnalyticEvent".
        if (saveAnalyticsEvents.contains(activity)) {
            var saveAnalyticData = MethodsUtils.getSharedPreferenceData(
                context, "userdetails1",
                activity + "SaveAnalyticEvent"
            )

            // With no stored flag, or a flag other than "true" (any case), only APP_LAUNCH is
            // sent. Within the list, no other name is a substring of "APP_LAUNCH", so APP_LAUNCH
            // always reaches the backend and the other events need the flag.
            if (saveAnalyticData.isNullOrEmpty()) {
                if ("APP_LAUNCH".contains(activity ?: "")) {
                    callSaveAnalytics(activityID, activity, screen)
                }
            } else {
                if (saveAnalyticData.toBoolean()) {
                    callSaveAnalytics(activityID, activity, screen)
                } else {
                    if ("APP_LAUNCH".contains(activity ?: "")) {
                        callSaveAnalytics(activityID, activity, screen)
                    }
                }
            }
        }
    }

    /**
     * Starts the backend call on the main scope without waiting. The response is read but not
     * acted on. Callers here always pass a non-null activity from the list.
     */
    private fun callSaveAnalytics(
        activityID: String? =null,
        activity: String? =null,
        screen: String? =null
    ) {
        saveAnalytics.execute(
            activityID ?: "",
                    activity!!,
                    screen ?: ""
        ).onEach { dataState ->
            val response = dataState.data;

        }.launchIn(scope)
    }


}
