/*
 * Fetches the popular-items list for the current language and city from ShoppingService as a Flow
 * of DataState, emitting a loading state and then the mapped data. Before the call, execute works
 * out the language and city from session state, the stored onboarding JSON or the device locale.
 * It also reads the unique id and cached JWT tokens from AppDataStore, saving a new unique id if
 * none is stored. A JWT_TOKEN_EXPIRED failure hands the flow's collector to getRefreshToken, which
 * refreshes or regenerates the token, stores the new values, runs execute again and forwards its
 * data to that same collector.
 */
package main.ClicFlyer.business.interactors.shopping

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
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.dto.toPopularItems
import main.ClicFlyer.business.datasource.network.shopping.response.PopularItemsRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.PopularItems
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
 * Use case whose flow emits loading, then data or an error state; on an expired token it can also
 * emit later from network callbacks.
 */
class GetPopularItems(
    private val application: Application,
    private val service: ShoppingService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Shared by every instance: execute writes languageID and cityID here, and the token requests
     * read them back.
     */
    companion object {
        var isReFreshTokenCalled = false
        var languageID: String = ""
        /**
         * Keeps the last resolved city, so a run with no stored onboarding JSON reuses the
         * previous run's value.
         */
        var cityID: String = "1"
    }

    fun execute(): Flow<DataState<List<PopularItems>>> = flow {

        // The first onboarding language id from the session wins; if that list is null or empty,
        // or its first entry has no id, the current locale is used instead.
        languageID = if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty())
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // The stored JSON is parsed as a Country; if it is null or empty, neither value below
        // changes.
        val countryJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryJson.isNullOrEmpty()) {
            val gson = Gson()
            val countryData: Country? = gson.fromJson(countryJson, Country::class.java)
            // The stored country only fills languageID when both the session and the locale gave
            // an empty string.
            if (languageID.isEmpty()) {
                languageID = countryData?.languages?.firstOrNull()?.id ?: ""
            }
            // Overwritten on every run that has stored JSON; a country with no cities resets it to
            // "1".
            cityID = countryData?.cities?.firstOrNull()?.id ?: "1"
        }


        userId = (appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID"))
        uniqueId = (appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID"))
        // A unique id is created only once and then persisted, so later runs send the same value;
        // the !! assumes getUniqueId returns non-null.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = (MethodsUtils.getUniqueId(application))
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        // With no cached JWT this stays empty and is sent as is; a stored token abc becomes
        // "Bearer abc".
        var cacheAuthToken = ""
        cacheJWToken = (appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN"))
        if (!cacheJWToken.isNullOrEmpty()) {
            cacheAuthToken = "Bearer $cacheJWToken"
        }
        // Read here only so that getRefreshToken can send it if this request fails with an expired
        // token.
        refreshJWToken = (appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN"))
        // Loading is emitted before the network call, so collectors see it first.
        emit(DataState.loading())

        var list: List<PopularItems> = ArrayList()

        val response =
            service.getPopularItems(
                cacheAuthToken,
                uniqueId, authToken, deviceType,
                languageID,
                appVersion, osVersion, deviceModel, cityID, userId,
                PopularItemsRequest(userId)
            )

        // Only a message exactly equal to "success" counts; null or empty data still emits an
        // empty list as data.
        if (response.message == "success") {
            val data = response.data
            if (!data.isNullOrEmpty()) {
                list = data.map {
                    it.toPopularItems()
                }.toMutableList()
            }
            emit(DataState.data(null, list))
        } else {
            // Throwing passes the failure to the catch block below; the message text depends on
            // whether the app locale equals "en".
            throw Exception(
                if (BaseApplication.app!!.getCurrentLocale()
                        .equals("en")
                ) "Something went wrong." else "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"
            )
        }
    }.catch { e ->
        val response =
            handleUseCaseException(e, "api/ClicFlyerAPI/GetAzureItems")
        // An expired token is renewed and the request is run again
        if (response.stateMessage!!.response.message.equals("JWT_TOKEN_EXPIRED")) {
            // In catch, this is the flow's collector; it is passed on so the enqueued callbacks
            // can emit to it after this block has already returned.
            getRefreshToken(this)
        } else
            emit(response)
    }

    /**
     * With a cached access token, asks for a refresh using the old access and refresh tokens; with
     * none, goes straight to generateJWToken, which needs no old token.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<List<PopularItems>>>) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val service =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            val call =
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
                )
            // enqueue runs the request asynchronously and reports back through the callbacks
            // below, not in the flow's coroutine.
            call.enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A successful status with a null body does nothing, so the collector gets no
                    // further state; a failed status falls back to generating a fresh token.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // This flag lives in the companion object, so it is shared by every
                            // instance. It stays set until the retry below has ended, so an
                            // overlapping refresh response is ignored.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // A new IO scope, not bound to the caller's scope, stores all four
                                // token values before execute runs again, so the rerun reads the
                                // new access token from the store.
                                CoroutineScope(Dispatchers.IO).launch {
                                    val accessToken = response.body()!!.accessToken
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        accessToken
                                    )
                                    val refreshToken = response.body()!!.refreshToken
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        refreshToken
                                    )
                                    val expiration = response.body()!!.expiration
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                        expiration
                                    )
                                    val refreshExpiration = response.body()!!.refreshExpiration
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                        refreshExpiration
                                    )
                                    // Only states that carry data are forwarded, switched to the
                                    // main dispatcher; loading and error states from the rerun are
                                    // dropped.
                                    execute().collect {
                                        if (it.data != null)
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, it.data))
                                            }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        generateJWToken(collector)
                    }
                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // Emits on the main dispatcher, as the success path does.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetAzureItems"))
                    }
                }
            })
        } else {
            generateJWToken(collector)
        }
    }

    /**
     * Requests a brand-new token pair from uniqueId and deviceId alone, then stores it and reruns
     * execute, like the refresh path.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<List<PopularItems>>>) {
        val service =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        val call =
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
            )
        // For non-2xx statuses Retrofit gives a null body, so such responses end up doing nothing
        // here.
        call.enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                if (response.body() != null)
                    // Stores the access token, its expiry and the refresh token; no refresh-token
                    // expiry is written on this path.
                    CoroutineScope(Dispatchers.IO).launch {
                        val accessToken = response.body()!!.accessToken
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", accessToken)
                        val expiration = response.body()!!.expiration
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                            expiration
                        )
                        val refreshToken = response.body()!!.refreshToken
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            refreshToken
                        )

                        // As in the refresh path, only data states reach the collector, and there
                        // is no isReFreshTokenCalled check here.
                        execute().collect {
                            if (it.data != null)
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, it.data))
                                }
                        }

                    }
            }

            // A transport failure is logged and turned into an error state for the collector on
            // the main dispatcher.
            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetAzureItems"))
                }
            }
        })
    }
}
