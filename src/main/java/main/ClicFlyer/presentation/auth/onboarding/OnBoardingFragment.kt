/*
 * Runs the onboarding screen where the user picks a country, a city and a language, either in
 * AuthActivity for a first launch or in MainActivity to change an earlier choice. onCreateView
 * reads the stored ON_BOARDING_INFO to choose the label language and the previous user id, or asks
 * for app settings when nothing is stored. onViewCreated wires the three pickers and observes the
 * shared OnBoardingViewModel state. Each picker opens a list dialog whose adapter calls back into
 * onCountryItemSelected, onCityItemSelected or onLanguageItemSelected. Those callbacks update the
 * selected* fields and the confirm button, and confirming switches the base URL and starts a
 * customer-settings chain; the observer then moves on to login or to MainActivity.
 * handleOldUserInfo is a separate path that moves values from legacy SharedPreferences into the
 * data store and goes straight to MainActivity.
 */
package main.ClicFlyer.presentation.auth.onboarding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Language
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.defaultCity
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.models.defaultLanguage
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.Urls
import main.ClicFlyer.databinding.FragmentOnBoardingBinding
import main.ClicFlyer.di.networking.DynamicBaseUrlInterceptor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CityOnBoardingAdapter
import main.ClicFlyer.presentation.adapter.CountryAdapter
import main.ClicFlyer.presentation.adapter.LanguageAdapter
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.auth.BaseAuthFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.setBaseUrl
import main.ClicFlyer.presentation.session.setIsGeoChanged
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@AndroidEntryPoint(BaseAuthFragment::class)
class OnBoardingFragment :
    Hilt_OnBoardingFragment(),
    CountryAdapter.CountryInterface,
    CityOnBoardingAdapter.CityOnBoardingInterface,
    LanguageAdapter.LanguageInterface {

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter throws a
     * NullPointerException when it is read outside that window.
     */
    private var _binding: FragmentOnBoardingBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so other fragments in the same activity see the same state and
     * events.
     */
    internal val viewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Reassigned every time one of the three pickers opens. The item callbacks dismiss it, so they
     * rely on a picker having been shown first.
     */
    private lateinit var dialog: Dialog
    /**
     * The checks in this class treat a country, city or language whose id is "-1" as not chosen.
     */
    private var selectedCountryItem: Country = defaultCountry("", "")
    private var selectedCityItem = defaultCity
    private var selectedLanguageItem = defaultLanguage
    /**
     * Makes sure the country picker is built once from the first state emission, even if the list
     * in that emission is still empty.
     */
    private var isDefaultCountryCityDisplayed = false
    /**
     * Set by openMainActivity so that, if navigation was held back for a missing JWT token, the
     * observer can call it again once the state reports the token.
     */
    private var mainNavigationCalled = false
    /**
     * Loaded from the stored previous auth user id in onCreateView. A value above 0 lets
     * updateBaseUrl flag a geo change and makes onConfirmClick fetch customer settings first.
     */
    private var userId = 0
    /**
     * Passed to the picker adapters to choose which name they show; it starts as "en" until
     * onCreateView resolves it.
     */
    private var mLanguageName: String = "en"
    private var hasMovedToNextView = false
    /**
     * Both network fields are filled in onCreateView; updateBaseUrl and the app-settings branch of
     * the observer use them and must run afterwards.
     */
    private lateinit var networkManager: NetworkManager
    private lateinit var dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor

    /**
     * Bound to the main dispatcher but not to a lifecycle owner, so onDestroy cancels it
     * explicitly; delayed blocks launched here do not run after that.
     */
    private val onBoardingScope = CoroutineScope(Dispatchers.Main)

    /**
     * Builds a single-city, single-language Country from the legacy SharedPreferences and goes
     * straight to MainActivity when a city_id is stored. Otherwise it shows the picker UI and asks
     * the view model for the country/city list. When city_id is present, the country id, the city
     * names, the country names, the language and BASE_DOMAIN_URL must also be present, or the !!
     * operators throw.
     */
    internal fun handleOldUserInfo() {
        val cityId = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "city_id")
        val countryCode = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "country_code")
        val cityName = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "city_name")
        val cityArabicName = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "city_name_arabic")
        val countryId = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "country_id")
        val countryName = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "country_name")
        val countryNameArabic = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "country_name_arabic")
        val selectedLanguage =
            MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref", "language")
        val baseUrl = MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref", "BASE_DOMAIN_URL")

        // restore the saved base url without its api path
        if (!baseUrl.isNullOrEmpty()) {
            updateBaseUrl(baseUrl.replace("/api", ""))
        }

        // Falls back to a freshly obtained id from MethodsUtils.getUniqueId when no UniqueId was
        // stored or it is empty.
        val uniqueId = MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "UniqueId")
            .let {
                if (it.isNullOrEmpty()) {
                    MethodsUtils.getUniqueId(requireContext())
                } else {
                    it
                }
            }

        val userEmail =
            MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "user_email")

        val userId =
            MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "userid")

        val password =
            MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "password")

        if (!cityId.isNullOrEmpty()) {
            val city = City(cityId, countryId!!, cityName!!, cityArabicName!!)
            val language = Language(selectedLanguage!!, "", "")

            val mCountry = Country(
                id = countryId,
                countryCode = countryCode.toString(),
                nameEng = countryName!!,
                nameLocal = countryNameArabic!!,
                flagImage = "",
                domain = baseUrl!!,
                cities = mutableListOf(city),
                languages = mutableListOf(language),
            )
            viewModel.updateSelectedCountry(mCountry)

            val email = if (userEmail.isNullOrEmpty()){
                ""
            }else{
                userEmail
            }

            // A missing or non-numeric stored id becomes "0" so that the toInt call below does not
            // meet non-digit text; "abc" gives "0".
            val id = if (userId.isNullOrEmpty() || !DigitUtil.isNumeric(userId)){
                "0"
            }else{
                userId
            }
            val pass = if (password.isNullOrEmpty()){
                ""
            }else{
                password
            }

            val loginInfo = Account(
                uniqueId = uniqueId,
                userId = id.toInt(),
                email = email,
            )
            // The credentials are copied into the data store before clearOldCache wipes the legacy
            // keys. After that, login info and the skip-button flag go to the session, and only
            // then does navigation start.
            onBoardingScope.launch {
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL", email)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID", id)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD", pass)
                // A user id of "0" is handed to Singular.setCustomUserId as an empty string.
                val mUserId: String = if (id == "0" || id.isEmpty()) {
                    ""
                } else {
                    id
                }
                Singular.setCustomUserId(mUserId)
                clearOldCache()
                sessionManager.onTriggerEvent(
                    SessionEvents.UpdateLoginInfo(
                        loginInfo,
                        false,
                        false,
                        "1",
                        "0"
                    )
                )
                sessionManager.onTriggerEvent(SessionEvents.IsSkipButtonShown(isSkipButtonShown = true))
                openMainActivity()
            }
        } else {
            // With no legacy city, the user has to pick a location, so the container and progress
            // bar are shown while the list loads.
            binding.onBoardingContainer.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            viewModel.handleGetCountryCity()
        }
    }

    /**
     * Overwrites every legacy key that handleOldUserInfo reads with an empty string, including
     * password. Because that method tests city_id with isNullOrEmpty, the empty value counts as
     * absent and the migration does not repeat on the next launch.
     */
    private fun clearOldCache() {
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "city_id",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "country_code",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "city_name",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "city_name_arabic",
            ""
        )

        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "country_id",
            ""
        )

        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "country_name",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "country_name_arabic",
            ""
        )

        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "clicflyerpref",
            "language",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "clicflyerpref",
            "BASE_DOMAIN_URL",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "UniqueId",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "user_email",
            ""
        )
        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "userid",
            ""
        )

        MethodsUtils.createPutSharedPreferenceData(
            requireContext(),
            "userdetails1",
            "password",
            ""
        )
    }

    /**
     * The launched block is posted to the main dispatcher, so it runs after this method has
     * returned and the network fields below are assigned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoardingBinding.inflate(layoutInflater)
        onBoardingScope.launch {
            val appOnBoardingInfoResponse = appDataStoreManager.readValue("ON_BOARDING_INFO")
            // No stored onboarding info: the label language comes from the current locale and app
            // settings are requested, or a localized no-internet toast is shown instead.
            if (appOnBoardingInfoResponse.isNullOrEmpty()) {
                mLanguageName = DefaultLocaleHelper.getInstance(requireContext()).currentLocale
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    viewModel.onTriggerEvent(OnBoardingEvents.OnGetAppSettings)
                } else {
                    uiCommunicationListener.showToast(
                        BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(),
                        Toast.LENGTH_LONG
                    )
                }
            } else {
                // Stored info is parsed by Gson into a Country. Its first language id becomes the
                // label language, for example "ar", and the locale helper is the fallback when
                // there is none.
                val mOnBoardingInfo = appOnBoardingInfoResponse.let {
                    Gson().fromJson(it, Country::class.java)
                }
                mLanguageName = mOnBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
                // A stored previous user id becomes userId; it stays 0 when nothing is stored.
                val previousId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
                if (!previousId.isNullOrEmpty()) {
                    userId = previousId.toInt()
                }
            }
        }
        // Done before returning so that init and the observer, which run in onViewCreated, find
        // the network fields set.
        networkManager = NetworkManager.getInstance(this.requireContext())
        dynamicBaseUrlInterceptor = networkManager.dynamicBaseUrlInterceptor
        sendDataToBetterStack("screen_name -> OnBoarding screen")
        return binding.root
    }

    /**
     * init runs before subscribeObservers, so the click listeners exist before the first state
     * arrives and setupCountrySpinner runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
        }
        init()
        subscribeObservers()
    }

    /**
     * Hides the MainActivity toolbar again each time the fragment resumes, because another screen
     * may have shown it.
     */
    override fun onResume() {
        super.onResume()
        onBoardingScope.launch {
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
            }
        }
    }

    /**
     * Shows the container and progress bar, then asks the view model for the country/city list
     * when online; offline, only a localized toast appears and the progress bar stays visible.
     */
    internal fun getApiData() {
        binding.onBoardingContainer.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            viewModel.handleGetCountryCity()
        } else {
            uiCommunicationListener.showToast(
                BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(),
                Toast.LENGTH_LONG
            )
        }
    }

    /**
     * Each emission is checked for several one-shot flags. Every handled flag is reset through the
     * view model, or on the state object, so that emitting the same state again does not repeat
     * the action.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            // Queued messages in the state are handed to processQueue together with a
            // QueueHeadRemovalCallback built from the state and this fragment.
            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = QueueHeadRemovalCallback(state, this)
            )

            // Retries navigation that openMainActivity held back: it proceeds only once the state
            // reports a generated JWT token and navigation was already asked for.
            if (state.isJWTTokenGenerated == true && mainNavigationCalled){
                openMainActivity()
            }

            val countryList = state.countryList
            binding.progressBar.visibility = View.GONE
            // The first emission builds the picker from whatever list it carries; lists that
            // arrive later come through the isCountryApiCalled branch.
            if (!isDefaultCountryCityDisplayed) {
                isDefaultCountryCityDisplayed = true
                setupCountrySpinner(countryList)
            }

            if (state.isCountryApiCalled) {
                binding.progressBar.visibility = View.GONE
                viewModel.updateCountryApiCalledState(false)
                setupCountrySpinner(state.countryList)
            }

            // The last step of the confirm chain. Its flag is cleared first, and
            // hasMovedToNextView then blocks a second navigation.
            if (state.isUpdateCustomerSettingApiCalled) {
                viewModel.updateCustomerSettingApiCalledState(false)
                // hasMovedToNextView keeps moveToNextView to one run per fragment instance, even if
                // the update flag is raised again.
                if (!hasMovedToNextView) {
                    hasMovedToNextView = true
                    moveToNextView()
                }
            }

            // A fetched customer setting leads to an update, giving the chain GetCustomerSettings,
            // then OnUpdateCustomerSettings, then moveToNextView in the branch above.
            if (state.isGetCustomerSettingApiCalled) {
                binding.progressBar.visibility = View.GONE
                viewModel.getCustomerSettingApiCalledState(false)
                viewModel.onTriggerEvent(OnBoardingEvents.OnUpdateCustomerSettings)
            }

            if (state.isUpGradeSuccess){
                viewModel.updateUpGradeUserInfo(true)
                openMainActivity()
            }

            // The flag is reset by writing to the state object directly, not through a view-model
            // call as with the other flags.
            if (state.isAppSettingApiCalled){
                state.isAppSettingApiCalled = false
                val installedAppVersion = AppUtil.getVersionCode(requireContext())
                // A missing version gives "0", and non-numeric text gives a threshold of 0, so no
                // update dialog appears in either case. With a threshold of 120 and an installed
                // version of 118, a dialog appears if the force or recommended flag is set.
                val forceUpdateVersion = state.appSettingData?.liveAppVersionCodeAndroid?.defaultValue?.value ?: "0"
                val forceUpdateThreshold =if (DigitUtil.isNumeric(forceUpdateVersion)){
                    state.appSettingData?.liveAppVersionCodeAndroid?.defaultValue?.value?.toInt() ?: 0
                }else{
                    0
                }
                // String.toBoolean is true only for "true" in any letter case, so a missing or
                // other value counts as false.
                val isRecommendedUpdate = state.appSettingData?.updateRecommendedAndroid?.defaultValue?.value?.toBoolean() == true
                val isForceUpdate = state.appSettingData?.forceRecommendedAndroid?.defaultValue?.value?.toBoolean() == true
                val liveSearchApiEndPoint = state.appSettingData?.livesearchApiEndPoint?.defaultValue?.value ?: ""
                val adCutOffTime = state.appSettingData?.interstitialAdSessionTimeAndroid?.defaultValue?.value
                // When the values are missing or empty, the ad session time, event count and stale
                // time fall back to 300, 100 and 1800.
                Constants.cutOffAdSession = if (!adCutOffTime.isNullOrEmpty()){
                    adCutOffTime.toInt()
                }else{
                    300
                }
                val adCutOffEvent = state.appSettingData?.interstitialAdEventCountAndroid?.defaultValue?.value
                Constants.cutOffEvent = if (!adCutOffEvent.isNullOrEmpty()){
                    adCutOffEvent.toInt()
                }else{
                    100
                }
                val adStaleTime = state.appSettingData?.interstitialCachingAndroid?.defaultValue?.value
                Constants.staleTimeAd = if (!adStaleTime.isNullOrEmpty()){
                    adStaleTime.toInt()
                }else{
                    1800
                }
                // update search end point
                Urls.SEARCH_END_POINT = liveSearchApiEndPoint
                BaseApplication.app?.newSearchEndPoint = liveSearchApiEndPoint
                DataStoreKeys.LIVE_SEARCH_API_END_POINT = "ClicFlyerAPI/$liveSearchApiEndPoint"
                DataStoreKeys.COUNTRY_LIST = state.appSettingData?.inAppNotificationCouponCountries?.defaultValue?.value ?: ""
                // A force update wins over a recommended one. The force dialog has no Later
                // button, and both dialogs are non-cancelable.
                if (installedAppVersion < forceUpdateThreshold){
                    if (isForceUpdate){
                        showAppUpdateDialog(
                            BaseApplication.app?.getLocalStringValue("new_update_available", requireContext()).toString(),
                            BaseApplication.app?.getLocalStringValue("message_for_force_update", requireContext()).toString(),
                            false
                        )
                    }else if(isRecommendedUpdate) {
                        showAppUpdateDialog(
                            BaseApplication.app?.getLocalStringValue("new_update_available", requireContext()).toString(),
                            BaseApplication.app?.getLocalStringValue("message_for_recommended_update", requireContext()).toString(),
                            true
                        )
                    }
                }
                // A missing or unparsable URL both give a null url. When that differs from the
                // current one, the interceptor and the manager receive it, and the session
                // receives the raw string or "".
                val newUrl = state.appSettingData?.baseUrl?.defaultValue?.value
                val currentBaseUrl = networkManager.currentBaseUrl
                val url = if (newUrl != null){
                    newUrl.toHttpUrlOrNull()
                } else{
                    null
                }
                if (currentBaseUrl != url) {
                    dynamicBaseUrlInterceptor.newBaseUrl = url
                    networkManager.currentBaseUrl = url
                    sessionManager.setBaseUrl(
                        state.appSettingData?.baseUrl?.defaultValue?.value ?: ""
                    )
                }
            }
        }
    }

    /**
     * Builds a non-cancelable alert whose positive button opens the store listing with
     * ACTION_VIEW; if startActivity throws, a toast is shown. A negative button that only cancels
     * is added for recommended updates.
     */
    private fun showAppUpdateDialog(title: String, message: String, isRecommendedUpdate: Boolean){
        val dialog = AlertDialog.Builder(requireContext()).create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelable(false)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE, BaseApplication.app?.getLocalStringValue("update_now", requireContext())
        ) { _: DialogInterface?, _: Int ->
            try {
                val intent =  Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=main.ClicFlyer")
                )
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                Toast.makeText(requireContext(), "Something went wrong. Please try again", Toast.LENGTH_LONG).show()
            }
        }

        if (isRecommendedUpdate){
            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, this@OnBoardingFragment.resources.getString(R.string.later_)
            ) { dialogInterface, _ -> dialogInterface.cancel() }
        }

        dialog.show()
    }

    /**
     * Outside AuthActivity the button follows isSubmitEnable, meaning the choice must differ from
     * the saved one. Inside AuthActivity it only needs all three ids to be other than "-1".
     */
    private fun enableDisableSaveButton() {
        if (requireActivity().javaClass != AuthActivity::class.java) {
            if (isSubmitEnable){
                binding.confirmButton.setBackgroundResource(R.drawable.bg_confirm_selection_city)
                binding.confirmButton.isEnabled = true
                binding.confirmButton.isClickable = true
            }else{
                binding.confirmButton.setBackgroundResource(R.drawable.bg_countrycity_not_confirmed)
                binding.confirmButton.isEnabled = false
                binding.confirmButton.isClickable = false
            }

        } else {
            if (selectedCountryItem.id != "-1" && selectedCityItem.id != "-1" && selectedLanguageItem.id != "-1") {
                binding.confirmButton.setBackgroundResource(R.drawable.bg_confirm_selection_city)
                binding.confirmButton.isEnabled = true
                binding.confirmButton.isClickable = true
            } else {
                binding.confirmButton.setBackgroundResource(R.drawable.bg_countrycity_not_confirmed)
                binding.confirmButton.isEnabled = false
                binding.confirmButton.isClickable = false
            }
        }
    }

    /**
     * Compares the current choice with the session's saved onBoardingInfo and needs its city and
     * language lists to be non-empty. It returns false when nothing relevant changed or a city or
     * language is unset, except that a changed language with a city set returns true. For example,
     * the same country and city with "ar" replacing "en" returns true, while the same country with
     * the city unset returns false.
     */
    private val isSubmitEnable: Boolean get(){
        val currentSelectionInfo = sessionManager.state.value!!.onBoardingInfo
        var enableSubmitBtn = true
        if ((selectedCountryItem.id == currentSelectionInfo.id || selectedCityItem.id  == "-1" || selectedLanguageItem.id == "-1")
            && (selectedCityItem.id == "-1" || selectedLanguageItem.id == "-1"  || selectedCityItem.id == currentSelectionInfo.cities[0].id)
            ){
            // Reading this getter has a side effect: for a language-only change it sends the
            // language setting update each time it is evaluated, both from enableDisableSaveButton
            // and from the confirm click.
            if ((selectedCityItem.id != "-1" && selectedLanguageItem.id != "-1") && selectedLanguageItem.id != currentSelectionInfo.languages[0].id  ){
                cleverTapUtil.cleverTabSettingUpdate(
                    countryId = sessionManager.state.value!!.onBoardingInfo.id.toInt(),
                    cityId = sessionManager.state.value!!.onBoardingInfo.cities[0].id.toInt(),
                    saveDataMode = false, notificationFlagGlobal = false, notificationFlagExpiredOffer = false, notificationFlagNewFlyer = false,
                    updatedField = "LANGUAGE",
                )
            } else {
                enableSubmitBtn = false
            }
        }
        return enableSubmitBtn
    }

    /**
     * Localizes the labels, wires the confirm, back, city and language controls, adapts the header
     * to the host activity, and then starts loading the data.
     */
    private fun init() {

        MethodsUtils.setLocalizedText(binding.textView2, "which_country")
        MethodsUtils.setLocalizedText(binding.countryName, "country")
        MethodsUtils.setLocalizedText(binding.cityName, "City")
        MethodsUtils.setLocalizedText(binding.tvLang, "which_lang")
        MethodsUtils.setLocalizedText(binding.languageName, "language")
        MethodsUtils.setLocalizedText(binding.confirmButton, "confirm_continue")
        MethodsUtils.setLocalizedText(binding.textView, "get_started")
        MethodsUtils.setLocalizedText(binding.tvCity, "which_city")


        // Needs both connectivity and isSubmitEnable, in either host activity. The view is passed
        // to disableForSeconds with 4 seconds around onConfirmClick.
        binding.confirmButton.setOnClickListener {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())){
                if(isSubmitEnable){
                    it.disableForSeconds(4){
                        onConfirmClick()
                    }
                }
            }else{
                uiCommunicationListener.showToast(
                    BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(),
                    Toast.LENGTH_LONG
                )
            }
        }

        // In AuthActivity a welcome header is shown and back is hidden but keeps its space; in
        // other hosts back is shown and the get-started text is removed.
        if (requireActivity().javaClass == AuthActivity::class.java) {

            binding.tvTop.visibility = View.VISIBLE
            MethodsUtils.setLocalizedText(binding.tvTop, "welcome")
            binding.textView.visibility = View.VISIBLE
            binding.textView.visibility = View.VISIBLE
            binding.back.visibility = View.INVISIBLE

        } else {
            binding.back.visibility = View.VISIBLE
            binding.tvTop.visibility = View.VISIBLE
            MethodsUtils.setLocalizedText(binding.tvTop, "SelectLoc_langText")
            binding.textView.visibility = View.GONE
        }

        binding.back.setOnClickListener {
            it.disableForSeconds(seconds = 3) {
                findNavController().popBackStack()
            }
        }

        // A country must be chosen first. A fresh Dialog goes into the shared field so that
        // onCityItemSelected can dismiss it.
        binding.citySpinner.setOnClickListener {

            if (selectedCountryItem.id == "-1") {
                val text:String? = BaseApplication.app?.getLocalStringValue("selectcountry", requireContext())
                Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.setContentView(R.layout.dialog_list)
            val rvList = dialog.findViewById<RecyclerView>(R.id.list)
            rvList.layoutManager = LinearLayoutManager(requireActivity())

            val adapter = CityOnBoardingAdapter(this, mLanguageName)
            adapter.submitList(selectedCountryItem.cities)
            rvList.adapter = adapter

            dialog.setTitle("")
            dialog.setCancelable(true)
            dialog.show()
        }

        binding.languageSpinner.setOnClickListener {

            if (selectedCountryItem.id == "-1") {
                val text:String? = BaseApplication.app?.getLocalStringValue("selectcountry", requireContext())
                Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // With a single language, a toast is built from the placeholder text with the language
            // and country names, and the list still opens.
            if (selectedCountryItem.languages.size == 1){
                val text: String? = BaseApplication.app?.getLocalStringValue("single_message_placeholder", requireContext())
                val finalMsg = String.format(text.toString(), selectedCountryItem.languages[0].nameEng, selectedCountryItem.nameEng)
                uiCommunicationListener.showToast(finalMsg, Toast.LENGTH_SHORT)
            }
            dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.setContentView(R.layout.dialog_list)
            val rvList = dialog.findViewById<RecyclerView>(R.id.list)
            rvList.layoutManager = LinearLayoutManager(requireActivity())

            val adapter = LanguageAdapter(this, mLanguageName)
            adapter.submitList(selectedCountryItem.languages)
            rvList.adapter = adapter

            dialog.setTitle("")
            dialog.setCancelable(true)
            dialog.show()
        }

        // called Getting data from online api.
        if (requireActivity() is MainActivity){
            getApiData()
        }else{
            // get the json from datastore.
            onBoardingScope.launch {
                delay(300)
                val appOnBoardingJsonResponse = appDataStoreManager.readValue("ON_BOARDING_INFO")
                withContext(Dispatchers.Main){
                    handleStoredOnBoardingInfo(appOnBoardingJsonResponse)
                }
            }
        }
    }

    /**
     * Tracks the confirm event, finds a unique id, sends the selection analytics, and saves a
     * Country trimmed to the chosen city and language. It then switches the base URL and, after
     * 300 ms, starts either the GetCustomerSettings chain or a direct customer-settings update.
     */
    private fun onConfirmClick(){

        val event = if (requireActivity().javaClass == AuthActivity::class.java) "CONFIRM_LOCATION_SELECTION" else "UPDATE_COUNTRY_CITY_LANGUAGE"
        firebaseTrackEvent.saveFirebaseEvent("1", event, "")
        var mUniqueId = ""
        if (sessionManager.state.value?.account != null){
            if(!sessionManager.state.value?.account?.uniqueId.isNullOrEmpty()){
                mUniqueId = sessionManager.state.value?.account?.uniqueId.toString()
            }
        } else{
            // Blocks the main thread until the data store returns the previously stored unique id.
            runBlocking {
                val uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
                if (!uniqueId.isNullOrEmpty()){
                    mUniqueId = uniqueId
                }
            }
        }

        // When neither the session account nor the data store has an id, a new one is generated
        // and saved for later confirms.
        if (mUniqueId.isNullOrEmpty()){
            mUniqueId = MethodsUtils.getUniqueId(requireContext())
            onBoardingScope.launch {
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", mUniqueId)
            }
        }

        cleverTapUtil.cleverTabCitySelection(
            language = selectedLanguageItem.id, country = selectedCountryItem.nameEng,
            city = selectedCityItem.nameEng, countryId = selectedCountryItem.id,
            cityId = selectedCityItem.id, uniqueId = mUniqueId
        )

        // Save the country and city info
        viewModel.updateSelectedCountry(Country(
            id = selectedCountryItem.id,
            countryCode = selectedCountryItem.countryCode,
            nameEng = selectedCountryItem.nameEng,
            nameLocal = selectedCountryItem.nameLocal,
            flagImage = selectedCountryItem.flagImage,
            domain = selectedCountryItem.domain,
            cities = mutableListOf(selectedCityItem),
            languages = mutableListOf(selectedLanguageItem),
        ))

        // Update the base URL
        val baseUrl = selectedCountryItem.domain
        // True only when the URL actually changed, is not the fixed default host, and userId is
        // above 0.
        val updateLocation = updateBaseUrl(baseUrl)

        if (updateLocation){
            if (userId > 0){
                onBoardingScope.launch {
                    delay(300)
                    binding.progressBar.visibility = View.VISIBLE
                    viewModel.onTriggerEvent(OnBoardingEvents.GetCustomerSettings(updateLocation))
                }
            }else{
                onBoardingScope.launch {
                    delay(300)
                    viewModel.onTriggerEvent(OnBoardingEvents.OnUpdateCustomerSettings)
                }
            }
        }else{
            onBoardingScope.launch {
                delay(300)
                viewModel.onTriggerEvent(OnBoardingEvents.OnUpdateCustomerSettings)
            }
        }

        // Sends the Firebase setting event 100 ms after the confirm, separately from the settings
        // chain.
        onBoardingScope.launch {
            delay(100)
            firebaseTrackEvent.setFirebaseSettingEvent()
        }
    }

    /**
     * Reached once the settings update finishes. In AuthActivity it goes to login with the chosen
     * language; elsewhere it pushes profile data and reopens MainActivity.
     */
    private fun moveToNextView() {

        val event = if (requireActivity().javaClass == AuthActivity::class.java) "CONFIRM_LOCATION_SELECTION" else "UPDATE_COUNTRY_CITY_LANGUAGE"
        cleverTapUtil.cleverTabConfirmLocationSelection(screenName = "ONBOARDING_LOCATION_SELECTION", eventName = event)
        if (requireActivity().javaClass == AuthActivity::class.java) {
            sendDataToBetterStack("APP LAUNCH -> 7")
            moveToLoginFragment(selectedLanguageItem)
        } else {
            sendDataToBetterStack("APP LAUNCH -> 8")
            cleverTabProfileUpdate()
            openMainActivity()
        }
    }

    /**
     * Resolves the unique id like onConfirmClick does, without saving a generated one. It then
     * sends the profile with flags taken from session strings, using the first city and language
     * of the saved onBoardingInfo.
     */
    private fun cleverTabProfileUpdate(){

        var mUniqueId = ""
        // "1" turns on data-saver mode, while the other three flags are true when their value is
        // not "1". For example, a selectedNotificationHeader of "1" gives notificationFlagGlobal
        // false.
        val isDataSaverMode = sessionManager.state.value?.selectedDataSaver == "1"
        val hideOffersDays = sessionManager.state.value?.selectedNotificationHeader != "1"
        val isOfferExpiry = sessionManager.state.value?.offerExpiry != "1"
        val hideNewFlyerDays = sessionManager.state.value?.newFlyer != "1"
        if (sessionManager.state.value?.account != null){
            if(!sessionManager.state.value?.account?.uniqueId.isNullOrEmpty()){
                mUniqueId = sessionManager.state.value?.account?.uniqueId!!
            }
        } else{
            runBlocking {
                val uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
                if (!uniqueId.isNullOrEmpty()){
                    mUniqueId = uniqueId
                }
            }
        }

        if (mUniqueId.isEmpty()){
            mUniqueId =  MethodsUtils.getUniqueId(requireContext())
        }

        cleverTapUtil.cleverTabSettingProfileUpdate(
            isPremium = sessionManager.state.value!!.isUserPremium,
            adSubscriptionProduct = sessionManager.state.value!!.currentSubscribedProductId,
            subscriptionExpiryDate = sessionManager.state.value!!.currentSubscriptionEndDate,
            notificationFlagExpiredOffer = isOfferExpiry,
            notificationFlagNewFlyer = hideNewFlyerDays,
            dataSaverMode = isDataSaverMode,
            notificationFlagGlobal = hideOffersDays,
            language = sessionManager.state.value?.onBoardingInfo!!.languages[0].id,
            country = sessionManager.state.value?.onBoardingInfo!!.nameEng,
            city = sessionManager.state.value?.onBoardingInfo!!.cities[0].nameEng,
            countryId = sessionManager.state.value?.onBoardingInfo!!.cities[0].countryId,
            cityId = sessionManager.state.value?.onBoardingInfo!!.cities[0].id,
            uniqueId = mUniqueId
        )
    }

    /**
     * Applies the chosen language id as the current locale before navigating, so the login screen
     * is built in that language.
     */
    private fun moveToLoginFragment(selectedLanguage: Language) {
        val id = selectedLanguage.id
        DefaultLocaleHelper.getInstance(requireContext()).currentLocale = id
        sessionManager.onTriggerEvent(SessionEvents.SetLocale(isLocaleSet = true))

        sessionManager.onTriggerEvent(SessionEvents.SetHideSkipClick(hideSkipClick = true))
        val action =  R.id.action_onBoardingFragment_to_loginFragment
        // Navigates only when the current destination owns this action; this avoids the
        // IllegalArgumentException NavController throws when the fragment has already moved on.
        if(findNavController().currentDestination?.getAction(action) != null) {
            findNavController().navigate(action)
        }
    }

    /**
     * Proceeds only when the application reports a generated JWT token or the host is already
     * MainActivity; otherwise the observer retries later. It picks the session's first language
     * id, falling back to the current locale, starts MainActivity with CLEAR_TOP and NEW_TASK, and
     * finishes the current activity.
     */
    private fun openMainActivity() {

        sendDataToBetterStack("OnBoarding 2-> opening Home page")
        // Set before the check below so that a call held back by a missing token is remembered.
        mainNavigationCalled = true
        val mApplication = requireActivity().application as BaseApplication
        if (mApplication.isJWTTokenGenerated || requireActivity() is MainActivity) {

            sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isDrawerLoginClick = false))
            val intent = Intent(requireContext(), MainActivity::class.java)
            val selectedLang = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id?.takeIf {
                !it.isNullOrEmpty()
            } ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale

            DefaultLocaleHelper.getInstance(requireContext()).currentLocale = selectedLang
            sessionManager.onTriggerEvent(SessionEvents.SetLocale(isLocaleSet = true))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Skipped when the fragment is no longer attached, because requireActivity would
            // throw.
            if (activity != null && isAdded) {
                startActivity(intent)
                requireActivity().finish()
            }
        }
    }

    /**
     * Pre-selects the country whose id matches the session's saved onBoardingInfo, showing the
     * English name when the saved language is "en" and the local name otherwise, then pre-selects
     * its city and language. Each call replaces the click listener with one bound to a copy of
     * this list.
     */
    private fun setupCountrySpinner(countryList: List<Country>) {
        val mCountryList: MutableList<Country> = ArrayList(countryList)
        val onBoardingInfo = sessionManager.state.value!!.onBoardingInfo
        if (countryList.isNotEmpty()) {
            for (country in countryList) {
                if (country.id == onBoardingInfo.id) {
                    selectedCountryItem = country
                    if (onBoardingInfo.languages[0].id == "en") {
                        binding.countryName.text = onBoardingInfo.nameEng
                    } else {
                        binding.countryName.text = onBoardingInfo.nameLocal
                    }

                    if (onBoardingInfo.flagImage.isNotEmpty()) {
                        Picasso.get().load(onBoardingInfo.flagImage).into(binding.countryFlag)
                    }

                    setupCitySpinner(country.cities)
                    setupLanguageSpinner(country.languages)
                }
            }
        }
        binding.countrySpinner.setOnClickListener {
            if (mCountryList.isNotEmpty()) {
                dialog = Dialog(requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.setContentView(R.layout.dialog_list)
                val rvList = dialog.findViewById<RecyclerView>(R.id.list)
                rvList.layoutManager = LinearLayoutManager(requireActivity())

                val adapter = CountryAdapter(this,  mLanguageName)
                adapter.submitList(mCountryList)
                rvList.adapter = adapter

                dialog.setTitle("")
                dialog.setCancelable(true)
                dialog.show()
            }
        }
    }

    /**
     * Restores the saved city only while the chosen country is the saved one. For any other
     * country, or with no state, selectedCityItem stays as it was.
     */
    private fun setupCitySpinner(cityList: List<City>) {
        val currentSelectionInfo = sessionManager.state.value

        if (currentSelectionInfo != null){
            if (currentSelectionInfo.onBoardingInfo.cities.isNotEmpty()) {
                if (selectedCountryItem.id == currentSelectionInfo.onBoardingInfo.id) {
                    for (city in cityList) {
                        if (city.id == currentSelectionInfo.onBoardingInfo.cities[0].id) {
                            selectedCityItem = city
                            if (currentSelectionInfo.onBoardingInfo.languages[0].id == "en") {
                                binding.cityName.text =
                                    currentSelectionInfo.onBoardingInfo.cities[0].nameEng
                            } else {
                                binding.cityName.text =
                                    currentSelectionInfo.onBoardingInfo.cities[0].nameLocal
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Restores the saved language only when the chosen country is the saved one; the list and its
     * entries must be non-null because of the !! operators.
     */
    private fun setupLanguageSpinner(languageList: List<Language?>?) {
        val onBoardingInfo = sessionManager.state.value!!.onBoardingInfo

        if (onBoardingInfo.languages.isNotEmpty()) {
            if (selectedCountryItem.id == onBoardingInfo.id) {
                for (language in languageList!!) {
                    if (language!!.id == onBoardingInfo.languages[0].id) {
                        selectedLanguageItem = language
                        if (onBoardingInfo.languages[0].id == "en") {
                            binding.languageName.text = selectedLanguageItem.nameEng
                        } else {
                            binding.languageName.text = selectedLanguageItem.nameLocal
                        }
                    }
                }
            }
        }
    }

    /**
     * A string that cannot be parsed keeps the current URL, and a null string throws. On a real
     * change, recent searches are cleared, the interceptor, manager and session are updated, and
     * the geo flag is set for known users away from the fixed default host. The raw string is
     * always written to preferences, and the method returns whether a geo change was flagged.
     */
    private fun updateBaseUrl(newBaseUrl: String?): Boolean {
        val currentBaseUrl = networkManager.currentBaseUrl
        var newUrl = newBaseUrl!!.toHttpUrlOrNull()
        var geoUpdate = false
        if (newUrl == null) {
            newUrl = currentBaseUrl
        }

        if (currentBaseUrl != newUrl) {
            sessionManager.onTriggerEvent(SessionEvents.SetRecentSearchList(recentSearch = ""))
            dynamicBaseUrlInterceptor.newBaseUrl = newUrl
            networkManager.currentBaseUrl = newUrl
            if (newBaseUrl != "https://api.shopping.example") {
                if (userId > 0){
                    sessionManager.setIsGeoChanged(true)
                    geoUpdate = true
                }
            }

            sessionManager.setBaseUrl(newBaseUrl)
        }
        saveBaseUrlToSharedPreferences(newBaseUrl)
        return geoUpdate
    }

    /**
     * Persists the raw URL string with apply, which writes asynchronously; a null value is passed
     * to putString unchanged.
     */
    private fun saveBaseUrlToSharedPreferences(newBaseUrl: String?) {
        val preferences = requireContext().getSharedPreferences(
                "PREFERENCE_NAME_NETWORK",
                Context.MODE_PRIVATE
            )
        preferences.edit().putString("PREFERENCE_NETWORK_BASE_URL", newBaseUrl).apply()
    }

    /**
     * Cancelling here stops the pending delayed blocks, such as the 300 ms settings triggers, from
     * running once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        onBoardingScope.cancel()
    }

    /**
     * Shows the local country name only for "ar". It resets the city and language to their
     * defaults and placeholder labels and loads the flag when there is one. It re-selects the
     * saved city and language only if this is the saved country, and a single-language country has
     * its language chosen at once.
     */
    override fun onCountryItemSelected(position: Int, item: Country, chosenLanguage: String) {
        dialog.dismiss()
        if (chosenLanguage == "ar") {
            binding.countryName.text = item.nameLocal
        } else {
            binding.countryName.text = item.nameEng
        }
        binding.cityName.setText(BaseApplication.app?.getLocalStringValue("City", requireContext()))
        binding.languageName.setText(BaseApplication.app?.getLocalStringValue("language", requireContext()))
        selectedCityItem = defaultCity
        selectedLanguageItem = defaultLanguage
        if (item.flagImage.isNotEmpty()) {
            Picasso.get().load(item.flagImage).into(binding.countryFlag)
        }
        selectedCountryItem = item
        if (selectedCountryItem.id != "-1") {
            setupCitySpinner(selectedCountryItem.cities)
            setupLanguageSpinner(selectedCountryItem.languages)
        }
        enableDisableSaveButton()
        if (selectedCountryItem.languages.size == 1){
            // Auto-selecting the language goes through the normal callback, which calls dismiss
            // again on the dialog that was just closed.
            onLanguageItemSelected(0, selectedCountryItem.languages[0], selectedCountryItem.languages[0].id)
        }
    }


    /**
     * Stores the picked city, shows its English name only for "en" and the local name otherwise,
     * and then re-evaluates the confirm button.
     */
    override fun onCityItemSelected(position: Int, item: City, chosenLanguage: String) {
        dialog.dismiss()
        selectedCityItem = item
        if (chosenLanguage == "en") {
            binding.cityName.text = item.nameEng
        } else {
            binding.cityName.text = item.nameLocal
        }
        enableDisableSaveButton()
    }

    /**
     * Calls emptyList on the application before storing the picked language and showing its label.
     * The confirm button is then re-evaluated, which may send the language update from
     * isSubmitEnable.
     */
    override fun onLanguageItemSelected(position: Int, item: Language, chosenLanguage: String) {
        BaseApplication.app?.emptyList()
        dialog.dismiss()
        if (chosenLanguage == "en") {
            binding.languageName.text = item.nameEng
        } else {
            binding.languageName.text = item.nameLocal
        }
        selectedLanguageItem = item
        enableDisableSaveButton()
    }
}
