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

    internal var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)


    internal val state: MutableLiveData<SessionState> = MutableLiveData(SessionState())

    internal val sessionScope = CoroutineScope(Dispatchers.Main)

    init {
        sessionScope.launch {
            getSessionValues(this@SessionManager)
            // check previous auth user
            val prevAuthUserEmail = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            val prevAuthUserPassword = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            if (!prevAuthUserEmail.isNullOrEmpty() || !prevAuthUserPassword.isNullOrEmpty()) {
                onTriggerEvent(
                    SessionEvents.CheckPreviousAuthUser(
                        prevAuthUserPassword ?: "",
                        prevAuthUserEmail ?: ""
                    )
                )
            } else {
                onFinishCheckingPrevAuthUser()
            }
        }
    }


    fun onTriggerEvent(event: SessionEvents) {
        when (event) {

            is SessionEvents.Login -> {
                handleLogin(this@SessionManager, event.account)
            }

            is SessionEvents.UpdateLoginInfo -> {
                updateLoginInfo(
                    this,
                    event.account,
                    event.isSkipClick,
                    event.isDrawerLoginClick,
                    event.isLogin,
                    event.loginType
                )
            }

            is SessionEvents.Logout -> {
                handleLogout(this@SessionManager)
            }

            is SessionEvents.CheckPreviousAuthUser -> {
                checkPreviousAuthUser(this, event.uniqueId, event.userId)
            }

            is SessionEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue(this)
            }

            is SessionEvents.SetLocale -> {
                setLocale(this, event.isLocaleSet)
            }

            is SessionEvents.OnRememberPassword -> {
                onRememberPassword(
                    event.email,
                    event.password,
                    event.isRememberPassword
                )
            }

            is SessionEvents.SetPaAds -> {
                setPaAds(this, event.paAds)
            }


            is SessionEvents.SetBannerHomePage -> {
                setBannerHomePage(this, event.isBannerHomePage)

            }

            is SessionEvents.SetBannerOfferPage -> {
                setBannerOfferPage(this, event.isBannerOfferPage)

            }

            is SessionEvents.SetBannerSearchResult -> {
                setBannerSearchResult(this, event.isBannerSearchResult)

            }

            is SessionEvents.SetBannerCatOffer -> {
                setBannerCatOffer(this, event.isBannerCatOffer)

            }



            is SessionEvents.SetBannerOfferDetail -> {
                setBannerOfferDetail(this, event.isBannerOfferDetail)

            }

            is SessionEvents.SetBannerSimilarOfferDetail -> {
                setBannerSimilarOfferDetail(this, event.isBannerSimilarOfferDetail)

            }


            is SessionEvents.IsUserPremium -> {
                setUserPremium(this, event.isPremium)

            }
            
            is SessionEvents.setSelectedViewByFilterShopping -> {
                setViewByFilterShopping(this, event.choosenFilter)
            }
            
            is SessionEvents.SetDataSaver -> {
                setDataSaver(this, event.dataSaver)
            }

            is SessionEvents.SetNewFlyer -> {
                setNewFlyer(this, event.newFlyer)
            }

            is SessionEvents.SetOfferExpiry -> {
                setOfferExpiry(this, event.offerExpiry)
            }

            is SessionEvents.SetNotificationHeader -> {
                setNotificationHeader(this, event.notificationHeader)
            }


            is SessionEvents.IsUserUsedFreeTrial -> {
                isUserUsedFreeTrial(this, event.freeTrial)

            }


            is SessionEvents.IsDrawerLoginClick -> {
                isDrawerLoginClick(this, event.isDrawerLoginClick)
            }


            is SessionEvents.SetSkipClick -> {
                setSkipClick(this, event.isSkipClick)
            }

            is SessionEvents.SetHideSkipClick -> {
                setHideSkipClick(this, event.hideSkipClick)
            }

            is SessionEvents.SetScreenName -> {
                setScreenName(this, event.screenName)
            }

            is SessionEvents.SetIsLogin -> {
                setIsLogin(this, event.isLogin)
            }

            is SessionEvents.SetClearFilteredId -> {
                setClearFilteredId(this, event.fromScreen)

            }

            is SessionEvents.RemoveBuyNowFilter -> {
                removeBuyNowFilter(this, event.fromScreen)
            }

            is SessionEvents.SetFilteredId -> {
                setFilteredId(
                    this,
                    event.retailerFilters,
                    event.categoryFilters,
                    event.subCategoryFilters,
                    event.fromScreen
                )

            }

            is SessionEvents.SetBuyNowFilter -> {
                setBuyNowFilter(this, event.fromScreen, event.isBuyNow)
            }

            is SessionEvents.ClearRetailerFilteredValue -> {
                clearRetailerFilteredValue(this, event.fromScreen)
            }

            is SessionEvents.ClearSubCategoriesFilteredValue -> {
                clearSubCategoriesFilteredValue(this, event.fromScreen)
            }

            is SessionEvents.AddRemoveSubCategoriesFilteredValue -> {

                addRemoveSubCategoriesFilteredValue(
                    this,
                    event.subCategoriesFilteredValue,
                    event.addRemove,
                    event.fromScreen
                )

            }

            is SessionEvents.ClearSortFilteredValue -> {

                clearSortFilteredValue(this, event.fromScreen)

            }


            is SessionEvents.UpdateSortFilteredValue -> {

                updateSortFilteredValue(this, event.sortFilteredValue, event.fromScreen)
            }

            is SessionEvents.AddRemoveRetailerFilteredValue -> {

                addRemoveRetailerFilteredValue(
                    this,
                    event.retailerFilteredValue,
                    event.addRemove,
                    event.fromScreen
                )

            }


            is SessionEvents.AddRemoveSelectAllStatePosition -> {

                addRemoveSelectAllStatePosition(
                    this,
                    event.selectAllStatePosition,
                    event.addRemove
                )

            }


            is SessionEvents.IsAlarmOn -> {
                setIsAlarmOn(this, event.isAlarmOn)
            }


            is SessionEvents.SetAlarmTimeStamp -> {
                setAlarmTimeStamp(this, event.timeStamp)
            }


            is SessionEvents.SetAlarmTime -> {
                setAlarmTime(this, event.time)
            }

            is SessionEvents.SetTabName -> {
                setTabName(this, event.tabName)
            }


            is SessionEvents.SetAlarmNotification -> {
                setIsAlarmNotification(this, event.isAlarmNotification)
            }

            is SessionEvents.SetLoginType -> {
                setLoginType(this, event.loginType)
            }

            is SessionEvents.SetRecentSearchList -> {
                setRecentSearchList(this, event.recentSearch)
            }


            is SessionEvents.SetCartItemCount -> {
                setCartItemCount(this, event.countItemCount)
            }

            is SessionEvents.UpdateUserSettings -> {
                updateUserSettings(
                    this, event.isGeoChanged,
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
                updateOnBoardingInfo(this, event.selectedCountry)
            }

            is SessionEvents.SetConsentFormTime -> {
                updateConsentFormTime(this, event.timeStamp)
            }

            is SessionEvents.SetIsGeoChanged -> {
                isGeoChanged(this, event.isGeoChanged)
            }

            is SessionEvents.SetBaseURL -> {
                baseURL(this, event.baseUrl)
            }

            is SessionEvents.SetLogoutClick -> {
                setLogoutClick(this, event.isLogoutClicked)
            }

            is SessionEvents.IsSkipButtonShown -> {
                isSkipButtonShown(this, event.isSkipButtonShown)
            }

            is SessionEvents.IsAppExitByBackPress -> {
                isAppExitByBackPress(this, event.isAppExitByBackPress)
            }

            is SessionEvents.UpdateRetailerList -> {
                updateRetailerList(this, event.updateRetailerList)
            }

            is SessionEvents.UpdateOfferLists -> {
                updateOfferLists(this, event.updateOfferLists)
            }


            is SessionEvents.UpdateCouponHomeList -> {
                updateCouponHomeList(this, event.updateCouponHomeList)
            }


            is SessionEvents.UpdateRetailerAllOfferList -> {
                updateRetailerAllOfferList(this, event.updateRetailerAllOfferList)
            }


            is SessionEvents.UpdateTrendingHomeList -> {
                updateTrendingHomeList(this, event.updateTrendingHomeList)
            }


            is SessionEvents.UpdateSearchOfferList -> {
                updateSearchOfferList(this, event.updateSearchOfferList)
            }

            is SessionEvents.UpdateAvailableOfferList -> {
                updateAvailableOfferList(this, event.updateAvailableOfferList)
            }

        }
    }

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
        val update = state.value ?: return
        val queue = update.queue
        if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
            if (stateMessage.response.uiComponentType is UIComponentType.None) {
                return
            }
            queue.add(stateMessage)
            state.value = update.copy(queue = queue)
        }
    }

    internal fun onFinishCheckingPrevAuthUser() {
        val update = state.value
        update?.let {
            state.value = it.copy(isCheckingPreviousAuthUser = true)
        }
    }

    internal fun clearAuthUser() {
        sessionScope.launch {
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID", "")
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", "")
        }

    }

}
