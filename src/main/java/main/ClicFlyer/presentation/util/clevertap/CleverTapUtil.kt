/*
 * Records analytics events without blocking the caller. Each public method launches a GlobalScope
 * coroutine that hands its arguments to a matching ...Impl function, so the method returns at once
 * and the send runs later on the default background dispatcher. The exceptions are
 * cleverTabAppShare, which pushes its event directly through ctManager, and two plain helpers that
 * compute a minute difference and pick a target URL. Every launch is independent, so events from
 * consecutive calls have no guaranteed order, and a failure inside a coroutine never reaches the
 * caller. Most parameters are nullable with "NA", "0" or 0 defaults, and those defaults apply only
 * when an argument is omitted.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import main.ClicFlyer.presentation.session.SessionManager

/**
 * Injected as a singleton, so one instance per injector component holds the SessionManager and
 * CleverTapManager. ctManager is internal rather than private, so any code in the same module can
 * reach it through this instance.
 */
@Singleton
class CleverTapUtil @Inject constructor(
    private val sessionManager: SessionManager,
    internal val ctManager: CleverTapManager
) {


    /**
     * Returns whole minutes from currentDate to endDate. The millisecond gap is divided by 60,000
     * using Long division, which truncates toward zero. For example, a gap of 150,000 ms gives 2,
     * and an endDate 90,000 ms before currentDate gives -1. A negative result therefore means
     * endDate lies before currentDate, and gaps under a minute in either direction give 0.
     */
    fun cleverTabGetTimeDifference(currentDate: Date, endDate: Date): Long {
        // Convert the difference to minutes

        return (endDate.time - currentDate.time) /
                (1000 * 60)
    }


    /**
     * The defaults cover omitted arguments only. A caller that passes null for bannerId or any of
     * the Strings forwards null unchanged to the Impl.
     */
    fun cleverTabBannerImageViewClick(
        bannerId: Int? = 0,
        targetUrl: String? = "NA",
        bannerImageUrl: String? = "NA",
        screenName: String? = "NA",
        eventName: String? = "NA"
    ) {
        // The Job returned by launch is discarded. Callers cannot wait for, cancel or observe the
        // send, and this method returns before the Impl has run.
        GlobalScope.launch {
            cleverTabBannerImageViewClickImpl(bannerId,
                targetUrl,
                bannerImageUrl,
                screenName,
                eventName)
        }
    }

    /**
     * Forwards the English and local category names as two separate values. Nothing here picks one
     * by language, unlike getTargetUrlForCleverTap.
     */
    fun cleverTabCategoryClick(
        categoryId: Int? = 0,
        categoryNameEn: String? = "NA",
        categoryNameLocal: String? = "NA",
        offerCount: Int? = 0,
    ) {
        GlobalScope.launch {
            cleverTabCategoryClickImpl(categoryId,
                categoryNameEn,
                categoryNameLocal,
                offerCount)
        }
    }

    /**
     * screenName travels last, after flyerCount, in both this signature and the Impl call.
     */
    fun cleverTabRetailerClick(
        retailerId: Int? = 0,
        retailerNameEn: String? = "NA",
        retailerNameLocal: String? = "NA",
        flyerCount: Int? = 0,
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabRetailerClickImpl(retailerId,
                retailerNameEn,
                retailerNameLocal,
                flyerCount,
                screenName)
        }
    }

    /**
     * Here offerId and both prices are Strings, and missing category ids default to "NA". The
     * similar cleverTabOfferAndBuyNowClickAddRemoveCart types them as Int and Double and defaults
     * category ids to "0", so values must match the method being called.
     */
    fun cleverTabOfferAndCouponClick(
        offerId: String? = "NA",
        offerName: String? = "NA",
        regularPrice: String? = "NA",
        promoPrice: String? = "NA",
        discountPercent: Double? = 0.0,
        couponType: String? = "0",
        couponCode: String? = "NA",
        targetUrl: String? = "NA",
        screenName: String? = "NA",
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        categoryId: String? = "NA",
        categoryName: String? = "NA",
        subCategoryId: String? = "NA",
        subCategoryName: String? = "NA",
        eventName: String? = "NA"
    ) {

        // All sixteen values are captured by the coroutine as they stand when this method is
        // called and are passed to the Impl in declaration order.
        GlobalScope.launch {

            cleverTabOfferAndCouponClickImpl(
                offerId,
                offerName,
                regularPrice,
                promoPrice,
                discountPercent,
                couponType,
                couponCode,
                targetUrl,
                screenName,
                retailerId,
                retailerName,
                categoryId,
                categoryName,
                subCategoryId,
                subCategoryName,
                eventName)
        }
    }

    /**
     * The caller supplies eventName, which is forwarded with the rest unchanged. Nothing in this
     * method checks or maps it.
     */
    fun cleverTabOfferAndBuyNowClickAddRemoveCart(
        offerId: Int? = 0,
        offerName: String? = "NA",
        regularPrice: Double? = 0.0,
        promoPrice: Double? = 0.0,
        discountPercent: Double? = 0.0,
        couponType: String? = "0",
        couponCode: String? = "NA",
        targetUrl: String? = "NA",
        screenName: String? = "NA",
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        categoryId: String? = "0",
        categoryName: String? = "NA",
        subCategoryId: String? = "0",
        subCategoryName: String? = "NA",
        eventName: String? = "NA"
    ) {

        GlobalScope.launch {
            cleverTabOfferAndBuyNowClickAddRemoveCartImpl(
                offerId,
                offerName,
                regularPrice,
                promoPrice,
                discountPercent,
                couponType,
                couponCode,
                targetUrl,
                screenName,
                retailerId,
                retailerName,
                categoryId,
                categoryName,
                subCategoryId,
                subCategoryName,
                eventName)
        }
    }

    /**
     * Takes the same offer fields as the leading part of cleverTabTagClick, with numeric offerId
     * and Double prices. The default couponType is the string "0", not a number.
     */
    fun cleverTabOfferShare(
        offerId: Int? = 0,
        offerName: String? = "NA",
        regularPrice: Double? = 0.0,
        promoPrice: Double? = 0.0,
        discountPercent: Double? = 0.0,
        couponType: String? = "0",
        couponCode: String? = "NA",
        targetUrl: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabOfferShareImpl(offerId,
                offerName,
                regularPrice,
                promoPrice,
                discountPercent,
                couponType,
                couponCode,
                targetUrl,
                screenName)
        }
    }


    /**
     * screenName is non-nullable here, unlike most methods. The same additionalParams object is
     * handed to the coroutine, which may read it after this method returns, so the map must not be
     * changed afterwards.
     */
    fun cleverTabRetailerDropdownClick(screenName: String, additionalParams: Map<String, Any> = emptyMap()) {
        GlobalScope.launch {

            cleverTabRetailerDropdownClickImpl(
                screenName,
                additionalParams
            )
        }
    }

    /**
     * Forwards flyer and retailer identity plus screenName in declaration order. Omitted ids
     * become 0 and omitted names "NA".
     */
    fun cleverTabFlyerShare(
        flyerId: Int? = 0,
        flyerName: String? = "NA",
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabFlyerShareImpl(flyerId,
                flyerName,
                retailerId,
                retailerName,
                screenName)
        }
    }

    /**
     * timeToExpire is an Int. cleverTabGetTimeDifference returns a Long, so any value taken from
     * it has to be narrowed before it is passed here.
     */
    fun cleverTabFlyerClick(
        flyerId: Int? = 0,
        flyerName: String? = "NA",
        totalFlyerPages: Int? = 0,
        retailerName: String? = "NA",
        timeToExpire: Int? = 0,
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabFlyerClickImpl(
                flyerId,
                flyerName,
                totalFlyerPages,
                retailerName,
                timeToExpire,
                screenName
            )
        }
    }

    /**
     * eventName is forwarded last, and flyerPageNo comes first, ahead of flyerId.
     */
    fun cleverTabFlyerPageClickAndShare(
        flyerPageNo: Int? = 0,
        flyerId: Int? = 0,
        flyerName: String? = "NA",
        totalFlyerPages: Int? = 0,
        retailerName: String? = "NA",
        screenName: String? = "NA",
        eventName: String? = "NA"
    ) {
        GlobalScope.launch {

            cleverTabFlyerPageClickAndShareImpl(
                flyerPageNo,
                flyerId,
                flyerName,
                totalFlyerPages,
                retailerName,
                screenName,
                eventName)
        }
    }

    /**
     * Only the bubble name and screenName are forwarded, in that order.
     */
    fun cleverTabApplyFilterBubble(
        filterBubbleName: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabApplyFilterBubbleImpl(
                filterBubbleName,
                screenName
            )
        }

    }

    /**
     * The Impl receives a different order from this signature. It gets screenName and filterCount
     * first, then the store fields, clickOption and distanceRange. Here distanceRange is a String,
     * while cleverTabGetDirection and cleverTabViewFlyer take it as an Int.
     */
    fun cleverTabStoreNearByClick(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        clickOption: String? = "NA",
        filterCount: Int? = 0,
        distanceRange: String? = "NA",
        screenName: String? = "NA",
        currentRetailerFilter: String? = "NA",
    ) {

        GlobalScope.launch {

            cleverTabStoreNearByClickImpl(
                screenName,
                filterCount,
                storeId,
                storeName,
                storeAddress,
                clickOption,
                distanceRange
            )
        }
    }

    /**
     * This and the six-parameter cleverTabStoreClick further down are overloads. Kotlin chooses
     * between them from the arguments given: storeAddress or clickOption selects this one, while
     * retailerId or distance selects the other.
     */
    fun cleverTabStoreClick(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        clickOption: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabStoreClickImpl(
                storeId,
                storeName,
                storeAddress,
                clickOption,
                screenName
            )
        }
    }

    /**
     * Order matters when calling the Impl. It takes screenName, filterCount and
     * currentRetailerFilter before the store fields, then contactIcon and distanceRange.
     */
    fun cleverTabStoreContactNearByIconClick(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        contactIcon: String? = "NA",
        filterCount: Int? = 0,
        distanceRange: String? = "NA",
        screenName: String? = "NA",
        currentRetailerFilter: String? = "NA",
    ) {
        GlobalScope.launch {


            cleverTabStoreContactNearByIconClickImpl(screenName,
                filterCount,
                currentRetailerFilter,
                storeId,
                storeName,
                storeAddress,
                contactIcon,
                distanceRange)
        }
    }

    /**
     * Like cleverTabStoreClick but carries contactIcon in place of clickOption. The order is
     * preserved into the Impl.
     */
    fun cleverTabStoreContactClick(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        contactIcon: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabStoreContactClickImpl(storeId,
                storeName,
                storeAddress,
                contactIcon,
                screenName)
        }
    }


    /**
     * couponType is the first parameter and is forwarded first, ahead of offerId. It defaults to
     * "0" rather than "NA".
     */
    fun cleverTabCopyCodeClick(
        couponType: String? = "0",
        offerId: Int? = 0,
        offerName: String? = "NA",
        couponCode: String? = "NA",
        targetUrl: String? = "NA",
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabCopyCodeClickImpl(
                couponType,
                offerId,
                offerName,
                couponCode,
                targetUrl,
                retailerId,
                retailerName,
                screenName
            )
        }
    }

    /**
     * Carries offer pricing and retailer identity but no coupon or category fields. Prices are
     * Doubles that default to 0.0.
     */
    fun cleverTabSimilarOffersViewAllClick(
        offerId: Int? = 0,
        offerName: String? = "NA",
        regularPrice: Double? = 0.0,
        promoPrice: Double? = 0.0,
        discountPercent: Double? = 0.0,
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {


            cleverTabSimilarOffersViewAllClickImpl(offerId,
                offerName,
                regularPrice,
                promoPrice,
                discountPercent,
                retailerId,
                retailerName,
                screenName)
        }
    }


    /**
     * Forwards only screenName. An omitted argument becomes "NA", while an explicit null is
     * forwarded as null.
     */
    fun cleverTabSearchIntent(
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabSearchIntentImpl(screenName)
        }
    }

    /**
     * suggestionId defaults to 0 when omitted, so 0 also stands for "no suggestion" unless the
     * caller passes null.
     */
    fun cleverTabSearchClick(
        searchText: String? = "NA",
        suggestionId: Int? = 0,
        suggestionType: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabSearchClickImpl(searchText,
                suggestionId,
                suggestionType)
        }
    }


    /**
     * Unlike its neighbours, every parameter here is non-nullable. Callers holding nullable values
     * must resolve them before calling, because null cannot reach the Impl.
     */
    fun cleverTabSubCategoryClick(
        categoryId: Int = 0,
        categoryName: String = "NA",
        subCategoryId: Int = 0,
        subCategoryName: String = "NA",
        offerCount: Int = 0,
    ) {
        GlobalScope.launch {

            cleverTabSubCategoryClickImpl(categoryId,
                categoryName,
                subCategoryId,
                subCategoryName,
                offerCount)
        }
    }

    /**
     * Prepends three tag fields to the offer fields used by cleverTabOfferShare. The Impl gets
     * them in this same order.
     */
    fun cleverTabTagClick(
        tagId: String? = "NA",
        tagDisplayText: String? = "NA",
        tagSearchText: String? = "NA",
        offerId: Int? = 0,
        offerName: String? = "NA",
        regularPrice: Double? = 0.0,
        promoPrice: Double? = 0.0,
        discountPercent: Double? = 0.0,
        couponType: String? = "0",
        couponCode: String? = "NA",
        targetUrl: String? = "NA",
        screenName: String? = "NA",
    ) {

        GlobalScope.launch {

            cleverTabTagClickImpl(
                tagId,
                tagDisplayText,
                tagSearchText,
                offerId,
                offerName,
                regularPrice,
                promoPrice,
                discountPercent,
                couponType,
                couponCode,
                targetUrl,
                screenName
            )
        }
    }


    /**
     * The Impl also receives this instance, as it does in the user-login profile update, profile
     * update, sign-up and view-flyer methods. It is captured by the coroutine and stays reachable
     * until the launch finishes.
     */
    fun cleverTabUserRegister(
        registerStatus: Boolean? = false,
    ) {
        GlobalScope.launch {
            cleverTabUserRegisterImpl(registerStatus,
                this@CleverTapUtil)
        }
    }

    fun cleverTabUserLoginProfileUpdateEvent(
        loginMode: String? = "NA"
    ) {
        GlobalScope.launch {

            cleverTabUserLoginProfileUpdateEventImpl(
                loginMode,
                this@CleverTapUtil
            )
        }
    }

    /**
     * Sends the event itself instead of delegating to an Impl.
     */
    fun cleverTabAppShare() {
        GlobalScope.launch {
            try {
                // The map stays empty, so the APP_SHARE push carries an event name and no
                // properties.
                val prodViewedAction: HashMap<String, Any> = HashMap<String, Any>()
                // An IOException thrown by the push is caught and dropped. Any other exception
                // escapes the coroutine to the default uncaught-exception handling.
                ctManager.ctPushEvent(prodViewedAction, "APP_SHARE")
            } catch (_: IOException) {
            }
        }
    }

    fun cleverTabShoppingListIconClick(
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListIconClickImpl(screenName)

        }
    }

    fun cleverTabAppInboxIconClick(
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabAppInboxIconClickImpl(screenName)
        }
    }

    /**
     * Forwards the chosen menu option string, or "NA" if none is given.
     */
    fun cleverTabNavigationMenuOptionIntents(
        selectedOption: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabNavigationMenuOptionIntentsImpl(
                selectedOption
            )
        }
    }

    /**
     * An omitted updateStatus becomes false, so false cannot be told apart from a missing value
     * inside the Impl.
     */
    fun cleverTabProfileUpdate(
        updateStatus: Boolean? = false,
    ) {
        GlobalScope.launch {
            cleverTabProfileUpdateImpl(updateStatus)
        }
    }

    /**
     * The three notification flags and saveDataMode default to false. updatedField, defaulting to
     * "NA", is the only value that is not a setting.
     */
    fun cleverTabSettingUpdate(
        countryId: Int? = 0,
        cityId: Int? = 0,
        saveDataMode: Boolean? = false,
        notificationFlagGlobal: Boolean? = false,
        notificationFlagExpiredOffer: Boolean? = false,
        notificationFlagNewFlyer: Boolean? = false,
        updatedField: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabSettingUpdateImpl(countryId,
                cityId,
                saveDataMode,
                notificationFlagGlobal,
                notificationFlagExpiredOffer,
                notificationFlagNewFlyer,
                updatedField)
        }
    }

    /**
     * Same shape as cleverTabSearchIntent: it forwards only screenName.
     */
    fun cleverTabShoppingListSearchIntent(
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListSearchIntentImpl(screenName)
        }
    }


    /**
     * sortByOption comes first and screenName second, matching the Impl call.
     */
    fun cleverTabShoppingListSortBy(
        sortByOption: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabShoppingListSortByImpl(sortByOption,
                screenName)
        }
    }

    /**
     * Carries the selected action together with item, sort, category and screen context. All seven
     * values are forwarded in declaration order.
     */
    fun cleverTabShoppingListItemIntents(
        selectedOption: String? = "NA",
        itemName: String? = "NA",
        sortByOption: String? = "NA",
        categoryId: Int? = 0,
        categoryName: String? = "NA",
        itemId: Int? = 0,
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabShoppingListItemIntentsImpl(
                selectedOption,
                itemName,
                sortByOption,
                categoryId,
                categoryName,
                itemId,
                screenName
            )
        }
    }

    fun cleverTabShoppingListIntents(
        selectedOption: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {

            cleverTabShoppingListIntentsImpl(selectedOption,
                screenName)
        }
    }

    /**
     * Forwards a single share option string.
     */
    fun cleverTabShoppingListShare(
        shareOption: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListShareImpl(shareOption)
        }
    }

    fun cleverTabShoppingListMoreOptionIntent(
        selectedOption: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListMoreOptionIntentImpl(selectedOption)
        }
    }

    /**
     * reminder is passed as a String and is not parsed here.
     */
    fun cleverTabShoppingListReminder(
        reminder: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListReminderImpl(reminder)
        }
    }

    /**
     * Both the unit prices and the calculated prices are forwarded. No arithmetic happens here, so
     * any calculated values must already be computed by the caller. quantity defaults to 0.
     */
    fun cleverTabShoppingListOfferIntents(
        quantity: Int? = 0,
        offerId: Int? = 0,
        offerName: String? = "NA",
        itemName: String? = "NA",
        promoPrice: Double? = 0.0,
        regularPrice: Double? = 0.0,
        calculatedPromoPrice: Double? = 0.0,
        calculatedRegularPrice: Double? = 0.0,
        sortByOption: String? = "NA",
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListOfferIntentsImpl(quantity,
                offerId,
                offerName,
                itemName,
                promoPrice,
                regularPrice,
                calculatedPromoPrice,
                calculatedRegularPrice,
                sortByOption,
                screenName)
        }
    }

    /**
     * itemId sits between suggestionId and screenName, and all default to 0 or "NA".
     */
    fun cleverTabShoppingListSearchClick(
        searchText: String? = "NA",
        suggestionId: Int? = 0,
        itemId: Int? = 0,
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabShoppingListSearchClickImpl(searchText,
                suggestionId,
                itemId,
                screenName)
        }
    }


    /**
     * eventName is supplied by the caller and forwarded with screenName.
     */
    fun cleverTabConfirmLocationSelection(
        screenName: String? = "NA",
        eventName: String? = "NA"
    ) {
        GlobalScope.launch {
            cleverTabConfirmLocationSelectionImpl(screenName,
                eventName)
        }
    }

    fun cleverTabSkipLogin(
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabSkipLoginImpl(screenName)
        }
    }


    /**
     * countryId and cityId are Strings defaulting to "0", while cleverTabSettingUpdate takes them
     * as Ints.
     */
    fun cleverTabAddToken(
        country: String? = "NA",
        city: String? = "NA",
        countryId: String? = "0",
        cityId: String? = "0",
        language: String? = "NA",
        uniqueId: String? = "NA",
    ) {

        GlobalScope.launch {
            cleverTabAddTokenImpl(country,
                city,
                countryId,
                cityId,
                language,
                uniqueId)
        }
    }

    /**
     * Same six values as cleverTabAddToken, but language comes first, both in this signature and
     * in the Impl call.
     */
    fun cleverTabCitySelection(
        language: String? = "NA",
        country: String? = "NA",
        city: String? = "NA",
        countryId: String? = "0",
        cityId: String? = "0",
        uniqueId: String? = "NA",
    ) {
        GlobalScope.launch {
            cleverTabCitySelectionImpl(language,
                country,
                city,
                countryId,
                cityId,
                uniqueId)
        }
    }

    /**
     * Unlike cleverTabUserLogin, which has the same parameters, this method also hands the Impl
     * this instance.
     */
    fun cleverTabUserLoginProfileUpdate(
        userId: String? = "0",
        uniqueId: String? = "NA",
        email: String? = "NA",
        loginMode: String? = "NA",
        name: String? = "NA",
        gender: String? = "NA",
        lastLoginDate: String? = "NA"
    ) {
        GlobalScope.launch {
            cleverTabUserLoginProfileUpdateImpl(userId,
                uniqueId,
                email,
                loginMode,
                name,
                gender,
                lastLoginDate,
                this@CleverTapUtil)
        }
    }

    /**
     * dob and phone are plain Strings forwarded unchanged. No date or number format is checked
     * here.
     */
    fun cleverTabUserProfileUpdate(
        userId: String? = "0",
        uniqueId: String? = "NA",
        email: String? = "NA",
        name: String? = "NA",
        gender: String? = "NA",
        dob: String? = "NA",
        phone: String? = "NA"
    ) {

        GlobalScope.launch {
            cleverTabUserProfileUpdateImpl(userId,
                uniqueId,
                email,
                name,
                gender,
                dob,
                phone,
                this@CleverTapUtil)
        }
    }

    /**
     * Takes thirteen values. The subscription expiry date is a String and is forwarded without
     * parsing, and countryId and cityId are Strings here.
     */
    fun cleverTabSettingProfileUpdate(
        isPremium: Boolean? = false,
        adSubscriptionProduct: String? = "NA",
        subscriptionExpiryDate: String? = "NA",
        notificationFlagExpiredOffer: Boolean? = false,
        notificationFlagNewFlyer: Boolean? = false,
        notificationFlagGlobal: Boolean? = false,
        dataSaverMode: Boolean? = false,
        language: String? = "NA",
        country: String? = "NA",
        city: String? = "NA",
        countryId: String? = "0",
        cityId: String? = "0",
        uniqueId: String? = "NA"
    ) {
        GlobalScope.launch {

            cleverTabSettingProfileUpdateImpl(isPremium,
                adSubscriptionProduct,
                subscriptionExpiryDate,
                notificationFlagExpiredOffer,
                notificationFlagNewFlyer,
                notificationFlagGlobal,
                dataSaverMode,
                language,
                country,
                city,
                countryId,
                cityId,
                uniqueId)
        }
    }

    /**
     * Forwards the alarm value as a String.
     */
    fun cleverTabAlarmProfileUpdate(
        alarm: String? = "NA"
    ) {
        GlobalScope.launch {
            cleverTabAlarmProfileUpdateImpl(alarm)
        }
    }

    /**
     * saveDataMode is forwarded as given. Omitted means false, but an explicit null stays null.
     */
    fun cleverTabSaveDataModeProfileUpdate(
        saveDataMode: Boolean? = false
    ) {
        GlobalScope.launch {
            cleverTabSaveDataModeProfileUpdateImpl(saveDataMode)
        }
    }

    /**
     * savedOfferCount is a String defaulting to "0", not an Int.
     */
    fun cleverTabAddCartProfileUpdate(
        savedOfferCount: String? = "0"
    ) {
        GlobalScope.launch {
            cleverTabAddCartProfileUpdateImpl(savedOfferCount)
        }
    }

    /**
     * The Impl receives uniqueId before email, even though this signature lists email first.
     * Positional order must not be copied between the two.
     */
    fun cleverTabUserSignUp(
        userId: String? = "0",
        email: String? = "NA",
        uniqueId: String? = "NA",
        name: String? = "NA",
        gender: String? = "NA",
        dob: String? = "NA",
        address: String? = "NA"
    ) {
        GlobalScope.launch {
            cleverTabUserSignUpImpl(userId,
                uniqueId,
                email,
                name,
                gender,
                dob,
                address, this@CleverTapUtil)
        }
    }

    /**
     * Forwards the same seven fields as cleverTabUserLoginProfileUpdate, but without passing this
     * instance.
     */
    fun cleverTabUserLogin(
        userId: String? = "0",
        uniqueId: String? = "NA",
        email: String? = "NA",
        loginMode: String? = "NA",
        name: String? = "NA",
        gender: String? = "NA",
        lastLoginDate: String? = "NA"
    ) {
        GlobalScope.launch {

            cleverTabUserLoginImpl(userId,
                uniqueId,
                email,
                loginMode,
                name,
                gender,
                lastLoginDate)
        }
    }


    /**
     * All four parameters are non-nullable and have no defaults, so every caller must supply each
     * one.
     */
    fun cleverTabAddFavorite(retailerId: Int, retailerName: String, screenName: String, eventName: String) {

       GlobalScope.launch {  cleverTabAddFavoriteImpl(retailerId, retailerName, screenName, eventName) }
    }

    /**
     * Chooses the URL for the given language, matched case-insensitively. For "ar" it prefers
     * targetUrlLocal and falls back to targetUrlEn when that is empty. For "en" it does the
     * reverse. For example, language "AR" with an empty local URL and "x" in English returns "x".
     * Any other language returns the empty string, as do both languages when both URLs are empty.
     */
    fun getTargetUrlForCleverTap(targetUrlEn: String, targetUrlLocal: String, language: String): String {
        var targetUrl = ""
        if (language.equals("ar", true)) {
            targetUrl =
                if (targetUrlLocal.isNotEmpty()) targetUrlLocal else targetUrlEn
        } else if (language.equals("en", true)) {
            targetUrl =
                if (targetUrlEn.isNotEmpty()) targetUrlEn else targetUrlLocal
        }
        return targetUrl
    }

    /**
     * eventName is required and non-nullable, while screenName may be null or omitted.
     */
    fun cleverCommonEvent(screenName: String? = "NA", eventName:String) {
       GlobalScope.launch {  cleverCommonEventImpl(screenName,  eventName) }
    }

    /**
     * The Impl receives subCategoryCount before retailerCount, which is the reverse of this
     * signature.
     */
    fun cleverTabFilterClick(
        screenName: String? = "NA",
        sortByCount: Int? = 0,
        retailerCount: Int? = 0,
        subCategoryCount: Int? = 0
    ) {
        GlobalScope.launch {  cleverTabFilterClickImpl(screenName, sortByCount, subCategoryCount, retailerCount) }
    }

    /**
     * distanceRange is an Int defaulting to 5. The Impl takes screenName, distanceRange,
     * filterCount and currentRetailerFilter ahead of the store fields.
     */
    fun cleverTabGetDirection(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        filterCount: Int? = 0,
        distanceRange: Int? = 5,
        screenName: String? = "NA",
        currentRetailerFilter: String? = "NA",
    ) {
        GlobalScope.launch {  cleverTabGetDirectionImpl(screenName, distanceRange,  filterCount,
            currentRetailerFilter,
            storeId,
            storeName,
            storeAddress) }
    }

    /**
     * The store fields and screenName are forwarded in declaration order.
     */
    fun cleverTabStoreGetDirection(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        screenName: String? = "NA"
    ) {
        GlobalScope.launch {  cleverTabStoreGetDirectionImpl(storeId,    storeName,    storeAddress,    screenName) }

    }

    /**
     * The Impl gets screenName first and this instance last. distanceRange defaults to 5.
     */
    fun cleverTabViewFlyer(
        filterCount: Int? = 0,
        distanceRange: Int? = 5,
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        screenName: String? = "NA"
    ) {

       GlobalScope.launch {  cleverTabViewFlyerImpl(screenName, filterCount,
           distanceRange,
           storeId,
           storeName,
           storeAddress, this@CleverTapUtil) }
    }

    /**
     * Same parameters as cleverTabViewFlyer but forwarded in declaration order, with screenName
     * last and without this instance.
     */
    fun cleverTabViewStore(
        filterCount: Int? = 0,
        distanceRange: Int? = 5,
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        screenName: String? = "NA"
    ) {
       GlobalScope.launch {  cleverTabViewStoreImpl(filterCount,
           distanceRange,
           storeId,
           storeName,
           storeAddress,
           screenName) }
    }

    /**
     * Overload of cleverTabStoreClick that adds retailer identity and a Float distance, and sends
     * them to a separate Impl.
     */
    fun cleverTabStoreClick(
        storeId: Int? = 0,
        storeName: String? = "NA",
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        distance: Float? = 0f,
        screenName: String? = "NA",
    ) {
        GlobalScope.launch {  cleverTabStoreClickWithRetailerImpl(storeId,
            storeName,
            retailerId,
            retailerName,
            distance,
            screenName) }
    }

    /**
     * distance is a Float defaulting to 0f. iconClick is forwarded just before it.
     */
    fun cleverTabStoreContactIconClick(
        storeId: Int? = 0,
        storeName: String? = "NA",
        retailerId: Int? = 0,
        retailerName: String? = "NA",
        iconClick: String? = "NA",
        distance: Float? = 0f,
        screenName: String? = "NA",
    ) {

        GlobalScope.launch {  cleverTabStoreContactIconClickImpl(storeId, storeName, retailerId, retailerName, iconClick,distance, screenName) }

    }


    /**
     * The Impl takes screenName and then distanceRange ahead of filterCount and the store fields,
     * with clickOption last.
     */
    fun cleverTabStoreFavClicked(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        screenName: String? = "NA",
        clickOption: String? = "NA",
        filterCount: Int? = 0,
        distanceRange: String? = "NA"
    ) {
       GlobalScope.launch {  cleverTabStoreFavClickedImpl(
           screenName,
           distanceRange,
           filterCount,
           storeId,
           storeName,
           storeAddress,
           clickOption) }
    }

    /**
     * Uses the same argument reordering as cleverTabStoreFavClicked.
     */
    fun cleverTabStoreUnFavClicked(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        screenName: String? = "NA",
        clickOption: String? = "NA",
        filterCount: Int? = 0,
        distanceRange: String? = "NA"
    ) {
        GlobalScope.launch {  cleverTabStoreUnFavClickedImpl(
            screenName,
            distanceRange,
            filterCount,
            storeId,
            storeName,
            storeAddress,
            clickOption) }
    }

    /**
     * distanceRange defaults to 0 here, not 5, and reaches the Impl ahead of filterCount.
     */
    fun cleverTabNearByCommon(
       filterCount: Int? = 0,
        distanceRange: Int? = 0,
        screenName: String? = "NA",
        actionName: String? = "NA",
    ) {
       GlobalScope.launch {  cleverTabNearByCommonImpl(distanceRange,
           filterCount,
           screenName,
           actionName) }
    }

    /**
     * screenName is nullable but has no default, and actionName is required, so both must be
     * passed on every call.
     */
    fun cleverTabNearApply(
        filterCount: Int? = 0,
        screenName: String?,
        actionName: String,
    ) {
       GlobalScope.launch {  cleverTabNearApplyImpl(filterCount,
           screenName,
           actionName) }
    }

    /**
     * distanceRange and filterCount keep their order. screenName and actionName must always be
     * supplied.
     */
    fun cleverTabNearRetailerClick(
        distanceRange: Int? = 0,
        filterCount: Int? = 0,
        screenName: String?,
        actionName: String,
    ) {
       GlobalScope.launch {  cleverTabNearRetailerClickImpl(distanceRange,
           filterCount,
           screenName,
           actionName) }
    }

    /**
     * isRetailerDetails moves to third place in the Impl call, between retailerName and
     * filterCount.
     */
    fun cleverTabSelectRetailerClick(
         retailerId: Int? = 0,
        retailerName: String? = "NA",
       filterCount: Int? = 0,
        screenName: String? = "NA",
        isRetailerDetails: Boolean = false,
        actionName: String = "NA",
    ) {
      GlobalScope.launch {  cleverTabSelectRetailerClickImpl(retailerId,
          retailerName,
          isRetailerDetails,
          filterCount,
          screenName,
          actionName) }
    }

    /**
     * distanceRange defaults to 5 and reaches the Impl first, ahead of filterCount.
     */
    fun cleverTapApplyDistance(
        filterCount: Int? = 0,
        distanceRange: Int? = 5,
        screenName: String? = "NA",
        actionName: String? = "NA",
    ) {
       GlobalScope.launch {  cleverTapApplyDistanceImpl(distanceRange,
           filterCount,
           screenName,
           actionName) }
    }

    /**
     * eventName has no default, even though it is nullable, so every caller must pass it, possibly
     * as null.
     */
    fun cleverTabRetailerStoreUnFavClicked(
        storeId: Int? = 0,
        storeName: String? = "NA",
        storeAddress: String? = "NA",
        screenName: String? = "NA",
        clickOption: String? = "NA",
        eventName:String?
    ) {
       GlobalScope.launch {  cleverTabRetailerStoreUnFavClickedImpl(
           storeId,
           storeName,
           storeAddress,
           screenName,
           clickOption, eventName) }
    }

    /**
     * Forwards the address and screenName in declaration order.
     */
    fun cleverTabConfirmLocationNearBy(
        address: String? = "NA",
        screenName: String? = "NA",
    ) {
       GlobalScope.launch {  cleverTabConfirmLocationNearByImpl(
           address,
           screenName) }
    }

    /**
     * Banner text and URL fields default to the empty string rather than "NA". eventName must be
     * passed explicitly. The Impl receives storeBannerCLicked first and eventName last.
     */
    fun cleverTabStoreDetailBanner(
         storeId: Int? = 0,
        storeName: String? = "NA",
         storeAddress: String? = "NA",
        storeBannerImage: String? = "",
        storeTargetUrl: String? = "",
         storeBannerId: Int? = 0,
        storeTitle: String? = "",
        storeDescription: String? = "",
        screenName: String? = "NA",
        eventName: String?,
        storeBannerCLicked: Boolean = false
    ) {
          GlobalScope.launch {cleverTabStoreDetailBannerImpl(storeBannerCLicked,
             storeTitle,
              storeDescription,
             storeId,
             storeName,
             storeAddress,
             screenName,
              storeTargetUrl,
              storeBannerImage,
             storeBannerId, eventName) }
    }

    /**
     * actionName is first here but last in the Impl call. The additionalParams map is captured by
     * the coroutine and may be read after this method returns.
     */
    fun cleverTapNearBy(
        actionName: String,
        screenName: String,
        additionalParams: Map<String, Any> = emptyMap()
    ) {
       GlobalScope.launch {  cleverTapNearByImpl(
           screenName,
           additionalParams,
           actionName) }
    }

}
