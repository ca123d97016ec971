/*
 * Fetches the customer profile as a flow of DataState values. It gathers language, city, user id,
 * unique id and cached tokens from session state and the data store, emits loading, then calls the
 * profile endpoint and emits the mapped profile or throws. The catch stage turns the exception
 * into a DataState; when that state reports an expired JWT, it hands the collector to the token
 * path instead of emitting. That path refreshes or regenerates the token, stores it, re-runs
 * execute and forwards only data states to the first collector. Language, city and the refresh
 * flag sit in the companion and are shared across instances.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.CustomerProfileRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toUserProfile
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.UserProfile
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserInfoOnline(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    /**
     * The flow is cold, so each collect, including the re-runs started from the token callbacks,
     * repeats every read and the network call from the top.
     */
    fun execute(): Flow<DataState<UserProfile>> = flow {

        // Takes the id of the first onboarding language in the session; a null state, null or
        // empty list, or null first id falls back to the current locale code. For example,
        // languages [{id "2"}, {id "1"}] give "2".
        languageID = sessionManager.state.value?.let { state ->
            state.onBoardingInfo?.languages?.let { language ->
                if (language.isNotEmpty()) {
                    language[0]?.id
                } else null
            }
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // Stored onboarding JSON is parsed as a Country. It replaces languageID only when the step
        // above left it empty. It always resets cityID, to the first city id or "1". A missing or
        // empty entry leaves cityID at whatever an earlier call stored in the companion.
        appDataStoreManager.readValue("ON_BOARDING_INFO")?.let { json ->
            if (json.isNotEmpty()) {
                val country: Country? = MethodsUtils.stringToObject<Country?>(json)
                if (languageID.isEmpty())
                    languageID = country?.languages?.firstOrNull()?.id?:""
                cityID = country?.cities?.firstOrNull()?.id?:"1"
            }
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        // A stored id that is null or empty is replaced by one built from the application; the
        // built id is not written back here.
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID").let { id ->
            if (id.isNullOrEmpty()) {
                MethodsUtils.getUniqueId(application)
            } else {
                id
            }
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        cacheJWToken?.let {
            if (it.isNotEmpty())
                it
            else null
        }

        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading goes out before the network call. On a re-run it is dropped, because the
        // forwarding code passes on only states that carry data.
        emit(DataState.loading())

        val response = service.getCustomerProfile(
            uniqueid = uniqueId,
            authToken = authToken,
            devicetype = deviceType,
            language = languageID,
            appVersion = appVersion,
            osVersion = osVersion,
            deviceModel = deviceModel,
            cityId = cityID,
            customerId = userId,
            customerProfileRequest = CustomerProfileRequest(
                userId = userId
            )
        )

        // Only the exact message "success" counts. Any other message becomes an exception, so the
        // catch stage below decides what the collector sees.
        if (response.message == "success") {
            val data = response.data?.toUserProfile()
            emit(DataState.data(data = data))
        } else {
            // The text follows the app locale: "en" gets English, and every other locale gets the
            // Arabic text.
            val msg = if (BaseApplication.app!!.currentLocale == "en") {
                "Something went wrong."
            } else {
                "هناك خطأ ما"
            }
            throw Exception(msg)
        }

    }.catch { e ->
        val dataState = handleUseCaseException(e, "api/UserAPI/GetCustomerProfile")
        // An expired-token state is not emitted. getRefreshToken only enqueues calls and returns,
        // so this flow ends and any later result reaches this same collector through the Retrofit
        // callbacks.
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this)
        } else {
            emit(dataState)
        }
    }

    /**
     * Chooses the route from the cached token. A non-empty token tries the refresh endpoint with
     * it and the refresh token. A null or empty token goes straight to generateJWToken.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<UserProfile>>) {
        cacheJWToken?.let {
            if (it.isNotEmpty()) {
                // A fresh AccountService is created from the shared Retrofit instance each time
                // this path runs.
                val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

                service.refreshTokenWithOutSuspend(
                    uniqueId = uniqueId!!,
                    authToken = authToken,
                    deviceType = deviceType,
                    languageId = languageID,
                    appVersion = appVersion!!,
                    cityId = cityID,
                    osVersion = osVersion,
                    deviceModel = deviceModel!!,
                    deviceId = deviceId!!,
                    jwTokenRefreshRequest = JWTokenRefreshRequest(
                        jWTToken = cacheJWToken!!,
                        jWTRefreshToken = refreshJWToken!!,
                    )
                ).enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                         // A non-2xx refresh falls back to generating a new token. A 2xx reply
                         // with a null body does nothing, and the collector then gets no further
                         // value.
                         if (response.isSuccessful) {
                             response.body()?.let {
                                 // This flag lives in the companion, so it is shared by every
                                 // instance. Until the re-run below has ended, other refresh
                                 // responses do not re-run the request.
                                 if (!isReFreshTokenCalled) {
                                     isReFreshTokenCalled = true
                                     // Re-run the request, storing the new tokens and forwarding its data to the original collector
                                     CoroutineScope(Dispatchers.IO).launch {
                                         // All four values are written before execute() is called
                                         // again, because the re-run reads the access and refresh
                                         // tokens back from the data store.
                                         appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                         appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                         appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                         appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                         // Loading and error states carry no data, so only a
                                         // profile is forwarded. If the re-run meets another
                                         // expired token, its own catch starts this chain again
                                         // with the re-run's collector.
                                         execute().collect {
                                             it.data?.let {
                                                 // The emit to the first collector is moved to the
                                                 // main dispatcher; the re-run itself is collected on
                                                 // IO.
                                                 withContext(Dispatchers.Main) {
                                                     collector.emit(
                                                         DataState.data(data = it)
                                                     )
                                                 }
                                             }
                                         }
                                     }.invokeOnCompletion { isReFreshTokenCalled = false }
                                 }
                             }
                         } else {
                             generateJWToken(collector)
                         }
                    }

                    // A transport failure is logged and emitted to the original collector as an
                    // error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        CoroutineScope(Dispatchers.Main).launch {
                            collector.emit(collector.handleUseCaseException(t, "api/UserAPI/GetCustomerProfile"))
                        }
                    }

                })

            } else
                generateJWToken(collector)
        } ?: generateJWToken(collector)
    }

    /**
     * Asks for a brand-new token pair from the unique id and device id alone. It runs when no
     * token is cached or the refresh was rejected.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<UserProfile>>) {
        val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        service.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(
                uniqueId = uniqueId!!,
                deviceId = deviceId!!
            )
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Any reply with a body is treated as new tokens, whatever its HTTP status. Unlike
                // the refresh path, no shared flag guards this re-run, so each such reply starts
                // one.
                response.body()?.let {
                    // Re-run the request, storing the new tokens and forwarding its data to the original collector
                    CoroutineScope(Dispatchers.IO).launch {
                        // Stores the access token, its expiry and the refresh token, then re-runs
                        // the whole request so it reads them back.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        execute().collect {
                            it.data?.let {
                                withContext(Dispatchers.Main) {
                                    collector.emit(
                                        DataState.data(data = it)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // A transport failure is logged, mapped with the same endpoint label as the profile
            // call, and emitted to the first collector on the main dispatcher.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/GetCustomerProfile"))
                }
            }
        })
    }

    /**
     * These values belong to the class, not to an instance, so concurrent or later calls of any
     * instance read and overwrite the same values.
     */
    companion object {
        var languageID = ""
        /**
         * Default city used until stored onboarding data supplies one.
         */
        var cityID = "1"
        /**
         * Set by a successful refresh and cleared when its re-run coroutine ends, whether it
         * completes or fails.
         */
        var isReFreshTokenCalled = false
    }
}
