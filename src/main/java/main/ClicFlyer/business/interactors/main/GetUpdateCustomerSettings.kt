/*
 * Sends a customer-settings update to the main service as a flow of DataState values, and recovers
 * from an expired JWT by getting new tokens and running the same request again. execute gathers
 * language, city, user and device identifiers from the session and the data store, emits loading,
 * then emits a Generic result or fails. Its catch step maps the failure and, for
 * JWT_TOKEN_EXPIRED, hands the collector to getRefreshToken. getRefreshToken tries a refresh with
 * the cached tokens and falls back to generateJWToken; either one stores the new tokens, calls
 * execute again and forwards only its data results to the first collector. The companion fields
 * carry city, language and the retry flag between these steps and across instances.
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
import main.ClicFlyer.business.datasource.network.UpdateCustomerSettingsRequest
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
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The settings call goes through service. The token calls use an AccountService built from
 * NetworkManager, while identifiers and cached tokens are read from the session manager and the
 * data store.
 */
class GetUpdateCustomerSettings(
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val application: Application,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * The flow is cold: nothing is read or sent until it is collected, and each collection repeats
     * every step. The settings arguments go into the request body as strings. An empty cityId
     * means the city comes from cached onboarding data.
     */
    fun execute(
        newFlyer:String,
        offerExpiry:String,
        isDataSaverMode:String,
        isReset:String,
        nearByOfferAlerts:String,
        cityId:String = "",
    ): Flow<DataState<Generic>> = flow {


        // The session's first onboarding language wins. Any null or empty link in this chain falls
        // back to the locale from DefaultLocaleHelper. The result goes into the shared companion
        // field, so the token steps later see the same value.
        languageID = if (sessionManager.state.value != null
            && sessionManager.state.value!!.onBoardingInfo != null
            && sessionManager.state.value!!.onBoardingInfo!!.languages != null
            && sessionManager.state.value!!.onBoardingInfo!!.languages!!.isNotEmpty()
        ) {
            // A first language whose id is null also falls back to the current locale.
            sessionManager.state.value!!.onBoardingInfo!!.languages!![0].id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // The cached onboarding info is a JSON Country. It fills in the language only when the
        // steps above left it empty, but whenever it is present it resets the saved city.
        val cashedOnBoardingInfo = appDataStoreManager.readValue(
            "ON_BOARDING_INFO"
        )
        if (!cashedOnBoardingInfo.isNullOrEmpty()) {
            val gson = Gson()
            // Gson may return null here. The safe calls below then give an empty language and city
            // "1".
            val country: Country? = gson.fromJson(cashedOnBoardingInfo, Country::class.java)
            if (languageID.isEmpty()) {
                languageID = country?.languages?.getOrNull(0)?.id ?: ""
            }

            // Example: cached cities with ids "5" and "9" give "5"; an empty or missing list gives
            // "1".
            savedCityID = country?.cities?.getOrNull(0)?.id ?: "1"
        }
        // A non-empty argument overrides the derived city, so cityId "12" sends "12" whatever the
        // cache holds. With no cache and an empty argument, the value left by an earlier call is
        // reused, which is "1" at first, because the field is shared.
        savedCityID = if (cityId.isEmpty()) savedCityID else cityId

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue(
            "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID"
        )
        // A missing or empty unique id is generated and persisted, so later runs and the token
        // calls reuse that same value.
        if (uniqueId == null || uniqueId!!.isEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )
        }

        cacheJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (cacheJWToken != null && cacheJWToken!!.isNotEmpty()) {
            cacheJWToken
        }
        refreshJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted only after all local reads, right before the network call.
        emit(DataState.loading<Generic>())

        // Identifiers are sent both as separate arguments and inside the request body. Language
        // and city come from the steps above, and userId is whatever the store returned.
        val getUpdateCustomerSettings = service.getUpdateCustomerSettings(
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            savedCityID,
            userId,
            UpdateCustomerSettingsRequest(
                userId = userId,
                cityId = savedCityID,
                newFlyer = newFlyer,
                offerExpiry = offerExpiry,
                isDataSaverMode = isDataSaverMode,
                isReset = isReset,
                nearByOfferAlerts = nearByOfferAlerts,
                languageCode = languageID,
                deviceType = deviceType,
                deviceId = deviceId,
                appVersion = appVersion,
                osVersion = osVersion,
                deviceModel = deviceModel
            )
        )


        // Success depends only on the exact message text "success". The response code must then be
        // non-null.
        if (getUpdateCustomerSettings.message == "success") {

            emit(
                DataState.data(
                    null,
                    Generic(
                        code = getUpdateCustomerSettings.code!!,
                        message = getUpdateCustomerSettings.message
                    )
                )
            )
        } else {

            // Any other message becomes an exception, in English when currentLocale is "en" and in
            // the alternate text otherwise. This way it reaches the catch step below just as a
            // network failure would.
            throw Exception(
                if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
            )
        }
    }.catch { e ->
        val endPoint = ("api/UserAPI/UpdateCustomerSettings")
        // handleUseCaseException turns the throwable, tagged with this endpoint, into an error
        // DataState. The next line requires that state's stateMessage to be non-null.
        val state = handleUseCaseException(e, endPoint)
        // Only the JWT_TOKEN_EXPIRED message starts token recovery. It passes on the catch
        // collector and the companion city and language computed in this run, not the original
        // cityId argument. Any other error state is emitted unchanged.
        if (state.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this,newFlyer,offerExpiry,isDataSaverMode,isReset,nearByOfferAlerts,savedCityID, languageID)
        } else {
            emit(state)
        }

    }

    /**
     * Chooses between refreshing and generating tokens. It returns right after enqueueing, and
     * results reach flowCollector later from Retrofit callbacks.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<Generic>>,
        newFlyer:String,
        offerExpiry:String,
        isDataSaverMode:String,
        isReset:String,
        nearByOfferAlerts:String,
        cityId:String,
        languageId:String
    ) {

        // With no cached access token there is nothing to refresh, so control goes straight to
        // generateJWToken.
        if (cacheJWToken != null && cacheJWToken!!.isNotEmpty()) {
            val tokenServices = NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
            // The refresh body carries both cached tokens. The non-null assertions require
            // uniqueId, appVersion, deviceModel, deviceId and the refresh token to be set before
            // this call.
            tokenServices.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageId,
                appVersion!!,
                cityId,
                osVersion,
                deviceModel!!,
                deviceId!!,
                JWTokenRefreshRequest(
                    cacheJWToken!!,
                    refreshJWToken!!
                )
            ).enqueue(
                object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        if (response.isSuccessful) {

                            // Retry the request only once after a token refresh
                            if (response.body() != null&&!isReFreshTokenCalled) {
                                isReFreshTokenCalled=true
                                // The retry runs in a new IO scope that outlives this callback.
                                // The new tokens are written before the retried flow starts.
                                CoroutineScope(Dispatchers.IO).launch {
                                    // All four token values are stored here, including the refresh
                                    // expiry, which the generate path does not write.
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
                                    // The retry is a fresh collection of execute, so it re-reads
                                    // every stored value. Its loading and error states are
                                    // dropped, and only states carrying data are forwarded.
                                    execute(newFlyer, offerExpiry, isDataSaverMode, isReset, nearByOfferAlerts, cityId)
                                        .collect { reFreshTokenApiState ->
                                            if (reFreshTokenApiState.data != null) {
                                                // Forwarding switches to the main dispatcher before
                                                // emitting into the original collector.
                                                withContext(Dispatchers.Main)
                                                {
                                                    flowCollector.emit(
                                                        DataState.data(
                                                            null,
                                                            reFreshTokenApiState.data!!
                                                        )
                                                    )
                                                }

                                            }
                                        }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }else{
                            // A non-2xx refresh response falls back to generating a new token. A
                            // 2xx response with no body, or while another retry is running, ends
                            // with nothing emitted.
                            generateJWToken(flowCollector,newFlyer, offerExpiry, isDataSaverMode, isReset, nearByOfferAlerts,cityId, languageId)
                        }


                    }

                    // A network failure on refresh is only logged: there is no fallback and
                    // nothing reaches the collector.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                    }
                }
            )
        } else {
            generateJWToken(flowCollector,newFlyer, offerExpiry, isDataSaverMode, isReset, nearByOfferAlerts,cityId, languageId)
        }
    }

    /**
     * Requests new tokens from the unique id and device id alone. It runs when no access token is
     * cached or the refresh response was not successful. Both callers pass cityId, so its default
     * is not used by them.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<Generic>>,
        newFlyer:String,
        offerExpiry:String,
        isDataSaverMode:String,
        isReset:String,
        nearByOfferAlerts:String,
        cityId:String = "",
        languageId: String
    ) {

        val tokenServices =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        // Unlike the refresh call, deviceModel is passed without an assertion, and the body holds
        // only uniqueId and deviceId.
        tokenServices.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageId,
            appVersion!!,
            cityId,
            osVersion,
            deviceModel,
            deviceId!!,
            JWTokenRequest(
                uniqueId!!,
                deviceId!!
            )
        ).enqueue(
            object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {

                    // Any response with a body is used, whatever its status code.
                    // isReFreshTokenCalled is neither checked nor set on this path.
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
                            // Only three values are stored here; the refresh-token expiry is not
                            // written on this path.
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                response.body()!!.refreshToken
                            )
                            // Retries the settings call the same way as the refresh path. Only
                            // data states are forwarded, on the main dispatcher, to the collector
                            // from execute's catch step.
                            execute(newFlyer, offerExpiry, isDataSaverMode, isReset, nearByOfferAlerts, cityId)
                                .collect { reFreshTokenApiState ->

                                    if (reFreshTokenApiState.data != null) {
                                        withContext(Dispatchers.Main)
                                        {
                                            flowCollector.emit(
                                                DataState.data(
                                                    null,
                                                    reFreshTokenApiState.data!!
                                                )
                                            )
                                        }

                                    }
                                }
                        }
                    }
                }

                // The failure is only logged, and the original collector receives nothing further.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                }
            }
        )
    }

    /**
     * These fields belong to the class rather than an instance. Every GetUpdateCustomerSettings
     * shares them, and each execute run overwrites the values left by the previous one.
     */
    companion object {
        /**
         * Default "1" holds until cached onboarding data or a cityId argument supplies a city.
         */
        var savedCityID = "1"
        /**
         * Empty means not yet resolved. The cached Country fills it in only while it is empty.
         */
        var languageID = ""
        /**
         * True while a retry coroutine started by a refresh is running. It blocks a second refresh
         * retry and is reset when that coroutine completes, normally or not.
         */
        var isReFreshTokenCalled=false
    }
}
