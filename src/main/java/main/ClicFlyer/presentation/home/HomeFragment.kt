/*
 * Hosts the home screen: a tab strip linked to a horizontal pager whose pages (trending,
 * retailers, categories, coupons) are built from the home view model's state. Data flows through
 * subscribeObservers. Queued error messages lead to a retry, a logout or removal from the queue.
 * The first state carrying settings builds the pager once. An app-settings payload rewrites ad
 * cut-offs, the search endpoint and the base URL, and may prompt an update. onResume refreshes
 * data and attaches a tab listener that logs analytics, broadcasts the chosen tab and reselects a
 * tab requested by arguments or an alarm notification; event bus registration spans onStart to
 * onStop.
 */
package main.ClicFlyer.presentation.home

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.TabDataCustomerSetting
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.business.domain.util.Urls
import main.ClicFlyer.databinding.FragmentHomeBinding
import main.ClicFlyer.di.networking.DnsTracker
import main.ClicFlyer.di.networking.DynamicBaseUrlInterceptor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.HomeViewPagerAdapter
import main.ClicFlyer.presentation.category.CategoryFragment
import main.ClicFlyer.presentation.coupon.CouponFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.main.mvi.MainViewModel
import main.ClicFlyer.presentation.retailer.RetailerFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.setBaseUrl
import main.ClicFlyer.presentation.trending.TrendingFragment
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.EventBusManager
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.util.processQueue

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * sessionManager, uiCommunicationListener and firebaseTrackEvent are used here without being
 * declared in this class.
 */
class HomeFragment
    : BaseMainFragment() {

    // Scoped to this fragment, while mainViewModel is shared with the hosting activity through
    // activityViewModels, so the cart count pushed into it is visible outside this screen.
    private val viewModel: HomeViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private var _binding: FragmentHomeBinding? = null
    // Throws if read while _binding is null, that is before onCreateView or after onDestroy; the
    // delayed reselection coroutine checks _binding itself before touching views.
    private val binding get() = _binding!!
    // Runs on the main dispatcher and is not tied to the view lifecycle; it carries the DNS trace
    // (switched to IO) and the delayed tab reselection.
    var homeScope = CoroutineScope(Dispatchers.Main)

    private lateinit var adapter: HomeViewPagerAdapter

    // Language code deciding which tab name is shown: exactly "ar" picks tabNameLocal, anything
    // else picks tabNameEn.
    private var languageId = "";
    // Holds the arguments bundle captured in setTab so that onPause can clear it.
    private var bundle: Bundle? = null

    private var isInitialTabSelected = false// Flag to track if the initial tab selection has occurred
    // Set true once the pager has been built so later state emissions with settings don't rebuild
    // it; reset in onViewCreated so a recreated view builds it again.
    private var isViewPagerDisplayed = false

    private lateinit var networkManager: NetworkManager
    private lateinit var dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, and returns the root for
        // the fragment manager to attach.
        _binding = FragmentHomeBinding.inflate(layoutInflater)

        // The interceptor is kept so the app-settings handler can swap the base URL used by later
        // requests at runtime.
        networkManager = NetworkManager.getInstance(requireContext())
        dynamicBaseUrlInterceptor = networkManager.dynamicBaseUrlInterceptor

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        isViewPagerDisplayed = false

        // The DNS lookup runs on IO so it never blocks the main thread; its result is not used by
        // this fragment.
        homeScope.launch(Dispatchers.IO) {
            DnsTracker().traceDnsDelegation("api.shopdeals.example")
        }

        // Takes the first onboarding language id when the list is non-empty and that id is
        // non-null, else the current locale. Example: languages [ar, en] gives "ar"; an empty list
        // gives the locale.
        languageId = if (sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty().not()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        }
        // Observers are attached before setTab and before the screen-view log is sent.
        subscribeObservers()
        setTab()
        // Logs the screen view to the remote log sink.
        sendDataToBetterStack("screen_name -> Home screen")
    }

    override fun onResume() {
        super.onResume()
        // When the activity reports that an in-app message was just dismissed, this resume skips
        // the refresh and tab handling; the flag is reset below, so the next resume runs normally.
        if (!(requireActivity() as MainActivity).isCleverTapInAppDismissed) {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                // Only when online: reloads home data, shows the home toolbar and stamps the
                // activity's token refresh time with the current time.
                viewModel.initialEvents()
                (requireActivity() as MainActivity).showToolbarHomeFragment()
                ( requireActivity() as MainActivity).viewModel.lastTokenRefreshTIme = System.currentTimeMillis()
            }
            else {
                // Offline: shows the localized internet-check message instead of reloading.
                uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck",
                    requireContext()).toString(),1)
            }
            // Runs online or offline, so a tab requested by arguments or a notification can still
            // be selected.
            setSelectedTab()
        }
        ( requireActivity() as MainActivity).isCleverTapInAppDismissed = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Strings posted on the default bus toggle pager swiping; any other string is ignored.
        // Delivery is on the main thread because the pager is a view.
        if (event == "isUserInputEnabled") {
            binding.pager.isUserInputEnabled = true
        }
        else if (event == "isUserInputDisabled") {
            binding.pager.isUserInputEnabled = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);

    }

    // Maps the current page's title to an analytics screen name. Returns "" when the adapter isn't
    // built yet or the title matches none of the four resource strings, which happens with
    // server-supplied titles that differ from them.
    fun getScreenName(): String {
        val currentItem = binding.pager.currentItem
        var currentTitle = ""
        if (::adapter.isInitialized) {
            currentTitle = adapter.fragmentTitle.get(currentItem)
            if (currentTitle == resources.getString(R.string.retailor)) {
                return "RETAILER HOME PAGE"
            }
            else if (currentTitle == resources.getString(R.string.Trending)) {
                return "TRENDING HOME PAGE"
            }
            else if (currentTitle == resources.getString(R.string.Categories)) {
                return "CATEGORY HOME PAGE"
            }
            else if (currentTitle == resources.getString(R.string.coupons)) {
                return "COUPON HOME PAGE"
            }
        }
        return ""
    }

    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            // processQueue shows queued state messages; the callback decides what happens to the
            // head message when it is dismissed.
            processQueue(
                context,
                state.queue, object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if(state.queue.isEmpty().not()) {
                            // Host-resolution, timeout and connect failures (either
                            // capitalization) trigger a retry and then pop the head. A message
                            // equal to server_error triggers logout without popping it here. Any
                            // other message is just popped.
                            if(state.queue.element().response.message == "Unable to resolve host \"shopdeals.example\": No address associated with hostname" || state.queue.element().response.message == "timeout"
                                || state.queue.element().response.message?.contains("failed to connect to shopdeals.example") == true || state.queue.element().response.message?.contains("Failed to connect to shopdeals.example") == true) {
                               viewModel.onTriggerEvent(HomeEvents.OnRetry)
                                viewModel.onTriggerEvent(HomeEvents.OnRemoveHeadFromQueue)
                            } else  if(state.queue.element().response.message == getString(R.string.server_error)) {
                                viewModel.onTriggerEvent(HomeEvents.OnLogout)
                            }
                            else {
                                viewModel.onTriggerEvent(HomeEvents.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                })
            //Display Home Data
            if (state.settings != null && !isViewPagerDisplayed) {
                // The shared cart count is updated only when shoppingListCount is non-null. The
                // session count below falls back to 0 and is set only when online.
                state.settings!!.shoppingListCount?.let {
                    mainViewModel.onCartItemCountChange(
                        it
                    )
                }
                isViewPagerDisplayed = true
                // A missing subscription or a null isActive counts as not premium.
                val isUserPremium = state.settings!!.verifysubscription?.isActive ?: false
                sessionManager.onTriggerEvent(SessionEvents.IsUserPremium(isUserPremium))
                if (ValidityCheckUtil.isInternetAvailable( requireContext())) {
                    val cartCount: Int = state.settings!!.shoppingListCount ?: 0
                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(cartCount))

                }
                displayViewPager(state.settings!!.tabdata)
            }

            //Update the app
            if(state.isAppSettingApiCalled) {
                // Cleared on the state object itself so that a redelivery of the same state, such
                // as LiveData replaying its last value to a new observer, doesn't run this block
                // again.
                state.isAppSettingApiCalled = false
                val currentVersionCode = AppUtil.getVersionCode(requireContext())
                val liveVersionCodeRaw = state.appSettingData?.liveAppVersionCodeAndroid?.defaultValue?.value ?: "0"
                // A missing value becomes "0" and a value DigitUtil rejects becomes 0, so either
                // case never triggers the update prompt. Example: "1045" gives 1045.
                val liveVersionCode = if (DigitUtil.isNumeric(liveVersionCodeRaw)) liveVersionCodeRaw.toInt() else 0
                // String?.toBoolean is true only for "true" in any case; null and any other text
                // give false.
                val updateRecommendedAndroid = state.appSettingData?.updateRecommendedAndroid?.defaultValue?.value.toBoolean()
                val forceRecommendedAndroid = state.appSettingData?.forceRecommendedAndroid?.defaultValue?.value.toBoolean()
                val liveSearchApiEndPoint = state.appSettingData?.livesearchApiEndPoint?.defaultValue?.value?:""
                // Cut-off values for interstitial ads from the app settings
                Constants.cutOffAdSession =
                    state.appSettingData?.interstitialAdSessionTimeAndroid?.defaultValue?.value?.takeIf { it.isNotEmpty() }?.toInt()
                        ?: 300

                Constants.cutOffEvent =
                    state.appSettingData?.interstitialAdEventCountAndroid?.defaultValue?.value?.takeIf { it.isNotEmpty() }?.toInt()
                        ?: 100

                Constants.staleTimeAd =
                    state.appSettingData?.interstitialCachingAndroid?.defaultValue?.value?.takeIf { it.isNotEmpty() }?.toInt()
                        ?: 1800

                // The search endpoint is written to three shared places, using "" when missing;
                // the data-store copy gets the API path prefix.
                Urls.SEARCH_END_POINT = liveSearchApiEndPoint
                BaseApplication.app?.newSearchEndPoint = liveSearchApiEndPoint
                DataStoreKeys.LIVE_SEARCH_API_END_POINT = "ClicFlyerAPI/$liveSearchApiEndPoint"
                val countryList = state.appSettingData?.inAppNotificationCouponCountries?.defaultValue?.value?:""
                DataStoreKeys.COUNTRY_LIST = countryList
                // A dialog appears only when the installed version is lower. Force wins over
                // recommended. Example: installed 40, live 42, force false, recommended true gives
                // a recommended dialog with a Later button.
                if (currentVersionCode < liveVersionCode) {
                    if (forceRecommendedAndroid) {
                        showAppUpdateDialog(
                            BaseApplication.app?.getLocalStringValue("new_update_available",
                                requireContext()).toString(),
                            BaseApplication.app?.getLocalStringValue("message_for_force_update",
                                requireContext()).toString(),
                            false
                        )
                    } else if (updateRecommendedAndroid) {
                        showAppUpdateDialog(
                            BaseApplication.app?.getLocalStringValue("new_update_available",
                                requireContext()).toString(), BaseApplication.app?.getLocalStringValue("message_for_recommended_update",requireContext()).toString(),
                            true)

                    }
                }

                val updatedBaseURl = state.appSettingData?.baseUrl
                val currentBaseURl = networkManager.currentBaseUrl
                // Parsed URLs are compared, so a missing or unparsable setting yields null and
                // counts as a change. The interceptor, network manager and session store are then
                // all updated, the store receiving "" when missing.
                if(currentBaseURl != updatedBaseURl?.defaultValue?.value?.toHttpUrlOrNull()) {
                    dynamicBaseUrlInterceptor.newBaseUrl = updatedBaseURl?.defaultValue?.value?.toHttpUrlOrNull()
                    networkManager.currentBaseUrl = updatedBaseURl?.defaultValue?.value?.toHttpUrlOrNull()
                    val baseURL=updatedBaseURl?.defaultValue?.value?:""
                    sessionManager.setBaseUrl(baseURL)
                }

                // Stored as the raw string, "" when missing.
                DataStoreKeys.AD_FETCH_TIMES_FOR_PRE_FETCH_BANNER_ADS =
                    state.appSettingData?.adFetchTimesForPreFetchBannerAds?.defaultValue?.value?:""

            }
        }
    }

    // Not cancelable, so back presses and outside touches don't close it. A forced update has only
    // the Update button; the recommended variant adds Later. A button click closes the dialog
    // after its listener runs.
    private fun showAppUpdateDialog(title: String, message: String, isRecommendedUpdate: Boolean) {
        // Create the dialog
        val dialog = AlertDialog.Builder(requireContext()).create()
        dialog.setTitle(title) // Title of the dialog
        dialog.setMessage(message) // Message in the dialog
        dialog.setCancelable(false)

        // Update button
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            BaseApplication.app?.getLocalStringValue("update_now",
                requireContext())
        ) { dialog: DialogInterface, which: Int ->
            try {
                // Opens the app's store page with ACTION_VIEW; any exception while starting it,
                // such as no app able to handle the link, shows a toast instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=main.ClicFlyer")
                    )
                )
            } catch (e: java.lang.Exception) {
                Toast.makeText(requireContext(), "Something went wrong. Please try again", Toast.LENGTH_LONG).show()
            }

        }

        // Later button
        if(isRecommendedUpdate) {
            // The Later button is added only for recommended updates.
            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                resources.getString(R.string.later_)
            ) { dialog: DialogInterface, which: Int ->
                dialog.cancel() // Close the dialog when "Later" is clicked
            }
        }

        // Show the dialog
        dialog.show()

    }

    // Creates a fresh adapter on each call. It uses server tab data when that is non-empty, else
    // the four default tabs. It then wires the pager, marks the activity's home tabs as loaded and
    // hides the progress bar.
    private fun displayViewPager(tabData: List<TabDataCustomerSetting>?) {
        adapter = HomeViewPagerAdapter(requireActivity())
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        if (!tabData.isNullOrEmpty()) {
            setTabViewAndViewPager(tabData)
        }
        else {
            setDefaultTabViewAndViewPager()
        }
        binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Setting the offscreen limit to the page count keeps every home page created and retained
        // while swiping.
        binding.pager.offscreenPageLimit = adapter.fragmentSize
        binding.pager.adapter = adapter //here we are setting the adapter

        //bind the TabLayout with ViewPager2
        setupLinkTabPager()
        (requireActivity() as MainActivity).isHomeTabsLoaded = true
        uiCommunicationListener.displayProgressBar(false)
    }

    private fun setTabViewAndViewPager(tabSettings: List<TabDataCustomerSetting?>?) {
        // Counts tabs the settings mark for display, not tabs actually added. Example: three
        // displayed gives a visible tab strip; one gives GONE.
        val displayTabCount = tabSettings?.filter{ it?.isTabDisplay == true }?.size ?: 0
        binding.tabLayout.visibility = if (displayTabCount > 1) View.VISIBLE else View.GONE
        val map = createFragmentMap()
        // Iterates in createFragmentMap's insertion order, so the tab order is fixed regardless of
        // the server list order. A page is added only when a setting with its screenId is marked
        // for display and has a non-null title in the chosen language.
        map.forEach { (key, value) ->
            val tab = tabSettings?.find { setting -> setting?.screenId == key }
            val title = if(languageId=="ar") tab?.tabNameLocal else tab?.tabNameEn
            if(tab?.isTabDisplay == true && title != null) {
                adapter.add(value, title, key.toString()) //adds the Fragment with its tab title and screenId
            }
        }
    }

    private fun createFragmentMap(): Map<Int, Fragment> {
        // linkedMapOf keeps insertion order, which becomes the tab order. Ids come from string
        // resources parsed to Int, and an id repeated across resources would overwrite the earlier
        // page.
        val map = linkedMapOf<Int, Fragment>()
        map[resources.getString(R.string.trending_id).toInt()] = TrendingFragment()
        map[resources.getString(R.string.retailers_id).toInt()] = RetailerFragment()
        map[resources.getString(R.string.category_id).toInt()] = CategoryFragment()
        map[resources.getString(R.string.coupon_id).toInt()] = CouponFragment()
        return map
    }

    private fun setDefaultTabViewAndViewPager() {
        // Add your desired default fragments
        adapter.add(TrendingFragment(), resources.getString(R.string.Trending), "6")
        adapter.add(RetailerFragment(), resources.getString(R.string.retailor), "1")
        adapter.add(CategoryFragment(), resources.getString(R.string.Categories), "7")
        adapter.add(CouponFragment(), resources.getString(R.string.coupons), "8")
    }

    private fun setupLinkTabPager() {
        // Titles each tab by position from the adapter's title list.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            val tabTitles = adapter.fragmentTitle //tab titles such as Retailers, Trending
            if (!tabTitles.isNullOrEmpty()) {
                tab.text = tabTitles[position]
            }
        }.attach()

        // Check if the initial tab selection has not occurred for the fragment instance
        if (!isInitialTabSelected) {
            // Set the flag to true to indicate that the initial tab selection has occurred
            isInitialTabSelected = true
            setTabPosition()
        }
    }

    // Selects by priority, not position: retailers if present, else trending, then category, then
    // coupon. Example: order [trending, retailers, coupon] selects index 1.
    private fun setTabPosition() {
        val tabOrder = adapter.fragmentScreenId
        val retailersId = resources.getString(R.string.retailers_id)
        val trendingId = resources.getString(R.string.trending_id)
        val categoryId = resources.getString(R.string.category_id)
        val couponId = resources.getString(R.string.coupon_id)

        val tabLayout = binding.tabLayout

        // getTabAt returns null for an out-of-range index, so a missing tab is silently skipped.
        val setTabPositionAt: (Int) -> Unit = { position ->
            tabLayout.getTabAt(position)?.select()
        }

        when {
            tabOrder.contains(retailersId) -> setTabPositionAt.invoke(tabOrder.indexOf(retailersId))
            tabOrder.contains(trendingId) -> setTabPositionAt.invoke(tabOrder.indexOf(trendingId))
            tabOrder.contains(categoryId) -> setTabPositionAt.invoke(tabOrder.indexOf(categoryId))
            tabOrder.contains(couponId) -> setTabPositionAt.invoke(tabOrder.indexOf(couponId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, reading binding throws.
        _binding = null
    }

    override fun onPause() {
        // The arguments bundle is cleared, so a later setSelectedTab reads an empty "screen" and,
        // unless an alarm notification is pending, requests no tab.
        bundle?.clear()
        super.onPause()
    }

    //This method is for checking if user is from notification or from home screen
    private fun setTab() {
        // Uses the session's tab name when an alarm notification is pending, otherwise maps the
        // "screen" argument keys to localized titles, passing other values through. If a tab title
        // matches case-insensitively, the view model clears the session tab name and alarm flag;
        // no tab is selected here.
        bundle = requireArguments()
        val args: HomeFragmentArgs = HomeFragmentArgs.fromBundle(bundle!!)
        // Assumes the session state value is non-null; a null value throws.
        val screenName = if(sessionManager.state.value!!.isAlarmNotification ) sessionManager.state.value?.tabName.toString() else when (args.screen) {
            "retailers" -> getString(R.string.retailor)
            "coupons" -> getString(R.string.coupons)
            "categories" -> getString(R.string.categories)
            "trending" -> getString(R.string.Trending)
            else -> args.screen
        }
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until (tabCount)) {
            val tab = binding.tabLayout.getTabAt(i)
            if(screenName.equals(tab?.text.toString(), true)) {
                viewModel.homeScope.launch {
                    viewModel.onTriggerEvent(HomeEvents.SetTabName(""))
                    viewModel.onTriggerEvent(HomeEvents.SetAlarmNotification(false))
                }
            }
        }
    }

    private fun setSelectedTab() {
        val bundle = requireArguments()
        // Same mapping as setTab, but reads the bundle directly with "" as the default.
        val screenName = if(sessionManager.state.value!!.isAlarmNotification ) sessionManager.state.value?.tabName.toString() else when(bundle.getString("screen","")) {
            "retailers" -> getString(R.string.retailor)
            "coupons" -> getString(R.string.coupons)
            "categories" -> getString(R.string.categories)
            "trending" -> getString(R.string.Trending)

            else -> bundle.getString("screen", "")
        }!!
        // Local to this call and captured by the listener below, so each listener keeps its own
        // selection count.
        var tabClickCount = 0
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabClickCount++
                if(tab?.text==resources.getString(R.string.coupons))
                    firebaseTrackEvent.saveFirebaseEvent("0", "HOME_COUPON_TAB_VIEW", "HOME_PAGE")
                else if(tab?.text==resources.getString(R.string.Trending))
                    firebaseTrackEvent.saveFirebaseEvent("0", "HOME_TRENDING_TAB_VIEW", "HOME_PAGE")
                else if(tab?.text==resources.getString(R.string.retailor))
                    firebaseTrackEvent.saveFirebaseEvent("0", "HOME_RETAILER_TAB_VIEW", "HOME_PAGE")
                else if(tab?.text==resources.getString(R.string.Categories))
                    firebaseTrackEvent.saveFirebaseEvent("0", "HOME_CATEGORY_TAB_VIEW", "HOME_PAGE")

                // On this listener's second selection, with a requested tab, reselects it after
                // 300 ms. This happens only if the fragment is resumed and the view still exists.
                // Example: the loop below selects a tab (count 1), the next selection (count 2)
                // then schedules the reselection.
                if (screenName.isNotEmpty() && tabClickCount == 2) {
                    homeScope?.launch {
                        delay(300)
                        withContext(Dispatchers.Main) {
                            if (isResumed && _binding != null) {
                                selectTab(binding.tabLayout, screenName)
                            }
                        }
                    }
                }

                // Broadcasts the tab in three forms; the bare title also reaches onMessageEvent,
                // which ignores it. The view model then records the tab name.
                EventBus.getDefault().post("Send to Main - " + tab!!.text)
                EventBus.getDefault().post( tab.text.toString());
                EventBusManager.fragmentEventBus.post("Tab Click - " +tab!!.text)
                viewModel.onTriggerEvent(HomeEvents.SetTabName(tab.text.toString()))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until (tabCount)) {
            val tab = binding.tabLayout.getTabAt(i)
            // The first case-insensitive title match clears the notification state, selects that
            // tab and returns, so at most one tab is chosen.
            if(screenName.equals(tab?.text.toString(), true)) {
                viewModel.homeScope.launch {
                    viewModel.onTriggerEvent(HomeEvents.SetTabName(""))
                    viewModel.onTriggerEvent(HomeEvents.SetAlarmNotification(false))
                }
                binding.tabLayout.selectTab(tab)
                return
            }
        }
    }

    // Selects the first tab whose title equals tabTitle ignoring case; nothing changes when none
    // matches.
    fun selectTab(tabLayout: TabLayout, tabTitle: String) {
        val tabCount = tabLayout.tabCount
        for (i in 0 until (tabCount)) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null && tab.text.toString().equals(tabTitle, true)) {
                tabLayout.selectTab(tab)
                break
            }
        }
    }
}
