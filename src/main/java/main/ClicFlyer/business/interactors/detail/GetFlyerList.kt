/*
 * Fetches the flyer list for a retailer and store as a cold flow of loading and data states,
 * building request headers from session state, stored onboarding data and stored tokens. When the
 * flyer call fails with a JWT_TOKEN_EXPIRED message, the catch step hands its collector to
 * getRefreshToken. That method renews the token through a callback-based account call, or falls
 * back to generateJWToken when no cached token exists or the refresh response is unsuccessful.
 * Both paths store the new tokens, run execute again and forward only its data states to the
 * original collector on the main dispatcher. The companion fields are shared by all instances and
 * overwritten by every execute call.
 */
package main.ClicFlyer.business.interactors.detail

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
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toFlyer
import main.ClicFlyer.business.datasource.network.main.response.FlyerRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Flyer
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
 * appDataStoreManager is the one store that execute reads onboarding data, ids and tokens from,
 * and that both renewal paths write new tokens to.
 */
class GetFlyerList(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) :
    BaseInterActor(application) {

    companion object {
        /**
         * This stays true until the retry started by a successful refresh has ended, so an
         * overlapping refresh response neither stores tokens nor retries.
         */
        var isReFreshTokenCalled = false
        /**
         * Empty until the first execute call; each call overwrites it, and the renewal paths send
         * it with their token requests.
         */
        var languageID = ""
        /**
         * Starts as "1" and keeps that value until stored onboarding data supplies its first city.
         */
        var cityID = "1"
    }

    /**
     * Nothing runs until the returned flow is collected. On collection it emits loading, then
     * either a data state with the mapped flyers or, through catch, an error state or a token
     * renewal. callingScreen is only passed along to retries.
     */
    fun execute(
        retailerId: String?,
        callingScreen: String?,
        storeId: String,
    ): Flow<DataState<List<Flyer>>> = flow<DataState<List<Flyer>>> {

        // Prefers the id of the first language in the session's onboarding info. When the session
        // state is null, the list is empty or that id is null, the current locale from
        // DefaultLocaleHelper is used instead.
        languageID =
            if (sessionManager.state.value != null && sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) sessionManager.state.value?.onBoardingInfo?.languages?.get(
                0
            )?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale() else DefaultLocaleHelper.getInstance(
                application.applicationContext
            ).getCurrentLocale()

        val onBoardingData =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        // Stored onboarding JSON fills languageID from its first language only if languageID is
        // still empty, while its first city always replaces cityID. An empty cities list makes
        // cities[0] throw, and the exception reaches catch.
        if (onBoardingData?.isNotEmpty() == true) {
            onBoardingInfo = Gson().fromJson(onBoardingData, Country::class.java)!!
            languageID = languageID.ifEmpty { onBoardingInfo.languages[0].id }
            cityID = onBoardingInfo.cities[0].id
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // When no previous unique id was stored, one is derived from the application on each run;
        // it is not written back to the store here.
        if (uniqueId.isNullOrEmpty())
            uniqueId = MethodsUtils.getUniqueId(application)

        cacheJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        // With no cached token the header value is an empty string.
        val headerBearerToken =
            if (cacheJWToken?.isNotEmpty() == true) "Bearer " + cacheJWToken else ""

        refreshJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")


        // Loading is emitted before the network call. In runs started by a token renewal it is
        // dropped, because only states that carry data are forwarded.
        emit(DataState.loading<List<Flyer>>())
        val response = service.getFlyers(
            headerBearerToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            FlyerRequest(retailerId, languageID, storeId)
        )

        // Only the exact message "success" counts. Any other message becomes an exception whose
        // text is English when the app locale is "en" and the other message otherwise, and catch
        // turns it into a state.
        if (response.message == "success") {
            // Each flyer DTO is mapped with the response-level English and local retailer names,
            // so all flyers in one response share them.
            val flyerList: MutableList<Flyer> = response.data.map {
                it.toFlyer(
                    response.retailerEn,
                    response.retailerLocal
                )
            }.toMutableList()
            emit(DataState.data(null, data = flyerList))
        } else {
            throw java.lang.Exception(
                if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
            )
        }

    }.catch { e ->

        val state = handleUseCaseException(e, "api/ClicFlyerAPI/GetFlyersWithBannerV1")

        // An expired JWT is renewed and the request is run again; other errors are passed on
        if (state.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken returns as soon as its call is enqueued, so this flow completes
            // without emitting. The flyers arrive later, when a callback emits into this captured
            // collector.
            getRefreshToken(this, retailerId, callingScreen, languageID, cityID, storeId)
        } else {
            emit(state)
        }

    }


    /**
     * Called only from catch. The collector is emitted into from new coroutines started in
     * Retrofit callbacks, which run after this method has returned.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<List<Flyer>>>,
        retailerId: String?,
        callingScreen: String?,
        languageId: String,
        cityId: String,
        storeId: String,
    ) {
        // A null or empty cached token skips the refresh and asks for a new token instead.
        if (cacheJWToken?.isNotEmpty() == true) {
            val accountNetworkService = NetworkManager.getInstance(application)
                .retrofit.create(AccountService::class.java)
            accountNetworkService.refreshTokenWithOutSuspend(
                uniqueId!!,
                BaseInterActor.authToken,
                BaseInterActor.deviceType,
                languageId,
                BaseInterActor.appVersion!!,
                cityId,
                BaseInterActor.osVersion,
                BaseInterActor.deviceModel!!,
                BaseInterActor.deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>,
                ) {
                    // A successful response with a null body ends here with nothing emitted.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                CoroutineScope(Dispatchers.IO).launch {
                                    // Tokens are written before execute runs again, because
                                    // execute reads the access and refresh tokens from the store.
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

                                    // The retried flow's loading and error states are dropped.
                                    // Only its data is emitted to the original collector, after
                                    // switching to the main dispatcher.
                                    execute(retailerId, callingScreen, storeId).collect {
                                        it.data?.let {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, data = it))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        // An unsuccessful refresh status falls back to generating a new token.
                        generateJWToken(collector, retailerId, callingScreen, languageId, cityId, storeId)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        // A transport failure is converted by handleUseCaseException, tagged with
                        // the flyer endpoint name, and emitted on the main dispatcher.
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyersWithBannerV1"))
                    }

                }
            })
        } else
            generateJWToken(collector, retailerId, callingScreen, languageId, cityId, storeId)
    }

    /**
     * Requests a new token for the unique id and device id, then stores it and retries in the same
     * way as getRefreshToken. This path neither reads nor sets isReFreshTokenCalled.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<List<Flyer>>>,
        retailerId: String?,
        callingScreen: String?,
        languageId: String,
        cityId: String,
        storeId: String,
    ) {
        val accountNetworkService = NetworkManager.getInstance(application)
            .retrofit.create(AccountService::class.java)

        accountNetworkService.generateJWTokenWithoutSuspend(
            uniqueId!!,
            BaseInterActor.authToken,
            BaseInterActor.deviceType,
            languageId,
            BaseInterActor.appVersion!!,
            cityId,
            BaseInterActor.osVersion,
            BaseInterActor.deviceModel,
            BaseInterActor.deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>,
            ) {
                // Any response with a null body, whatever its status, ends here with nothing
                // emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // This path writes the access token, its expiry and the refresh token, but
                        // no refresh token expiry.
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

                        // As in the refresh path, only data states from the retried flow reach the
                        // original collector on the main dispatcher.
                        execute(retailerId, callingScreen, storeId).collect {
                            it.data?.let {
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, data = it))
                                }
                            }
                        }
                    }

                }
            }

            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    // Failures are reported the same way as a failed refresh call.
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyersWithBannerV1"))
                }

            }
        })
    }
}
