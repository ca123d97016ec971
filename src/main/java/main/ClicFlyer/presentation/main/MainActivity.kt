/*
 * Runs the main screen that hosts the navigation graph in main_fragments_container and wires the
 * toolbar, drawer, search, cart, city picker and tutorial overlay around it. onCreate works in a
 * fixed order. It launches a locale change and a delayed network-callback registration, checks
 * push or deep-link extras against the stored onboarding info, and preloads ads. It then sets up
 * the view, drawer, observers and the first API call. Session state and MainViewModel state drive
 * the progress bar, cart badges, premium flag and city list, while AdHelper callbacks and
 * navigation labels decide whether the banner shows. One Main-dispatcher coroutineScope carries
 * these jobs and is cancelled in onDestroy, and a network callback plus an onStop/onStart
 * timestamp trigger refreshes or a full restart.
 */
package main.ClicFlyer.presentation.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.InAppNotificationListener
import com.clevertap.android.sdk.inapp.CTInAppNotification
import com.facebook.appevents.codeless.CodelessManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.gson.Gson
import com.singular.sdk.Singular
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.databinding.ActivityMainBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseActivity
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CityAdapter
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.mvi.MainEvents
import main.ClicFlyer.presentation.main.mvi.MainViewModel
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.AdHelper
import main.ClicFlyer.presentation.util.AdsUtils
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.NotificationUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.fcm.CheckFcmNotificationClick
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.toSafeNavController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt entry point for the main screen. It receives city picks from CityAdapter, CleverTap inbox
 * and in-app callbacks, Firebase in-app message clicks, and banner preload results from AdHelper.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), CityAdapter.CityInterface, CTInboxListener,
        FirebaseInAppMessagingClickListener, InAppNotificationListener,
        AdHelper.PreAdLoaderStatus {
    /**
     * Wall-clock millis stamped in onStop and compared in onStart; 0 means nothing to compare,
     * either before the first stop or after a restart was triggered.
     */
    private var appInBackgroundTime: Long = 0L
    lateinit var binding: ActivityMainBinding
    lateinit var toggle: ActionBarDrawerToggle
    /**
     * Deep-link target chosen in handleDeepLinkData, taken from the push "deeplink"/"wzrk_dl"
     * extra when present, else from the launching intent's data.
     */
    private var data: Uri? = null
    private var deeplink: String? = null
    /**
     * True when data came from a notification extra rather than from intent.data.
     */
    private var fromDeeplink: Boolean = false
    /**
     * Read from FCM extras with Bundle.getInt, so an absent key gives 0; CleverTap pushes also
     * force it to 0 before it is logged as the event id.
     */
    private var notificationId = 0
    /**
     * Set to true in onDismissed; nothing in this class sets it back to false.
     */
    var isCleverTapInAppDismissed: Boolean = false
    private var isClevertapNotification = false
    /**
     * Read once in initView from session state and sent with GetUpdateCustomerSettings whenever
     * the user picks a city.
     */
    private var isDataSaver = false
    /**
     * Negation of selectedNotificationHeader == "1", so a missing header value makes this true.
     */
    private var isReset = false
    private var screenType: String = ""
    /**
     * Stays "0" unless the session reports isLogin == "1" when initView runs.
     */
    private var userId: String = "0"
    private var cleverTapDefaultInstance: CleverTapAPI? = null
    var selectedLanguage: String = ""
    private var currentViewPageName: String = ""
    private var tutorialCallingScreen: String = ""
    /**
     * Plain scope on Dispatchers.Main, not tied to the lifecycle. Launches are posted to the main
     * looper and run after the current callback returns, and onDestroy cancels the whole scope.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Replaced only when the view-model state carries a non-empty list, so an empty emission keeps
     * the previous cities for the popup.
     */
    var cities: List<City> = ArrayList()

    var isSecondaryAdShown = false
    private val secondaryAdFetchTimes = arrayOf(1L, 3L, 5L, 8L, 13L, 21L)
    /**
     * Reset to false just before navigateToHomeFragment. It decides whether displayProgressBar
     * keeps the spinner on the home destination and whether a regained network reloads the home
     * tabs.
     */
    var isHomeTabsLoaded: Boolean = false
    private var myRunnable: Runnable? = null
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Becomes true from session state; no code here sets it back to false. It suppresses banner
     * fetching, forces adContainerShowHide into its hide branch and skips interstitials on back
     * press.
     */
    private var localIsUserPremium = false

    val viewModel: MainViewModel by viewModels()
    /**
     * Built on first use, so the adapter keeps whatever selectedLanguage held at that moment;
     * later language changes are not passed to it.
     */
    private val cityAdapter by lazy { CityAdapter(this, selectedLanguage) }
    /**
     * Created anew on each displayCityDialog call; onCityItemSelected dismisses it, so a selection
     * must come from a popup that was shown.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * The activity is both the context and the PreAdLoaderStatus listener, so every preload or
     * fetch result comes back through onAdLoadSuccess or onAdLoadFailure.
     */
    private val adHelper by lazy { AdHelper(this, this) }

    /**
     * Refreshed from CleverTap's unread inbox count on every onResume and drives the notification
     * badge.
     */
    private var appInboxCount = 0

    /**
     * Registering a default-network callback while a network is already up delivers onAvailable at
     * once. This flag makes that first delivery a no-op, so only a later reconnect refreshes data.
     * handleApiCall clears it early when the device starts offline.
     */
    private var firstCall: Boolean = true

    /**
     * Startup sequence; each step after super.onCreate relies on the binding being set before
     * initView, initDrawer and subscribeObservers touch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dispatchers.Main posts this block, so changeLocale runs after onCreate returns and after
        // the layout below is already inflated.
        coroutineScope.launch {
            MethodsUtils.changeLocale(this@MainActivity, "5")
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Lets content draw behind the status bar, which is made transparent on the next step,
        // while keeping the layout stable when system bars change.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        window.statusBarColor = Color.TRANSPARENT

        // Registration waits 300 ms. connectivityManager is lateinit, so onDestroy checks
        // isInitialized before unregistering in case the activity dies within that window.
        coroutineScope.launch {
            delay(300)
            connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }

        //disable facebook auto tracking
        CodelessManager.disable()

        //Clever tap
        FirebaseInAppMessaging.getInstance().addClickListener(this)
        // The CleverTap instance can be null, so the inbox listener and inbox setup are applied
        // only when it exists.
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(applicationContext)
        cleverTapDefaultInstance?.setInAppNotificationListener(this)
        if (cleverTapDefaultInstance != null) {
            cleverTapDefaultInstance!!.setCTNotificationInboxListener(this)
            this.cleverTapDefaultInstance!!.initializeInbox()
        }
        // Handles app links carried in the launching intent's data, separately from notification
        // extras.
        handleEmptyDeepLinkData(intent?.data)

        // FCM taps can wrap their payload in a nested "fcmIntentAppBackground" bundle; that inner
        // bundle is unwrapped, otherwise the extras are used as they are. Both paths pass true, so
        // "deeplink" is the key read later.
        intent?.extras?.let { data ->
            if (data.containsKey("fcmIntentAppBackground")) {
                data.getBundle("fcmIntentAppBackground")?.let {
                    checkIfOnboardingDataAvailable(it, true)
                }
            } else {
                checkIfOnboardingDataAvailable(data, true)
            }
        }

        coroutineScope.launch { delayedDownloadStringValues() }
        // Consent is started before the interstitial load so the ad SDK has the consent state when
        // it requests.
        AdsUtils.initiateAdsConsent(this, sessionManager)
        AdsUtils.loadInterstitialAds(this)

        // After 100 ms a banner is preloaded. It uses the stored prefetch ad id, or
        // banner_home_page when none is stored, with paAds falling back to 0 when the session
        // state is null.
        coroutineScope.launch {
            delay(100)
            val storedBannerAdId = MethodsUtils.getSharedPreferenceData(
                BaseApplication.app?.applicationContext!!,
                "userdetails1",
                DataStoreKeys.AD_PRE_FETCH_BANNER_AD_ID
            ) ?: ""
            adHelper.preloadAd(storedBannerAdId.ifEmpty { getString(R.string.banner_home_page) }, sessionManager.state.value?.paAds ?: 0)
        }

        // initView must run before initDrawer because it installs the toolbar as the support
        // action bar that initDrawer configures. The observers come after both because they write
        // to the views, and the API call comes last.
        initView()
        initDrawer()
        subscribeObservers()
        handleApiCall()

    }

    /**
     * Online: asks the view model for a new JWT. Offline: clears firstCall so the next onAvailable
     * counts as a reconnect, then shows the continue-to-cart dialog.
     */
    private fun handleApiCall() {
        if (ValidityCheckUtil.isInternetAvailable(this@MainActivity)) {
            // Refresh JWT token after successful internet check
            viewModel.refreshJWToken()
        } else {
            firstCall = false
            showContinueToCartDialog()
        }
    }

    /**
     * Non-cancelable dialog. Retry reruns handleApiCall, which may show the offline dialog again,
     * and asks the session to refresh the retailer list. Continue only dismisses.
     */
    internal fun showNoInternetDialog() {
        MaterialDialog(this).show {
            this.title(R.string.app_name)
            message(text = BaseApplication.app?.getLocalStringValue("internetCheck", this@MainActivity))
            positiveButton(text = BaseApplication.app?.getLocalStringValue("retry_text", this@MainActivity)) {
                handleApiCall()
                coroutineScope.launch {
                    sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerList(true))
                }
                this.dismiss()
            }
            negativeButton(
                text = BaseApplication.app?.getLocalStringValue(
                    "continue_btn",
                    this@MainActivity
                )
            ) {
                this.dismiss()
            }
            cancelable(false)
        }
    }

    /**
     * A null or opaque URI becomes an empty string before it goes to checkDeepLinkingUrl. A
     * hierarchical URI whose text contains "my-profile" is routed to the coroutine-based handler
     * instead.
     */
    private fun handleEmptyDeepLinkData(data: Uri?) {
        val uri = if (data?.isHierarchical == true) {
            data.toString()
        } else {
            ""
        }
        if (uri.contains("my-profile")) {
            coroutineScope.launch {
                handleEmptyDeepLinkNavigation(uri)
            }
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(uri, this, false, firebaseTrackEvent, appDataStoreManager)
        }
    }


    /**
     * Runs on every return to the foreground. The premium icon is always made visible, and the
     * inbox badge shows only for an unread count above 0.
     */
    override fun onResume() {
        super.onResume()
        appInboxCount = this.cleverTapDefaultInstance!!.inboxMessageUnreadCount
        binding.ivPremium.visibility = View.VISIBLE
        if (appInboxCount > 0) {
            binding.notificationBadge.visibility = View.VISIBLE
        } else {
            binding.notificationBadge.visibility = View.GONE
        }
        // The home-as-up indicator is reapplied only while the activity is not finishing.
        if (!isFinishing) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Premium users only get the hide animation. Others trigger a fetch only when the banner
     * container is currently GONE, so a banner already on screen is not requested again. The
     * result lands in onAdLoadSuccess or onAdLoadFailure.
     */
    fun handleAddMob(callingClass: String = "") {
        if (localIsUserPremium)
            adContainerShowHide(false, callingClass)
        else
            if (this::binding.isInitialized) {
                coroutineScope.launch {
                    if (binding.adView.visibility == View.GONE) {
                        // Waits 300 ms, then resolves the ad id the same way as the preload in
                        // onCreate: stored prefetch id first, else banner_home_page.
                        delay(300)
                        val storedBannerAdId = MethodsUtils.getSharedPreferenceData(
                            BaseApplication.app?.applicationContext!!,
                            "userdetails1",
                            DataStoreKeys.AD_PRE_FETCH_BANNER_AD_ID
                        ) ?: ""
                        val adId = storedBannerAdId.ifEmpty { getString(R.string.banner_home_page) }
                        Log.e(TAG, "AdHelper - adId - $adId")
                        adHelper.getAdView(adId, sessionManager.state.value?.paAds ?: 0)

                    }
                }
            }
    }

    /**
     * Fades adView and homeView together over 500 ms. Premium users always take the hide branch,
     * even when isInnerContainerVisible is true.
     */
    internal fun adContainerShowHide(isInnerContainerVisible: Boolean, callingClass: String) {
        if (!this::binding.isInitialized) {
            return
        }
        if (isInnerContainerVisible && !localIsUserPremium) {
            // VISIBLE is set when the fade-in starts so the views are drawn while alpha rises.
            binding.adView.animate().apply {
                alpha(1f)
                duration = 500
            }.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.adView.visibility = View.VISIBLE
                }
            }).start()

            binding.homeView.animate().apply {
                alpha(1f)
                duration = 500
            }.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.homeView.visibility = View.VISIBLE
                }
            }).start()
        } else {
            // GONE is set only when the fade-out ends, so the views stay laid out while alpha
            // falls to 0.
            binding.adView.animate().apply {
                alpha(0f)
                duration = 500
            }.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.adView.visibility = View.GONE
                }
            }).start()
            binding.homeView.animate().apply {
                alpha(0f)
                duration = 500
            }.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.homeView.visibility = View.GONE
                }
            }).start()
        }
    }

    /**
     * On the listed destinations (premium, profile, settings, feedback, about, onboarding, video
     * player, sort screen) the container is left as it is. Elsewhere it is cleared, refilled and
     * faded in.
     */
    private fun showHideAdBasedOnScreens(adView: AdView?) {
        val navController = findNavController(R.id.main_fragments_container)
        if (navController.currentDestination?.label != "fragment_Premium"
            && navController.currentDestination?.label != "fragment_profile" &&
            navController.currentDestination?.label != "Settings"
            && navController.currentDestination?.label != "fragment_feedback"
            && navController.currentDestination?.label != "About Us"
            && navController.currentDestination?.label != "fragment_OnBoarding"
            && navController.currentDestination?.label != "videoPlayerFragment"
            && navController.currentDestination?.label != getString(R.string.AllSortFragment)
        ) {
            // A View may have only one parent, and addView throws on a child that already has one.
            // The new banner is therefore attached only when it is free. On a load failure adView
            // is null, so the container ends up empty but is still faded in by the next call.
            binding.adView.removeAllViews()
            adView?.let {
                if (adView.parent == null) {
                    Log.d(TAG, "AdHelper loaded and parent is not null")
                    binding.adView.addView(adView)
                }
            }
            adContainerShowHide(true, "")
        }
    }

    /**
     * Wires every toolbar and drawer control. navController is wrapped by toSafeNavController and
     * captured by the drawer lambdas below.
     */
    private fun initView() {
        val navController = findNavController(R.id.main_fragments_container)
            .toSafeNavController()


        setSupportActionBar(binding.toolbar)
        handleBackPress()
        // An empty callingScreen falls to the else branch of showTutorial, so this call hides the
        // tutorial overlay at startup.
        showTutorial(
            callingScreen = "",
            shown = true
        )

        MethodsUtils.setLocalizedText(binding.editSearch, "searchHint", true)

        // disableForSeconds(2) blocks repeat taps for two seconds, so quick double taps do not
        // open the search screen twice.
        binding.editSearch.setOnClickListener { view ->
            view.disableForSeconds(2) {
                navSearchFragment()
            }
        }
        binding.rlSearch.setOnClickListener { view ->
            view.disableForSeconds(2) {
                navSearchFragment()
            }
        }

        // The toolbar's navigation icon opens the drawer directly instead of going through the
        // toggle.
        binding.toolbar.setNavigationOnClickListener {
            binding.drawerLayout.open()
        }
        // Six separate cart views (icons, counts, containers) all open the same cart screen, each
        // with the same two-second debounce.
        binding.cart.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.cartHome.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.cartRl.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.cartCl.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.shoppingCount.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.shoppingCountHome.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        // Logout goes through a confirmation dialog; the actual logout runs only in its positive
        // callback.
        binding.logoutDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                CustomDialog.showDialog(
                    this,
                    { logout() },
                    getString(R.string.app_name),
                    BaseApplication.app?.getLocalStringValue("Logout_bottom", this) ?: ""
                )
            }
        }
        // Online: logs the click, asks the session to refresh retailers, closes the drawer and
        // navigates home in a coroutine. Offline: shows a localized toast and stays put.
        binding.homeDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                if (ValidityCheckUtil.isInternetAvailable(this)) {
                    firebaseTrackEvent.saveFirebaseEvent("0", "HOME_PAGE_CLICK", "")
                    cleverTapUtil.cleverTabNavigationMenuOptionIntents("HOME_PAGE_CLICK")
                    sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerList(true))
                    binding.drawerLayout.close()
                    coroutineScope.launch {
                        navigateHomeDelayed(navController)
                    }
                } else {
                    showToast(
                        BaseApplication.app?.getLocalStringValue("internetCheck", this).toString(),
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
        binding.locationText.setOnClickListener { view ->
            view.disableForSeconds(2) {
                displayCityDialog()
            }
        }
        binding.appshare.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                // With an empty referrerShortLink the share text falls back to a fixed address
                // built by replacing its "api/" segment. Otherwise the short link is appended to
                // the shareapp string.
                val shareText: String =
                    if (Constants.referrerShortLink.length == 0) resources.getString(R.string.shareapp) + "https://shop.example/api/".replace(
                        "api/",
                        "shareapp"
                    ) else resources.getString(R.string.shareapp) + Constants.referrerShortLink
                coroutineScope.launch {
                    shareAppText(shareText)
                }
            }
        }
        binding.rateDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                coroutineScope.launch {
                    trackRateUsClick()
                }
            }
        }
        binding.shareAppLinkDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                val shareText: String =
                    if (Constants.referrerShortLink.length == 0) resources.getString(R.string.shareapp) + "https://shop.example/api/".replace(
                        "api/",
                        "shareapp"
                    ) else resources.getString(R.string.shareapp) + Constants.referrerShortLink
                coroutineScope.launch {
                    shareAppLink(shareText)
                }
            }
        }
        // Settings, like home and profile, opens only when online. About, feedback, premium,
        // shopping list and login open without that check.
        binding.settingDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                if (ValidityCheckUtil.isInternetAvailable(this)) {
                    firebaseTrackEvent.saveFirebaseEvent("0", "SETTINGS", "")
                    cleverTapUtil.cleverTabNavigationMenuOptionIntents("SETTINGS")
                    coroutineScope.launch {
                        navigateToSettings(navController)
                    }
                } else {
                    showToast(
                        BaseApplication.app?.getLocalStringValue("internetCheck", this).toString(),
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
        binding.aboutDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                firebaseTrackEvent.saveFirebaseEvent("0", "ABOUT_US_CLICK", "")
                cleverTapUtil.cleverTabNavigationMenuOptionIntents("ABOUT_US_CLICK")
                coroutineScope.launch {
                    navigateToAboutUs(navController)
                }
            }
        }
        // The Firebase event is always logged. The CleverTap inbox-click event fires only when
        // currentViewPageName, set via onMessageEvent, matches one of four localized tab names
        // ignoring case; no match sends nothing.
        binding.notificationRl.setOnClickListener { view ->
            view.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent("0", "APP_INBOX_ICON_CLICK", "")
                if (currentViewPageName.lowercase(Locale.ROOT) == getString(R.string.retailor).lowercase(
                        Locale.ROOT
                    )
                ) {
                    cleverTapUtil.cleverTabAppInboxIconClick("RETAILER HOME PAGE")
                } else if (currentViewPageName.lowercase(Locale.ROOT) == getString(R.string.categories).lowercase(
                        Locale.ROOT
                    )
                ) {
                    cleverTapUtil.cleverTabAppInboxIconClick("CATEGORY HOME PAGE")
                } else if (currentViewPageName.lowercase(Locale.ROOT) == getString(R.string.Trending).lowercase(
                        Locale.ROOT
                    )
                ) {
                    cleverTapUtil.cleverTabAppInboxIconClick("TRENDING HOME PAGE")
                } else if (currentViewPageName.lowercase(Locale.ROOT) == getString(R.string.coupons).lowercase(
                        Locale.ROOT
                    )
                ) {
                    cleverTapUtil.cleverTabAppInboxIconClick("COUPON HOME PAGE")
                }
            }
        }
        binding.feedbackDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                firebaseTrackEvent.saveFirebaseEvent("0", "FEEDBACK_CLICK", "")
                cleverTapUtil.cleverTabNavigationMenuOptionIntents("FEEDBACK_CLICK")
                coroutineScope.launch {
                    navigateToFeedback(navController)
                }
            }
        }
        binding.profileDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                if (ValidityCheckUtil.isInternetAvailable(this)) {
                    firebaseTrackEvent.saveFirebaseEvent("0", "PROFILE_CLICK", "")
                    cleverTapUtil.cleverTabNavigationMenuOptionIntents("PROFILE_CLICK")
                    coroutineScope.launch {
                        NavigateToProfile(navController)
                    }
                } else {
                    showToast(
                        BaseApplication.app?.getLocalStringValue("internetCheck", this).toString(),
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
        binding.premiumDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                firebaseTrackEvent.saveFirebaseEvent("0", "PREMIUM_CLICK", "")
                cleverTapUtil.cleverTabNavigationMenuOptionIntents("PREMIUM_CLICK")
                coroutineScope.launch {
                    findNavController(R.id.main_fragments_container)
                        .navigate(R.id.action_homeFragment_to_premiumFragment)
                }
            }
        }
        binding.shoppingListDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                firebaseTrackEvent.saveFirebaseEvent("0", "SHOPPING_LIST", "")
                // The shopping list entry also asks for a banner, which does nothing for premium
                // users or when a banner is already visible.
                handleAddMob()
                cleverTapUtil.cleverTabNavigationMenuOptionIntents("SHOPPING_LIST")
                coroutineScope.launch {
                    closeDrawerAndNavigateShopping(navController)
                }
            }
        }
        binding.ivPremium.setOnClickListener { view ->
            view.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent("0", "PREMIUM_CLICK", "")
                cleverTapUtil.cleverTabNavigationMenuOptionIntents("PREMIUM_CLICK")
                coroutineScope.launch {
                    checkPremiumOrLogin()
                }
            }
        }

        binding.loginDrawerLabel.setOnClickListener { view ->
            view.disableForSeconds(2) {
                binding.drawerLayout.close()
                firebaseTrackEvent.saveFirebaseEvent("0", "LOGIN_CLICK", "")
                cleverTapUtil.cleverTabNavigationMenuOptionIntents("LOGIN_CLICK")
                coroutineScope.launch {
                    triggerLogin()
                }
            }
        }
        // Skip passes shown = true, which stores the current screen's tutorial as seen and
        // therefore hides the overlay.
        binding.mainTutorial.btSkip.setOnClickListener {
            showTutorial(callingScreen = tutorialCallingScreen, shown = true)
        }
        // Kotlin's nullable equals returns false for a null left side, so a missing session value
        // means data saver is off.
        isDataSaver = sessionManager.state.value?.selectedDataSaver.equals("1")
        isReset = !sessionManager.state.value?.selectedNotificationHeader.equals("1")
        // userId is copied only for a logged-in session; a null account id would become the text
        // "null".
        if (sessionManager.state.value?.isLogin.equals("1")) {
            userId = sessionManager.state.value?.account?.userId.toString()
        }
        // setLocationText launches its own coroutine, so this only defers the first location
        // update until after initView returns.
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                setLocationText()
            }
        }
    }

    /**
     * NavDestination.getAction looks the id up on the current destination and its parent graphs.
     * Navigating only when an action is found avoids the IllegalArgumentException that navigate
     * throws for an unknown action; on such screens the tap does nothing.
     */
    private fun navSearchFragment() {
        callCleverTapAndFirebaseSearchIntent()
        val destination: Int = R.id.action_homeFragment_to_searchFragment
        val navController = findNavController(R.id.main_fragments_container)
        val currentFragment = navController.currentDestination

        // Check if the current destination has a valid action for searching
        val action = currentFragment?.getAction(destination)
        if (action != null) {
            // Navigate to the search fragment
            navController.navigate(destination)
        }
    }

    /**
     * The first child fragment is cast to HomeFragment only when the destination label is
     * "HomeFragment". Its current tab name is attached to both the CleverTap and Firebase search
     * events.
     */
    private fun callCleverTapAndFirebaseSearchIntent() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_fragments_container) as NavHostFragment
        val currentFragment: Fragment? = navHostFragment.childFragmentManager.fragments.firstOrNull()
        val navController = findNavController(R.id.main_fragments_container)

        if (navController.currentDestination?.label == "HomeFragment") {
            val tabName = (currentFragment as HomeFragment).getScreenName()
            cleverTapUtil.cleverTabSearchIntent(tabName)
            firebaseTrackEvent.saveFirebaseEvent("0", "SEARCH_ICON_CLICK", tabName)
        }
    }


    /**
     * Runs on the main thread. The view is disabled for 500 ms inside the lock, on top of the
     * caller's two-second debounce. The tab name mapping here uses fixed lowercase strings rather
     * than the localized ones used for the inbox icon.
     */
    private fun openCartView(view: View) {
        synchronized(view) {
            view.isEnabled = false
            firebaseTrackEvent.saveFirebaseEvent("0", "MYOFFER_ICON_CLICK", "")
            if (currentViewPageName.lowercase(Locale.ROOT) == "retailers") {
                cleverTapUtil.cleverTabShoppingListIconClick("RETAILER HOME PAGE")
            } else if (currentViewPageName.lowercase(Locale.ROOT) == "categories") {
                cleverTapUtil.cleverTabShoppingListIconClick("CATEGORY HOME PAGE")
            } else if (currentViewPageName.lowercase(Locale.ROOT) == "trending") {
                cleverTapUtil.cleverTabShoppingListIconClick("TRENDING HOME PAGE")
            } else if (currentViewPageName.lowercase(Locale.ROOT) == "coupons") {
                cleverTapUtil.cleverTabShoppingListIconClick("COUPON HOME PAGE")
            }
            // Any exception from navigate is swallowed, so from a destination lacking this action
            // the tap does nothing.
            try {
                findNavController(R.id.main_fragments_container).navigate(R.id.action_homeFragment_to_shoppingHomeFragment)
            } catch (e: Exception) {
            }

            // Re-enable the button after a delay
            view.postDelayed({
                view.isEnabled = true
            }, 500) // Delay of 500 milliseconds
        }
    }

    /**
     * Tries the store app's market scheme first; when no activity can handle it, opens the store's
     * web page for the same package.
     */
    internal fun openPlayStore() {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                )
            )
        }
    }

    /**
     * Builds the drawer toggle against the toolbar, fills the drawer labels and syncs the
     * hamburger icon with the drawer state. It also zeroes the toolbar insets so custom content
     * starts at the edge, then refreshes the login entry.
     */
    private fun initDrawer() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toggle = MainActivityDrawerToggle(
            this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        setDrawerLabels()

        // The toggle is added as a listener before syncState so the icon animates with later
        // drawer slides and starts in the right state.
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.toolbar.setContentInsetsAbsolute(0, 0)
        binding.toolbar.contentInsetStartWithNavigation = 0
        loginIntent()
    }

    /**
     * Text and compound drawables get the same tint so a highlighted drawer entry stays uniform.
     */
    internal fun applyColorOnDrawerOptions(textView: TextView, color: Int) {
        textView.setTextColor(color)
        // Apply color to compound drawable
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
    }

    // Check if the user is logged in or not
    internal fun loginIntent() {
        // Reads the previously authenticated user id from the data store and applies it to the
        // drawer on the main thread.
        coroutineScope.launch {
            val savedUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            withContext(Dispatchers.Main) {
                updateLoginDrawer(savedUserId)
            }
        }
    }

    /**
     * Clears the Singular custom user id and logs the click before firing Logout. The move to the
     * auth screen happens later in the session observer, once the account is null and
     * isLogoutClicked is set.
     */
    private fun logout() {
        firebaseTrackEvent.saveFirebaseEvent("0", "LOGOUT_CLICK", "")
        Singular.setCustomUserId("")
        cleverTapUtil.cleverTabNavigationMenuOptionIntents("LOGOUT_CLICK")
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    fun subscribeObservers() {
        // Captured by the session observer so navAuthActivity fires at most once per subscription,
        // even if later states still match.
        var isAlreadyHandled = false
        viewModel.cartItemCount.observe(this, { cartItemCount ->
            if (DigitUtil.safeIntZero(cartItemCount) == 0) {
                binding.shoppingCount.visibility = View.GONE
                binding.shoppingCountHome.visibility = View.GONE
            } else {
                if (binding.cart.visibility == View.VISIBLE) {
                    binding.shoppingCount.visibility = View.VISIBLE
                } else {
                    binding.shoppingCount.visibility = View.GONE
                }
                binding.shoppingCountHome.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(cartItemCount) > 99) {
                binding.shoppingCount.text = "99+"
                binding.shoppingCountHome.text = "99+"
            } else {
                binding.shoppingCount.text = cartItemCount.toString()
                binding.shoppingCountHome.text = cartItemCount.toString()
            }
        }
        )
        // Mirrors the cart badge rule using the session's count, so whichever source emits last
        // sets the badge.
        sessionManager.state.observe(this, { state ->
            displayProgressBar(state.isLoading)
            processQueue(
                context = this,
                queue = state.queue,
                stateMessageCallback = SessionMessageCallback(state, this)
            )
            // Navigates to the auth screen once the session has no account after a logout click.
            if (!isAlreadyHandled && state.account == null && state.isLogoutClicked) {
                navAuthActivity("main - login -")
                isAlreadyHandled = true
            }
            if (DigitUtil.safeIntZero(state.cartItemCount) == 0) {
                binding.shoppingCount.visibility = View.GONE
                binding.shoppingCountHome.visibility = View.GONE
            } else {
                if (binding.cart.visibility == View.VISIBLE) {
                    binding.shoppingCount.visibility = View.VISIBLE
                } else {
                    binding.shoppingCount.visibility = View.GONE
                }
                binding.shoppingCountHome.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(state.cartItemCount) > 99) {
                binding.shoppingCount.text = "99+"
                binding.shoppingCountHome.text = "99+"
            } else {
                binding.shoppingCount.text = state.cartItemCount.toString()
                binding.shoppingCountHome.text = state.cartItemCount.toString()
            }
            // Only ever switches the local flag on and hides the banner container. A later
            // non-premium state does not bring ads back here.
            if (state.isUserPremium) {
                localIsUserPremium = true
                coroutineScope.launch {
                    AdContainerHider(this@MainActivity)()
                }
            }
        })

        // Updates the city list, stores the selected language (required to be non-null), and on
        // state code 0 refreshes the location text and reloads the home fragment with
        // isHomeTabsLoaded reset.
        viewModel.state.observe(this, { state ->
            displayProgressBar(state.isLoading)
            processQueue(
                context = this,
                queue = state.queue,
                stateMessageCallback = MainMessageCallback(state, this)
            )
            if (state.cities.isNotEmpty()) {
                this.cities = state.cities
                setLocationText()
            }
            selectedLanguage = state.selectedLanguage!!
            if (state.code == 0) {
                setLocationText()
                // Errors from navigateToHomeFragment are swallowed, so a failed reload leaves the
                // current screen as it is.
                try {
                    isHomeTabsLoaded = false
                    navigateToHomeFragment()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Parses the stored onboarding JSON as a Country and updates the toolbar text on Main. Nothing
     * is shown when the JSON is absent or empty or the country id is "-1".
     */
    private fun setLocationText() {
        coroutineScope.launch {
            val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingInfo.isNullOrEmpty()) {
                val country = Gson().fromJson(onBoardingInfo, Country::class.java)!!
                if (country.id != "-1") {
                    withContext(Dispatchers.Main) {
                        updateLocationText(country)
                    }
                }
            }
        }
    }

    /**
     * CLEAR_TOP with NEW_TASK starts the auth screen in a fresh stack position, and finish removes
     * this activity so back does not return to it.
     */
    fun navAuthActivity(callingFun: String) {
        val authIntent = Intent(this, AuthActivity::class.java)
        authIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(authIntent)
        finish()
    }

    /**
     * Shows the city list as a drop-down under the location container, as wide as that container.
     */
    private fun displayCityDialog() {
        val recyclerView = RecyclerView(this, null, R.style.CustomRecyclerViewStyle)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = cityAdapter
        recyclerView.isVerticalScrollBarEnabled = true
        recyclerView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        recyclerView.scrollBarSize = 10

        // Populate the adapter with the city list
        cityAdapter.submitList(cities)

        // Create a PopupWindow
        val itemHeightInPixels = resources.getDimensionPixelSize(R.dimen.radius)
        // Worked example: with 5 cities, a 48 px item height and a 400 px cap, 240 ≤ 400 gives
        // WRAP_CONTENT; with 12 cities, 576 > 400 gives 400.
        val maxHeightInPixels = resources.getDimensionPixelSize(R.dimen.popup_window_max_height)
        val popupHeight: Int =
            if ((cities.size * itemHeightInPixels) <= maxHeightInPixels) ViewGroup.LayoutParams.WRAP_CONTENT else maxHeightInPixels
        // The final true makes the popup focusable, so it takes touch and key input while open.
        popupWindow = PopupWindow(
            recyclerView,
            binding.selectedLocationContainer.width,
            popupHeight,
            true
        )
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_popup_window
            )
        )
        popupWindow.elevation = 10f
        // Show the PopupWindow below the location container
        popupWindow.showAsDropDown(binding.selectedLocationContainer)
    }

    /**
     * While loading, the spinner is hidden only on the home destination after its tabs loaded.
     * When not loading, the spinner stays visible on home until the tabs load. Every other case
     * hides it when idle and shows it when busy.
     */
    override fun displayProgressBar(isLoading: Boolean) {
        if (!this::binding.isInitialized) {
            return
        }
        if (isLoading) {
            if (isHomeTabsLoaded && findNavController(R.id.main_fragments_container).currentDestination
                    ?.id == R.id.homeFragment
            ) {
                binding.progressbar.visibility = View.GONE
            } else {
                binding.progressbar.visibility = View.VISIBLE
            }
        } else {
            if (!isHomeTabsLoaded && findNavController(R.id.main_fragments_container).currentDestination
                    ?.id == R.id.homeFragment
            ) {
                binding.progressbar.visibility = View.VISIBLE
            } else {
                binding.progressbar.visibility = View.GONE
            }
        }
    }

    /**
     * Logs APP_SHARE, then the drawer-specific or generic CleverTap share event, and opens a
     * chooser for plain-text sharing.
     */
    internal fun shareIntent(shareValue: String?, isShareDrawerClick: Boolean) {
        firebaseTrackEvent.saveFirebaseEvent("0", "APP_SHARE", "")
        if (isShareDrawerClick) {
            cleverTapUtil.cleverTabNavigationMenuOptionIntents("APP_SHARE")
        } else {
            cleverTapUtil.cleverTabAppShare()
        }
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareValue)
        startActivity(
            Intent.createChooser(
                sendIntent,
                resources.getString(R.string.shareAppHeadertext)
            )
        )
    }

    /**
     * Resets the stored radius and coordinates, clears the database, then stores the picked city
     * through the view model.
     */
    override fun onCityItemSelected(
        position: Int,
        item: City,
        chosenLanguage: String,
    ) {
        // The popup is dismissed on the UI thread in case the adapter calls back from elsewhere.
        runOnUiThread {
            popupWindow.dismiss()
        }
        viewModel.clearDatabase()
        DataStoreKeys.SELECTED_RADIUS = ""
        DataStoreKeys.isUserChangedDistance = false
        DataStoreKeys.long = 0.0
        DataStoreKeys.lat = 0.0
        viewModel.onTriggerEvent(event = MainEvents.SetSelectedCity(item))
        // Polls the stored onboarding info every 50 ms for up to 5000 ms until its first city id
        // equals the pick. If the store updates after about 120 ms the loop runs three times; on
        // timeout the settings request is sent anyway.
        coroutineScope.launch {
            // The answer makes the toolbar and home read the stored city, so it is asked for once
            // the session has stored the picked one.
            withTimeoutOrNull(5000) { while (Gson().fromJson(appDataStoreManager.readValue("ON_BOARDING_INFO"), Country::class.java)?.cities?.firstOrNull()?.id != item.id) delay(50) }
            viewModel.onTriggerEvent(
                event = MainEvents.GetUpdateCustomerSettings(
                    isDataSaver,
                    isReset,
                    item.id
                )
            )
        }
        //SET and Save Settings in Firebase
        coroutineScope.launch {
            // After 100 ms the CHANGE_CITY event takes the first city id from the session state,
            // which must be non-null here.
            delay(100)
            firebaseTrackEvent.saveFirebaseEvent(
                sessionManager.state.value!!.onBoardingInfo.cities[0].id,
                "CHANGE_CITY",
                ""
            )
            firebaseTrackEvent.setFirebaseSettingEvent()
        }
    }

    /**
     * Always shows the cart icon and badge and hides the search-with-cart row. isShown picks the
     * titled toolbar or the home header. Passing showAds = false hides the banner; true leaves it
     * as it is.
     */
    fun showHideToolbar(
        isShown: Boolean,
        title: String,
        callingClass: String = "",
        showAds: Boolean = true,
    ) {
        if (this::binding.isInitialized) {
            binding.cart.visibility = View.VISIBLE
            binding.shoppingCount.visibility = View.VISIBLE

            binding.llSearchCart.visibility = View.GONE

            if (isShown) {
                binding.rlHome.visibility = View.GONE
                binding.title.visibility = View.VISIBLE
                binding.toolbar.visibility = View.VISIBLE
                binding.title.text = title
            } else {
                binding.title.visibility = View.GONE
                binding.rlHome.visibility = View.VISIBLE
                binding.toolbar.visibility = View.GONE
            }
        }
        if (!showAds) {
            adContainerShowHide(false, callingClass)
        }
    }

    /**
     * Hides the ad container whenever the binding exists; isShowGoogleAdUnit does not change that.
     */
    fun showHideGoogleAdUnit(
        isShowGoogleAdUnit: Boolean,
        callingClass: String = "",
    ) {
        if (!this::binding.isInitialized) {
            return
        }
        adContainerShowHide(false, callingClass)
    }

    /**
     * Home layout: header row and search-with-cart row visible, standalone cart icon, badge and
     * title hidden.
     */
    fun showToolbarHomeFragment() {
        binding.title.visibility = View.GONE
        binding.cart.visibility = View.GONE
        binding.shoppingCount.visibility = View.GONE
        binding.rlHome.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
        binding.llSearchCart.visibility = View.VISIBLE
    }

    /**
     * Hides the toolbar but leaves the cart icon, badge and home header visible, with the search
     * row hidden.
     */
    fun hideToolbarHomeFragment() {
        binding.title.visibility = View.GONE
        binding.rlHome.visibility = View.VISIBLE
        binding.cart.visibility = View.VISIBLE
        binding.shoppingCount.visibility = View.VISIBLE
        binding.toolbar.visibility = View.GONE
        binding.llSearchCart.visibility = View.GONE
    }

    /**
     * A missing onboarding record, or one whose country id is "-1", sends the user to the auth
     * screen instead of following the link. Otherwise the locale is applied before the link is
     * handled.
     */
    private fun checkIfOnboardingDataAvailable(
        extras: Bundle,
        isFirebaseNotification: Boolean,
    ) {
        coroutineScope.launch {
            val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingInfo.isNullOrEmpty()) {
                val country = Gson().fromJson(onBoardingInfo, Country::class.java)!!
                if (country.id != "-1") {
                    handleDeepLinkLocale(country)
                    handleDeepLinkData(extras, isFirebaseNotification)
                } else {
                    navAuthActivity("main - login -")
                }
            } else {
                navAuthActivity("main - login -")
            }
        }
    }

    /**
     * Firebase pushes carry the link under "deeplink" and CleverTap pushes under "wzrk_dl". The
     * checks run in priority order: a "push" bundle, then "notificationclick", then
     * "alarmNotification", and only the first match is handled.
     */
    private fun handleDeepLinkData(extras: Bundle, isFirebaseNotification: Boolean) {
        deeplink = if (isFirebaseNotification) {
            extras.getString("deeplink")
        } else {
            extras.getString("wzrk_dl")
        }
        if (extras.getBundle("push") != null) {
            setPushFromLink()
        } else if (extras.containsKey("notificationclick")) {
            setFcmNotificationClick(extras)
        } else if (extras.getString("alarmNotification") != null) {
            // Alarm notifications open the shopping list, switch the alarm flag off in the session
            // and refresh the location text; a failed navigation is ignored.
            try {
                findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_shoppingHomeFragment)
            } catch (e: Exception) {
            }
            sessionManager.onTriggerEvent(SessionEvents.IsAlarmOn(false))
            coroutineScope.launch {
                val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
                if (!onBoardingInfo.isNullOrEmpty()) {
                    val country: Country? = Gson().fromJson(onBoardingInfo, Country::class.java)
                    withContext(Dispatchers.Main) {
                        country?.let { updateLocationText(it) }
                    }
                }
            }
        }
        // A non-empty extra link wins over the intent data; an empty or missing one falls back to
        // intent.data.
        if (!deeplink.isNullOrEmpty()) {
            data = Uri.parse(deeplink)
            fromDeeplink = true
        } else {
            data = intent?.data
            fromDeeplink = false
        }
        data?.let {
            if (it.isHierarchical) {
                // The field uri keeps the last hierarchical link handled here. "my-profile" links
                // go to the coroutine handler and all others to checkDeepLinkingUrl.
                uri = data.toString()
                if (uri.contains("my-profile")) {
                    coroutineScope.launch {
                        handleDeepLinkNavigation()
                    }
                } else {
                    CheckDeepLinkingUrl.checkDeepLinkingUrl(uri, this, false, firebaseTrackEvent, appDataStoreManager)
                }
            }
        }
    }

    /**
     * Last hierarchical deep link string processed by handleDeepLinkData.
     */
    var uri: String = ""

    /**
     * The click event is logged only when online and the "notificationclick" flag is true; offline
     * shows a toast. screenType is recorded only for a "type" equal to "Shoppinglist" ignoring
     * case.
     */
    private fun setFcmNotificationClick(extras: Bundle) {
        notificationId = extras.getInt("notificationId")
        if (ValidityCheckUtil.isInternetAvailable(this)) {
            if (extras.getBoolean("notificationclick")) {
                firebaseTrackEvent.saveFirebaseEvent(
                    notificationId.toString(),
                    "notificationclick",
                    ""
                )
                CheckFcmNotificationClick.checkNotificationFromLink(this, extras)
            }
        } else {
            showToast(
                BaseApplication.app?.getLocalStringValue("internetCheck", this).toString(),
                Toast.LENGTH_LONG
            )
        }
        if (extras.containsKey("type") && extras.getString("type")
                .equals("Shoppinglist", ignoreCase = true)
        ) {
            screenType = extras.getString("type")!!
        }

    }

    /**
     * CleverTap-style pushes carry no id here, so 0 is logged as the notification id when online.
     */
    private fun setPushFromLink() {
        if (ValidityCheckUtil.isInternetAvailable(this)) {
            notificationId = 0
            firebaseTrackEvent.saveFirebaseEvent(
                notificationId.toString(),
                "notificationclick",
                ""
            )
        } else {
            showToast(
                BaseApplication.app?.getLocalStringValue("internetCheck", this).toString(),
                Toast.LENGTH_LONG
            )
        }
    }

    /**
     * setIntent makes later reads of intent see the new one. On API 31 and above the CleverTap
     * click is reported first. Extras with an "actionId" only dismiss the notification, and any
     * other extras go through the onboarding check as a CleverTap link. Intent data is then
     * handled as an app link.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cleverTapDefaultInstance!!.pushNotificationClickedEvent(intent.extras)
            val clickedExtras = intent.extras
            if (clickedExtras != null) {
                if (cleverTapDefaultInstance!!.isPushPermissionGranted) {
                    if (clickedExtras.getString("actionId") != null) {
                        // dismissing the notification
                        NotificationUtils(this).dismissNotification(intent, applicationContext)
                    } else {
                        isClevertapNotification = true
                        checkIfOnboardingDataAvailable(clickedExtras, false)
                    }
                } else {
                    isClevertapNotification = true
                    checkIfOnboardingDataAvailable(clickedExtras, false)
                }
            }
        }
        if (intent.data != null) {
            handleEmptyDeepLinkData(intent.data)
        }
    }

    /**
     * Returning true lets every CleverTap in-app message be displayed.
     */
    override fun beforeShow(extras: MutableMap<String, Any>?): Boolean {
        return true
    }

    override fun onShow(ctInAppNotification: CTInAppNotification) {

    }

    /**
     * Records that a CleverTap in-app message was closed.
     */
    override fun onDismissed(extras: MutableMap<String, Any>?, actionExtras: MutableMap<String, Any>?) {
        isCleverTapInAppDismissed = true
    }

    /**
     * Empty or null action URLs are ignored. "my-profile" links use the coroutine handler and
     * anything else goes through checkDeepLinkingUrl.
     */
    override fun messageClicked(
        inAppMessage: InAppMessage,
        action: Action,
    ) {
        val actionUrl = action.actionUrl
        if (actionUrl != null && actionUrl.isNotEmpty()) {
            if (actionUrl.contains("my-profile")) {
                coroutineScope.launch {
                    handleMessageClick(actionUrl)
                }
            } else {
                CheckDeepLinkingUrl.checkDeepLinkingUrl(actionUrl, this, false, firebaseTrackEvent, appDataStoreManager)
            }
        }
    }

    /**
     * Registered once with this activity as owner, so the dispatcher drops it when the activity is
     * destroyed.
     */
    fun handleBackPress() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reset on every back press before the destination is examined.
                    Constants.isAppLaunchCalled = false
                    val navController = findNavController(R.id.main_fragments_container)
                    // Root screens, including a null destination, ask before leaving. The confirm
                    // action records the back-press exit in the session and then ends the process
                    // with exitProcess(0), not just the activity.
                    when (navController.currentDestination?.label) {
                        "fragment_profile",
                        "About Us",
                        "HomeFragment",
                        null
                        -> {
                            CustomDialog.showDialog(
                                this@MainActivity,
                                {
                                    sessionManager.onTriggerEvent(SessionEvents.IsAppExitByBackPress(true))
                                    exitProcess(0)
                                },
                                getString(R.string.app_name),
                                BaseApplication.app?.getLocalStringValue(
                                    "exit_text",
                                    this@MainActivity
                                ) ?: ""
                            )
                        }

                        else -> {
                            // Non-premium users see an interstitial when leaving the listed detail
                            // and list screens.
                            if (!localIsUserPremium) {
                                when (navController.currentDestination?.label) {
                                    "fragment_trending_detail",
                                    getString(R.string.Trending),
                                    "CategoryDetailFragment",
                                    "fragment_coupon_detail",
                                    "All Offers",
                                    "Flyers",
                                        -> AdsUtils.showInterstitial(this@MainActivity)

                                    else -> {}
                                }
                            }
                            // A banner is requested when the screen being returned to is home, or
                            // when leaving the video player or the sort screen. The back stack is
                            // popped after that.
                            when (navController.previousBackStackEntry?.destination?.label) {
                                "HomeFragment" -> {
                                    handleAddMob()
                                }

                                else -> {
                                    when (navController.currentDestination?.label) {
                                        "videoPlayerFragment",
                                        getString(R.string.AllSortFragment),
                                            -> {
                                            handleAddMob()
                                        }

                                        else -> {}
                                    }
                                }
                            }
                            findNavController(R.id.main_fragments_container)
                                .popBackStack()
                        }
                    }
                }
            }
        )
    }

    /**
     * runOnUiThread runs the block at once on the main thread, so ads are cleared before
     * super.onDestroy, but only when the activity is not finishing and homeView is still attached.
     * The network callback and in-app listener are then removed and the shared scope is cancelled.
     */
    override fun onDestroy() {
        runOnUiThread {
            if (!isFinishing) {
                if (binding.homeView.isAttachedToWindow) {
                    adHelper.clearAds()
                }
            }
        }
        super.onDestroy()
        if (this::connectivityManager.isInitialized) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        FirebaseInAppMessaging.getInstance().removeClickListener(this)
        coroutineScope.cancel()
    }

    /**
     * Maps a screen name to its own preference key and sets the overlay's top margin. With shown =
     * true the key is stored as "True" before it is read, so the overlay ends hidden. With shown =
     * false and the key never set, the read returns null and the overlay shows. Unknown names hide
     * it.
     */
    fun showTutorial(
        callingScreen: String,
        shown: Boolean = false,
        startMargin: Int = 0,
        topMargin: Int = 0,
        toggleWidth: Int = 0,
        toggleHeight: Int = 0,
    ) {
        if (selectedLanguage == "en") {
            binding.mainTutorial.transparentRecView.setRectangleSize(
                selectedLanguage,
                startMargin.toFloat(),
                topMargin.toFloat(),
                toggleWidth.toFloat(),
                toggleHeight.toFloat(),
                40f
            )
        } else {
            binding.mainTutorial.transparentRecView.setRectangleSize(
                selectedLanguage,
                startMargin.toFloat(),
                topMargin.toFloat(),
                toggleWidth.toFloat(),
                toggleHeight.toFloat(),
                40f
            )
        }
        tutorialCallingScreen = callingScreen
        val show = when (callingScreen) {
            "RETAILER OFFER LIST PAGE" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                if (shown) {
                    updateTutorialShownScreen("RETAILER_VIEW_ALL_TUTORIAL")
                }
                isTutorialShownInThisScreen("RETAILER_VIEW_ALL_TUTORIAL").isNullOrEmpty()
            }

            "SIMILAR OFFER LIST PAGE" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                if (shown) {
                    updateTutorialShownScreen("SIMILAR_VIEW_ALL_TUTORIAL")
                }
                isTutorialShownInThisScreen("SIMILAR_VIEW_ALL_TUTORIAL").isNullOrEmpty()
            }

            "SHOPPINGLIST OFFER LIST PAGE" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                // SHOPPING_LIST_OFFER_LIST_PAGE_TUTORIAL
                if (shown) {
                    updateTutorialShownScreen("SHOPPING_LIST_OFFER_LIST_PAGE_TUTORIAL")
                }
                isTutorialShownInThisScreen("SHOPPING_LIST_OFFER_LIST_PAGE_TUTORIAL").isNullOrEmpty()
            }

            "SHARED OFFER LIST PAGE" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                //SHARED_OFFER_TUTORIAL
                if (shown) {
                    updateTutorialShownScreen("SHARED_OFFER_TUTORIAL")
                }
                isTutorialShownInThisScreen("SHARED_OFFER_TUTORIAL").isNullOrEmpty()
            }

            "TrendingFragment" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                //TRENDING_FRAGMENT_TUTORIAL
                if (shown) {
                    updateTutorialShownScreen("TRENDING_FRAGMENT_TUTORIAL")
                }
                isTutorialShownInThisScreen("TRENDING_FRAGMENT_TUTORIAL").isNullOrEmpty()
            }

            "ALL OFFER LIST PAGE" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                //TENDING_VIEW_ALL_TUTORIAL
                if (shown) {
                    updateTutorialShownScreen("TENDING_VIEW_ALL_TUTORIAL")
                }
                isTutorialShownInThisScreen("TENDING_VIEW_ALL_TUTORIAL").isNullOrEmpty()
            }

            "SEARCH OFFER LIST PAGE" -> {
                setRelativeLayoutHeightInDp(binding.mainTutorial.tutorialTopContainer, topMargin)
                //SEARCH_OFFER_LIST_PAGE_TUTORIAL
                if (shown) {
                    updateTutorialShownScreen("SEARCH_OFFER_LIST_PAGE_TUTORIAL")
                }
                isTutorialShownInThisScreen("SEARCH_OFFER_LIST_PAGE_TUTORIAL").isNullOrEmpty()
            }

            else -> false
        }
        binding.mainTutorial.tutorialRl.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Sets only the top margin to heightInDp, keeping the other three margins. The value goes to
     * setMargins as given, and the view's layout params must be RelativeLayout.LayoutParams or the
     * cast throws.
     */
    private fun setRelativeLayoutHeightInDp(view: LinearLayout, heightInDp: Int) {
        val layoutParams = view.layoutParams
        (layoutParams as RelativeLayout.LayoutParams).setMargins(
            layoutParams.leftMargin,
            heightInDp,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
    }

    /**
     * Marks a tutorial as seen by storing "True" under its key.
     */
    private fun updateTutorialShownScreen(screenName: String) {
        MethodsUtils.createPutSharedPreferenceData(
            applicationContext,
            "userdetails1",
            screenName,
            "True"
        )
    }

    /**
     * Returns the stored flag, or null when the tutorial was never marked, which showTutorial
     * treats as not yet shown.
     */
    private fun isTutorialShownInThisScreen(screenName: String): String? {
        return MethodsUtils.getSharedPreferenceData(
            applicationContext,
            "userdetails1",
            screenName
        )
    }

    /**
     * A disabled fragment view means a navigation is already pending, so repeat calls return
     * early. A fragment without a view skips the guard. After 500 ms the overload receives a fresh
     * mutex and flag for this one request.
     */
    fun navigateWithDelay(
        fragment: Fragment,
        destinationId: Int,
        bundle: Bundle? = null,
    ) {

        val view = fragment.view

        if (view?.isEnabled == false) return

        view?.isEnabled = false

        // Create a mutex for thread safety
        val mutex = Mutex()


        val isAlreadyHandled = AtomicBoolean(false)

        // Navigate once, then re-enable the view
        coroutineScope.launch {
            delay(500)
            navigateWithDelay(mutex, isAlreadyHandled, fragment, destinationId, bundle, view)
        }

    }


    /**
     * Delivered on the main thread only between onStart and onStop, when the subscriber is
     * registered. "Send to Main - Trending" sets currentViewPageName to "Trending"; other strings
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event.contains("Send to Main - ")) {
            currentViewPageName = event.replace("Send to Main - ", "")
        }
    }

    /**
     * Registers for EventBus messages while visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (appInBackgroundTime != 0L) {
            // Stopped at time t and started again at t plus 11 minutes gives diff 660000 > 600000,
            // so a new MainActivity is started and this one finishes. The stamp is cleared first,
            // so one long pause triggers one restart.
            val diff = Calendar.getInstance().timeInMillis - appInBackgroundTime
            // Restart the home page after ten minutes in the background
            if (diff > 600000L) {
                appInBackgroundTime = 0L
                sendDataToBetterStack("Homepage-> opening Home page")
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * CleverTap inbox callbacks; the unread count is read in onResume instead.
     */
    override fun inboxDidInitialize() {

    }

    override fun inboxMessagesDidUpdate() {

    }

    /**
     * Required by AdHelper.PreAdLoaderStatus; the app bar is not expanded here.
     */
    override fun expandAppBar() {

    }

    /**
     * Unregisters from EventBus and stamps the time the screen went to the background.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        val c = Calendar.getInstance()
        appInBackgroundTime = c.timeInMillis
    }

    /**
     * Callbacks arrive on a ConnectivityManager thread by default; the work launched through
     * coroutineScope runs on Main.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Reconnect handling runs only after the first delivery and only while the home
            // destination is shown; failures are reported through sendDataToBetterStack.
            if (!firstCall) {
                if (this@MainActivity::binding.isInitialized) {
                    try {
                        if ((this@MainActivity.supportFragmentManager.findFragmentById(R.id.main_fragments_container) as NavHostFragment).findNavController().currentDestination?.label == "HomeFragment") {
                            if (ValidityCheckUtil.isInternetAvailable(this@MainActivity)) {
                                // Refresh the offline shop data after successful internet check when offline data is present
                                val offlineShopData = MethodsUtils.getSharedPreferenceData(
                                    this@MainActivity.application,
                                    "userdetails1",
                                    "OFFLINE_SHOP_DATA_PRESENT"
                                )
                                // "OFFLINE_SHOP_DATA_PRESENT" counts only if its text parses as
                                // true, ignoring case; null, empty or other text mean no offline
                                // work. Launches also need the scope to still be active, since it
                                // is cancelled in onDestroy.
                                if ((if (offlineShopData.isNullOrEmpty()) false else offlineShopData.toBoolean())
                                    && coroutineScope.isActive
                                ) {
                                    coroutineScope.launch {
                                        startWorkTaskOnMain()
                                    }
                                }


                                // Refresh home offers data after successful internet check
                                if (coroutineScope.isActive) {
                                    coroutineScope.launch {
                                        sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerList(true))
                                    }
                                }
                            }
                            // Refresh home tabs data if the home fragment tabs data is not loaded
                            if (!isHomeTabsLoaded) {
                                handleApiCall()
                                coroutineScope.launch {
                                    sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerList(true))
                                    NoInternetHomeTabsReset(this@MainActivity)()
                                }
                            }
                        }
                    } catch (e: Exception) {

                        sendDataToBetterStack("screen_name -> Main screen ...onAvailable...Exception... ${e.message}")
                    }
                }
            } else {
                firstCall = false
            }
        }

        // On losing the default network while home is shown, the continue-to-cart dialog appears;
        // other screens are left alone.
        override fun onLost(network: Network) {
            if (this@MainActivity::binding.isInitialized) {
                try {
                    if ((this@MainActivity.supportFragmentManager.findFragmentById(R.id.main_fragments_container) as NavHostFragment).findNavController().currentDestination?.label == "HomeFragment") {
                        showContinueToCartDialog()
                    }
                } catch (e: Exception) {
                    sendDataToBetterStack("screen_name -> Main screen ...onLost...Exception... ${e.message}")
                }
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()

        }
    }


    /**
     * A preloaded or fetched banner is placed according to the current destination.
     */
    override fun onAdLoadSuccess(adView: AdView) {
        showHideAdBasedOnScreens(adView)
    }

    /**
     * A failed load passes null, which clears the container but still fades it in off the excluded
     * screens.
     */
    override fun onAdLoadFailure(adLoadError: LoadAdError?) {
        showHideAdBasedOnScreens(null)
    }

}
