/*
 * Runs the startup and authentication screen. It shows a splash logo, then reveals the auth
 * fragment container and asks for notification permission. It also decides from session state
 * whether to go straight to MainActivity. onCreate sets up the binding, the attribution SDK, the
 * stored onboarding data, the navigation controller, back handling and the observers, in that
 * order. navMainActivity only proceeds once the application reports a generated JWT. It leaves
 * mainNavigationCalled set so the view-model observer can retry the navigation later, while
 * canNavigateToMain keeps the session observer from navigating more than once. Coroutines run on
 * mainScope, which uses the Main dispatcher and is cancelled in onDestroy.
 */
package main.ClicFlyer.presentation.auth

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.ActivityAuthBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseActivity
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingViewModel
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.updateOnBoardingInfo
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.SafeNavController
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.util.toSafeNavController
import java.net.URL

@AndroidEntryPoint(BaseActivity::class)
class AuthActivity : Hilt_AuthActivity()  {

    private lateinit var binding: ActivityAuthBinding
    private lateinit var requestPermissionLauncher : ActivityResultLauncher<String>
    /**
     * Set on every navMainActivity call, even when the token is not ready yet, so the view-model
     * observer can repeat the navigation once isJWTTokenGenerated becomes true.
     */
    private var mainNavigationCalled: Boolean = false
    /**
     * Stops a second permission request while one is pending; the permission result callback
     * clears it.
     */
    private var isRequestingNotificationPermission = false
    private var safeNavController: SafeNavController? = null

    private var canNavigateToMain=true

    /**
     * Not tied to the lifecycle, so onDestroy must cancel it to stop pending delays from touching
     * views after the activity is gone.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val viewModel: OnBoardingViewModel by viewModels()
    /**
     * Fallback language id for navMainActivity when the stored onboarding info has no usable first
     * language.
     */
    var languageId = ""
    /**
     * Replaced by the decoded stored onboarding JSON whenever one is read.
     */
    var onBoardingInfo: Country = defaultCountry("","")


    /**
     * coroutineScope waits for its async child before returning, so the Deferred is already
     * complete and await only hands back the value. Failures come back as an "error : ..." string
     * instead of an exception, so the caller always gets text to log.
     */
    private suspend fun getMyPublicIpAsync(): Deferred<String> = coroutineScope {
        async(Dispatchers.IO) {
            try {
                val url = URL("https://api.ipify.org")
                return@async url.openConnection().getInputStream().use { inputStream ->
                    val data = ByteArray(1024)
                    // A single read of at most 1024 bytes; the string is built only from the bytes
                    // that read reported, e.g. 13 bytes gives a 13-character string.
                    val total = inputStream.read(data)
                    String(data, 0, total)
                }
            } catch (e: Exception) {
                return@async "error : $e"
            }
        }
    }

    /**
     * Only requests on Android 13 and later, where POST_NOTIFICATIONS is a runtime permission. It
     * skips the request when the permission is already granted, when a rationale should be shown,
     * or when a request is still pending. A view event is logged before launching.
     */
    fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                && !isRequestingNotificationPermission
            ) {
                // Set before launching so that any call made before the result arrives does not
                // request again.
                isRequestingNotificationPermission = true
                try {
                    firebaseTrackEvent.saveFirebaseEvent("0", "NOTIFICATIONPERMISSION_VIEW", "")
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MethodsUtils.changeLocale(this@AuthActivity, "2")

        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initSingularSDK()

        // Clears the view model's token flag before requesting a token, so this screen's observer
        // starts from the not-generated state.
        viewModel.updateIsJWTTokenGenerated(false)
        viewModel.updateToken()
        // Lays content out behind a transparent status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // Sends the device unique id and public IP to the remote log; the network read runs on IO,
        // the send back on Main.
        mainScope.launch {
            val ip = getMyPublicIpAsync().await()
            sendDataToBetterStack("UNIQUE_ID... "+MethodsUtils.getUniqueId(this@AuthActivity)+"...IP_ADDRESS... "+ip)
        }

        // Uses the first session language when the list is non-empty and its id is neither null
        // nor empty, otherwise the helper's current locale. For example, languages [{id: ""}]
        // falls back to the locale.
        languageId = sessionManager.state.value?.onBoardingInfo?.languages?.takeIf {
            it.isNotEmpty() && !it[0].id.isNullOrEmpty() }?.get(0)?.id
            ?: DefaultLocaleHelper.getInstance(this).getCurrentLocale()


        // Registered during onCreate, before the activity starts, as the result API requires.
        // askNotificationPermission can therefore launch it later; the callback logs allow or deny
        // and clears the pending flag.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                granted ->
            if (granted) {
                firebaseTrackEvent.saveFirebaseEvent("0", "NOTIFICATIONPERMISSION_ALLOW_CLICK", "")
            } else
            {
                firebaseTrackEvent.saveFirebaseEvent("0", "NOTIFICATIONPERMISSION_DENY_CLICK", "")
            }
            isRequestingNotificationPermission = false
        }

        initView()

        //read ON_BOARDING_INFO
        mainScope.launch {
            // Decides whether to reveal the auth UI from stored data. A first city id of 0 or less
            // reveals with "1", an empty city list reveals with "2", and a positive first city id
            // reveals nothing here. With nothing stored, it waits 2 seconds and reveals with "3".
            val stringData: String? = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!stringData.isNullOrEmpty()) {
                val gson = Gson()
                // Gson can return null, for example for the JSON text null, so the default country
                // is used instead.
                onBoardingInfo = gson.fromJson(stringData, Country::class.java) ?: defaultCountry("","")
                sessionManager.updateOnBoardingInfo(onBoardingInfo)
                withContext(Dispatchers.Main) {
                    if (!onBoardingInfo.cities.isNullOrEmpty()) {
                        if (onBoardingInfo.cities[0].id.toInt() <= 0) {
                            onFinishCheckPreviousAuthUser("1")
                        }
                    } else {
                        onFinishCheckPreviousAuthUser("2")
                    }
                }
            }
            else {
                withContext(Dispatchers.Main) {
                    delay(2000)
                    onFinishCheckPreviousAuthUser("3")
                }
            }
        }


        // Must be assigned before subscribeObservers, whose navigateToScreens dereferences
        // safeNavController with !!.
        safeNavController =
            findNavController(R.id.auth_fragments_container).toSafeNavController()
        handleBackPress()
        subscribeObservers()

        // APP_LAUNCH is logged once while the shared flag stays set and only when internet is
        // available; the back handler clears the flag so a later launch logs again.
        if (!Constants.isAppLaunchCalled && ValidityCheckUtil.isInternetAvailable(this)) {
            Constants.isAppLaunchCalled = true
            firebaseTrackEvent.saveFirebaseEvent("", "APP_LAUNCH", "")
        }
        sendDataToBetterStack("screen_name -> Auth screen")
    }


    /**
     * Initialises the attribution SDK with the stored previous user id as the custom user id. Init
     * errors are printed, not rethrown, so screen setup continues.
     */
    private fun initSingularSDK() {
        mainScope.launch {
            val previousAuthUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

            val uniqueID = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            if (uniqueID.isNullOrEmpty()) {
                MethodsUtils.getUniqueId(application)
            }


            val singularConfig = SingularConfig(getString(R.string.singular_sdk_key), getString(R.string.singular_sdk_secret))

            // Set the custom user ID to allow the Singular SDK to recognize cross-device users;
            // it is empty when no previous user id is stored.
            val configWithUserId = singularConfig.withCustomUserId(if(previousAuthUserId.isNullOrEmpty()) "" else previousAuthUserId.toString())

            // Initialize the SDK
            try {
                Singular.init(applicationContext, configWithUserId)
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * Fills the splash texts from the localized keys.
     */
    private fun initView() {
        MethodsUtils.setLocalizedText(binding.tvTwo,"weekly_text")
        MethodsUtils.setLocalizedText(binding.tvThree,"splash_brows_title")
    }


    /**
     * The view-model observer retries navigation after the token arrives. The session observer
     * drains the message queue, reveals the UI after the previous-user check, and may open
     * MainActivity. navigateToScreens runs once, after both observers are registered.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(this) { state ->
            if (state.isJWTTokenGenerated == true) {
                if (mainNavigationCalled) {
                    navMainActivity()
                }
            }
        }

        sessionManager.state.observe(this) {
            processQueue(
                context = this,
                queue = it.queue,
                stateMessageCallback = object : StateMessageCallback {
                    // Only sends the remove event while the queue still has messages.
                    override fun removeMessageFromStack() {
                        if (it.queue.isNotEmpty()) {
                            sessionManager.onTriggerEvent(SessionEvents.OnRemoveHeadFromQueue)
                        }
                    }
                }
            )

            if (it.didCheckForPreviousAuthUser) {
                onFinishCheckPreviousAuthUser("4")
            }

            // Navigates only for a known account, userId above 0 or a non-blank uniqueId, with
            // isDrawerLoginClick exactly false and the skip button shown. For example, userId 0,
            // uniqueId "abc", drawer false and skip true navigates.
            if (it.account != null && (it.account.userId > 0 || it.account.uniqueId.isNotBlank())
                && it.isDrawerLoginClick == false
                && it.isSkipButtonShown) {


                // Session state emits repeatedly, so canNavigateToMain limits this path to one
                // navMainActivity() call; navMainActivity() also clears it when it proceeds.
                if(canNavigateToMain){
                    sendDataToBetterStack("APP LAUNCH -> 1")
                    canNavigateToMain=false
                    navMainActivity()
                }else{
                    sendDataToBetterStack("APP LAUNCH -> 2")
                }
            }else{
                sendDataToBetterStack("APP LAUNCH -> 3")
            }
        }

        navigateToScreens()
    }

    /**
     * Requires a non-null session state. A logged-in user (userId > 0), or any case without a
     * drawer login click, goes through navigateLogout. A drawer login click opens the login
     * fragment and reveals the UI.
     */
    private fun navigateToScreens() {
        if (sessionManager.state.value!!.account != null && sessionManager.state.value!!.account!!.userId > 0) {
            navigateLogout()
        }
        else if (sessionManager.state.value?.isDrawerLoginClick == true) {
            sendDataToBetterStack("APP LAUNCH -> 4")
            safeNavController!!.navigate(R.id.action_onBoardingFragment_to_loginFragment)
            onFinishCheckPreviousAuthUser("5")
        }
        else{
            navigateLogout()
        }

        // After 2 seconds, reveals the UI if there is still no account, or if the account has
        // userId 0 or less and an empty uniqueId. For example, userId 5 reveals nothing from this
        // check.
        mainScope.launch {
            delay(2000)
            if (sessionManager.state.value?.account == null)
                onFinishCheckPreviousAuthUser("7")
            else if((sessionManager.state.value?.account?.userId!! <= 0) && (sessionManager.state.value?.account?.uniqueId!!.isEmpty())  )
            {
                onFinishCheckPreviousAuthUser("8")
            }
        }
    }

    /**
     * Acts only when logout was clicked and the account is already cleared. It then reveals the
     * UI, opens login and resets the logout flag so the same path does not run again; every other
     * case only logs.
     */
    private fun navigateLogout() {
        if (sessionManager.state.value!!.isLogoutClicked) {
            if (sessionManager.state.value!!.account == null) {
                sendDataToBetterStack("APP LAUNCH -> 5")
                onFinishCheckPreviousAuthUser("6")
                safeNavController!!.navigate(R.id.action_onBoardingFragment_to_loginFragment)
                sessionManager.onTriggerEvent(SessionEvents.SetLogoutClick(false))
            } else {
                sendDataToBetterStack("APP LAUNCH -> 6")
            }
        } else {
            sendDataToBetterStack("APP LAUNCH -> 6")

        }
    }

    /**
     * Records the request first, then proceeds only if the application-wide JWT flag is set. It
     * clears canNavigateToMain so the session observer cannot start MainActivity a second time.
     */
    fun navMainActivity() {
        mainNavigationCalled = true
        if ((application as BaseApplication).isJWTTokenGenerated) {
            canNavigateToMain=false
            mainScope.launch {
                val stringData: String? = appDataStoreManager.readValue("ON_BOARDING_INFO")
                if (!stringData.isNullOrEmpty()) {
                    val gson = Gson()
                    onBoardingInfo = gson.fromJson(stringData, Country::class.java) ?: defaultCountry("","")
                    withContext(Dispatchers.Main) {
                        // Prefers the stored first language id when present and non-empty, else
                        // languageId.
                        DefaultLocaleHelper.getInstance(this@AuthActivity).setCurrentLocale(
                            if (onBoardingInfo.languages.isNotEmpty() && onBoardingInfo.languages[0].id.isNotEmpty()) onBoardingInfo.languages[0].id else languageId
                        )
                    }
                }
            }

            // Resets session flags before leaving, so a later return to this screen does not act
            // on the skip or drawer-login state from this visit.
            sessionManager.onTriggerEvent(SessionEvents.SetHideSkipClick(false))
            sessionManager.onTriggerEvent(SessionEvents.SetLocale(true))
            sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(false))

            val intent = Intent(this@AuthActivity, MainActivity::class.java)
            sendDataToBetterStack("OnBoarding 1-> opening Home page")
            // Forwards the launching intent's extras, such as a notification payload, under
            // fcmIntentAppBackground.
            getFCMIntent()?.let {
                intent.putExtra("fcmIntentAppBackground", it)
            }
            // With CLEAR_TOP and NEW_TASK plus finish(), back from MainActivity does not return to
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Reveals the fragment container, hides the splash logo and, one second later, asks for
     * notification permission. Many paths call this; repeated calls only reapply the same
     * visibility, and the pending flag blocks duplicate requests.
     */
    fun onFinishCheckPreviousAuthUser(callingFunction: String) {
        binding.fragmentContainer.visibility = View.VISIBLE
        binding.splashLogo.visibility = View.INVISIBLE
        mainScope.launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                askNotificationPermission()
            }
        }
    }

    override fun expandAppBar() {
        //do nothing
    }

    /**
     * While loading, the window is made non-touchable and non-focusable so input is blocked under
     * the progress overlay; both flags are cleared when loading ends.
     */
    override fun displayProgressBar(isLoading: Boolean) {
        if (isLoading) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            binding.rlProgressBar.visibility = View.VISIBLE
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            binding.rlProgressBar.visibility = View.GONE
        }
    }


    /**
     * Clears the launch flag and then finishes when there is no current destination or it has no
     * label. On the login screen with the skip button shown, it opens MainActivity; anywhere else
     * it pops the fragment back stack.
     */
    private fun handleBackPress() {
        onBackPressedDispatcher.addCallback(
            this, object :
                OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    Constants.isAppLaunchCalled = false
                    if (findNavController(R.id.auth_fragments_container).currentDestination == null) {
                        finish()
                    } else if (findNavController(R.id.auth_fragments_container).currentDestination?.label == null) {
                        finish()
                    } else if (findNavController(R.id.auth_fragments_container).currentDestination?.label == "Login Screen" &&
                        (sessionManager.state.value!!.isSkipButtonShown)
                    ) {
                        // navigate to the home dashboard
                        firebaseTrackEvent.saveFirebaseEvent("1", "BACKPRESS_SIGNUP", "")
                        navMainActivity()
                    } else {
                        findNavController(R.id.auth_fragments_container).popBackStack()
                    }
                }
            })

    }

    /**
     * Returns the launching intent's extras, which may be null.
     */
    private fun getFCMIntent(): Bundle? {
        return intent.extras
    }

    /**
     * Resets the view model's token flag and cancels mainScope, which stops pending delays and
     * reads started by this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.updateIsJWTTokenGenerated(false)
        mainScope.cancel()
    }


}
