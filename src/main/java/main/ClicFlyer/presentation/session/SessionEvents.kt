/*
 * Declares the closed set of session events that the presentation layer can raise, each as its own
 * subtype of one sealed parent. A receiver matches on the subtype, usually with a `when`, and
 * reads the payload carried by that subtype. Events without data are singleton objects, and all
 * others are data classes that compare by field values. Several payloads use var, so their fields
 * can be reassigned after the event is built; equals and hashCode always read the current values.
 */
package main.ClicFlyer.presentation.session

import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.Country

/**
 * Being sealed, every subtype must be declared in this package and module, so a `when` over
 * SessionEvents used as an expression can be exhaustive without an else branch.
 */
sealed class SessionEvents{

    /**
     * Carries the whole Account in one event, while UpdateLoginInfo below pairs an Account with
     * further login flags.
     */
    data class Login(val account: Account): SessionEvents()

    /**
     * An object, so there is a single shared instance and matching uses `is Logout` or `Logout` by
     * identity, with no payload to read.
     */
    object Logout: SessionEvents()

    /**
     * Bundles eight settings into one event so they arrive together rather than as separate
     * single-field events; the date-like values are plain Strings, and no format is checked here.
     */
    data class UpdateUserSettings(
        var isGeoChanged:Boolean,
        var customerId:Int,
        var offerExpiry:String,
        var newFlyer:String,
        val freeTrial: Boolean,
        var isPremium: Boolean,
        var currentSubscribedProductId:String,
        var currentSubscriptionEndDate:String
    ): SessionEvents()

    data class UpdateOfferLists(
        val updateOfferLists: Boolean
    ) : SessionEvents()

    /**
     * The lowercase name is used as it stands, so matching code must write
     * setSelectedViewByFilterShopping exactly.
     */
    data class setSelectedViewByFilterShopping(
        var choosenFilter: String
    ) : SessionEvents()

    /**
     * Holds the password as a plain String field, and the generated toString of a data class
     * includes every constructor property.
     */
    data class OnRememberPassword(
        val email:String,
        val password:String,
        val isRememberPassword:Boolean
    ): SessionEvents()

    data class SetLoginType(
        val loginType: String
    ): SessionEvents()

    data class SetScreenName(
        val screenName: String
    ): SessionEvents()

    data class SetTabName(
        val tabName: String
    ): SessionEvents()



    data class SetSkipClick(
        val isSkipClick: Boolean
    ): SessionEvents()

    data class SetLogoutClick(
        val isLogoutClicked: Boolean
    ): SessionEvents()

    data class IsSkipButtonShown(
        val isSkipButtonShown: Boolean
    ): SessionEvents()

    /**
     * The three lists and fromScreen are passed together, so one event replaces several filter
     * kinds at once for the named screen.
     */
    data class SetFilteredId(
        val retailerFilters: List<String>,
        val categoryFilters: List<String>,
        val subCategoryFilters: List<String>,
        val fromScreen: String
    ) : SessionEvents()

    /**
     * fromScreen is nullable here, unlike SetFilteredId, so handlers must decide what a null
     * screen means.
     */
    data class SetClearFilteredId(
        val fromScreen: String?
    ) : SessionEvents()

    data class UpdateLoginInfo(
        val account: Account,
        val isSkipClick: Boolean,
        val isDrawerLoginClick: Boolean,
        val isLogin: String,
        val loginType:String
    ): SessionEvents()


    data class RemoveBuyNowFilter(
        val fromScreen: String?
    ) : SessionEvents()

    data class SetBuyNowFilter(
        val fromScreen: String,
        val isBuyNow: Boolean
    ) : SessionEvents()

    data class UpdateSearchOfferList(
        val updateSearchOfferList: Boolean
    ) : SessionEvents()

    /**
     * Both identifiers are Strings with no validation, so empty values pass through unchanged.
     */
    data class CheckPreviousAuthUser(val uniqueId:String, val userId:String):SessionEvents()

    data class SetIsLogin(val isLogin:String): SessionEvents()

    data class IsUserUsedFreeTrial(val freeTrial:Boolean): SessionEvents()

    data class IsUserPremium(var isPremium:Boolean): SessionEvents()

    data class SetBannerHomePage(var isBannerHomePage:Boolean): SessionEvents()

    data class SetBannerCatOffer(var isBannerCatOffer:Boolean): SessionEvents()

    data class SetBannerSearchResult(var isBannerSearchResult:Boolean): SessionEvents()

    data class SetBannerOfferPage(var isBannerOfferPage:Boolean): SessionEvents()

    data class SetBannerOfferDetail(var isBannerOfferDetail:Boolean): SessionEvents()

    data class SetBannerSimilarOfferDetail(var isBannerSimilarOfferDetail:Boolean): SessionEvents()

    data class SetCartItemCount(val countItemCount:Int): SessionEvents()

    data class UpdateRetailerList(val updateRetailerList:Boolean):SessionEvents()

    data class UpdateTrendingHomeList(val updateTrendingHomeList:Boolean):SessionEvents()

    data class UpdateCouponHomeList(val updateCouponHomeList:Boolean):SessionEvents()

    data class UpdateAvailableOfferList(val updateAvailableOfferList:Boolean):SessionEvents()

    data class UpdateRetailerAllOfferList(val updateRetailerAllOfferList:Boolean):SessionEvents()

    data class SetRecentSearchList(val recentSearch:String):SessionEvents()

    data class IsAlarmOn(val isAlarmOn:Boolean):SessionEvents()

    data class SetPaAds(var paAds:Int): SessionEvents()

    data class SetAlarmTime(val time:String): SessionEvents()

    data class SetAlarmTimeStamp(val timeStamp:String): SessionEvents()

    data class SetNotificationHeader(var notificationHeader:String): SessionEvents()

    data class SetOfferExpiry(var offerExpiry:String): SessionEvents()

    data class IsAppExitByBackPress(val isAppExitByBackPress:Boolean): SessionEvents()

    data class IsDrawerLoginClick(val isDrawerLoginClick:Boolean): SessionEvents()

    data class SetNewFlyer(var newFlyer:String): SessionEvents()

    /**
     * Another payload-free singleton; its only information is its type.
     */
    object OnRemoveHeadFromQueue: SessionEvents()

    data class SetIsGeoChanged(val isGeoChanged:Boolean): SessionEvents()

    data class SetBaseURL(val baseUrl:String): SessionEvents()

    data class SetAlarmNotification(var isAlarmNotification:Boolean): SessionEvents()

    /**
     * The timestamp is a Long, while SetAlarmTimeStamp carries its timestamp as a String, so
     * callers convert between the two forms themselves.
     */
    data class SetConsentFormTime(val timeStamp:Long): SessionEvents()

    data class SetLocale(val isLocaleSet:Boolean): SessionEvents()

    data class SetHideSkipClick(val hideSkipClick:Boolean):SessionEvents()

    data class OnBoardingUpdate(
        val selectedCountry: Country
    ):SessionEvents()

    data class SetDataSaver(var dataSaver: String): SessionEvents()

    /**
     * One Boolean picks between the add and remove paths, so a single event type serves both
     * directions; the sub-category and select-all events below follow the same pattern.
     */
    data class AddRemoveRetailerFilteredValue(
        val retailerFilteredValue: String,
        val addRemove: Boolean,
        val fromScreen: String?
    ) : SessionEvents()

    data class ClearRetailerFilteredValue(
        val fromScreen: String?
    ) : SessionEvents()

    data class AddRemoveSubCategoriesFilteredValue(
        val subCategoriesFilteredValue: String,
        val addRemove: Boolean,
        val fromScreen: String?
    ) : SessionEvents()

    data class ClearSubCategoriesFilteredValue(
        val fromScreen: String?
    ) : SessionEvents()


    data class UpdateSortFilteredValue(
        val sortFilteredValue: String,
        val fromScreen: String?
    ) : SessionEvents()

    data class ClearSortFilteredValue(
        val fromScreen: String?
    ) : SessionEvents()

    /**
     * Identifies the entry by an Int position, not by a String value as the other add or remove
     * events do, so the position is only meaningful against the list it was taken from.
     */
    data class AddRemoveSelectAllStatePosition(
        val selectAllStatePosition: Int,
        val addRemove: Boolean
    ) : SessionEvents()


}
