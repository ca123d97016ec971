/*
 * Keeps the coupon screen's UI state in LiveData and turns screen events into calls on injected
 * interactors and the session manager. onTriggerEvent dispatches each CouponEvents case. The
 * coupon, banner and favourite handlers collect an interactor flow in viewModelScope: each
 * emission first copies its isLoading into state, a data emission then copies in the result, and
 * any state message goes through appendToMessageQueue. A language id is resolved once at start and
 * written into state with each coupon list, while filtering is handed off with both LiveData
 * holders.
 */
package main.ClicFlyer.presentation.coupon

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddFavRetailers
import main.ClicFlyer.business.interactors.main.GetCoupons
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.RemoveFavRetailer
import main.ClicFlyer.presentation.filter.FilterEvent
import main.ClicFlyer.presentation.filter.FilterListHandlerCoupon
import main.ClicFlyer.presentation.filter.FilterState
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class CouponViewModel
	@Inject
	constructor(
		private val getCoupons: GetCoupons,
		private val getHomeBanner: GetHomeBanner,
		private val addFavCoupon: AddFavRetailers,
		internal val appDataStoreManager: AppDataStore,
		private val removeFavCoupon: RemoveFavRetailer,
		internal val sessionManager: SessionManager,
		val application: Application,
	) : ViewModel() {
		private val TAG = "AppDebug"

		// Starts from a default CouponState; every handler returns early when the value is null,
		// so setting it to null would make them all do nothing.
		val state: MutableLiveData<CouponState> =
			MutableLiveData(
				CouponState(),
			)

		// Only read or written here by passing it, along with state, to FilterListHandlerCoupon.
		val filterState: MutableLiveData<FilterState> =
			MutableLiveData(
				FilterState(),
			)

		// The init block runs on this scope, on the main dispatcher, rather than on
		// viewModelScope.
		private val couponScope = CoroutineScope(Dispatchers.Main)
		// Stays null until the init coroutine sets it, so a coupon list loaded before then is
		// stored with a null selectedLanguage.
		private var languageId: String? = null

		init {
			// Resolve the language from the session, then the device locale, then the stored onboarding info
			couponScope.launch {
				// Takes the first session language only when the list is non-empty; if that
				// language has a null id, the device locale is used instead.
				if (sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty()!!) {
					languageId =
						sessionManager.state.value
							?.onBoardingInfo
							?.languages
							?.get(0)
							?.id
							?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
				} else {
					languageId = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
				}
				// Reached only when both sources gave null or empty; the stored onboarding info is
				// parsed as a Country and its first language id used, and if nothing is stored the
				// value is left as it was.
				if (languageId.isNullOrEmpty()) {
					var onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
					if (!onBoardingInfo.isNullOrEmpty()) {
						languageId =
							MethodsUtils
								.stringToObject<Country?>(onBoardingInfo)
								?.languages
								?.firstOrNull()
								?.id
					}
				}
				// The banner load waits 500 ms and runs only with internet; otherwise banners load
				// only when handleOnCouponBanner is called.
				delay(500)
				if (ValidityCheckUtil.isInternetAvailable(application)) {
					onTriggerEvent(CouponEvents.OnCouponBanner)
				}
			}
		}

		fun onTriggerEvent(event: CouponEvents) {
			when (event) {
				is CouponEvents.Error -> {
					appendToMessageQueue(event.stateMessage)
				}

				is CouponEvents.OnRemoveHeadFromQueue -> {
					removeHeadFromQueue()
				}

				is CouponEvents.OnCouponBanner -> {
					onCouponBanner()
				}

				is CouponEvents.OnGetCoupons -> {
					onCouponDetail()
				}

				is CouponEvents.OnFavSelected -> {
					onFavSelect(event.retailerId)
				}

				is CouponEvents.OnFavRemoved -> {
					onFavRemove(event.retailerId)
				}

				is CouponEvents.SetIsLoginClick -> {
					setIsLoginClick(event.isLoginClick)
				}

				is CouponEvents.OnLogout -> {
					onLogout()
				}
			}
		}

		private fun onCouponDetail() {
			// The value read here is only a fallback, used if state becomes null mid-flow. For a
			// loading emission then a data emission, the first sets isLoading true and hides the
			// list; the second sets isLoading false, then the list with isCouponListDisplayed
			// true.
			val stateValue = this.state.value ?: return
			// Each emission is copied from the latest state value, so the data copy keeps the
			// isLoading just set from the same emission.
			getCoupons.execute().onEach { dataState ->
				this.state.value = (this.state.value ?: stateValue).copy(isLoading = dataState.isLoading, isCouponListDisplayed = false)

				// couponList and filteredList both get the new list, so any earlier filtered
				// result is replaced.
				dataState.data?.let { listCoupon ->
					this.state.value =
						(this.state.value ?: stateValue).copy(
							isCouponListDisplayed = true,
							couponList = listCoupon,
							filteredList = listCoupon,
							selectedLanguage = languageId,
						)
				}

				dataState.stateMessage?.let {
					appendToMessageQueue(it)
				}
			}.launchIn(viewModelScope)
		}

		private fun onCouponBanner() {
			val stateValue = state.value ?: return
			getHomeBanner.execute("0").onEach { dataState ->
				state.value = (state.value ?: stateValue).copy(isLoading = dataState.isLoading, isBannerDisplayed = false)

				// As with coupons, banners and isBannerDisplayed are set only on a data
				// emission, copied from the latest state.
				dataState.data?.let { banner ->
					state.value =
						(state.value ?: stateValue).copy(
							isBannerDisplayed = true,
							banners = banner,
						)
				}
				// Messages are queued whether or not data came with them.
				dataState.stateMessage?.let { stateMessage ->
					appendToMessageQueue(stateMessage)
				}
			}.launchIn(viewModelScope)
		}

		private fun removeHeadFromQueue() {
			val stateValue = state.value ?: return
			// The queue is changed in place and the same instance goes into the copy; any
			// exception from remove is caught and state is left unchanged.
			try {
				val queue = stateValue.queue
				queue.remove()
				state.value =
					stateValue.copy(queue = queue)
			} catch (e: Exception) {
			}
		}

		private fun appendToMessageQueue(stateMessage: StateMessage) {
			val stateValue = state.value ?: return
			val queue = stateValue.queue
			// Duplicates, as judged by doesMessageAlreadyExistInQueue, and messages whose
			// component type is None are dropped without touching state.
			if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
				if (stateMessage.response.uiComponentType !is UIComponentType.None) {
					queue.add(stateMessage)
					// Re-setting a copy is what notifies observers, since the queue itself was
					// changed in place.
					state.value =
						stateValue.copy(queue = queue)
				}
			}
		}

		private fun onFavSelect(retailerId: String) {
			val stateValue = state.value ?: return
			// isFavClicked is false while the request runs and becomes true only when data
			// arrives, with favState and messageLocal taken from the response.
			addFavCoupon.execute(retailerId).onEach { dataState ->
				this.state.value = (this.state.value ?: stateValue).copy(isLoading = dataState.isLoading, isFavClicked = false)

				dataState.data?.let { bookMark ->
					this.state.value =
						(this.state.value ?: stateValue).copy(
							favState = bookMark.message,
							messageLocal = bookMark.messageLocal,
							isFavClicked = true,
						)
				}
				dataState.stateMessage?.let {
					appendToMessageQueue(it)
				}
			}.launchIn(viewModelScope)
		}

		private fun onFavRemove(retailerId: String) {
			val stateValue = state.value ?: return
			// Same flow as onFavSelect, but through the remove interactor.
			removeFavCoupon.execute(retailerId).onEach { dataState ->
				this.state.value = (this.state.value ?: stateValue).copy(isLoading = dataState.isLoading, isFavClicked = false)

				dataState.data?.let { bookMark ->
					this.state.value =
						(this.state.value ?: stateValue).copy(
							favState = bookMark.message,
							messageLocal = bookMark.messageLocal,
							isFavClicked = true,
						)
				}
				dataState.stateMessage?.let {
					appendToMessageQueue(it)
				}
			}.launchIn(viewModelScope)
		}

		// Public entry points that route through onTriggerEvent, so they take the same path as
		// dispatched events.
		fun handleOnCouponBanner() {
			onTriggerEvent(CouponEvents.OnCouponBanner)
		}

		fun handleGetCouponDetail() {
			onTriggerEvent(CouponEvents.OnGetCoupons)
		}

		// Login clicks and logout are forwarded to the session manager and leave this state
		// untouched.
		private fun setIsLoginClick(isLoginClick: Boolean) {
			sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
		}

		fun onLogout() {
			sessionManager.onTriggerEvent(SessionEvents.Logout)
		}

		fun onTriggerEventForFilter(filterEvent: FilterEvent) {
			FilterListHandlerCoupon.handleFilterActionCoupon(filterEvent, state, filterState)
		}

		// These setters each change one field by copy and return without change when state is
		// null.
		fun updateBannerDisplayed(isBannerDisplayed: Boolean) {
			val stateValue = state.value ?: return
			state.value = stateValue.copy(isBannerDisplayed = isBannerDisplayed)
		}

		fun updateCouponListDisplayed(isCouponListDisplayed: Boolean) {
			val stateValue = state.value ?: return
			state.value = stateValue.copy(isCouponListDisplayed = isCouponListDisplayed)
		}

		fun updateFavClicked(isFavClicked: Boolean) {
			val stateValue = state.value ?: return
			state.value = stateValue.copy(isFavClicked = isFavClicked)
		}

		// Changes only the state copy, not the languageId field, so the next coupon load writes
		// the init-resolved id back into selectedLanguage.
		fun updateSelectedLanguage(languageId: String) {
			val stateValue = state.value ?: return
			state.value = stateValue.copy(selectedLanguage = languageId)
		}
	}
