/*
 * Bundles session-wide values into one data class: a loading flag, an optional account, a queue of
 * state messages, and many mutable flags, filter maps, counters and strings. Every property has a
 * default, so a bare SessionState() is a complete starting state, and updated states can be built
 * with copy().
 */
package main.ClicFlyer.presentation.session

import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * The first four properties are val and the rest are var, so most fields can also be changed in
 * place. Because every constructor property takes part in the generated equals and hashCode, such
 * an in-place change alters how the instance compares. copy() is shallow, so the Queue, the
 * HashMaps and selectAllStatePosition end up shared between the original and the copy. Each new
 * instance built with defaults gets its own fresh Queue, maps and list. updateRetailerList is the
 * only update flag that starts true.
 */
data class SessionState(
    val isLoading : Boolean = false,
    val account: Account? = null,
    val didCheckForPreviousAuthUser: Boolean = false,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var isLocaleSet: Boolean = false,
    var paAds: Int? = 0,
    var consentFormTime: Long = 0L,
    var isBannerHomePage: Boolean = false,
    var isBannerOfferPage: Boolean = false,
    var isBannerSearchResult: Boolean = false,
    var isBannerCatOffer: Boolean = false,
    var isBannerOfferDetail: Boolean = false,
    var isBannerSimilarOfferDetail: Boolean = false,
    var selectedFilterShopping : String? = "",
    var buyNowFilterValue : HashMap<String,Boolean>? = HashMap(),
    var sortFilteredValue : HashMap<String,List<String>>? = HashMap(),
    var retailerFilteredValue : HashMap<String,List<String>>? = HashMap(),
    var categoriesFilteredValue : HashMap<String,List<String>>? = HashMap(),
    var subCategoriesFilteredValue : HashMap<String,List<String>>? = HashMap(),
    var isUserPremium : Boolean= false,
    var selectAllStatePosition : MutableList<Int> = mutableListOf<Int>(),
    var selectedDataSaver : String? = "1",
    var newFlyer: String? ="",
    var offerExpiry: String? = "",
    var selectedNotificationHeader: String? = "",
    var isUserUsedFreeTrail: Boolean = false,
    var isDrawerLoginClick: Boolean? =false,
    var hideSkipClick: Boolean = false,
    var isSkipClick: Boolean? = false,
    var screenName: String? = "",
    var isLogin: String? = "0",
    var isLogoutClicked: Boolean = false,
    var isAlarmOn: Boolean = false,
    var alarmTimeStamp: String = "",
    var alarmTime: String = "",
    var tabName : String? = "",
    var isAlarmNotification: Boolean = false,
    var loginType: String? = "",
    var recentSearch: String? = "",
    var cartItemCount: Int? = 0,
    var onBoardingInfo: Country = defaultCountry("", ""),
    var appState: String? = "",
    var isGeoChanged: Boolean = false,
    var baseUrl: String = "",
    var isSkipButtonShown : Boolean = false,
    var isAppExitByBackPress : Boolean = false,
    var updateRetailerList : Boolean = true,
    var updateTrendingHomeList : Boolean = false,
    var updateCouponHomeList : Boolean = false,
    var updateRetailerAllOfferList : Boolean = false,
    var updateSearchOfferList : Boolean = false,
    var updateAvailableOfferList : Boolean = false,
    var currentSubscribedProductId : String? = "",
    var currentSubscriptionEndDate : String? = ""

    )
