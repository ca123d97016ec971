/*
 * Text watchers on the two password fields push every edit into ChangePasswordViewModel, and the
 * update button sends both field values in one OnSubmit event. Everything shown comes from the
 * view model's state LiveData. Each state emission toggles the progress bar and hands the message
 * queue to processQueue, whose dismiss callback removes the head. Once a reply language is present
 * and loading has ended, the reply is toasted and the screen pops back. The binding exists only
 * between onCreateView and onDestroyView.
 */
package main.ClicFlyer.presentation.changePassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.ChangePasswordBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue

/**
 * Reached from the profile screen: takes the new password twice and sends it through
 * ChangePasswordViewModel, then shows the server's answer and goes back.
 */
class ChangePasswordFragment : BaseMainFragment() {

    private var _binding: ChangePasswordBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Only the listeners and the
     * observer set up in onViewCreated read it, and both are tied to the view.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment by viewModels(), so it outlives a recreation of the view but is
     * cleared when the fragment itself is destroyed.
     */
    internal val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ChangePasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout carries its own header
        (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
        initView()
        subscribeObservers()
    }

    private fun initView() {
        MethodsUtils.setLocalizedText(binding.pwdEdit, "password", true)
        MethodsUtils.setLocalizedText(binding.cPwdEdit, "c_password", true)
        MethodsUtils.setLocalizedText(binding.updateText, "Update")

        // Each finished edit sends the whole field text, so the view model always holds the latest
        // value of both fields.
        binding.pwdEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(ChangePasswordEvents.Password(s.toString()))
            }
        })
        binding.cPwdEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.onTriggerEvent(ChangePasswordEvents.ConfirmPassword(s.toString()))
            }
        })

        // disableForSeconds(2) keeps a quick second tap from sending a second submit. The submit
        // reads the fields directly rather than relying on the values the watchers pushed.
        binding.updatePassword.setOnClickListener {
            it.disableForSeconds(2) {
                uiCommunicationListener.hideSoftKeyboard()
                viewModel.onTriggerEvent(
                    ChangePasswordEvents.OnSubmit(
                        binding.pwdEdit.text.toString(),
                        binding.cPwdEdit.text.toString()
                    )
                )
            }
        }
    }

    private fun subscribeObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not read after onDestroyView.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            processQueue(
                context = context,
                queue = state.queue,
                object : StateMessageCallback {
                    // Runs when a shown message is dismissed. The server_error check compares
                    // message text, so it matches only when the server text equals the app's
                    // string exactly.
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            // As on the premium screen, a server_error message ends the session.
                            if (state.queue.element().response.message == getString(R.string.server_error)) {
                                viewModel.onTriggerEvent(ChangePasswordEvents.OnLogout)
                            } else {
                                viewModel.onTriggerEvent(ChangePasswordEvents.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                })

            // language is set only with the server's answer
            if (state.language.isNotEmpty() && !state.isLoading
                && findNavController().currentDestination?.id == R.id.changePasswordFragment) {
                // Any language other than "en" shows the local message; for example, "ar" uses
                // messageLocal. The destination check keeps a repeated emission from popping the
                // back stack again once this screen has left it.
                val message = if (state.language == "en") state.message else state.messageLocal
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held while the fragment itself stays on
        // the back stack.
        _binding = null
    }
}
