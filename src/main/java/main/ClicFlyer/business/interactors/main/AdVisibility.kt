/*
 * Fetches the per-screen ad visibility list from the network as a Flow of DataState, sending the
 * stored JWT as a Bearer header along with language, city and device identifiers. execute()
 * resolves the language and city into companion fields shared by every instance, reads or creates
 * the stored unique id, calls the service and emits the mapped list. When a failure is reported as
 * an expired JWT, getRefreshToken tries the refresh endpoint and falls back to generateJWToken.
 * Either path stores the new tokens, re-runs execute() and forwards its data to the original
 * collector on the main dispatcher. Other failures are emitted as the DataState built by
 * handleUseCaseException.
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
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toAdVisibility
import main.ClicFlyer.business.domain.models.AdVisibility as AdVisibilityModel
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This interactor is used for fetching all the ads visibility from network
 * @param application: context of application
 * @param service: Api service for all the network calls
 * @param appDataStoreManager: used for reading and storing values in preference datastore
 * @param sessionManager: used for reading the current session state
 */
class AdVisibility(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * This method is used for fetching ads visibility from network
     *
     * @return list of ads visibility
     */
    fun execute(): Flow<DataState<List<AdVisibilityModel>>> = flow<DataState<List<AdVisibilityModel>>> {

        // resolving the language from the session, falling back to the device locale
        val sessionState = sessionManager.state.value
        // Takes the id of the first onboarding language in the session, or the current locale when
        // the session has no languages or that entry's id is null. For example, session languages
        // [{id = "2"}] give "2". The result goes into the companion, replacing whatever an earlier
        // run left there.
        languageID = if (!sessionState?.onBoardingInfo?.languages.isNullOrEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.get(
                0
            )?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // The stored onboarding info is a Gson JSON string of a Country. When it is absent or
        // empty, languageID keeps the step above and cityID keeps whatever the companion already
        // holds.
        val getOnBoardingData =
            appDataStoreManager.readValue("ON_BOARDING_INFO")

        if (getOnBoardingData != null && getOnBoardingData.isNotEmpty()) {
            val countryDetails = Gson().fromJson(
                getOnBoardingData,
                Country::class.java
            )

            // The stored country's first language is used only when the session and locale steps
            // left languageID empty. A country with no languages leaves it empty.
            if (languageID.isEmpty()) {
                languageID = countryDetails?.languages?.firstOrNull()?.id ?: ""
            }

            // The first city of the stored country wins, and a country without cities resets
            // cityID to "1".
            cityID = countryDetails?.cities?.firstOrNull()?.id ?: "1"
        }

        /** Getting user and auth details from the datastore */
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing unique id is generated once and persisted under the same key, so later runs
        // and the token requests send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)

            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        // A stored token "abc" becomes "Bearer abc". With no stored token, the call is still made
        // with an empty header string.
        val cacheJWTokenReturn: String = if (cacheJWToken.isNullOrEmpty()) {
            ""
        } else {
            "Bearer $cacheJWToken"
        }

        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // The list starts empty and is emitted even when the response is null or empty. Any
        // exception thrown while building or making the call below, including from the userId!!
        // reads, is handled by the catch block.
        val adVisibilityList = ArrayList<AdVisibilityModel>()
        // Network call
        val response = service.getAdVisibility(
            cacheJWTokenReturn,
            uniqueId,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId!!,
            userId!!
        )

        if (!response.isNullOrEmpty()) {

            // Each DTO is converted with toAdVisibility and then copied into a new model, so the
            // emitted items carry only id, screenName and isVisible.
            val adList = response.map { dto -> dto.toAdVisibility() }

            for (data in adList) {

                adVisibilityList.add(
                    AdVisibilityModel(
                        id = data.id,
                        screenName = data.screenName,
                        isVisible = data.isVisible

                    )
                )
            }
        }

        // Success is a single emission with a null state message. An empty list means the server
        // returned nothing.
        emit(DataState.data(null, adVisibilityList))
    }.catch { e ->
        val dataState: DataState<List<AdVisibilityModel>> = handleUseCaseException(
            e,
            "api/ClicFlyerAppPermission/OnScreenPermissionForGoogleAds"
        )
        // An expired JWT is not emitted. Instead, the token path is started with this catch
        // collector, and any later data reaches it from the network callbacks.
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this)
        } else {
            emit(dataState)
        }
    }

    /**
     * Renews the token when one is cached and otherwise asks for a brand-new one. The refresh
     * request pairs the cached access token with the stored refresh token. Because enqueue runs
     * the request asynchronously, this method returns before any result exists.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<List<AdVisibilityModel>>>) {
        if (!cacheJWToken.isNullOrEmpty()) {

            val accountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            val refreshToken = JWTokenRefreshRequest(
                jWTToken = cacheJWToken!!, jWTRefreshToken = refreshJWToken!!
            )

            val refreshTokenDeferred = accountService.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                refreshToken
            )
            refreshTokenDeferred.enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A non-successful HTTP status falls back to generating a new token from the
                    // unique and device ids. A successful status with a null body emits nothing.
                    if (response.isSuccessful) {
                        // isReFreshTokenCalled lives in the companion and stays set until the
                        // re-run of execute() below has ended, so an overlapping successful
                        // refresh does nothing.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // All four token values are written before execute() re-runs, because
                            // execute() reads the access and refresh tokens back from the
                            // datastore.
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
                                // Only states carrying data reach the original collector, emitted
                                // on the main dispatcher, so errors from the re-run are not
                                // forwarded.
                                execute().collect {
                                    if (it.data != null) {
                                        withContext(Dispatchers.Main) {
                                            collector.emit(DataState.data(null, it.data))
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(collector)
                    }
                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAppPermission/OnScreenPermissionForGoogleAds"))
                    }
                }

            })
        } else {
            // With no cached access token there is nothing to refresh, so a new token is requested
            // straight away.
            generateJWToken(collector)
        }
    }

    /**
     * Requests a new token pair identified by the unique id and device id, stores it and re-runs
     * execute() just as a successful refresh does. Unlike that path, it stores no refresh-token
     * expiry and is not guarded by isReFreshTokenCalled.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<List<AdVisibilityModel>>>) {
        val accountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        val authRequest = JWTokenRequest(uniqueId!!, deviceId!!)
        val jwtTokenDeferred = accountService.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            authRequest
        )
        jwtTokenDeferred.enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // A response without a body, whatever its status, ends the retry silently: nothing
                // is stored and nothing is emitted.
                if (response.body() != null) {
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
                        // Same forwarding rule as the refresh path: only states with data are
                        // emitted, on the main dispatcher.
                        execute().collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, it.data))
                                }
                            }
                        }
                    }
                }
            }

            // A transport failure is logged and emitted to the collector as an error.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAppPermission/OnScreenPermissionForGoogleAds"))
                }
            }
        })
    }

    /**
     * These values live in the companion, so every instance and every run share them. execute()
     * overwrites languageID on each run, and cityID whenever onboarding info is stored.
     */
    companion object {
        var cityID = "1"
        var languageID = ""
        /**
         * Set while a refresh-triggered re-run is in progress. It is cleared when that coroutine
         * completes, whether normally, by exception or by cancellation.
         */
        var isReFreshTokenCalled: Boolean = false
    }

}
