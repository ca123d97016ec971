/*
 * Adds a retailer to the user's favourites through MainService and reports the outcome as a Flow
 * of DataState<BookMark>. execute gathers the language, city, user and device ids and the cached
 * JWT from AppDataStore and the shared BaseInterActor fields, then emits loading followed by the
 * mapped result. When a failure maps to "JWT_TOKEN_EXPIRED", the catch block passes its collector
 * to getRefreshToken. That method refreshes the token, or falls back to generateJWToken when no
 * token is cached or the refresh is rejected, and then runs execute again. The companion fields
 * and BaseInterActor fields written by execute are read by both token helpers, so execute must run
 * before them.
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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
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
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each dependency has one job: MainService makes the bookmark call, AppDataStore holds the cached
 * ids and tokens, and SessionManager supplies the onboarding languages.
 */
class AddFavRetailers(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    /**
     * These fields are shared by every instance. Each execute call overwrites languageID and
     * cityID, so the token helpers send the values of the most recent call.
     */
    companion object {
        var isReFreshTokenCalled: Boolean = false
        var languageID: String = ""
        /**
         * Stays "1" when there is no cached onboarding info or its city list is empty.
         */
        var cityID: String = "1"
    }

    /**
     * The flow is cold, so nothing below runs until it is collected. The steps run in order, and
     * the network call must come after the ids and token have been loaded.
     */
    fun execute(retailerId: String): Flow<DataState<BookMark>> = flow {
        // Takes the id of the first session onboarding language. If the session state, info or
        // language list is null, or the list is empty, it falls back to the current locale from
        // DefaultLocaleHelper.
        languageID = sessionManager.state.value?.onBoardingInfo?.languages?.takeIf {
            it.isNotEmpty()
        }?.get(0)?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // The cached JSON fills languageID only if it is still empty. cityID, however, is
        // overwritten on every call that finds a cache, so a cached country with no cities resets
        // cityID to "1".
        val countryCache = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryCache.isNullOrEmpty()) {
            // Gson can return null for JSON that holds only null, hence the safe calls on
            // onBoardingInfo.
            val onBoardingInfo = Gson().fromJson(countryCache, Country::class.java)
            if (languageID.isEmpty()) {
                languageID = onBoardingInfo?.languages?.firstOrNull()?.id ?: ""
            }
            cityID = onBoardingInfo?.cities?.firstOrNull()?.id ?: "1"
        }

        // userId may be null if it was never stored. It is sent both as customerId and inside
        // BookmarkRequest.
        BaseInterActor.userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        BaseInterActor.uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // The unique id is generated only once and then persisted, so later calls and the token
        // requests reuse the same value.
        if (BaseInterActor.uniqueId.isNullOrEmpty()) {
            BaseInterActor.uniqueId = MethodsUtils.getUniqueId(application);
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", BaseInterActor.uniqueId!!)
        }

        // When no token is cached, the Authorization header is left blank instead of carrying a
        // "Bearer" prefix.
        BaseInterActor.cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var internalJwtTokenForAuth = ""
        if (!BaseInterActor.cacheJWToken.isNullOrEmpty()) {
            internalJwtTokenForAuth = "Bearer ${BaseInterActor.cacheJWToken!!}"
        }
        // Read here for getRefreshToken, which unwraps it with !!, so it must be stored whenever
        // an access token is.
        BaseInterActor.refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")


        // Loading is emitted before the call, so collectors see it even when the call throws.
        emit(DataState.loading())
        // This is a suspending call. Any exception it throws goes to the catch block below. Only
        // code, message and messageLocal are copied from the result.
        val addFavRetailerResult = service.addFavRetailer(
            Authorization = internalJwtTokenForAuth,
            uniqueid = BaseInterActor.uniqueId,
            authToken = BaseInterActor.authToken,
            devicetype = deviceType,
            language = languageID,
            appVersion = BaseInterActor.appVersion,
            osVersion = BaseInterActor.osVersion,
            deviceModel = BaseInterActor.deviceModel,
            cityId = cityID,
            customerId = userId,
            retailerRequest = BookmarkRequest(
                userId = userId,
                retailer = retailerId,
            )
        )

        val data = BookMark(
            code = addFavRetailerResult.code,
            message = addFavRetailerResult.message,
            messageLocal = addFavRetailerResult.messageLocal,
        )
        emit(
            DataState.data(
                response = null,
                data = data
            )
        )
    }.catch { e ->
        val dataState = handleUseCaseException<BookMark>(
            e,
            "api/ClicFlyerAPI/AddFavoriteRetailer"
        )

        // The comparison assumes handleUseCaseException always sets a stateMessage.
        // getRefreshToken returns as soon as its request is enqueued, so this flow completes
        // first. Any retry result reaches the collector later, through the captured FlowCollector.
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Token expired: refresh it, then retry the request
            getRefreshToken(this, retailerId)
        } else {
            // Every other failure is emitted as the error state built by handleUseCaseException.
            emit(dataState)
        }
    }

    /**
     * This is a plain callback-based function, not a suspending one. It requires uniqueId,
     * appVersion, deviceModel, deviceId and refreshJWToken to be non-null, because each is
     * unwrapped with !!.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<BookMark>>,
        retailerId: String
    ) {
        if (!BaseInterActor.cacheJWToken.isNullOrEmpty()) {
            // A new AccountService is created from the shared NetworkManager Retrofit instance on
            // every call.
            val accountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            accountService.refreshTokenWithOutSuspend(
                uniqueId = BaseInterActor.uniqueId!!,
                authToken = BaseInterActor.authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = BaseInterActor.appVersion!!,
                cityId = cityID,
                osVersion = BaseInterActor.osVersion,
                deviceModel = BaseInterActor.deviceModel!!,
                deviceId = BaseInterActor.deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(
                    jWTToken = BaseInterActor.cacheJWToken!!,
                    jWTRefreshToken = BaseInterActor.refreshJWToken!!
                )
            ).enqueue(
                object : Callback<JWTokenRefreshResponse> {
                    // A response outside the 2xx range falls through to generating a fresh token.
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A successful response with a null body neither stores nor emits
                        // anything.
                        if (response.isSuccessful) {
                            // isReFreshTokenCalled lives in the companion object and stays set
                            // until the retry below has ended. An overlapping successful refresh
                            // stores nothing and emits nothing.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The four writes run one after another in the same coroutine.
                                // This matters because execute rereads AUTH_JWT_TOKEN, so the
                                // retry sees the new token.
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

                                    // Only retry results with non-null data are forwarded, so
                                    // loading and error states from the retry are dropped. If the
                                    // retry hits an expired token again, its own catch block
                                    // starts another refresh for this inner collector.
                                    execute(
                                        retailerId = retailerId
                                    ).collect { response ->
                                        if (response.data != null) {
                                            // Forwarded results are emitted on the main
                                            // dispatcher.
                                            withContext(Dispatchers.Main) {
                                                flowCollector.emit(
                                                    DataState.data(
                                                        response = null,
                                                        data = response.data
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // generate new json web token
                            generateJWToken(flowCollector, retailerId)
                        }
                    }

                    // A transport failure is logged. The request is not retried and an error state
                    // is emitted to the collector.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        // The log tag is "TAG" and the message carries the throwable's localized
                        // text.
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        // The error state comes from the FlowCollector extension
                        // handleUseCaseException and is emitted on the main dispatcher.
                        CoroutineScope(Dispatchers.Main).launch {
                            flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/AddFavoriteRetailer"))
                        }
                    }
                }
            )
        } else {
            // generate new json web token
            generateJWToken(flowCollector, retailerId)
        }
    }

    /**
     * Requests a new token pair using uniqueId and deviceId. It is not guarded by
     * isReFreshTokenCalled, and it requires uniqueId, appVersion and deviceId to be non-null.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<BookMark>>,
        retailerId: String
    ) {
        val accountService = NetworkManager.getInstance(application).retrofit.create(
            AccountService::class.java
        )
        accountService.generateJWTokenWithoutSuspend(
            uniqueId = BaseInterActor.uniqueId!!,
            authToken = BaseInterActor.authToken,
            deviceType = BaseInterActor.deviceType,
            languageId = languageID,
            appVersion = BaseInterActor.appVersion!!,
            cityId = cityID,
            osVersion = BaseInterActor.osVersion,
            deviceModel = BaseInterActor.deviceModel,
            deviceId = BaseInterActor.deviceId!!,
            jwTokenRequest = JWTokenRequest(
                uniqueId = BaseInterActor.uniqueId!!,
                deviceId = BaseInterActor.deviceId!!
            )
        ).enqueue(
            object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {
                    // Retrofit returns a null body for non-2xx responses, so a rejected request
                    // emits nothing, and the collector is left with only the earlier loading
                    // state.
                    if (response.body() != null) {
                        // Stores the access token, its expiry and the refresh token. Unlike the
                        // refresh path, it does not store a refresh-token expiry. The retry runs
                        // only after all three writes finish.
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


                            // Same forwarding as the refresh path: only data results reach the
                            // original collector, on the main dispatcher.
                            execute(
                                retailerId = retailerId
                            ).collect { response ->
                                if (response.data != null) {
                                    withContext(Dispatchers.Main) {
                                        flowCollector.emit(
                                            DataState.data(
                                                response = null,
                                                data = response.data
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // A transport failure while generating the token is logged and emitted as an error
                // state, without any retry.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/AddFavoriteRetailer"))
                    }
                }
            }
        )
    }

}
