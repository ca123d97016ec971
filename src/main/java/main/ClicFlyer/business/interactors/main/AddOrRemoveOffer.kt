/*
 * Saves or removes an offer for the current user through the main service, and reports the outcome
 * as a flow of loading, data or error states. Each call to execute first gathers language, city,
 * device identity and the cached JWT from the session and data store into shared fields, then
 * picks the save or remove endpoint from the action string. When the error handler reports an
 * expired JWT, the catch hands the collector to a callback chain. That chain refreshes the token,
 * or requests a new one when no cached token exists or the refresh status is not successful. After
 * storing the new tokens, it reruns execute and forwards only the data states to the original
 * collector.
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
import main.ClicFlyer.business.datasource.network.main.response.SaveOfferRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.SaveOffer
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
 * Language and city live in the companion, so they are shared by every instance, and one call's
 * values are seen by any other.
 */
class AddOrRemoveOffer(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Emits loading once the request fields are ready, then one data state built from the
     * response; an exception from reading, the service call or emitting goes to the catch below.
     * Any action other than exactly "Add Offer" takes the remove path, so "add offer" removes.
     */
    fun execute(offerId: String, action: String): Flow<DataState<SaveOffer>> = flow {

        // The first language in the session's onboarding info wins; when the state, its onboarding
        // info or the language list is null or empty, the current locale from DefaultLocaleHelper
        // is used instead.
        languageID = sessionManager.state.value?.let { state ->
            state.onBoardingInfo?.languages?.takeIf { it.isNotEmpty() }
                ?.let { it[0]?.id }
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        var auth = ""
        // A missing stored value becomes an empty string, which skips the parse and leaves cityID
        // with whatever an earlier call set.
        val strOnBoardingObj = appDataStoreManager.readValue("ON_BOARDING_INFO") ?: ""
        if (strOnBoardingObj != "") {
            val onBoardingObj = Gson().fromJson(strOnBoardingObj, Country::class.java)
            // The stored onboarding languages are consulted only when both earlier sources gave an
            // empty string.
            if (languageID.isEmpty()) {
                languageID = onBoardingObj?.languages?.firstOrNull()?.id ?: ""
            }
            // For example, stored JSON whose first city has id "7" gives "7"; a null or empty city
            // list gives "1".
            cityID = onBoardingObj?.cities?.firstOrNull()?.id ?: "1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A null or empty stored unique id is replaced by one computed from the application, so
        // the header is never sent with a missing id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // Without a cached token the auth value stays empty; an expired-token reply is then
        // handled through the catch.
        if (!cacheJWToken.isNullOrEmpty()) {
            auth = "Bearer " + cacheJWToken
        }

        // Read here because getRefreshToken sends it with the cached token and asserts it
        // non-null.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        emit(DataState.loading<SaveOffer>())

        val response = if (action == "Add Offer") {
            service.saveOffer(
                auth,
                uniqueId,
                authToken, // Auth value
                deviceType,
                languageID,
                appVersion,
                deviceModel,
                osVersion,
                cityID,
                userId,
                SaveOfferRequest(userId, offerId)
            )
        } else {
            service.removeOffer(
                auth,
                uniqueId,
                authToken, // Auth value
                deviceType,
                languageID,
                appVersion,
                deviceModel,
                osVersion,
                cityID,
                userId,
                SaveOfferRequest(userId, offerId)
            )
        }
        // Copies five fields of the service response into the domain model unchanged.
        val offerStatusResponse = SaveOffer(
            response.code,
            response.count,
            response.allItemsAddedToShoppingList,
            response.messageLocal,
            response.message
        )
        emit(DataState.data(response = null, data = offerStatusResponse))
    }.catch { throwable ->
        val useCaseException = handleUseCaseException(
            throwable,
            if (action == "Add Offer") {
                "api/ClicFlyerAPI/SaveOffer"
            } else {
                "api/ClicFlyerAPI/RemoveOffer"
            }
        )
        // Only an error whose message equals "JWT_TOKEN_EXPIRED" starts the token chain. It passes
        // this flow's collector, so the retried result reaches that collector later from a network
        // callback rather than from this catch.
        if (useCaseException.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, offerId, action)
        } else {
            emit(useCaseException)
        }
    }

    /**
     * Uses enqueue, so this returns at once and every later state arrives through a callback.
     */
    internal fun getRefreshToken(
        collector: FlowCollector<DataState<SaveOffer>>, offerId: String, action: String
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {
            var accountservice =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            accountservice.refreshTokenWithOutSuspend(
                uniqueId!!, authToken, deviceType, languageID,
                appVersion = appVersion!!, cityID, osVersion,
                deviceModel = deviceModel!!, deviceId = deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(jWTToken = cacheJWToken!!, jWTRefreshToken = refreshJWToken!!)
            )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        if (response.isSuccessful) {
                            // A successful status with a null body, or a refresh already being
                            // stored and retried, ends here with nothing further emitted.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // Tokens and both expiries are stored before execute reruns,
                                // because execute reads the access token back from the store for
                                // its auth header.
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
                                    // Only states carrying data are forwarded; the retry's loading
                                    // state and its errors are dropped.
                                    execute(offerId, action).collect {
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, it.data));
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // If the refresh call returns a non-success status, this falls back to
                            // generating a new token. A transport failure is logged and emitted to
                            // the collector as an error.
                            generateJWToken(collector, offerId, action)
                        }
                    }

                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        CoroutineScope(Dispatchers.Main).launch {
                            // The error state names the same endpoint that execute's catch would
                            // name for this action.
                            collector.emit(collector.handleUseCaseException(t, if (action == "Add Offer") "api/ClicFlyerAPI/SaveOffer" else "api/ClicFlyerAPI/RemoveOffer"))
                        }
                    }

                })
        } else {
            generateJWToken(collector, offerId, action)
        }

    }

    /**
     * Requests a new token pair from the unique and device ids, with no existing token needed. It
     * checks only for a non-null body, which Retrofit leaves null on a non-success status. It has
     * no guard flag, so every call that gets a body stores the tokens and retries.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<SaveOffer>>, offerId: String, action: String
    ) {
        val accountservice =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        accountservice.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion = appVersion!!,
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
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Only the access token, its expiry and the refresh token are written; the
                        // stored refresh-token expiry keeps its earlier value.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        // As in the refresh path, only data states reach the original collector.
                        execute(offerId, action).collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, it.data));
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, if (action == "Add Offer") "api/ClicFlyerAPI/SaveOffer" else "api/ClicFlyerAPI/RemoveOffer"))
                }
            }
        })
    }
    companion object {
        /**
         * Shared by every instance. Once a refresh succeeds it is set to true until its retry has
         * ended, so overlapping successful refreshes skip the store-and-retry step.
         */
        var isReFreshTokenCalled = false
        /**
         * Execute recomputes it on every call, so it holds the most recent call's language.
         */
        var languageID = ""
        /**
         * Execute overwrites it only when stored onboarding info exists; otherwise the value from
         * an earlier call, or "1" at start, is sent.
         */
        var cityID = "1"
    }
}
