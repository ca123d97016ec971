/*
 * Shows the privacy policy page inside a WebView, with the activity toolbar hidden both when the
 * view is created and on every resume. initView switches the progress bar on, enables JavaScript
 * and wide-viewport scaling, and chooses an Arabic or a default page from the session's language.
 * It then installs a client that keeps followed links in the same WebView and whose onPageFinished
 * switches the bar off again. The view binding exists only between onCreateView and onDestroy.
 */
package main.ClicFlyer.presentation.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import main.ClicFlyer.databinding.FragmentPrivacyBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class PrivacyFragment : BaseMainFragment() {


    private var _binding: FragmentPrivacyBinding? = null
    /**
     * Throws if read before onCreateView sets the backing field or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPrivacyBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "","",false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(false, "","",false)
        initView()
    }

    private fun initView(){
        uiCommunicationListener.displayProgressBar(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        // the page is only loaded once a session state is available
        sessionManager.state.value?.let { state ->
            val lang =  state.onBoardingInfo?.languages?.let {
                // The first listed language wins and an empty list falls back to the device
                // locale. A null onBoardingInfo or language list leaves lang null, so the default
                // page loads. The match below is case-sensitive, so an id of "AR" also gets the
                // default page.
                if (!it.isNullOrEmpty())
                    it[0].id
                else
                    DefaultLocaleHelper.getInstance(requireContext()).currentLocale
            }
            if (lang == "ar") {
                binding.webView.loadUrl("https://shopoffers.example/Home/privacy-policy/ar")
            } else {
                binding.webView.loadUrl("https://shopoffers.example/Home/privacy-policy")
            }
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
