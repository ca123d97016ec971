/*
 * Shows the terms of service page inside a WebView, hiding the activity toolbar when the view is
 * created and again on each resume. initView turns the progress bar on, configures the WebView and
 * loads an Arabic or a default page depending on the language. It also sets a client that keeps
 * followed links in the same WebView and turns the bar off when a page finishes. The binding is
 * valid only from onCreateView until onDestroy.
 */
package main.ClicFlyer.presentation.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import main.ClicFlyer.databinding.FragmentTermConditionBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class TermConditionFragment : BaseMainFragment() {


    private var _binding: FragmentTermConditionBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTermConditionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(false, "","",false)

        initView()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "","",false)
    }

    private fun initView(){
        uiCommunicationListener.displayProgressBar(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        // falls back to the device locale when no onboarding language is known
        val lang =  sessionManager.state.value?.onBoardingInfo?.languages?.let {
            // A break anywhere in the chain, an empty list, or a null first entry or id all
            // resolve to null, which the elvis below replaces with the device locale. For example,
            // with no onboarding info and a locale of "ar", the Arabic page still loads.
            if (!it.isNullOrEmpty())
                it[0]?.id
            else
                null
        } ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        // Ignores case, so "AR" matches too.
        if (lang.equals("ar",true)) {
            binding.webView.loadUrl("https://shopoffers.example/Home/terms-of-service/ar")
        } else {
            binding.webView.loadUrl("https://shopoffers.example/Home/terms-of-service")
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                uiCommunicationListener.displayProgressBar(false)

            }

            override fun onLoadResource(view: WebView, url: String) {

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}
