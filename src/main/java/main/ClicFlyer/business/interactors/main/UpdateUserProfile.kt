/*
 * Updates the customer's profile through MainService and reports progress as a Flow of DataState
 * values. execute gathers request values from the session, the cached onboarding data and
 * AppDataStore, emits loading, calls the profile endpoint and emits the result as a Generic. If
 * the mapped error message is JWT_TOKEN_EXPIRED, the catch block calls getRefreshToken, which
 * either refreshes the cached token pair or falls back to generateJWToken. Both token paths use
 * Retrofit callbacks, store the new tokens, run execute again and forward its data states to the
 * original collector. Language, city and the refresh guard live in the companion object, so every
 * instance shares them.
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
import main.ClicFlyer.business.datasource.network.UpdateCustomerProfileRequest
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

class UpdateUserProfile(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    /**
     * Builds a cold flow, so nothing is read or sent until it is collected, and each collection
     * repeats all reads and the network call. On success it emits loading and then one data state.
     * On failure it emits the mapped error, unless the token has expired.
     */
    fun execute(
        name: String, gender: String, email: String,
        dOB: String, address: String, countryCode: String, phoneNumber: String
    ): Flow<DataState<Generic>> = flow {
        val sessionState = sessionManager.state.value
        // The session's first language wins. The device locale from DefaultLocaleHelper is used
        // only when the session, its onboarding info or its language list yields no id.
        languageID = sessionState?.onBoardingInfo?.languages?.getOrNull(0)?.id
            ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        val cachedOnBoarding = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!cachedOnBoarding.isNullOrEmpty()) {
            val jsonObject = Gson().fromJson(cachedOnBoarding, Country::class.java)
            // The cached onboarding language is used only as a fallback, when the previous step
            // left languageID empty.
            if (languageID.isEmpty()) languageID = jsonObject?.languages?.firstOrNull()?.id.orEmpty()
            // cityID is replaced only when cached onboarding exists. If that cache lists no
            // cities, the value becomes "1"; with no cache at all, it keeps whatever the shared
            // companion already holds.
            cityID = jsonObject?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing unique id is generated and stored, so later runs and the token requests reuse
        // that same id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )
        }
        // Both tokens are read at the start of each run, so getRefreshToken works with the values
        // stored when this run began.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()) {
            cacheJWToken
        }
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted only after the local reads, so an exception thrown while reading goes
        // to catch without any loading state.
        emit(DataState.loading())

        // userId is passed both as a call argument and inside the request body.
        val updateCustomerProfileResponse = service.updateCustomerProfile(
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            UpdateCustomerProfileRequest(
                userId,
            name,
                gender,
                email,
                dOB,
                address,
                countryCode,
                phoneNumber
        )
        )
        // Only the code, message and messageLocal of the response are kept.
        val createRes = Generic(
            updateCustomerProfileResponse.code!!,
            updateCustomerProfileResponse.message,
            updateCustomerProfileResponse.messageLocal
        )
        emit(DataState.data(null, createRes))

    }.catch { cause: Throwable ->
        val data = handleUseCaseException(cause, "api/UserAPI/ProfileUpdate")
        // An expired JWT is refreshed and the update retried
        if (data.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Nothing is emitted here. Any result arrives later from the Retrofit callbacks that
            // getRefreshToken enqueues.
            getRefreshToken(
                this,name, gender, email, dOB,
                address, countryCode, phoneNumber
            )
        } else {
            emit(data)
        }
    }

    /**
     * Chooses how to recover the token. With a cached access token it asks AccountService to
     * refresh the pair; otherwise it requests a new pair. It returns at once, and the work
     * continues in the enqueued callbacks, which emit into the given collector.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<Generic>>,
        name: String, gender: String, email: String,
        dOB: String, address: String, countryCode: String, phoneNumber: String
    ) {

        if (!cacheJWToken.isNullOrEmpty()) {
            // A new AccountService is created from NetworkManager's Retrofit instance on each
            // call.
            val networkService =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java
                )
            networkService.refreshTokenWithOutSuspend(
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
                    call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>
                ) {
                    if (response.isSuccessful) {
                        // A successful response is ignored in two cases: when it has no body, or
                        // when another refresh's re-run is still active. In both cases no tokens
                        // are stored and nothing is emitted.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            CoroutineScope(Dispatchers.IO).launch {
                                // All four values are stored before the re-run, because execute
                                // reads the access and refresh tokens from AppDataStore at its
                                // start.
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
                                execute(name, gender, email, dOB, address, countryCode, phoneNumber)
                                    .collect {
                                        // Only states that carry data are forwarded, so the
                                        // re-run's loading state and any error without data never
                                        // reach the original collector. Emission switches to Main.
                                        it.data?.let { result ->
                                            withContext(Dispatchers.Main) {
                                                collector.emit(
                                                    DataState.data(
                                                        null, data = result
                                                    )
                                                )
                                            }
                                        }
                                    }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }

                        }
                    } else {
                        // A non-successful refresh response, for example an HTTP 401, falls back
                        // to requesting a brand-new token pair.
                        generateJWToken(collector, name, gender, email, dOB, address, countryCode, phoneNumber
                        )

                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // A transport failure is logged and emitted to the original collector as an
                    // error.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // The callback is not a coroutine, so a new Main scope is launched to call the
                    // suspending emit.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/UserAPI/ProfileUpdate"))
                    }
                }
            })
        } else {
            // With no cached access token there is nothing to refresh, so a new pair is requested
            // directly.
            generateJWToken(collector, name,
                gender, email, dOB, address, countryCode, phoneNumber)
        }

    }

    /**
     * Requests a new token pair identified by uniqueId and deviceId. Unlike the refresh path, it
     * checks neither isSuccessful nor isReFreshTokenCalled, and it stores no refresh-token expiry.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<Generic>>,
        name: String, gender: String, email: String,
        dOB: String, address: String, countryCode: String, phoneNumber: String
    ) {
        val networkService =
            NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
        networkService.generateJWTokenWithoutSuspend(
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
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>, response: Response<JWTokenResponse>
            ) {
                // A response without a body, whatever its status, ends the recovery silently:
                // nothing is stored or emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The access token, its expiry and the refresh token are stored before
                        // execute runs again, so the re-run reads the new values.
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
                        execute(name, gender, email, dOB, address, countryCode, phoneNumber)
                            .collect {
                                // As in the refresh path, only the re-run's states that carry data
                                // reach the original collector.
                                it.data?.let { result ->
                                    withContext(Dispatchers.Main) {
                                        collector.emit(
                                            DataState.data(
                                                null, data = result
                                            )
                                        )
                                    }
                                }
                            }
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/ProfileUpdate"))
                }
            }
        })

    }

    companion object {
        /**
         * Shared by all instances. It is cleared when a refresh's re-run of the update has ended,
         * so successful refreshes that overlap that re-run do not re-run it.
         */
        var isReFreshTokenCalled = false
        /**
         * Shared by all instances and overwritten at the start of every execute. The token
         * callbacks therefore send the value from the latest run.
         */
        var languageID = ""
        /**
         * Starts at "1" and keeps the last value set, because execute replaces it only when
         * onboarding data is cached.
         */
        var cityID = "1"
    }

}
