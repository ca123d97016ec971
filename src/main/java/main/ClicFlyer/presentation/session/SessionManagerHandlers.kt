/*
 * Applies session state changes for login, logout, restoring a previous user and consuming
 * messages, each by assigning a copy of the current state. Each handler reads state.value once and
 * does nothing when it is null. Login info is written to the data store before the in-memory state
 * changes. Logout and the previous-user check instead collect a use-case flow in sessionScope and
 * update loading, account and messages on each emission. Success is recognised by comparing a
 * response message exactly, case included, to a fixed text.
 */
package main.ClicFlyer.presentation.session

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.domain.models.Account

/**
 * @receiver SessionManager
 * Handle login of new user.
 */
fun SessionManager.handleLogin(account: Account) {
    state.value?.let { state ->
        this@handleLogin.state.value = state.copy(account = account)
    }
}

/**
 * @receiver SessionManager
 * Update Login Info.
 */
fun SessionManager.updateLoginInfo(account: Account, isSkipClick: Boolean, isDrawerLoginClick: Boolean, isLogin: String, loginType: String) {
    // Launched in sessionScope, so the caller returns before the values are stored and the state
    // is updated.
    sessionScope.launch {
        state.value?.let { state ->
            appDataStoreManager.setValue("main.ClicFlyer.SESSION_SET_SKIP_CLICK", isSkipClick.toString())
            appDataStoreManager.setValue("main.ClicFlyer.LOGIN_TYPE", loginType)
            appDataStoreManager.setValue("main.ClicFlyer.IS_LOGIN", isLogin)
            this@updateLoginInfo.state.value = state.copy(
                account = account,
                isDrawerLoginClick = isDrawerLoginClick,
                isSkipClick = isSkipClick,
                isLogin = isLogin,
                loginType = loginType
            )
        }
    }

}

/**
 * @receiver SessionManager
 * Handle logout of user.
 */
fun SessionManager.handleLogout() {
    state.value?.let { state ->
        logout.execute().onEach { dataState ->
            this@handleLogout.state.value = state.copy(isLoading = dataState.isLoading)
            dataState.data?.let { response ->
                // if logout success then set state to be logged out
                if(response.message.equals( "Logout success.", ignoreCase = false)){
                    this@handleLogout.state.value = state.copy(
                        account = null,
                        isLogin = "0",
                        isLogoutClicked = true
                    )
                    clearAuthUser()
                    onFinishCheckingPrevAuthUser()
                }
            }
            dataState.stateMessage?.let { stateMessage->
                appendToMessageQueue(stateMessage)
            }
        }.launchIn(sessionScope)
    }
}

/**
 * @receiver SessionManager
 * used for checking previously authenticated user
 */
fun SessionManager.checkPreviousAuthUser(uniqueId: String, userId: String) {
    state.value?.let { state ->
        checkPreviousAuthUser.execute(userId, uniqueId).onEach { dataState ->
            this@checkPreviousAuthUser.state.value = state.copy(isLoading = dataState.isLoading)
            dataState.data?.let { account ->
                this@checkPreviousAuthUser.state.value = state.copy(account = account)
            }
            dataState.stateMessage?.let { stateMessage->
                if(stateMessage.response.message.equals("Done checking for previously authenticated user.", ignoreCase = false)){
                    onFinishCheckingPrevAuthUser()
                }else{
                    appendToMessageQueue(stateMessage)
                }
            }
        }.launchIn(sessionScope)
    }
}


/**
 * @receiver SessionManager
 * Remove first message from the message-queue.
 */
fun SessionManager.removeHeadFromQueue() {
    state.value?.let { state ->
        try {
            val queue = state.queue
            queue.remove() // can throw exception if empty
            // Reassigning state after the removal publishes the shortened queue as a new state
            // value.
            this@removeHeadFromQueue.state.value = state.copy(queue = queue)
        }catch (e: Exception){
            // nothing to remove, ignore
        }
    }
}
