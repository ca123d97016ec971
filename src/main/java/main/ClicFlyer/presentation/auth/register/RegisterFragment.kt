/*
 * Runs the sign-up screen. Each form field pushes its value into RegisterViewModel as an event, so
 * validation reads the form from view-model state rather than from the views. The register button
 * validates that state and then asks for an OTP. The state observer then drives the flow: otpCode
 * "201" opens the OTP dialog, "200" with a typed code sends Register, and registerCode 0 shows a
 * success dialog and pops the back stack. Each response is guarded by a flag (isOtpApiCalled,
 * isApiCalled, isCountryDataCalled) that the observer resets through the view model before acting,
 * so a later emission does not handle the same response again.
 */
package main.ClicFlyer.presentation.auth.register

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentRegisterBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CountryCodeAdaptor
import main.ClicFlyer.presentation.auth.BaseAuthFragment
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StringUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.transformIntoDatePicker

/**
 * Implements CountryCodeInterface so the country-code adapter can report the picked row back
 * through onCountryItemSelected.
 */
class RegisterFragment
constructor() : BaseAuthFragment(), CountryCodeAdaptor.CountryCodeInterface {

    // Backing field for the view binding. It is set in onCreateView and nulled in onDestroyView,
    // so reading binding outside that window throws.
    private var _binding: FragmentRegisterBinding? = null
    private val binding: FragmentRegisterBinding
        get() = _binding!!

    val viewModel: RegisterViewModel by viewModels()
    // Assigned only when the country-code spinner is tapped with a non-empty list.
    // onCountryItemSelected dismisses it, so that callback depends on a tap having created it
    // first.
    private lateinit var dialog: Dialog
    // Captured from the OTP dialog's verify callback so the dialog can be dismissed once otpCode
    // "200" arrives.
    private var otpDialog: Dialog? = null
    private val registerScope = CoroutineScope(Dispatchers.Main)
    // Holds the digits typed into the OTP boxes, rebuilt from all four boxes by
    // otpTextChangeListener.
    private var oneTimePass = ""
    // Starts as an empty default. setupCountryCodeSpinner replaces it with the session's country,
    // and onCountryItemSelected replaces it with the user's pick. Its countryCode is sent to the
    // view model just before Register.
    private var selectedCountryCodeItem: Country = defaultCountry("","")
    // Stays empty until setupCountryCodeSpinner finds the session country. After that it is "en"
    // or "ar", which picks the message text in showDialogMessage and is handed to the country
    // adapter.
    private var language: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegisterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are prepared and the listeners attached before the observer starts, so the
        // first state emission finds a ready screen.
        initView()
        setWidgetEvent()
        subscribeObservers()
        sendDataToBetterStack("screen_name -> Register screen")
    }

    private fun subscribeObservers() {
        // Runs on every state emission. Each block below acts only while its flag is set and
        // clears the flag first, so a response is processed once even though the state is
        // re-emitted after every field update.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            // Shows queued messages. When one is consumed, the head is removed through an event
            // only if the queue still holds something, so an empty queue sends no removal.
            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            viewModel.onTriggerEvent(RegisterEvents.OnRemoveHeadFromQueue)
                        }
                    }
                })
            if (state.isOtpApiCalled) {
                // The flag is cleared before branching. The events fired below emit new state, and
                // without this reset the same OTP response would be handled again.
                viewModel.updateIsOtpApiCalled(false)
                if (!state.otpCode.isNullOrEmpty()){
                    // "201" means a code was sent, so the OTP dialog opens. Every other code falls
                    // to the else branch, where "200", "410"/"422" and "409" are told apart.
                    when(state.otpCode){
                        "201"-> showOtpDialog()
                        else -> {
                            // A "200" counts only when the user has typed a code. The first
                            // VerifyOtp from the register button sends an empty OTP, so
                            // oneTimePass is still empty then. The country code is pushed before
                            // Register so that the registration request carries it.
                            if (oneTimePass.isNotEmpty() && state.otpCode=="200") {
                                val message = if (BaseApplication.app!!.getCurrentLocale() == "en") state.message else state.messageLocal
                                viewModel.onTriggerEvent(RegisterEvents.OnUpdateCountryCode(selectedCountryCodeItem.countryCode?:""))
                                viewModel.onTriggerEvent(RegisterEvents.Register)
                                otpDialog?.dismiss()
                            }else if (state.otpCode=="410" || state.otpCode=="422") {
                                // For "410" and "422" a dialog appears only when a localized
                                // message exists. showDialogMessage then picks the English or
                                // localized text by language.
                                state.messageLocal?.let {
                                    showDialogMessage(state.message.toString(), it)
                                }
                            }else if (state.otpCode=="409") {  //409 for wrong otp
                                // A "409" keeps the OTP dialog open. It shows the invalid-code
                                // text in red and clears all four boxes, and oneTimePass is reset
                                // so the next code starts empty.
                                CustomDialog.mBinding?.tvReceive?.text = BaseApplication.app?.getLocalStringValue("invalidCode", requireContext()).toString()
                                CustomDialog.mBinding?.tvReceive?.setTextColor(Color.parseColor("#CF0000"))
                                CustomDialog.mBinding?.otp1?.text?.clear()
                                CustomDialog.mBinding?.otp2?.text?.clear()
                                CustomDialog.mBinding?.otp3?.text?.clear()
                                CustomDialog.mBinding?.otp4?.text?.clear()
                                oneTimePass = ""
                            }

                        }
                    }
                }
            }
            Log.d("subscribeObservers", "isApiCalled: ${state.isApiCalled}, registerCode: ${state.registerCode}")
            // A registerCode of 0 with isApiCalled set is treated as success. The flag is cleared
            // before the sign-up, profile and Firebase events are sent, so they fire once per
            // response.
            if (state.registerCode == 0 && state.isApiCalled) {
                viewModel.updateIsApiCalled(false)
                cleverTapUtil.cleverTabUserSignUp(
                    state.userId, state.email,
                    MethodsUtils.getUniqueId(requireContext()), state.name, state.gender, state.dob, state.address
                )
                cleverTapUtil.cleverTabUserLoginProfileUpdate(
                    state.userId, MethodsUtils.getUniqueId(requireContext()),
                    state.email, null, state.name, state.gender, "currentTime"
                )
                firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_REGISTER_SUCCESS", "")
                cleverTapUtil.cleverTabUserRegister(registerStatus = true)
                val message = if (BaseApplication.app!!.getCurrentLocale() == "en") state.message else state.messageLocal
                // The dialog cannot be cancelled, so only its OK button leaves the screen. The pop
                // runs in the view's lifecycle scope and is skipped if the fragment is no longer
                // added.
                MaterialDialog(requireContext()).show {
                    title(R.string.app_name)
                    message(text = message)
                    positiveButton(text = BaseApplication.app?.getLocalStringValue("ok", requireContext()).toString()) {
                        this.dismiss()
                        viewLifecycleOwner.lifecycleScope.launch{
                            if (isAdded) {
                                findNavController().popBackStack()
                            }
                        }
                    }
                    onDismiss { }
                    cancelable(false)
                }
            }else if (state.registerCode == -11 && state.isApiCalled) {
                cleverTapUtil.cleverTabUserRegister(registerStatus = false)
                viewModel.updateIsApiCalled(false)
            }
            // The country picker is built only when a non-empty list has arrived and
            // isCountryDataCalled is set. Clearing that flag keeps the picker from being rebuilt
            // on every emission.
            if (!state.country.isNullOrEmpty() && state.isCountryDataCalled) {
                viewModel.updateCountryDataCalled(false)
                Log.d("subscribeObservers", "Country List: ${state.country}")
                setupCountryCodeSpinner(state.country)
            }
        })
    }

    private fun initView() {
        val customFont =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_regular_400)
        binding.etName.typeface = customFont
        binding.etEmail.typeface = customFont
        binding.etPassword.typeface = customFont
        binding.etConfirmPassword.typeface = customFont
        binding.etAddress.typeface = customFont
        // setRawInputType changes the input type flags without replacing the field's key listener,
        // so the email field keeps its existing input handling while getting these flags.
        binding.etEmail.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT)
        binding.cbTermsCondition.text = StringUtil.setStringOnTermsCondition(
            requireContext()
        )
        // LinkMovementMethod makes the link spans in the terms text respond to taps. The
        // transparent highlight hides the tap background on those spans.
        binding.cbTermsCondition.movementMethod = LinkMovementMethod.getInstance()
        binding.cbTermsCondition.highlightColor = Color.TRANSPARENT

        // Each label and hint is looked up by a localization key instead of a string resource. The
        // true argument is passed for the editable fields.
        MethodsUtils.setLocalizedText(binding.header,"SignUp")
        MethodsUtils.setLocalizedText(binding.etName, "name_signup", true)
        MethodsUtils.setLocalizedText(binding.etEmail, "email", true)
        MethodsUtils.setLocalizedText(binding.etPassword, "password", true)
        MethodsUtils.setLocalizedText(binding.etConfirmPassword, "c_password", true)
        MethodsUtils.setLocalizedText(binding.gender,  "gender")
        MethodsUtils.setLocalizedText(binding.rbMale,  "Male")
        MethodsUtils.setLocalizedText(binding.rbFemale,  "Female")
        MethodsUtils.setLocalizedText(binding.etDob, "DateOfBirth", true)
        MethodsUtils.setLocalizedText(binding.etAddress, "address", true)
        MethodsUtils.setLocalizedText(binding.createAccount, "c_Acc_text")
    }

    private fun setWidgetEvent() {
        // Each watcher sends the whole field text after every edit, so the view-model copy always
        // matches the screen when returnValidationError reads it.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdateName(s.toString()))
            }
        })
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdateEmail(s.toString()))
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdatePassword(s.toString()))
            }
        })
        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdateConfirmPassword(s.toString()))
            }
        })
        // The date picker is opened through disableForSeconds(2L), which keeps a double tap from
        // opening it twice.
        binding.etDob.setOnClickListener { view ->
            view.disableForSeconds(2L) {
                binding.etDob.transformIntoDatePicker(
                    requireContext()
                )
            }
        }
        // The binding declares etPhoneNumber nullable, so the phone watcher is attached only when
        // that view exists in the inflated layout.
        binding.etPhoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdatePhone(s.toString()))
            }
        })
        binding.etDob.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdateDateOfBirth(s.toString()))
            }
        })
        // Only the two known radio ids set a gender. Any other checkedId leaves the gender
        // unchanged.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbMale -> viewModel.onTriggerEvent(RegisterEvents.OnUpdateGender("male"))
                R.id.rbFemale -> viewModel.onTriggerEvent(RegisterEvents.OnUpdateGender("female"))
            }
        }
        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(RegisterEvents.OnUpdateAddress(s.toString()))
            }
        })
        binding.cbTermsCondition.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTriggerEvent(RegisterEvents.OnTermsAndCondosAgreed(isChecked))
        }
        // On a valid, online submit, the OTP is cleared and VerifyOtp is sent with an empty code
        // to request a new one. The "201" answer opens the dialog in the observer. Validation
        // errors and the offline message appear as toasts instead.
        binding.rlRegisterBtn.setOnClickListener { view ->
            view.disableForSeconds(2L) {
                val error = returnValidationError()
                if (error.isEmpty()) {
                    uiCommunicationListener.hideSoftKeyboard()
                    if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                        viewModel.onTriggerEvent(RegisterEvents.OnUpdateOtp(""))
                        viewModel.onTriggerEvent(RegisterEvents.VerifyOtp)
                    } else {
                        uiCommunicationListener.showToast(
                            BaseApplication.app?.getLocalStringValue("internetCheck", requireContext())
                                .toString(),
                            toastDuration = Toast.LENGTH_LONG
                        )
                    }
                } else {
                    uiCommunicationListener.showToast(error, toastDuration = Toast.LENGTH_SHORT)
                }
            }
        }
        binding.rlTop.setOnClickListener { view ->
            view.disableForSeconds(2L) {
                findNavController().navigate(R.id.action_registrationFragment_to_loginFragment)
            }
        }
        // The back press goes to login instead of the default pop. The callback is tied to
        // viewLifecycleOwner, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(R.id.action_registrationFragment_to_loginFragment)
                }
            })
    }

    // The first lambda verifies: it needs at least four characters, for example "1234", and
    // otherwise shows the invalid-code text in red. The second lambda resends only when the tapped
    // text matches resend_text, ignoring case; it restores the grey prompt and requests a fresh
    // OTP with an empty code. Both lambdas clear the stored code first. otpTextChangeListener runs
    // after the dialog is built because it reads the boxes from CustomDialog.mBinding.
    private fun showOtpDialog() {
        CustomDialog.showSignupOtpDialog(
            requireActivity(),
            { textView, mDialog ->
                viewModel.updateCode("")
                otpDialog = mDialog
                if (!oneTimePass.equals("") && oneTimePass.length >= 4) {
                    viewModel.onTriggerEvent(RegisterEvents.OnUpdateOtp(oneTimePass.toString()))
                    viewModel.onTriggerEvent(RegisterEvents.VerifyOtp)
                }else{
                    textView.text = BaseApplication.app?.getLocalStringValue("invalidCode", requireContext()).toString()
                    textView.setTextColor(Color.parseColor("#CF0000"))
                }
            }, { textView, receiveText ->
                viewModel.updateCode("")
                if (textView.text.toString().equals(resources.getString(R.string.resend_text), true)) {
                    receiveText.text = BaseApplication.app?.getLocalStringValue("receive_text", requireContext())
                    receiveText.setTextColor(Color.parseColor("#757575"))
                    oneTimePass = ""
                    viewModel.onTriggerEvent(RegisterEvents.OnUpdateOtp(""))
                    viewModel.onTriggerEvent(RegisterEvents.VerifyOtp)
                }
            })
        otpTextChangeListener()
    }

    // Picks the localized message when language is "ar" and the English message for anything else,
    // including the empty value used before countries load.
    private fun showDialogMessage(message: String, messageLocale: String) {
        if (language=="ar")
            CustomDialog.showOkDialog(requireActivity(), messageLocale)
        else
            CustomDialog.showOkDialog(requireActivity(), message)
    }

    // Attaches a watcher to each of the four OTP boxes taken from CustomDialog.mBinding. A box
    // that is null there gets no watcher, and the list indices decide which box takes focus next.
    private fun otpTextChangeListener() {

        val editTextList = mutableListOf(CustomDialog.mBinding?.otp1, CustomDialog.mBinding?.otp2,
                CustomDialog.mBinding?.otp3, CustomDialog.mBinding?.otp4)

        for (index in editTextList.indices) {
            editTextList[index]?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // On every change oneTimePass is rebuilt from the four boxes in order. When a box
                // holds exactly one character, focus moves to the next box; the fourth box has no
                // next box. Typing 1, 2, 3, 4 builds "1234".
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    oneTimePass = editTextList.joinToString("") { it?.text?.toString() ?: "" }
                    if (s != null && s.length == 1) {
                        if (index < editTextList.lastIndex) editTextList[index + 1]?.requestFocus()
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

     // Copies the list for the picker and marks the entry whose id matches the session onboarding
     // country. For example, an onboarding id matching a list entry whose countryCode is "+966"
     // shows "+966" and sets language from the first onboarding language: "en" stays "en", and any
     // other id becomes "ar". The flag image loads only when its URL is non-empty.
     private fun setupCountryCodeSpinner(countryList: List<Country>) {
         val codeArray:MutableList<Country> = mutableListOf()
         codeArray.addAll(countryList)

         val onBoardingInfo = sessionManager.state.value!!.onBoardingInfo  // get selected country from session
         if (!countryList.isNullOrEmpty()){
             for (i in countryList.indices){
                 if (countryList[i].id ==onBoardingInfo.id){
                     selectedCountryCodeItem = countryList[i]
                     language = if (onBoardingInfo.languages[0].id == "en") "en" else "ar"
                     binding.codeName.text = countryList[i].countryCode
                     if (onBoardingInfo.flagImage.isNotEmpty()){
                         Picasso.get()
                             .load(onBoardingInfo.flagImage)
                             .into(binding.codeFlag)
                     }
                 }
             }
         }
         // Every tap builds a new untitled, cancelable Dialog with the country list and stores it
         // in the dialog field, which onCountryItemSelected later dismisses.
         binding.codeSpinner.setOnClickListener {
             if (codeArray.isNotEmpty()) {
                 dialog = Dialog(requireContext())
                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                 dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                 dialog.setContentView(R.layout.dialog_list)
                 val recyclerView = dialog.findViewById<RecyclerView>(R.id.list)
                 recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                 val adapter = CountryCodeAdaptor(this, language)
                 adapter.submitList(codeArray)
                 recyclerView.adapter = adapter
                 dialog.setTitle("")
                 dialog.setCancelable(true)
                 dialog.show()
             }
         }
     }

    // Returns the message for the first failing check in a fixed order: name, email, password,
    // password match, gender, phone, terms. An empty string means the form passed. A phone failure
    // counts only when a phone was entered, so an empty phone passes. For example, name "A", a
    // valid email, password "x" and confirm "y" return the passwordtobesame text.
    private fun returnValidationError(): String{
        var errorMessage = ""
        if (viewModel.state.value!!.name.isEmpty()){
            errorMessage = BaseApplication.app?.getLocalStringValue("entername", requireContext()).toString()
        } else if (!ValidityCheckUtil.isEmailValid(viewModel.state.value!!.email)) {
            errorMessage = BaseApplication.app?.getLocalStringValue("validemail", requireContext()).toString()
        } else if (viewModel.state.value!!.password.isEmpty()) {
            errorMessage = BaseApplication.app?.getLocalStringValue("enterpassword", requireContext()).toString()
        } else if (viewModel.state.value!!.password != viewModel.state.value!!.confirmPassword) {
            errorMessage = BaseApplication.app?.getLocalStringValue("passwordtobesame", requireContext()).toString()
        } else if (viewModel.state.value!!.gender.isEmpty()) {
            errorMessage = BaseApplication.app?.getLocalStringValue("choosegender", requireContext()).toString()
        } else if (!ValidityCheckUtil.isPhoneNumberValid(viewModel.state.value!!.phone) && viewModel.state.value!!.phone.isNotEmpty()) {
            errorMessage = BaseApplication.app?.getLocalStringValue("enter_valid_phone", requireContext()).toString()
        } else if (!viewModel.state.value!!.isTermsAndCondosAgreed) {
            errorMessage = BaseApplication.app?.getLocalStringValue("termsandcondition", requireContext()).toString()
        }
        return errorMessage
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released here because the fragment can outlive its view, and holding it
        // would keep the old views alive.
        _binding = null
    }

    // Called by the adapter when a row is picked. It closes the picker and stores the item, so its
    // countryCode is sent with Register. It then shows the code and, when there is a flag URL, the
    // flag.
    override fun onCountryItemSelected(position: Int, item: Country, chosenLanguage: String) {
        dialog.dismiss()
        selectedCountryCodeItem = item
        binding.codeName.text = item.countryCode
        if (item.flagImage.isNotEmpty())
            Picasso.get()
                .load(item.flagImage)
                .into(binding.codeFlag)
    }
}
