/*
 * Defines the string keys the presentation layer uses to fetch translated, user-facing text, one
 * `const val` per piece of text, grouped loosely by screen or feature. The `Localization` object
 * holds no state and runs no code beyond these constant declarations, so there is no setup step or
 * call order to respect. The Kotlin name is only a label for callers; the quoted value is the key
 * itself, and it must match the stored key character for character, including case, hyphens, dots,
 * colons, parentheses and any `%@` sequences. Several constants share the same value, and many
 * others differ from a neighbour only by case or a suffix, so pick a constant by its value, not
 * its name.
 */
package main.ClicFlyer.presentation.util

/**
 * Keys used to look up localized texts.
 */
object Localization {
    /**
     * Each `const val` is a compile-time constant, so its value is copied into every call site
     * when that code is compiled. If a value is edited here, code that uses it picks up the new
     * value only after it is recompiled too. Renaming a constant does not affect lookups; changing
     * the quoted value does.
     */
    const val ENTER_NAME = "entername"
    const val EMAIL_ADDRESS_MSG = "email_address_msg"
    /**
     * Punctuation inside a value belongs to the key. Here that includes the trailing dot in
     * "please-enter-an-email-id.", which must stay or the key will no longer match. The same holds
     * for the sentence-style keys further down that end in "." or "?".
     */
    const val PLEASE_ENTER_AN_EMAIL_ID = "please-enter-an-email-id."
    const val VALID_EMAIL_TEXT = "validemail"
    /**
     * The double hyphen in "--conditions" is literal and is not a typo to normalise away. Other
     * keys also carry "--" or "---" sequences, for example "terms--conditions",
     * "confirm--continue" and "price---high-to-low". Collapsing them would turn each into a
     * different key.
     */
    const val PLEASE_AGREE_TO_TERMS_MESSAGE = "please-agree-to-terms--conditions-to-proceed."
    const val LOOKS_LIKE_ERROR_MESSAGE = "looks-like-we-encountered-some-error.-please-try-again-after-some-time."
    const val GET_STARTED_WITH_CLICFLYER_TEXT = "get-started-with-clicflyer"
    const val CONFIRM_AND_CONTINUE = "confirm--continue"
    /**
     * Compare "DateOfBirth" with DOB_LOWER's "DateOfBirthLower", and GENDER's "gender" with
     * GENDER_REGISTER's "Gender". The members of each pair are separate strings and therefore
     * separate keys. Choose between them by the exact value a screen expects.
     */
    const val DATE_OF_BIRTH = "DateOfBirth"
    const val GENDER = "gender"
    const val TERMS_AND_CONDITIONS = "terms_and_conditions"
    const val CONFIRM_PASSWORD = "c_password"
    const val PASSWORD = "password"
    const val PLEASE_ENTER_A_NAME = "please-enter-a-name."
    const val PLEASE_ENTER_A_PASSWORD = "please-enter-a-password"
    /**
     * PASSWORD_SHOULD_BE_SAME_MESSAGE ("passwordtobesame") and SAME_PASSWORD_MESSAGE
     * ("samepassword") further down are two different keys, even though their names suggest the
     * same message.
     */
    const val PASSWORD_SHOULD_BE_SAME_MESSAGE = "passwordtobesame"
    const val ENTER_VERIFICATION_CODE_TEXT = "enterTextVerifi"
    /**
     * RESEND further down has this same value, "resend_text", so both constants resolve to one
     * entry. If this value is ever changed, RESEND still points at the old key, and the two
     * constants then fetch different texts.
     */
    const val RESEND_TEXT = "resend_text"
    const val GET_APP_NOW_TEXT = "getAppNow"
    const val SHARE_CLICFLYER_WITH_YOUR_FRIENDS_FAMILY = "share-clicflyer-with-your-friends--family"
    const val GOTOFLYERS = "gotoflyers"
    const val GOTO_SHOPPING_LIST = "gotoshoppinglist"
    const val NO_OFFER_FOUND = "no_offer_found"
    const val APP_EXPERIENCE = "app-experience"
    const val NEARBY_NO_STORE_TEXT = "nearby-no-store-text"
    /**
     * The line break after "=" is formatting only; the value is a single string literal. The other
     * wrapped constants in this object are written the same way.
     */
    const val ENABLE_LOCATION_TO_SEARCH_NEARBY_RETAILERS =
        "enable-location-to-search-nearby-retailers"
    const val ENABLE_LOCATION = "enable-location"
    const val AVAILABLE_STORE = "available_store"
    const val ALLOW_PERMISSION_HINT = "allow_permission_hint"
    const val ALLOW_GPS_HINT = "allow_gps_hint"
    const val HOW_WE_CALCULATE = "how_we_calculate_text"
    const val DISCLAIMER_TWO_TEXT = "disclaimer_two_text"
    const val DISCLAIMER_ONE_TEXT = "disclaimer_one_text"
    const val DISCLAIMER_THREE_TEXT = "disclaimer_three_text"
    const val ESTIMATED_TOTAL_TEXT = "estimated"
    /**
     * IN_SEC ("inSec"), IN_SEC_PLACEHOLDER ("in_seconds_placeholder") and SEC ("sec") are three
     * unrelated keys despite their similar names.
     */
    const val IN_SEC = "inSec"
    const val TO_MY_SHOPPING_LIST = "tomyshopping"
    const val COPY_CODE = "copy"
    /**
     * The two dots in "search.." belong to the key. Likewise, LOADING's value "loading..." keeps
     * all three dots.
     */
    const val SEARCH = "search.."
    const val GOTO_MY_OFFER = "gotomyoffer"
    const val SEARCH_MORE_OFFERS = "searchMoreOffers"
    const val ITEMS = "items"
    const val ITEM = "item"
    const val IN_SEC_PLACEHOLDER = "in_seconds_placeholder"
    const val PM_TEXT = "pm"
    const val KINDLY_SELECT_CORRECT_DATE = "kindly_select_correct_date"
    const val THEN_TEXT = "ten"
    const val SAVE = "save"
    /**
     * "ShoppingList", MY_SHOPPING_LIST's "my-shopping-list", YOUR_SHOP_LIST's "your_shop_list" and
     * YOUR_SHOPPING_LIST's "your-shopping-list--" are four distinct keys.
     */
    const val SHOPPING_LIST = "ShoppingList"
    /**
     * This "saved-offers" key differs from SAVE_OFFERS ("SavedOffers"), SAVED_OFFER
     * ("saved-offer"), OFFERS_SAVED ("offers_Saved") and SAVED_OFFERS_IOS_TEXT
     * ("saved-offers-ios"). They differ by case, separator, plural or suffix.
     */
    const val SAVED_OFFERS = "saved-offers"
    const val GO_TO_SAVED_OFFERS = "Gotosavedoffers"
    const val GO_TO_SETTINGS = "go_to_settings"
    const val COUPON = "coupons"
    const val SHARED_OFFERS = "SharedOffers"
    const val SETTINGS = "Settings"
    const val SIGN_UP = "SignUp"
    const val DELETE_ALL_SAVED_OFFERS = "Deleteallsavedoffers"
    const val DO_YOU_WANT_TO_REMOVE_ALL_SAVED_OFFERS = "do-you-want-to-remove-all-saved-offers?"
    const val DELETE_ALL_EXPIRED_OFFERS = "Deleteallexpiredoffers"
    const val DO_YOU_WANT_TO_REMOVE_ALL_EXPIRED_OFFERS = "do-you-want-to-remove-all-expired-offers?"
    const val OKAY_GOT_IT = "ok_got_it"
    /**
     * TEXT_OK below has the same value, "ok", so both constants fetch the same text. OK_TEXT
     * ("ok_text"), OKAY_GOT_IT ("ok_got_it") and OKAY_GOT_IT_TEXT ("got_it") are each separate
     * keys.
     */
    const val OK = "ok"
    const val KINDLY_LOG_IN_OR_CREATE_ACCOUNT_TO_SAVE_OFFERS =
        "kindly-log-in-or-create-account-to-save-offers"
    const val SAVE_OFFERS = "SavedOffers"
    const val SHARE_OFFERS = "ShareOffers"
    const val DELETE_ALL = "DeleteAll"
    const val DELETE_SELECTED = "deleteSelected"
    const val SHARE_SELECTED = "share_selected"
    const val SHARE_OPTION = "shareOption"
    /**
     * The seven weekday keys are the full English day names with a capital first letter, "Monday"
     * through "Sunday". Only this first one carries a _TEXT suffix in its constant name, but that
     * suffix does not change the key pattern.
     */
    const val MONDAY_TEXT = "Monday"
    const val TUESDAY = "Tuesday"
    const val WEDNESDAY = "Wednesday"
    const val THURSDAY = "Thursday"
    const val FRIDAY = "Friday"
    const val SATURDAY = "Saturday"
    const val SUNDAY = "Sunday"
    const val TEXT_OK = "ok"
    const val TEXT_CANCEL = "text_cancel"
    const val TEXT_VERIFY = "verify"
    const val DELETE = "Delete"
    const val LATER_ = "later_"
    const val STEPS = "steps"
    const val TEXT_NEW = "text_new"
    const val NEW_OFFER_SAVE_TEXT = "new_offer_save"
    const val TEXT_SUCCESS = "text_success"
    const val ALARM_MESSAGE_PLACEHOLDER = "alarm_message_placeholder"
    const val TEXT_ERROR = "text_error"
    const val COPYRIGHT_PLACEHOLDER = "copyrite_placeholder"
    const val DELETE_SELECTED_ITEM = "deleteSelectedItem"
    const val SEARCH_RESULT = "SearchResult"
    /**
     * OFFER_SAVE and OFFER_SAVED share the value "offer_Saved". OFFERS_SAVED is "offers_Saved" and
     * OFFER_SAVED_COUPON is "offer_saved". These four constants reach three distinct keys, told
     * apart only by plural and letter case.
     */
    const val OFFER_SAVE = "offer_Saved"
    const val TEXT_YES = "text_yes"
    const val REMOVE_OFFER = "RemoveOffer"
    const val DELETE_SAVED_OFFER = "deletesavedoffer"
    const val COPIED = "copied"
    const val BUY = "buy"
    /**
     * BUY ("buy") and BY ("by") are one letter apart. Check that a call site uses the intended
     * one.
     */
    const val BY = "by"
    const val TOTAL_TEXT = "totalTxt"
    const val ONLY_TEXT = "only"
    const val PREVIOUS_TEXT = "previous"
    const val NEXT = "Next"
    const val OK_TEXT = "ok_text"
    const val EXPIRE_TEXT = "expiresTxt"
    const val VALID_TILL = "valid_till"
    const val VIEW_DETAILS = "ViewDetils"
    const val CATEGORY = "category"
    /**
     * "retailor" and RETAILER_TEXT's "retailer" are separate keys. The value here must keep its
     * spelling, because the spelling is what gets matched.
     */
    const val RETAILOR = "retailor"
    const val AVAILABLE_OFFER_TEXT = "available-offer"
    const val SIGN_IN_WITH_APPLE = "sign-in-with-apple"
    const val OR_LOGIN_WITH = "or_login_with"
    const val GOOGLE = "google"
    const val LOGIN_WITH_GOOGLE = "login_google"
    const val FACEBOOK = "facebook"
    const val LOGIN_FB = "login_fb"
    const val SKIP_TEXT = "skip"
    const val NOT_NOW = "not_now"
    const val PRIVACY_POLICY = "privacyPolicy"
    const val TERMS_CONDITIONS = "terms--conditions"
    const val DOB_LOWER = "DateOfBirthLower"
    const val GENDER_REGISTER = "Gender"
    const val MALE = "Male"
    const val FEMALE = "Female"
    const val CHOOSE_GENDER = "choosegender"
    const val TERM_CONDITION = "termcondition"
    const val AGREE_TERMS_AND_CONDITIONS_TEXT = "agreetermsandcondition"
    const val PREMIUM_TXT = "premium_txt"
    const val CLICFLYER_YEARLY = "clicflyer-yearly"
    const val CLICFLYER_MONTHLY = "clicflyer-monthly"
    /**
     * The trailing "-:" is part of this key. Dropping the colon would produce a different key.
     */
    const val GET_CLICFLYER_APP_NOW_TEXT = "get-your-clicflyer-app-now-:"
    const val NAME_SIGN_UP = "name_signup"
    const val CONTINUE_TEXT = "continue_btn"
    const val OFFERS_SAVED = "offers_Saved"
    const val HOME = "Home"
    const val REMOVE_ACCOUNT = "RemoveAccount"
    const val TRENDING = "Trending"
    const val STORE_LOCATOR = "store-locator"
    const val LANGUAGE = "language"
    const val LOGIN = "login"
    const val MY_FLYERS = "my-flyers"
    const val COUPONS_APP_INBOX = "coupons_app_inbox"
    const val LOCATION_ERROR = "location_access_error"
    const val KINDLY_LOG_IN_OR_CREATE_ACCOUNT_TO_CREATE_SHOPPING_LIST =
        "kindly-log-in-or-create-account-to-create-shopping-list"
    const val PROMOTED_APP_INBOX = "promoted_app_inbox"
    const val OFFER_SAVED_COUPON = "offer_saved"
    const val NO_COUPON_FOUND = "no_coupons_found"
    const val OFFER_SMALL = "offer_small"
    const val PROFILE = "profile"
    const val MY_SHOPPING_LIST = "my-shopping-list"
    const val LOGOUT = "Logout"
    const val MY_PROFILE = "myprofile"
    const val COUPONS_EMPTY = "coupons_empty"
    const val XCITE_COUPONS_TEXT = "xcite-coupons"
    const val ONLINE_COUPONS_TEXT = "online_coupons"
    const val INSTORE_COUPONS_TEXT = "instore_coupons"
    const val WELCOME = "welcome"
    const val SKIP_LOG_IN_TEXT = "skip_log_in"
    const val ENTER_EMAIL = "enter_email"
    const val ENTER_PASSWORD = "enterpassword"
    const val SIGN_IN_TEXT = "sign_in_text"
    const val TRY_AGAIN = "try_again"
    const val CRASH_TOAST_TEXT = "crash_toast_text"
    const val ENCOUNTERED_SOME_ERROR = "encountered_some_error"
    const val VIEW_ALL = "Views_all"
    const val KEY = "Key"
    const val SEARCH_EMPTY_MESSAGE = "search_empty"
    const val DAY = "Day"
    const val MANAGE_SUB = "manage_sub"
    const val CANCEL_SUBSCRIPTION = "cancel_subscription"
    const val SUCCESSFULLY_SUBSCRIBED_MESSAGE = "successfully_subscribed"
    /**
     * The "%@" sequences in this and the other placeholder keys
     * (OFFER_ABOVE_PERCENTAGE_ON_THIS_PAGE, NO_CONTINUE_IN, VIEW_BY, SORT_BY, WITHIN_KMS,
     * UPDATE_LANGUAGE_PROMPT_MESSAGE) are literal characters of the key. The whole string must be
     * looked up unchanged. Kotlin's String.format has no "%@" conversion, so this key cannot be
     * passed as a format pattern.
     */
    const val NO_OFFERS_ABOVE_PERCENTAGE_ON_THIS_PAGE = "no-offers-above-%@%-on-this-page"
    const val OFFER_ABOVE_PERCENTAGE_ON_THIS_PAGE = "%@-offer-above-%@%-on-this-page"
    const val OFFERS_ABOVE = "offers_above"
    const val OFFER_ABOVE = "offer_above"
    const val DISCLAIMER = "disclaimer"
    /**
     * OFFER_TEXT and OFFER share the value "offer". OFFER_CAP ("Offer"), OFFERS ("offers") and
     * OFFERS_CAP ("Offers") are distinct from it and from each other by case and plural.
     */
    const val OFFER_TEXT = "offer"
    const val OFFER_DETAIL_TEXT = "offer_detail"
    const val CLICK_ON_THE_OFFER_TO_SEE_THE_DETAILS = "click-on-the-offer-to-see-the-details."
    const val NO_DATA_AVAILABLE_TEXT = "no-data-available"
    const val NO_OFFERS_ABOVE = "no_offers_above"
    const val ONLINE = "online"
    const val RETAILER_TEXT = "retailer"
    const val ON_THIS_PAGE = "on_this_page"
    const val PAGES = "pages"
    const val PAGE_SMALL = "page"
    const val PAGE = "Page"
    const val ITEMS_ADDED = "itemsadded"
    const val TAP_TEXT = "tapText"
    const val HOW_CAN_WE = "how_can_we_improve"
    const val FEEDBACK_HINT = "feedback_hint"
    const val ENTER_EMAIL_FEEDBACK = "enteremail"
    const val SUBMIT_BUTTON = "f_submit"
    const val THANKS_FOR_YOUR_FEEDBACK = "thanks-for-your-feedback"
    const val SINGLE_LANGUAGE_PLACEHOLDER = "single_message_placeholder"
    /**
     * The apostrophe in "don't-show-again" needs no escaping inside a Kotlin double-quoted string,
     * and it is part of the key.
     */
    const val DONT_SHOW_AGAIN = "don't-show-again"
    const val NEW_UPDATE_AVAILABLE = "new_update_available"
    const val UPDATE_NOW = "update_now"
    const val YOUR_SHOP_LIST = "your_shop_list"
    /**
     * The trailing "--" is part of this key. YOUR_OFFERS ("your-offers--") ends the same way.
     */
    const val YOUR_SHOPPING_LIST = "your-shopping-list--"
    const val UNCATEGORIZED = "unCategorized"
    const val ADD_ITEMS = "add_item"
    const val ADD_CAP = "add_cap"
    const val COMMENT = "comment"
    const val ADD_COMMENT_TEXT = "addcomment"
    const val EDIT_COMMENT = "edit-comment"
    const val ADD_TO_SHOPPING_LIST = "addtoshopinglist"
    const val REMOVE_ALL_ITEMS_CONFIRMATION_MESSAGE = "removeitem"
    const val REMOVE_CHECKED = "removeChecked"
    const val TOTAL_STORES = "total-stores"
    const val TOTAL_FLYERS = "total-flyers"
    const val POPULAR_ITEM = "popular_item"
    const val CATEGORIES = "categories"
    const val CHECK_ALL = "CheckAll"
    const val CATEGORIES_DIALOG = "Categories"
    const val RETAILERS = "Retailers"
    const val STORES = "Stores"
    const val VIEWS = "Views"
    const val SELECT_COUNTRY = "selectcountry"
    const val COUNTRY = "country"
    const val SELECT_CITY = "SelectCity"
    const val CITY = "City"
    const val SELECT_LOCATION = "selectloc"
    const val LOGIN_ALERT_SAVED = "loginAlertSaved"
    const val LOGIN_ALERT_SHOPPING = "loginAlertShooping"
    const val PRIVACY_POLICY_PREMIUM = "privacy_policy"
    const val ACTION_SETTINGS = "action_settings"
    const val FIND_YOUR_STORE = "find-your-store"
    const val PREMIUM_LOGIN_MESSAGE = "premium_login_str"
    const val NO_RECENT_HISTORY = "no_recent_history"
    const val SEARCH_HISTORY = "search_history"
    const val SEE_DETAILS = "seeDetails"
    const val EXIT_TEXT = "exit_text"
    const val DESELECT_ALL_TEXT = "DeselectAll"
    const val SELECT_ALL_TEXT = "SelectAll"
    const val SIMILAR_OFFERS = "SimilarOffers"
    const val NO_OFFERS_FOUND = "Nooffersfound"
    const val NO_OFFER_EXPIRED = "NoOfferExpired"
    const val POPULARITY = "Popularity"
    /**
     * The sort-option keys use three hyphens between the criterion and the direction:
     * "price---high-to-low", PRICE_LOW_TO_HIGH and the two validity orders. All four must keep
     * that triple hyphen.
     */
    const val PRICE_HIGH_TO_LOW = "price---high-to-low"
    const val VALIDITY_LATER_TO_SOONER = "validity---later-to-sooner"
    const val NO_RESULTS_TO_SHOW = "no_results_to_show"
    const val NO_PRICE_TAG = "noPriceTag"
    const val TRY_A_DIFFERENT_SEARCH = "try_a_different_search"
    const val OFFERS_QUESTION_MARK = "offers?"
    const val FLYERS = "flyers"
    const val SAVED_OFFER = "saved-offer"
    const val YOUR_OFFERS = "your-offers--"
    const val PRODUCED_BY = "producedby"
    /**
     * The month keys are not uniform in case. "Oct" and "Sep" are capitalised, while "apr", "feb",
     * "jun", "jul", "aug", "sept", "dec" and "nov" are lower case. Both SEPT ("sept") and SEP
     * ("Sep") exist as separate keys.
     */
    const val APR = "apr"
    const val ALL_RETAILER = "retailers_all"
    const val ALL_N_OFFER = "all_noffers"
    const val OFFERS = "offers"
    const val OFFER = "offer"
    const val ALL_TV = "all_tv"
    const val UPDATE = "Update"
    const val CHECK_ALL_ITEMS = "CheckAll_items"
    const val DEL_OFFERS = "del_Offers"
    const val VIEW_ALL_STORES = "view_all_store"
    const val DELETE_CHECKED_ITEMS_CONFIRMATION_MESSAGE = "are-you-sure-you-want-to-delete-checked-items?"
    const val PRICE_LOW_TO_HIGH = "price---low-to-high"
    const val FEB = "feb"
    const val JUN = "jun"
    const val JUL = "jul"
    const val AUG = "aug"
    const val SEPT = "sept"
    const val OCT = "Oct"
    const val DEC = "dec"
    const val SEP = "Sep"
    const val NOV = "nov"
    const val VSL = "vsl"
    const val VLS = "vls"
    const val SELECT_LOCATION_LANG_TEXT = "SelectLoc_langText"
    const val RETRY_TEXT = "retry_text"
    const val ADD_OFFER = "add_offer"
    const val ONLY_FOR = "onlyfor"
    const val ADD_TO_FAVORITE = "addtofavorite"
    const val REQUEST_NEW_RETAILERS_OR_CATEGORIES = "request-new-retailers-or-categories"
    const val ABOUT_US = "AboutUs"
    const val VIEW_COMPLETE_SHOPPING_LIST = "viewCompleteShop"
    const val VIEW_BY_SHOPPING = "viewBy"
    const val AGREE_TO_TEXT = "agree-to"
    const val UNLISTED_ITEMS_TEXT = "unlisted"
    const val DEL_ITEMS = "del_items"
    const val SHARED_WITH_ME = "shared-with-me"
    const val LOOKS_LIKE_YOU_MESSAGE = "looks_like_you"
    const val DELETING_SAVE = "deleting_save"
    const val INTERNET_CHECK = "internetCheck"
    const val LOGOUT_TEXT = "logout_text"
    const val RECEIVE_TEXT = "receive_text"
    const val QUERY_DID_NOT_MATCH = "queryDidNotMatch"
    const val NO_CONTINUE_IN = "no-continue-in-%@"
    /**
     * YES_DIALOG near the end also has the value "Yes", so both reach the same entry. TEXT_YES
     * ("text_yes") is a different key, and NO ("No") follows the same capitalised form.
     */
    const val YES = "Yes"
    const val SELECT_ONE_ITEM = "selectoneitem"
    const val SELECTED_ITEMS_DELETED_MESSAGE = "selected-items-from-the-shopping-list-are-deleted"
    const val ONLY_PLACEHOLDER = "only_placeholder"
    const val UNCHECK_ALL_ITEM = "uncheckAll_item"
    const val LOGOUT_DEELETE_MESSAGE = "logoutDeleteMsg"
    const val SHOPPING_LIST_PLACEHOLDER = "save_shopping_list_placeholder"
    const val KMS = "kms"
    const val CLIC_FLYER_TEXT = "clic_flyer"
    const val TERMS_AND_CONDITION = "termsandcondition"
    const val REMEMBER_PASSWORD = "RememberPassword"
    const val CHANGE_PASSWORD = "change_pwd"
    const val FEEDBACK = "feedback"
    const val ENTER_FEEDBACK = "enter_feedback"
    const val BROWSE_LATEST_FLYERS_OFFERS_TEXT = "browse-latest-flyers-and-offers-at"
    /**
     * VIEW_BY here and SORT_BY below keep "-:-%@" literally, with the colon and the placeholder
     * marker both inside the key.
     */
    const val VIEW_BY = "view-by-:-%@"
    /**
     * The "/" in "view-flyers/offers" is an ordinary character of the key.
     */
    const val VIEW_FLYERS_OFFERS_TEXT = "view-flyers/offers"
    const val LOADING_OFFERS = "loading-offers"
    const val SORT_BY = "sort-by-:-%@"
    const val WITHIN_KMS = "within-%@-kms"
    const val LOADING_FLYERS = "loading-flyers"
    const val GOOGLE_LOGO_DESCRIPTION = "desc_google_icon"
    const val DELETE_EXPIRED_OFFERS_TEXT = "delete_expired_offers"
    const val DELETING_SAVE_SINGLE = "deleting_save_single"
    const val MY_OFFERS = "my_offers"
    /**
     * The full sentence-style text is the key. It must match exactly, including the ".-" joins
     * between sentences.
     */
    const val ACCOUNT_SUCCESSFULLY_CREATED_MESSAGE =
        "your-account-is-successfully-created.-an-activation-email-has-been-sent-to-your-email-id.-please-activate"
    const val INVALID_EMAIL_ADDRESS = "you-have-entered-an-invalid-email-address.-please-check."
    const val ACCOUNT_NOT_FOUND_MESSAGE = "accountNotFound"
    const val INVALID_CODE = "invalidCode"
    const val NO_RESULT_TO_SHOW = "noResultToShowError"
    const val NO_RESULT_TO_SHOW_COMMON = "noResultToShow"
    const val CLICK_ON_OFFERS_FOR = "click_on_offers_for"
    const val CLICK_ON_THE_IMAGES_TO_SEE_OFFER_DETAILS = "click_on_the_images_to_nsee_offer_details"
    const val CHANGE_LOCATION_TEXT = "change-location"
    const val LOGOUT_BOTTOM = "Logout_bottom"
    const val ENTER_VALID_PHONE = "enter_valid_phone"
    const val TEXT_SUBMIT_OTP = "text_submit_otp"
    const val SELECT_LANGUAGE_TEXT = "setting_lang_text"
    const val WHICH_LANGUAGE_TEXT = "which_lang"
    const val SETTING_NEARBY = "setting_near"
    const val SETTING_ENGLISH = "setting_eng"
    const val SETTING_ARABIC_TEXT = "setting_arabic"
    const val VIEW_STORE_FLYERS = "view-store-flyers"
    const val WEEKLY_TEXT = "weekly_text"
    const val CANCEL = "Cancel"
    const val CLOSE_TEXT = "close"
    const val LOAD_AGAIN_BUTTON_TEXT = "btn_title"
    const val SHARE_SHOPPING_CART = "shareShopCart"
    const val REMOVE_OFFER_MESSAGE = "do-you-want-to-remove"
    const val AVAILABLE_OFFERS = "AvailableOffers"
    const val OFFERS_CAP = "Offers"
    const val BUY_NONLINE = "buy_nonline"
    const val USER_CONTENT = "user_consent"
    const val GET_DIRECTIONS = "get-directions"
    const val AD_PREF = "ad_preferences"
    const val YEAR_TEXT = "Year"
    const val NOTIFICATION_PREFERENCE_TEXT = "notpref"
    const val SWIPE_BTN = "swipe_button"
    const val DATAPREF = "datapref"
    const val COUPON_CODE_COPIED_TO_CLIPBOARD_MESSAGE = "code_clip_toast"
    const val REDEEM_NOW_TEXT = "redeem"
    const val DELETE_RETAILERS = "del_retailers"
    const val FLYER = "flyer"
    const val OTHERS = "others"
    const val SEARCH_TITLE = "search_title"
    const val TREND_VIEW_TEXT = "trend_view_text"
    const val ALARM_DELETED = "alarm_deletd"
    const val REMOVE_ADS_AND_ENJOY_TEXT = "remove_all_ads_and_enjoy"
    const val SEARCH_CART_TEXT = "search_cart_text"
    const val SIGNED_OUT = "signed_out"
    const val GO_TO_FLYER_TEXT = "go-to-flyer"
    const val MISSING_STORES_OR_ITEMS = "missing-stores-or-items"
    const val CREATE_ACCOUNT_TEXT = "c_Acc_text"
    const val CREATE_ACCOUNT = "CreateAccount"
    const val MORE_OPT = "more_opt"
    const val OOPS = "oops"
    const val SAVED_OFFERS_IOS_TEXT = "saved-offers-ios"
    const val SHOPPING_REMINDER_TEXT = "shopping_reminder_text"
    const val SAVE_TO_SHOPPING_LIST_IOS_TEXT = "save-shoppinglist-ios"
    const val ARE_YOU_SURE_YOU_WANT_TO_DELETE_SELECTED_OFFERS =
        "are-you-sure-you-want-to-delete-selected-offers?"
    const val DELETE_ITEMS_IOS = "delete-items-ios"
    const val ARE_YOU_SURE_DELETE_SELECTED_RETAILERS =
        "are-you-sure-you-want-delete-selected-retailers?"
    const val FORGOT_HEADER_TEXT = "forgot_header_text"
    const val SELECT_TITLE = "select_title"
    const val ENTER_EMAIL_FOR_PASSWORD_RESET_MESSAGE =
        "enter-your-email-id-below-to-get-a-passowrd"
    const val RESET = "Reset"
    const val STORE_OPENING_SCHEDULE = "StoreOpeningSchedule"
    const val VALIDITY_SOONER_TO_LATER_TEXT = "validity---sooner-to-later"
    const val PLEASE_ALLOW_EMAIL_PERMISSIONS_IN_FACEBOOK = "please-allow-email-permissions-in-facebook"
    const val SIGNED_IN_ERR = "signed_in_err"
    const val CHOOSE_APP_SHARE = "ChooseAppShare"
    const val SHARE_RETAILER_TEXT = "shareRetailer"
    const val SHARE_CATEGORIES = "shareCategories"
    const val DELETE_CATEGORIES_SELECTION = "deleteCategoriesSelection"
    const val EMPTY_CATEGORIES_SELECTION_MESSAGE = "emptyCategoriesSelection"
    const val SHARE_TEXT = "ShareText"
    const val SELECT_LANG_TEXT = "selectLangText"
    const val SELECT_LANG_ARABIC = "selectLangArabic"
    const val SELECT_LAN = "selectLANG"
    const val NEXT_ARABIC_TEXT = "NextArabic"
    const val CALL = "call"
    const val LOADING = "loading..."
    const val WEBSITE = "website"
    const val EMAIL = "email"
    const val PHONE_NUMBER = "phone_number"
    const val COPYRITE = "copyrite"
    const val COPYRIGHT = "copyright"
    /**
     * BASED_ON_AVAILABLE_DISCOUNT_INFORMATION_TEXT below has this identical value, with the
     * parentheses kept as part of the key. BASED_ON_AVAILABLE_DISCOUNT
     * ("baseonavailablediscountinfo") is a different key.
     */
    const val BASED_ON_AVAILABLE_DISCOUNT_INFORMATION = "(based-on-available-discount-information)"
    const val BASED_ON_AVAILABLE_DISCOUNT = "baseonavailablediscountinfo"
    const val DISCOUNT_INFO_NOT_AVAILABLE = "discountinfonotavailable"
    const val BASED_ON_AVAILABLE_DISCOUNT_INFORMATION_TEXT = "(based-on-available-discount-information)"
    const val SHARE_WITH_ME = "Sharewithme"
    const val LANGUAGE_SETTING_TEXT = "setting_lang"
    const val SETTING_OFFER = "setting_offer"
    const val SETTING_NEW = "setting_new"
    const val NEARBY_NO_STORES_TEXT_1 = "nearby-no-stores-text1"
    const val NEARBY_NO_STORES_FULLVIEW_TOAST_MSG = "nearby-no-stores-fullview-toast-msg"
    const val OFFLINE_TOAST_MSG = "offline_toast_msg"
    const val ABOUT_STORE_TEXT = "about"
    const val ABOUT_US_CONTENT_1 = "aboutus_content1"
    const val ABOUT_US_CONTENT_TEXT = "aboutus_content"
    const val ADDRESS = "address"
    const val ADD_ITEM_TO_SHOPPING_LIST_QUESTION = "add-this-item-to-shopping-list?"
    const val ADD_OFFERS_CHOICE_TEXT_ONE = "addOfferChoiceTextOne"
    const val ADD_OFFER_PLACEHOLDER = "add_offer_placeholder"
    const val ADD_TEXT = "Add"
    const val ALARM_MESSAGE = "alarmMessage"
    const val ALARM_SET = "alarmset"
    const val ALL_AVAILABLE = "allAvailable"
    const val ALL_OFFERS = "AllOffers"
    const val AM = "am"
    const val APP_TRACKING_IOS_TEXT = "app-tracking-ios"
    const val ARABIC_LANGUAGE_VALUE = "arabic-lang-value"
    const val ARE_YOU_SURE = "are_you_sure"
    const val ARE_YOU_SURE_ADD_ITEM_TO_LIST = "are-you-sure-you-want-to-add-this-item-to-list"
    const val BANNER_OFFER = "banner_offers"
    const val BUY_NOW_TEXT = "buy_now"
    const val CLICFLYER_AD_FREE = "clicflyer_ad_free"
    const val CLICK_TO_SEARCH = "click-to-search"
    const val COLLAPSE_TEXT = "collapseTxt"
    const val CONFIRM_CONTINUE = "confirm_continue"
    const val CONTACTS_PERMISSION_RATIONALE = "contacts_permission_rationale"
    /**
     * Everything in "%CurrentItem['Column1']%" is literal key text: the percent signs, the
     * brackets and the single quotes. Single quotes need no escaping inside a Kotlin double-quoted
     * string, and the percent signs are not format markers.
     */
    const val CURRENT_ITEM_COLUMN1 = "%CurrentItem['Column1']%"
    const val DATA_SAVE_MODE_OFF_TOAST = "data_save_mode_off_toast"
    const val DATA_SAVE_MODE_ON_TOAST = "data_save_mode_on_toast"
    const val DAYS_FREE_TRIAL = "days_free_trial"
    const val DAYS_LEFT = "DaysLeft"
    const val DELETE_ACCOUNT_MESSAGE = "delete_accnt_msg"
    const val DELETE_ACCOUNT_TITLE = "delete_accnt_title"
    const val DELETE_CATEGORIES = "delete_catogories"
    const val DELETE_CHECKED = "Deletechecked"
    const val DELETE_CHECKED_ITEMS_TEXT = "del_checked"
    const val DELETE_EXPIRED_OFFERS_CONFIRMATION = "deleting_expired"
    const val DELETE_ITEM = "deleteItem"
    const val DELETE_PLACEHOLDER = "delete_placeholder"
    const val DELETE_RETAILER_SELECTION = "deleteRetailerSelection"
    const val DELETE_SECTION = "delete-section"
    const val DELETE_SECTION_SELECTION = "deleteSectionSelection"
    const val DELETE_SELECTED_OFFERS = "deleteSelectedOffers"
    const val DELETE_SHOP = "delete_shop"
    const val DEL_CATEGORIES = "del_caters"
    const val DESCRIPTION = "description"
    const val DESC_AUTH_CODE_ACTIVITY = "desc_auth_code_activity"
    const val DESC_ID_TOKEN_ACTIVITY = "desc_id_token_activity"
    const val DESC_SIGN_IN_ACTIVITY = "desc_sign_in_activity"
    const val DID_MEAN = "did_you_mean"
    const val DID_YOU_MEAN = "did-you-mean"
    const val DISCONNECT = "disconnect"
    const val EMAIL_CLIENT_NOT_CONFIGURED_MESSAGE = "your-default-email-client-is-not-configured.-please-enable-in-settings."
    const val EMAIL_HINT = "email_hint"
    const val EMPTY_BRIEF = "empty_brief"
    const val EMPTY_ITEMS_SELECTION = "emptyItemsSelection"
    const val EMPTY_MSG = "empty_msg"
    const val EMPTY_OFFER_SELECTION = "emptyOfferSelection"
    const val EMPTY_RETAILER_SELECTION = "emptyRetailerSelection"
    const val ENTER_PHONE = "enterphone"
    const val ERROR_MESSAGE = "error_msg"
    const val ERROR_MESSAGE_TEXT = "error_message"
    const val ERROR_TITLE_TEXT = "error_title"
    const val EXPAND_TXT = "expandTxt"
    const val EXPIRED = "expired"
    const val FEEDBACK_SUBMIT = "feedback_submit"
    /**
     * This key embeds an apostrophe, dots and the sequence "-->". All of them must be kept exactly
     * for the lookup to match.
     */
    const val FETCH_REQUIRED_DETAILS_FAILED =
        "couldn't-fetch-required-details.-please-retry-login-or-reset-settings-for-clicflyer-app-in-password--security-->-app-using-apple-id."
    const val FORGOT_PASSWORD_TEXT = "ForgotPassword"
    const val GET_STARTED = "get_started"
    const val GO_TO_OFFER_TEXT = "go-to-offer"
    const val GROUP_BY = "GroupBy"
    const val ICONFIRM = "iConfirm"
    const val ID_TOKEN_ACTIVITY_NAME = "name_id_token_activity"
    const val ID_TOKEN_FMT = "id_token_fmt"
    const val INVALID_TIME = "invalid_time"
    const val KINDLY_SELECT_MESSAGE = "kindlySelectMessage"
    const val KNOW_MORE_ABOUT_OFFER = "knowmoreaboutoffer"
    const val LAST_DAY = "lastday"
    const val LOCATION = "location"
    const val LOC_CUSTOM_POPUP_TITLE = "loc_custom_popup_title"
    const val MANAGE_SUB_MSGG = "manage_sub_msgg"
    const val MESSAGE_FOR_FORCE_UPDATE = "message_for_force_update"
    const val MESSAGE_FOR_RECOMMENDED_UPDATE = "message_for_recommended_update"
    const val NEW_OFFER_ADDED_TO_LIST_MESSAGE = "new-offer-added-in-you-shopping-list"
    const val NEW_PASSWORD_TEXT = "new-password"
    const val NEW_VERSION_AVAILABLE_MESSAGE = "there-is-newer-version-of-app-available.-please-update-it-now"
    const val NO = "No"
    const val NOT_ACTIVE_SUBS = "not_active_subs"
    const val NO_ADS = "no_ads"
    const val NO_CLICKABLE_FLYER = "noclickableflyer"
    const val NO_COMMITMENT_CANCEL_ANYTIME_TEXT_MAIN = "no_commitment_cancel_anytime_main"
    const val NO_COMMITMENT_CANCEL_ANYTIME_TEXT_SUB = "no_commitment_cancel_anytime_sub"
    const val NO_FILTER_TO_SHOW = "no-filter-to-show"
    const val NO_MORE_OFFER = "no_more_offer_load"
    const val NO_MORE_OFFER_MESSAGE = "nomoreoffer"
    const val NO_SEARCH_SUGGESTION_FOUND = "no_search_suggestion_found"
    const val OFF = "OFF"
    const val OFFER_CAP = "Offer"
    const val OFFER_IS_ALREADY_EXPIRED = "offer-is-already-expired."
    const val OFFER_REMOVE = "offer_remove"
    /**
     * This value matches OFFER_SAVE above, so both constants fetch one entry. Keep them in step if
     * one value changes.
     */
    const val OFFER_SAVED = "offer_Saved"
    const val OFF_SMALL = "off"
    const val OKAY_GOT_IT_TEXT = "got_it"
    const val OR_ALL_AVAILABLE_RETAILERS = "orAllOffers"
    const val OTP_DESCRIPTION_TEXT = "text_otp_desc"
    const val PHL = "phl"
    const val PLAY_SERVICES_ERROR_FMT = "play_services_error_fmt"
    const val PLH = "plh"
    const val PREMIUM_INFO_IOS = "premium-info-ios"
    const val PROFILE_ADDRESS = "profile_addrss"
    const val PROFILE_CHANGE = "profile_change"
    const val PROFILE_EMAIL = "profile_email"
    const val PROFILE_NAME = "profile_name"
    const val PROFILE_PWD = "profile_pwd"
    const val RATE_US = "Rate_Us"
    const val REMINDER_CLIC_TEXT = "reminder_clic_text"
    const val REMOVE_OFFER_CONFIRMATION = "new_deleting_save"
    /**
     * This duplicates RESEND_TEXT's value "resend_text". Either constant reaches the same entry.
     */
    const val RESEND = "resend_text"
    const val RESTORE_PURCHASE_NOT_SUCCESSFUL_MESSAGE = "restore-purchase-is-not-successful"
    const val RESTORE_PURCHASE_TEXT = "restore_purchase"
    const val SAME_PASSWORD_MESSAGE = "samepassword"
    const val SAVE_DATA_MODE = "save_data_mode"
    const val SAVE_OFFER_TEXT = "SaveOffer"
    const val SEARCH_HINT = "searchHint"
    const val SEARCH_ITEM = "search_item"
    const val SEARCH_OFFER = "search_offer"
    const val SEC = "sec"
    const val SELECT = "select"
    const val SELECT_A_CITY = "selectacity"
    const val SERVER_AUTH_CODE_ACTIVITY_NAME = "name_auth_code_activity"
    const val SERVER_ERROR = "server_error"
    const val SETTING_ALOT_DIALOG_TEXT = "settingAlotDialoge"
    const val SETTING_CHINESE = "setting_chinese"
    const val SET_YOUR_LOCATION_TEXT = "set-your-location"
    const val SHARE = "Share"
    const val SHARE_APP_HEADER_TEXT = "shareAppHeadertext"
    const val SHARE_CLICFLYER_WITH_FRIENDS_AND_FAMILY_TEXT = "share_clicflyer_n_with_your_friends_and_family"
    const val SHARE_FROM = "ShareFrom"
    const val SHARE_THE_APP_TEXT = "ShareTheApp"
    const val SHARE_THE_FLYER_PAGE = "Sharetheflyerpage"
    const val SIGN_IN_ACTIVITY_NAME = "name_sign_in_activity"
    const val SINGLE_LANGUAGE_AVAILABLE_MESSAGE = "msg_single_lang_avaialble"
    const val SLIDE_DISCOUNT_BAR_MESSAGE = "slidemoreaboutoffer"
    const val SORT = "Sort"
    const val SORT_AND_FILTER = "sort--filter"
    const val SORT_FILTER = "filterheader"
    const val SPLASH_BROWS_TITLE = "splash_brows_title"
    const val SUBSCRIPTION_PERIOD_PROMPT = "subscription_period_prompt"
    const val SUBSCRIPTION_PERIOD_QUATERLY = "subscription_period_quaterly"
    const val SUBSCRIPTION_RESIGNUP_PROMPT_MESSAGE = "subscription_resignup_prompt"
    const val SUBSCRIPTION_UPDATE_PROMPT = "subscription_update_prompt"
    const val SUCCESSFULLY_RESTORED_SERVICE = "sucessfully_restored_subscrition"
    const val TAP_A_NUMBER_TO_CALL = "tap_a_number_to_call"
    const val TAP_A_NUMBER_WHAP = "tap_a_number_whap"
    const val TEXT_FORCE_LOG_OUT = "TextforceLogOut"
    const val TEXT_INFO = "text_info"
    const val TEXT_TURN_ON = "text_turn_on"
    const val TITLE_ACTIVITY_MY_OFFERS = "title_activity_my_offers"
    /**
     * This key holds two "%@" sequences. Like the other placeholder keys, it is matched as
     * written, with both markers left in place.
     */
    const val UPDATE_LANGUAGE_PROMPT_MESSAGE =
        "your-clicflyer-app-is-available-only-in-%@-language-in-%@.-do-you-still-wish-to-update-your-language?"
    const val UPGRADE_TO_PREMIUM_TEXT = "upgrade_to_premium"
    const val VERSION_VALUE = "versionvalue"
    const val WHATSAPP = "whatsapp"
    const val WHICH_CITY = "which_city"
    const val WHICH_COUNTRY = "which_country"
    /**
     * This shares the value "Yes" with YES. Editing one leaves the other unchanged, so the two
     * would then split onto different keys.
     */
    const val YES_DIALOG = "Yes"
    const val YES_I_DO = "yesi-do"
    /**
     * A new key can be added as another `const val`. Its Kotlin name must be unique in the object,
     * while its value may repeat an existing one, as several pairs here already do.
     */
    const val YOU_HAVE_LOGGED_OUT_SUCCESSFULLY = "you-have-logged-out-successfully"
}
