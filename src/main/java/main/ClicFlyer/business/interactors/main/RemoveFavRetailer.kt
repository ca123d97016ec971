/*
 * Removes a retailer from the user's favourites with one network call, exposed as a cold Flow of
 * DataState<BookMark>. execute gathers the language, city, user and device identifiers and the
 * cached JWT from AppDataStore and the session, then emits loading followed by the BookMark built
 * from the reply. When the error is mapped to JWT_TOKEN_EXPIRED, the catch block passes its
 * collector to getRefreshToken. That method refreshes with the stored token pair, or calls
 * generateJWToken when no access token is cached or the refresh is rejected. Either path stores
 * the new tokens, runs execute again and forwards only the results that carry data. The companion
 * fields are shared by the whole process and are rewritten on each collection.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import main.ClicFlyer.business.datasource.network.main.response.BookmarkRequest
import main.ClicFlyer.business.domain.models.BookMark
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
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
 * Use case that wraps the remove-favourite endpoint and renews the token inside the same flow. The
 * request headers come from fields such as uniqueId, authToken and appVersion, which this class
 * sets or reads but does not declare.
 */
class RemoveFavRetailer constructor(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    companion object {
        /**
         * Shared by every instance for the whole process. isReFreshTokenCalled is set after a
         * successful refresh and cleared when its retry has ended, so overlapping refresh responses
         * skip storing tokens and retrying.
         */
        var isReFreshTokenCalled: Boolean = false
        /**
         * Rewritten at the start of every collection and then reused by the token calls, so the
         * retried request sends the same language.
         */
        var languageID: String = ""
        /**
         * Keeps its value from an earlier call when no onboarding JSON is stored; otherwise it is
         * reset to the first stored city or "1".
         */
        var cityID = "1"
    }

    /**
     * Nothing runs until the flow is collected, and each collection reads the stores again, so a
     * rerun after renewal picks up the new token.
     */
    fun execute(retailerId: String): Flow<DataState<BookMark>> = flow {
        val sess: SessionState? = sessionManager.state.value
        // Prefers the first language id from the session's onboarding info. If that list is empty,
        // or its first entry has a null id, the device's current locale is used instead.
        languageID = if (sess?.onBoardingInfo?.languages?.isNotEmpty() == true) {
            val ses: SessionState? = sessionManager.state.value
            ses?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext)
                .getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }
        // Stored onboarding JSON always decides the city but fills the language only when it is
        // still empty. Example: cities [{id "5"}] gives cityID "5", and an empty list gives "1".
        val onBoardingStr = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingStr.isNullOrEmpty()) {
            val onBoardingInfo: Country? =
                Gson().fromJson(onBoardingStr, Country::class.java)
            if (languageID.isEmpty()) {
                languageID = onBoardingInfo?.languages?.firstOrNull()?.id ?: ""
            }
            cityID = onBoardingInfo?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A unique id is generated once and persisted, so later calls and token requests send the
        // same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // The "Bearer " prefix is added only when a token exists; otherwise the header is sent as
        // an empty string.
        var cachedJWToken: String = if (cacheJWToken.isNullOrEmpty()) {
            ""
        } else {
            "Bearer $cacheJWToken"
        }
        // Held for getRefreshToken, which sends it together with the expired access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Emit a loading state
        emit(DataState.loading())


        // Make the network request to remove the retailer from the favourites
        val response = service.removeFavRetailer(
            cachedJWToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            BookmarkRequest(userId, retailerId)
        )
        // Copies only the code and both messages from the reply; the flow emits this and then
        // completes.
        val bookMark = BookMark(response.code, response.message, response.messageLocal)
        // Emit the success response
        emit(DataState.data(null, bookMark))

    }.catch { e ->
        // Handle any errors; an expired token is renewed and the request retried
        val stateEvent = handleUseCaseException(e, "api/ClicFlyerAPI/RemoveFavoriteRetailer")
        // The non-null assertion means an error state without a stateMessage throws here. Any
        // message other than the expired-token one is emitted as the error.
        if (stateEvent.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Passes the catch block's own collector, so renewed results reach the original
            // subscriber. The call returns at once because the token requests are enqueued, not
            // awaited.
            getRefreshToken(this, retailerId)
        } else {
            emit(stateEvent)
        }

    }

    /**
     * Picks renewal by whether an access token was read during the last execute: if one exists,
     * refresh the pair; if not, generate a new one.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<BookMark>>,
        retailerId: String
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val service =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java)
            val tokenCall = service.refreshTokenWithOutSuspend(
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
            tokenCall.enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A successful reply with a null body, or one that arrives while the flag is
                    // set, stores nothing and emits nothing.
                    if (response.isSuccessful) {
                        // The flag stays set until the retry below has ended, so an overlapping
                        // successful refresh is ignored.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // The tokens are stored in a new IO scope that is not tied to the
                            // collector. invokeOnCompletion clears the flag whether the retry
                            // completes, fails or is cancelled.
                            CoroutineScope(Dispatchers.IO).launch {

                                // All four values are written before the rerun, because execute
                                // reads the access and refresh tokens from the store.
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
                                // The rerun's loading and error states are dropped; only states
                                // with data are forwarded to the first collector.
                                execute(retailerId).collect { resp ->
                                    if (resp.data != null) {
                                        withContext(Dispatchers.Main) {
                                            flowCollector.emit(
                                                DataState.data(
                                                    null, resp.data
                                                )
                                            )
                                        }
                                    }
                                }


                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        // A non-2xx refresh falls back to requesting a fresh token pair from the
                        // device identity.
                        generateJWToken(flowCollector, retailerId)
                    }
                }

                // A transport failure is logged and emitted to the collector as an error for
                // this request.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveFavoriteRetailer"))
                    }
                }
            })
        } else {
            // With no cached access token there is nothing to refresh, so a new pair is requested
            // directly.
            generateJWToken(flowCollector, retailerId)
        }
    }

    /**
     * Requests a token pair from uniqueId and deviceId alone. Unlike the refresh path, this path
     * does not check or set isReFreshTokenCalled.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<BookMark>>,
        retailerId: String
    ) {
        val service =
            NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java)
        val tokenCall = service.generateJWTokenWithoutSuspend(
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
        tokenCall.enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Only the body is checked, not the status. A null body ends the renewal with
                // nothing emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {

                        // Stores the access token, its expiry and the refresh token; the
                        // refresh-token expiry is not written on this path.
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
                        // If this rerun expires again, its own catch starts another renewal, and
                        // that renewal's data results pass back through this lambda.
                        execute(retailerId).collect { resp ->
                            if (resp.data != null) {
                                withContext(Dispatchers.Main) { flowCollector.emit(DataState.data(null, resp.data)) }
                            }
                        }


                    }
                }
            }

            // Same handling as the refresh failure: the transport error is logged and emitted as
            // this request's error state.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveFavoriteRetailer"))
                }
            }

        })
    }
}
