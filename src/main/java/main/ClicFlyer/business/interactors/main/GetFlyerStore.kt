/*
 * Fetches the stores that carry one flyer and reports the result as a flow of loading, data or
 * error states. execute builds the request headers from session state, the data store and device
 * info, then calls the main service. An expired JWT is caught in the catch block, which hands the
 * collector to getRefreshToken. That method either refreshes the token or falls back to
 * generateJWToken. Both save the new tokens and then re-run execute, forwarding only its data
 * states to the first collector. The companion fields and the cached token properties are shared
 * by all instances and both paths.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.os.Build
import android.util.Log

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toDataItem
import main.ClicFlyer.business.datasource.network.main.response.RequestGetStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.DataItem
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/* Fetches the stores that carry a given flyer */
class GetFlyerStore(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * State shared by every instance: execute overwrites languageID and cityID on each run so the
     * later token calls send the same values, and isReFreshTokenCalled stops refresh re-runs from
     * overlapping.
     */
    companion object {
        var isReFreshTokenCalled: Boolean = false
        var languageID = ""
        var cityID = "1"
    }

    /**
     * Coordinates default to "0.0", and the token re-runs rely on that default. flyerId goes into
     * the request body together with the coordinates.
     */
    fun execute(latitude: String? = "0.0", longitude: String? = "0.0", flyerId: String): Flow<DataState<List<DataItem>>> = flow {
        val OsVersion = Build.VERSION.RELEASE
        val deviceModel = AppUtil.getDeviceModel()
        val appVersion = AppUtil.getAppVersionName(application)
        MethodsUtils.getSharedPreferenceData(application, "clicflyerpref", "FCM_TOKEN")
        val sessionState = sessionManager.state.value
        // Prefer the session's first language, otherwise the device locale
        val localeValue = if(!sessionState?.onBoardingInfo?.languages.isNullOrEmpty()){
            sessionState?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }
        // Stored in the companion so getRefreshToken and generateJWToken send the same language
        // header as the failed request.
        languageID = localeValue
        val onBoardingInfo =  appDataStoreManager.readValue("ON_BOARDING_INFO")
        // Stored onboarding JSON fills languageID only if it is still empty, but it always resets
        // cityID. A first city with id "5" gives "5"; an empty or missing city list gives "1".
        if(!onBoardingInfo.isNullOrEmpty()){
            val info = Gson().fromJson(onBoardingInfo, Country::class.java)
            if(languageID.isNullOrEmpty())
                languageID = info?.languages?.firstOrNull()?.id ?:""
            cityID = info?.cities?.firstOrNull()?.id ?:"1"
        }
        val platform = "android"
        val clientId = "YOUR_CLIENT_ID"
        val userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        var uniqueId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The unique id is generated once and saved, so later runs and the token requests reuse
        // it. If getUniqueId returns null, the !! throws inside the flow and the catch block turns
        // that into an error state.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)!!
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId)
        }
        // With no cached token the Authorization header is an empty string. A token "abc" becomes
        // "Bearer abc".
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var authToken = ""
        if(!cacheJWToken.isNullOrEmpty()){
            authToken = "Bearer $cacheJWToken"
        }
        // Read here so getRefreshToken can send it along with the cached access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted before the network call, so collectors see it even when the call
        // later fails.
        emit(DataState.loading<List<DataItem>>())
        val storeResponse = service.getFlyerStoreStores(authToken, uniqueId, clientId, platform,  languageID, appVersion, OsVersion, deviceModel, cityID, userId,
            RequestGetStore(latitude, longitude, flyerId)
        )
        // Only a message of exactly "success" counts. Any other message throws, so the catch block
        // below builds the error state.
        if (storeResponse.message == "success") {
            var catList : MutableList<DataItem> = storeResponse.data.map { it.toDataItem() }.toMutableList()
            emit(DataState.data<List<DataItem>>(data = catList))
        } else {
            // The error text is English when the app locale is "en", otherwise the Arabic text.
            val msg = if(BaseApplication.app!!.getCurrentLocale() == "en") "Something went wrong." else "هناك خطأ ما"
            throw Exception(msg)
        }
    }.catch { e ->
        var dataState = handleUseCaseException(e, "api/ClicFlyerAPI/GetStoresByFlyerIdV1")
        // handleUseCaseException maps the exception to an error DataState tagged with the endpoint
        // path. For JWT_TOKEN_EXPIRED nothing is emitted here; any later states reach this same
        // collector from the Retrofit callbacks.
        if(dataState.stateMessage!!.response.message.equals("JWT_TOKEN_EXPIRED")){
            getRefreshToken(this,  latitude, longitude, flyerId)
        }else {
            emit(dataState)
        }
    }

    /**
     * Runs the Retrofit refresh call asynchronously with enqueue, so this returns before any new
     * state is emitted and the original flow may already have completed.
     */
    private fun getRefreshToken(flowCollector: FlowCollector<DataState<List<DataItem>>>, latitude: String?, longitude: String?, flyerId: String)
    {
        // With no cached access token there is nothing to refresh, so a new token is requested
        // instead.
        if(!cacheJWToken.isNullOrEmpty()) {
            val networkManager = NetworkManager.getInstance(application);
            val service = networkManager.retrofit.create(AccountService::class.java)
            service.refreshTokenWithOutSuspend(
                uniqueId!!,authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!, deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>) {
                    // A non-successful HTTP status switches to generating a new token. A
                    // successful status with a null body emits nothing.
                    if (response.isSuccessful) {
                        // The guard flag is set while a re-run is in flight and cleared when it
                        // ends, so an overlapping refresh here skips the re-run.
                        if(response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            CoroutineScope(Dispatchers.IO).launch {
                                // The tokens are saved before execute runs again, because execute
                                // reads the access token back from the data store.
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                // Only flyerId is passed, so the re-run uses the default "0.0"
                                // coordinates.
                                val localeFlow = execute(flyerId = flyerId)
                                localeFlow.collect { state ->

                                    if(state.data == null) return@collect
                                    // The emit is switched to the main dispatcher before it
                                    // reaches the first collector.
                                    withContext(Dispatchers.Main) {
                                        flowCollector.emit(DataState.data(data = state.data))
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(flowCollector, flyerId)
                    }
                }
                // A network failure is logged and reported to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG",  "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetStoresByFlyerIdV1"))
                    }
                }
            })
        } else {
            generateJWToken(flowCollector, flyerId)
        }
    }

    /**
     * Requests a new token using the unique id and device id. On a non-null body it saves the
     * tokens and re-runs execute with "0.0" coordinates. A null body emits nothing. Unlike the
     * refresh path, no guard flag prevents overlapping re-runs.
     */
    private fun generateJWToken(flowCollector: FlowCollector<DataState<List<DataItem>>>, flyerId: String)
    {
        val networkManager = NetworkManager.getInstance(application);
        val service = networkManager.retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId!!,authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                if(response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Saves the access token, its expiry and the refresh token. The
                        // refresh-token expiry is left as it was.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        val localeFlow = execute("0.0", "0.0", flyerId)
                        localeFlow.collect { state ->

                            if(state.data == null) return@collect
                            withContext(Dispatchers.Main) {
                                flowCollector.emit(DataState.data(data = state.data))
                            }
                        }
                    }
                }
            }
            // A network failure is logged and reported to the first collector as an error state
            // for the store endpoint.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG",  "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetStoresByFlyerIdV1"))
                }
            }
        })
    }
}
