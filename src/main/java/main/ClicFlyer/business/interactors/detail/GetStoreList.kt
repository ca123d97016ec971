/*
 * Loads the stores for a retailer, store, offer and location as a Flow that emits a loading state
 * and then the mapped list. Before each call it settles the language and city IDs from session or
 * persisted onboarding data, and reads the device unique id and cached JWT pair from AppDataStore
 * into inherited fields. If the call fails with the JWT_TOKEN_EXPIRED message, the catch block
 * passes its collector to getRefreshToken. That method enqueues a Retrofit refresh, or falls back
 * to generateJWToken, stores the new tokens and re-runs execute, forwarding any data it yields to
 * the first collector on Main. The companion values are shared by every instance and call, so the
 * token callbacks reuse whatever the latest execute set.
 */
package main.ClicFlyer.business.interactors.detail

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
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
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toStore
import main.ClicFlyer.business.datasource.network.main.response.StoreRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Header values such as authToken, deviceType, appVersion, osVersion, deviceModel and deviceId
 * come from BaseInterActor, and execute assigns that base class's userId, uniqueId and token
 * fields.
 */
class GetStoreList(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    /**
     * These values live once per process, so each execute overwrites languageID and cityID, and
     * the token methods read them when they build their request headers.
     */
    companion object {
        // Guards against handling more than one successful token refresh
        var isReFreshTokenCalled = false
        /**
         * Stays empty until the first execute runs.
         */
        var languageID: String = ""
        /**
         * Keeps its last value when no onboarding info is stored, and is reset to "1" when stored
         * info has no first city id.
         */
        var cityID: String = "1"
    }

    /**
     * The flow is cold, so each collection repeats the whole lookup and network call, including
     * the retry that follows an expired token.
     */
    fun execute(
        retailerId: String?,
        storeId: String?,
        offerId: String?,
        latitude: String?,
        longitude: String?
    ): Flow<DataState<List<Store>>> = flow<DataState<List<Store>>> {
        // Takes the first session language's id, and falls back to the device locale when the list
        // is empty, its first id is null or any step of the chain is null.
        languageID = sessionManager.state.value?.onBoardingInfo?.languages?.let { languages ->
            if (languages.isNotEmpty()) {
                languages[0]?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            } else {
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // Persisted onboarding JSON fills languageID only if the steps above left it empty, but it
        // always decides cityID when present.
        val sharedOnboardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!sharedOnboardingInfo.isNullOrEmpty()) {
            val onBoardingInfo = Gson().fromJson(sharedOnboardingInfo, Country::class.java)
            if (languageID.isEmpty()) {
                languageID = onBoardingInfo?.let {
                    it.languages?.firstOrNull()?.id ?: ""
                } ?: ""
            }
            // Example: stored cities of null or an empty list give "1", and a first city with id
            // "7" gives "7".
            cityID = onBoardingInfo?.let {
                it.cities?.firstOrNull()?.id ?: "1"
            } ?: "1"
      }
        // Set user auth and unique id to base variable
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A generated unique id is persisted right away, so later calls and the token requests
        // send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        // A cached token "abc" is sent as "Bearer abc", and a missing or empty token is sent as an
        // empty string.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        val token =
            if (cacheJWToken.isNullOrEmpty()) "" else "Bearer ${cacheJWToken}"
        // Read here because getRefreshToken sends this value with the cached access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted before the request, so collectors see it even when the call then
        // throws into catch.
        emit(DataState.loading())
        // Each string is checked by DigitUtil before parsing, and one it rejects is sent as 0 or
        // 0.0, with null first replaced by "-1" or "0.0" for the check. Each returned DTO is then
        // mapped with toStore.
        val data = service.getStores(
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
            StoreRequest(
                if (DigitUtil.isValidInteger(retailerId ?: "-1")) retailerId?.toInt() else 0,
                if (DigitUtil.isValidInteger(userId ?: "-1")) userId?.toInt() else 0,
                if (DigitUtil.isValidInteger(cityID)) cityID.toInt() else 0,
                if (DigitUtil.isValidInteger(storeId ?: "-1")) storeId?.toInt() else 0,
                if (DigitUtil.isValidInteger(offerId ?: "-1")) offerId?.toInt() else 0,
                if (DigitUtil.isValidDouble(latitude ?: "0.0")) latitude?.toDouble() else 0.0,
                if (DigitUtil.isValidDouble(longitude ?: "0.0")) longitude?.toDouble()
                else 0.0
            ),
        ).data.map { it.toStore() }

        // The result is emitted with no response message, as a mutable copy of the mapped list.
        emit(DataState.data(response = null, data = data.toMutableList()))
    }.catch { e ->

        val dataError = handleUseCaseException(e, "api/ClicFlyerAPI/GetRetailerStoresWithBanner")
        // handleUseCaseException turns the throwable into an error state tagged with the endpoint
        // path, and the message inside its stateMessage decides the branch below.
        val token = dataError.stateMessage!!

        // Token expired
        if (token.response.message == "JWT_TOKEN_EXPIRED") {
            // The catch block's own collector is handed on, so a later retry can emit into the
            // same downstream. The call only enqueues work and returns at once.
            getRefreshToken(
                this,
                retailerId,
                storeId,
                offerId,
                latitude,
                longitude,
            )
        } else {
            // Any other failure reaches the collector as the mapped error state.
            emit(dataError)
        }
    }

    /**
     * Chooses a refresh when a cached access token exists and a new token generation otherwise.
     * Either way the result arrives through a Retrofit callback, not through this call.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<List<Store>>>,
        retailerID: String?,
        storeID: String?,
        offerID: String?,
        latitude: String?,
        longitude: String?,
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {
            // A new AccountService is created from the NetworkManager singleton's Retrofit each
            // time this runs.
            val objService = NetworkManager.getInstance(
                application
            ).retrofit.create(AccountService::class.java)
            // The refresh request sends both cached tokens, so refreshJWToken must have been read
            // by execute before this point.
            objService.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                JWTokenRefreshRequest(jWTToken = cacheJWToken!!, jWTRefreshToken = refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // Any non-2xx reply falls back to generating a new token pair. A successful
                    // reply with a null body does nothing.
                    if (response.isSuccessful) {
                        response.body()?.let {
                             // The flag stays set until the retry below has ended, so an
                             // overlapping successful refresh does nothing.
                             if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The four writes finish before execute runs again, because the
                                // retry reads AUTH_JWT_TOKEN from the store to build its Bearer
                                // header.
                                CoroutineScope(IO).launch {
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

                                    // Only states that carry data are forwarded, so the retry's
                                    // loading and error states never reach the first collector.
                                    execute(
                                        retailerID,
                                        storeID,
                                        offerID,
                                        latitude,
                                        longitude
                                     ).collect(FlowCollector { dataState ->
                                        if (dataState.data != null) {
                                            // The emit switches to Main, so it reaches the first
                                            // collector on the main dispatcher, not on IO.
                                            withContext(Main) {
                                                flowCollector.emit(
                                                    DataState.data(
                                                        response = null,
                                                        data = dataState.data as List<Store>
                                                    )
                                                )
                                            }
                                        }
                                    })
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        // Falls back after a refused refresh, for example when the refresh token
                        // is no longer accepted.
                        generateJWToken(
                            flowCollector,
                            retailerID,
                            storeID,
                            offerID,
                            latitude,
                            longitude,
                        )
                    }
                }

                // A network failure is logged and emitted to the original collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // After logging, the error is mapped with the same endpoint tag as in execute.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoresWithBanner"))
                    }
                }
            })
        } else {
            // With no cached access token there is nothing to refresh, so a new pair is requested
            // directly.
            generateJWToken(
                flowCollector,
                retailerID,
                storeID,
                offerID,
                latitude,
                longitude,
            )
        }
    }

    /**
     * Requests a new token pair using the unique id and device id. Unlike the refresh path, no
     * flag stops overlapping retries here.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<List<Store>>>,
        retailerID: String?,
        storeID: String?,
        offerID: String?,
        latitude: String?,
        longitude: String?,
    ) {
        val objService = NetworkManager.getInstance(
            application
        ).retrofit.create(AccountService::class.java)

        objService.generateJWTokenWithoutSuspend(
             uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
             JWTokenRequest(uniqueId = uniqueId!!, deviceId = deviceId!!)
         ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Only a reply with a body goes on to store the tokens and retry. Without one, the
                // first collector receives nothing more.
                if (response.body() != null) {
                    // Stores the access token, its expiry and the refresh token, but not the
                    // refresh expiry that the refresh path also saves.
                    CoroutineScope(IO).launch {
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

                        // Same retry as after a refresh: execute runs again with the stored token,
                        // and only its data states are forwarded.
                        execute(
                            retailerID,
                            storeID,
                            offerID,
                            latitude,
                            longitude,
                         ).collect(FlowCollector { dataState ->
                            if (dataState.data != null) {
                                withContext(Main) {
                                    flowCollector.emit(
                                        DataState.data(
                                            response = null,
                                            data = dataState.data as List<Store>
                                        )
                                    )
                                }
                            }
                        })
                    }
                }
            }

            // A transport failure is logged and emitted to the first collector as a mapped error
            // state, launched on Main.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoresWithBanner"))
                }
            }
        })
    }
}
