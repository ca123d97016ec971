/*
 * Shows a web page inside a WebView for the URL passed as the webUrl navigation argument. initView
 * shows the progress bar, configures the WebView and loads the URL. It then installs a client that
 * keeps every link inside the view and, when a page finishes, fills in the title and URL labels
 * and hides the progress bar. The back button walks the WebView history first and leaves the
 * screen only when no history remains.
 */
package main.ClicFlyer.presentation.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.databinding.FragmentBuyOnlineBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.disableForSeconds

class BuyOnlineFragment : BaseMainFragment() {

    private var _binding: FragmentBuyOnlineBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBuyOnlineBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(
            false,
            getString(R.string.AboutUs),
            "",
            false
        )

        initView()
    }

    private fun initView() {

        // Stays visible until onPageFinished turns it off.
        uiCommunicationListener.displayProgressBar(true)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.saveFormData = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.allowFileAccessFromFileURLs = false
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.settings.setSupportZoom(true)
        binding.webView.isClickable = true

        // arguments!! throws if the fragment was opened without an argument bundle; fromBundle
        // reads webUrl from that bundle.
        val args = BuyOnlineFragmentArgs.fromBundle(arguments!!)
        val webUrl = args.webUrl

        binding.webView.loadUrl(webUrl)

        binding.webView.webViewClient = object : WebViewClient() {

            // Loading the URL in this same view and returning true keeps link clicks in the
            // WebView instead of handing them to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // The title label keeps its previous text when the page has no title, while
                    // the URL label always updates.
                    if (view.title != null) binding.pageTitle.text = view.title
                    binding.pageUrl.text = url

                    uiCommunicationListener.displayProgressBar(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onLoadResource(view: WebView, url: String) {
            }
        }

        binding.back.setOnClickListener { view ->
            view.disableForSeconds(3) {
                // For example, after following two links the first two presses step back through
                // the pages, and the third press pops this fragment.
                if (binding.webView.canGoBack())
                    binding.webView.goBack()
                else
                    findNavController().popBackStack()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, getString(R.string.AboutUs), "", false)
    }

}
