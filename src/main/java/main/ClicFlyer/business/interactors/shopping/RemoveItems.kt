/*
 * Removes the items of a shopping list through ShoppingService and reports the outcome as a Flow
 * of DataState, first loading and then the mapped RemoveItem. Before the call, execute gathers the
 * language, city, user and device identifiers from the session, the stored onboarding JSON and
 * AppDataStore, and sends the cached JWT as a Bearer header. When the failure maps to
 * JWT_TOKEN_EXPIRED, getRefreshToken renews the token, or generateJWToken fetches a new one when
 * no token is cached or the refresh is rejected. Both store the new tokens, run execute again and
 * pass only its data states to the original collector. languageID, cityID and the refresh flag
 * live in the companion object, so every instance shares them.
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
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.response.RemoveItemRequest
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.RemoveItem
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Use case that holds the shopping service and the session and datastore access it needs, plus the
 * token-renewal paths that retry the removal.
 */
class RemoveItems constructor(
    private val application: Application,
    private val service: ShoppingService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {


    /**
     * Each collection reads the stored identifiers again, so a retry started after a token renewal
     * picks up the newly stored JWT.
     */
    fun execute(
        shoppingListId: String
    ): Flow<DataState<RemoveItem>> = flow<DataState<RemoveItem>> {
        val session: SessionState? = sessionManager.state.value

        // The first onboarding language in the session wins, with the current locale as fallback;
        // for example, a session whose first language has id "2" gives "2", and an empty list
        // gives the locale.
        languageID =
            if (!session?.onBoardingInfo?.languages.isNullOrEmpty())
                session?.onBoardingInfo?.languages?.get(index = 0)?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // The stored onboarding JSON overrides the city on every call, and supplies a language
        // only if the step above left languageID empty.
        val jsonOnBoarding: String? = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!jsonOnBoarding.isNullOrEmpty()) {
            val info =  Gson().fromJson(jsonOnBoarding, Country::class.java)
            if (languageID.isEmpty()) {
                languageID = info?.languages?.get(index = 0)?.id ?: ""
            }
            // A missing city list or a null id falls back to "1", the same value as the companion
            // default.
            cityID = info?.cities?.get(index = 0)?.id ?: "1"
        }


        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A unique id is generated only once and then persisted, so later calls and the token
        // requests reuse the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token the header is sent as an empty string rather than "Bearer ".
        var authJWToken = ""
        if (!cacheJWToken.isNullOrEmpty()) {
            authJWToken = "Bearer $cacheJWToken"
        }
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted only after all datastore reads, just before the network call.
        emit(DataState.loading())
        val apiResponse = service.removeItems(
            authJWToken, uniqueId, authToken, deviceType, languageID, appVersion,
            osVersion, deviceModel, cityID, userId, RemoveItemRequest(userId, shoppingListId)
        )

        // code and message are required to be non-null here; a null throws and is handled by the
        // catch below like any other failure.
        val response = RemoveItem(
            apiResponse.code!!,
            apiResponse.count,
            apiResponse.message!!,
        )
        emit(DataState.data(null, response))
    }.catch { e ->
        val state = handleUseCaseException(e, "api/ClicFlyerAPI/RemoveItemsFromShoppingList_V1")
        // The cast assumes handleUseCaseException always puts a StateMessage in the returned
        // state.
        val messageType = (state.stateMessage as StateMessage)
        // An expired token is renewed and the request retried instead of reporting the error
        if (messageType.response.message.equals("JWT_TOKEN_EXPIRED")) {
            // getRefreshToken returns as soon as its request is enqueued, so the outcome reaches
            // the collector later, from a network callback.
            getRefreshToken(this, shoppingListId)
        } else {
            emit(state)
        }
    }

    /**
     * Renews the session token with the cached access and refresh tokens, or falls back to
     * generateJWToken when no access token is cached.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<RemoveItem>>,
        shoppingListId: String
    ) {
        if (!cacheJWToken.isNullOrEmpty()){
            val service: AccountService = NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java)
            // The refresh call is enqueued rather than suspended, so the callbacks below run
            // outside this flow's coroutine.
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
            ).enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A successful response with a null body is ignored, and the collector then
                    // gets no further state.
                    if (response.isSuccessful) {
                        if (null != response.body()) {
                            // The flag lives in the companion object, so every instance shares it;
                            // until the retry below has ended, other successful refreshes store
                            // nothing and retry nothing.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The new tokens are written to the datastore before the retry,
                                // because execute reads the JWT back from there.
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

                                    // Only data states of the retry are forwarded, on the main
                                    // dispatcher; its loading and error states are dropped.
                                    execute(shoppingListId).collect { dataState ->
                                        dataState.data?.let { data ->
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, data))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        // A rejected refresh, for example an expired refresh token, falls through
                        // to requesting a brand-new token.
                        generateJWToken(collector, shoppingListId)
                    }
                }

                // A network failure here is logged and emitted to the original collector as an
                // error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveItemsFromShoppingList_V1"))
                    }
                }
            })
        }
        else{
            generateJWToken(collector,shoppingListId)
        }
    }

    /**
     * Requests a new JWT pair identified by the unique id and the device id, stores it, and
     * retries the removal for the same collector.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<RemoveItem>>,
        shoppingListId: String
    ) {
        val service: AccountService = NetworkManager.getInstance(application).retrofit.create(
            AccountService::class.java)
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
        ).enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // Only the presence of a body is checked here, not response.isSuccessful, and this
                // path is not guarded by isReFreshTokenCalled.
                if (null != response.body()) {
                    CoroutineScope(Dispatchers.IO).launch {

                        // Only three values are stored; the refresh-token expiry is left as it
                        // was.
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

                        // As in the refresh path, only data states of the retry reach the original
                        // collector.
                        execute(shoppingListId).collect { dataState ->
                            dataState.data?.let { data ->
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, data))
                                }
                            }
                        }
                    }
                }
            }

            // A network failure is logged and emitted to the original collector as an error, on
            // the main dispatcher.
            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveItemsFromShoppingList_V1"))
                }
            }
        })
    }

    companion object{
        // Set while a token refresh's retry runs, so a second one is not started meanwhile
        var isReFreshTokenCalled = false
        /**
         * Shared by all instances and overwritten on each execute, so concurrent calls see the
         * latest value written.
         */
        var languageID: String = ""
        /**
         * Default city id, used until the onboarding info supplies one.
         */
        var cityID: String = "1"

    }
}
