/*
 * Sends a reminder time for the shopping list to the server and reports the outcome as a flow of
 * DataState values. The execute flow gathers language, city, user, unique-id and JWT values from
 * the session and AppDataStore, emits loading, calls ShoppingService.updateReminder and emits the
 * returned code and message. When the call fails with JWT_TOKEN_EXPIRED, getRefreshToken tries to
 * renew the token through AccountService and falls back to generateJWToken. Each of those paths
 * stores the new tokens, runs execute again and forwards only its data states to the original
 * collector. Language, city and the refresh guard live in the companion object, so every instance
 * shares them.
 */
package main.ClicFlyer.business.interactors.shopping

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.UpdateReminderRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The Application is used for the locale lookup, unique-id generation and NetworkManager, and
 * AppDataStore holds the ids and tokens between runs.
 */
class UpdateReminder(
    private val application: Application,
    private val service: ShoppingService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
):BaseInterActor(application) {

    companion object{
        /**
         * These values are shared by all instances and rewritten on each execute run, so a later
         * run can see values left by an earlier one.
         */
        var languageID = ""
        /**
         * This default only applies until stored country data is first read, because a run without
         * that JSON keeps whatever cityID a previous run set.
         */
        var cityID:String = "1"
        var isReFreshTokenCalled = false
    }
    /**
     * The flow is cold, so nothing is read or sent until it is collected, and each collection
     * repeats every step; the token retries rely on this.
     */
    fun execute(reminderTime: String): Flow<DataState<SuccessModel>> = flow {

        // Session languages win when the list is non-empty. With a null or empty list, takeIf
        // yields null and the let branch uses the device locale instead. For example, languages
        // [{id "2"}] gives "2".
        sessionManager.state.value?.onBoardingInfo?.languages?.takeIf { it.isNotEmpty() }?.run {
            languageID = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?:
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } ?: let {
            languageID = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        val jsonCountry = appDataStoreManager.readValue("ON_BOARDING_INFO")

        // The stored onboarding JSON fills languageID only if it is still empty, but it always
        // replaces cityID with its first city id. With no cities, cityID becomes "1".
        if (jsonCountry!=null && !jsonCountry.isNullOrEmpty()) {
            val gson = Gson()
            val countryData = gson.fromJson(jsonCountry, Country::class.java)
            if(languageID.isEmpty())
                languageID = countryData?.languages?.firstOrNull()?.id ?: ""
            cityID = countryData?.cities?.firstOrNull()?.id ?: "1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing unique id is generated once and persisted, so later runs send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        // The tokens are kept in inherited properties, where getRefreshToken reads them after a
        // failure.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // A cached token "abc" becomes the header "Bearer abc"; with no cached token, an empty
        // header is sent.
        val token = if (!cacheJWToken.isNullOrEmpty()) "Bearer $cacheJWToken" else ""

        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        emit(DataState.loading<SuccessModel>())

        val result = service.updateReminder(
            token,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            UpdateReminderRequest(userId,reminderTime)
        )

        // Both fields are asserted non-null, so a null code or message throws and the catch below
        // turns it into an error state.
        val successModel = SuccessModel(
            code = result.code!!,
            message = result.message!!
        )

        emit(DataState.data(response = null, data = successModel))

    }.catch { e ->
        val messageState = handleUseCaseException(e, "api/ClicFlyerAPI/UpdateReminderInShoppingList")
        // An expired token is renewed and the request retried instead of reporting the error
        if (messageState.stateMessage!!.response.message.equals("JWT_TOKEN_EXPIRED")) {
            // The renewal runs in Retrofit callbacks, so this call returns right after enqueueing,
            // and any later states are emitted into this same collector from another coroutine.
            getRefreshToken(this,reminderTime)
        } else {
            emit(messageState)
        }
    }

    /**
     * A cached access token is exchanged, together with the refresh token, for a new pair; without
     * a cached token, a brand-new token is requested directly.
     */
    private fun getRefreshToken(flowCollector : FlowCollector<DataState<SuccessModel>>,reminderTime: String) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val retrofit: Retrofit = NetworkManager.getInstance(application).retrofit
            val service: AccountService = retrofit.create(AccountService::class.java)

            val result = service.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            )
            result.enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A non-successful HTTP response falls back to requesting a new token. A
                    // successful response with a null body, or one that arrives while the flag is
                    // set, does nothing.
                    if (response.isSuccessful) {
                        // The flag lives in the companion object and stays set until the retry
                        // below has ended, so an overlapping successful refresh does nothing.
                        if(response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // The four storage writes run in an IO coroutine before execute is
                            // retried, so the retry reads the new access token from the store.
                            CoroutineScope(Dispatchers.IO).launch {
                                val newJWToken = response.body()!!
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", newJWToken.accessToken)
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                    newJWToken.refreshToken
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                    newJWToken.expiration
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                    newJWToken.refreshExpiration
                                )
                                // The retry's loading and error states are dropped; only states
                                // that carry data are passed on, on the main thread.
                                execute(reminderTime).collect {
                                    it.data?.let {
                                        withContext(Dispatchers.Main) {
                                            flowCollector.emit(DataState.data(response = null, data = it))
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(flowCollector,reminderTime)
                    }
                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/UpdateReminderInShoppingList"))
                    }
                }
            })
        } else {
            generateJWToken(flowCollector,reminderTime)
        }
    }

    /**
     * Requests a token from the unique id and device id, then stores the access token, its expiry
     * and the refresh token. It retries execute as the refresh path does, but without the
     * isReFreshTokenCalled guard, and it writes no refresh-token expiry.
     */
    private fun generateJWToken(flowCollector : FlowCollector<DataState<SuccessModel>>,reminderTime: String) {
        val retrofit: Retrofit = NetworkManager.getInstance(application).retrofit
        val service: AccountService = retrofit.create(AccountService::class.java)

        val result = service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        )
        result.enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // A null body, which Retrofit returns for unsuccessful HTTP responses, leads to
                // nothing being emitted to the collector.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val jwToken = response.body()!!
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", jwToken.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", jwToken.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", jwToken.refreshToken)
                        execute(reminderTime).collect {
                            it.data?.let {
                                withContext(Dispatchers.Main) {
                                    flowCollector.emit(DataState.data(response = null, data = it))
                                }
                            }
                        }
                    }
                }
            }

            // Transport failures are logged and turned into an error state through
            // handleUseCaseException, which is emitted on the main thread.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/UpdateReminderInShoppingList"))
                }
            }
        })
    }
}
