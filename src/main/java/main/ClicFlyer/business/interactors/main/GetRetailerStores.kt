/*
 * Loads a page of a retailer's stores as a Flow that emits loading and then either the mapped
 * RetailerStore or an error state. execute gathers device, language, city, unique id and cached
 * JWT values, then calls MainService with them as headers plus a request body. A failure whose
 * message is JWT_TOKEN_EXPIRED is not emitted; it starts a token refresh instead. If no token is
 * cached or the refresh gets a non-successful HTTP reply, the code asks for a brand new token.
 * Either token path stores the new tokens and runs execute again with the same arguments, passing
 * only its data results to the first collector. languageID, cityID and isReFreshTokenCalled live
 * in the companion object, so every instance and every call shares them.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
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
import main.ClicFlyer.business.datasource.network.main.response.RetailerStoresRequest
import main.ClicFlyer.business.datasource.network.main.response.toRetailerStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.RetailerStore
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

/**
 * The Application is used for device and app info, preferences and locale lookup, and for building
 * the AccountService in the token paths.
 */
class GetRetailerStores(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {
    /**
     * The arguments are kept as given so that both token paths can pass them back into execute
     * unchanged for the retry.
     */
    fun execute(
        retailerId: String?,
        latitude: String?,
        longitude: String?,
        pageSize: String?,
        pageNo: Int?,
        isNearby: Boolean?,
        range: String?,
        storeId: String,
        offerId: Int,
    ): Flow<DataState<RetailerStore>> =
        flow {
            // These three values are sent as request headers to getRetailerStores below.
            val osVersion = Build.VERSION.RELEASE
            val deviceName = AppUtil.getDeviceModel()
            val appVersion = AppUtil.getAppVersionName(application)
            MethodsUtils.getSharedPreferenceData(application, "clicflyerpref", "FCM_TOKEN")
            // The first onboarding language id from the session wins; the current locale is used
            // when the list is null or empty, or when its first entry or that entry's id is null.
            val languageData = sessionManager.state.value?.onBoardingInfo?.languages
            languageID = if (!languageData.isNullOrEmpty())
                languageData[0]?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            else
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            // Stored onboarding JSON, when present, is parsed as a Country to supply a fallback
            // language and the city id.
            val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingJson.isNullOrEmpty()) {
                val country: Country? = Gson().fromJson(onBoardingJson, Country::class.java)
                // Only an empty languageID is replaced. For example, if the locale lookup returned
                // "" and the country's first language has id "ar", languageID becomes "ar"; a
                // country with no languages leaves it as "".
                languageID = if (languageID.isEmpty()) country?.languages?.firstOrNull()?.id ?: "" else languageID
                // A country without cities gives "1". If no onboarding JSON is stored, cityID
                // keeps whatever value an earlier call left in the companion object.
                cityID = country?.cities?.firstOrNull()?.id ?: "1"
            }

            val previousAuthUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            var previousAuthUniqueId =
                appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            // Generate and store a unique id when none was saved before
            if (previousAuthUniqueId.isNullOrEmpty()) {
                // The id is saved right away, so later calls read the same value and skip this
                // branch.
                previousAuthUniqueId = MethodsUtils.getUniqueId(application)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", previousAuthUniqueId)
            }

            // cacheJWToken and refreshJWToken are kept outside this method because getRefreshToken
            // reads them later to build JWTokenRefreshRequest.
            cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
            var authJWToken = ""
            if (!cacheJWToken.isNullOrEmpty()) {
                // With no cached token the Authorization value stays an empty string, not "Bearer
                // ".
                authJWToken = "Bearer $cacheJWToken"
            }
            refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

            // Loading is emitted only after the stored values are read, just before the network
            // request.
            emit(DataState.loading<RetailerStore>())
            // A latitude that isValidDouble rejects becomes 0.0 rather than raising a parse error;
            // the same holds for longitude on the next line.
            val latLocal = if (DigitUtil.isValidDouble(latitude ?: "0.0")) latitude?.toDouble() else 0.0
            val longLocal = if (DigitUtil.isValidDouble(longitude ?: "0.0")) longitude?.toDouble() else 0.0
            // The range becomes the distance filter. For example, "5" becomes 5.0, while a null or
            // rejected range gives 0.0.
            val distance =
                if (DigitUtil.isValidDouble(range ?: "")) (range ?: "0.0").toDouble() else 0.0
            val retailerStoreRequest = RetailerStoresRequest(
                pageSize,
                latLocal,
                longLocal,
                retailerId,
                isNearby,
                pageNo,
                previousAuthUserId,
                distance,
                storeId,
                offerId
            )

            // The positional arguments must stay in the order getRetailerStores declares them,
            // since most are plain Strings and a swap would still compile.
            val response = service.getRetailerStores(
                authJWToken,
                previousAuthUniqueId,
                "CLIENT_AUTH_TOKEN_PLACEHOLDER",
                "android",
                languageID,
                appVersion,
                osVersion,
                deviceName,
                cityID,
                previousAuthUserId,
                retailerStoreRequest
            )

            // Anything other than the exact message "success" is thrown here, so it reaches the
            // catch block below as an error.
            if (response.message != "success") {
                // The user sees the English text when currentLocale is "en" and a fixed
                // non-English text for any other locale.
                throw Exception(
                    if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
                )
            }
            // The response is mapped to the domain model only after the success check.
            emit(DataState.data(null, response.toRetailerStore()))

        }.catch { e ->
            val errorState = handleUseCaseException(e, "api/ClicFlyerAPI/GetRetailerStoresV1")
            // Only this exact message sends control to the token refresh path; every other failure
            // is emitted as the error state.
            if (errorState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
                getRefreshToken(
                    retailerId, latitude, longitude, pageSize, pageNo, isNearby,
                    range, storeId, offerId
                )
            } else
                emit(errorState)
        }

    /**
     * Runs as an extension on the collector so that the callbacks can emit results into the flow
     * that hit the expired token.
     */
    private fun FlowCollector<DataState<RetailerStore>>.getRefreshToken(
        retailerId: String?,
        latitude: String?,
        longitude: String?,
        pageSize: String?,
        pageNo: Int?,
        isNearby: Boolean?,
        range: String?,
        storeId: String,
        offerId: Int
    ) {
        // When no access token is cached there is nothing to refresh, so the else branch asks for
        // a new token instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            // A separate AccountService comes from NetworkManager's retrofit instance, rather than
            // the injected MainService.
            val service =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java
                )
            // The enqueue call is asynchronous: this method returns right away and the callback
            // handles the result.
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
            ).enqueue(
                object : Callback<JWTokenRefreshResponse?> {
                    override fun onResponse(call: Call<JWTokenRefreshResponse?>, response: Response<JWTokenRefreshResponse?>) {
                        // A successful reply with a null body does nothing, while a non-successful
                        // reply falls back to generating a new token.
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // The shared flag makes sure only one refresh reply at a time
                                // stores tokens and retries. invokeOnCompletion clears it when
                                // that coroutine ends, whether it finished or failed.
                                if (!isReFreshTokenCalled) {

                                    isReFreshTokenCalled = true

                                    // The four values are written one after another in this
                                    // coroutine, so execute runs only after they are stored and
                                    // reads the new token as cacheJWToken.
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
                                        // The retry runs the whole flow again with the original
                                        // arguments. If that run also hits JWT_TOKEN_EXPIRED, it
                                        // enters this refresh path again.
                                        execute(
                                            retailerId,
                                            latitude,
                                            longitude,
                                            pageSize,
                                            pageNo,
                                            isNearby,
                                            range,
                                            storeId,
                                            offerId
                                        ).collect {
                                            // Only states that carry data are forwarded; the
                                            // retry's loading and error states are dropped.
                                            if (it.data != null) {
                                                // Emission to the first collector is switched to the
                                                // Main dispatcher.
                                                withContext(Main) {
                                                    this@getRefreshToken.emit(DataState.data(null, it.data))
                                                }
                                            }
                                        }
                                    }.invokeOnCompletion { isReFreshTokenCalled = false }
                                }
                            }
                        } else {
                            // A rejected refresh, for example one whose refresh token is no longer
                            // accepted, is handled by requesting a whole new token pair.
                            generateJWToken(
                                retailerId,
                                latitude,
                                longitude,
                                pageSize,
                                pageNo,
                                isNearby,
                                range,
                                storeId,
                                offerId
                            )
                        }
                    }

                    // A network failure is logged and emitted to the collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                        // The error is logged and then mapped by handleUseCaseException, using the
                        // same endpoint label as execute, into an error state that the collector
                        // receives.
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        CoroutineScope(Main).launch {
                            this@getRefreshToken.emit(this@getRefreshToken.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoresV1"))
                        }
                    }
                }
            )
        } else
            generateJWToken(
                retailerId,
                latitude,
                longitude,
                pageSize,
                pageNo,
                isNearby,
                range,
                storeId,
                offerId
            )

    }

    /**
     * Gets a new token pair for the stored unique id and device id, then retries execute the same
     * way the refresh path does.
     */
    private fun FlowCollector<DataState<RetailerStore>>.generateJWToken(
        retailerId: String?,
        latitude: String?,
        longitude: String?,
        pageSize: String?,
        pageNo: Int?,
        isNearby: Boolean?,
        range: String?,
        storeId: String,
        offerId: Int
    ) {
        val service =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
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
            JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(
            object : Callback<JWTokenResponse?> {
                override fun onResponse(call: Call<JWTokenResponse?>, response: Response<JWTokenResponse?>) {
                    // A null body, whether from a failed or empty reply, ends the path without
                    // emitting anything.
                    if (response.body() != null) {
                        // Unlike the refresh path, no isReFreshTokenCalled guard is used here, and
                        // no refresh-token expiry is stored.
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
                            // execute runs only after the three writes above, so it picks up the
                            // new access token from the data store.
                            execute(
                                retailerId,
                                latitude,
                                longitude,
                                pageSize,
                                pageNo,
                                isNearby,
                                range,
                                storeId,
                                offerId
                            ).collect {
                                if (it.data != null) {
                                    withContext(Main) {
                                        this@generateJWToken.emit(DataState.data(null, it.data))
                                    }
                                }
                            }
                        }
                    }
                }

                // A transport failure becomes an error state emitted on Main, labelled with the
                // retailer-stores endpoint.
                override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Main).launch {
                        this@generateJWToken.emit(this@generateJWToken.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailerStoresV1"))
                    }
                }
            }
        )
    }

    /**
     * These values are shared by all instances and all calls, so each execute call starts from the
     * values the previous call left.
     */
    companion object {
        var languageID: String = ""
        var cityID : String = "1"
        /**
         * This flag is true while a refresh reply is being stored and retried, and is reset when
         * that coroutine completes.
         */
        var isReFreshTokenCalled = false

    }
}
