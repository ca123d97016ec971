package main.ClicFlyer.presentation.auth.onboarding

import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.ValidityCheckUtil

internal fun OnBoardingFragment.handleStoredOnBoardingInfo(onBoardingInfoJson: String?) {
    // No stored onboarding info starts the old-user lookup, but only when the internet is
    // available. Otherwise a toast is shown.
    if (onBoardingInfoJson.isNullOrEmpty()) {
        if (ValidityCheckUtil.isInternetAvailable(requireContext())){
            handleOldUserInfo()
        }else{
            uiCommunicationListener.showToast(
                BaseApplication.app?.getLocalStringValue(
                    "internetCheck",
                    requireContext()).toString(),
                1
            )
        }
    } else {
        getApiData()
    }

}
