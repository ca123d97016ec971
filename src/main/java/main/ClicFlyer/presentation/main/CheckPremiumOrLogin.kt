package main.ClicFlyer.presentation.main

import androidx.navigation.findNavController
import kotlinx.coroutines.delay
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.mvi.MainEvents
import main.ClicFlyer.presentation.util.CustomDialog

/**
 * Premium-tile entry point: if the user is signed in, open the premium screen;
 * otherwise show the autoLoginDialog, whose action opens the login flow. Debounced 400 ms.
 */
internal suspend fun MainActivity.checkPremiumOrLogin() {
    delay(400)
    // Signed in means a non-null userId above zero; a null id or one of 0 or less takes the login
    // branch.
    if(sessionManager.state.value?.account?.userId!=null && sessionManager.state.value?.account?.userId!! > 0){
        try{
            // Any exception from navigation is caught, so the tap then has no effect.
            findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_premiumFragment)
        }catch (e :java.lang.Exception){
        }
    }else{
        // The login-click flag is set before the dialog is shown.
        viewModel.onTriggerEvent(MainEvents.SetIsLoginClick(true))
        CustomDialog.autoLoginDialog(
            {
                navAuthActivity("main - login -")
            },
            this,
            getString(R.string.app_name),
            BaseApplication.app?.getLocalStringValue(
                "premium_login_str", this)
                .toString(),
            firebaseTrackEvent)
    }
}
