/*
 * Builds analytics property maps for user-profile updates and app events, and hands each map to
 * CleverTapManager. Every public method except the last creates a fresh HashMap, fills it from its
 * arguments, and ends with a single call. That call is cleverTabProfileUpdate for profile
 * attributes, cleverTabPushEvent with an event name for user actions, or cleverTabLogin for
 * sign-in data. Profile-style string arguments are mostly skipped when null or empty, and numeric
 * ids passed as strings are trimmed and parsed to Integer, so a non-numeric id throws
 * NumberFormatException before anything is handed on. No state is kept between calls; only the
 * settings-with-identity method reads stored data, through PrefKeep, and the final method is a
 * separate helper that counts whole hours between two dates.
 */
package main.ClicFlyer.CleverTap;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;

import main.ClicFlyer.PrefKeep;

/**
 * Holds only static methods and no fields, so every call is independent and nothing has to be set
 * up before use.
 */
public class CleverTapUtility {

    /**
     * Sends location, language and unique id as profile attributes. Each value is added only when
     * it is non-null and non-empty, so a call with all blanks still reaches
     * cleverTabProfileUpdate, but with an empty map.
     */
    public static void cleverTabAddToken(Context context,String country,String city,
                                           String countryId,String cityId,String language,String uniqueId)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(country!=null && !country.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY",country);
        }

        if(city!=null && !city.equalsIgnoreCase("")){
            propertiesMap.put("CITY",city);
        }

        // The id is trimmed before parsing, so " 12 " becomes Integer 12 and "12a" throws
        // NumberFormatException. A string of only spaces passes the empty check, trims to "" and
        // also throws.
        if(countryId!=null && !countryId.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY_ID",Integer.parseInt(countryId.trim()));
        }

        if(cityId!=null && !cityId.equalsIgnoreCase("")){
            propertiesMap.put("CITY_ID",Integer.parseInt(cityId.trim()));
        }

        // Language is upper-cased before it is stored, so "ar" is sent as "AR"; the same rule
        // applies in every method that sets LANGUAGE.
        if(language!=null && !language.equalsIgnoreCase("")){
            propertiesMap.put("LANGUAGE",language.toUpperCase());
        }

        if(uniqueId!=null && !uniqueId.equalsIgnoreCase("")){
            propertiesMap.put("UNIQUEID",uniqueId);
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * Pushes SKIP_LOGIN with the screen name exactly as given; there is no empty check here, so a
     * null screen name is stored as a null value.
     */
    public static void cleverTabSkipLogin(Context context,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SKIP_LOGIN");
    }

    /**
     * Updates only LANGUAGE; a null or empty language still triggers the update call, with an
     * empty map.
     */
    public static void cleverTabLanguageSelection(Context context,String language)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(language!=null && !language.equalsIgnoreCase("")){
            propertiesMap.put("LANGUAGE",language.toUpperCase());
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * The boxed flag is stored without a check, so null is passed on as a null REGISTER_STATUS
     * value.
     */
    public static void cleverTabUserRegister(Context context,Boolean registerStatus)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("REGISTER_STATUS",registerStatus);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"USER_REGISTER");
    }

    /**
     * Uses the mixed-case keys "Identity" and "Email", unlike the upper-case custom keys
     * elsewhere, and hands them to cleverTabLogin rather than the profile update. For example,
     * identity "1057" is parsed to the Integer 1057, while "" leaves the key out.
     */
    public static void cleverTabUserLogin(Context context,String identity,String email)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(identity!=null && !identity.equalsIgnoreCase("")){
            propertiesMap.put("Identity",Integer.parseInt(identity.trim()));
        }

        if(email!=null && !email.equalsIgnoreCase("")){
            propertiesMap.put("Email",email);
        }

        CleverTapManager.cleverTabLogin(context,propertiesMap);
    }

    /**
     * Builds the full sign-in payload for cleverTabLogin: identity, unique id, email, login mode,
     * name, gender and last-login date, each added only when non-empty. Keep this method in step
     * with cleverTabUserLoginProfileUpdate, which builds the same keys but sends them as a profile
     * update.
     */
    public static void cleverTabUserLoginForLogin(Context context,String identity,String uniqueId,String email,
                                                  String loginMode,String name,String gender,String lastLoginDate)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(identity!=null && !identity.equalsIgnoreCase("")){
            propertiesMap.put("Identity",Integer.parseInt(identity.trim()));
        }

        if(uniqueId!=null && !uniqueId.equalsIgnoreCase("")){
            propertiesMap.put("UNIQUEID",uniqueId);
        }

        if(email!=null && !email.equalsIgnoreCase("")){
            propertiesMap.put("Email",email);
        }

        if(loginMode!=null && !loginMode.equalsIgnoreCase("")){
            // LOGIN_MODE is upper-cased, so "email" becomes "EMAIL".
            propertiesMap.put("LOGIN_MODE",loginMode.toUpperCase());
        }

        if(name!=null && !name.equalsIgnoreCase("")){
            propertiesMap.put("Name", name);
        }

        // Gender is matched case-insensitively: "Male" becomes "M" and "FEMALE" becomes "F". Any
        // other non-empty value, such as "Other", is sent unchanged.
        if(gender!=null && !gender.equalsIgnoreCase("")){
            if(gender.equalsIgnoreCase("male")){
                gender = "M";
            }else if(gender.equalsIgnoreCase("female")){
                gender = "F";
            }

            propertiesMap.put("Gender",gender);
        }

        // The last-login date is passed on as the caller's string, with no parsing or format
        // check.
        if(lastLoginDate!=null && !lastLoginDate.equalsIgnoreCase("")){
            propertiesMap.put("LASTLOGINDATE",lastLoginDate);
        }

        CleverTapManager.cleverTabLogin(context,propertiesMap);
    }

    /**
     * Sign-up variant of the login payload: it adds DOB in place of unique id, login mode and
     * last-login date, and sends the map through cleverTabLogin.
     */
    public static void cleverTabUserLoginForSignUp(Context context,String identity,String email,
                                                  String name,String gender,String dob)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(identity!=null && !identity.equalsIgnoreCase("")){
            propertiesMap.put("Identity",Integer.parseInt(identity.trim()));
        }

        if(email!=null && !email.equalsIgnoreCase("")){
            propertiesMap.put("Email",email);
        }

        if(name!=null && !name.equalsIgnoreCase("")){
            propertiesMap.put("Name", name);
        }

        if(gender!=null && !gender.equalsIgnoreCase("")){
            if(gender.equalsIgnoreCase("male")){
                gender = "M";
            }else if(gender.equalsIgnoreCase("female")){
                gender = "F";
            }

            propertiesMap.put("Gender",gender);
        }

        // The date of birth is forwarded as an unchecked string, in whatever format the caller
        // supplies.
        if(dob!=null && !dob.equalsIgnoreCase("")){
            propertiesMap.put("DOB",dob);
        }

        CleverTapManager.cleverTabLogin(context,propertiesMap);
    }

    /**
     * Builds the same keys as cleverTabUserLoginForLogin with the same skip and upper-case rules,
     * but routes the map to cleverTabProfileUpdate instead of cleverTabLogin.
     */
    public static void cleverTabUserLoginProfileUpdate(Context context,String identity,String uniqueId,String email,
                                                   String loginMode,String name,String gender,String lastLoginDate)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(identity!=null && !identity.equalsIgnoreCase("")){
            propertiesMap.put("Identity",Integer.parseInt(identity.trim()));
        }

        if(uniqueId!=null && !uniqueId.equalsIgnoreCase("")){
            propertiesMap.put("UNIQUEID",uniqueId);
        }

        if(email!=null && !email.equalsIgnoreCase("")){
            propertiesMap.put("Email",email);
        }

        if(loginMode!=null && !loginMode.equalsIgnoreCase("")){
            propertiesMap.put("LOGIN_MODE",loginMode.toUpperCase());
        }

        if(name!=null && !name.equalsIgnoreCase("")){
            propertiesMap.put("Name", name);
        }

        if(gender!=null && !gender.equalsIgnoreCase("")){
            if(gender.equalsIgnoreCase("male")){
                gender = "M";
            }else if(gender.equalsIgnoreCase("female")) {
                gender = "F";
            }

            propertiesMap.put("Gender",gender);
        }

        if(lastLoginDate!=null && !lastLoginDate.equalsIgnoreCase("")){
            propertiesMap.put("LASTLOGINDATE",lastLoginDate);
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * Profile-update counterpart of cleverTabUserLoginForSignUp that also carries UNIQUEID. Gender
     * is mapped to M or F the same way, and identity is parsed to int, so a non-numeric identity
     * throws before the update.
     */
    public static void cleverTabUserProfileUpdate(Context context,String identity,String uniqueId,String email,
                                               String name,String gender,String dob)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(identity!=null && !identity.equalsIgnoreCase("")){
            propertiesMap.put("Identity",Integer.parseInt(identity.trim()));
        }

        if(uniqueId!=null && !uniqueId.equalsIgnoreCase("")){
            propertiesMap.put("UNIQUEID",uniqueId);
        }

        if(email!=null && !email.equalsIgnoreCase("")){
            propertiesMap.put("Email",email);
        }

        if(name!=null && !name.equalsIgnoreCase("")){
            propertiesMap.put("Name", name);
        }

        if(gender!=null && !gender.equalsIgnoreCase("")){
            if(gender.equalsIgnoreCase("male")){
                gender = "M";
            }else if(gender.equalsIgnoreCase("female")) {
                gender = "F";
            }

            propertiesMap.put("Gender",gender);
        }

        if(dob!=null && !dob.equalsIgnoreCase("")){
            propertiesMap.put("DOB",dob);
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * Pushes USER_LOGIN with the login mode only. Unlike the other methods, loginMode is not
     * null-checked, so null throws NullPointerException from toUpperCase and no event is pushed;
     * "email" is sent as "EMAIL".
     */
    public static void cleverTabUserLoginProfileUpdateEvent(Context context,String loginMode)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("LOGIN_MODE",loginMode.toUpperCase());

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"USER_LOGIN");
    }

    /**
     * Location-only subset of cleverTabAddToken, without language or unique id, with the same
     * skip-if-empty and parse-after-trim rules for the two ids.
     */
    public static void cleverTabCitySelection(Context context,String country,String city,
                                              String countryId,String cityId)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(country!=null && !country.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY",country);
        }

        if(city!=null && !city.equalsIgnoreCase("")){
            propertiesMap.put("CITY",city);
        }

        if(countryId!=null && !countryId.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY_ID",Integer.parseInt(countryId.trim()));
        }

        if(cityId!=null && !cityId.equalsIgnoreCase("")){
            propertiesMap.put("CITY_ID",Integer.parseInt(cityId.trim()));
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * Pushes CONFIRM_LOCATION_SELECTION carrying only the screen name, stored as given.
     */
    public static void cleverTabConfirmLocationSelection(Context context,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"CONFIRM_LOCATION_SELECTION");
    }

    /**
     * Event form of a profile change: it pushes PROFILE_UPDATE with the boxed status flag, which
     * may be null. This differs from the many methods that call
     * CleverTapManager.cleverTabProfileUpdate directly.
     */
    public static void cleverTabProfileUpdate(Context context,Boolean updateStatus)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("UPDATE_STATUS",updateStatus);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"PROFILE_UPDATE");
    }

    /**
     * Both values are stored without checks, so nulls are passed on as null properties.
     */
    public static void cleverTabApplyFilterBubble(Context context,String filterBubbleName,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("FILTER_BUBBLE_NAME", filterBubbleName);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"APPLY_FILTER_BUBBLE");
    }

    /**
     * Pushes NAVIGATION_MENU_OPTION_INTENTS with the selected option text as given.
     */
    public static void cleverTabNavigationMenuOptionIntents(Context context,String selectedOption)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SELECTED_OPTION",selectedOption);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"NAVIGATION_MENU_OPTION_INTENTS");
    }

    /**
     * The suggestion id is a primitive int, so it is always present, even as 0; the two strings
     * may be null.
     */
    public static void cleverTabSearchClick(Context context,String searchText,
                                            int suggestionId,String suggestionType)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SEARCH_TEXT", searchText);
        propertiesMap.put("SUGGESTION_ID",suggestionId);
        propertiesMap.put("SUGGESTION_TYPE",suggestionType);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SEARCH_CLICK");
    }

    /**
     * Pushes SEARCH_INTENT with only the screen name.
     */
    public static void cleverTabSearchIntent(Context context,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SEARCH_INTENT");
    }

    /**
     * SCREENNAME is fixed to "CATEGORY HOME PAGE" whatever screen the caller is on, and both the
     * English and the local category names are sent.
     */
    public static void cleverTabCategoryClick(Context context,int categoryId,String categoryNameEn,
                                              String categoryNameLocal,int offerCount)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("CATEGORY_ID", categoryId);
        propertiesMap.put("CATEGORY_NAME_EN", categoryNameEn);
        propertiesMap.put("CATEGORY_NAME_LOCAL", categoryNameLocal);
        propertiesMap.put("OFFER_COUNT", offerCount);
        propertiesMap.put("SCREENNAME", "CATEGORY HOME PAGE");

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"CATEGORY_CLICK");
    }

    /**
     * Uses CATEGORY_NAME and SUBCATEGORY_NAME without the EN or LOCAL suffix, unlike
     * cleverTabCategoryClick; the ids and offer count are ints, so they are always present.
     */
    public static void cleverTabSubCategoryClick(Context context,int categoryId,String categoryName,
                                                 int subcategoryId,String subcategoryName,int offerCount)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("CATEGORY_ID", categoryId);
        propertiesMap.put("CATEGORY_NAME", categoryName);
        propertiesMap.put("SUBCATEGORY_ID", subcategoryId);
        propertiesMap.put("SUBCATEGORY_NAME", subcategoryName);
        propertiesMap.put("OFFER_COUNT", offerCount);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SUBCATEGORY_CLICK");
    }

    /**
     * The retailer counterpart of the category click, except that the screen name comes from the
     * caller rather than being fixed.
     */
    public static void cleverTabRetailerClick(Context context,int retailerId,String retailerNameEn,
                                              String retailerNameLocal,int offerCount, String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("RETAILER_ID", retailerId);
        propertiesMap.put("RETAILER_NAME_EN", retailerNameEn);
        propertiesMap.put("RETAILER_NAME_LOCAL", retailerNameLocal);
        propertiesMap.put("OFFER_COUNT", offerCount);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"RETAILER_CLICK");
    }

    //SAVEOFFERCOUNT Add To Shoppinglist,Add To Cart
    public static void cleverTabAddCartProfileUpdate(Context context,String saveOfferCount)
    {
        // SAVEOFFERCOUNT is parsed from the string after trimming, so "7" is sent as 7 and ""
        // leaves the key out. A non-numeric count throws NumberFormatException before the update
        // call.
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(saveOfferCount!=null && !saveOfferCount.equalsIgnoreCase("")){
            propertiesMap.put("SAVEOFFERCOUNT",Integer.parseInt(saveOfferCount.trim()));
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * SHOPPINGLISTALARM is kept as the caller's string when it is non-empty; no parsing is done.
     */
    public static void cleverTabAlarmProfileUpdate(Context context,String shoppingListAlarm)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(shoppingListAlarm!=null && !shoppingListAlarm.equalsIgnoreCase("")){
            propertiesMap.put("SHOPPINGLISTALARM",shoppingListAlarm);
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * Pushes SETTINGS_UPDATE with every setting, plus the name of the changed field. The ints are
     * always present, and null Booleans are stored as null values. The keys here (SAVE_DATA_MODE,
     * NOTIFICATION_FLAG_GLOBAL and so on) are spelled differently from the profile keys in
     * cleverTabSettingProfileUpdate (DATAVESAVEMODE, NOTIFICATIONFLAGGLOBAL), and each spelling is
     * used exactly as written.
     */
    public static void cleverTabSettingUpdate(Context context,int countryId,int cityId,Boolean saveDataMode,
                                              Boolean notificationFlagGlobal,Boolean notificationFlagExpiredOffer,
                                              Boolean notificationFlagNewFlyer,String updatedField)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("COUNTRY_ID",countryId);
        propertiesMap.put("CITY_ID",cityId);
        propertiesMap.put("SAVE_DATA_MODE",saveDataMode);
        propertiesMap.put("NOTIFICATION_FLAG_GLOBAL",notificationFlagGlobal);
        propertiesMap.put("NOTIFICATION_FLAG_EXPIRED_OFFER",notificationFlagExpiredOffer);
        propertiesMap.put("NOTIFICATION_FLAG_NEWFLYER",notificationFlagNewFlyer);
        propertiesMap.put("UPDATED_FIELD",updatedField);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SETTINGS_UPDATE");
    }

    /**
     * Builds a full settings profile. The Boolean flags are always put, even when null, while the
     * subscription, language, location and unique-id strings are added only when non-empty. For
     * example, countryId "5" becomes Integer 5, and an empty city leaves CITY out.
     */
    public static void cleverTabSettingProfileUpdate(Context context,Boolean isPremium,String adSubscriptionProduct,
                                                     String subscriptionExpiryDate,Boolean notificationFlagExpiredOffer,
                                                     Boolean notificationFlagNewFlyer,Boolean notificationFlagGlobal,
                                                     Boolean saveDataMode,String language,String country,String city,
                                                     String countryId,String cityId,String uniqueId)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        // HashMap accepts null values, so a null isPremium produces an explicit ISPREMIUM entry
        // holding null rather than a missing key.
        propertiesMap.put("ISPREMIUM",isPremium);

        if(adSubscriptionProduct!=null && !adSubscriptionProduct.equalsIgnoreCase("")){
            propertiesMap.put("ADSUBSCRIPTIONPRODUCT",adSubscriptionProduct);
        }

        if(subscriptionExpiryDate!=null && !subscriptionExpiryDate.equalsIgnoreCase("")){
            propertiesMap.put("SUBSCRIPTIONEXPIRYDATE",subscriptionExpiryDate);
        }

        propertiesMap.put("NOTIFICATIONFLAGEXPIREDOFFER",notificationFlagExpiredOffer);
        propertiesMap.put("NOTIFICATIONFLAGNEWFLYER",notificationFlagNewFlyer);
        propertiesMap.put("NOTIFICATIONFLAGGLOBAL",notificationFlagGlobal);
        // The saved-data flag goes under DATAVESAVEMODE, the same key that
        // cleverTabSaveDataModeProfileUpdate writes on its own.
        propertiesMap.put("DATAVESAVEMODE",saveDataMode);

        if(language!=null && !language.equalsIgnoreCase("")){
            propertiesMap.put("LANGUAGE",language.toUpperCase());
        }

        if(country!=null && !country.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY",country);
        }

        if(city!=null && !city.equalsIgnoreCase("")){
            propertiesMap.put("CITY",city);
        }

        if(countryId!=null && !countryId.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY_ID",Integer.parseInt(countryId.trim()));
        }

        if(cityId!=null && !cityId.equalsIgnoreCase("")){
            propertiesMap.put("CITY_ID",Integer.parseInt(cityId.trim()));
        }

        if(uniqueId!=null && !uniqueId.equalsIgnoreCase("")){
            propertiesMap.put("UNIQUEID",uniqueId);
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    // Same as cleverTabSettingProfileUpdate, plus the stored user id as Identity
    public static void cleverTabSettingProfileUpdateWithIdentity(Context context,Boolean isPremium,String adSubscriptionProduct,
                                                     String subscriptionExpiryDate,Boolean notificationFlagExpiredOffer,
                                                     Boolean notificationFlagNewFlyer,Boolean notificationFlagGlobal,
                                                     Boolean saveDataMode,String language,String country,String city,
                                                     String countryId,String cityId,String uniqueId)
    {
        // PrefKeep.getInstance().getUserId() is called up to three times, and its value is used as
        // stored, after trimming. A missing or empty id simply leaves Identity out, while a
        // non-numeric one throws NumberFormatException before any other key is filled.
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        if(PrefKeep.getInstance().getUserId()!=null && !PrefKeep.getInstance().getUserId().equalsIgnoreCase("")){
            propertiesMap.put("Identity",Integer.parseInt(PrefKeep.getInstance().getUserId().trim()));
        }

        propertiesMap.put("ISPREMIUM",isPremium);

        if(adSubscriptionProduct!=null && !adSubscriptionProduct.equalsIgnoreCase("")){
            propertiesMap.put("ADSUBSCRIPTIONPRODUCT",adSubscriptionProduct);
        }

        if(subscriptionExpiryDate!=null && !subscriptionExpiryDate.equalsIgnoreCase("")){
            propertiesMap.put("SUBSCRIPTIONEXPIRYDATE",subscriptionExpiryDate);
        }

        propertiesMap.put("NOTIFICATIONFLAGEXPIREDOFFER",notificationFlagExpiredOffer);
        propertiesMap.put("NOTIFICATIONFLAGNEWFLYER",notificationFlagNewFlyer);
        propertiesMap.put("NOTIFICATIONFLAGGLOBAL",notificationFlagGlobal);
        propertiesMap.put("DATAVESAVEMODE",saveDataMode);

        if(language!=null && !language.equalsIgnoreCase("")){
            propertiesMap.put("LANGUAGE",language.toUpperCase());
        }

        if(country!=null && !country.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY",country);
        }

        if(city!=null && !city.equalsIgnoreCase("")){
            propertiesMap.put("CITY",city);
        }

        if(countryId!=null && !countryId.equalsIgnoreCase("")){
            propertiesMap.put("COUNTRY_ID",Integer.parseInt(countryId.trim()));
        }

        if(cityId!=null && !cityId.equalsIgnoreCase("")){
            propertiesMap.put("CITY_ID",Integer.parseInt(cityId.trim()));
        }

        if(uniqueId!=null && !uniqueId.equalsIgnoreCase("")){
            propertiesMap.put("UNIQUEID",uniqueId);
        }

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    //DATAVESAVEMODE
    public static void cleverTabSaveDataModeProfileUpdate(Context context,Boolean saveDataMode)
    {
        // Writes only DATAVESAVEMODE, the key also used by the two settings-profile methods, so
        // all three update the same attribute name.
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("DATAVESAVEMODE",saveDataMode);

        CleverTapManager.cleverTabProfileUpdate(context,propertiesMap);
    }

    /**
     * Pushes TAG_CLICK for an offer tag. The coupon fields are normalised first, and every other
     * argument is stored as given, including null Double prices.
     */
    public static void cleverTabTagClick(Context context,String tagId,String tagDisplayText,
                                         String tagSearchText,int offerId,String offerName,
                                         Double regularPrice,Double promoPrice,Double discountPercent,
                                         String couponType,String couponCode,String targetUrl,
                                         String screenName)
    {
        // The coupon type is parsed without trimming, unlike the ids elsewhere, so "2" becomes 2
        // while " 2" throws NumberFormatException. A null or empty type becomes 0.
        int couponTypeId = couponType != null && !couponType.equalsIgnoreCase("") ? Integer.parseInt(couponType) : 0;

        // An empty or null target URL or coupon code is replaced with the literal "NA", so these
        // two properties are never null or empty in this event.
        String targetUrlInternal = (targetUrl==null || targetUrl.equalsIgnoreCase(""))
                ? "NA" : targetUrl;

        String couponCodeInternal = (couponCode==null || couponCode.equalsIgnoreCase(""))
                ? "NA" : couponCode;

        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("TAG_ID", tagId);
        propertiesMap.put("TAG_DISPLAY_TEXT", tagDisplayText);
        propertiesMap.put("TAG_SEARCH_TEXT", tagSearchText);
        propertiesMap.put("OFFER_ID",offerId);
        propertiesMap.put("OFFER_NAME", offerName);
        propertiesMap.put("REGULAR_PRICE", regularPrice);
        propertiesMap.put("PROMO_PRICE", promoPrice);
        propertiesMap.put("DISCOUNT_PERCENT", discountPercent);
        propertiesMap.put("COUPON_TYPE", couponTypeId);
        propertiesMap.put("COUPON_CODE", couponCodeInternal);
        propertiesMap.put("TARGET_URL", targetUrlInternal);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"TAG_CLICK");
    }

    /**
     * The event name comes from the caller, so this one payload shape serves both flyer-page
     * clicks and shares; a null eventName is passed straight to cleverTabPushEvent.
     */
    public static void cleverTabFlyerPageClickAndShare(Context context,int flyerPageNumber,int flyerId,String flyerName,
                                              int totalFlyerPages,String retailerName,String screenName, String eventName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("FLYER_PAGE_NUMBER", flyerPageNumber);
        propertiesMap.put("FLYER_ID", flyerId);
        propertiesMap.put("FLYER_NAME", flyerName);
        propertiesMap.put("TOTAL_FLYER_PAGES", totalFlyerPages);
        propertiesMap.put("RETAILER_NAME", retailerName);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,eventName);
    }

    /**
     * Pushes FLYER_CLICK. timeToExpire is an int supplied by the caller and sent unchanged;
     * nothing is computed here.
     */
    public static void cleverTabFlyerClick(Context context,int flyerId,String flyerName,
                                              int totalFlyerPages,String retailerName,int timeToExpire,
                                              String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("FLYER_ID", flyerId);
        propertiesMap.put("FLYER_NAME", flyerName);
        propertiesMap.put("TOTAL_FLYER_PAGES", totalFlyerPages);
        propertiesMap.put("RETAILER_NAME", retailerName);
        propertiesMap.put("TIME_TO_EXPIRE", timeToExpire);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"FLYER_CLICK");
    }

    /**
     * Pushes APP_SHARE with an empty property map.
     */
    public static void cleverTabAppShare(Context context)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"APP_SHARE");
    }

    /**
     * The retailer id and flyer id are ints and always present; the name fields and screen name
     * may be null.
     */
    public static void cleverTabFlyerShare(Context context,int flyerId,String flyerName,
                                           int retailerId,String retailerName,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("FLYER_ID", flyerId);
        propertiesMap.put("FLYER_NAME", flyerName);
        propertiesMap.put("RETAILER_ID", retailerId);
        propertiesMap.put("RETAILER_NAME", retailerName);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"FLYER_SHARE");
    }

    /**
     * The reminder is sent as an unchecked string under REMINDER.
     */
    public static void cleverTabShoppingListReminder(Context context,String reminder)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("REMINDER", reminder);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_REMINDER");
    }

    /**
     * Pushes SHOPPINGLIST_SEARCH_INTENT with only the screen name.
     */
    public static void cleverTabShoppingListSearchIntent(Context context,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_SEARCH_INTENT");
    }

    /**
     * Like cleverTabSearchClick, but with an item id and screen name in place of a suggestion
     * type.
     */
    public static void cleverTabShoppingListSearchClick(Context context,String searchText,
                                                        int suggestionId, int itemId,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SEARCH_TEXT", searchText);
        propertiesMap.put("SUGGESTION_ID",suggestionId);
        propertiesMap.put("ITEM_ID",itemId);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_SEARCH_CLICK");
    }

    /**
     * Pushes SHOPPINGLIST_ICON_CLICK with only the screen name.
     */
    public static void cleverTabShoppingListIconClick(Context context,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_ICON_CLICK");
    }

    /**
     * Pushes APP_INBOX_ICON_CLICK with only the screen name.
     */
    public static void cleverTabAppInboxIconClick(Context context,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"APP_INBOX_ICON_CLICK");
    }

    /**
     * The selected option and screen name are stored as given under SHOPPINGLIST_INTENTS.
     */
    public static void cleverTabShoppingListIntents(Context context,String selectedOption, String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SELECTED_OPTION", selectedOption);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_INTENTS");
    }

    /**
     * The sort option is sent as free text, with no check against a fixed set.
     */
    public static void cleverTabShoppingListSortBy(Context context,String sortByOption,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SORT_BY_OPTION", sortByOption);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_SORT_BY");
    }

    /**
     * Pushes SHOPPINGLIST_SHARE with only the chosen share option.
     */
    public static void cleverTabShoppingListShare(Context context,String shareOption)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SHARE_OPTION", shareOption);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_SHARE");
    }

    /**
     * The calculated promo and regular prices are received ready-made and forwarded as they are;
     * this method does no arithmetic with the quantity.
     */
    public static void cleverTabShoppingListOfferIntents(Context context,int quantity,int offerId,String offerName,
                                                        String itemName,Double promoPrice,Double regularPrice,
                                                        Double calculatedPromoPrice,Double calculatedRegularPrice,
                                                        String sortByOption,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("QUANTITY", quantity);
        propertiesMap.put("OFFER_ID",offerId);
        propertiesMap.put("OFFER_NAME",offerName);
        propertiesMap.put("ITEM_NAME", itemName);
        propertiesMap.put("PROMO_PRICE", promoPrice);
        propertiesMap.put("REGULAR_PRICE", regularPrice);
        propertiesMap.put("CALCULATED_PROMO_PRICE", calculatedPromoPrice);
        propertiesMap.put("CALCULATED_REGULAR_PRICE", calculatedRegularPrice);
        propertiesMap.put("SORT_BY_OPTION", sortByOption);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_OFFER_INTENT");
    }

    /**
     * Pushes SHOPPINGLIST_MOREOPTION_INTENT with only the selected option.
     */
    public static void cleverTabShoppingListMoreOptionIntent(Context context, String selectedOption)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SELECTED_OPTION", selectedOption);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_MOREOPTION_INTENT");
    }

    /**
     * Carries the item, its category and the list's current sort option, so the event records both
     * the action and the list state.
     */
    public static void cleverTabShoppingListItemIntents(Context context, String selectedOption,String itemName,
                                                        String sortByOption,int categoryId,String categoryName,int itemId,
                                                        String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("SELECTED_OPTION", selectedOption);
        propertiesMap.put("ITEM_NAME", itemName);
        propertiesMap.put("SORT_BY_OPTION", sortByOption);
        propertiesMap.put("CATEGORY_ID", categoryId);
        propertiesMap.put("CATEGORY_NAME", categoryName);
        propertiesMap.put("ITEM_ID", itemId);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SHOPPINGLIST_ITEM_INTENTS");
    }

    /**
     * One payload shape serves several offer actions (clicks, buy-now, cart add and remove), with
     * the event name chosen by the caller. The coupon handling matches cleverTabTagClick: the type
     * is parsed untrimmed with 0 for blank, and the URL and code fall back to "NA".
     */
    public static void cleverTabOfferAndBuyNowClickAddRemoveCart(Context context,int offerId,String offerName,
                                                         Double regularPrice,Double promoPrice,Double discountPercent,
                                                         String couponType,String couponCode,String targetUrl,
                                                         String screenName,int retailerId,String retailerName,
                                                         int categoryId,String categoryName,int subcategoryId,
                                                         String subcategoryName,String eventName)
    {
        int couponTypeId = couponType != null && !couponType.equalsIgnoreCase("") ? Integer.parseInt(couponType) : 0;

        String targetUrlInternal = (targetUrl==null || targetUrl.equalsIgnoreCase(""))
                ? "NA" : targetUrl;

        String couponCodeInternal = (couponCode==null || couponCode.equalsIgnoreCase(""))
                ? "NA" : couponCode;

        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("OFFER_ID",offerId);
        propertiesMap.put("OFFER_NAME",offerName);
        propertiesMap.put("REGULAR_PRICE",regularPrice);
        propertiesMap.put("PROMO_PRICE",promoPrice);
        propertiesMap.put("DISCOUNT_PERCENT",discountPercent);
        propertiesMap.put("COUPON_TYPE",couponTypeId);
        propertiesMap.put("COUPON_CODE",couponCodeInternal);
        propertiesMap.put("TARGET_URL",targetUrlInternal);
        propertiesMap.put("SCREENNAME", screenName);
        propertiesMap.put("RETAILER_ID", retailerId);
        propertiesMap.put("RETAILER_NAME", retailerName);
        propertiesMap.put("CATEGORY_ID", categoryId);
        propertiesMap.put("CATEGORY_NAME",categoryName);
        propertiesMap.put("SUBCATEGORY_ID", subcategoryId);
        propertiesMap.put("SUBCATEGORY_NAME",subcategoryName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,eventName);
    }

    /**
     * No coupon fields are sent here; the prices and discount are forwarded as boxed Doubles that
     * may be null.
     */
    public static void cleverTabSimilarOffersViewAllClick(Context context,int offerId,String offerName,
                                                          Double regularPrice,Double promoPrice,
                                                          Double discountPercent,int retailerId,
                                                          String retailerName,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("OFFER_ID", offerId);
        propertiesMap.put("OFFER_NAME", offerName);
        propertiesMap.put("REGULAR_PRICE", regularPrice);
        propertiesMap.put("PROMO_PRICE", promoPrice);
        propertiesMap.put("DISCOUNT_PERCENT", discountPercent);
        propertiesMap.put("RETAILER_ID", retailerId);
        propertiesMap.put("RETAILER_NAME", retailerName);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"SIMILAR_OFFERS_VIEW_ALL_CLICK");
    }

    /**
     * Unlike the offer events, the target URL is sent as given, so an empty or null URL is not
     * replaced with "NA". The event name is chosen by the caller.
     */
    public static void cleverTabBannerImageViewClick(Context context,int bannerId,String targetUrl,
                                                     String bannerImageUrl,String screenName,String eventName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("BANNER_ID", bannerId);
        propertiesMap.put("TARGET_URL", targetUrl);
        propertiesMap.put("BANNER_IMAGE_URL", bannerImageUrl);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,eventName);
    }

    /**
     * Same offer payload and coupon normalisation as the tag-click method, without tag or retailer
     * fields, pushed as OFFER_SHARE.
     */
    public static void cleverTabOfferShare(Context context,int offerId,String offerName,
                                                         Double regularPrice,Double promoPrice,Double discountPercent,
                                                         String couponType,String couponCode,String targetUrl,
                                                         String screenName)
    {
        int couponTypeId = couponType != null && !couponType.equalsIgnoreCase("") ? Integer.parseInt(couponType) : 0;

        String targetUrlInternal = (targetUrl==null || targetUrl.equalsIgnoreCase(""))
                ? "NA" : targetUrl;

        String couponCodeInternal = (couponCode==null || couponCode.equalsIgnoreCase(""))
                ? "NA" : couponCode;

        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("OFFER_ID",offerId);
        propertiesMap.put("OFFER_NAME",offerName);
        propertiesMap.put("REGULAR_PRICE",regularPrice);
        propertiesMap.put("PROMO_PRICE",promoPrice);
        propertiesMap.put("DISCOUNT_PERCENT",discountPercent);
        propertiesMap.put("COUPON_TYPE",couponTypeId);
        propertiesMap.put("COUPON_CODE",couponCodeInternal);
        propertiesMap.put("TARGET_URL",targetUrlInternal);
        propertiesMap.put("SCREENNAME", screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"OFFER_SHARE");
    }

    /**
     * The coupon type is parsed to int (blank becomes 0), but the coupon code and target URL are
     * stored as given, so here a null stays null instead of becoming "NA".
     */
    public static void cleverTabCopyCodeClick(Context context,String couponType,int offerId,String offerName,
                                              String couponCode,String targetUrl,int retailerId,
                                              String retailerName,String screenName)
    {
        int couponTypeId = couponType != null && !couponType.equalsIgnoreCase("") ? Integer.parseInt(couponType) : 0;

        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("COUPON_TYPE",couponTypeId);
        propertiesMap.put("OFFER_ID",offerId);
        propertiesMap.put("OFFER_NAME",offerName);
        propertiesMap.put("COUPON_CODE",couponCode);
        propertiesMap.put("TARGET_URL",targetUrl);
        propertiesMap.put("RETAILER_ID",retailerId);
        propertiesMap.put("RETAILER_NAME",retailerName);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"COPY_CODE_CLICK");
    }

    /**
     * The distance is a boxed Float taken from the caller and may be null; no units or rounding
     * are applied.
     */
    public static void cleverTabStoreClick(Context context,int storeId,String storeName,
                                           int retailerId, String retailerName, Float distance,
                                           String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("STORE_ID",storeId);
        propertiesMap.put("STORE_NAME",storeName);
        propertiesMap.put("RETAILER_ID",retailerId);
        propertiesMap.put("RETAILER_NAME",retailerName);
        propertiesMap.put("DISTANCE",distance);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"STORE_CLICK");
    }

    /**
     * Same fields as cleverTabStoreClick plus ICON_CLICK, which records which contact icon the
     * caller reports.
     */
    public static void cleverTabStoreContactIconClick(Context context,int storeId,String storeName,
                                           int retailerId, String retailerName, String iconClick,
                                                      Float distance,String screenName)
    {
        HashMap<String, Object> propertiesMap = new HashMap<String, Object>();

        propertiesMap.put("STORE_ID",storeId);
        propertiesMap.put("STORE_NAME",storeName);
        propertiesMap.put("RETAILER_ID",retailerId);
        propertiesMap.put("RETAILER_NAME",retailerName);
        propertiesMap.put("ICON_CLICK",iconClick);
        propertiesMap.put("DISTANCE",distance);
        propertiesMap.put("SCREENNAME",screenName);

        CleverTapManager.cleverTabPushEvent(context,propertiesMap,"STORE_CONTACT_ICON_CLICK");
    }

    /**
     * Returns the whole hours from d1 to d2. Either argument being null throws
     * NullPointerException from getTime.
     */
    public static long cleverTabGetTimeDifference(Date d1, Date d2){

        // The order is d2 minus d1, so a later d2 gives a positive result and swapping the
        // arguments flips the sign.
        long diff = d2.getTime() - d1.getTime();

        // Long division by 3,600,000 milliseconds truncates toward zero. For example, 90 minutes
        // (5,400,000 ms) gives 1, 59 minutes gives 0, and minus 90 minutes gives -1.
        long diffHours = diff / (60 * 60 * 1000);

        return diffHours;
    }
}
