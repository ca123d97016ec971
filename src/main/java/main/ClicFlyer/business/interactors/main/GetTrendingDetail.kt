/*
 * Loads one offer's trending detail from the network as a flow of loading, data or error states.
 * If the JWT has expired, it refreshes or regenerates the token and replays the request. execute
 * works out the language and city from the session and the stored onboarding JSON, reads cached
 * ids and tokens from the data store, then calls the detail endpoint. Its catch block either emits
 * the error or hands off to getRefreshToken, which falls back to generateJWToken. Both token
 * callbacks store the new tokens before re-running execute, and they forward only the replay's
 * data states to the first collector.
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
import main.ClicFlyer.business.datasource.network.main.dto.toSimilarOffer
import main.ClicFlyer.business.datasource.network.main.dto.toTrendingDetail
import main.ClicFlyer.business.datasource.network.main.response.TrendingDetailRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.business.domain.models.TrendingDetail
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

class GetTrendingDetail(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
): BaseInterActor(application) {

    /**
     * These values are shared by every instance and every call; cityID keeps its last value,
     * starting at "1", whenever no onboarding JSON is stored.
     */
    companion object {
        var languageID: String = ""
        var cityID: String = "1"
        var isReFreshTokenCalled: Boolean = false
    }

    fun execute(
        offerId: String
    ): Flow<DataState<TrendingDetail>> = flow {

        // Takes the first session language's id; an empty list, a null list or a null first id all
        // fall back to the current locale from DefaultLocaleHelper.
        languageID = sessionManager.state.value?.onBoardingInfo?.languages?.let {
            if (it.isNotEmpty()) it[0]?.id else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        val countryDataStr = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryDataStr.isNullOrEmpty()) {
            val countryData = Gson().fromJson(countryDataStr, Country::class.java)
            // The stored country only fills languageID if the session and locale gave nothing,
            // whereas cityID is always overwritten, defaulting to "1" when no city is listed.
            if (languageID.isEmpty())
                languageID = countryData?.languages?.firstOrNull()?.id ?: ""
            cityID = countryData?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing unique id is generated once and persisted, so later calls send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        // With no cached token the authorization argument stays an empty string rather than a bare
        // "Bearer " prefix.
        var bearerToken = ""
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty())
            bearerToken = "Bearer " + cacheJWToken

        // Read here so getRefreshToken can send it together with the expired access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Collectors see loading before the network call starts.
        emit(DataState.loading())

        //handle success cases
        var detail: TrendingDetail? = null
        // languageID, cityID and userId are sent both as call arguments and inside the request
        // body.
        val response = service.getTrendingDetail(bearerToken, uniqueId, authToken, deviceType, languageID, appVersion, osVersion, deviceModel, cityID, userId, TrendingDetailRequest(languageID, cityID, userId, offerId))
        // Any message other than "success" becomes an exception, so it reaches the catch below.
        // Its text depends on the app's current locale: English for "en", otherwise the other
        // language.
        if (response.message == "success") {
            var listOfSimilarOffer: List<SimilarOffer?> = listOf()
            // A null DTO becomes a null entry here and is dropped by filterNotNull below; for
            // example, three DTOs with one null give a detail with two similar offers.
            response.similarOffers?.let { listOfSimilarOffer = listOf(*it.map { similarOfferDto  -> similarOfferDto?.toSimilarOffer() }.toTypedArray()) }
            detail = response.data.toTrendingDetail(message = response.message, code = response.code, similarOffers = listOfSimilarOffer.filterNotNull())
        } else throw Exception(if (BaseApplication.app!!.getCurrentLocale() == "en") "Something went wrong." else "هناك خطأ ما")

        // detail is non-null here, since the failure branch throws before this point.
        emit(DataState.data(null, detail))

    }.catch { cause ->
        //handle exception cases
        val errorState = handleUseCaseException(cause,  "api/ClicFlyerAPI/GetOfferDetail_V1")
        // Only JWT_TOKEN_EXPIRED starts recovery, and nothing is emitted in that case.
        // getRefreshToken only enqueues calls, so any result reaches the collector later, from its
        // callbacks.
        if (errorState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, offerId)
        } else emit(errorState)
    }

    /**
     * A cached access token is refreshed together with the stored refresh token; without one, a
     * brand-new token is generated instead.
     */
    private fun getRefreshToken(flowCollector: FlowCollector<DataState<TrendingDetail>>, offerId: String) {
        if (!cacheJWToken.isNullOrEmpty()) {
            // Builds an AccountService from the NetworkManager's retrofit on each call; the
            // callback-based call runs outside the flow's own coroutine.
            val retrofit = NetworkManager.getInstance(application).retrofit
            val service = retrofit.create(AccountService::class.java)
            service.refreshTokenWithOutSuspend(
                uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!,
                deviceId!!, JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>) {
                        // A non-2xx refresh falls back to generating a new token. A 2xx response
                        // with a null body, or one arriving while another retry is running, does
                        // nothing.
                        if (response.isSuccessful) {
                            if (response.body() != null && !isReFreshTokenCalled) {
                                // Kept in the companion, so it is shared by every instance. Until
                                // the retry below has ended, other successful refreshes skip both
                                // storing the tokens and retrying.
                                isReFreshTokenCalled = true
                                // All four values are written before execute runs again, because
                                // execute reads the access token from the data store to build its
                                // bearer header. Only the replay's data states are forwarded, on
                                // the main thread; its loading and error states are dropped. The
                                // flag is cleared when this coroutine completes, whether normally
                                // or with an exception.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                    execute(offerId).collect { dataState ->
                                        if (dataState.data != null) {
                                            withContext(Dispatchers.Main) {
                                                flowCollector.emit(DataState.data(null, dataState.data))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else generateJWToken(flowCollector, offerId)
                    }

                    // A transport failure is logged and emitted to the caller as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        CoroutineScope(Dispatchers.Main).launch {
                            flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetOfferDetail_V1"))
                        }
                    }
                })
        } else generateJWToken(flowCollector, offerId)
    }

    /**
     * Requests a new token pair using the unique and device ids. Any response with a body is
     * accepted, even a non-2xx one, and a null body silently ends recovery. Unlike the refresh
     * path, it stores no refresh-token expiry and neither checks nor sets isReFreshTokenCalled.
     */
    private fun generateJWToken(flowCollector: FlowCollector<DataState<TrendingDetail>>, offerId: String) {
        val retrofit = NetworkManager.getInstance(application).retrofit
        val service = retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        )
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                    if (response.body() != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                            // As in the refresh path, the replay reads the token just stored, and
                            // only its data states reach the original collector, on the main
                            // thread.
                            execute(offerId).collect { dataState ->
                                if (dataState.data != null) {
                                    withContext(Dispatchers.Main) {
                                        flowCollector.emit(DataState.data(null, dataState.data))
                                    }
                                }
                            }
                        }
                    }
                }
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    // Handled like a failed refresh: the error is logged, mapped by
                    // handleUseCaseException under the same endpoint label as execute's catch, and
                    // emitted on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetOfferDetail_V1"))
                    }
                }
            })

    }
}
