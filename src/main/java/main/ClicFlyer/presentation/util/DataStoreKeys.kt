/*
 * Gathers string constants named for preferences, session state, tutorials, analytic events,
 * request and result pairs, and the literal text of several network error messages. All members
 * sit in one companion object, so they are reached through the class name without an instance.
 * Most are const vals, whose text is inlined wherever they are used. A few are plain vars that
 * hold mutable values, which every reader in the process shares and which last only until the
 * process ends.
 */
package main.ClicFlyer.presentation.util

/**
 * Has no instance members; everything lives in the companion below.
 */
class DataStoreKeys {

    companion object {

        /**
         * The value differs from the identifier (PREFERENCE_NAME_NETWORK versus
         * PREFERENCE_NETWORK), so search stored data by the string, not the constant name.
         */
        const val PREFERENCE_NETWORK = "PREFERENCE_NAME_NETWORK"
        const val PREFERENCE_NETWORK_BASE_URL = "PREFERENCE_NETWORK_BASE_URL"

        const val STORES = "Stores"
        const val FLYERS = "Flyers"
        const val COUPONS = "Coupons"
        const val SHOPPING_VIEW_BY_FILTER = "SHOPPING_VIEW_BY_FILTER"

        /**
         * Keys with the main.ClicFlyer. prefix and keys without it are simply different strings.
         * If a key's text changes, anything saved under the old text is no longer reached through
         * that key.
         */
        const val LOGIN_TYPE = "main.ClicFlyer.LOGIN_TYPE"

        /**
         * These lowercase identifiers are ordinary constants, and each value equals its name.
         */
        const val userid = "userid"
        const val password = "password"
        const val user_email = "user_email"
        const val country_id = "country_id"
        const val country_name = "country_name"
        const val country_name_arabic = "country_name_arabic"
        const val country_code = "country_code"
        const val city_id = "city_id"
        const val city_name = "city_name"
        const val city_name_arabic = "city_name_arabic"
        /**
         * The identifier is uppercase but the value is lowercase.
         */
        const val ISPREMIUM = "ispremium"
        const val UniqueId = "UniqueId"
        const val BASE_URL = "BASE_URL"
        const val BASE_DOMAIN_URL = "BASE_DOMAIN_URL"
        /**
         * This is a var, not a const, so it can be reassigned at runtime and every later reader
         * sees the new value. It holds a relative path with no host or leading slash.
         */
        var LIVE_SEARCH_API_END_POINT: String = "ClicFlyerAPI/GetAzureGlobalSearchOffers"

        const val APP_STATE = "APP_STATE"
        const val FILE_SAVE_TIME = "fileSaveTime"
        /**
         * Starts empty and is kept only in memory, and nothing in this class saves it.
         */
        var COUNTRY_LIST: String = ""
        const val BetterStackKey = "BetterStackKey"
        const val IsBetterStack = "IsBetterStack"
        const val API_UPDATE_TIME = "apiUpdateTime"

        /**
         * The success code is the string "0", not a number, so it must be compared as text.
         */
        const val WEBSERVICE_SUCCESS = "0"

        /**
         * Each analytic event key's value equals its name.
         */
        const val OFFER_CLICKSaveAnalyticEvent = "OFFER_CLICKSaveAnalyticEvent"
        const val RETAILER_CLICKSaveAnalyticEvent = "RETAILER_CLICKSaveAnalyticEvent"
        const val BANNERIMAGE_CLICKSaveAnalyticEvent = "BANNERIMAGE_CLICKSaveAnalyticEvent"
        const val BANNERIMAGE_VIEWSaveAnalyticEvent = "BANNERIMAGE_VIEWSaveAnalyticEvent"
        const val FLYER_CLICKSaveAnalyticEvent = "FLYER_CLICKSaveAnalyticEvent"
        const val FLYER_PAGE_CLICKSaveAnalyticEvent = "FLYER_PAGE_CLICKSaveAnalyticEvent"
        const val SEARCH_ICON_CLICKSaveAnalyticEvent = "SEARCH_ICON_CLICKSaveAnalyticEvent"
        const val ADD_CARTSaveAnalyticEvent = "ADD_CARTSaveAnalyticEvent"
        const val APP_LAUNCHSaveAnalyticEvent = "APP_LAUNCHSaveAnalyticEvent"
        const val RETAILER_FLYER_TABSaveAnalyticEvent = "RETAILER_FLYER_TABSaveAnalyticEvent"

        const val BANNER_HOME_PAGE = "BannerHomePage"

        /**
         * lat and long are in-memory vars that start at 0.0, so a reader cannot tell an unassigned
         * coordinate from a real 0.0 position.
         */
        var lat: Double = 0.0
        var long: Double = 0.0

        const val ON_BOARDING_INFO: String = "ON_BOARDING_INFO"
        const val IS_LOGIN: String = "main.ClicFlyer.IS_LOGIN"
        const val OFFER_DELETED_CART: String = "OFFER_DELETED_CART"

        const val language: String = "language"
        /**
         * These are ISO 639-1 codes for English and Arabic.
         */
        const val LANGUAGE_TYPE_ENGLISH = "en"
        const val LANGUAGE_TYPE_ARABIC = "ar"

        /**
         * Holds display-style text with a space and capitals rather than a key-style token.
         */
        const val ALL_OFFERS: String = "All Offers"
        const val FCM_TOKEN: String = "FCM_TOKEN"
        const val RECENT_SEARCH: String = "main.ClicFlyer.RECENT_SEARCH"

        const val NEW_FLYER: String = "main.ClicFlyer.NEW_FLYER"
        const val OFFER_EXPIRY: String = "main.ClicFlyer.OFFER_EXPIRY"
        const val ALARM_TIME: String = "main.ClicFlyer.ALARM_TIME"
        const val ALARM_TIME_STAMP: String = "main.ClicFlyer.ALARM_TIME_STAMP"
        const val IS_ALARM_ON: String = "main.ClicFlyer.IS_ALARM_ON"
        const val IS_ALARM_NOTIFICATION: String = "main.ClicFlyer.IS_ALARM_NOTIFICATION"

        const val NOTIFICATION_HEADER: String = "main.ClicFlyer.NOTIFICATION_HEADER"

        /**
         * Starts empty and is shared in memory by every reader in the process.
         */
        var AD_FETCH_TIMES_FOR_PRE_FETCH_BANNER_ADS: String = ""
        /**
         * A nullable var whose default is a key-like string; assigning null or any other value
         * changes it for every later reader.
         */
        var AD_PRE_FETCH_BANNER_AD_ID: String? = "main.ClicFlyer.AD_PRE_FETCH_BANNER_AD_ID"

        /**
         * A process-wide flag that starts false and is false again after each process restart.
         */
        var isUserChangedDistance: Boolean = false

        const val IS_GEO_CHANGED: String = "isGeoChanged"

        /**
         * The CART_ and FILTER_ constants come in request and result pairs, with separate text for
         * each side.
         */
        const val CART_REQUEST_KEY: String = "CART_REQUEST_KEY"

        const val CART_RESULT_KEY: String = "CART_RESULT_KEY"
        const val FILTER_REQUEST_KEY: String = "FILTER_REQUEST_KEY"
        const val FILTER_RESULT_KEY: String = "FILTER_RESULT_KEY"
        const val FILTER_CHANGED: String = "FILTER_CHANGED"


        const val TRENDING_FRAGMENT_TUTORIAL: String = "TRENDING_FRAGMENT_TUTORIAL"

        /**
         * The value matches the identifier exactly as it is spelled.
         */
        const val TENDING_VIEW_ALL_TUTORIAL: String = "TENDING_VIEW_ALL_TUTORIAL"
        const val CATEGORY_DETAIL_FRAGMENT_TUTORIAL = "CATEGORY_DETAIL_FRAGMENT_TUTORIAL"


        const val SEARCH_OFFER_LIST_PAGE_TUTORIAL: String = "SEARCH_OFFER_LIST_PAGE_TUTORIAL"

        const val SHOPPING_LIST_OFFER_LIST_PAGE_TUTORIAL: String =
            "SHOPPING_LIST_OFFER_LIST_PAGE_TUTORIAL"
        const val TRENDING_DETAIL_VIEW_PAGER = "TRENDING_DETAIL_VIEW_PAGER"

        const val RETAILER_VIEW_ALL_TUTORIAL: String = "RETAILER_VIEW_ALL_TUTORIAL"
        const val FLYER_FRAGMENT_TUTORIAL = "FLYER_FRAGMENT_TUTORIAL"

        const val SIMILAR_VIEW_ALL_TUTORIAL: String = "SIMILAR_VIEW_ALL_TUTORIAL"

        const val SHARED_OFFER_TUTORIAL: String = "SHARED_OFFER_TUTORIAL"

        const val OFFLINE_SHOP_DATA_PRESENT: String = "OFFLINE_SHOP_DATA_PRESENT"
        const val LOCATION_PERMISSION_NEVER_BEEN_ASKED: String =
            "LOCATION_PERMISSION_NEVER_BEEN_ASKED"
        const val DO_NOT_SHOW_LOC_CUSTOM_POPUP: String = "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
        const val IS_APP_EXIT_BY_BACK_PRESS: String = "IS_APP_EXIT_BY_BACK_PRESS"
        const val SHOWN_SLIDER_TOAST: String = "SHOWN_SLIDER_TOAST"
        const val IS_SKIP_BUTTON_SHOWN: String = "IS_SKIP_BUTTON_SHOWN"
        const val SESSION_TAB_NAME: String = "main.ClicFlyer.SESSION_TAB_NAME"
        const val SESSION_SCREEN_NAME: String = "main.ClicFlyer.SESSION_SCREEN_NAME"
        const val SESSION_SELECTED_COUNTRY: String = "main.ClicFlyer.SESSION_SELECTED_COUNTRY"
        const val SESSION_SELECTED_COUNTRY_NAME: String = "main.ClicFlyer.SESSION_SELECTED_COUNTRY_NAME"
        const val SESSION_SELECTED_COUNTRY_NAME_LOCAL: String =
            "main.ClicFlyer.SESSION_SELECTED_COUNTRY_NAME_LOCAL"
        const val SESSION_SELECTED_CITY: String = "main.ClicFlyer.SESSION_SELECTED_CITY"
        const val SESSION_SELECTED_CITY_NAME: String = "main.ClicFlyer.SESSION_SELECTED_CITY_NAME"
        const val SESSION_SELECTED_CITY_NAME_LOCAL: String = "main.ClicFlyer.SESSION_SELECTED_CITY_NAME_LOCAL"
        const val SESSION_SET_LOCALE: String = "main.ClicFlyer.SESSION_SET_LOCALE"
        const val SESSION_CHOSEN_LANGUAGE: String = "main.ClicFlyer.SESSION_CHOSEN_LANGUAGE"
        const val SESSION_SET_SKIP_CLICK: String = "main.ClicFlyer.SESSION_SET_SKIP_CLICK"
        /**
         * Holds the text of an HTTP 403 Forbidden status line.
         */
        const val USER_NOT_FOUND: String = "HTTP 403 Forbidden"

        /**
         * Holds the full text of a host-resolution failure for one fixed host, so it equals only
         * that exact message.
         */
        const val NO_INTERNET_EXCEP: String =
            "Unable to resolve host \"service.example\": No address associated with hostname"

        /**
         * A single lowercase word, much shorter than the other network error texts.
         */
        const val TIMEOUT_INTERNET_EXCEP = "timeout"
        /**
         * Connection-failure text that names a host together with an address and port.
         */
        const val FAILED_INTERNET_EXCEP_1: String =
            "Failed to connect to service.example/203.0.113.10:443"

        /**
         * Holds the same text as FAILED_INTERNET_EXCEP_1.
         */
        const val FAILED_INTERNET_EXCEP_2: String =
            "Failed to connect to service.example/203.0.113.10:443"

        /**
         * Starts with lowercase "failed", while the next constant is the same text capitalised.
         * Kotlin equality and contains are case-sensitive by default, so the two cover different
         * messages.
         */
        const val FAILED_INTERNET_EXCEP_3: String = "failed to connect to service.example"
        const val FAILED_INTERNET_EXCEP_4: String = "Failed to connect to service.example"
        /**
         * This is a prefix of FAILED_INTERNET_EXCEP_1, _2 and _4, so any text containing one of
         * those also contains this one.
         */
        const val FAILED_INTERNET_EXCEP_5: String = "Failed to connect"

        /**
         * Holds one complete connect message with both endpoints, their ports and the elapsed
         * time, so only a message identical down to the ports equals it.
         */
        const val RETRY_INTERNET_EXCEP: String =
            "failed to connect to service.example/203.0.113.10 (port 443) from /192.168.26.250 (port 47326) after 10000ms"

        /**
         * The PREVIOUS_AUTH_ keys name email, password, unique id, user id and remember-password
         * as separate entries.
         */
        const val PREVIOUS_AUTH_USER_EMAIL: String =
            "main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL"
        const val PREVIOUS_AUTH_USER_PASSWORD: String =
            "main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD"

        const val PREVIOUS_AUTH_UNIQUE_ID: String =
            "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID"
        const val PREVIOUS_AUTH_USER_ID: String =
            "main.ClicFlyer.PREVIOUS_AUTH_USER_ID"

        const val PREVIOUS_AUTH_REMEMBER_PASSWORD: String =
            "main.ClicFlyer.PREVIOUS_AUTH_REMEMBER_PASSWORD"


        const val OLD_PREF_PACKAGE_NAME_1 = "userdetails1" // user details
        const val OLD_PREF_PACKAGE_NAME_2 = "clicflyerpref"

        /**
         * The token and its expiry use separate keys, and so do the refresh token and its expiry.
         */
        const val AUTH_JWT_TOKEN: String = "main.ClicFlyer.AUTH_JWT_TOKEN"
        const val AUTH_JWT_TOKEN_EXPIRY: String = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY"
        const val AUTH_JWT_REFRESH_TOKEN: String = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN"
        const val AUTH_JWT_REFRESH_TOKEN_EXPIRY: String =
            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY"


        const val EXCEPTION: String = "exception"
        const val EXCEPTION_MESSAGE: String = "exception messgage"

        /**
         * Human-readable labels with spaces and capitals rather than key-style tokens.
         */
        const val ADDSTORE = "Add Store"
        const val REMOVESTORE = "Remove Store"
        const val REMOVEOFFER = "Remove Offer"
        const val ADDOFFER = "Add Offer"

        /**
         * The enabled and disabled cases use two distinct texts rather than one key.
         */
        const val IS_USER_INPUT_ENABLED: String = "isUserInputEnabled"
        const val IS_USER_INPUT_DISABLED: String = "isUserInputDisabled"

        const val CONSENT_TIMESTAMP_KEY: String = "consent_timestamp"

        /**
         * Each value equals its name.
         */
        const val JWT_TOKEN_EXPIRED: String = "JWT_TOKEN_EXPIRED"
        const val JWT_REFRESH_TOKEN_EXPIRED: String = "JWT_REFRESH_TOKEN_EXPIRED"

        /**
         * Starts empty and is kept only in memory for the life of the process.
         */
        var SELECTED_RADIUS: String = ""

        /**
         * Both values are lowercase.
         */
        const val GENDER_MALE = "male"
        const val GENDER_FEMALE = "female"

        /**
         * Uses the main.ClicFlyer. prefix like the session and auth keys.
         */
        const val DATA_SAVER = "main.ClicFlyer.DATA_SAVER"
    }
}
