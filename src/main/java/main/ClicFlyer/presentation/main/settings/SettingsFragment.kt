/*
 * Shows the settings screen and keeps its toggles for notification header, data saver, new flyer
 * and offer expiry in step with SettingsViewModel, the session state and the server. onViewCreated
 * starts dataStoreJob, which reads the stored on-boarding info and user id. The deferred block in
 * initView and subscribeObservers both join that job before using the fields it fills. Toggle
 * listeners send view-model events and analytics, and once clickStatus is set they also push the
 * whole settings set to the server through updateCustomerSettings. The observer then handles the
 * server results and greys out the sub-toggles when there is no user or the header is off.
 */
package main.ClicFlyer.presentation.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.TitleToolbarBinding
import main.ClicFlyer.databinding.FragmentSettingsBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue

class SettingsFragment : BaseMainFragment() {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read while _binding is null, which is the case before onCreateView and after
     * onDestroy.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in initView, so isPrivacyOptionsRequired must not run before initView.
     */
    private lateinit var consentInformation: ConsentInformation
    private var bindingToolbar : TitleToolbarBinding? = null
    /**
     * Set by updateCustomerSettings to show whether the latest update came from the header toggle;
     * postUpdate reads it to decide whether to re-apply the enabled or disabled look.
     */
    private var isHeader =false
    internal val viewModel: SettingsViewModel by viewModels()
    /**
     * When set, a successful update re-fetches customer settings instead of running postUpdate.
     */
    private var isCityUpdated = false
    /**
     * Copied from the first customer settings received and passed back unchanged in every update
     * request.
     */
    private var nearByAlerts = false
    /**
     * Empty means no signed-in user; dataStoreJob also clears non-positive ids to empty.
     */
    private var userId = ""
    private var onBoardingInfo = defaultCountry("","")
    /**
     * Runs on the main thread and is cancelled only in onDestroy, not when the view is destroyed.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the data-store read; other coroutines join it before using onBoardingInfo, userId or
     * the id fields.
     */
    private var dataStoreJob: Job? = null
    private var activeView = -1
    /**
     * Stays false until the first customer settings arrive, so toggle changes made while restoring
     * state do not send updates to the server.
     */
    private var clickStatus = false
    /**
     * languageId, cityId, countryId and cityName come from the first language and first city of
     * the stored on-boarding info and feed the CleverTap profile update.
     */
    private var languageId = ""
    private var cityId = ""
    private var countryId = ""
    private var cityName = ""


    /**
     * Needs consentInformation, which initView assigns.
     */
    fun isPrivacyOptionsRequired(): Boolean {
        return consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * Fires only on a real change of the checked state, so setting isChecked to the value it
     * already has does nothing.
     */
    private val notificationHeaderChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.onTriggerEvent(SettingsEvent.SetNotificationHeader("1"))
            } else {
                viewModel.onTriggerEvent(SettingsEvent.SetNotificationHeader("0"))
            }

            // Passes true so that postUpdate re-applies the enabled or disabled state of the
            // sub-toggles after the server accepts the change.
            if (clickStatus) {
                updateCustomerSettings(true)
            }

            firebaseTrackEvent.saveFirebaseEvent(
                sessionManager.state.value?.selectedNotificationHeader,
                "NOTIFICATION_PREFERENCE_CLICK", "")

            // Prefers the first city in the session's on-boarding info and falls back to the
            // locally read info. For example, if the session has no cities and the local first
            // city id is "12", 12 is sent; if both are empty, 0 is sent.
            var cityId = ""
            if (!sessionManager.state.value?.onBoardingInfo?.cities.isNullOrEmpty()){
                sessionManager.state.value?.onBoardingInfo?.cities?.firstOrNull()?.id?.let { cityId= it }
            }

            if (cityId.isEmpty() && onBoardingInfo.cities.isNotEmpty()){
                cityId = onBoardingInfo.cities[0].id
            }

            // The country id comes from the session, or from the local info when the session id is
            // missing or not numeric; if neither parses, null is passed.
            cleverTapUtil.cleverTabSettingUpdate(
                sessionManager.state.value?.onBoardingInfo?.id?.toIntOrNull()?:onBoardingInfo.id.toIntOrNull(),
                if (cityId.isNotEmpty())cityId.toInt()else 0,
                binding.dataSaverToggle.isChecked,
                binding.notiHeaderToggle.isChecked,
                binding.offerExp.isChecked,
                binding.newRet.isChecked, "NOTIFICATION_FLAG"
            )

        }
    /**
     * Same event, update and analytics pattern as the header listener, plus a localized toast
     * showing the new mode.
     */
    private val dataSaverChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                viewModel.onTriggerEvent(SettingsEvent.SetDataSaver("1"))
                uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("data_save_mode_on_toast", requireContext()).toString(),Toast.LENGTH_LONG)
            }else{
                viewModel.onTriggerEvent(SettingsEvent.SetDataSaver("0"))
                uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("data_save_mode_off_toast", requireContext()).toString(),Toast.LENGTH_LONG)
            }

            if (clickStatus) {
                updateCustomerSettings(false)
            }

            firebaseTrackEvent.saveFirebaseEvent(
                sessionManager.state.value?.selectedDataSaver,
                "SAVE_DATA_MODE_TOGGLE_CLICK", "")

            // Unlike the other listeners, this one uses the cityId field filled by dataStoreJob,
            // and an empty session country id becomes 0.
            cleverTapUtil.cleverTabSettingUpdate(
                sessionManager.state.value?.onBoardingInfo?.id?.takeIf { it.isNotEmpty() }?.toInt()?:0,
                if (cityId.isNotEmpty())cityId.toInt() else 0,
                binding.dataSaverToggle.isChecked,
                binding.notiHeaderToggle.isChecked,
                binding.offerExp.isChecked,
                binding.newRet.isChecked,
                "SAVE_DATA_MODE"
            )

        }
    /**
     * Attached only in subscribeObservers after the first customer settings arrive, so restoring
     * the checked state does not trigger it.
     */
    private val newFlyerChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onNewFlyerNoti(isChecked)

        }
    private val offerExpiryChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onExpirtNotiClick(isChecked)

        }
    /**
     * Sets the new-flyer flag as "1" or "0", syncs with the server only after settings have
     * loaded, then reports the change to Firebase and CleverTap.
     */
    private fun onNewFlyerNoti(isChecked: Boolean) {
        if (isChecked) {
            viewModel.onTriggerEvent(SettingsEvent.SetNewFlyer("1"))
        } else {
            viewModel.onTriggerEvent(SettingsEvent.SetNewFlyer("0"))
        }
        if (clickStatus) {
            updateCustomerSettings(false)
        }

        firebaseTrackEvent.saveFirebaseEvent(
            sessionManager.state.value?.newFlyer,
            "NOTIFICATION_FAVORITE_RETAILER", "")


        // The city id is resolved the same way as in the header listener: session first city, then
        // the local first city, then 0.
        var cityId = ""
        if (!sessionManager.state.value?.onBoardingInfo?.cities.isNullOrEmpty()){
            sessionManager.state.value?.onBoardingInfo?.cities?.firstOrNull()?.id?.let { cityId= it }
        }

        if (cityId.isEmpty() && onBoardingInfo.cities.isNotEmpty()){
            cityId = onBoardingInfo.cities[0].id
        }

        cleverTapUtil.cleverTabSettingUpdate(
            sessionManager.state.value?.onBoardingInfo?.id?.toIntOrNull(),
            if (cityId.isNotEmpty())cityId.toInt() else 0,
            binding.dataSaverToggle.isChecked,
            binding.notiHeaderToggle.isChecked,
            binding.offerExp.isChecked,
            binding.newRet.isChecked, "NOTIFICATION_FLAG"
        )


    }
    /**
     * Mirrors onNewFlyerNoti for the offer-expiry flag.
     */
    private fun onExpirtNotiClick(isChecked: Boolean) {
        if (isChecked) {
            viewModel.onTriggerEvent(SettingsEvent.SetOfferExpiry("1"))
        } else {
            viewModel.onTriggerEvent(SettingsEvent.SetOfferExpiry("0"))
        }
        if (clickStatus) {
            updateCustomerSettings(false)
        }

        firebaseTrackEvent.saveFirebaseEvent(
            sessionManager.state.value?.offerExpiry,
            "NOTIFICATION_OFFER_EXPIRY", "")


        var cityId = ""
        if (!sessionManager.state.value?.onBoardingInfo?.cities.isNullOrEmpty()){
            sessionManager.state.value?.onBoardingInfo?.cities?.firstOrNull()?.id?.let { cityId= it }
        }

        if (cityId.isEmpty() && onBoardingInfo.cities.isNotEmpty()){
            cityId = onBoardingInfo.cities[0].id
        }

        cleverTapUtil.cleverTabSettingUpdate(
            sessionManager.state.value?.onBoardingInfo?.id?.toIntOrNull(),
            if (cityId.isNotEmpty())cityId.toInt() else 0,
            binding.dataSaverToggle.isChecked,
            binding.notiHeaderToggle.isChecked,
            binding.offerExp.isChecked,
            binding.newRet.isChecked, "NOTIFICATION_FLAG"
        )


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(
            false,
            getString(R.string.Settings), "", false
        )

        bindingToolbar = TitleToolbarBinding.bind(binding.toolbar)

        // readValue suspends, so initView runs before this block finishes.
        // The block in initView and the observers wait for it, since they depend on the fields set here.
        dataStoreJob = mainScope.launch {
            // Reset first, so a missing or empty stored value leaves the default country with
            // empty lists.
            onBoardingInfo = defaultCountry("","")
            val storedOnBoardingInfo =  appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!storedOnBoardingInfo.isNullOrEmpty())
            {
                // The stored info is JSON parsed with Gson; a null result falls back to the
                // default country.
                val country = Gson().fromJson(storedOnBoardingInfo, Country::class.java)
                onBoardingInfo = country ?: defaultCountry("","")
                if (onBoardingInfo.cities.isNotEmpty()){
                    cityId = onBoardingInfo.cities[0].id
                    cityName = onBoardingInfo.cities[0].nameEng
                    countryId = onBoardingInfo.cities[0].countryId
                }
                if (onBoardingInfo.languages.isNotEmpty()){
                    languageId = onBoardingInfo.languages[0].id
                }

            }

            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID") ?: ""
            // A numeric id of zero or less counts as signed out. For example, "0" and "-5" both
            // become "".
            if (userId.isNotEmpty()){
                if (userId.toInt() <=0 ){
                    userId=""
                }
            }

            // The disable call is posted onto mainScope, so it runs after this coroutine rather
            // than inside it.
            if (userId.isEmpty()){
                setNotiHeaderDisable()
            }

        }

        // initView runs at once; only its coroutine block and the observers wait for dataStoreJob.
        initView()
        mainScope.launch {
            dataStoreJob?.join()
            subscribeObservers()
        }
    }

    /**
     * Re-applies the toolbar setup each time the screen resumes, since other screens may change
     * it.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(
            false,
            getString(R.string.Settings), "", false
        )


    }

    /**
     * Calls handleAddMob only when the screen being returned to is labelled "HomeFragment" and the
     * host is MainActivity.
     */
    private fun updateGoogleAdsId() {
        val prevBackStackEntry = findNavController().previousBackStackEntry
        val label = prevBackStackEntry?.destination?.label
        if (requireActivity() is MainActivity) {
            label?.let {
                if (it == "HomeFragment") (requireActivity() as MainActivity).handleAddMob()
            }

        }
    }

    /**
     * Sets the localized labels and hides the toolbar items this screen does not use. It then
     * wires the click handlers and sets the initial toggle states once the data-store read is
     * done.
     */
    private fun initView() {
        bindingToolbar?.title?.setText(BaseApplication.app?.getLocalStringValue("Settings", requireContext()))
        bindingToolbar?.clFilter?.visibility= View.GONE
        bindingToolbar?.cartRl?.visibility= View.GONE
        bindingToolbar?.searchView?.visibility= View.GONE
        bindingToolbar?.totalCount?.visibility= View.GONE


        MethodsUtils.setLocalizedText(binding.selectLocation, "selectloc")
        MethodsUtils.setLocalizedText(binding.countryCityText, "location")
        MethodsUtils.setLocalizedText(binding.langText, "setting_eng")
        MethodsUtils.setLocalizedText(binding.notiHeader, "notpref")
        MethodsUtils.setLocalizedText(binding.settingNew, "setting_new")
        MethodsUtils.setLocalizedText(binding.settingOffer, "setting_offer")
        MethodsUtils.setLocalizedText(binding.saveDataMode, "save_data_mode")
        MethodsUtils.setLocalizedText(binding.dataSaverToggle, "datapref")
        MethodsUtils.setLocalizedText(binding.userConsentHeader, "user_consent")
        MethodsUtils.setLocalizedText(binding.adPreferences, "ad_preferences")
        MethodsUtils.setLocalizedText(binding.selectLang, "selectLANG")
        MethodsUtils.setLocalizedText(binding.nearOfferAlert, "setting_near")


        // The ad handling runs before popBackStack, while the previous back-stack entry can still
        // be read.
        bindingToolbar?.back?.setOnClickListener {
            it.disableForSeconds(3L) {
                updateGoogleAdsId()
                findNavController().popBackStack()
            }

        }

        // The consent section is shown only when privacy options are required.
        consentInformation = UserMessagingPlatform.getConsentInformation(requireContext())
        if (isPrivacyOptionsRequired()){
            binding.userConsentHeader.visibility=View.VISIBLE
            binding.userConsentBody.visibility=View.VISIBLE
        }else{
            binding.userConsentHeader.visibility=View.GONE
            binding.userConsentBody.visibility=View.GONE
        }


        binding.userConsentBody.setOnClickListener {
            // The completion callback is empty, so the form's result is ignored.
            UserMessagingPlatform.showPrivacyOptionsForm(
                requireActivity()
            ) { }
        }

        // Applied once the on-boarding info read above is available
        binding.apply {
            mainScope.launch {
                dataStoreJob?.join()
                // Expects at least one city whenever there is a language; it shows English names
                // for "en" and local names for any other language id.
                if (onBoardingInfo.languages.isNotEmpty()){
                    if (onBoardingInfo.languages[0].id == "en") {
                        langText.text =
                            resources.getString(R.string.setting_eng)
                        val cityName = onBoardingInfo.cities[0].nameEng
                        val countryName = onBoardingInfo.nameEng
                        countryCityText.text =
                            "$cityName, $countryName"
                    } else {
                        langText.text =
                            resources.getString(R.string.setting_arabic)
                        val cityName = onBoardingInfo.cities[0].nameLocal
                        val countryName = onBoardingInfo.nameLocal
                        countryCityText.text =
                            "$cityName, $countryName"
                    }
                }

                // The checked state is set before the listener is attached, so restoring it does
                // not fire a toast or an update.
                dataSaverToggle.isChecked =sessionManager.state.value?.selectedDataSaver== "1"
                dataSaverToggle.setOnCheckedChangeListener(dataSaverChangeListener)

                // With no signed-in user the header state is still restored, but the sub-toggles
                // stay disabled whatever its value.
                if (userId.isEmpty()){
                    notiHeaderToggle.isChecked =sessionManager.state.value?.selectedNotificationHeader== "1"
                    notiHeaderToggle.setOnCheckedChangeListener(notificationHeaderChangeListener)
                    setNotiHeaderDisable()
                }else{
                    if (sessionManager.state.value?.selectedNotificationHeader== "1"){
                        notiHeaderToggle.isChecked =true
                        setNotiHeaderEnable()
                    }else{
                        notiHeaderToggle.isChecked =false
                        setNotiHeaderDisable()
                    }

                    // Attached after isChecked is set for the same reason as the data-saver
                    // toggle.
                    notiHeaderToggle.setOnCheckedChangeListener(notificationHeaderChangeListener)
                }
            }
        }


        // The location text and the language text both open the same on-boarding destination.
        binding.countryCityText.setOnClickListener {
            it.disableForSeconds(2L) {
                findNavController().navigate(
                    R.id.action_settingsFragment_to_onBoardingFragment2
                )
            }

        }

        binding.langText.setOnClickListener {
            it.disableForSeconds(2L) {
                findNavController().navigate(
                    R.id.action_settingsFragment_to_onBoardingFragment2
                )
            }

        }

        handleFlOverlayTouch()

    }
    /**
     * The overlay is visible only while the sub-toggles are disabled. Touching it with no
     * signed-in user shows a login dialog whose action opens sign-in and records the login click.
     */
    private fun handleFlOverlayTouch() {
        binding.flOverlay.setOnTouchListener { _, _ ->
            if (userId.isEmpty()){
                CustomDialog.autoLoginDialog({
                    (requireActivity() as MainActivity).navAuthActivity("settings - login -")
                    viewModel.onTriggerEvent(SettingsEvent.SetIsLoginClick(true))
                },
                    requireContext(),
                    getString(R.string.app_name),
                    BaseApplication.app?.getLocalStringValue(
                        "settingAlotDialoge",
                        requireContext()).toString(),
                    firebaseTrackEvent,)
            }
            // Returning false leaves the touch unconsumed.
            false
        }

    }

    /**
     * When offline only a toast is shown, and isHeader keeps its previous value.
     */
    private fun updateCustomerSettings(isToggleHeader: Boolean) {
        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            isHeader = isToggleHeader
            // Sends every toggle's current state, not just the one that changed; the header is
            // passed negated, meaning "notifications off", which matches how
            // isGlobalNotificationOff is read on the way back.
            viewModel.onTriggerEvent(
                SettingsEvent.GetUpdateCustomerSettings(
                    binding.newRet.isChecked,
                    binding.offerExp.isChecked,
                    binding.dataSaverToggle.isChecked,
                    !binding.notiHeaderToggle.isChecked,nearByAlerts
                )
            )
        } else {
            uiCommunicationListener.showToast(
                requireContext().resources.getString(R.string.internetCheck),
                Toast.LENGTH_LONG
            )
        }
    }

    /**
     * Handles each view-model state: progress, the message queue, the result of an update and the
     * result of a settings fetch.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            processQueue(
                context,
                state.queue,
                object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (!state.queue.isEmpty()) {
                            // When the head message matches this exact host-resolution error text,
                            // the request is retried; any other message is just removed from the
                            // queue.
                            if (state.queue.element().response.message == "Unable to resolve host \"api.example\": No address associated with hostname") {
                                viewModel.onTriggerEvent(
                                    SettingsEvent.OnRetry)
                            }else {
                                viewModel.onTriggerEvent(SettingsEvent.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                }
            )

            // The flag is cleared first so that a later emission of the same state does not handle
            // the result twice.
            if (state.isUpdateCustomerSettingsApiCalled) {
                viewModel.updateCustomerSettingsApiCalledState(false)
                if (state.message == "success") {
                    if (isCityUpdated) {
                        isCityUpdated = false
                        viewModel.onTriggerEvent(SettingsEvent.GetCustomerSettings)
                    } else {
                        postUpdate()
                    }
                    // The CleverTap profile is updated after every successful update, on both
                    // branches.
                    cleverTabProfileUpdate()
                }
            }
            if (state.isGetCustomerDataApiCalled) {
                this@SettingsFragment.viewModel.updateIsGetCustomerDataApiCalled(false)
                // A null flag counts as notifications on.
                if (state.isGlobalNotificationOff != true) {
                    viewModel.onTriggerEvent(SettingsEvent.SetNotificationHeader("1"))
                    // On later fetches clickStatus is true, so if this changes the toggle, its
                    // listener sends an update.
                    binding.notiHeaderToggle.isChecked =true
                } else {
                    viewModel.onTriggerEvent(SettingsEvent.SetNotificationHeader("0"))
                    binding.notiHeaderToggle.isChecked =false
                }
                val settings = state.settings
                settings?.let { it ->
                    if (!clickStatus) {
                        clickStatus=true
                        nearByAlerts = it.customerdata?.nearByOfferAlerts == true
                        if (userId.isNotEmpty()){
                            // The sub-toggles are restored only for a positive user id; signed-out
                            // users keep the layout's default state and no listeners.
                            if (userId.toInt() > 0) {
                                if (it.customerdata?.newFlyer == true) {
                                    viewModel.onTriggerEvent(SettingsEvent.SetNewFlyer("1"))
                                    binding.newRet.isChecked =true
                                } else {
                                    viewModel.onTriggerEvent(SettingsEvent.SetNewFlyer("0"))
                                    binding.newRet.isChecked =false
                                }
                                binding.newRet.setOnCheckedChangeListener(newFlyerChangeListener)

                                if (it.customerdata?.offerExpiry == true) {
                                    viewModel.onTriggerEvent(SettingsEvent.SetOfferExpiry("1"))
                                    binding.offerExp.isChecked =true
                                } else {
                                    viewModel.onTriggerEvent(SettingsEvent.SetOfferExpiry("0"))
                                    binding.offerExp.isChecked =false
                                }
                                binding.offerExp.setOnCheckedChangeListener(offerExpiryChangeListener)
                            }

                        }

                    }

                }
            }
        }
    }

    /**
     * offerExpiry, newFlyer and isHeader are true when the stored value is not "1", so they report
     * the "off" sense, while dataSaver reports "on".
     */
    private fun cleverTabProfileUpdate() {
        val dataSaver = sessionManager.state.value?.selectedDataSaver== "1"
        val isHeader = sessionManager.state.value?.selectedNotificationHeader!= "1"
        val offerExpiry = sessionManager.state.value?.offerExpiry!= "1"
        val newFlyer = sessionManager.state.value?.newFlyer!= "1"
        sessionManager.state.value?.let {
            cleverTapUtil.cleverTabSettingProfileUpdate(
                 it.isUserPremium,
                 it.currentSubscribedProductId,
                 it.currentSubscriptionEndDate,
                 offerExpiry,
                 newFlyer,
                 isHeader,
                 dataSaver,
                 languageId,
                 it.onBoardingInfo.nameEng,
                 cityName,
                 countryId,cityId,
                (it.account?.uniqueId ?: "").ifEmpty { MethodsUtils.getUniqueId(requireContext()) }
             )
        }
    }

    /**
     * Acts only when the last update had code 0 and came from the header toggle. It re-applies the
     * enabled or disabled look and records the header value, keeping sub-toggles disabled for a
     * signed-out user even when the header is on.
     */
    private fun postUpdate() {
        viewModel.state.value?.let {
            if (it.code == 0) {
                if (binding.notiHeaderToggle.isChecked && isHeader) {
                    if (userId.isEmpty()) {
                        setNotiHeaderDisable()
                    } else {
                        setNotiHeaderEnable()
                    }
                    viewModel.onTriggerEvent(SettingsEvent.SetNotificationHeader("1"))
                } else if (!binding.notiHeaderToggle.isChecked && isHeader) {
                    setNotiHeaderDisable()
                    viewModel.onTriggerEvent(SettingsEvent.SetNotificationHeader("0"))
                }
            }
        }
    }

    /**
     * Runs at once on the caller's thread, unlike setNotiHeaderDisable, which posts its work to
     * mainScope.
     */
    private fun setNotiHeaderEnable() {
        binding.offerExp.isEnabled=true
        binding.newRet.isEnabled=true
        binding.offerExp.alpha = 1.0f
        binding.newRet.alpha = 1.0f
        binding.flOverlay.visibility = View.GONE
        binding.settingNew.setTextColor(requireContext().getColor(R.color.color_111111))
        binding.settingOffer.setTextColor(requireContext().getColor(R.color.color_111111))
        binding.nearOfferAlert.setTextColor(requireContext().getColor(R.color.color_111111))
    }

    private fun setNotiHeaderDisable() {
        // Once onDestroy has cancelled mainScope, nothing is posted, so the binding is not touched
        // after it is cleared.
        if (mainScope.isActive) {
            mainScope.launch {
                withContext(Dispatchers.Main) {
                    binding.offerExp.isEnabled=false
                    binding.newRet.isEnabled=false
                    binding.flOverlay.visibility = View.VISIBLE
                    binding.offerExp.alpha = 0.3f
                    binding.newRet.alpha = 0.3f
                    binding.settingNew.setTextColor(requireContext().getColor(R.color.color_8B8B8B))
                    binding.settingOffer.setTextColor(requireContext().getColor(R.color.color_8B8B8B))
                    binding.nearOfferAlert.setTextColor(requireContext().getColor(R.color.color_8B8B8B))
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending data-store read and any posted disable work before the
        // binding is cleared.
        mainScope.cancel()
        _binding = null
    }
}
