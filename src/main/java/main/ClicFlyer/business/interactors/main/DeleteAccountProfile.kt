/*
 * Deletes the signed-in customer's account by sending email and OTP to MainService, emitting a
 * loading state and then a Generic result built from the response. Header values come from the
 * session, the app data store and the device locale, and are written into companion and instance
 * properties that the retry helpers read later. So execute must run before getRefreshToken or
 * generateJWToken. When the call fails with JWT_TOKEN_EXPIRED, the flow refreshes the token (or,
 * failing that, generates a new one) through AccountService, stores the new tokens and re-runs
 * execute, forwarding only data states to the first collector.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.util.Log

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.DeleteAccountRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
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

class DeleteAccountProfile(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Companion values are shared by every instance and survive between calls, so each execute run
     * overwrites what the previous one left.
     */
    companion object {
        // Guards against running a second retry while one after a token refresh is running
        var isReFreshTokenCalled = false
        var languageID: String = ""
        /**
         * Stays "1" when no stored onboarding data exists or it lists no cities.
         */
        var cityID: String = "1"
    }

    /**
     * The flow is cold: the reads, the loading state and the network call happen only when a
     * collector starts collecting.
     */
    fun execute(
        email: String,
        otp: String
    ): Flow<DataState<Generic>> = flow {
        var code: Int

        // Takes the id of the first session onboarding language, e.g. languages [{id "2"}] gives
        // "2". A null id, a missing list or an empty list falls back to the current locale.
        languageID = if (sessionManager.state.value?.onBoardingInfo != null
            && sessionManager.state.value?.onBoardingInfo?.languages != null
            && sessionManager.state.value?.onBoardingInfo?.languages!!.isNotEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        //Get the data from the dataStore
        val onBoardingCountryData: String? =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        // The stored onboarding JSON is parsed as Country. Without it, cityID keeps whatever value
        // an earlier call left.
        if (!onBoardingCountryData.isNullOrEmpty()) {
            val appUtils = MethodsUtils
            val gson = Gson()
            val info = gson.fromJson(onBoardingCountryData, Country::class.java)

            // The stored language is used only when the session and locale steps produced an empty
            // id.
            if (languageID.isEmpty()) {
                languageID = info?.languages?.firstOrNull()?.id ?: ""
            }
            // With stored data present, cityID is reset each run to the first city's id, or "1" if
            // there is none.
            cityID = info?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing unique id is generated once and persisted, so later calls send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        // The cached access and refresh tokens are read here so getRefreshToken can use them after
        // a failure.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()) {
            cacheJWToken
        }
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Collectors always see loading before the network result.
        emit(DataState.loading())
        val response = service.deleteCustomerAccount(
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            DeleteAccountRequest(
                userId = userId,
                email = email,
                otp = otp
            ))

        // A null code throws, and the catch below turns that into an error state.
        code = response.code!!
        // Any code the server returns, success or not, is emitted as data, not as an error.
        val genericResponse = Generic(code, response.message, response.messageLocal)
        emit(DataState.data(null, genericResponse))
    }.catch { e ->
        val errorState = handleUseCaseException(e, "api/UserAPI/DeleteCustomerAccount")
        // Only the JWT_TOKEN_EXPIRED message starts the token flow; every other failure is emitted
        // as is. getRefreshToken only enqueues requests, so this block returns at once and later
        // results arrive from the callbacks through this collector.
        if (errorState.stateMessage!!.response.message.equals("JWT_TOKEN_EXPIRED")) {
            getRefreshToken(this, email, otp)
        } else {
            emit(errorState)
        }
    }

    /**
     * Tries a refresh when a cached access token exists, otherwise asks for a new token.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<Generic>>,
        email: String,
        otp: String
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val service: AccountService =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java
                )
            // Pairs the cached access token with the cached refresh token.
            val refreshTokenRequest = JWTokenRefreshRequest(
                jWTToken = cacheJWToken!!,
                jWTRefreshToken = refreshJWToken!!
            )
            service.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID, appVersion!!,
                cityID,
                osVersion,
                deviceModel!!, deviceId!!,
                refreshTokenRequest
            ).enqueue(object: Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A non-2xx refresh falls back to generating a new token. A 2xx reply with no
                    // body ends the flow without emitting anything.
                    if (response.isSuccessful) {
                        if (response != null && response.body() != null) {
                            // The flag is cleared when the launched job completes, so another
                            // expiry can trigger a retry later.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // All four token values are stored before execute is re-run, so
                                // the rerun reads the new tokens from the store.
                                CoroutineScope(Dispatchers.IO).launch {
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
                                    // Loading and error states from the rerun are dropped. Only
                                    // states carrying data are forwarded to the original
                                    // collector, on the main dispatcher.
                                    execute(email, otp).collect {
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, it.data))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    }
                    else {
                        generateJWToken(collector, email, otp)
                    }
                }

                // A transport failure is logged, and an error state reaches the collector.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // The error state is built with the same endpoint label as the main call.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/UserAPI/DeleteCustomerAccount"))
                    }
                }

            })
        }
        else {
            generateJWToken(collector, email, otp)
        }
    }

    /**
     * Requests a fresh token from the unique id and device id, stores the access token, its expiry
     * and the refresh token, then re-runs execute. Unlike the refresh path, it stores no
     * refresh-token expiry and does not check isReFreshTokenCalled.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<Generic>>,
        email: String,
        otp: String
    ) {

        val service: AccountService =
            NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
        val jwtRequest = JWTokenRequest(
            uniqueId!!,
            deviceId!!
        )

        service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            jwtRequest
        ).enqueue(object: Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Any response with a body is accepted here, whatever its HTTP status. A null body
                // ends the flow without emitting anything.
                if (response != null && response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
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
                        // As in the refresh path, only states carrying data reach the original
                        // collector.
                        execute(email, otp).collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, it.data))
                                }
                            }
                        }
                    }
                }
            }

            // A transport failure is logged, and an error state reaches the collector.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                // Errors are emitted from a new main-dispatcher coroutine because Retrofit calls
                // this outside the flow.
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/DeleteCustomerAccount"))
                }
            }

        })
    }
}
