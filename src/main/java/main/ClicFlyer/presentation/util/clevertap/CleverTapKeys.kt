/*
 * Holds string constants for the app's CleverTap code, all in one companion object, so callers
 * write CleverTapKeys.NAME without creating an instance. Every member except COUNTRY_LIST is a
 * const val. Its value is a compile-time constant inlined wherever it is read, so changing a
 * string changes every use at once. Values compare exactly, case and spaces included. Several
 * entries that look alike therefore give different strings, and a few give the same string under
 * two names.
 */
package main.ClicFlyer.presentation.util.clevertap

/**
 * The class has no members of its own and its instances carry nothing; every value is read through
 * the class name via the companion.
 */
class CleverTapKeys {

    companion object {
        const val NAME = "Name"
        /**
         * IDENTITY and Identity (below) both hold "Identity", so either name gives the same key
         * and the two cannot be told apart at run time.
         */
        const val IDENTITY= "Identity"
        const val DOB= "DOB"
        /**
         * EMAIL is "Email" in mixed case, while EMAIL_LOGIN further down is "EMAIL"; these are
         * different strings, so one will not match a value stored under the other.
         */
        const val EMAIL= "Email"
        const val Phone= "Phone"
        const val Identity= "Identity"
        const val Gender= "Gender"
        const val UNIQUEID= "UNIQUEID"

        const val COUNTRY = "COUNTRY"
        const val COUNTRY_ID = "COUNTRY_ID"
        const val CALCULATED_PROMO_PRICE = "CALCULATED_PROMO_PRICE"
        const val PROMO_PRICE = "PROMO_PRICE"
        const val CALCULATED_REGULAR_PRICE = "CALCULATED_REGULAR_PRICE"
        const val MYOFFER_CLICK = "MYOFFER_CLICK"
        const val PROFILE_CLICK = "PROFILE_CLICK"
        const val LOGOUT_CLICK = "LOGOUT_CLICK"
        const val REGULAR_PRICE = "REGULAR_PRICE"
        /**
         * SORT_BY holds "Sort by", with a space and lower case. SORT_BY_OPTION and
         * SHOPPINGLIST_SORT_BY use upper case with underscores instead.
         */
        const val SORT_BY = "Sort by"
        const val ADSUBSCRIPTIONPRODUCT = "ADSUBSCRIPTIONPRODUCT"

        const val CATEGORY_NAME = "CATEGORY_NAME"
        const val CATEGORY_ID = "CATEGORY_ID"
        const val CATEGORY_NAME_EN = "CATEGORY_NAME_EN"
        const val CATEGORY_NAME_LOCAL = "CATEGORY_NAME_LOCAL"
        const val COUPON_TYPE = "COUPON_TYPE"
        const val ITEM_NAME = "ITEM_NAME"
        const val ITEM_ID = "ITEM_ID"
        const val QUANTITY = "QUANTITY"
        /**
         * The store values drop the underscore: STORE_ID is "STOREID", STORE_NAME is "STORENAME"
         * and STORE_ADDRESS is "STOREADDRESS". Any text matching must use these values, not the
         * constant names.
         */
        const val STORE_ID = "STOREID"
        const val STORE_NAME = "STORENAME"
        const val STORE_ADDRESS = "STOREADDRESS"
        const val ADDRESS = "ADDRESS"
        const val CITY = "CITY"
        const val DISTANCE = "DISTANCE"
        const val WHATSAPP = "WHATSAPP"
        const val CALL = "CALL"
        const val MAIL = "MAIL"
        const val GMAIL = "GMAIL"
        const val WEBSITE = "WEBSITE"
        const val DELETE = "DELETE"
        const val SHARE = "SHARE"
        const val SHARE_OPTION = "SHARE_OPTION"
        const val FACEBOOK = "FACEBOOK"
        const val FLYER_ID = "FLYER_ID"
        const val FLYER_NAME = "FLYER_NAME"
        const val DISCOUNT_PERCENT = "DISCOUNT_PERCENT"
        const val OFFERS = "OFFERS"
        const val RETAILER = "RETAILER"
        const val RETAILER_ID = "RETAILER_ID"
        const val RETAILER_NAME = "RETAILER_NAME"
        const val RETAILER_NAME_EN = "RETAILER_NAME_EN"
        const val RETAILER_NAME_LOCAL = "RETAILER_NAME_LOCAL"
        const val SUGGESTION_TYPE = "SUGGESTION_TYPE"
        const val SUGGESTION_ID = "SUGGESTION_ID"
        const val SEARCH_TEXT = "SEARCH_TEXT"
        const val ISPREMIUM = "ISPREMIUM"
        const val SAVE_DATA_MODE = "SAVE_DATA_MODE"
        const val SUBSCRIPTIONEXPIRYDATE = "SUBSCRIPTIONEXPIRYDATE"
        const val LASTLOGINDATE = "LASTLOGINDATE"
        const val LANGUAGE = "LANGUAGE"
        /**
         * Each notification flag exists twice, once without underscores and once with them, for
         * example "NOTIFICATIONFLAGGLOBAL" and "NOTIFICATION_FLAG_GLOBAL". That makes six distinct
         * strings, and NOTIFICATION_FLAG further down is a seventh.
         */
        const val NOTIFICATIONFLAGGLOBAL = "NOTIFICATIONFLAGGLOBAL"
        const val NOTIFICATION_FLAG_GLOBAL ="NOTIFICATION_FLAG_GLOBAL"
        const val NOTIFICATIONFLAGNEWFLYER = "NOTIFICATIONFLAGNEWFLYER"
        const val NOTIFICATION_FLAG_NEWFLYER = "NOTIFICATION_FLAG_NEWFLYER"
        const val NOTIFICATIONFLAGEXPIREDOFFER = "NOTIFICATIONFLAGEXPIREDOFFER"
        const val NOTIFICATION_FLAG_EXPIRED_OFFER = "NOTIFICATION_FLAG_EXPIRED_OFFER"
        const val SCREENNAME = "SCREENNAME"
        const val CITY_ID = "CITY_ID"

        const val FAVOURITECOUPONRETAILER = "FAVOURITECOUPONRETAILER"
        const val FAVOURITECOUPONRETAILERID = "FAVOURITECOUPONRETAILERID"
        const val FAVOURITERETAILER = "FAVOURITERETAILER"
        const val FAVOURITERETAILERID = "FAVOURITERETAILERID"
        const val NOTIFICATION_FLAG = "NOTIFICATION_FLAG"
        const val USER_LOGIN = "USER_LOGIN"
        const val COUPON_CODE = "COUPON_CODE"
        const val APP_SHARE = "APP_SHARE"
        const val USER_REGISTER = "USER_REGISTER"
        const val COPY_CODE_CLICK = "COPY_CODE_CLICK"
        const val STORE_CLICK = "STORE_CLICK"
        const val STORE_GET_DIRECTIONS = "STORE_GET_DIRECTIONS"
        const val CATEGORY = "CATEGORY"
        const val SHARE_SECTION = "SHARE_SECTION"
        const val TIME_TO_EXPIRE = "TIME_TO_EXPIRE"
        const val USER_SWIPE = "USER_SWIPE"
        const val FEEDBACK_CLICK = "FEEDBACK_CLICK"
        const val PREMIUM_CLICK = "PREMIUM_CLICK"
        const val ITEMS = "ITEMS"

        //log events
        const val ONBOARDING_LOCATION_SELECTION = "ONBOARDING_LOCATION_SELECTION"
        /**
         * From here many values are space-separated phrases such as "CHANGE VIEW" rather than the
         * underscore style of their names; the exact spacing is part of the value.
         */
        const val CHANGE_VIEW = "CHANGE VIEW"
        const val ADD_COMMENT = "ADD COMMENT"
        /**
         * SWIPE_ARROW holds "OFFERS_ARROW_CLICK", text that does not follow from its constant
         * name.
         */
        const val SWIPE_ARROW = "OFFERS_ARROW_CLICK"
        const val COLLAPSE_ALL = "COLLAPSE ALL"
        const val EXPAND_ALL = "EXPAND ALL"
        const val ADD_OFFER = "ADD OFFER"
        const val GOTO_SHOPPING_LIST = "GOTO SHOPPING LIST"
        const val MORE_OPTIONS = "MORE OPTIONS"
        const val SEARCH_OFFER = "SEARCH OFFER"
        const val SEARCH_MORE_OFFER = "SEARCH MORE OFFER"
        /**
         * The delete entries differ in case and wording. "Delete all my offer" is singular and
         * lower case after the first word, unlike "Delete Expired Offers" and "Delete Offers".
         */
        const val DELETE_ALL_MY_OFFERS = "Delete all my offer"
        const val DELETE_EXPIRED_OFFERS = "Delete Expired Offers"
        const val DELETE_OFFERS="Delete Offers"
        const val SIMILAR_OFFERS_VIEW_ALL_CLICK = "SIMILAR_OFFERS_VIEW_ALL_CLICK"
        const val HOME_PAGE_CLICK="HOME_PAGE_CLICK"
        const val SEARCH_CLICK="SEARCH_CLICK"
        const val LOGIN_CLICK="LOGIN_CLICK"
        const val APP_INBOX_ICON_CLICK="APP_INBOX_ICON_CLICK"
        const val GRID_PAGE_ICON_CLICK="GRID_PAGE_ICON_CLICK"
        const val ICON_CLICK="ICON_CLICK"
        const val ABOUT_US_CLICK="ABOUT_US_CLICK"
        const val RATE_US_CLICK="RATE_US_CLICK"
        const val TOTAL_FLYER_PAGES="TOTAL_FLYER_PAGES"
        const val ITEM_EXPAND="ITEM_EXPAND"
        const val ITEM_COLLAPSE="ITEM_COLLAPSE"
        const val SECTION_EXPAND="SECTION_EXPAND"
        const val SECTION_COLLAPSE="SECTION_COLLAPSE"
        const val TAG_CLICK="TAG_CLICK"
        const val TAG_ID="TAG_ID"
        const val TAG_DISPLAY_TEXT="TAG_DISPLAY_TEXT"
        const val TAG_SEARCH_TEXT="TAG_SEARCH_TEXT"
        const val FLYER_CLICK="FLYER_CLICK"
        const val FLYER_SHARE="FLYER_SHARE"
        const val FLYER_PAGE_CLICK="FLYER_PAGE_CLICK"
        const val FLYER_PAGE_SHARE="FLYER_PAGE_SHARE"
        const val FLYER_PAGE_NUMBER="FLYER_PAGE_NUMBER"
        const val OFFER_CLICK="OFFER_CLICK"
        const val OFFER_SHARE="OFFER_SHARE"
        const val CATEGORY_CLICK="CATEGORY_CLICK"
        const val BUY_NOW_CLICK="BUY_NOW_CLICK"
        const val ADD_CART="ADD_CART"
        const val REMOVE_CART="REMOVE_CART"
        const val ADD_FAVORITE="ADD_FAVORITE"
        const val REMOVE_FAVORITE="REMOVE_FAVORITE"
        const val ADD_FAVOURITE_STORE="ADD_FAVOURITE_STORE"
        const val REMOVE_FAVOURITE_STORE="REMOVE_FAVOURITE_STORE"
        const val CONTACT_ICON="CONTACT_ICON"
        const val FILTER_SCREEN = "FILTER_SCREEN"
        const val FILTER_APPLIED = "FILTER_APPLIED"
        const val CURRENT_RETAILER_FILTER_COUNT="CURRENT_RETAILER_FILTER_COUNT"
        const val CURRENT_DISTANCE_RANGE="CURRENT_DISTANCE_RANGE"
        const val CURRENT_RETAILER_FILTERS="CURRENT_RETAILER_FILTERS"
        const val APPLY_FILTER_BUBBLE="APPLY_FILTER_BUBBLE"
        const val NEAR_BY = "NEAR_BY"
        /**
         * The page labels in this run keep spaces in their values, for example "SEARCH OFFER LIST
         * PAGE" and "RETAILER DETAIL". NEARBY_HOME_SCREEN in the middle of the run uses
         * underscores instead.
         */
        const val SEARCH_OFFER_LIST_PAGE="SEARCH OFFER LIST PAGE"
        const val ALL_OFFER_LIST_PAGE="ALL OFFER LIST PAGE"
        const val OFFERS_LIST_PAGE="OFFERS LIST PAGE"
        const val FLYER_OFFER_DETAIL_PAGE="FLYER OFFER DETAIL PAGE"
        const val CATEGORY_HOME_PAGE="CATEGORY HOME PAGE"
        const val RETAILER_HOME_PAGE="RETAILER HOME PAGE"
        const val COUPON_HOME_PAGE="COUPON HOME PAGE"
        const val TRENDING_HOME_PAGE="TRENDING HOME PAGE"
        const val NEARBY_HOME_SCREEN = "NEARBY_HOME_SCREEN"
        const val RETAILER_DETAIL = "RETAILER DETAIL"
        const val RETAILER_OFFER_LIST_PAGE="RETAILER OFFER LIST PAGE"
        const val FLYER_DETAIL_PAGE="FLYER DETAIL PAGE"
        const val RETAILER_STORE_LIST_PAGE="RETAILER STORE LIST PAGE"
        const val RETAILER_STORE_DETAIL_PAGE = "RETAILER STORE DETAIL PAGE"
        const val RETAILER_FLYER_LIST_PAGE="RETAILER FLYER LIST PAGE"
        const val COUPON_OFFER_DETAIL_PAGE="COUPON OFFER DETAIL PAGE"
        const val RETAILER_COUPON_LIST_PAGE="RETAILER COUPON LIST PAGE"
        const val SHARED_OFFER_LIST_PAGE="SHARED OFFER LIST PAGE"
        const val SIMILAR_OFFER_LIST_PAGE="SIMILAR OFFER LIST PAGE"
        const val SHOPPING_LIST_PAGE="SHOPPING LIST PAGE"
        const val CHECK="CHECK"
        const val UNCHECK="UNCHECK"
        const val DELETE_CATEGORIES="DELETE_CATEGORIES"
        const val CHECK_ALL_ITEMS="CHECK_ALL_ITEMS"
        const val UNCHECK_ALL_ITEMS="UNCHECK_ALL_ITEMS"
        const val DELETE_CHECK_ITEMS="DELETE_CHECK_ITEMS"
        const val SHOPPINGLIST_MOREOPTION_INTENT="SHOPPINGLIST_MOREOPTION_INTENT"
        const val SHOPPINGLIST_OFFER_INTENT="SHOPPINGLIST_OFFER_INTENT"
        const val SHOPPINGLIST_ITEM_INTENTS = "SHOPPINGLIST_ITEM_INTENTS"
        const val SHOPPINGLIST_SORT_BY="SHOPPINGLIST_SORT_BY"
        const val SHOPPINGLIST_REMINDER="SHOPPINGLIST_REMINDER"
        const val SHOPPINGLIST_SEARCHOFFERS_PAGE="SHOPPINGLIST_SEARCHOFFERS_PAGE"
        const val SHOPPINGLIST_SEARCH_CLICK="SHOPPINGLIST_SEARCH_CLICK"
        const val SHOPPINGLIST_ICON_CLICK="SHOPPINGLIST_ICON_CLICK"
        const val SHOPPINGLIST_SEARCH_INTENT="SHOPPINGLIST_SEARCH_INTENT"
        /**
         * SHOPPINGLIST_OFFER_LIST_PAGE holds "SHOPPINGLIST OFFER LIST PAGE" with spaces, while the
         * SHOPPINGLIST entries around it use underscores.
         */
        const val SHOPPINGLIST_OFFER_LIST_PAGE="SHOPPINGLIST OFFER LIST PAGE"
        const val SHOPPINGLIST_SHARE="SHOPPINGLIST_SHARE"
        /**
         * SHOPPING_CART is "SHOPPING CART" with a space, while the next entry, SHOPPING_LIST, is
         * "SHOPPING_LIST" with an underscore.
         */
        const val SHOPPING_CART = "SHOPPING CART"
        const val SHOPPING_LIST = "SHOPPING_LIST"
        const val SHOPPINGLIST_INTENTS = "SHOPPINGLIST_INTENTS"
        const val REMINDER = "REMINDER"
        const val SHOPPINGLISTALARM="SHOPPINGLISTALARM"
        const val FILTER_BUBBLE_NAME="FILTER_BUBBLE_NAME"
        const val NAVIGATION_MENU_OPTION_INTENTS = "NAVIGATION_MENU_OPTION_INTENTS"
        const val SKIP_LOGIN = "SKIP_LOGIN"
        //cleverTap login property
        const val LOGIN_MODE = "LOGIN_MODE"
        /**
         * LOGIN_SCREEN holds "LOGIN_PAGE", and EMAIL_LOGIN holds "EMAIL" in upper case, distinct
         * from the "Email" of EMAIL.
         */
        const val LOGIN_SCREEN = "LOGIN_PAGE"
        const val EMAIL_LOGIN = "EMAIL"
        const val REGISTER_STATUS = "REGISTER_STATUS"
        const val LOGIN_STATUS = "LOGIN_STATUS"
        const val PROFILE_UPDATE = "PROFILE_UPDATE"
        /**
         * COUNTRY_LIST is the only var here, so it is one mutable String shared by every reader in
         * the process. It starts as the empty string, and nothing in this class assigns it.
         * Because it is not const, each read sees the value current at run time rather than an
         * inlined copy.
         */
        var COUNTRY_LIST: String = ""
        /**
         * Unlike its neighbours, this constant has a camel-case name and an explicit String type.
         * Its value is the same camel-case text as its name.
         */
        const val cleverTapCurrentLoginUserId: String = "cleverTapCurrentLoginUserId"
        const val SEARCH_INTENT = "SEARCH_INTENT"

        const val FLYER_COUNT = "FLYER_COUNT"
        const val OFFER_COUNT = "OFFER_COUNT"
        /**
         * RETAILER_COUNT and CATEGORY_COUNT use mixed-case values, "Retailer_Count" and
         * "Category_Count". FLYER_COUNT, OFFER_COUNT and the two store counts are all upper case.
         */
        const val RETAILER_COUNT = "Retailer_Count"
        const val CATEGORY_COUNT = "Category_Count"
        const val RETAILER_STORE_COUNT = "RETAILER_STORE_COUNT"
        const val RETAILER_STORE_FILTER_COUNT = "RETAILER_STORE_FILTER_COUNT"

        const val OFFER_ID = "OFFER_ID"
        const val OFFER_NAME = "OFFER_NAME"
        /**
         * DATAVESAVEMODE holds its own text, a different string from SAVE_DATA_MODE above.
         */
        const val DATAVESAVEMODE = "DATAVESAVEMODE"
        const val UPDATED_FIELD = "UPDATED_FIELD"
        const val UPDATE_STATUS = "UPDATE_STATUS"
        const val SETTINGS_UPDATE = "SETTINGS_UPDATE"
        const val SETTINGS = "SETTINGS"
        const val CLICK_OPTION = "CLICK_OPTION"
        const val SORT_BY_OPTION = "SORT_BY_OPTION"
        /**
         * DELETE_RETAILER holds "Delete_Retailers", which is plural and in mixed case.
         */
        const val DELETE_RETAILER = "Delete_Retailers"
        const val SUBCATEGORY_ID = "SUBCATEGORY_ID"
        const val SUBCATEGORY_NAME = "SUBCATEGORY_NAME"
        const val SUBCATEGORY_CLICK = "SUBCATEGORY_CLICK"
        const val SUBCATEGORY_OFFER_LIST_PAGE="SUBCATEGORY OFFER LIST PAGE"
        /**
         * SavedOfferCount holds "SAVEOFFERCOUNT"; the name and the value differ in both case and
         * wording.
         */
        const val SavedOfferCount = "SAVEOFFERCOUNT"

        const val BANNER_ID = "BANNER_ID"
        const val BANNERIMAGE_CLICK="BANNERIMAGE_CLICK"
        const val BANNERIMAGE_VIEW="BANNERIMAGE_VIEW"
        const val BANNERVIDEO_CLICK="BANNERVIDEO_CLICK"
        const val BANNERVIDEO_VIEW="BANNERVIDEO_VIEW"
        const val SELECTED_OPTION ="SELECTED_OPTION"
        const val TARGET_URL ="TARGET_URL"
        const val BANNER_IMAGE_URL="BANNER_IMAGE_URL"
        const val STORE_BANNERIMAGECLICK="STORE_BANNERIMAGECLICK"
        /**
         * Most store banner values drop the underscore after STORE: "STOREBANNER_TITLE",
         * "STOREBANNERIMAGE" and "STOREBANNERID". STORE_BANNERIMAGECLICK keeps it, so use each
         * value exactly as written.
         */
        const val STORE_BANNER_TITLE="STOREBANNER_TITLE"
        const val STORE_BANNER_IMAGE="STOREBANNERIMAGE"
        const val STORE_BANNER_TARGET_URL="STOREBANNER_TARGET_URL"
        const val STORE_BANNER_ID="STOREBANNERID"
        const val STORE_BANNER_DESCRIPTION="STOREBANNER_DESCRIPTION"

        const val RETAILER_CLICK = "RETAILER_CLICK"
        const val RETAILER_DROPDOWN_SELECT="RETAILER_DROPDOWN_SELECT"
        const val RETAILER_DROPDOWN_CLICK="RETAILER_DROPDOWN_CLICK"

        /**
         * STORE_VIEW_FLYER holds the plural "STORE_VIEW_FLYERS".
         */
        const val STORE_VIEW_FLYER="STORE_VIEW_FLYERS"
        const val STORE_CONTACT_ICON_CLICK="STORE_CONTACT_ICON_CLICK"
        const val CONFIRM_LOCATION_SELECTION="CONFIRM_LOCATION_SELECTION"
        const val NEARBY_MAPVIEW_ZOOM="NEARBY_MAPVIEW_ZOOM"
        const val NEARBY_APPLY_DISTANCE_FILTER="NEARBY_APPLY_DISTANCE_FILTER"
    }
}
