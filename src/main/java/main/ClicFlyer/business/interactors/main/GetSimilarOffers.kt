/*
 * Fetches one page of offers similar to a given retailer offer and emits it as a DataState of
 * Trending items. execute builds the request from the session language, the stored onboarding
 * country, persisted device ids and the cached JWT, then maps the service response. When a failure
 * maps to JWT_TOKEN_EXPIRED, the catch passes its collector to getRefreshToken. That method
 * refreshes the token or falls back to generateJWToken. Both store the new tokens, rerun execute
 * and forward its data to the first collector on the main dispatcher.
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
import main.ClicFlyer.business.datasource.network.main.response.SimilarOfferRequest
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
 * Reads and writes the id and token fields inherited from BaseInterActor, so each execute call
 * overwrites them for this instance before the token callbacks read them.
 */
class GetSimilarOffers(private val application: Application,
                       private val service: MainService,
                       private val appDataStoreManager: AppDataStore,
                       private val sessionManager: SessionManager): BaseInterActor(application){

    /**
     * languageID and cityID live on the companion, so they are shared by all instances, rewritten
     * by every execute run and read later by the token requests.
     */
    companion object {
        /**
         * Kept on the companion, so every instance shares it. It is set while a successful refresh
         * stores its tokens and retries, and cleared when that ends, so an overlapping refresh
         * returns without storing tokens or retrying.
         */
        var isReFreshTokenCalled = false
        var languageID = ""
        /**
         * Stays "1" unless the stored onboarding country supplies a first city.
         */
        var cityID = "1"
    }

    /**
     * The flow is cold: nothing is read or requested until it is collected. A successful run emits
     * exactly one data state.
     */
    fun execute(retailerId: String,
                offerId: String,
                pageNo: String,
                pageSize: String,
                isBuyNowToggle: Boolean,
                sorting: String): Flow<DataState<List<Trending>>> = flow<DataState<List<Trending>>> {

        // Takes the id of the first session language. If the list is null or empty, or that first
        // id is null, it uses the current locale instead. For example, an empty languages list
        // gives the locale string.
        languageID = if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty())
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // Fall back to the stored onboarding country for language and city
        val countryJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        // The stored country only fills languageID when it is still empty, but it always resets
        // cityID, to "1" when the country has no cities.
        if (!countryJson.isNullOrEmpty()) {
            val cache = Gson().fromJson(countryJson, Country::class.java)
            if (languageID.isNullOrEmpty())
                languageID = cache?.languages?.firstOrNull()?.id ?: ""
            cityID = cache?.cities?.firstOrNull()?.id ?: "1"
        }

        // uniqueId is generated once and persisted, so later runs send the same value.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // The Bearer prefix is added only when a token is cached; otherwise an empty header is
        // sent.
        val cacheToken = if (!cacheJWToken.isNullOrEmpty()) "Bearer " + cacheJWToken else ""
        refreshJWToken  = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")


        val requestList = mutableListOf<SimilarOfferRequest>()

        // cityID, userId and languageID are sent both as request headers and inside the request
        // body.
        val response = service.getsimilarOffers(cacheToken, uniqueId, authToken, deviceType, languageID, appVersion, osVersion, deviceModel, cityID, userId, SimilarOfferRequest(cityID, userId, retailerId, offerId, pageNo, pageSize, languageID,isBuyNowToggle, sorting))

        // Any message other than "success" is thrown, so it reaches the catch below like a network
        // error. The text follows the app locale: "en" gives English and anything else gives
        // Arabic.
        if (response.message != "success") {
            val errorMsg = if (BaseApplication.app!!.getCurrentLocale() == "en") "Something went wrong." else "هناك خطأ ما"
            throw Exception(errorMsg)
        }

        // A missing count becomes 0 and is passed into every mapped item. Null data emits an empty
        // list rather than an error.
        val trendingCount = response.count ?: 0
        val buyNowTogleDataCount = response.buyNowToggleDataCount ?: 0
        val data: MutableList<Trending> = response.data?.map { it.toTrending(trendingCount, buyNowTogleDataCount) }?.toMutableList() ?: mutableListOf()
        emit(DataState.data(response = null, data = data))

    }.catch { e ->
        val returnError = handleUseCaseException(e, "api/ClicFlyerAPI/GetSimilarOffers_V1")
        // Only the JWT_TOKEN_EXPIRED message starts token recovery. getRefreshToken just enqueues
        // a call and returns, so any retried data is emitted later from a callback.
        if (returnError.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this,
                retailerId,
                offerId,
                pageNo,
                pageSize,
                isBuyNowToggle,
                sorting
            )
        }
        else {
            // Every other failure reaches the collector as the state built by
            // handleUseCaseException.
            emit(returnError)
        }
    }
    /**
     * Refreshes only when an access token is cached; otherwise it goes straight to generating a
     * new one.
     */
    private fun getRefreshToken(flow: FlowCollector<DataState<List<Trending>>>,
                                retailerId: String,
                                offerId: String,
                                pageNo: String,
                                pageSize: String,
                                isBuyNowToggle: Boolean,
                                sorting: String) {
        if (!cacheJWToken.isNullOrEmpty()) {

            // The account service is built here from NetworkManager rather than passed into the
            // class.
            val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            // Sends both the cached access token and the refresh token. The result arrives
            // asynchronously in the callback below.
            service.refreshTokenWithOutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!, deviceId!!, JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>) {
                    // A successful response with a null body does nothing. An unsuccessful HTTP
                    // response falls back to generating a new token pair.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The flag is set before the coroutine starts and is cleared only when
                            // that coroutine completes. A second successful refresh in that window
                            // is dropped.
                            if(isReFreshTokenCalled) return
                            isReFreshTokenCalled = true
                            // All four values are stored before execute reruns, because execute
                            // reads the access and refresh tokens back from the store.
                            CoroutineScope(Dispatchers.IO).launch {
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                // Only states carrying data are forwarded. A rerun that expires
                                // again goes through its own catch and refresh rather than
                                // reaching this collector as an error.
                                execute(retailerId,offerId,pageNo,pageSize, isBuyNowToggle,sorting).collect {
                                    it.data?.let {
                                        withContext(Dispatchers.Main) {
                                            flow.emit(DataState.data(null, it))
                                            return@withContext
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else generateJWToken(flow, retailerId, offerId, pageNo, pageSize,isBuyNowToggle, sorting)
                }
                // Failure is logged and reported to the original collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // A transport failure is logged and then turned into an error state for the
                    // first collector.
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        flow.emit(flow.handleUseCaseException(t, "api/ClicFlyerAPI/GetSimilarOffers_V1"))
                    }
                }
            })
        } else {
            generateJWToken(flow, retailerId, offerId, pageNo, pageSize,isBuyNowToggle, sorting)
        }
    }
    /**
     * Requests a new token pair identified by uniqueId and deviceId. The access token, its expiry
     * and the refresh token are stored, but not the refresh expiry. The request is then rerun.
     */
    private fun generateJWToken(flow: FlowCollector<DataState<List<Trending>>>,
                                retailerId: String,
                                offerId: String,
                                pageNo: String,
                                pageSize: String,
                                isBuyNowToggle: Boolean,
                                sorting: String) {
        val authService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        authService.generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!)).enqueue(object :
            Callback<JWTokenResponse> {
            override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                // Any response with a null body, including unsuccessful ones, is ignored. Unlike
                // the refresh path, no flag guards overlapping runs.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        execute(retailerId,offerId,pageNo,pageSize,isBuyNowToggle,sorting).collect {
                            it.data?.let {
                                withContext(Dispatchers.Main) {
                                    flow.emit(DataState.data(null, it))
                                }
                            }
                        }
                    }
                }
            }
            // Transport failures are reported the same way as in the refresh path.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    flow.emit(flow.handleUseCaseException(t, "api/ClicFlyerAPI/GetSimilarOffers_V1"))
                }
            }
        })
    }

}
