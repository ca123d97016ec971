/*
 * Runs the forgot-password screen. Each email edit goes to the view model, and a submit checks the
 * email and the network connection before starting the request. Every emission of the view model's
 * state drives the progress bar and the message queue. When the state holds one exact success
 * message with isApiCalled set, the fragment clears the flag and pops back. The binding exists
 * only between onCreateView and onDestroyView.
 */
package main.ClicFlyer.presentation.auth.forgotPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentForgotPwdBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.auth.BaseAuthFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue

class ForgotPwdFragment : BaseAuthFragment(){

    private var _binding :FragmentForgotPwdBinding? = null
    /**
     * This accessor throws if read before onCreateView or after onDestroyView has nulled the
     * backing field.
     */
    private val binding get() = _binding!!

    internal val viewModel: ForgotPwdViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentForgotPwdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setWidgetEvent()
        subscribeObservers()
    }

    private fun setWidgetEvent() {

        MethodsUtils.setLocalizedText(binding.header,"ForgotPassword")
        MethodsUtils.setLocalizedText(binding.tvHeaderText,"forgot_header_text")
        MethodsUtils.setLocalizedText(binding.etEmail,"email",true)
        MethodsUtils.setLocalizedText(binding.submit,"feedback_submit")


        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every change sends the whole current text, so the stored email matches the
                // field. A null Editable becomes the string "null".
                viewModel.onTriggerEvent(ForgotPwdEvents.OnUpdateEmail(s.toString()))
            }
        })

        binding.rlSubmit.setOnClickListener {
            it.disableForSeconds(2){
                // If validation fails, it runs again below to get the message for the toast.
                if (returnValidationError().isEmpty()) {
                    uiCommunicationListener.hideSoftKeyboard()
                    if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                        viewModel.onTriggerEvent(ForgotPwdEvents.ForgotPwd)
                    } else {
                        uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(), 1)
                    }
                }
                else {
                    uiCommunicationListener.showToast(returnValidationError(), 0)
                }
            }
        }

        binding.rlTop.setOnClickListener {
            it.disableForSeconds(2){
                findNavController().navigate(R.id.action_forgotPwdFragment_to_loginFragment)
            }
        }

        // Back presses go to the login screen rather than popping the back stack. The callback is
        // tied to the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(R.id.action_forgotPwdFragment_to_loginFragment)
                }
            }
        )
    }

    private fun subscribeObservers(){
        viewModel.state.observe(viewLifecycleOwner) {
            uiCommunicationListener.displayProgressBar(it.isLoading)
            // The pending message queue is passed to processQueue. When a message is dismissed,
            // the callback asks the view model to drop the head of the queue, and an empty queue
            // sends no event.
            processQueue(
                context = context,
                queue = it.queue,
                object :StateMessageCallback{
                    override fun removeMessageFromStack() {
                        if (it.queue.isNotEmpty()){
                            viewModel.onTriggerEvent(ForgotPwdEvents.OnRemoveHeadFromQueue)
                        }
                    }
                }
            )

            // Success is detected by the exact message text together with isApiCalled. Clearing
            // the flag first keeps a later emission of the same state from popping the back stack
            // a second time.
            if (it.message == "Link has been sent over mail. Please check" && it.isApiCalled){
                viewModel.updateIsApiCalled(false)
                findNavController().popBackStack()
            }
        }
    }

    private fun returnValidationError():String{
        var error: String = ""
        // The email is read from the view model state, which the text watcher keeps in step with
        // the field. state.value must be non-null here. An invalid email returns the localized
        // validemail string, and a valid one returns an empty string.
        if (!ValidityCheckUtil.isEmailValid(viewModel.state.value!!.email)) {
            error = getString(R.string.validemail)
        }
        return error
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
