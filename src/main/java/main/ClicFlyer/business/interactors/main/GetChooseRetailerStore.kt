/*
 * Loads the retailer stores near a location as a Flow of DataState, and recovers from an expired
 * JWT by getting a new token and running itself again. execute gathers device, language, city,
 * unique id and stored token values, emits loading, calls MainService, and either emits the mapped
 * list or throws. Its catch step turns errors into a DataState; a JWT_TOKEN_EXPIRED message hands
 * the same collector to getRefreshToken instead. getRefreshToken falls back to generateJWToken
 * when no token is cached or the refresh call returns an HTTP error. Both token paths save the new
 * tokens to AppDataStore before calling execute again, and pass only data states to that
 * collector. languageID, cityID and the refresh flag sit in the companion object, so every
 * instance reads and writes the same values.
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
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toChooseRetailerStore
import main.ClicFlyer.business.datasource.network.main.response.ChooseRetailerStoreRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetChooseRetailerStore(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    /**
     * The flow is cold, so each collect repeats the whole sequence: read settings, emit loading,
     * make the request, then emit data or fail into catch.
     */
    fun execute(
        latitude: String?,
        longitude: String?,
        isNearby: Boolean?,
        range: String?,
    ): Flow<DataState<List<RetailerStoreList>>?> = flow<DataState<List<RetailerStoreList>>?> {

        // OS version, device model and app version are sent as request headers.
        val osVersion = Build.VERSION.RELEASE
        val deviceModel = AppUtil.getDeviceModel()

        val appVersion = AppUtil.getAppVersionName(application)

        MethodsUtils.getSharedPreferenceData(
            application,
            "clicflyerpref",
            "FCM_TOKEN"
        )

        // Takes the id of the first onboarding language in the session. It falls back to the
        // current locale when the list is null or empty, or when that first language has no id.
        languageID = if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        val clientId = "YOUR_CLIENT_ID"
        val deviceType = "android"

        // Stored onboarding info is parsed as a Country. A non-empty languageID is kept; only an
        // empty one is replaced by the country's first language. cityID takes the country's first
        // city id, or "1" if there is none.
        val onBoardingInfo =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingInfo.isNullOrEmpty()) {

            val country = Gson().fromJson(
                onBoardingInfo,
                Country::class.java
            )

            languageID =
                if (languageID.isEmpty()) country?.languages?.firstOrNull()?.id ?: "" else languageID
            // When no onboarding info is stored, cityID keeps whatever the companion object last
            // held.
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        val previousAuthUserId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")


        // A unique id is created and saved the first time, so later calls send the same one.
        var uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId)
        }

        // execute reads the token again on every run. That is why the refresh paths must store the
        // new token before they call execute.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        var authorization = ""
        // With a stored token "abc" the header is "Bearer abc"; with none, an empty string is
        // sent.
        if (!cacheJWToken.isNullOrEmpty()) {
            authorization = "Bearer $cacheJWToken"
        }

        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        emit(DataState.loading())

        // Unparsable coordinates fall back to 0.0.
        val lat = if (DigitUtil.isValidDouble(latitude ?: "0.0")) latitude?.toDouble() else 0.0
        val long = if (DigitUtil.isValidDouble(longitude ?: "0.0")) longitude?.toDouble() else 0.0

        val chooseRetailerStoreRequest = ChooseRetailerStoreRequest(
            latitude = lat,
            longitude = long,
            isNearby = isNearby,
            userId = previousAuthUserId,
            range = range
        )

        val response = service.getChooseRetailerStores(
            authorization,
            uniqueId,
            clientId,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            previousAuthUserId,
            chooseRetailerStoreRequest
        )

        // Only an exact "success" message counts as success. Any other message throws, and catch
        // turns that into an error state.
        if (response.message == "success") {

            // Each DTO in the response is mapped to a RetailerStoreList model.
            val retailerStoreList = response.data.map {
                it.toChooseRetailerStore()
            }.toMutableList()

            emit(
                DataState.data(
                    response = null,
                    data = retailerStoreList
                )
            )


        } else {
            // The message depends on the app's current locale: English text when it is "en",
            // Arabic text otherwise.
            throw Exception(
                if (BaseApplication.getApp()!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
            )
        }

    }.catch { e ->
        val data = handleUseCaseException(e, "api/ClicFlyerAPI/GetRetailerStoresCountV1")

        // An expired token is not emitted as an error. The refresh starts through network
        // callbacks, and results reach this collector later from those callbacks.
        if (data.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {

            getRefreshToken(this, latitude, longitude, isNearby, range)

        } else {

            this.emit(data)
        }
    }

    /**
     * The header values here come from BaseInterActor members, not from the locals built in
     * execute.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<List<RetailerStoreList>>?>,
        latitude: String?,
        longitude: String?,
        isNearby: Boolean?,
        range: String?
    ) {
        // Without a cached token there is nothing to refresh, so a new token is generated instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
                .refreshTokenWithOutSuspend(
                    uniqueId = BaseInterActor.uniqueId!!,
                    authToken = authToken,
                    deviceType = deviceType,
                    languageId = languageID,
                    appVersion = BaseInterActor.appVersion!!,
                    cityId = cityID,
                    osVersion = BaseInterActor.osVersion,
                    deviceModel = BaseInterActor.deviceModel!!,
                    deviceId = BaseInterActor.deviceId!!,
                    JWTokenRefreshRequest(
                        jWTToken = cacheJWToken!!,
                        jWTRefreshToken = refreshJWToken!!
                    ),
                ).enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // An HTTP error on refresh also leads to generating a new token. A
                        // successful response with a null body is not acted on.
                        if (response.isSuccessful) {

                            if (response.body() != null) {

                                // The flag is in the companion object, so all instances share it.
                                // It stays set until the rerun below has ended, so an overlapping
                                // successful refresh does nothing.
                                if (!isReFreshTokenCalled) {
                                    isReFreshTokenCalled = true
                                    // Tokens and expiries are written in order before the rerun.
                                    // Otherwise the rerun would send the expired token again.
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

                                        // Only states that carry data are forwarded. Loading and
                                        // error states from the rerun are dropped, and each emit
                                        // switches to the main dispatcher.
                                        execute(latitude, longitude, isNearby, range).collect {
                                            it?.data?.let {
                                                withContext(Dispatchers.Main) {
                                                    flowCollector.emit(DataState.data(null, it))
                                                }
                                            }
                                        }
                                    }.invokeOnCompletion { isReFreshTokenCalled = false }
                                }
                            }
                        } else {
                            //Get New Token
                            generateJWToken(flowCollector, latitude, longitude, isNearby, range)
                        }
                    }

                    // The failure is logged and emitted to the collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        CoroutineScope(Dispatchers.Main).launch {
                            flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoresCountV1"))
                        }
                    }
                })
        } else {
            //Get New Token
            generateJWToken(flowCollector, latitude, longitude, isNearby, range)
        }
    }

    /**
     * Asks for a fresh token pair, built from the unique id and device id, when refreshing is not
     * possible.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<List<RetailerStoreList>>?>,
        latitude: String?,
        longitude: String?,
        isNearby: Boolean?,
        range: String?
    ) {

        NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            .generateJWTokenWithoutSuspend(
                uniqueId = BaseInterActor.uniqueId!!,
                authToken = BaseInterActor.authToken,
                deviceType = BaseInterActor.deviceType,
                languageId = languageID,
                appVersion = BaseInterActor.appVersion!!,
                cityId = cityID,
                osVersion = BaseInterActor.osVersion,
                deviceModel = BaseInterActor.deviceModel,
                deviceId = BaseInterActor.deviceId!!,
                JWTokenRequest(
                    BaseInterActor.uniqueId!!,
                    BaseInterActor.deviceId!!
                )
            ).enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {
                    // A null body, whatever the HTTP status, leaves the collector without a
                    // further emission.
                    if (response.body() != null) {
                        CoroutineScope(Dispatchers.IO).launch {


                            // The access token, its expiry and the refresh token are saved before
                            // execute runs again, so the rerun sends the new bearer token.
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
                            // As in the refresh path, only data states from the rerun reach the
                            // original collector, emitted on the main dispatcher.
                            execute(latitude, longitude, isNearby, range).collect {
                                it?.data?.let {
                                    withContext(Dispatchers.Main) {
                                        flowCollector.emit(DataState.data(null, it))
                                    }
                                }
                            }
                        }
                    }
                }

                // A failed generate call is logged and emitted to the collector as an error state
                // on the main dispatcher.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoresCountV1"))
                    }
                }
            })
    }

    /**
     * These values are shared by all instances. languageID starts empty and cityID starts at "1"
     * until execute sets them.
     */
    companion object {
        var languageID = ""
        var cityID = "1"
        /**
         * Set and cleared only around the rerun in getRefreshToken; generateJWToken does not check
         * it.
         */
        var isReFreshTokenCalled = false
    }
}
