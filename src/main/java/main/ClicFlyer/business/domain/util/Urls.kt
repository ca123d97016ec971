/*
 * Gathers server endpoint strings in one singleton. Most are relative paths under api/, while
 * BASE_URL and the two localization zip entries are full URLs. Every entry is a compile-time
 * constant except SEARCH_END_POINT and GET_SEARCH_OFFER, which are mutable. GET_SEARCH_OFFER is
 * built from BaseApplication.getApp()!! when the object initialises, so the application must exist
 * before either var is first read.
 */
package main.ClicFlyer.business.domain.util

import main.ClicFlyer.presentation.BaseApplication

object Urls {
    /**
     * Kotlin inlines const val members into call sites at compile time, so reading them does not
     * initialise Urls. Only touching SEARCH_END_POINT or GET_SEARCH_OFFER runs the initialiser and
     * its BaseApplication.getApp()!! call.
     */
    const val BASE_URL = "https://api.offers.example"

    const val ON_SCREEN_PERMISSION_FOR_GOOGLE_ADS =
        "api/ClicFlyerAppPermission/OnScreenPermissionForGoogleAds"

    /**
     * This absolute URL on a separate static host is identical to
     * STRING_RESOURCE_DOWNLOAD_ZIP_PATH, so either name reaches the same zip.
     */
    const val GET_LOCALIZED_STRINGS =
        "https://static.offers.example/localizations/android/languages.zip"

    /**
     * UPDATE_ACCOUNT, UPDATE_PASSWORD and GET_ACCOUNT share a lowercase api/account prefix rather
     * than the api/UserAPI prefix used by LOGIN and the other user calls.
     */
    const val UPDATE_ACCOUNT = "api/account/properties/update"

    /**
     * Unlike the neighbouring paths, this one ends with a slash, so any suffix appended to it
     * lands after that slash.
     */
    const val UPDATE_PASSWORD = "api/account/change_password/"

    const val GET_ACCOUNT = "api/account/properties"

    /**
     * GET_SEARCH_OFFER below does not read this var. Its suffix comes from BaseApplication's
     * newSearchEndPoint when Urls is first touched. So reading any member of Urls requires
     * BaseApplication.getApp() to be non-null, or the !! throws NullPointerException. A later
     * change to the search endpoint does not reach GET_SEARCH_OFFER unless it is reassigned.
     */
    var SEARCH_END_POINT = "GetAzureGlobalSearchOffersV2"

    // same api is use for get search offer  with different end point
    var GET_SEARCH_OFFER: String = "api/ClicFlyerAPI/" + BaseApplication.getApp()!!.newSearchEndPoint

    const val GET_COUPON = "api/ClicFlyerAPI/GetCouponRetailers_V2"
    const val GET_COUPON_DETAIL = "api/ClicFlyerAPI/GetCouponDetail_V0"
    const val GET_SUGGESTION = "api/ClicFlyerAPI/GetAzureSearchSuggestion"
    /**
     * This is the V2 sibling of GET_SUGGESTION. Both stay defined, so changing one does not affect
     * callers of the other.
     */
    const val GET_SUGGESTION_NEW = "api/ClicFlyerAPI/GetAzureSearchSuggestionV2"


    const val GET_CATEGORIES = "api/ClicFlyerAPI/GetCategories"
    const val GET_HOME_TAB = "api/ClicFlyerAPI/GetHomeBubbleTabV2"
    const val GET_BANNER_OFFER = "api/ClicFlyerAPI/GetAzureBannerSearchOffers_V1"
    /**
     * This has the same path as GET_FLYER_OFFER, so two names reach one endpoint, and editing
     * either constant makes them diverge.
     */
    const val GET_TRENDING = "api/ClicFlyerAPI/GetFlyerOffersSort_V2"
    const val BANNER_DETAIL = "api/ClicFlyerAPI/GetBannerDetails_v2"

    const val GET_TRENDING_DETAIL = "api/ClicFlyerAPI/GetOfferDetail_V1"

    const val GET_STORE = "api/ClicFlyerAPI/GetRetailerStoresWithBanner"
    const val GET_STORE_DETAILS = "api/ClicFlyerAPI/GetRetailerStoreDetailsV1"
    const val GET_FLYER_STORE = "api/ClicFlyerAPI/GetStoresByFlyerIdV1"

    const val CATEGORY_FILTER_ALL_OFFERS = "api/ClicFlyerAPI/GetCategoriesWithOfferCountByRetailers"
    const val RETAILER_FILTER_ALL_OFFERS = "api/ClicFlyerAPI/GetRetailersWithOfferCountByCatgories"

    const val GET_FLYER = "api/ClicFlyerAPI/GetFlyersWithBannerV1"
    const val GET_FLYER_OFFER = "api/ClicFlyerAPI/GetFlyerOffersSort_V2"
    const val FLYER_DETAIL_PAGES = "api/ClicFlyerAPI/GetFlyerPagesV1"

    const val VERIFY_EMAIL = "api/UserAPI/VerifyEmailAddress"
    const val LOGIN = "api/UserAPI/UserLoginV3"
    const val GET_NOTIFICATION_PREFERENCE = "api/UserAPI/GetNotificationPreference"
    const val GET_CUSTOMER_PROFILE_URL = "api/UserAPI/GetCustomerProfile"
    const val RESEND_ACCOUNT_ACTIVATION_LINK = "api/UserAPI/ResendAccountActivationLink"
    const val DELETE_CUSTOMER_ACCOUNT = "api/UserAPI/DeleteCustomerAccount"
    const val FORGOT_PASSWORD = "api/UserAPI/ForgotPassword"
    const val GET_CUSTOMER_SETTINGS = "api/UserAPI/GetCustomerSettings_V1"
    const val REGISTER_USER_V1 = "api/UserAPI/RegisterUserV3"
    const val REGISTRATION_SOCIAL_MEDIA = "api/UserAPI/RegisterViaSocialMediaV3"
    const val GET_SHARE_OFFER_BY_TOKEN_URL = "api/ClicFlyerAPI/GetShareOfferByToken_V1"
    const val PROFILE_UPDATE_URL = "api/UserAPI/ProfileUpdate"
    const val ChangePassword_URL = "api/UserAPI/ChangePasswordV3"

    const val AddDeviceToken_V1_URL = "api/ClicFlyerAPI/AddDeviceToken_V1"
    const val UserFeedBack_URL = "api/UserAPI/UserFeedBack"

    // Country City API
    const val GetCountryCityV1_URL = "api/ClicFlyerAPI/GetCountryCityLanguageV1"
    /**
     * This V2 path sits alongside GetCountryCityV1_URL, and both remain available as separate
     * constants.
     */
    const val GetCountryCityLanguageV2 = "api/ClicFlyerAPI/GetCountryCityLanguageV2"

    const val CHOOSE_RETAILER = "api/ClicFlyerAPI/GetRetailerStoresCountV1"

    //choose store
    const val GET_RETAILER_STORES = "api/ClicFlyerAPI/GetRetailerStoresV1"

    // apis for Home ui
    const val GET_APP_SETTINGS_DATA = "api/UserAPI/GetAppSettingsData"
    const val GET_RETAILER = "api/ClicFlyerAPI/GetHomeRetailers_V3"
    const val GET_FAV_STORE = "api/ClicFlyerAPI/GetFavoriteStores"

    const val DELETE_ALL_EXPIRED_OFFERS = "api/ClicFlyerAPI/DeleteAllExpiredOffers"
    const val DELETE_ALL_SAVED_OFFERS = "api/ClicFlyerAPI/DeleteAllSavedOffers"
    const val SAVE_OFFER = "api/ClicFlyerAPI/SaveOffer"

    const val REMOVE_OFFER = "api/ClicFlyerAPI/RemoveOffer"

    const val SAVE_STORE = "api/ClicFlyerAPI/AddFavoriteStores"
    const val ADD_FAV = "api/ClicFlyerAPI/AddFavoriteRetailer"
    const val REMOVE_FAV = "api/ClicFlyerAPI/RemoveFavoriteRetailer"
    const val REMOVE_STORE = "api/ClicFlyerAPI/RemoveFavoriteStores"
    const val SaveAnalyticsActivity_URL = "api/ClicFlyerAPI/SaveAnalyticsActivity"
    /**
     * This has the same path as AddItemsInShoppingList_V1_URL further down, so the two constants
     * resolve to one endpoint.
     */
    const val ADD_ITEMS_IN_SHOPPINGLIST_V1 = "api/ClicFlyerAPI/AddItemsInShoppingList_V1"


    const val GetShareOfferLink_URL = "api/ClicFlyerAPI/GetShareOfferLink"
    const val GetShoppingListWithSavedOffers_URL =
        "api/ClicFlyerAPI/GetShoppingListWithSavedOffers"
    const val GetSimilarOffers_URL = "api/ClicFlyerAPI/GetSimilarOffers_V1"

    /**
     * This duplicates GET_LOCALIZED_STRINGS and is again a full URL rather than a path relative to
     * BASE_URL.
     */
    const val STRING_RESOURCE_DOWNLOAD_ZIP_PATH =
        "https://static.offers.example/localizations/android/languages.zip"

    // REMOVE SHOPPING LIST (SectionWise)
    const val RemoveShoppingListSectionWise_URL = "api/ClicFlyerAPI/RemoveShoppingListSectionWise"
    // Offers URLs
    const val GetSubCategories_URL = "api/ClicFlyerAPI/GetSubCategories"

    // Shopping List
    const val GetAllShareOfferLink_URL = "api/ClicFlyerAPI/GetAllShareOfferLink"
    const val GetShareShoppingListLink_URL = "api/ClicFlyerAPI/GetShareShoppingListLink"
    /**
     * This plural path is distinct from REMOVE_OFFER, and each name maps to its own server path.
     */
    const val RemoveOffers_URL = "api/ClicFlyerAPI/RemoveOffers"

    //Sync Shopping List
    const val SYNC_SHOPPING_LIST_DATA_OFFLINE_TO_ONLINE =
        "api/ClicFlyerAPI/SyncShoppingListDataOfflineToOnline"

    const val GET_AZURE_ITEMS = "api/ClicFlyerAPI/GetAzureItems"
    const val AddItemsInShoppingList_V1_URL = "api/ClicFlyerAPI/AddItemsInShoppingList_V1"
    const val UpdateShoppingCartOfferQty_URL = "api/ClicFlyerAPI/UpdateShoppingCartOfferQty"

    const val CheckUncheckItemInShoppingList_V1_URL =
        "api/ClicFlyerAPI/CheckUncheckItemInShoppingList_V1"
    const val UpdateCommentInShoppingList_URL = "api/ClicFlyerAPI/UpdateCommentInShoppingList"
    const val UpdateReminderInShoppingList_URL = "api/ClicFlyerAPI/UpdateReminderInShoppingList"
    const val RemoveItemsFromShoppingList_V1_URL =
        "api/ClicFlyerAPI/RemoveItemsFromShoppingList_V1"

    // Inapp Purchase
    const val GetInAppProducts_URL = "api/InAppPurchase/GetInAppProducts"
    const val PurchaseSubscriptionDetailSubmit_URL =
        "api/InAppPurchase/PurchaseSubscriptionDetailSubmit"

    // JWT Token
    const val GenerateJWToken = "api/Account/Token"
    /**
     * These two use api/Account with a capital A, while GET_ACCOUNT and its neighbours use
     * lowercase api/account. URL paths are case-sensitive, so the spellings are not
     * interchangeable.
     */
    const val RefreshJWToken = "api/Account/RefreshToken"

    /**
     * Separate country and city paths exist in addition to the GetCountryCityLanguage ones, and
     * each constant names its own endpoint.
     */
    const val GET_COUNTRIES = "api/ClicFlyerAPI/GetCountries"
    const val GET_CITIES_BY_COUNTRY = "api/ClicFlyerAPI/GetCitiesByCountry"
}
