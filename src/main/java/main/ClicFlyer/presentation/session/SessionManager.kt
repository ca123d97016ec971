/*
 * SessionManager keeps app-wide session state in one LiveData of SessionState and saves
 * login-related values through AppDataStore. When it is built, it starts a main-thread coroutine
 * that loads the stored session values. That coroutine then checks for a saved previous user and
 * either dispatches a CheckPreviousAuthUser event or marks the check as done. After that, screens
 * change the session only by passing SessionEvents to onTriggerEvent, which sends each event's
 * fields to a matching handler. User-facing messages go into a queue inside the state, and a
 * message already in the queue is not added again.
 */
package main.ClicFlyer.presentation.session

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.session.CheckPreviousAuthUser
import main.ClicFlyer.business.interactors.session.Logout

/**
 * Injection shares one instance, and its coroutine scope below is separate from viewModelScope.
 * The shown code never cancels that scope, so jobs launched here are not stopped by the
 * ViewModel's clearing.
 */
@Singleton
@SuppressLint("StaticFieldLeak")
class SessionManager
@Inject
constructor(
    internal val checkPreviousAuthUser: CheckPreviousAuthUser,
    internal val logout: Logout,
    internal val appDataStoreManager: AppDataStore,
    internal val application: Application
) : ViewModel() {

    internal val TAG: String = "AppDebug"

    // Built once from the Application at construction; because it is a var, it can be replaced
    // later.
    internal var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)


    // Starts with a default SessionState, so state.value is non-null at first, yet the readers
    // below still handle null.
    internal val state: MutableLiveData<SessionState> = MutableLiveData(SessionState())

    // The Main dispatcher matters: the launched blocks assign state.value, and
    // MutableLiveData.setValue must run on the main thread.
    internal val sessionScope = CoroutineScope(Dispatchers.Main)

    init {
        sessionScope.launch {
            // Runs before the previous-user keys are read, inside the same coroutine, so the
            // stored session values are loaded first.
            getSessionValues()
            // check previous auth user
            val prevAuthUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            // The two keys read here are the same ones clearAuthUser blanks out.
            val prevAuthUniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            // Either id alone is enough to start the check, and a missing id becomes "". For
            // example, userId "42" with no uniqueId dispatches CheckPreviousAuthUser("", "42");
            // the unique id comes first.
            if (!prevAuthUserId.isNullOrEmpty() || !prevAuthUniqueId.isNullOrEmpty()) {
                onTriggerEvent(
                    SessionEvents.CheckPreviousAuthUser(
                        prevAuthUniqueId ?: "",
                        prevAuthUserId ?: ""
                    )
                )
            } else {
                // With nothing stored, only didCheckForPreviousAuthUser is set, so anything
                // waiting on that flag can go on.
                onFinishCheckingPrevAuthUser()
            }
        }
    }


    // The single entry point for session changes. Each branch pulls the event's fields and passes
    // them to one handler, so adding an event type needs both a branch here and a handler.
    fun onTriggerEvent(event: SessionEvents) {
        when (event) {

            is SessionEvents.Login -> {
                handleLogin(event.account)
            }

            is SessionEvents.UpdateLoginInfo -> {
                // The five fields are passed by position, so their order must match
                // updateLoginInfo's parameters.
                updateLoginInfo(event.account,
                    event.isSkipClick,
                    event.isDrawerLoginClick,
                    event.isLogin,
                    event.loginType
                )
            }

            is SessionEvents.Logout -> {
                handleLogout()
            }

            is SessionEvents.CheckPreviousAuthUser -> {
                // uniqueId is passed before userId, the same order the init block uses to build
                // this event.
                checkPreviousAuthUser(event.uniqueId, event.userId)
            }

            is SessionEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is SessionEvents.SetLocale -> {
                setLocale(event.isLocaleSet)
            }

            is SessionEvents.OnRememberPassword -> {
                onRememberPassword(
                    event.email,
                    event.password,
                    event.isRememberPassword
                )
            }

            is SessionEvents.SetPaAds -> {
                setPaAds(event.paAds)
            }


            is SessionEvents.SetBannerHomePage -> {
                setBannerHomePage(event.isBannerHomePage)

            }

            is SessionEvents.SetBannerOfferPage -> {
                setBannerOfferPage(event.isBannerOfferPage)

            }

            is SessionEvents.SetBannerSearchResult -> {
                setBannerSearchResult(event.isBannerSearchResult)

            }

            is SessionEvents.SetBannerCatOffer -> {
                setBannerCatOffer(event.isBannerCatOffer)

            }



            is SessionEvents.SetBannerOfferDetail -> {
                setBannerOfferDetail(event.isBannerOfferDetail)

            }

            is SessionEvents.SetBannerSimilarOfferDetail -> {
                setBannerSimilarOfferDetail(event.isBannerSimilarOfferDetail)

            }


            is SessionEvents.IsUserPremium -> {
                setUserPremium(event.isPremium)

            }
            
            is SessionEvents.setSelectedViewByFilterShopping -> {
                setViewByFilterShopping(event.choosenFilter)
            }
            
            is SessionEvents.SetDataSaver -> {
                setDataSaver(event.dataSaver)
            }

            is SessionEvents.SetNewFlyer -> {
                setNewFlyer(event.newFlyer)
            }

            is SessionEvents.SetOfferExpiry -> {
                setOfferExpiry(event.offerExpiry)
            }

            is SessionEvents.SetNotificationHeader -> {
                setNotificationHeader(event.notificationHeader)
            }


            is SessionEvents.IsUserUsedFreeTrial -> {
                isUserUsedFreeTrial(event.freeTrial)

            }


            is SessionEvents.IsDrawerLoginClick -> {
                setIsDrawerLoginClick(event.isDrawerLoginClick)
            }


            is SessionEvents.SetSkipClick -> {
                setSkipClick(event.isSkipClick)
            }

            is SessionEvents.SetHideSkipClick -> {
                setHideSkipClick(event.hideSkipClick)
            }

            is SessionEvents.SetScreenName -> {
                setScreenName(event.screenName)
            }

            is SessionEvents.SetIsLogin -> {
                setIsLogin(event.isLogin)
            }

            is SessionEvents.SetClearFilteredId -> {
                setClearFilteredId(event.fromScreen)

            }

            is SessionEvents.RemoveBuyNowFilter -> {
                removeBuyNowFilter(event.fromScreen)
            }

            is SessionEvents.SetFilteredId -> {
                // The filter branches around here each pass event.fromScreen along with their
                // values. AddRemoveSelectAllStatePosition below is the one filter-related event
                // that does not.
                setFilteredId(event.retailerFilters,
                    event.categoryFilters,
                    event.subCategoryFilters,
                    event.fromScreen
                )

            }

            is SessionEvents.SetBuyNowFilter -> {
                setBuyNowFilter(event.fromScreen, event.isBuyNow)
            }

            is SessionEvents.ClearRetailerFilteredValue -> {
                clearRetailerFilteredValue(event.fromScreen)
            }

            is SessionEvents.ClearSubCategoriesFilteredValue -> {
                clearSubCategoriesFilteredValue(event.fromScreen)
            }

            is SessionEvents.AddRemoveSubCategoriesFilteredValue -> {

                addRemoveSubCategoriesFilteredValue(event.subCategoriesFilteredValue,
                    event.addRemove,
                    event.fromScreen
                )

            }

            is SessionEvents.ClearSortFilteredValue -> {

                clearSortFilteredValue(event.fromScreen)

            }


            is SessionEvents.UpdateSortFilteredValue -> {

                updateSortFilteredValue(event.sortFilteredValue, event.fromScreen)
            }

            is SessionEvents.AddRemoveRetailerFilteredValue -> {

                addRemoveRetailerFilteredValue(event.retailerFilteredValue,
                    event.addRemove,
                    event.fromScreen
                )

            }


            is SessionEvents.AddRemoveSelectAllStatePosition -> {

                // Takes only the position and the add/remove flag, with no fromScreen.
                addRemoveSelectAllStatePosition(event.selectAllStatePosition,
                    event.addRemove
                )

            }


            is SessionEvents.IsAlarmOn -> {
                setIsAlarmOn(event.isAlarmOn)
            }


            is SessionEvents.SetAlarmTimeStamp -> {
                setAlarmTimeStamp(event.timeStamp)
            }


            is SessionEvents.SetAlarmTime -> {
                setAlarmTime(event.time)
            }

            is SessionEvents.SetTabName -> {
                setTabName(event.tabName)
            }


            is SessionEvents.SetAlarmNotification -> {
                setIsAlarmNotification(event.isAlarmNotification)
            }

            is SessionEvents.SetLoginType -> {
                setLoginType(event.loginType)
            }

            is SessionEvents.SetRecentSearchList -> {
                setRecentSearchList(event.recentSearch)
            }


            is SessionEvents.SetCartItemCount -> {
                setCartItemCount(event.countItemCount)
            }

            is SessionEvents.UpdateUserSettings -> {
                // Eight fields are passed by position, so a change to updateUserSettings'
                // parameter order must be made here as well.
                updateUserSettings(event.isGeoChanged,
                    event.customerId,
                    event.offerExpiry,
                    event.newFlyer,
                    event.isPremium,
                    event.freeTrial,
                    event.currentSubscribedProductId,
                    event.currentSubscriptionEndDate
                )
            }


            is SessionEvents.OnBoardingUpdate -> {
                updateOnBoardingInfo(event.selectedCountry)
            }

            is SessionEvents.SetConsentFormTime -> {
                updateConsentFormTime(event.timeStamp)
            }

            is SessionEvents.SetIsGeoChanged -> {
                setIsGeoChanged(event.isGeoChanged)
            }

            is SessionEvents.SetBaseURL -> {
                setBaseUrl(event.baseUrl)
            }

            is SessionEvents.SetLogoutClick -> {
                setLogoutClick(event.isLogoutClicked)
            }

            is SessionEvents.IsSkipButtonShown -> {
                setIsSkipButtonShown(event.isSkipButtonShown)
            }

            is SessionEvents.IsAppExitByBackPress -> {
                setIsAppExitByBackPress(event.isAppExitByBackPress)
            }

            is SessionEvents.UpdateRetailerList -> {
                // From here to the end, each Update*List branch passes one event field unchanged
                // to a handler of the same name.
                updateRetailerList(event.updateRetailerList)
            }

            is SessionEvents.UpdateOfferLists -> {
                updateOfferLists(event.updateOfferLists)
            }


            is SessionEvents.UpdateCouponHomeList -> {
                updateCouponHomeList(event.updateCouponHomeList)
            }


            is SessionEvents.UpdateRetailerAllOfferList -> {
                updateRetailerAllOfferList(event.updateRetailerAllOfferList)
            }


            is SessionEvents.UpdateTrendingHomeList -> {
                updateTrendingHomeList(event.updateTrendingHomeList)
            }


            is SessionEvents.UpdateSearchOfferList -> {
                updateSearchOfferList(event.updateSearchOfferList)
            }

            is SessionEvents.UpdateAvailableOfferList -> {
                updateAvailableOfferList(event.updateAvailableOfferList)
            }

        }
    }

    // The flag is stored as the string "true" or "false". When it is false, the saved email and
    // password are overwritten with empty strings. When it is true, both are written exactly as
    // passed. The writes run in a launched coroutine, so this returns before they finish.
    private fun onRememberPassword(email: String, password: String, rememberPassword: Boolean) {
        sessionScope.launch {
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_REMEMBER_PASSWORD",
                rememberPassword.toString()
            )
            if (!rememberPassword) {
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL", "")
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD", "")
            } else {
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL", email)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD", password)
            }
        }
    }

    internal fun appendToMessageQueue(stateMessage: StateMessage) {
        // If there is no current state, the message is dropped without notice.
        val update = state.value ?: return
        val queue = update.queue
        // Duplicates are found by doesMessageAlreadyExistInQueue, so the same message sent twice
        // shows once.
        if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
            // A message whose UI component type is None is never queued, even when it is not a
            // duplicate.
            if (stateMessage.response.uiComponentType is UIComponentType.None) {
                return
            }
            // add changes the existing queue in place, so the old and new SessionState objects
            // share this list.
            queue.add(stateMessage)
            // A new SessionState from copy is assigned so LiveData observers are notified of the
            // added message.
            state.value = update.copy(queue = queue)
        }
    }

    // Only this flag changes; if state.value is null, nothing happens.
    internal fun onFinishCheckingPrevAuthUser() {
        val update = state.value
        update?.let {
            state.value = it.copy(didCheckForPreviousAuthUser = true)
        }
    }

    // Writes empty strings rather than removing the keys. On the next start, isNullOrEmpty treats
    // them as absent, so init goes to onFinishCheckingPrevAuthUser. The writes are launched
    // asynchronously and may not be done when this returns.
    internal fun clearAuthUser() {
        sessionScope.launch {
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID", "")
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", "")
        }

    }

}
