/*
 * Submits user feedback as a flow of data states and renews the JWT when the server reports it
 * expired. execute gathers the language, city and device identifiers from the session and the data
 * store, emits loading, sends the request and emits the resulting Generic. Its catch handler sends
 * a JWT_TOKEN_EXPIRED error to getRefreshToken. That method asks for a refresh with the cached
 * tokens, or calls generateJWToken when no token is cached or the refresh is refused. Either path
 * stores the new tokens, runs execute again in its own IO coroutine and passes states that carry
 * data back to the first collector on the main dispatcher.
 */
package main.ClicFlyer.business.interactors.main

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
import main.ClicFlyer.business.datasource.network.UserFeedbackRequest
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Generic
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitFeedBack(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    companion object {
        /**
         * These are shared by every instance. The flag stays set until a refresh's retry has
         * ended, so no overlapping refresh response starts another retry.
         */
        var isReFreshTokenCalled: Boolean = false
        /**
         * Holds the language sent with each request. execute overwrites it before each use, and
         * the token calls reuse the value left by the latest execute.
         */
        var languageID = ""
        /**
         * Starts as "1" and changes only when stored onboarding info exists, so without that info
         * a call keeps the city from an earlier call in the same process.
         */
        var cityID = "1"
    }

    fun execute(
        title: String,
        comment: String,
        email: String
    ): Flow<DataState<Generic>> = flow {
        val sessionState = sessionManager.state.value
        // Uses the id of the first onboarding language in the session. If the session has no
        // languages, or that first id is null, the locale from DefaultLocaleHelper is used.
        languageID = if (sessionState?.onBoardingInfo != null && sessionState.onBoardingInfo?.languages
                ?.isNotEmpty() == true
        ) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // The stored onboarding info is JSON for a Country; when present it supplies a fallback
        // language and the city.
        val countryString = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryString.isNullOrEmpty()) {
            val country = Gson().fromJson(countryString, Country::class.java)
            // Applies only when the session and the locale both gave an empty language.
            if (languageID.isEmpty()) {
                languageID = country?.languages?.firstOrNull()?.id ?: ""
            }
            // A country with no cities resets the city to "1".
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing id is generated once and persisted, so later calls and the token requests send
        // the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()) {
            cacheJWToken
        }
        // Both tokens are read here so getRefreshToken can send them if this request fails with an
        // expired JWT.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        emit(DataState.loading())
        val response = service.submitFeedBack(
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            UserFeedbackRequest(
                title,
                comment,
                email,
                userId
            )
        )
        // The server's code and both messages are wrapped in a Generic and emitted as the data
        // state.
        val generic = Generic(response.code!!, response.message, response.messageLocal)
        emit(DataState.data(null, generic))
    }.catch { e ->
        val state = handleUseCaseException<Generic>(e, "api/UserAPI/UserFeedBack")
        // The error text from handleUseCaseException decides between a retry and a report; any
        // other message is emitted as the error state.
        val message = state.stateMessage!!.response.message
        // An expired JWT is renewed and the request sent again
        if (message == "JWT_TOKEN_EXPIRED") {
            // The collector is passed on so the async token callbacks can emit the retried result
            // to it; no error state is emitted here.
            getRefreshToken(this, title, comment, email)
        } else {
            emit(state)
        }
    }

    /**
     * Reads the fields execute assigned (uniqueId, cacheJWToken, refreshJWToken), so it depends on
     * execute having run first.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<Generic>>,
        title: String,
        comment: String,
        email: String
    ) {
        // Without a cached access token there is nothing to refresh, so a new token is requested
        // instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            val service = NetworkManager.getInstance(application).retrofit
                .create(AccountService::class.java)
            // The call is enqueued, so its callbacks run later, after this method and the catch
            // block have returned.
            service.refreshTokenWithOutSuspend(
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
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A non-successful status falls back to generating a new token. A successful
                    // response with a null body, or one arriving while the flag is set, does
                    // nothing.
                    if (response.isSuccessful) {
                        if (response.body() != null && !isReFreshTokenCalled) {
                            // Set before launching, so a response that arrives while this retry
                            // runs is ignored; invokeOnCompletion clears it when the coroutine
                            // ends, whether it finished normally or failed.
                            isReFreshTokenCalled = true
                            CoroutineScope(Dispatchers.IO).launch {
                                // The tokens are written before the retry reads them.
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN",
                                    response.body()!!.accessToken
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                    response.body()!!.refreshToken
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                    response.body()!!.expiration
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                    response.body()!!.refreshExpiration
                                )
                                // States whose data is null are dropped, so the original collector
                                // gets only the retried result.
                                execute(title, comment, email).collect { state ->
                                    if (state.data == null) {
                                        return@collect
                                    }
                                    // Emission to the original collector switches to the main
                                    // dispatcher.
                                    withContext(Dispatchers.Main) {
                                        collector.emit(DataState.data(null, state.data as Generic))
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(collector, title, comment, email)
                    }
                }

                // A transport failure is logged and emitted to the original collector as an
                // error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/UserAPI/UserFeedBack"))
                    }
                }
            })
        } else {
            generateJWToken(collector, title, comment, email)
        }
    }

    /**
     * Requests a new token pair from the unique id and device id and needs no cached token. It
     * sets no flag, so every call that reaches here starts its own retry.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<Generic>>,
        title: String,
        comment: String,
        email: String
    ) {
        val service = NetworkManager.getInstance(application).retrofit
            .create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken, deviceType, languageID,
            appVersion!!, cityID,
            osVersion,
            deviceModel, deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // A null body ends the attempt with nothing emitted, whatever the status.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Unlike the refresh path, this path stores no refresh-token expiry.
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN",
                            response.body()!!.accessToken
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                            response.body()!!.expiration
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            response.body()!!.refreshToken
                        )
                        // This is the same retry as after a refresh: the flow runs again, and only
                        // states with data are forwarded on the main dispatcher.
                        execute(title, comment, email).collect { state ->
                            if (state.data == null) {
                                return@collect
                            }
                            withContext(Dispatchers.Main) {
                                collector.emit(DataState.data(null, state.data as Generic))
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                // A transport failure is logged and turned into an error state for the original
                // collector.
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/UserFeedBack"))
                }
            }
        })
    }
}
