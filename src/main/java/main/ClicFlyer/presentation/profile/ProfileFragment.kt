/*
 * Runs the profile screen: it fills an edit form from the view model's state, sends update and
 * delete-account events, and drives the one-time-code step of account deletion. `initView` sets
 * localized labels, decides whether the password row shows, wires the click listeners and asks for
 * the profile. `subscribeObservers` then reacts to one-shot flags in the state (profile loaded,
 * update done, delete answered). It clears each flag through the view model before acting on it,
 * so a later emission of the same state does not repeat the work. The fields `date`, `gender` and
 * `oneTimePass` are written by the profile data, the date picker, the radio group and the code
 * boxes, and are read when events are sent.
 */
package main.ClicFlyer.presentation.profile

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.UserProfile
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentProfileBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CountryCodeAdaptor
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils.setLocalizedText
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Implements the adapter's country callback, so a tap in the country-code dialog lands in
 * `onCountryItemSelected`.
 */
class ProfileFragment : BaseMainFragment(),
    CountryCodeAdaptor.CountryCodeInterface {

    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Bound to the main dispatcher and cancelled in `onDestroy`; only the stored-password read
     * uses it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds either the profile's `dOB` as received or an `M/d/yyyy` string built by `setDate`. It
     * is sent as "" when still null.
     */
    private var date: String? = null
    /**
     * Either the profile's value or "male"/"female" from the radio group. It is sent as "" when
     * null.
     */
    private var gender: String? = null

    private var _binding: FragmentProfileBinding? = null

    /**
     * Throws between `onDestroy` (which nulls `_binding`) and the next `onCreateView`.
     */
    private val binding get() = _binding!!
    private var countryList = listOf<Country>()
    /**
     * Assigned only when the code spinner is clicked with a non-empty list.
     * `onCountryItemSelected` dismisses it and depends on that click having happened first.
     */
    private lateinit var dialog: Dialog
    private var languageId: String = "en"
    /**
     * The digits typed into the four code boxes, joined. The "200" delete branch needs it
     * non-empty, and a "409" reply resets it to "".
     */
    private var oneTimePass: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(true,BaseApplication.app?.getLocalStringValue("myprofile", context = requireContext()).toString(),"",showAds = false)
          initView()
        subscribeObservers()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(true,BaseApplication.app?.getLocalStringValue("myprofile", context = requireContext()).toString(),"",showAds = false)
    }

    private fun initView() {
        // Language retrieval
        languageId = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true &&
            !sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id.isNullOrEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        // Save the current language
        DefaultLocaleHelper.getInstance(requireContext()).setCurrentLocale(languageId)

        SessionEvents.SetLocale(true)

        // Set localized texts
        binding.nameEdit.setLocalizedText("profile_name", true)
        binding.emailEdit.setLocalizedText("profile_email", true)
        binding.passwordEdit.setLocalizedText("profile_pwd", true)
        binding.change.setLocalizedText("profile_change")
        binding.gender.text = BaseApplication.app?.getLocalStringValue("gender", context = requireContext())?.uppercase(Locale.ROOT)
        binding.headerDob.text = BaseApplication.app?.getLocalStringValue("DateOfBirth", context = requireContext())?.uppercase(Locale.ROOT)
        binding.etPhoneNumber.setLocalizedText("phone_number", true)
        binding.addressEdit.setLocalizedText("profile_addrss", true)
        binding.update.setLocalizedText("Update")
        binding.tvDelAcc.setLocalizedText("RemoveAccount")
        binding.male.setLocalizedText("Male")
        binding.female.setLocalizedText("Female")

        // Handle visibility based on login type
        if (sessionManager.state.value?.loginType != null && sessionManager.state.value?.loginType == "1") {
            binding.passwordRll.visibility = View.GONE
            binding.viewPwd.visibility = View.GONE
        } else {
            binding.passwordRll.visibility = View.VISIBLE
            binding.viewPwd.visibility = View.VISIBLE
            coroutineScope.launch {
                var pwd = viewModel.appDataStoreManager
                    .readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD")
                // A missing value becomes the text "null" here. It is mapped to "" and then to
                // eight asterisks, so an absent password still shows a mask.
                pwd = pwd.toString()

                if (pwd == "null") pwd = ""
                if (pwd.isEmpty()) pwd = "********"

                withContext(Dispatchers.Main) {
                    binding.passwordEdit.setText(pwd)
                }
            }
        }

        // Fetch user profile
        viewModel.onTriggerEvent(ProfileEvents.GetUserProfile)

        // Set date picker
        binding.dobRl.setOnClickListener {
            // `setDate` receives the picker itself and validates the choice before storing it.
            CustomDialog.showDatePickerDialog(requireContext(), ::setDate)
        }

        // Set gender radio group
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId: Int ->
            when (checkedId) {
                R.id.male -> {
                    gender = "male"
                    binding.male.isChecked = true
                }

                R.id.female -> {
                    gender = "female"
                    binding.female.isChecked = true
                }
            }
        }

        // Handle click of change password button
        binding.change.setOnClickListener {
            findNavController().navigate(R.id.action_profileFragment_to_changePasswordFragment)
        }

        // Update profile when button clicked
        binding.updateProfile.setOnClickListener {
            viewModel.onTriggerEvent(
                ProfileEvents.OnUpdateProfile(
                    name = binding.nameEdit.text.toString(),
                    email = binding.emailEdit.text.toString(),
                    address = binding.addressEdit.text.toString(),
                    dob = date ?: "",
                    gender = gender ?: "",
                    countryCode = viewModel.selectedCountryCodeItem?.countryCode ?: "",
                    phoneNumber = binding.etPhoneNumber.text.toString()
                )
            )
        }

        binding.deleteAccnt.setOnClickListener {
            // The first delete request carries an empty code. A "201" reply then opens the code
            // dialog, whose submit sends the typed code.
            CustomDialog.showDeleteConfirmDialog(requireActivity()) {
                viewModel.onTriggerEvent(
                    ProfileEvents.DeleteAccount(
                        "",
                        binding.emailEdit.text.toString()
                    )
                )
            }
        }
    }

    private fun showProgressDialog() {
    }

    private fun subscribeObservers() {
        // Scoped to the view lifecycle, so no callbacks run after the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)

            processQueue(
                context = context,
                queue = state.queue,
                object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        // Pops the head message only when there is one, so an empty queue sends no
                        // event.
                        if (state.queue.isNotEmpty()) {
                            viewModel.onTriggerEvent(ProfileEvents.OnRemoveHeadFromQueue)
                        }
                    }
                })

            // Each flag is cleared before acting, so a re-emitted state does not refill the form,
            // toast again or log the update twice.
            if (state.isUserProfileApiCalled == true) {
                viewModel.setIsUserProfileApiCalled(false)
                state.profileResponse?.let { it ->
                    setDetails(it)
                }
            }
            if (!state.country.isNullOrEmpty()) {
                // Every emission with countries rebuilds the picker and its click listener from
                // the new list.
                countryList = state.country
                setupCountryCodeSpinner(countryList)
            }
            if (state.isUpdateClicked == true) {
                viewModel.setUpdateValue(false)
                firebaseTrackEvent.saveFirebaseEvent("true", "PROFILE_UPDATE", "")
                // The message is picked by language: "en" shows `message`, "ar" shows
                // `messageLocal`, and any other language shows no toast.
                if (!state.message.isNullOrEmpty() && viewModel.state.value?.selectedLanguage == "en") {
                    Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                }

                if (!state.messageLocal.isNullOrEmpty() && viewModel.state.value?.selectedLanguage == "ar") {
                    Toast.makeText(requireContext(), state.messageLocal, Toast.LENGTH_SHORT).show()
                }
                // Only code "0" is reported to CleverTap as a successful update.
                if (state.code == "0") {
                    cleverTapUtil.cleverTabProfileUpdate(true)
                } else {
                    cleverTapUtil.cleverTabProfileUpdate(false)
                }
            }
            if (state.isDeleteAccountApiCalled == true) {
                viewModel.setIsDeleteAccountApiCalled(false)
                // Delete replies are routed by code. "201" opens the code dialog. "200" logs out
                // only after a code was typed. "410"/"422" show a dialog only when `messageLocale`
                // is present. "409" marks the typed code invalid.
                if (!state.code.isNullOrEmpty()) {
                    if (state.code == "201") {
                        showOtpDialog()
                    } else if (!oneTimePass.isNullOrEmpty() && state.code == "200") {
                        CustomDialog.showDeleteAccountProgress(
                            requireContext(), BaseApplication.app?.getLocalStringValue(
                                "logoutDeleteMsg", context = requireContext()
                            ).toString()
                        )
                        viewModel.handleLogout()
                    } else if (state.code == "410" || state.code == "422") {
                        state.messageLocale?.let {
                            showDialogMessage(
                                state.message,
                                it
                            )
                        }
                    } else if (state.code == "409") {
                        // These calls act on the code dialog's binding held by `CustomDialog`, and
                        // the safe calls skip all of it when that binding is null.
                        CustomDialog.binding?.tvReceive?.let {
                            it.text = BaseApplication.app?.getLocalStringValue(
                                "invalidCode", context = requireContext()
                            ).toString()
                        }
                        CustomDialog.binding?.tvReceive?.setTextColor(Color.parseColor("#CF0000"))
                        // Emptying the boxes fires their watchers, which rebuild `oneTimePass`
                        // from the cleared boxes; the assignment below also sets it to "".
                        CustomDialog.binding?.otp1?.text?.clear()
                        CustomDialog.binding?.otp2?.text?.clear()
                        CustomDialog.binding?.otp3?.text?.clear()
                        CustomDialog.binding?.otp4?.text?.clear()
                        oneTimePass = ""
                    }
                }
            }
        })
    }


    private fun setupCountryCodeSpinner(countryList: List<Country>) {
        // A snapshot captured by the click listener, so the dialog shows the list from the moment
        // this ran.
        val copyList = ArrayList(countryList)
        if (countryList.isNotEmpty()) {
            // Defaults to the first country only when nothing is chosen yet, so a user's pick
            // survives later emissions.
            if (viewModel.selectedCountryCodeItem == null) {
                viewModel.selectedCountryCodeItem = countryList[0]
            }
            binding.codeName.text = viewModel.selectedCountryCodeItem?.countryCode
            if (!viewModel.selectedCountryCodeItem?.flagImage.isNullOrEmpty()) {
                Picasso.get().load(viewModel.selectedCountryCodeItem?.flagImage).into(
                    binding.codeFlag
                )
            }
        }
        binding.codeSpinner.setOnClickListener {
            if (copyList.isNotEmpty()) {
                // custom dialog
                dialog = Dialog(requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.dialog_list)
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.list)
                val countryCodeAdapter = CountryCodeAdaptor(
                    this, languageId
                )
                recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                recyclerView.adapter = countryCodeAdapter
                countryCodeAdapter.submitList(copyList)
                dialog.setTitle("")
                dialog.setCancelable(true)
                dialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        coroutineScope.cancel()
    }

    /**
     * Runs only after a profile response, via the one-shot flag in the observer.
     */
    private fun setDetails(userProfile: UserProfile) {
        binding.addressEdit.setText(userProfile.address)
        binding.nameEdit.setText(userProfile.name)
        binding.emailEdit.setText(userProfile.email)
        date = userProfile.dOB
        gender = userProfile.gender
        // Uses the current `countryList`, which is still empty if the countries have not arrived.
        // In that case only the click listener is set.
        setupCountryCodeSpinner(countryList)

        // A null or zero phone number shows as an empty field, so 0 is never displayed.
        binding.etPhoneNumber.setText(if (userProfile.phoneNumber != null && userProfile.phoneNumber != 0L) userProfile.phoneNumber.toString() else "")
        binding.male.isChecked = userProfile.gender.equals("male", true)
        binding.female.isChecked = userProfile.gender.equals("female", true)
        if (userProfile.dOB.isNullOrEmpty().not()) {
            binding.bodEdit.setText(TimeUtil.formatDate(userProfile.dOB.toString()))
        }

    }

    /**
     * Builds an unpadded month/day/year string: January 5, 2000 (month index 0) gives "1/5/2000".
     */
    private fun setDate(datePicker: DatePicker) {
        // DatePicker months are zero-based
        val dob =
            (datePicker.month + 1).toString() + "/" + datePicker.dayOfMonth.toString() + "/" + datePicker.year.toString()
        // Compares it with today's date in `MM/dd/yyyy` form. Only an accepted date is shown,
        // formatted, and stored raw in `date`.
        val isDateAccepted: Boolean = TimeUtil.isDateComparison(currentDate, dob)

        if (isDateAccepted) {
            binding.bodEdit.setText(TimeUtil.formatDate(dob))
            this@ProfileFragment.date = dob
        } else {
            Toast.makeText(
                requireActivity(), BaseApplication.app?.getLocalStringValue(
                    "kindly_select_correct_date", context = requireContext()
                ), Toast.LENGTH_SHORT
            ).show()

        }


    }

    /**
     * Recomputed on every read using the device's default locale.
     */
    private val currentDate: String
        get() {
            val dateFormat = SimpleDateFormat("MM/dd/yyyy")
            val currentTimeAndDate = Date()
            return dateFormat.format(currentTimeAndDate)
        }

    /**
     * The selection is kept on the view model, which `setupCountryCodeSpinner` reads instead of
     * resetting to the first country.
     */
    override fun onCountryItemSelected(position: Int, item: Country, chosenLanguage: String) {
        dialog.dismiss()
        viewModel.selectedCountryCodeItem = item
        binding.codeName.text = item.countryCode
        if (!item.flagImage.isNullOrEmpty()) {
            Picasso.get().load(item.flagImage).into(
                binding.codeFlag
            )
        }
    }

    private fun showOtpDialog() {
        // Submit rejects codes shorter than four characters with a red message; otherwise it sends
        // the code with the form's email. The timer callback acts only when its text equals the
        // resend label: it restores the grey prompt and asks for a new code with an empty one.
        CustomDialog.showOtpDialog(requireActivity(), onSubmit = { receiveTextView ->
            viewModel.updateCode("")
            if (oneTimePass.equals("", true) || oneTimePass!!.length < 4) {
                receiveTextView.text = BaseApplication.app?.getLocalStringValue(
                    "invalidCode", context = requireContext()
                ).toString()
                receiveTextView.setTextColor(Color.parseColor("#CF0000"))
            } else {
                viewModel.deleteAccount(
                    oneTimePass.toString(), binding.emailEdit.text.toString()
                )
            }
        }, onTimerClick = { textView, receiveTV ->
            viewModel.updateCode("")
            if (textView.text.toString().equals(resources.getString(R.string.resend_text), true)) {
                receiveTV.text = BaseApplication.app?.getLocalStringValue(
                    "receive_text", context = requireContext()
                )
                receiveTV.setTextColor(Color.parseColor("#757575"))
                viewModel.deleteAccount("", binding.emailEdit.text.toString())
            }
        })
        // Attached after the dialog is shown, so `CustomDialog.binding` refers to this dialog's
        // boxes.
        otpTextChangeListener()
    }

    private fun showDialogMessage(message: String?, messageLocale: String?) {
        // Arabic shows `messageLocale`; every other language shows `message`.
        if (viewModel.state.value?.selectedLanguage == "ar") {
            CustomDialog.showOkDialog(
                requireActivity(), messageLocale
            )
        } else {
            CustomDialog.showOkDialog(requireActivity(), message)
        }
    }

    private fun otpTextChangeListener() {
        val editTextList = listOf(
            CustomDialog.binding?.otp1,
            CustomDialog.binding?.otp2,
            CustomDialog.binding?.otp3,
            CustomDialog.binding?.otp4
        )
        // The index ties each watcher to its box, so focus can move to the next one.
        editTextList.forEachIndexed { index, editText ->
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                    // This method is called to notify you that, within s, the count characters
                    // beginning at start are about to be replaced by new text with length after.
                    // It is an error to attempt to make changes to s from this callback.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The code is rebuilt from the four boxes on every change, so typing 1, 2,
                    // 3, 4 across the boxes builds "1234" and a corrected box replaces its digit.
                    oneTimePass = editTextList.joinToString("") { it?.text?.toString() ?: "" }
                    // One character in a box moves focus forward, and the fourth box keeps focus.
                    if (s != null && s.length == 1) {
                        if (index < editTextList.lastIndex) {
                            editTextList[index + 1]?.requestFocus()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

}
