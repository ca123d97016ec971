/*
 * Fetches one store's details for a store id and coordinates, and returns them as a flow of
 * DataState that begins with loading and ends with the store mapped from the response. Before the
 * call, execute gathers header values from the session, the stored on-boarding country and the
 * data store, and creates and saves a device unique id when none is stored. When the call fails
 * with JWT_TOKEN_EXPIRED, getRefreshToken renews the cached token pair, or falls back to
 * generateJWToken. Either path saves the new tokens and runs execute again, passing results that
 * carry data to the first collector.
 */
package main.ClicFlyer.business.interactors.detail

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
import main.ClicFlyer.business.datasource.network.main.dto.toStore
import main.ClicFlyer.business.datasource.network.main.response.StoreDetailsRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Store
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
 * Gathers request values into fields shared between execute and the token callbacks, so those
 * callbacks can resend the same headers without taking them as parameters.
 */
class GetStoreDetails(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {
    /**
     * Is a cold flow, so nothing is read or sent until it is collected, and each collection
     * repeats every step below.
     */
    fun execute(storeId: String, latitude: String, longitude: String): Flow<DataState<Store?>> = flow<DataState<Store?>> {

        // The language comes from the first session language's id, or from the device locale when
        // the session has no languages or that id is null.
        languageID = if (sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) {
            val locale = DefaultLocaleHelper.getInstance(application.applicationContext)
            locale.getCurrentLocale()
        }else {
            val languages = sessionManager.state.value?.onBoardingInfo?.languages
            languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // The on-boarding info is stored as Country JSON; it only fills the language when the
        // steps above left it empty, but it always sets the city, using "1" when the country has
        // no cities. When nothing is stored, cityID keeps whatever value it already held.
        val data = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!data.isNullOrEmpty()){
            val result = Gson().fromJson(data, Country::class.java)
            if (languageID.isEmpty()) languageID = result?.languages?.firstOrNull()?.id?:""
            cityID = result?.cities?.firstOrNull()?.id?:"1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The unique id is generated once and saved, so later calls and the token requests below
        // send the same id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId =
                MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }


        // The cached token is also kept in a field because getRefreshToken reads it to decide
        // between refreshing and generating.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        // A cached value "abc" becomes "Bearer abc"; a missing or empty one is sent as an empty
        // string.
        var jwToken = if (cacheJWToken.isNullOrEmpty()) {
            ""
        } else {
            "Bearer $cacheJWToken"
        }

        // Only read here; getRefreshToken sends it together with the cached access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before the network call, so collectors see it before any data or
        // error.
        emit(DataState.loading<Store?>())

        // Arguments go in the service's parameter order, and the body carries the store id and
        // coordinates unchanged.
        val result = service.getStoreDetails(
            jwToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            StoreDetailsRequest(storeId, latitude, longitude)
        )

        // The response message is dropped; only the store mapped from the response data is passed
        // on.
        emit(DataState.data(response = null, data = result.data.toStore()))


    }.catch { e ->
        var res = handleUseCaseException(e, "api/ClicFlyerAPI/GetRetailerStoreDetailsV1")
        // An expired JWT is renewed and the request is retried instead of reporting the error
        if (res.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // The catch block's own collector is handed on, so the retried result reaches whoever
            // collected this flow.
            getRefreshToken(this, storeId, latitude, longitude)
        } else {
            // Any other failure, or an expiry message under a different wording, is emitted as the
            // handled error state.
            emit(res)
        }
    }

    /**
     * Sends the request through a callback instead of suspending, so it returns once the request
     * is queued, and the outcome arrives later in onResponse or onFailure.
     */
    private fun getRefreshToken(
        flow: FlowCollector<DataState<Store?>>,
        storeId: String,
        latitude: String,
        longitude: String,
    ) {
        // With no cached access token there is nothing to refresh, so a new token is requested
        // from scratch.
        if (!cacheJWToken.isNullOrEmpty()) {
            val retrofit =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            retrofit.refreshTokenWithOutSuspend(
                uniqueId!!, authToken, deviceType, languageID, appVersion!!,
                cityID, osVersion, deviceModel!!, deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>,
                ) {
                    if (response.isSuccessful) {
                        // The flag lives in the companion object and stays set until the retry
                        // below has ended, so an overlapping successful refresh does nothing.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // A coroutine is launched because the retry has to collect a flow;
                            // invokeOnCompletion clears the flag once that coroutine ends.
                            CoroutineScope(Dispatchers.IO).launch {
                                val result = response.body()!!
                                // The new tokens are saved before execute runs again, because
                                // execute reads the access token from the data store.
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", result.accessToken)
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", result.refreshToken
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", result.expiration,
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", result.refreshExpiration,
                                )

                                // The retry goes back through the full execute path, so a second
                                // expiry starts another refresh; its loading and error states are
                                // dropped because only results with data are forwarded.
                                execute(
                                    storeId,
                                    latitude,
                                    longitude
                                ).collect { res ->
                                    if (res.data != null) {
                                        // Results are emitted on the main dispatcher rather than
                                        // the IO coroutine that collected them.
                                        withContext(Dispatchers.Main) {
                                            flow.emit(
                                                DataState.data(
                                                    null, data = res.data
                                                )
                                            )
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        // A refresh the server rejects leads to a fresh token from the device's
                        // unique id and device id.
                        generateJWToken(flow, storeId, latitude, longitude)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // A failed refresh is logged and emitted to the collector as an error.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flow.emit(flow.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoreDetailsV1"))
                    }
                }
            })

        } else {
            generateJWToken(flow, storeId, latitude, longitude)
        }
    }

    /**
     * Asks for a brand-new token pair using only the unique id and device id, with no cached token
     * involved.
     */
    private fun generateJWToken(
        flow: FlowCollector<DataState<Store?>>,
        storeId: String,
        latitude: String,
        longitude: String,
    ) {
        val retrofit =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        retrofit.generateJWTokenWithoutSuspend(
            uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID,
            osVersion, deviceModel, deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>,
            ) {
                // Only the body is checked here; the access token, its expiry and the refresh
                // token are saved, but not the refresh token's expiry.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val result = response.body()!!
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", result.accessToken)
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", result.expiration,
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", result.refreshToken
                        )

                        // Retries as the refresh path does, forwarding only results that carry
                        // data.
                        execute(storeId, latitude, longitude).collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main){
                                    flow.emit(DataState.data(null, data = it.data))
                                }
                            }
                        }
                    }
                }
            }

            // A failed request is logged and emitted to the collector as a handled error.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    flow.emit(flow.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoreDetailsV1"))
                }
            }
        })

    }


    /**
     * Values here are shared by every instance of the class and outlive any single call.
     */
    companion object {
        /**
         * Guards against two successful refreshes retrying at the same time; it is set before the
         * retry starts and cleared when that retry ends.
         */
        var isReFreshTokenCalled = false
        var languageID = ""
        var cityID = "1"
    }
}
