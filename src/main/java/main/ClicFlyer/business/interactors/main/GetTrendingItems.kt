/*
 * Loads a page of trending offers for the given filters and exposes it as a cold Flow of DataState
 * lists. execute gathers the language, city, user, unique id and cached JWT from the session and
 * the data store, calls the trending endpoint and maps each item with the response counts.
 * Failures pass through handleUseCaseException. An expired-token state instead starts an enqueued
 * Retrofit call that refreshes the token, or that generates a new one when no token is cached or
 * the refresh is rejected. After storing the new tokens, the callbacks run execute again and
 * forward its data states to the original collector from new coroutines.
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
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.toTrending
import main.ClicFlyer.business.datasource.network.main.response.TrendingRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Trending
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
 * Each run of execute overwrites languageID, cityID, userId, uniqueId and the cached tokens. The
 * token methods read these later, so their requests use whatever the latest execute stored.
 */
class GetTrendingItems(
    private val service: MainService,
    private val application: Application,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    /**
     * Nothing runs until the flow is collected, and each collection repeats every read and the
     * network call. storeId is the only non-null filter; the other filters are passed on as given,
     * null included.
     */
    fun execute(
        retailerId: String?,
        categoryId: String?,
        subcategoryId: String?,
        pageNo: String?,
        pageSize: String?,
        isBuyNowToggle: Boolean,
        sorting: String?,
        brandId: String?,
        offerImageTypeId: String?,
        storeId: String
    ): Flow<DataState<List<Trending>>> = flow<DataState<List<Trending>>> {

        val appState = sessionManager.state.value

        // Language priority is the first onboarding language in the session, then the current
        // locale. The stored country is used only when the id is still empty after that.
        if (appState != null && appState.onBoardingInfo?.languages?.isNotEmpty() == true) {
            // The elvis covers only a null id. An empty id stays empty and is then filled from the
            // stored country below.
            languageID = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }else{
            languageID = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // Example: stored JSON whose cities list starts with id "5" sets cityID to "5", and an
        // empty cities list gives "1". With nothing stored, cityID keeps its previous shared
        // value.
        val countryJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryJson.isNullOrEmpty()) {
            val countryJsonObj = Gson().fromJson(countryJson, Country::class.java)
            if (languageID.isEmpty()) {
                languageID   = countryJsonObj?.languages?.firstOrNull()?.id ?: ""
            }
            cityID   = countryJsonObj?.cities?.firstOrNull()?.id ?: "1"
        }
        
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // When no id was stored for a previous user, it falls back to an id computed from the
        // application.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token, the Authorization value is an empty string rather than "Bearer "
        // followed by nothing.
        var jsonToken = ""
        if (!cacheJWToken.isNullOrEmpty()) {
            jsonToken = "Bearer $cacheJWToken"
        }

        // The request does not use it; it is kept for getRefreshToken, which sends it along with
        // the expired token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        
        // cityID, userId and languageID are sent both as headers and in the request body.
        val networkResult = service.getTrending(
            jsonToken,
            deviceType,
            languageID,
            appVersion,
            cityID,
            userId,
            uniqueId,
            authToken,
            osVersion,
            deviceModel,
            TrendingRequest(
                cityID,
                userId,
                retailerId,
                categoryId,
                subcategoryId,
                pageNo,
                pageSize,
                languageID,
                isBuyNowToggle,
                sorting,
                brandId,
                offerImageTypeId,
                storeId
            )
        )
        // Only the exact message "success" counts. Any other message, null included, becomes an
        // exception that the catch below handles.
        if (networkResult.message == "success") {

            // Null counts become 0 and are copied into every item. For 3 items with count 40 and
            // no buy-now count, each item gets toTrending(40, 0). Null data yields an empty list,
            // which is still emitted.
            val mappedResponse = networkResult.data?.map {
                it.toTrending(
                    networkResult.count ?: 0,
                    networkResult.buyNowToggleDataCount ?: 0
                )
            }?.toMutableList() ?: mutableListOf()
            emit(DataState.data(null, data = mappedResponse))
        } else {
            // The text is English when the app locale is "en" and the second message otherwise.
            // The catch turns it into the emitted error state.
            throw Exception(
                if(BaseApplication.app!!.currentLocale == "en") "Something went wrong."
                else "هناك خطأ ما"
            )
        }
    }.catch { e ->
            val stateData = handleUseCaseException(e, "api/ClicFlyerAPI/GetFlyerOffersSort_V2")
            // An expired token is refreshed and the request retried instead of reporting the error
            if (stateData.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
                // This returns right after enqueuing. Any result reaches this collector later from
                // the callbacks, not from within this flow.
                getRefreshToken(this@catch, retailerId, categoryId, subcategoryId, pageNo, pageSize, isBuyNowToggle, sorting, brandId, offerImageTypeId, storeId)
            } else {
                // Any other error, including the non-success exception above, is emitted as this
                // single state.
                emit(stateData)
            }
    }

    /**
     * Uses the refresh endpoint when a JWT is cached and otherwise goes straight to
     * generateJWToken. The headers and body use the values the last execute stored.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<List<Trending>>>, retailerId: String?, categoryId: String?, subcategoryId: String?, pageNo: String?, pageSize: String?, isBuyNowToggle: Boolean, sorting: String?, brandId: String?, offerImageTypeId: String?, storeId: String) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val service =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            // The !! operators require uniqueId, appVersion, deviceModel, deviceId and both tokens
            // to be set. A null one throws here, before anything is enqueued.
            val call = service.refreshTokenWithOutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!, deviceId!!, JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!))
            call.enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A non-2xx reply falls back to generating a new token. A 2xx reply with an
                    // empty body does nothing, so the collector gets no further state.
                    if (response.isSuccessful) {
                        // The flag read and set here belongs to GetTrendingDetail. It stays set
                        // until the retry below has ended, so an overlapping refresh response
                        // stores nothing and does not retry.
                        if (response.body() != null && !GetTrendingDetail.isReFreshTokenCalled) {
                            GetTrendingDetail.isReFreshTokenCalled = true
                            // The coroutine runs in a new scope of its own, not in the collector's
                            // scope.
                            CoroutineScope(Dispatchers.IO).launch {

                                // All four values are written before execute runs again. Because
                                // execute reads the token from the data store, the retry sends the
                                // new token.
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                    response.body()!!.expiration
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                    response.body()!!.refreshExpiration
                                )
                                // Only states that carry data are forwarded, so error states from
                                // the retried request never reach the original collector.
                                execute(retailerId, categoryId, subcategoryId, pageNo, pageSize, isBuyNowToggle, sorting, brandId, offerImageTypeId, storeId).collect { response ->
                                    if (response.data != null) {
                                        // Emission to the original collector happens on the main
                                        // dispatcher.
                                        withContext(Dispatchers.Main) {
                                            collector.emit(DataState.data(null, data = response.data))
                                        }
                                    }
                                }
                            }.invokeOnCompletion { GetTrendingDetail.isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(collector, retailerId, categoryId, subcategoryId, pageNo, pageSize, isBuyNowToggle, sorting, brandId, offerImageTypeId, storeId)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    // On a network failure the collector receives an error state.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyerOffersSort_V2"))
                    }
                }
            })
        } else {
            generateJWToken(collector, retailerId, categoryId, subcategoryId, pageNo, pageSize, isBuyNowToggle, sorting, brandId, offerImageTypeId, storeId)
        }
    }


    /**
     * Requests a new token pair using the unique id and device id. Unlike the refresh path, it
     * neither checks nor sets the shared flag, and it stores no refresh-token expiry.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<List<Trending>>>, retailerId: String?, categoryId: String?, subcategoryId: String?, pageNo: String?, pageSize: String?, isBuyNowToggle: Boolean, sorting: String?, brandId: String?, offerImageTypeId: String?, storeId: String) {
        val service =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        val call = service.generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!))
        call.enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // A null body, whatever the status code, ends here with nothing emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {

                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)

                        // This is the same retry as after a refresh: only data states reach the
                        // collector, and they are emitted on the main dispatcher.
                        execute(retailerId, categoryId, subcategoryId, pageNo, pageSize, isBuyNowToggle, sorting, brandId, offerImageTypeId, storeId).collect { response ->
                            if (response.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, data = response.data))
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                // As in the refresh path, the error state is emitted from a new main-dispatcher
                // coroutine.
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyerOffersSort_V2"))
                }
            }
        })
    }

    /**
     * Companion values are shared by all instances and persist between executions.
     */
    companion object {
        var isReFreshTokenCalled = false
        /**
         * Written at the start of each execute and sent as a header by both token requests.
         */
        var languageID = ""
        /**
         * Stays "1" until a stored country with at least one city sets it.
         */
        var cityID = "1"
    }

}
