/*
 * Drives the sign-in screen. It inflates the layout and forwards every edit and checkbox change to
 * LoginViewModel as LoginEvents, then sends a Login, SkipLogin or SocialLogin event when the user
 * acts. Social sign-in has two paths: Facebook SDK results come back through the FacebookListener
 * methods, and Google sign-in goes through Credential Manager, whose ID token is decoded here to
 * read its subject. The state LiveData is observed to drain the message queue and, once, to
 * prefill remembered credentials. The binding and loginScope are usable from onCreateView until
 * onDestroyView, which clears and cancels them.
 */
package main.ClicFlyer.presentation.auth.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.LoginFragmentBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.auth.BaseAuthFragment
import main.ClicFlyer.presentation.auth.EmailInputActivity
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.FacebookHelper
import main.ClicFlyer.presentation.util.FacebookHelper.FbUser
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StringUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import org.json.JSONObject

@AndroidEntryPoint(BaseAuthFragment::class)
class LoginFragment : Hilt_LoginFragment(), FacebookListener {

    /**
     * Runs the Google sign-in and the data-store read on the main thread. It is cancelled in
     * onDestroyView, so work still pending there stops with the view.
     */
    private val loginScope = CoroutineScope(Dispatchers.Main)

    /**
     * Created in initView and passed both to LoginManager and to FacebookHelper.facebookSignIn, so
     * both calls share one callback manager.
     */
    lateinit var fbCallbackManager:CallbackManager

    private var _binding: LoginFragmentBinding? = null

    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding!!

    internal val viewModel: LoginViewModel by viewModels()


    /**
     * Set in onFbLoginSuccess so the getEmailLauncher callback can pair the Facebook id and name
     * with the e-mail typed in EmailInputActivity. If it is null there, empty strings are sent
     * instead.
     */
    var fbUserData: FbUser? = null

    // Asks for an e-mail when the Facebook account did not provide one
    private val getEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result?.resultCode == Activity.RESULT_OK) {
            // Missing result data or a missing extra yields an empty e-mail, which is still sent
            // with the social login.
            val userEmail = result.data?.getStringExtra("email") ?: ""
            // user logged up successfully on facebook website

            // Firebase Event
            firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_LOGIN_FB_SUCCESS", "")
            //CleverTap Event
            cleverTapUtil.cleverTabUserLoginProfileUpdateEvent(loginMode = "FACEBOOK")

            // Ends the SDK session once the profile is in hand. The event below carries only the
            // id, name and e-mail strings.
            LoginManager.getInstance().logOut()
            viewModel.onTriggerEvent(LoginEvents.SocialLogin("facebook", fbUserData?.userID ?: "", fbUserData?.name ?: "", userEmail))
        } else {
            // Any result other than RESULT_OK, including backing out of EmailInputActivity, counts
            // as a cancelled login and hides the spinner started by the Facebook button.
            uiCommunicationListener.displayProgressBar(false)
            uiCommunicationListener.showToast("Facebook login canceled...", 1)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflates with the fragment's own layoutInflater and without attaching to container; the
        // fragment framework adds the returned root itself.
        _binding = LoginFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so fbCallbackManager and the localized labels exist before listeners
        // and observers start. A prefill in subscribeObservers calls setText, which fires the
        // watchers added by setWidgetEvent.
        initView()
        setWidgetEvent()
        subscribeObservers()
        sendDataToBetterStack(message = "screen_name -> Login screen")
    }

    private fun setWidgetEvent() {
        binding.email.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Every edit pushes the whole current text, so the view model's email mirrors the
                // field; returnValidationError reads that state, not the view.
                viewModel.onTriggerEvent(LoginEvents.OnUpdateEmail(p0.toString()))
            }
        })
        binding.password.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.onTriggerEvent(LoginEvents.OnUpdatePassword(p0.toString()))
            }
        })
        // The flag is kept in view-model state, and returnValidationError requires it before a
        // login is allowed.
        binding.termsandconCheck.setOnCheckedChangeListener { p0, isChecked ->
            viewModel.onTriggerEvent(LoginEvents.OnTermsAndCondosAgreed(isChecked))
        }
        binding.rememberCheck.setOnCheckedChangeListener { p0, isChecked ->
            viewModel.onTriggerEvent(LoginEvents.OnRememberPassword(isChecked))
        }
        binding.loginRl.setOnClickListener {
            // disableForSeconds(2) blocks repeat taps. On a validation failure, the message is
            // shown as a toast instead of logging in.
            it.disableForSeconds(2){
                // An empty string means all checks passed: valid e-mail, non-empty password and
                // terms accepted.
                if (returnValidationError().isEmpty()) {

                    // Firebase Event user login started
                    firebaseTrackEvent.saveFirebaseEvent("0", "USER_LOGIN", "")

                    uiCommunicationListener.hideSoftKeyboard()
                    // Login carries no arguments; the e-mail and password are already in
                    // view-model state from the text watchers.
                    viewModel.onTriggerEvent(LoginEvents.Login)
                } else
                    uiCommunicationListener.showToast(returnValidationError(), 0)
            }
        }
        binding.skipLayout.setOnClickListener {
            it.disableForSeconds(2){
                // Firebase Event
                firebaseTrackEvent.saveFirebaseEvent("1", "SKIP_LOGIN", "")
                //CleverTap Event
                cleverTapUtil.cleverTabSkipLogin(screenName = "LOGIN_PAGE")

                // The skip event is sent before leaving. The cast requires this fragment to be
                // hosted by AuthActivity, or it throws ClassCastException.
                viewModel.onTriggerEvent(LoginEvents.SkipLogin)
                (requireActivity() as AuthActivity).navMainActivity()
            }
        }

        binding.createAccText.setOnClickListener {
            it.disableForSeconds(2){
                // Firebase Event
                firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_REGISTER_CLICK", "")
                findNavController().navigate(R.id.action_loginFragment_to_registrationFragment)
            }
        }

        binding.forgotText.setOnClickListener {
            it.disableForSeconds(2){
                // Firebase Event
                firebaseTrackEvent.saveFirebaseEvent("0", "FORGOT_PASSWORD", "")
                val action = R.id.action_loginFragment_to_forgotPwdFragment
                // Navigates only if the current destination still has this action, because
                // navigating with an unknown action throws IllegalArgumentException.
                if (findNavController().currentDestination?.getAction(action) != null)
                    findNavController().navigate(R.id.action_loginFragment_to_forgotPwdFragment)
            }
        }

        binding.google.setOnClickListener {
                it.disableForSeconds(2){
                    // Firebase Event
                    firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_LOGIN_GMAIL", "")
                    if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                        // googleSignIn hides this spinner when the credential is cancelled or
                        // rejected. On success it stays up while the view model handles the login.
                        uiCommunicationListener.displayProgressBar(isLoading = true)
                        // googleSignIn suspends while the system account picker is open, so it has
                        // to run in a coroutine.
                        loginScope.launch {
                            googleSignIn()
                        }
                    }else{
                        uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck",requireContext()).toString(), 1)
                    }
                }
        }
        binding.faceBook.setOnClickListener {
            it.disableForSeconds(2){
                // Firebase Event
                firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_LOGIN_FB", "")
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    uiCommunicationListener.displayProgressBar(isLoading = true)
                    // Starts the SDK login, then hands the same callback manager and this
                    // fragment, as FacebookListener, to FacebookHelper.facebookSignIn. Results are
                    // handled in onFbLoginSuccess and onFbError below.
                    loginWithFacebook()
                    FacebookHelper.facebookSignIn(fbCallbackManager, this)
                } else {
                    uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck",requireContext()).toString(), 1)
                }
            }
        }
        binding.loginBack.setOnClickListener {
            it.disableForSeconds(2){
                (requireActivity() as AuthActivity).navMainActivity()
            }
        }
    }

    /**
     * Checks run in a fixed order and return the localized message of the first failure only. For
     * example, a valid e-mail with an empty password and unchecked terms returns just the
     * "enterpassword" text. It returns an empty string when all checks pass, and it assumes
     * state.value is non-null.
     */
    private fun returnValidationError(): String {
        if (!ValidityCheckUtil.isEmailValid(viewModel.state.value!!.email)){
            return BaseApplication.app?.getLocalStringValue("validemail",requireContext()).toString()
        } else if (viewModel.state.value!!.password.isEmpty()) {
            return BaseApplication.app?.getLocalStringValue("enterpassword",requireContext()).toString()
        } else if (!viewModel.state.value!!.isTermsAndCondosAgreed) {
            return BaseApplication.app?.getLocalStringValue("termsandcondition",requireContext()).toString()
        }
        return ""
    }

    private fun initView() {
        // A new manager per view, used by the Facebook click handler.
        fbCallbackManager = CallbackManager.Factory.create()
        binding.termsandconCheck.text = StringUtil.setStringOnTermsCondition(requireContext())
        // Lets link spans in the terms label respond to taps; the transparent highlight keeps the
        // tapped text from being tinted.
        binding.termsandconCheck.setMovementMethod(LinkMovementMethod.getInstance())
        binding.termsandconCheck.setHighlightColor(Color.TRANSPARENT)
        MethodsUtils.setLocalizedText(binding.email,"email",true)
        MethodsUtils.setLocalizedText(binding.password,"password",true)
        MethodsUtils.setLocalizedText(binding.rememberCheck,"RememberPassword")
        MethodsUtils.setLocalizedText(binding.loginButton,"sign_in_text")
        MethodsUtils.setLocalizedText(binding.createAccText,"CreateAccount")
        MethodsUtils.setLocalizedText(binding.forgotText,"ForgotPassword")
        MethodsUtils.setLocalizedText(binding.loginWith,"or_login_with")
        MethodsUtils.setLocalizedText(binding.faceBook,"facebook")
        MethodsUtils.setLocalizedText(binding.google,"google")
        MethodsUtils.setLocalizedText(binding.skipLogin,"skip_log_in")
    }
    private fun loginWithFacebook() {
        // Requests public_profile and email. The account may still lack an e-mail, which
        // onFbLoginSuccess handles.
        LoginManager.getInstance()
            .logInWithReadPermissions(requireActivity(), fbCallbackManager, listOf("public_profile", "email"))
    }

    /**
     * Makes the remembered-credential prefill happen once per fragment instance. Without it, every
     * state emission would rewrite both fields and send the update events again.
     */
    var isRememberPasswordShown=false

    private fun subscribeObservers() {
        // Each emission hands the message queue to processQueue. removeMessageFromStack asks the
        // view model to drop the head of that queue.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            processQueue(
                    context = context,
                    queue = state.queue,
                    stateMessageCallback = object : StateMessageCallback {
                        override fun removeMessageFromStack() {
                            // Checks the queue of the state captured by this emission, so no
                            // removal is requested when it is already empty.
                            if (!state.queue.isEmpty()) // to be sure if queue is empty or not
                                viewModel.onTriggerEvent(LoginEvents.OnRemoveHeadFromQueue)
                        }
                    }
            )
            if (state.isRememberPassword && !isRememberPasswordShown) {
                isRememberPasswordShown = true
                // setText triggers the text watchers, so the view model gets the same values back
                // as update events.
                binding.email.setText(state.email)
                binding.password.setText(state.password)
                binding.rememberCheck.isChecked = true
            }
        }
        // A null or empty stored value leaves both views as laid out. The string "true" hides skip
        // and shows back; any other text does the reverse.
        loginScope.launch {
            val isSkipButtonShownString =
                    appDataStoreManager.readValue("IS_SKIP_BUTTON_SHOWN")
            if (!isSkipButtonShownString.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    // toBoolean is true only for "true", ignoring case, so a value such as "1"
                    // counts as false.
                    if (isSkipButtonShownString.toBoolean()) {
                        binding.skipLayout.visibility = View.GONE
                        binding.loginBack.visibility = View.VISIBLE
                    } else {
                        binding.skipLayout.visibility = View.VISIBLE
                        binding.loginBack.visibility = View.GONE
                    }
                }
            }
        }
        // Sends IsSkipButtonShown(true) right after the read above is launched, without waiting
        // for it to finish.
        sessionManager.onTriggerEvent(SessionEvents.IsSkipButtonShown(true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared before the scope is cancelled. Both run on the main thread, so no
        // coroutine on loginScope can resume between the two steps.
        _binding = null
        loginScope.cancel()
    }


    /**
     * On the e-mail-less path, the profile is kept and login finishes in getEmailLauncher.
     * Otherwise it logs out of the SDK and sends SocialLogin with provider "facebook" directly.
     * The userID, name and email fields must be non-null here, or the non-null assertions throw.
     */
    override fun onFbLoginSuccess(fbUserDetails: FbUser) {
       // user logged up successfully on facebook website
        fbUserData = fbUserDetails
        // Firebase Event
        firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_LOGIN_FB_SUCCESS", "")
        //CleverTap Event
        cleverTapUtil.cleverTabUserLoginProfileUpdateEvent(loginMode = "FACEBOOK")
        // An empty string means the account gave no e-mail, so EmailInputActivity asks the user
        // for one.
        if(fbUserDetails.email!!.length==0){
            val intent = Intent(requireContext(), EmailInputActivity::class.java)
            getEmailLauncher.launch(intent)
        }
        else {
            LoginManager.getInstance().logOut()
            viewModel.onTriggerEvent(LoginEvents.SocialLogin("facebook",
                fbUserDetails.userID!!, fbUserDetails.name!!,fbUserDetails.email!!))
        }
    }

    /**
     * Hides the spinner shown by the Facebook button and shows the message passed in as a toast.
     */
    override fun onFbError(message: String) {
        uiCommunicationListener.displayProgressBar(isLoading = false)
        uiCommunicationListener.showToast(message, 1)

    }

    /**
     * Builds a Sign in with Google request from the web client id and a fresh nonce, then waits
     * for the user's choice. Only a CustomCredential of the Google ID token type is accepted. The
     * token body is decoded here to read the "sub" claim, which becomes the social id, along with
     * the display name and the credential's id. Every rejection hides the spinner, but only a
     * GetCredentialException, such as a dismissed picker, also shows a toast.
     */
    internal suspend fun googleSignIn() {
        try {
            // A new nonce is generated for each request and bound into the returned ID token.
            val googleIdOption = GetSignInWithGoogleOption.Builder(getString(R.string.web_client_id))
                    .setNonce(AppUtil.generateNonce())
                    .build()

            val request = GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()

            val credentialManager = CredentialManager.create(requireContext())
            // Suspends until an account is chosen or the call fails; a failure throws
            // GetCredentialException, which the outer catch handles.
            val result = credentialManager.getCredential(requireContext(), request)
            val credential = result.credential

            if(credential is CustomCredential) {
                if(credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)

                        val tokenJwt =googleIdTokenCredential.idToken

                        // A JWT has the form header.payload.signature, so index 1 is the payload.
                        val split =tokenJwt.split(".")
                        // JWT body is base64url without padding
                        val base64EncodedBody = split[1].replace('-', '+').replace('_', '/')
                        // Base64 input length must be a multiple of 4. A 22-character body gives 4
                        // - 2 = 2, so "==" is appended. A length already divisible by 4 gives 4,
                        // which falls outside 1..3, so nothing is added.
                        val padding = 4 - base64EncodedBody.length % 4
                        val body = String(
                            Base64.decode(
                                if (padding in 1..3) base64EncodedBody + "=".repeat(padding) else base64EncodedBody,
                                Base64.DEFAULT
                            ),
                            Charsets.UTF_8
                        )

                        val json = JSONObject(body)
                        // get throws JSONException if "sub" is absent; the generic catch below
                        // turns that into a hidden spinner with no message.
                        val sub = json.get("sub").toString()
                        // Firebase Event
                        firebaseTrackEvent.saveFirebaseEvent("0", "SOCIAL_LOGIN_GMAIL_SUCCESS", "")
                        //CleverTap Event
                        cleverTapUtil.cleverTabUserLoginProfileUpdateEvent(loginMode = "GMAIL")
                        // Sends "googleplus" as the provider, the subject as the id, and an empty
                        // name when the display name is null.
                        viewModel.onTriggerEvent(LoginEvents.SocialLogin("googleplus", sub,
                            googleIdTokenCredential.displayName.orEmpty(), googleIdTokenCredential.id))


                    } catch (e: GoogleIdTokenParsingException) {
                        // An unparsable credential ends the attempt silently: the spinner is
                        // hidden and no toast is shown.
                        uiCommunicationListener.displayProgressBar(isLoading = false)

                    }
                    catch (e: Exception) {
                        uiCommunicationListener.displayProgressBar(isLoading = false)
                    }
                } else {
                    // A custom credential of any other type is ignored apart from hiding the
                    // spinner.
                    uiCommunicationListener.displayProgressBar(isLoading = false)
                }
            } else {
                uiCommunicationListener.displayProgressBar(isLoading = false)
            }

        }
        catch (e:GetCredentialException){
            // This covers user cancellation and other credential retrieval failures alike, all
            // reported with the same cancel message.
            uiCommunicationListener.displayProgressBar(isLoading = false)
            uiCommunicationListener.showToast("Google login canceled...", 1)
        }
    }

}
