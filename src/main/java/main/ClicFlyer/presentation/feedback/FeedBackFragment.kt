/*
 * Runs the feedback screen: it collects an email, a feedback text and a category chosen from a
 * spinner, and sends each edit to FeedBackViewModel as an event. Submitting sends a data-less
 * OnSubmit event, so the view model must already hold all three values from those earlier events.
 * Observed state drives the progress bar and the message queue. When the state reports a finished
 * call, the form is cleared and a toast shows either the English or the localized message,
 * depending on the language chosen in onViewCreated.
 */
package main.ClicFlyer.presentation.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.fragment.app.viewModels

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentFeedbackBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class FeedBackFragment : BaseMainFragment(){
    private var _binding: FragmentFeedbackBinding? = null
    private var feedbackTitles : Array<String>? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: FragmentFeedbackBinding
        get() = _binding!!

    internal val viewModel: FeedBackViewModel by viewModels()
    /**
     * Compared against "en" in stateChange to choose between message and messageLocal.
     */
    private var languageId = "en"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFeedbackBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity)
            .showHideToolbar(
                true,
                getString(R.string.feedback),
                "",
                false
            )

        // First onboarding language, otherwise the device's current locale
        languageId =
            sessionManager.state.value?.onBoardingInfo?.let {
                // With onboarding info whose language list is null or empty, the device locale is
                // used; otherwise the first language's id is used. If that id is null, let yields
                // null and the elvis falls back to the device locale too.
                if (sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) {
                    DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
                } else {
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                }
            } ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        initView()
        subscribeObservers()
        setSpinner()
    }

    /**
     * Applies the toolbar settings again, so returning to this fragment restores its title.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity)
            .showHideToolbar(
                true,
                getString(R.string.feedback),
                "",
                false
            )
    }

    private fun initView() = binding.apply {
        MethodsUtils.setLocalizedText(binding.howCanTextView,"how_can_we_improve")
        MethodsUtils.setLocalizedText(binding.feedbackText,"feedback_hint",true)
        MethodsUtils.setLocalizedText(binding.etEmail,"email",true)
        MethodsUtils.setLocalizedText(binding.submit,"feedback_submit")
        // The watcher is attached after this setText, so prefilling fires no event; the next line
        // pushes the same email to the view model explicitly, or "" when there is no account
        // email.
        etEmail.setText(sessionManager.state.value?.account?.email)
        viewModel.onTriggerEvent(FeedBackEvents.OnUpdateEmail(sessionManager.state.value?.account?.email?.toString() ?: ""))
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Each edit sends the whole current text, so the view model always holds the latest
            // value rather than a diff.
            override fun afterTextChanged(s: Editable) {
                viewModel.onTriggerEvent(FeedBackEvents.OnUpdateEmail(etEmail.text.toString()))
            }
        })
        feedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                viewModel.onTriggerEvent(FeedBackEvents.OnUpdateFeedBack(feedbackText.text.toString()))
            }
        })

        // The submit event is sent inside disableForSeconds(seconds = 2) and carries no fields of
        // its own.
        binding.submit.setOnClickListener {
            it.disableForSeconds(seconds = 2){
            viewModel.onTriggerEvent(FeedBackEvents.OnSubmit)
            }

        }
    }
    private fun subscribeObservers() {
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and stateChange does not
        // touch a nulled binding.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            stateChange(state)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setSpinner() {
        feedbackTitles = resources.getStringArray(R.array.feedbackarray)
        val adapter = ArrayAdapter(
            requireActivity(),
            R.layout.spinner_item,feedbackTitles!!
        )

        binding.spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
               // Sends the selected item's text, not its position.
               viewModel.onTriggerEvent(FeedBackEvents.OnUpdateSpinnerSelection(binding.spinner.selectedItem.toString()))
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The listener is set before the adapter, so the first entry, which Android selects on
        // layout, also reaches the view model as the starting category.
        binding.spinner.adapter = adapter
    }
    private fun stateChange(feedBackState: FeedBackState) {
        feedBackState.let {viewState->
            viewModel.state.value?.let{
                // Progress bar visibility follows isLoading on every state emission.
                uiCommunicationListener.displayProgressBar(it.isLoading)
            }
            processQueue(
                context = context,
                queue = viewState.queue,
                stateMessageCallback = object: StateMessageCallback {
                    override fun removeMessageFromStack() {
                        // Removal is requested only while the queue still has an item, so an empty
                        // queue triggers no event.
                        if (!viewState.queue.isEmpty()){
                            viewModel.onTriggerEvent(FeedBackEvents.OnRemoveHeadFromQueue)
                        }
                    }
                }
            )
            if(viewState.isApiCalled==true){
                // The flag is reset before acting, so a later re-delivery of the same state does
                // not clear the form or show the toast a second time.
                viewModel.updateIsApiCalled(false)
                // For example, languageId "en" shows message, and any other id, such as one taken
                // from onboarding, shows messageLocal.
                val message = if(languageId == "en") viewState.message else viewState.messageLocal
                // Clearing the text fires the feedback watcher, so the view model receives an
                // empty feedback. Resetting the spinner to position 0 restores the first category.
                // The email field is left as it is.
                binding.feedbackText.text.clear()
                binding.spinner.setSelection(0)
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
