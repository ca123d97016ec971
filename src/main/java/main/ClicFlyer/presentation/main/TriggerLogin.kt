package main.ClicFlyer.presentation.main

import kotlinx.coroutines.delay
import main.ClicFlyer.presentation.main.mvi.MainEvents

/**
 * Sign-in entry point: fires the view-model's SetIsLoginClick event then navigates to the
 * auth flow. Debounced 400 ms.
 */
internal suspend fun MainActivity.triggerLogin() {
    delay(400)
    // The login-click flag is set first, before the auth activity opens.
    viewModel.onTriggerEvent(MainEvents.SetIsLoginClick(true))
    navAuthActivity("main - login -")
}
