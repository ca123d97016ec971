/*
 * Holds the app's shared constants in one companion object: network timeouts and base addresses,
 * screen and fragment tags, analytics event and parameter names, Bundle, intent and push-payload
 * keys, notification channel settings, English and Arabic label pairs, and link prefixes. Most
 * members are const val, so the compiler copies their values into every place that uses them. Nine
 * members are var and act as process-wide mutable state that any caller can read or change, and
 * they go back to their initial values when the process restarts. Several names hold the same
 * string, so code that compares these strings cannot tell such names apart.
 */
package main.ClicFlyer.business.domain.util

/**
 * The class has no members of its own; everything is reached through the companion as
 * Constants.NAME.
 */
class Constants {

    /**
     * const val members here compile to static final fields on Constants, so Java reads them as
     * Constants.NAME. The var and plain val members are instead reached from Java through getters
     * and setters on Constants.Companion.
     */
    companion object{
        /**
         * Both timeouts carry the L suffix, so they are Long and can be passed straight to APIs
         * that take a Long. The unit they stand for is set by whichever API receives them.
         */
        const val NETWORK_TIMEOUT = 6000L
        const val CACHE_TIMEOUT = 2000L
        const val API = "api/"
        /**
         * The string template runs at compile time because API is itself const, giving the host
         * followed by api/. The trailing slash lets relative endpoint paths be appended directly.
         * The host is written out again here rather than taken from URI, so a host change has to
         * be made in both places.
         */
        const val BASE_URL = "https://deals-app.example/"+"$API"
        const val AUTH_TOKEN = "YOUR_AUTH_TOKEN"

        /**
         * PAGE_SIZE is the String "12", while PAGINATION_PAGE_SIZE further down is the Int 10. The
         * two are independent, so changing one leaves the other unchanged.
         */
        const val PAGE_SIZE = "12"
        const val MODE = "MODE"
        const val ALL = "ALL"
        const val URI = "https://deals-app.example/"
        /**
         * CATEGORIES ends in a slash so it can be joined into a path; CATEGORIES_SCREEN has no
         * slash. RETAILERS and RETAILERS_SCREEN hold the same string, and so do COUPON and
         * COUPONS_SCREEN.
         */
        const val CATEGORIES = "categories/"
        const val CATEGORIES_SCREEN="categories"
        const val RETAILERS = "retailers"
        const val RETAILERS_SCREEN = "retailers"
        const val COUPON = "coupons"
        const val COUPONS_SCREEN = "coupons"
        const val SEARCH = "Search"
        /**
         * These login type values are sent or compared exactly as written, so the Google value
         * stays googleplus whatever the constant is called.
         */
        const val LOGIN_TYPE_FACEBOOK="facebook"
        const val LOGIN_TYPE_GOOGLE="googleplus"
        /**
         * The three user property names differ only in their suffix; any code that reads these
         * properties back must use the same exact spelling.
         */
        const val LANGUAGE_CODE_USER_PROPERTY="LanguageCode"
        const val COUNTRY_ID_USER_PROPERTY="CountryId"
        const val CITY_ID_USER_PROPERTY="CityId"
        const val APP_NAME="DealsApp"
        const val SEARCH_SCREEN="SearchScreen"
        const val HOME_SCREEN="Homescreen"


        const val PUSH = "push"
        /**
         * APP_LAUNCH_COUPON holds COUPON_CLICK, the same string as the COUPON_CLICK constant
         * further down. An event logged under either name therefore looks identical.
         */
        const val APP_LAUNCH_COUPON = "COUPON_CLICK"
        const val COUPON_NAME = "couponName"
        //HOME PAGE Constants
        const val HOME_PAGE="HOME_PAGE"
        const val FLYER_PAGE_CLICK="FLYER_PAGE_CLICK"
        /**
         * The value contains a space and does not match the constant's name; only the value
         * reaches consumers.
         */
        const val RETAILER_STORE_LIST_PAGE="RETAILER DETAIL"
        const val SHARETHEAPP="ShareTheApp"

        /*notification inbox */
        const val notification_inbox_en ="Notification Inbox"
        /**
         * Each _en/_ar pair holds one label in English and in Arabic. Callers pick one half by the
         * current language, so both halves should be edited together.
         */
        const val notification_inbox_ar ="صندوق الإشعارات"

        const val all_tv_en ="ALL"
        const val all_tv_ar ="جميع"

        const val promoted_app_inbox_en ="PROMOTED"
        const val promoted_app_inbox_ar ="المروجة"

        const val coupons_tv_en ="Coupons"
        const val coupons_tv_ar ="قسائم"

        const val no_notifications_received_en ="No notifications received"
        const val no_notifications_received_ar ="لم يتم تلقي أي اشعارات"


        /**
         * device_type is the value android, while DEVICE_TYPE further down is the key devicetype;
         * the two names differ only in letter case.
         */
        const val device_type="android"

        //Event
        const val APP_LAUNCH = "APP_LAUNCH"
        const val LOGIN_CLICK = "LOGIN_CLICK"
        const val BANNERVIDEO_CLICK = "BANNERVIDEO_CLICK"
        const val BANNERIMAGE_CLICK = "BANNERIMAGE_CLICK"
        const val BANNERIMAGE_VIEW = "BANNERIMAGE_VIEW"
        const val PROFILE_CLICK = "PROFILE_CLICK"
        const val SEARCH_ICON_CLICK = "SEARCH_ICON_CLICK"
        const val MYOFFER_ICON_CLICK = "MYOFFER_ICON_CLICK"
        const val FILTER_ICON_CLICK = "FILTER_ICON_CLICK"
        const val FILTER_APPLIED = "FILTER_APPLIED"
        const val SHOPPINGLIST_VIEWBY = "SHOPPINGLIST_VIEWBY"
        const val COPY_CODE_CLICK = "COPY_CODE_CLICK"
        const val OFFER_SHARE = "OFFER_SHARE"
        const val FLYER_SHARE = "FLYER_SHARE"
        const val ADD_FAVOURITE = "ADD_FAVOURITE"
        const val REMOVE_FAVOURITE = "REMOVE_FAVOURITE"
        const val BUY_NOW = "BUY_NOW_CLICK"
        const val ARROW_CLICK = "OFFERS_ARROW_CLICK"
        const val DISCOUNT_SLIDER_CLICK = "DISCOUNT_SLIDER_CLICK"
        const val FLYER_CLICK = "FLYER_CLICK"
        /**
         * FLYER_CLICK_EVENT and FLYER_CLICK hold the same string.
         */
        const val FLYER_CLICK_EVENT = "FLYER_CLICK"
        const val STORE_CLICK = "STORE_CLICK"
        const val SAVE_DATA_MODE_TOGGLE_CLICK = "SAVE_DATA_MODE_TOGGLE_CLICK"



        const val GCM_TOKEN=""
        const val APP_VERSION="appversion"
        const val ACTIVITY_ID="activityId"
        const val LANGUAGE="language"
        const val USER_ID="userid"
        const val DEVICE_TYPE="devicetype"


        //Page Size
        const val PAGINATION_PAGE_SIZE=10

        //FilterScreen
        const val CURRENT_RETAILER_FILTERS="CURRENT_RETAILER_FILTERS"
        /**
         * FILTER_SCREEN and the keys after it are plain strings. Whatever puts a value under one
         * of them and whatever reads it back must both use the same constant, or the lookup
         * misses.
         */
        const val FILTER_SCREEN="FILTER_SCREEN"
        const val FROM_SCREEN_FILTER="fromScreenFilter"
        const val SELECTED_SUGGESTION="selected_suggestion"
        const val MAPVIEW="MAPVIEW"
        const val NEAR_BY="NEAR_BY"
        const val IN_STORE_LIST="IN_STORE_LIST"

        //Common Firebase Event Name
        const val CLICK_OPTION="CLICK_OPTION"
        const val CLICK_OPTION_STORE_DETAIL="STOREDETAIL"
        const val ID_STORE="idStore"
        const val CALLING_SCREEN="callingScreen"

        //Login Firebase Event name
        const val UNIQUE_ID="UniqueId"

        //home screen Firebase Event Name
        const val BANNER_OFFER="Banner offer"
        const val OFFER="Offer"
        const val RETAILER="Retailer"
        const val FLYER="Flyer"
        const val CATEGORY = "CATEGORY"
        const val STORE_CARD = "STORECARD"
        const val SHOPPINGLIST_FILTERICON_CLICK = "SHOPPINGLIST_FILTERICON_CLICK"

        //Swipe Action FireBase Event Name
        const val ADD_FAVOURITE_STORE="ADD_FAVOURITE_STORE"
        const val REMOVE_FAVOURITE_STORE="REMOVE_FAVOURITE_STORE"
        const val ADD_CART="ADD_CART"
        const val REMOVE_CART="REMOVE_CART"

        const val CALL="CALL"
        const val WHATSAPP="WHATSAPP"
        const val WEBSITE="WEBSITE"
        const val MAIL="MAIL"

        //Store_Detail Page
        const val FLYER_PAGE_SHARE="FLYER_PAGE_SHARE"
        const val FLYER_VIEW_FRAGMENT="FLYER_VIEW_FRAGMENT"
        const val CATEGORY_FRAGMENT="CategoryFragment"
        const val PREMIUM_CLICK="PREMIUM_CLICK"
        const val FLYER_PAGE_ID  = "flyerpageid"
        const val POSITION_CLICKED  = "Positionclicked"
        /**
         * CALLING_SHARED_OFFER_LIST_PAGE holds the same text as SHARED_OFFER_LIST_PAGE further
         * down.
         */
        const val CALLING_SHARED_OFFER_LIST_PAGE  = "SHARED OFFER LIST PAGE"
        const val SELECT_PAGE  = "selectpage"
        /**
         * FLYERID here, flyerId in FLYER_ID and flyerid in FLYER_IDS are three different keys,
         * because Bundle and map keys are case-sensitive.
         */
        const val FLYER_ID_FIREBASE  = "FLYERID"
        const val FLYER_NAME  = "FLYER_NAME"
        const val RETAILER_NAME_FIRE  = "RETAILER_NAME"
        const val RETAILERID  = "RETAILERID"
        const val STORE_ID_FIREBASE  = "STOREID"


        //VIEWBY
        const val STORES="Stores"
        const val BRANDS="Brands"
        const val ITEMS="Items"

        //Notifications
        const val NOTIFICATION_CLICK="notificationclick"
        const val NEW_FLYER = "newflyer"
        const val DEFAULT_TAB_ID="defaultTabId"


        //FCM
        const val BODY="body"
        const val IMAGEURL="url"
        /**
         * These push-payload keys are matched exactly. ID is uppercase and TYPE is lowercase, so
         * each must be looked up by its constant and not retyped.
         */
        const val ID="ID"
        const val TYPE="type"
        const val LINK="link"

        const val SHARED_OFFERS="SharedOffers"
        const val NEAR_BY_OFFER="nearbyoffer"
        /**
         * FCM_INTENT and the page names after it are plain strings; several of the page names
         * contain spaces.
         */
        const val FCM_INTENT="fcmIntentAppBackground"
        const val ALL_OFFER_LIST_PAGE="ALL OFFER LIST PAGE"
        const val TRENDING="fromTrending"
        const val SEARCH_FRAGMENT="SEARCH_FRAGMENT"
        const val FLYER_FRAGMENT="FlyerFragment"
        const val COUPON_FRAGMENT="CouponFragment"
        const val RETAILER_FRAGMENT="RetailerFragment"
        const val RETAILER_DETAILS_FRAGMENT="RetailerDetailFragment"
        const val FRAGMENT_CATEGORY_DETAIL="CategoryDetailFragment"
        const val SEARCH_OFFER_LIST_PAGE="SEARCH OFFER LIST PAGE"
        const val CATEGORY_HOME_PAGE="CATEGORY HOME PAGE"
        const val COUPON_HOME_PAGE="COUPON HOME PAGE"
        const val RETAILER_HOME_PAGE="RETAILER HOME PAGE"
        const val RETAILER_STORE_DETAIL_PAGE="RETAILER STORE DETAIL PAGE"
        const val TRENDING_HOME_PAGE="TRENDING HOME PAGE"
        /**
         * Same string as CALLING_SHARED_OFFER_LIST_PAGE, so the two cannot be told apart.
         */
        const val SHARED_OFFER_LIST_PAGE="SHARED OFFER LIST PAGE"
        const val RETAILER_OFFER_LIST_PAGE="RETAILER OFFER LIST PAGE"
        const val RETAILER_COUPON_LIST_PAGE="RETAILER COUPON LIST PAGE"
        const val RETAILER_FLYER_LIST_PAGE="RETAILER FLYER LIST PAGE"
        const val FLYER_DETAIL_PAGE="FLYER DETAIL PAGE"
        /**
         * Same string as SHOPPING_LIST_OFFER_LIST_PAGE near the end of the object.
         */
        const val SHOPPINGLIST_OFFER_LIST_PAGE = "SHOPPINGLIST OFFER LIST PAGE"
        const val SIMILAR_OFFER_LIST_PAGE= "SIMILAR OFFER LIST PAGE"
        const val TRENDING_ALL_OFFER_CLICK= "TRENDING_ALL_OFFER_CLICK"
        const val OFFER_STORE_LIST_PAGE= "OFFER_STORE_LIST_PAGE"
        const val SUBCATEGORY_OFFER_LIST_PAGE="SUBCATEGORY OFFER LIST PAGE"

        const val TERM_CONDITION_FRAGMENT="TermConditionFragment"
        const val PRIVACY_FRAGMENT="PrivacyFragment"

        const val SKIP_LOGIN="SKIP_LOGIN"

        const val IS_SHOW_HEADER="isShowTabHeader"

        const val RATE_US_CLICK="RATE_US_CLICK"
        const val FEEDBACK_CLICK="FEEDBACK_CLICK"
        const val ABOUT_US_CLICK="ABOUT_US_CLICK"

        const val AVAILABLE_OFFER_FRAGMENT="AvailableOfferFragment"
        const val AVAILABLE_OFFER_SIMILAR="AvailableOfferSimilar"
        /**
         * CART_AVAILABLE_OFFER_FRAGMENT, like the names near SIMILAR_OFFERS_FRAGMENT further down,
         * holds a from… string rather than a fragment class name such as AvailableOfferFragment.
         */
        const val CART_AVAILABLE_OFFER_FRAGMENT="fromAvailableOffer"
        const val CURRENT_RETAILER_FILTER_COUNT= "CURRENT_RETAILER_FILTER_COUNT"
        /**
         * The trailing-underscore name holds the spaced, capitalized form and the plain name holds
         * the hyphenated lowercase form. They compare unequal, so use the one whose exact text the
         * other side expects.
         */
        const val ONLINE_COUPON_= "Online Coupon"
        const val ONLINE_COUPON= "online-coupon"
        /**
         * This value contains a slash, so it can be appended to a base address as a path.
         */
        const val SHARE_OFFER_INDEX="ShareOffers/Index"
        const val OFFER_ID_="offerid"
        const val FLYER_IDS="flyerid"
        const val RETAILER_IDS="retailerId"
        const val TAG_ID="tagId"
        const val STORE_ID="storeid"
        /**
         * Each of these three prefixes ends in =, so the id or phone number goes right after it.
         * For example, PLAY_STORE_LINK followed by a package name gives that package's store page,
         * and MARKET_DETAILS_LINK uses the market scheme to open the same page in the store app.
         */
        const val PLAY_STORE_LINK="https://play.google.com/store/apps/details?id="
        const val MARKET_DETAILS_LINK="market://details?id="
        const val WHATS_APP_URL="https://api.whatsapp.com/send?phone="
        const val COUNTRY_EN="Country"
        const val COUNTRY_AR="الدولة"
        const val CITY_EN="City"
        const val CITY_AR="المدينة"
        const val LANGUAGE_EN="Language"
        const val LANGUAGE_AR="اللغة"
        /**
         * A mutable, nullable String that is shared across the process, so readers must handle
         * null as well as whatever another caller last stored.
         */
        var COUNTRY_LIST: String? = ""
        const val LOGOUT_CLICK="LOGOUT_CLICK"

        //Event Names
        const val ALL_OFFER_FRAGMENT="AllofferFragment"
        const val HOME_FRAGMENT="HomeFragment"
        const val CHANGE_LOCATION_FRAGMENT="changeLocationFragment"
        const val CURRENT_LOCATION_FRAGMENT="currentLocationFragment"
        /**
         * These screen names mix spaced titles with camelCase and snake_case tags; each is used
         * exactly as written.
         */
        const val MY_OFFERS="My Offers"
        const val FRAGMENT_PREMIUM="fragment_Premium"
        const val FRAGMENT_FEEDBACK="fragment_feedback"
        const val FRAGMENT_FLYERS="Flyers"
        const val FRAGMENT_ALL_OFFERS="All Offers"
        const val FRAGMENT_VIDEO_PLAYER="videoPlayerFragment"
        const val FRAGMENT_SEARCH="searchFragment"
        const val FRAGMENT_SETTINGS="Settings"
        const val FRAGMENT_LOGIN="Login Screen"
        const val FRAGMENT_ABOUT_US="About Us"
        const val FRAGMENT_PROFILE="fragment_profile"
        const val FRAGMENT_TRENDING_DETAIL="fragment_trending_detail"
        const val FRAGMENT_ON_BOARDING="fragment_OnBoarding"
        const val FRAGMENT_COUPON_DETAIL="fragment_coupon_detail"
        const val TRENDING_FRAGMENT="TrendingFragment"
        const val MY_PROFILE="my-profile"

        //Nearby Events

        const val NEARBY_HOME_SCREEN="NEARBY_HOME_SCREEN"
        const val NEARBY_MAPVIEW_ZOOM="NEARBY_MAPVIEW_ZOOM"
        const val NEARBY_MAPVIEW_SWIPE="NEARBY_MAPVIEW_SWIPE"
        const val NEARBY_MAPVIEW_FULLSCREENVIEW="NEARBY_MAPVIEW_FULLSCREENVIEW"
        const val NEARBY_MAPVIEW_SHOWMYLOCATION="NEARBY_MAPVIEW_SHOWMYLOCATION"
        const val NEARBY_SET_MAPVIEW_MYLOCATION="NEARBY_SET_MAPVIEW_MYLOCATION"
        const val STORE_DETAIL="Store detail"
        const val BUY_ONLINE_FRAGMENT="BuyOnlineFragment"
        const val RETAILER_COUPONS_FRAGMENT="RetailerCouponsFragment"
        const val NEARBY_DISTANCE_FILTER_CLICK="NEARBY_DISTANCE_FILTER_CLICK"
        const val NEARBY_CONFIRM_LOCATION="NEARBY_CONFIRM_LOCATION"
        const val NEARBY_CHANGE_LOCATION="NEARBY_CHANGE_LOCATION"
        const val NEARBY_LOCATION_THREEDOTS_CLICK="NEARBY_LOCATION_THREEDOTS_CLICK"
        const val NEARBY_LOCATiON_SEARCH_SCREEN="NEARBY_LOCATION_SEARCH_SCREEN"
        const val NEARBY_RETAILER_SEARCH_INTENT="NEARBY_RETAILER_SEARCH_INTENT"
        const val NEARBY_RETAILER_SELECT_RETAILER="NEARBY_RETAILER_SELECT_RETAILER"
        const val NEARBY_RETAILER_FILTER_CANCEL="NEARBY_RETAILER_FILTER_CANCEL"
        const val NEARBY_RETAILER_FILTER_APPLY="NEARBY_RETAILER_FILTER_APPLY"
        const val NEARBY_RETAILER_FILTER_CLICK="NEARBY_RETAILER_FILTER_CLICK"

        //PUSH
        const val SHOPPING_LIST="shoppingList"
        const val IS_FROM_PUSH="isFromPush"
        const val SEARCH_TEXT="searchtext"
        const val SEARCH_TEXT_PUSH="searchTextPush"
        const val LINKED_ID_PUSH  = "linkidPush"
        const val TYPE_PUSH  = "typePush"

        //Nearby Push Intents

        const val IS_NEAR_BY = "isNearBy"
        /**
         * LAT_LANG and IS_NEAR_BY are keys only; what is stored under them is chosen by the
         * caller.
         */
        const val LAT_LANG="latLang"
        const val NEARBY_APPLY_DISTANCE_FILTER="NEARBY_APPLY_DISTANCE_FILTER"

        /**
         * A prefix ending in loc:, to which a latitude, a comma and a longitude are appended. For
         * example, appending 12.5,45.25 yields a map query for that point.
         */
        const val GOOGLE_MAP_URL="http://maps.google.com/maps?q=loc:"
        const val MESSAGE="message"

        //FCM and Notification Channel
        const val CHANNEL_ID="my_channel_01"

        /*clevertap*/
        const val CT_SCREEN_NAME = "ctScreenName"
        /**
         * The key is looked up in the push payload exactly as written.
         */
        const val CT_DEEP_LINK = "wzrk_dl"

        /*clevertap notification channel*/
        const val CT_CHANNEL_ID_GENERAL = "General"
        const val CT_CHANNEL_ID_RETAILER = "Retailer"
        const val CT_CHANNEL_ID_CATEGORY = "Category"
        const val CT_CHANNEL_ID_COUPONS = "Coupons"


        /**
         * Channel names and descriptions are the text the user sees; unlike the IDs above, they
         * can be changed without creating a new channel.
         */
        const val CT_CHANNEL_GENERAL_NAME = "General"
        const val CT_CHANNEL_GENERAL_NAME_DESCRIPTION ="Daily updates just for you"

        const val CT_CHANNEL_RETAILER_NAME = "Retailer"
        const val CT_CHANNEL_RETAILER_DESCRIPTION ="your favorite Retailer updates"

        const val CT_CHANNEL_CATEGORY_NAME = "Category"
        const val CT_CHANNEL_CATEGORY_DESCRIPTION ="your interest based category offer updates"

        const val CT_CHANNEL_COUPONS_NAME = "Coupons"
        const val CT_CHANNEL_COUPONS_NAME_DESCRIPTION ="Discount Coupons & Deals"


        const val IS_FILTER_DEPENDENT="isFilterDependent"
        const val IS_TOGGLE_ENABLED="isToggleEnable"
        const val BUY_NOW_TOGGLE="buy_now_toggle"

        /**
         * A process-wide flag that starts false; any caller may flip it, and it returns to false
         * when the process restarts.
         */
        var isBetterStackEnabled=false

        const val SIMILAR_OFFERS_FRAGMENT="fromSimilarOffers"
        const val TRENDING_OFFERS_FRAGMENT="fromTrendingOffers"
        const val RETAILER_DETAIL_FRAGMENT="fromRetailerDetail"
        const val CATEGORY_DETAIL_FRAGMENT="fromCategoryDetail"
        const val FROM_TRENDING_DETAIL="fromTrendingDetail"
        const val SIMILAR_OFFERS_VIEW_ALL_CLICK="SIMILAR_OFFERS_VIEW_ALL_CLICK"
        const val SHOPPINGLIST_SEARCHOFFERS_PAGE= "SHOPPINGLIST_SEARCHOFFERS_PAGE"
        const val SHOPPINGLIST_SEARCHOFFERS_POPULARITEMS= "SHOPPINGLIST_SEARCHOFFERS_POPULARITEMS"
        const val TAG_CLICK= "TAG_CLICK"
        const val SHOPPINGLIST_MOREOPTIONS_ICON_CLICK="SHOPPINGLIST_MOREOPTIONS_ICON_CLICK"
        const val SHOPPINGLIST_GOTO_SHOPPINGLIST= "SHOPPINGLIST_GOTO_SHOPPINGLIST"

        const val UPDATE_COUNTRY_CITY_LANGUAGE="UPDATE_COUNTRY_CITY_LANGUAGE"
        const val PROFILE_UPDATE="PROFILE_UPDATE"
        const val BUY_NOW_TOGGLE_CLICK="BUY_NOW_TOGGLE_CLICK"
        const val RETAILER_COUPON_TAB="RETAILER_COUPON_TAB"
        const val RETAILER_OFFER_TAB="RETAILER_OFFER_TAB"
        const val RETAILER_FLYER_TAB="RETAILER_FLYER_TAB"
        const val RETAILER_FLYER_VIEW_STORES="RETAILER_FLYER_VIEW_STORES"
        const val RETAILER_STORE_TAB="RETAILER_STORE_TAB"
        const val RETAILER_STORE_VIEW_ALLSTORES="RETAILER_STORE_VIEW_ALLSTORES"
        const val RETAILER_STORE_COUNT="RETAILER_STORE_COUNT"
        const val RETAILER_STORE_FILTER_APPLY="RETAILER_STORE_FILTER_APPLY"
        const val RETAILER_STORE_FILTER_CANCEL="RETAILER_STORE_FILTER_CANCEL"
        const val RETAILER_STORE_FILTER_CLEAR_ALL="RETAILER_STORE_FILTER_CLEAR_ALL"
        const val RETAILER_STORE_FILTER_CLICK="RETAILER_STORE_FILTER_CLICK"
        const val RETAILER_STORE_FILTER_COUNT="RETAILER_STORE_FILTER_COUNT"
        const val RETAILER_STORE_FILTER_POPUP="RETAILER_STORE_FILTER_POPUP"
        const val SHOPPING_LIST_EVENT="SHOPPING_LIST"

        //Update Country  , City Language  bottom sheet  Case
        const val COUNTRY_ID="countryid"
        const val CITY_ID="cityid"



        /**
         * This is a plain val rather than const, so its value is read at runtime and it cannot be
         * used as an annotation argument.
         */
        val SHOPPINGLIST_SEARCHOFFERS= "SHOPPINGLIST_SEARCHOFFERS"
        const val FREE_TEXT= "freeText"
        const val TRENDING_SCREEN= "trending"
        /**
         * The id is kept as a String, so it must be compared with ids in string form, not with an
         * Int.
         */
        const val RETAILER_IDS_FOR_SHOWING_ALL_OFFERS_AND_COUPONS= "1607"

        /**
         * These three counters start at 0 and are mutable, so their values depend on whichever
         * caller assigned them last.
         */
        var cutOffEvent : Int = 0
        var cutOffAdSession : Int =  0

        var staleTimeAd = 0

        //Firebase remote Config Constants
        const val CUT_OFF_EVENT = 100
        /**
         * CUT_OFF_ADS_SESSION, CUT_OFF_EVENT and STALE_TIME_ADS are fixed at compile time and
         * separate from the mutable cutOffEvent, cutOffAdSession and staleTimeAd above. Nothing in
         * this object copies a value from one set to the other.
         */
        const val CUT_OFF_ADS_SESSION = 300
        const val STALE_TIME_ADS = 1800
        /**
         * FETCH_INTERVAL is a Long because of the L suffix.
         */
        const val FETCH_INTERVAL = 5L

        //user property's
        const val NAME="NAME"

        const val BACKPRESS_SIGNUP="BACKPRESS_SIGNUP"
        const val USER_SWIPE= "USER_SWIPE"

        const val HOME_PAGE_CLICK="HOME_PAGE_CLICK"
        const val HOME_RETAILER_TAB_VIEW="HOME_RETAILER_TAB_VIEW"
        const val HOME_COUPON_TAB_VIEW="HOME_COUPON_TAB_VIEW"
        const val HOME_CATEGORY_TAB_VIEW="HOME_CATEGORY_TAB_VIEW"
        const val HOME_TRENDING_TAB_VIEW="HOME_TRENDING_TAB_VIEW"

        //Firebase Home Event
        const val CHANGE_CITY="CHANGE_CITY"
        const val RETAILER_DROPDOWN_SELECT="RETAILER_DROPDOWN_SELECT"
        const val RETAILER_COUNT="Retailer_Count"
        const val CATEGORY_COUNT="Category_Count"
        const val CURRENT_DISTANCE_RANGE="CURRENT_DISTANCE_RANGE"
        const val RETAILER_DROPDOWN_CLICK="RETAILER_DROPDOWN_CLICK"
        const val CONFIRM_LOCATION_SELECTION="CONFIRM_LOCATION_SELECTION"

        const val CATEGORY_CLICK = "CATEGORY_CLICK"
        const val OFFER_CLICK = "OFFER_CLICK"
        const val COUPON_CLICK = "COUPON_CLICK"
        const val COUPON_REDEEM_CLICK = "COUPON_REDEEM_CLICK"
        const val MYOFFER_CLICK = "MYOFFER_CLICK"
        const val SEARCH_SELECTION_CLICK = "SEARCH_SELECTION_CLICK"
        const val APP_INBOX_ICON_CLICK = "APP_INBOX_ICON_CLICK"
        const val GRID_PAGE_ICON_CLICK = "GRID_PAGE_ICON_CLICK"
        const val RETAILER_SELECTED = "RETAILER_SELECTED"
        /**
         * TRENDING_ALL_OFFER is the hyphenated lowercase form and does not equal
         * TRENDING_ALL_OFFER_CLICK.
         */
        const val TRENDING_ALL_OFFER = "trending-all-offers"


        //Login Screen Events
        const val SOCIAL_REGISTER_SUCCESS="SOCIAL_REGISTER_SUCCESS"
        const val SOCIAL_LOGIN_FB="SOCIAL_LOGIN_FB"
        const val SOCIAL_LOGIN_FB_SUCCESS="SOCIAL_LOGIN_FB_SUCCESS"
        const val SOCIAL_LOGIN_GMAIL="SOCIAL_LOGIN_GMAIL"
        const val SOCIAL_LOGIN_GMAIL_SUCCESS="SOCIAL_LOGIN_GMAIL_SUCCESS"
        const val LOGIN_PROMPT_VIEW="LOGIN_PROMPT_VIEW"
        const val LOGIN_PROMPT_CANCEL="LOGIN_PROMPT_CANCEL"
        /**
         * The stored values write NOTIFICATIONPERMISSION and LOCATIONPERMISSION with no
         * underscore, unlike the constant names. Anything that matches events by text must use the
         * values.
         */
        const val NOTIFICATION_PERMISSION_ALLOW_CLICK="NOTIFICATIONPERMISSION_ALLOW_CLICK"
        const val LOCATION_PERMISSION_VIEW="LOCATION_PERMISSION_VIEW"
        const val PERMISSION_POPUPS="PERMISSION_POPUPS"
        const val NOTIFICATION_PERMISSION_DENY_CLICK="NOTIFICATIONPERMISSION_DENY_CLICK"
        const val LOCATION_PERMISSION_ALLOW_CLICK="LOCATIONPERMISSION_ALLOW_CLICK"
        const val LOCATION_PERMISSION_DENY_CLICK="LOCATIONPERMISSION_DENY_CLICK"
        const val NOTIFICATION_PERMISSION_VIEW="NOTIFICATIONPERMISSION_VIEW"
        const val FORGOT_PASSWORD="FORGOT_PASSWORD"
        const val USER_LOGIN="USER_LOGIN"
        const val USER_LOGIN_SUCCESS="USER_LOGIN_SUCCESS"


        //Drawers Events
        const val RETAILER_CLICK = "RETAILER_CLICK"
        const val SETTINGS = "SETTINGS"


        //Offers Details Page and Store detail Page Events
        const val SHOPPINGLIST_REMINDER_ICON_CLICK="SHOPPINGLIST_REMINDER_ICON_CLICK"
        const val NOTIFICATION_OFFER_EXPIRY="NOTIFICATION_OFFER_EXPIRY"
        const val NOTIFICATION_FAVORITE_RETAILER="NOTIFICATION_FAVORITE_RETAILER"
        const val NOTIFICATION_PREFERENCE_CLICK="NOTIFICATION_PREFERENCE_CLICK"
        const val SHOPPINGLIST_SHARE_CLOSE="SHOPPINGLIST_SHARE_CLOSE"
        const val SHOPPINGLIST_SHARE_SECTION="SHOPPINGLIST_SHARE_SECTION"
        const val SHOPPINGLIST_SHARE_ICON_CLICK="SHOPPINGLIST_SHARE_ICON_CLICK"
        const val SHOPPINGLIST_SECTION_EXPAND_COLLAPSE="SHOPPINGLIST_SECTION_EXPAND_COLLAPSE"
        const val SHOPPINGLIST_EXPAND_COLLAPSE="SHOPPINGLIST_EXPAND_COLLAPSE"
        const val SHOPPINGLIST_SHARE_ALL="SHOPPINGLIST_SHARE_ALL"
        const val SHOPPINGLIST_SHARE_OFFERS="SHOPPINGLIST_SHARE_OFFERS"
        const val SHOPPINGLIST_MOREOPTIONS="SHOPPINGLIST_MOREOPTIONS"
        const val SHOPPINGLIST_ITEM_ADD_OFFER="SHOPPINGLIST_ITEM_ADD_OFFER"
        const val SHOPPINGLIST_ITEM_CHECK_UNCHECK="SHOPPINGLIST_ITEM_CHECK_UNCHECK"
        const val SHOPPINGLIST_ITEM_ADD_COMMENT="SHOPPINGLIST_ITEM_ADD_COMMENT"
        const val SHOPPINGLIST_ITEM_EXPAND_COLLAPSE="SHOPPINGLIST_ITEM_EXPAND_COLLAPSE"
        const val SHOPPINGLIST_SEARCH_CLICK="SHOPPINGLIST_SEARCH_CLICK"
        const val STORE_BANNERIMAGEVIEW="STORE_BANNERIMAGEVIEW"
        const val STORE_BANNERIMAGECLICK="STORE_BANNERIMAGECLICK"
        const val STORE_BANNER_ID="STOREBANNERID"
        const val STORE_BANNER_IMAGE="STOREBANNERIMAGE"
        const val STORE_BANNER_TARGET_URL="STOREBANNER_TARGET_URL"
        const val STORE_BANNER_TITLE="STOREBANNER_TITLE"
        const val STORE_BANNER_DESCRIPTION="STOREBANNER_DESCRIPTION"
        const val STORE_GET_DIRECTIONS="STORE_GET_DIRECTIONS"
        const val STORE_VIEW_FLYERS="STORE_VIEW_FLYERS"
        const val STORE_CONTACT_ICON_CLICK="STORE_CONTACT_ICON_CLICK"
        const val COUPON_OFFER_DETAIL_PAGE="COUPON OFFER DETAIL PAGE"
        const val FLYER_OFFER_DETAIL_PAGE="FLYER OFFER DETAIL PAGE"
        const val FLYER_OFFER="flyer-offer"
        const val FLYER_OFFER_="Flyer Offer"
        const val OFFER_DETAIL="OFFER_DETAIL"
        const val RETAILER_DETAIL="RETAILER_DETAIL"
        const val OFFER_ID_PARAMETER="offer_id_parameter"
        const val STORE_NAME="STORENAME"
        const val STORE_ADDRESS="STOREADDRESS"
        /**
         * STORE_DETAIL_FIREBASE holds STORE DETAILS and STORE_DETAIL holds Store detail; the two
         * compare unequal.
         */
        const val STORE_DETAIL_FIREBASE="STORE DETAILS"
        const val SHARE_OFFER="Share Offer"
        const val SHARE_APP="shareapp"



        //Other
        const val SOCIAL_REGISTER_CLICK="SOCIAL_REGISTER_CLICK"

        const val SUGGESTION_ID="suggestionId"
        const val PARENT="parent"
        const val CHILD="child"
        const val IS_FROM_SELECTED_STORE="IS_FROM_SELECTED_STORE"
        const val CATEGORY_ID="categoryid"

        const val SUB_CATEGORY_ID="subcategoryid"
        const val CONTACT_ICON="CONTACT_ICON"
        const val CALLING_SCREEN_TRENDING_DETAIL="CALLING_SCREEN_TRENDING_DETAIL"
        const val CALLING_SCREEN_SELECTED_TAG="CALLING_SCREEN_SELECTED_TAG"
        const val CALLING_SCREEN_RETAILER_VIEW_ALL="CALLING_SCREEN_RETAILER_VIEW_ALL"

        const val SEARCH_BY_OFFER="Search by offer"
        const val SEARCH_BY_ITEM="Search by item"
        const val SEARCH_BY_BRAND="Search by brand"
        const val SEARCH_BY_RETAILER="Search by retailer"
        const val RETAILER_NAME="retailerName"
        const val SEARCH_TEXT_="Search text"
        const val SORT_BY="Sort by"

        /**
         * These two are full links to each platform's subscription management page, opened as they
         * are, with nothing appended.
         */
        const val CANCEL_SUBSCRIPTION_ANDROID="https://play.google.com/store/account/subscriptions"
        const val CANCEL_SUBSCRIPTION_IOS="https://apps.apple.com/account/subscriptions"

        //Notification

        const val NOTIFICATION_CLICK_FB="NOTIFICATION_CLICK_FB"
        /**
         * NOTIFICATION_CLICK_EVENT is uppercase NOTIFICATION_CLICK, while NOTIFICATION_CLICK
         * earlier is lowercase notificationclick; they are different strings.
         */
        const val NOTIFICATION_CLICK_EVENT = "NOTIFICATION_CLICK"
        const val RETAILER_DETAIL_PAGE="RETAILER_DETAIL_PAGE"
        const val OFFER_ID="offerId"
        const val OFFER_IMAGE_TYPE_ID="offerImageTypeId"
        const val LINK_ID="linkId"
        /**
         * RetailerId here, RETAILERID and retailerId elsewhere are three distinct case-sensitive
         * keys.
         */
        const val RETAILER_ID="RetailerId"
        const val RETAILER_NAME_EN="retailerNameEn"
        const val RETAILER_NAME_LOCAL="retailerNameLocal"
        const val RETAILER_LOGO="retailer_logo"
        const val NOTIFICATION_ID="notificationId"
        const val FLYER_ID="flyerId"
        const val FLYER_IMAGE_MAPPING="flyerImageMapping"


        /**
         * DAYS is the String "365", so it has to be parsed before it can be used in arithmetic.
         */
        const val DAYS="365"
        /**
         * The reminder text comes in English and Arabic pairs, like the inbox labels above.
         */
        const val SHOPPING_REMINDER_TEXT_EN="DealsApp Shopping List Reminder"
        const val SHOPPING_REMINDER_TEXT_AR="تذكير بقائمة التسوق لتطبيق DealsApp"
        const val REMINDER_TEXT_EN="Click here to view your shopping list"
        const val REMINDER_TEXT_AR="انقر هنا لمشاهدة  قائمة التسوق الخاصة بك"

        const val NEARBY_RETAILER_FILTER_CLEAR_ALL="NEARBY_RETAILER_FILTER_CLEAR_ALL"
        const val NEARBY_SEARCH_LOCATION="NEARBY_SEARCH_LOCATION"
        const val SHOPPING_CART_HOME="ShoppingCartHome"
        const val SHOPPING_CART_SEARCH="ShoppingcartSearch"
        const val SHARE_THE_APP="Share the app"
        const val FAVOURITE="favorite"

        const val STORES_FRAGMENT = "storesFragment"

        const val FLYER_DETAIL_FRAGMENT = "FLYER_DETAIL_FRAGMENT"

        const val ALARM_NOTIFICATION = "alarmNotification"

        //Keys for Bundle
        const val TEXT_TYPE = "text/plain"
        const val SHOPPING_LIST_="Shoppinglist"

        /**
         * DEEP_LINK and DEEPLINK differ in both case and underscore, so they are two separate
         * keys.
         */
        const val DEEP_LINK="deeplink"
        const val DEEPLINK="DEEPLINK"
        const val TITLE="title"
        const val TAG="tag"
        const val CODE="code"
        const val DISTANCE="distance"
        const val PROGRESS="progress"
        const val SCREEN="screen"
        const val SCREEN_NAME="screenName"
        const val FROM_SCREEN="fromScreen"
        const val FROM_SEARCH_FRAGMENT="fromSearch"
        const val IS_BUY_NOW_TOGGLE="isBuyNowToggle"
        const val IS_FAV="IS_FAV"
        const val ITEM_COUNT="item_count"
        const val LOCATION_ADDRESS="LOCATION_ADDRESS"
        const val OFFER_DETAIL_SCREEN="offerDetailScreen"
        const val VIEW_ALL_OFFER="ViewAllOffer"
        const val VIEW_FLYER="viewflyerpages"

        /**
         * Index and page number travel under separate keys, so what is stored under each is
         * decided by the caller.
         */
        const val CURRENT_INDEX="current_index"
        const val PAGE_NUMBER="page_number"





        /**
         * LONGITUDE and LATITUDE are capitalized, unlike most keys in this group, and must be read
         * back with that exact case.
         */
        const val FROM_DEEP_LINK = "fromDeepLink"
        const val ITEM_ID = "itemid"
        const val GO_TO_OFFER = "goToOffer"
        const val ITEM_NAME = "itemName"
        const val LONGITUDE = "Longitude"
        const val LATITUDE = "Latitude"
        const val SUBCATEGORY_CLICK = "SUBCATEGORY_CLICK"
        const val APP_SHARE = "APP_SHARE"


        /**
         * The trailing semicolon has no effect in Kotlin.
         */
        const val PAGE_1 = "Page 1";
        /**
         * Same string as SHOPPINGLIST_OFFER_LIST_PAGE earlier.
         */
        const val SHOPPING_LIST_OFFER_LIST_PAGE = "SHOPPINGLIST OFFER LIST PAGE"
        const val SHOPPING_LIST_PAGE = "SHOPPING LIST PAGE"

        /**
         * A process-wide flag that starts false and stays at whatever a caller last set until the
         * process restarts.
         */
        var isAppLaunchCalled : Boolean = false

        /**
         * This link is a var, so the value here is only the starting value and any caller can
         * replace it.
         */
        var referrerShortLink = "https://referral.example/link?_smtype=3"

        /**
         * Both filter flags start false and are shared across the process.
         */
        var isFilterReset: Boolean = false
        var isNearBy: Boolean = false
        /**
         * The names are in order, so index 0 is Jan and index 11 is Dec. Java's Calendar.MONTH is
         * also zero-based, so MONTHS[calendar.get(Calendar.MONTH)] gives the short name. The array
         * is a val, but its elements can still be reassigned.
         */
        val MONTHS = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    }
}
