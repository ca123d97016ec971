package main.ClicFlyer.presentation.main.fragments

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.databinding.FragmentAboutUsBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds

class AboutUsFragment : BaseMainFragment() {

    private var _binding: FragmentAboutUsBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroy; reading it outside
     * that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAboutUsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).showHideToolbar(
            isShown = true,
            title = getString(R.string.about_us),
            callingClass = "",
            showAds = false
        )
        initView()
    }

    /**
     * Re-applies the toolbar on every resume, not only when the view is first created, so the
     * title and hidden ads hold whenever this screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(
            isShown = true,
            title = getString(R.string.about_us),
            callingClass = "",
            showAds = false
        )
    }

    private fun initView() {

        // Looks up the running app's own package; on NameNotFoundException pInfo is null and the
        // label keeps the 1.0 fallback.
        val pInfo: PackageInfo? = try {
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        var version: String? = "1.0"
        if (pInfo != null) {
            version = pInfo.versionName
        }

        // Localized prefix plus version, e.g. a prefix of Version and a versionName of 2.3 give
        // "Version 2.3"; the string template prints any null part as the text null.
        binding.versionText.text =
            "${BaseApplication.app?.getLocalStringValue("versionvalue", requireContext())} $version"
        MethodsUtils.setLocalizedText(binding.termText, "termcondition")
        MethodsUtils.setLocalizedText(binding.privacyText, "privacyPolicy")
        MethodsUtils.setLocalizedText(binding.producedBy, "producedby")

        binding.copyWrite.text = String.format(
            BaseApplication.app?.getLocalStringValue("copyrite_placeholder", requireContext()).toString(),
            BaseApplication.app?.getLocalStringValue("copyright", requireContext()).toString(),
            BaseApplication.app?.getLocalStringValue("by", requireContext()).toString()
        )

        binding.privacyText.setOnClickListener { view ->
            view.disableForSeconds(2) {
                // Only this link checks that the current destination owns the action before
                // navigating; the other two call navigate directly.
                val actionId = R.id.action_aboutUsFragment_to_privacyFragment
                // Navigate only when the current destination defines this action
                if (actionId != -1 && findNavController().currentDestination?.getAction(actionId) != null
                ) {
                    findNavController().navigate(actionId)
                }
            }
        }
        binding.termText.setOnClickListener { view ->
            view.disableForSeconds(2) {
                findNavController().navigate(R.id.action_aboutUsFragment_to_termConditionFragment)
            }
        }
        binding.websiteLink.setOnClickListener { view ->
            view.disableForSeconds(2) {
                findNavController().navigate(
                    R.id.action_aboutUsFragment_to_buyOnlineFragment,
                    bundleOf("webUrl" to "https://www.shop-site.example")
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}
