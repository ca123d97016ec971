/*
 * Sends a favourite-store add or remove request and, when the server reports an expired JWT, gets
 * a new token and repeats the request once that token is stored. execute builds the request from
 * the session, the data store and device fields, emits loading and then a SaveOffer. Its catch
 * step passes a JWT_TOKEN_EXPIRED failure to getRefreshToken, which either refreshes the cached
 * tokens or falls back to generateJWToken. Both paths save the new tokens, run execute again and
 * forward only its data states to the first collector on the main thread. languageID, cityID and
 * isReFreshTokenCalled live in the companion, so every instance and call shares them.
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
import main.ClicFlyer.business.datasource.network.main.response.SaveStoreRequest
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
 * Adds a store to, or removes it from, the user's favourite stores ("Add Store" adds, any other
 * action removes). The callers update the store cache themselves.
 */
class AddOrRemoveStore(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Returns a cold flow, so nothing is read or sent until it is collected, and each collection
     * repeats every read and the network call.
     */
    fun execute(storeId: String, action: String): Flow<DataState<SaveOffer>> = flow {

        // Takes the id of the first onboarding language from the session. If the session state or
        // its language list is null, the list is empty, or that first id is null,
        // DefaultLocaleHelper.getCurrentLocale() is used instead. For example, languages [{id
        // "2"}] give "2" and an empty list gives the locale value.
        languageID = sessionManager.state.value?.let { state ->
            state.onBoardingInfo?.languages?.takeIf { it.isNotEmpty() }
                ?.let { it[0]?.id }
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        var auth = ""
        // A missing stored onboarding value reads as an empty string. That skips the parsing below
        // and leaves cityID at whatever an earlier call or the default "1" set.
        val strOnBoardingObj = appDataStoreManager.readValue("ON_BOARDING_INFO") ?: ""
        if (strOnBoardingObj != "") {
            val onBoardingObj = Gson().fromJson(strOnBoardingObj, Country::class.java)
            // languageID is overwritten from the stored onboarding data only when both the session
            // and the locale helper gave an empty string.
            if (languageID.isEmpty()) {
                languageID = onBoardingObj?.languages?.firstOrNull()?.id ?: ""
            }
            // Takes the first stored city and falls back to "1" when the city list is null or
            // empty.
            cityID = onBoardingObj?.cities?.firstOrNull()?.id ?: "1"
        }

        // Both ids come from the last stored sign-in, and userId is sent as read, even when it is
        // null.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A null or empty stored unique id is replaced by one computed from the application, so
        // the header is not sent empty.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token, auth stays an empty string and the request carries no bearer
        // value.
        if (!cacheJWToken.isNullOrEmpty()) {
            auth = "Bearer " + cacheJWToken
        }

        // The refresh token is read here so that getRefreshToken can send it if this call fails
        // with an expired token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted only after all local reads, just before the network call.
        emit(DataState.loading<SaveOffer>())

        // The action match is exact and case-sensitive. "Add Store" calls saveStore, and any other
        // text, even "add store", calls removeStore. Both calls send the same headers and body.
        val response = if (action == "Add Store") {
            service.saveStore(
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
                SaveStoreRequest(userId, storeId)
            )
        } else {
            service.removeStore(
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
                SaveStoreRequest(userId, storeId)
            )
        }
        // Both endpoints share one reply shape, which is copied field by field into the domain
        // SaveOffer. The raw reply is not passed on.
        val storeStatusResponse = SaveOffer(
            response.code,
            response.count,
            response.allItemsAddedToShoppingList,
            response.messageLocal,
            response.message
        )
        emit(DataState.data(response = null, data = storeStatusResponse))
    }.catch { throwable ->
        val useCaseException = handleUseCaseException(
            throwable,
            if (action == "Add Store") {
                "api/ClicFlyerAPI/AddFavoriteStores"
            } else {
                "api/ClicFlyerAPI/RemoveFavoriteStores"
            }
        )
        // Only the exact message JWT_TOKEN_EXPIRED starts token recovery, and the catch step's own
        // collector is handed over so the repeated request can emit to it. Any other error is
        // emitted as the last state.
        if (useCaseException.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, storeId, action)
        } else {
            emit(useCaseException)
        }
    }

    /**
     * Chooses between refreshing the cached token pair and requesting a new token. The work runs
     * through Retrofit callbacks, so this returns before any result arrives.
     */
    internal fun getRefreshToken(
        collector: FlowCollector<DataState<SaveOffer>>, storeId: String, action: String
    ) {
        // A null or empty cached access token leaves nothing to refresh, so a new token is
        // requested instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            var accountservice =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            // Sends the old access token together with the refresh token. The non-null assertions
            // throw if uniqueId, appVersion, deviceModel, deviceId or refreshJWToken is null.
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
                            // isReFreshTokenCalled lets only one successful refresh at a time save
                            // tokens and repeat the request; a reply that arrives while one is
                            // running is dropped. A successful reply with a null body does
                            // nothing.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                CoroutineScope(Dispatchers.IO).launch {
                                    // All four values are written before execute runs again,
                                    // because execute reads the access and refresh tokens from the
                                    // data store.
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
                                    // Repeats the whole request with the new token. Only states
                                    // whose data is non-null are forwarded, so no other state from
                                    // the repeat reaches the first collector.
                                    execute(storeId, action).collect {
                                        if (it.data != null) {
                                            // The emit to the first collector is switched to the
                                            // main thread.
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, it.data));
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // A refresh reply with an unsuccessful HTTP status falls back to
                            // requesting a brand-new token.
                            generateJWToken(collector, storeId, action)
                        }
                    }

                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        // A transport failure is reported on the main thread as an error for the
                        // endpoint that the action chose.
                        CoroutineScope(Dispatchers.Main).launch {
                            collector.emit(collector.handleUseCaseException(t, if (action == "Add Store") "api/ClicFlyerAPI/AddFavoriteStores" else "api/ClicFlyerAPI/RemoveFavoriteStores"))
                        }
                    }

                })
        } else {
            generateJWToken(collector, storeId, action)
        }

    }

    /**
     * Requests a new token pair from the unique id and device id alone, so no earlier token is
     * needed. deviceId and uniqueId must be non-null, or the assertions throw.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<SaveOffer>>, storeId: String, action: String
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
                // A null body, which includes the body of an unsuccessful HTTP reply, emits
                // nothing to the collector.
                if (response.body() != null) {
                    // Unlike the refresh path, no isReFreshTokenCalled guard applies here, and
                    // only three values are stored, so the stored refresh-token expiry is left
                    // unchanged.
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        // Repeats the request with the stored token. Only states with non-null
                        // data reach the first collector, on the main thread.
                        execute(storeId, action).collect {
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
                    collector.emit(collector.handleUseCaseException(t, if (action == "Add Store") "api/ClicFlyerAPI/AddFavoriteStores" else "api/ClicFlyerAPI/RemoveFavoriteStores"))
                }
            }
        })
    }
    /**
     * These values are shared by every instance and outlive a single call, and execute rewrites
     * languageID before each request.
     */
    companion object {
        /**
         * True only while the coroutine that repeats a request after a refresh is running.
         */
        var isReFreshTokenCalled = false
        var languageID = ""
        /**
         * Starts at "1" and keeps the last city set, since execute changes it only when stored
         * onboarding data exists.
         */
        var cityID = "1"
    }
}
