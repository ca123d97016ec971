/*
 * Loads saved session values from appDataStoreManager into SessionManager's state, either all at
 * once or one key at a time. Each function reads the text stored under a fixed key, converts it to
 * a Boolean, a Long or a Country, or uses a fallback, then sets state.value to a copy with the new
 * field. All other fields are left unchanged. When state.value is null, nothing is read or
 * written, so state needs an initial value before any of these run. They are suspend functions, so
 * they must be called from a coroutine.
 */
package main.ClicFlyer.presentation.session

import com.google.gson.Gson
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.presentation.util.MethodsUtils

/**
 * Reads every key first and assigns state.value once at the end, so observers see one combined
 * update. The data-saver key is not read here; selectedDataSaver keeps whatever value state
 * already held.
 */
suspend fun SessionManager.getSessionValues(){
    state.value?.let {

        // Flags stored as text become Booleans later through toBoolean, which gives true only for
        // "true" in any letter case. Null, empty text or text such as "1" or "yes" gives false.
        val isLocalize = appDataStoreManager.readValue("main.ClicFlyer.SESSION_SET_LOCALE")
        val isBannerHomePage = appDataStoreManager.readValue("BannerHomePage")
        val isPremium = appDataStoreManager.readValue("ispremium")
        val skipClick = appDataStoreManager.readValue("main.ClicFlyer.SESSION_SET_SKIP_CLICK")
        val isAlarmOn = appDataStoreManager.readValue("main.ClicFlyer.IS_ALARM_ON")
        val isAlarmNotification = appDataStoreManager.readValue("main.ClicFlyer.IS_ALARM_NOTIFICATION")
        // These two flags are converted at read time rather than inside copy, but they follow the
        // same toBoolean rule.
        val isSkipButtonShown = appDataStoreManager.readValue("IS_SKIP_BUTTON_SHOWN").toBoolean()
        val isGeoChanged = appDataStoreManager.readValue("isGeoChanged").toBoolean()
        val notificationHeader = appDataStoreManager.readValue("main.ClicFlyer.NOTIFICATION_HEADER")
        val screenName = appDataStoreManager.readValue("main.ClicFlyer.SESSION_SCREEN_NAME")
        val viewByFilterShopping = appDataStoreManager.readValue("SHOPPING_VIEW_BY_FILTER")
        // Unlike the flags, login values, tab name, screen name and recent search go into state as
        // the stored text, with no conversion or fallback.
        val isLogin = appDataStoreManager.readValue("main.ClicFlyer.IS_LOGIN")
        val tabName = appDataStoreManager.readValue("main.ClicFlyer.SESSION_TAB_NAME")
        val loginType = appDataStoreManager.readValue("main.ClicFlyer.LOGIN_TYPE")
        val recentSearch = appDataStoreManager.readValue("main.ClicFlyer.RECENT_SEARCH")
        // orEmpty turns a null alarm value into an empty string, so alarmTime and alarmTimeStamp
        // never reach state as null from this path.
        val alarmTime = appDataStoreManager.readValue("main.ClicFlyer.ALARM_TIME").orEmpty()
        val alarmTimeStamp = appDataStoreManager.readValue("main.ClicFlyer.ALARM_TIME_STAMP").orEmpty()
        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        var country: Country = defaultCountry("","")
        // With no stored onboarding text, the country stays defaultCountry("",""). Otherwise Gson
        // parses the stored JSON into a Country, and malformed JSON makes fromJson throw, which
        // ends the function before state is assigned.
        if(!onBoardingInfo.isNullOrEmpty()) country = Gson().fromJson(onBoardingInfo, Country::class.java)

        // Falls back to the default API host when no base URL has been stored
        val dataBaseURL = appDataStoreManager.readValue("BASE_URL")
        val baseURL = if(!dataBaseURL.isNullOrEmpty()) dataBaseURL else "https://api.flyer-offers.example"

        val consentFormTimeVal = appDataStoreManager.readValue("consent_timestamp")
        // A stored "1234" becomes 1234L, and absent or empty text gives 0L. Non-numeric text makes
        // toLong throw NumberFormatException, so state is not updated.
        val consentFormTime = if(!consentFormTimeVal.isNullOrEmpty()) consentFormTimeVal.toLong() else 0L

        // it is the snapshot taken when let began, so every field not named here is carried over
        // from that snapshot.
        state.value = it.copy(
            isLocaleSet = isLocalize.toBoolean(),
            isBannerHomePage = isBannerHomePage.toBoolean(),
            isUserPremium = isPremium.toBoolean(),
            isSkipClick = skipClick.toBoolean(),
            isAlarmOn = isAlarmOn.toBoolean(),
            isAlarmNotification = isAlarmNotification.toBoolean(),
            isSkipButtonShown = isSkipButtonShown,
            isGeoChanged = isGeoChanged,
            selectedNotificationHeader = notificationHeader,
            screenName = screenName,
            selectedFilterShopping = viewByFilterShopping,
            isLogin = isLogin,
            tabName = tabName,
            loginType = loginType,
            recentSearch = recentSearch,
            alarmTime = alarmTime,
            alarmTimeStamp = alarmTimeStamp,
            onBoardingInfo = country,
            baseUrl = baseURL,
            consentFormTime = consentFormTime
        )
    }
}

suspend fun SessionManager.getLocaleValue(){
    state.value?.let {
        val isLocalize = appDataStoreManager.readValue("main.ClicFlyer.SESSION_SET_LOCALE")
        state.value = it.copy(
            isLocaleSet = isLocalize.toBoolean()
        )
    }
}

suspend fun SessionManager.getBannerHomePage(){
    state.value?.let {
        val isBannerHomePage = appDataStoreManager.readValue("BannerHomePage")
        state.value = it.copy(
            isBannerHomePage = isBannerHomePage.toBoolean()
        )
    }
}

suspend fun SessionManager.getUserPremium(){
    state.value?.let {
        val isPremium = appDataStoreManager.readValue("ispremium")
        state.value = it.copy(
            isUserPremium = isPremium.toBoolean()
        )
    }
}

/**
 * selectedDataSaver receives the raw stored text, and only this function loads it, because
 * getSessionValues skips that key.
 */
suspend fun SessionManager.getSelectedDataSaverToggle(){
    state.value?.let {
        val dataSaver = appDataStoreManager.readValue("main.ClicFlyer.DATA_SAVER")
        state.value = it.copy(
            selectedDataSaver = dataSaver
        )
    }
}

suspend fun SessionManager.getSelectedNotificationHeaderToggle(){
    state.value?.let {
        val notificationHeader = appDataStoreManager.readValue("main.ClicFlyer.NOTIFICATION_HEADER")
        state.value = it.copy(
            selectedNotificationHeader = notificationHeader
        )
    }
}

suspend fun SessionManager.getSkipClick(){
    state.value?.let {
        val skipClick = appDataStoreManager.readValue("main.ClicFlyer.SESSION_SET_SKIP_CLICK")
        state.value = it.copy(
            isSkipClick = skipClick.toBoolean()
        )
    }
}

suspend fun SessionManager.getScreenName(){
    state.value?.let {
        val screenName = appDataStoreManager.readValue("main.ClicFlyer.SESSION_SCREEN_NAME")
        state.value = it.copy(
            screenName = screenName
        )
    }
}

suspend fun SessionManager.getViewByFilterShopping(){
    state.value?.let {
        val viewByFilterShopping = appDataStoreManager.readValue("SHOPPING_VIEW_BY_FILTER")
        state.value = it.copy(
            selectedFilterShopping = viewByFilterShopping
        )

    }
}

/**
 * isLogin is copied as raw text rather than through toBoolean like the other flags, so state gets
 * exactly what was saved.
 */
suspend fun SessionManager.getIsLogin(){
    state.value?.let {
        val isLogin = appDataStoreManager.readValue("main.ClicFlyer.IS_LOGIN")
        state.value = it.copy(
            isLogin = isLogin
        )
    }
}

suspend fun SessionManager.getIsAlarmOn(){
    state.value?.let {
        val isAlarmOn = appDataStoreManager.readValue("main.ClicFlyer.IS_ALARM_ON")
        state.value = it.copy(
            isAlarmOn = isAlarmOn.toBoolean()
        )
    }
}

suspend fun SessionManager.getAlarmTimeStamp(){
    state.value?.let {
        // Applying orEmpty below keeps this field consistent with getSessionValues: a missing
        // timestamp becomes an empty string, not null.
        val alarmTimeStamp = appDataStoreManager.readValue("main.ClicFlyer.ALARM_TIME_STAMP")
        state.value = it.copy(
            alarmTimeStamp = alarmTimeStamp.orEmpty()
        )
    }
}

suspend fun SessionManager.getAlarmTime(){
    state.value?.let {
        // Same null-to-empty rule as the timestamp above.
        val alarmTime = appDataStoreManager.readValue("main.ClicFlyer.ALARM_TIME")
        state.value = it.copy(
            alarmTime = alarmTime.orEmpty()
        )
    }
}

suspend fun SessionManager.getTabName(){
    state.value?.let {
        val tabName = appDataStoreManager.readValue("main.ClicFlyer.SESSION_TAB_NAME")
        state.value = it.copy(
            tabName = tabName
        )
    }
}

suspend fun SessionManager.getAlarmNotification(){
    state.value?.let {
        val isAlarmNotification = appDataStoreManager.readValue("main.ClicFlyer.IS_ALARM_NOTIFICATION")
        state.value = it.copy(
            isAlarmNotification = isAlarmNotification.toBoolean()
        )
    }
}

suspend fun SessionManager.getLoginType(){
    state.value?.let {
        val loginType = appDataStoreManager.readValue("main.ClicFlyer.LOGIN_TYPE")
        state.value = it.copy(
            loginType = loginType
        )
    }
}

suspend fun SessionManager.getRecentSearch(){
    state.value?.let {
        val recentSearch = appDataStoreManager.readValue("main.ClicFlyer.RECENT_SEARCH")
        state.value = it.copy(
            recentSearch = recentSearch
        )
    }
}

suspend fun SessionManager.getOnBoardingInfo(){
    state.value?.let {
        // Parsing goes through MethodsUtils.stringToObject here rather than the Gson call in
        // getSessionValues.
        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if(!onBoardingInfo.isNullOrEmpty()){
            state.value = it.copy(
                onBoardingInfo = MethodsUtils.stringToObject<Country>(onBoardingInfo)
            )
        }else{
            // An absent or empty value resets onBoardingInfo to the default country instead of
            // keeping the previous one.
            state.value = it.copy(onBoardingInfo = defaultCountry("",""))
        }
    }
}

suspend fun SessionManager.getConsentFormTime(){
    state.value?.let {
        val consentFormTime = appDataStoreManager.readValue("consent_timestamp")
        // Same conversion as in getSessionValues: empty or absent text gives 0L, digits give that
        // Long, and other text throws from toLong before state changes.
        if(!consentFormTime.isNullOrEmpty()){
            state.value = it.copy(
                consentFormTime = consentFormTime.toLong()
            )
        }else{
            state.value = it.copy(consentFormTime = 0L)
        }
    }
}


suspend fun SessionManager.getIsGeoChanged(){
    state.value?.let {
        val isGeoChanged = appDataStoreManager.readValue("isGeoChanged")
        // Either branch stores toBoolean of the stored text: "true" in any case gives true, while
        // null or empty text gives false.
        if(!isGeoChanged.isNullOrEmpty()){
            state.value = it.copy(
                isGeoChanged = isGeoChanged.toBoolean()
            )
        }else{
            state.value = it.copy(isGeoChanged = isGeoChanged.toBoolean())
        }
    }
}

suspend fun SessionManager.getBaseUrl(){
    state.value?.let {
        val baseUrl = appDataStoreManager.readValue("BASE_URL")
        // Matches the fallback in getSessionValues, so an empty stored base URL is treated like a
        // missing one and both give the default host.
        if(!baseUrl.isNullOrEmpty()){
            state.value = it.copy(
                baseUrl = baseUrl
            )
        }else{
            state.value = it.copy(baseUrl = "https://api.flyer-offers.example")
        }
    }
}
