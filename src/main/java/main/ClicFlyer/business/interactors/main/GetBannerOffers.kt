/*
 * Fetches one page of banner offers from the main service and emits it as a single data state
 * holding a list of Trending. Before the request, execute works out the language and city from the
 * session and from onboarding JSON stored in the data store. It makes sure a unique device id
 * exists and adds any stored JWT as a Bearer header. Failures go through the catch block. A
 * JWT_TOKEN_EXPIRED result calls getRefreshToken, which either refreshes the stored token pair or
 * falls back to generateJWToken. Either path stores the new tokens, runs execute again and
 * forwards only its data states to the first collector.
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
import main.ClicFlyer.business.datasource.network.main.response.GetBannerRequest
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
 * The data store is the shared channel between the token callbacks and execute: the callbacks
 * write the token keys that execute reads at its start, so a retry sends the new access token.
 */
class GetBannerOffers(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager




) : BaseInterActor(application) {

    /**
     * Returns a cold flow, so nothing happens until it is collected, and each collection repeats
     * the setup and the request. The filter arguments go unchanged into GetBannerRequest, together
     * with the stored userId.
     */
    fun execute(
        searchText: String?,
        retailerId: String?,
        subCategoryId: String?,
        pageNo: String?,
        pageSize: String?,
        isBuyNowToggle: Boolean,
        sorting: String?,
        tagId: String?,
        callingScreen: String?,
        type: String?,
        linkId: String?
    ): Flow<DataState<List<Trending>>> =
        flow<DataState<List<Trending>>> {



            // The language is chosen in this order: the first language in the session onboarding
            // info, then the current locale from DefaultLocaleHelper. If that is still empty and
            // onboarding JSON is stored, the country's first language is used. For example, if the
            // session has no languages and the locale is "en", languageID becomes "en".
            if (sessionManager.state.value?.onBoardingInfo?.languages?.isEmpty() == false) {
                languageID = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            } else {
                languageID = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }

            // The stored onboarding JSON is parsed as a Country. When it is null or empty, cityID
            // keeps the value left in the companion object, which is "1" at first or whatever an
            // earlier call set.
            val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
            var selectedCountry: Country? = null
            if (onBoardingJson != null && onBoardingJson.isNotEmpty()) {
                selectedCountry = Gson().fromJson(onBoardingJson, Country::class.java)
                if (languageID.isEmpty()) {
                    languageID = selectedCountry?.languages?.firstOrNull()?.id ?: ""
                }

                // A stored country with no cities resets cityID to "1", not to the previous city.
                cityID = selectedCountry?.cities?.firstOrNull()?.id ?: "1"

            }
            // userId may be null. It is sent both as a request argument and inside the
            // GetBannerRequest body.
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

            // The unique id is generated once and persisted, so later calls and both token
            // requests send the same value.
            if (uniqueId.isNullOrEmpty()) {
                uniqueId = MethodsUtils.getUniqueId(application)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
            }
            // With no cached token the header stays an empty string instead of a bare "Bearer ".
            var authToken = ""
            cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
            if (!cacheJWToken.isNullOrEmpty()) {
                authToken = "Bearer ${cacheJWToken}"
            }
            // The refresh token is read here only so that getRefreshToken can send it together
            // with the expired access token.
            refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
            val response = service.getBannerOffer(authToken,
                uniqueId,
                BaseInterActor.authToken,
                BaseInterActor.deviceType,
                languageID,
                BaseInterActor.appVersion,
                BaseInterActor.osVersion,
                BaseInterActor.deviceModel,
                cityID,
                userId,
                GetBannerRequest(searchText, userId, retailerId,subCategoryId,pageNo,pageSize,isBuyNowToggle,sorting,tagId,callingScreen,type,linkId))

            // Any message other than exactly "success" becomes an exception, which the catch block
            // turns into an error state. The default text is English when the app locale is "en"
            // and Arabic otherwise.
            if (response.message != "success") {
                val default_error_msg =
                    if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
                throw Exception(default_error_msg)
            }


            // Missing totals default to 0, and both totals are copied into every Trending built
            // from this page.
            var count=0
            var buyNowToggleDataCount=0
            response.count?.let {
                count = response.count!!

            }
            response.buyNowToggleDataCount?.let {
                buyNowToggleDataCount = response.buyNowToggleDataCount!!

            }
            val offersList = mutableListOf<Trending>()
            response.data?.forEach { data ->
                offersList.add(data.toTrending(count,buyNowToggleDataCount))
            }


            // A successful run emits exactly one state and no loading state. A null data list
            // gives an empty list.
            emit(DataState.data(null, offersList))


        }.catch {
            // The catch sees only exceptions thrown by the flow body above, not exceptions from
            // downstream collectors. The endpoint path labels the resulting error state.
            val errorState = handleUseCaseException(it, "api/ClicFlyerAPI/GetAzureBannerSearchOffers_V1")

            // An expired token is renewed and the request is run again instead of emitting the error
            if (errorState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
                // getRefreshToken returns as soon as its network call is queued. Its callbacks
                // later emit into this same collector from their own coroutines.
                getRefreshToken(
                    this,
                    searchText,
                    retailerId,
                    subCategoryId,
                    pageNo,
                    pageSize,
                    isBuyNowToggle,
                    sorting,
                    tagId,
                    callingScreen,
                    type,
                    linkId
                )
            } else {
                emit(errorState)
            }
        }


    /**
     * With a cached access token, sends the old access and refresh tokens to the refresh endpoint
     * without waiting for the result. Without a cached token, or when the refresh reply is not
     * successful, it requests a brand-new token through generateJWToken.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<List<Trending>>>,
        searchText: String?,
        retailerId: String?,
        subCategoryId: String?,
        pageNo: String?,
        pageSize: String?,
        isBuyNowToggle: Boolean,
        sorting: String?,
        tagId: String?,
        callingScreen: String?,
        type: String?,
        linkId: String?
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {

            // A new AccountService is built from NetworkManager's Retrofit instance. enqueue runs
            // the call asynchronously and invokes one of the callbacks below when it ends.
            val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            service.refreshTokenWithOutSuspend(
                uniqueId!!,
                BaseInterActor.authToken,
                BaseInterActor.deviceType,
                languageID,
                BaseInterActor.appVersion!!,
                cityID,
                BaseInterActor.osVersion,
                BaseInterActor.deviceModel!!,
                BaseInterActor.deviceId!!,
                JWTokenRefreshRequest(
                    cacheJWToken!!,
                    refreshJWToken!!
                )
            )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A non-2xx reply falls back to generating a token. A 2xx reply with a
                        // null body, or one that arrives while the flag is set, produces no
                        // emission at all.
                        if (response.isSuccessful) {
                            // The flag lives in the companion object, so every instance shares it.
                            // It stays set until the retry below has ended, so an overlapping
                            // successful refresh stores no tokens and runs no retry.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The four token values are written in order before the retry
                                // starts, so the execute call inside reads the new access token.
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

                                    // The retry collects a fresh execute flow. Only states that
                                    // carry data are forwarded; error states from the retry do not
                                    // reach the original collector.
                                    execute(
                                        searchText,
                                        retailerId,
                                        subCategoryId,
                                        pageNo,
                                        pageSize,
                                        isBuyNowToggle,
                                        sorting,
                                        tagId,
                                        callingScreen,
                                        type,
                                        linkId
                                    ).collect { dataState ->



                                        dataState.data?.let { response ->
                                            withContext(Dispatchers.Main){

                                                // Emissions to the original collector are switched
                                                // to the Main dispatcher.
                                                flowCollector.emit(DataState.data(null,response))
                                            }


                                        }

                                    }

                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // A failed refresh is treated like having no token: a new one is
                            // requested from scratch.
                            generateJWToken(
                                flowCollector,
                                searchText, retailerId, subCategoryId,pageNo,pageSize,isBuyNowToggle,sorting,tagId,callingScreen,type,linkId
                            )
                        }
                    }

                    // A network failure is logged and emitted to the collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        CoroutineScope(Dispatchers.Main).launch {
                            flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetAzureBannerSearchOffers_V1"))
                        }

                    }


                })

        } else {
            generateJWToken(
                flowCollector,
                searchText, retailerId, subCategoryId,pageNo,pageSize,isBuyNowToggle,sorting,tagId,callingScreen,type,linkId
            )
        }
    }

    /**
     * Requests a new token pair identified only by the unique id and device id, with no earlier
     * token. No shared flag guards this path, and it stores the access token, its expiry and the
     * refresh token, but not the refresh token's expiry.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<List<Trending>>>,
        searchText: String?,
        retailerId: String?,
        subCategoryId: String?,
        pageNo: String?,
        pageSize: String?,
        isBuyNowToggle: Boolean,
        sorting: String?,
        tagId: String?,
        callingScreen: String?,
        type: String?,
        linkId: String?
    ) {
        val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            BaseInterActor.authToken,
            BaseInterActor.deviceType,
            languageID,
            BaseInterActor.appVersion!!,
            cityID,
            BaseInterActor.osVersion,
            BaseInterActor.deviceModel,
            BaseInterActor.deviceId!!,
            JWTokenRequest(
                uniqueId!!,
                BaseInterActor.deviceId!!
            )
        )
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {
                    // Only the body is checked here, not isSuccessful, so an error reply whose
                    // body is null ends with nothing emitted.
                    if (response.body() != null) {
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

                            // As on the refresh path, the retry forwards only data states to the
                            // original collector on the Main dispatcher.
                            execute(
                                searchText,
                                retailerId,
                                subCategoryId,
                                pageNo,
                                pageSize,
                                isBuyNowToggle,
                                sorting,
                                tagId,
                                callingScreen,
                                type,
                                linkId
                            ).collect { dataState ->



                                dataState.data?.let { response ->
                                    withContext(Dispatchers.Main){

                                        flowCollector.emit(DataState.data(null,response))
                                    }


                                }

                            }

                        }


                    }

                }

                // A network failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetAzureBannerSearchOffers_V1"))
                    }

                }

            })
    }

    /**
     * Values here are shared by every instance and persist between calls. execute overwrites
     * languageID on every run, but changes cityID only when onboarding JSON is stored.
     */
    companion object {
        /**
         * Set by the successful refresh callback and cleared by invokeOnCompletion once the retry
         * coroutine ends, whether it completes or fails.
         */
        var isReFreshTokenCalled = false

        var languageID = ""
        var cityID = "1"

    }
}
