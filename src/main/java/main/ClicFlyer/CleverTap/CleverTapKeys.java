/*
 * Defines the keys and event names that the analytics code puts into CleverTap event and profile
 * maps, all as public static final String constants with no behaviour.
 * CleverTapManager.cleverTabPushEvent uses four of them (LANGUAGE, COUNTRY, CITY and LOGIN_STATUS)
 * and writes them into every event map it pushes, after the caller's own entries. Any other
 * constant takes effect only when a caller puts it into such a HashMap<String, Object> or passes
 * it as an event name. Map keys match as exact, case-sensitive strings, so only the literal value
 * matters, never the constant's name.
 */
package main.ClicFlyer.CleverTap;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it;
 * after changing a value, recompile those classes too or they keep sending the old string.
 */
public class CleverTapKeys {



    //*************************** Global *********************************

    public static final String cleverTapCurrentLoginUserId ="cleverTapCurrentLoginUserId";
    /**
     * cleverTabPushEvent overwrites this entry with the stored language, upper-cased, so a value
     * the caller put under this key is replaced before the push; for example, a stored "en" is
     * sent as "EN".
     */
    public static final String LANGUAGE="LANGUAGE";
    public static final String GRID_PAGE_ICON_CLICK="GRID_PAGE_ICON_CLICK";
    /**
     * Also overwritten by cleverTabPushEvent, here with country_name read from the userdetails1
     * shared preferences.
     */
    public static final String COUNTRY="COUNTRY";
    public static final String DISTANCE="DISTANCE";
    /**
     * Overwritten the same way from the city_name preference, so the city sent is whatever is
     * stored at push time.
     */
    public static final String CITY="CITY";
    /**
     * cleverTabPushEvent stores a Boolean here: true only when the stored userid is non-null, not
     * empty and not "0", so a userid of "0" is reported as logged out.
     */
    public static final String LOGIN_STATUS="LOGIN_STATUS";
    public static final String ICON_CLICK="ICON_CLICK";
    public static final String SCREENNAME="SCREENNAME";
    public static final String TARGET_URL="TARGET_URL";
    public static final String CITY_ID="CITY_ID";
    public static final String COUNTRY_ID="COUNTRY_ID";
    /**
     * DATAVESAVEMODE and SAVE_DATA_MODE are different strings, so using both puts two separate
     * entries into a map rather than one.
     */
    public static final String DATAVESAVEMODE="DATAVESAVEMODE";
    public static final String SAVE_DATA_MODE="SAVE_DATA_MODE";
    public static final String APP_SHARE="APP_SHARE";
    public static final String SHARE="SHARE";
    public static final String SEARCH_INTENT = "SEARCH_INTENT";
    public static final String SEARCH_TEXT = "SEARCH_TEXT";
    public static final String SUGGESTION_TYPE = "SUGGESTION_TYPE";
    public static final String SUGGESTION_ID = "SUGGESTION_ID";

    /**
     * Retailer favourites and coupon-retailer favourites each get their own name key and id key,
     * so both kinds can sit in one map without overwriting each other.
     */
    public static final String FAVOURITERETAILER = "FAVOURITERETAILER";
    public static final String FAVOURITERETAILERID = "FAVOURITERETAILERID";
    public static final String FAVOURITECOUPONRETAILER = "FAVOURITECOUPONRETAILER";
    public static final String FAVOURITECOUPONRETAILERID = "FAVOURITECOUPONRETAILERID";



    public static final String UNIQUEID = "UNIQUEID";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    /**
     * Names come in plain, _EN and _LOCAL forms, and each form is a distinct key, so one map can
     * carry several forms of the same name side by side.
     */
    public static final String RETAILER_NAME_LOCAL = "RETAILER_NAME_LOCAL";
    public static final String CATEGORY_NAME_EN = "CATEGORY_NAME_EN";
    public static final String RETAILER_NAME_EN = "RETAILER_NAME_EN";
    public static final String SUBCATEGORY_NAME = "SUBCATEGORY_NAME";
    public static final String CATEGORY_NAME_LOCAL = "CATEGORY_NAME_LOCAL";

    // TAG CLICK
    public static final String TAG_CLICK = "TAG_CLICK";
    /**
     * The id, the search text and the display text of a tag are three separate keys, so the text
     * searched and the text shown can differ within one map.
     */
    public static final String TAG_ID = "TAG_ID";
    public static final String TAG_SEARCH_TEXT = "TAG_SEARCH_TEXT";
    public static final String TAG_DISPLAY_TEXT = "TAG_DISPLAY_TEXT";


    //*****************************************************************************************

    //*************************** Home Page *********************************

    //Banner Screen
    public static final String HOME_PAGE_CLICK = "HOME_PAGE_CLICK";
    public static final String BANNERIMAGE_CLICK = "BANNERIMAGE_CLICK";
    public static final String BANNERIMAGE_VIEW = "BANNERIMAGE_VIEW";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String BANNER_IMAGE_URL = "BANNER_IMAGE_URL";

    //Retailer Screen
    public static final String STORE_CLICK = "STORE_CLICK";
    public static final String STORE_NAME = "STORE_NAME";
    public static final String STORE_ID = "STORE_ID";


    public static final String RETAILER = "RETAILER";
    public static final String RETAILER_NAME = "RETAILER_NAME";
    public static final String RETAILER_ID = "RETAILER_ID";

    //Trending Offer Screen
    public static final String OFFER_CLICK = "OFFER_CLICK";
    public static final String OFFER_NAME = "OFFER_NAME";
    public static final String OFFER_ID = "OFFER_ID";

    //Flyer Click
    public static final String FLYER_CLICK = "FLYER_CLICK";
    public static final String FLYER_NAME = "FLYER_NAME";
    public static final String FLYER_ID = "FLYER_ID";

    //Category Click
    public static final String CATEGORY_CLICK = "CATEGORY_CLICK";
    public static final String CATEGORY = "CATEGORY";
    public static final String CATEGORY_ID = "CATEGORY_ID";

    //Sub Category Screen
    public static final String SUBCATEGORY_CLICK = "SUBCATEGORY_CLICK";
    public static final String SUBCATEGORY_ID = "SUBCATEGORY_ID";

    //***************************************************************************************************

    //*************************** Login *********************************

    //Login Page
    public static final String LOGIN_PAGE = "LOGIN_PAGE";
    public static final String SKIP_LOGIN = "SKIP_LOGIN";
    public static final String USER_REGISTER = "USER_REGISTER";
    public static final String USER_LOGIN = "USER_LOGIN";
    /**
     * The value is mixed case "Identity", not upper case; IDENTITY further down holds the same
     * string, so either constant writes to the same map entry.
     */
    public static final String Identity = "Identity";
    public static final String FACEBOOK = "FACEBOOK";
    public static final String GMAIL = "GMAIL";
    /**
     * The constant is named EMAIL_LOGIN but its value is "EMAIL"; EMAIL in the profile section is
     * "Email", so the two are different keys and never collide.
     */
    public static final String EMAIL_LOGIN = "EMAIL";

    //******************************************************************************************************

    //************************** Offer List Page **********************************

    public static final String SEARCH_OFFER_LIST_PAGE = "SEARCH OFFER LIST PAGE";
    /**
     * From here on, the page values use spaces instead of underscores; for example,
     * SIMILAR_OFFER_LIST_PAGE is "SIMILAR OFFER LIST PAGE", so any code that compares or builds
     * these strings must include the spaces.
     */
    public static final String SIMILAR_OFFER_LIST_PAGE = "SIMILAR OFFER LIST PAGE";
    public static final String SUBCATEGORY_OFFER_LIST_PAGE = "SUBCATEGORY OFFER LIST PAGE";
    public static final String SHOPPING_LIST_PAGE = "SHOPPING LIST PAGE";
    public static final String RETAILER_COUPON_LIST_PAGE = "RETAILER COUPON LIST PAGE";
    public static final String RETAILER_OFFER_LIST_PAGE = "RETAILER OFFER LIST PAGE";
    public static final String RETAILER_FLYER_LIST_PAGE = "RETAILER FLYER LIST PAGE";
    public static final String SHARED_OFFER_LIST_PAGE = "SHARED OFFER LIST PAGE";
    public static final String ALL_OFFER_LIST_PAGE = "ALL OFFER LIST PAGE";
    public static final String COUPON_OFFER_DETAIL_PAGE = "COUPON OFFER DETAIL PAGE";
    public static final String OFFERS_LIST_PAGE = "OFFERS LIST PAGE";
    public static final String FLYER_OFFER_DETAIL_PAGE = "FLYER OFFER DETAIL PAGE";
    public static final String FLYER_DETAIL_PAGE = "FLYER DETAIL PAGE";
    public static final String SHOPPING_CART = "SHOPPING CART";
    public static final String CATEGORY_HOME_PAGE = "CATEGORY HOME PAGE";
    public static final String COUPON_HOME_PAGE = "COUPON HOME PAGE";
    public static final String TRENDING_HOME_PAGE = "TRENDING HOME PAGE";
    public static final String RETAILER_STORE_DETAIL_PAGE = "RETAILER STORE DETAIL PAGE";
    public static final String RETAILER_HOME_PAGE = "RETAILER HOME PAGE";
    public static final String RETAILER_STORE_LIST_PAGE = "RETAILER STORE LIST PAGE";


    /**
     * This is the same string as Identity above, so the two constants are interchangeable.
     */
    public static final String IDENTITY = "Identity";
    public static final String ITEMS = "ITEMS";
    public static final String OFFERS = "OFFERS";

    //Offer Details
    public static final String DISCOUNT_PERCENT = "DISCOUNT_PERCENT";
    public static final String REGULAR_PRICE = "REGULAR_PRICE";
    public static final String PROMO_PRICE = "PROMO_PRICE";
    public static final String CALCULATED_PROMO_PRICE = "CALCULATED_PROMO_PRICE";
    public static final String CALCULATED_REGULAR_PRICE = "CALCULATED_REGULAR_PRICE";
    public static final String COUPON_CODE = "COUPON_CODE";
    public static final String COUPON_TYPE = "COUPON_TYPE";
    public static final String DELETE = "DELETE";
    public static final String MAIL = "MAIL";
    public static final String SHARE_OPTION = "SHARE_OPTION";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String ITEM_NAME = "ITEM_NAME";
    public static final String STORE_CONTACT_ICON_CLICK = "STORE_CONTACT_ICON_CLICK";
    public static final String ADD_FAVORITE = "ADD_FAVORITE";
    public static final String REMOVE_FAVORITE = "REMOVE_FAVORITE";
    public static final String SHOPPING_LIST = "SHOPPING_LIST";
    public static final String ADD_CART = "ADD_CART";
    public static final String REMOVE_CART = "REMOVE_CART";
    public static final String OFFER_COUNT = "OFFER_COUNT";


    public static final String FLYER_PAGE_SHARE="FLYER_PAGE_SHARE";
    public static final String OFFER_SHARE="OFFER_SHARE";

    //flyer Pg keys
    public static final String TIME_TO_EXPIRE = "TIME_TO_EXPIRE";
    public static final String FLYER_PAGE_NUMBER = "FLYER_PAGE_NUMBER";
    public static final String FLYER_PAGE_CLICK = "FLYER_PAGE_CLICK";
    public static final String TOTAL_FLYER_PAGES = "TOTAL_FLYER_PAGES";


    //******************** sort by option **************************
    public static final String SORT_BY_OPTION = "SORT_BY_OPTION";
    /**
     * CHANGE_VIEW, MORE_OPTIONS, EXPAND_ALL and COLLAPSE_ALL contain spaces, while neighbours such
     * as ITEM_EXPAND and SECTION_EXPAND use underscores; copy the literal value rather than
     * deriving it from the name.
     */
    public static final String CHANGE_VIEW = "CHANGE VIEW";
    public static final String SHARE_SECTION = "SHARE_SECTION";
    public static final String SIMILAR_OFFERS_VIEW_ALL_CLICK = "SIMILAR_OFFERS_VIEW_ALL_CLICK";
    public static final String MORE_OPTIONS = "MORE OPTIONS";
    public static final String EXPAND_ALL = "EXPAND ALL";
    public static final String COLLAPSE_ALL = "COLLAPSE ALL";
    public static final String ITEM_COLLAPSE = "ITEM_COLLAPSE";
    public static final String ITEM_EXPAND = "ITEM_EXPAND";
    public static final String SECTION_EXPAND = "SECTION_EXPAND";
    public static final String SECTION_COLLAPSE = "SECTION_COLLAPSE";
    public static final String CHECK = "CHECK";
    public static final String UNCHECK = "UNCHECK";
    public static final String COPY_CODE_CLICK = "COPY_CODE_CLICK";
    public static final String BUY_NOW_CLICK = "BUY_NOW_CLICK";
    public static final String APPLY_FILTER_BUBBLE = "APPLY_FILTER_BUBBLE";
    public static final String FILTER_BUBBLE_NAME = "FILTER_BUBBLE_NAME";



    //******************************************************************************************************

    //************************** Settings **********************************
    public static final String SETTINGS = "SETTINGS";
    public static final String REMINDER = "REMINDER";
    public static final String LASTLOGINDATE = "LASTLOGINDATE";
    public static final String REGISTER_STATUS = "REGISTER_STATUS";
    public static final String UPDATE_STATUS = "UPDATE_STATUS";
    /**
     * The field name is camel case, but its value is upper case with no underscore,
     * "SAVEOFFERCOUNT"; only the value reaches a map.
     */
    public static final String SavedOfferCount = "SAVEOFFERCOUNT";
    //******************************************************************************************************

    //*************************** Deals/Offers *********************************
    public static final String ADD_OFFER = "ADD OFFER";
    public static final String MYOFFER_CLICK = "MYOFFER_CLICK";


    public static final String ABOUT_US_CLICK = "ABOUT_US_CLICK";
    public static final String RATE_US_CLICK = "RATE_US_CLICK";
    public static final String RETAILER_CLICK = "RETAILER_CLICK";

    public static final String FLYER_SHARE = "FLYER_SHARE";

    //*****************************************************************************************

    //************************** Profile **********************************
    public static final String LOGOUT_CLICK = "LOGOUT_CLICK";
    public static final String PROFILE_CLICK = "PROFILE_CLICK";
    public static final String PREMIUM_CLICK = "PREMIUM_CLICK";
    public static final String FEEDBACK_CLICK = "FEEDBACK_CLICK";
    public static final String LOGIN_MODE = "LOGIN_MODE";
    /**
     * These three values have no underscore after NOTIFICATION; NOTIFICATION_FLAG_GLOBAL and its
     * siblings further down are different strings, so setting one never sets the other.
     */
    public static final String NOTIFICATIONFLAGGLOBAL = "NOTIFICATIONFLAGGLOBAL";
    public static final String NOTIFICATIONFLAGNEWFLYER = "NOTIFICATIONFLAGNEWFLYER";
    public static final String NOTIFICATIONFLAGEXPIREDOFFER = "NOTIFICATIONFLAGEXPIREDOFFER";
    /**
     * Gender, Name and Email are mixed case while DOB is upper case; each key matches exactly, so
     * "Email" here and "EMAIL" from EMAIL_LOGIN are unrelated entries.
     */
    public static final String Gender = "Gender";
    public static final String NAME = "Name";
    public static final String DOB = "DOB";
    public static final String EMAIL = "Email";
    public static final String PROFILE_UPDATE = "PROFILE_UPDATE";
    public static final String SETTINGS_UPDATE = "SETTINGS_UPDATE";
    public static final String UPDATED_FIELD = "UPDATED_FIELD";
    //***************************************************************************************

    //Shopping Cart
    public static final String SHOPPINGLIST_ICON_CLICK = "SHOPPINGLIST_ICON_CLICK";
    public static final String QUANTITY = "QUANTITY";


    public static final String APP_INBOX_ICON_CLICK = "APP_INBOX_ICON_CLICK";

    //**************************** Subscription ****************************************
    //Home Page
    public static final String ADSUBSCRIPTIONPRODUCT = "ADSUBSCRIPTIONPRODUCT";
    public static final String NAVIGATION_MENU_OPTION_INTENTS = "NAVIGATION_MENU_OPTION_INTENTS";
    public static final String ISPREMIUM = "ISPREMIUM";
    public static final String SUBSCRIPTIONEXPIRYDATE = "SUBSCRIPTIONEXPIRYDATE";
//*****************************************************************************************

    public static final String SHOPPINGLIST_INTENTS = "SHOPPINGLIST_INTENTS";
    public static final String SHOPPINGLIST_MOREOPTION_INTENT = "SHOPPINGLIST_MOREOPTION_INTENT";
    public static final String SHOPPINGLIST_OFFER_INTENT = "SHOPPINGLIST_OFFER_INTENT";
    public static final String SHOPPINGLIST_ITEM_INTENTS = "SHOPPINGLIST_ITEM_INTENTS";

    public static final String SHOPPINGLIST_SORT_BY = "SHOPPINGLIST_SORT_BY";
    public static final String CALL = "CALL";
    public static final String WEBSITE = "WEBSITE";
    public static final String WHATSAPP = "WHATSAPP";
    public static final String SHOPPINGLIST_REMINDER = "SHOPPINGLIST_REMINDER";

    /**
     * The value contains a space, "ADD COMMENT", as ADD_OFFER does, unlike the underscored keys
     * near it.
     */
    public  static  final  String ADD_COMMENT = "ADD COMMENT";


    /**
     * These are the underscored counterparts of the NOTIFICATIONFLAG keys in the profile section;
     * their values differ, so both sets can appear in one map as distinct entries.
     */
    public static final  String NOTIFICATION_FLAG_EXPIRED_OFFER = "NOTIFICATION_FLAG_EXPIRED_OFFER";
    public static final  String NOTIFICATION_FLAG_GLOBAL = "NOTIFICATION_FLAG_GLOBAL";
    public static final  String NOTIFICATION_FLAG_NEWFLYER= "NOTIFICATION_FLAG_NEWFLYER";
    public static final  String NOTIFICATION_FLAG = "NOTIFICATION_FLAG";

//intents of shoppinglist tile view

    public static final String SELECTED_OPTION = "SELECTED_OPTION";

    public static final String SHOPPINGLISTALARM = "SHOPPINGLISTALARM";
    public static final String SHOPPINGLIST_SEARCHOFFERS_PAGE = "SHOPPINGLIST_SEARCHOFFERS_PAGE";
    public static final String SHOPPINGLIST_SEARCH_INTENT = "SHOPPINGLIST_SEARCH_INTENT";
    public static final String SHOPPINGLIST_SEARCH_CLICK = "SHOPPINGLIST_SEARCH_CLICK";
    public static final String SHOPPINGLIST_SHARE = "SHOPPINGLIST_SHARE";
    public static final String ONBOARDING_LOCATION_SELECTION = "ONBOARDING_LOCATION_SELECTION";
    public static final String CONFIRM_LOCATION_SELECTION = "CONFIRM_LOCATION_SELECTION";
    /**
     * Spaced like the other page names, unlike its SHOPPINGLIST_ neighbours, which use
     * underscores.
     */
    public static final String SHOPPINGLIST_OFFER_LIST_PAGE = "SHOPPINGLIST OFFER LIST PAGE";
    public static final String SEARCH_CLICK = "SEARCH_CLICK";
    /**
     * SEARCH_OFFER and SEARCH_MORE_OFFER contain spaces, whereas SEARCH_CLICK on the line above
     * uses an underscore.
     */
    public static final String SEARCH_OFFER ="SEARCH OFFER";
    public static final String SEARCH_MORE_OFFER = "SEARCH MORE OFFER";
    public static final String LOGIN_CLICK = "LOGIN_CLICK";



}
