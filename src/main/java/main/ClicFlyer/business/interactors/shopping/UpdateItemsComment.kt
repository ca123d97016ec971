/*
 * Sends a comment for one shopping-list item to the server as a flow of loading, result and error
 * states, and recovers from an expired token by getting a new one and running itself again.
 * execute collects the language, city, user and device identifiers and the cached tokens into
 * instance fields, then makes the call. Its catch block passes the token-expired case to
 * getRefreshToken. That method calls the refresh endpoint when an access token is cached, and
 * otherwise, or when the refresh is rejected, falls back to generateJWToken. Both token paths
 * store the new tokens, collect a fresh execute and forward only its data states to the original
 * collector.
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
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.UpdateCommentRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateItemsComment(
    private val application: Application,
    private val service: ShoppingService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    companion object {
        /**
         * Shared by every instance; only the successful refresh path in getRefreshToken sets it,
         * and the completion of that path's coroutine clears it.
         */
        var isReFreshTokenCalled = false
        /**
         * Overwritten by each execute and read by the token requests, so all instances send
         * whichever language the latest call chose.
         */
        var languageID: String = ""
        /**
         * Keeps its previous value when no onboarding info is stored; it is reset to "1" only when
         * stored info has no first city.
         */
        var cityID: String = "1" // 1 default city id
    }


    fun execute(shoppingId: String, comment: String): Flow<DataState<SuccessModel>> = flow {

        // If the session has a non-empty language list, the first entry's id is used; an empty or
        // null list, or a null first id, falls back to the device locale.
        val langCode = sessionManager.state.value?.onBoardingInfo?.languages
            .takeIf { !it.isNullOrEmpty() }
            ?.let { sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id }
            ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        languageID = langCode

        val onBoardingCountryData = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingCountryData.isNullOrEmpty()) {
            // A malformed stored value makes Gson throw inside the flow, so the catch below turns
            // it into an error state.
            val country: Country? = Gson().fromJson(onBoardingCountryData, Country::class.java)
            // langCode has just been copied here, so the stored country's first language is used
            // only when langCode was empty; if that is missing too, the result is "".
            languageID =
                languageID.takeIf { it.isNotEmpty() } ?: country?.languages?.firstOrNull()?.id ?: ""
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }


        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // The id is generated once and persisted, so later calls and the token requests reuse the
        // same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )

        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token the header is sent as an empty string rather than as a bare "Bearer
        // " prefix.
        var jwToken = ""
        if (!cacheJWToken.isNullOrEmpty()) {
            jwToken = "Bearer " + cacheJWToken
        }
        // Read now so that getRefreshToken can send the cached access token and refresh token pair
        // if this call fails as expired.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Emit "Loading" state
        emit(DataState.loading())
        // authToken, deviceType, appVersion, osVersion and deviceModel are not set in this method;
        // they are read from the instance as they stand.
        val response = service.updateComment(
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
            UpdateCommentRequest(userId, shoppingId, comment)
        )

        // A null code or message throws here, and the catch block then turns that into an error
        // state, not a success.
        val successModel = SuccessModel(response.code!!, response.message!!)
        // Emit the update result
        emit(DataState.data(response = null, successModel))
    }.catch { e ->
        val errorDataState =
            handleUseCaseException(
                e,
                "api/ClicFlyerAPI/UpdateCommentInShoppingList"
            )
        // Only the exact message "JWT_TOKEN_EXPIRED" starts recovery; any other message, or none,
        // is emitted as it is. Recovery returns straight after enqueueing, and its results reach
        // this collector later from the callbacks.
        if (errorDataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this,shoppingId,comment)
        } else {
            emit(errorDataState)
        }
    }

    private fun getRefreshToken(collector: FlowCollector<DataState<SuccessModel>>, shoppingId: String, comment: String) {
        // Refreshing needs the cached access token, so without one the request goes straight to a
        // new-token request.
        if (!cacheJWToken.isNullOrEmpty()) {
            val accountService = NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
            accountService.refreshTokenWithOutSuspend(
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
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A non-2xx refresh reply is not retried as a refresh; it falls through to
                    // requesting a new token pair.
                    if (response.isSuccessful) {
                        // This flag is in the companion, so all instances share it. It is set here
                        // until the retry below has ended, so overlapping successful refreshes
                        // neither store tokens nor retry.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // The four writes must finish before execute runs again, because
                            // execute reads the access token from the data store and not from
                            // memory.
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

                                // The retry runs the whole of execute again; its loading and error
                                // states are dropped, and only states carrying data are passed to
                                // the original collector.
                                execute(shoppingId, comment).collect { dataState ->
                                    dataState.data?.let { data ->
                                        // Switch to the main thread and emit data
                                        withContext(Dispatchers.Main) {
                                            collector.emit(
                                                DataState.data(
                                                    response = null,
                                                    data = data
                                                )
                                            )
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        // A rejected refresh falls back to a new token built from the unique id
                        // and device id alone.
                        generateJWToken(collector,shoppingId,comment)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // A failed refresh is logged, and the outer flow gets an error state.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // The error is emitted from a new main-thread coroutine, because this callback
                    // is not itself a coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/UpdateCommentInShoppingList"))
                    }
                }
            })
        }else{
            // No cached access token, so there is nothing to refresh.
            generateJWToken(collector,shoppingId,comment)
        }
    }

    private fun generateJWToken(collector: FlowCollector<DataState<SuccessModel>>, shoppingId: String, comment: String) {
        val accountService = NetworkManager.getInstance(application).retrofit.create(
            AccountService::class.java
        )
        // This request body needs no old tokens, only the unique id and device id, so it works
        // even when nothing is cached.
        accountService.generateJWTokenWithoutSuspend(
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
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Only a reply with a body is used; Retrofit leaves the body null for a non-2xx
                // status, so such a reply emits nothing and no retry follows.
                if (response.body() != null) {
                    // Stores the access token, its expiry and the refresh token before the retry
                    // reads them; no refresh-token expiry is written on this path.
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

                        // As with the refresh path, only states carrying data from the second run
                        // are forwarded, on the main thread.
                        execute(shoppingId, comment).collect { dataState ->
                            dataState.data?.let { data ->
                                // Switch to the main thread and emit data
                                withContext(Dispatchers.Main) {
                                    collector.emit(
                                        DataState.data(
                                            response = null,
                                            data = data
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }

            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                // A failed token request is logged, and an error state reaches the collector.
                Log.e("TAG", "newToken - " + t.localizedMessage)
                // Same error handling as a failed refresh: logged above and emitted to the
                // collector from a main-thread coroutine.
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/UpdateCommentInShoppingList"))
                }
            }
        })
    }
}
