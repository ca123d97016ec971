/*
 * Sends one analytics event (activity id, activity, screen) to the main service as a cold flow,
 * first gathering language, city, user id, unique id and the stored JWTs from the session and the
 * data store. If the call fails with the message JWT_TOKEN_EXPIRED, the catch block starts a token
 * refresh with the cached tokens, or asks for a new token when none is cached or the refresh is
 * rejected. Either path saves the new tokens and runs execute again, forwarding only results that
 * carry data to the first collector on the main dispatcher. Any other error is emitted as the
 * state built by handleUseCaseException. languageID, cityID and the refresh flag are
 * companion-object state shared by every instance.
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
import main.ClicFlyer.business.datasource.network.GenericResponse
import main.ClicFlyer.business.datasource.network.SaveAnalyticsRequest
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Header values such as authToken, deviceType, appVersion, osVersion, deviceModel and deviceId are
 * not declared in this class; execute assigns the language, city, user, unique id and token fields
 * before the request.
 */
class SaveAnalytics(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    /**
     * Nothing is read or sent until the flow is collected, and each collection repeats every read
     * and the network call.
     */
    fun execute(
        activityId: String,
        activity: String,
        screen: String,
    ): Flow<DataState<GenericResponse>> = flow {
        val sessionState = sessionManager.state.value
        // The session's first onboarding language wins, then the current locale; because
        // languageID is shared, each call overwrites the value left by an earlier one.
        languageID = sessionState?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        val mOnBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        // When no onboarding JSON is stored, cityID keeps whatever an earlier call set, starting
        // from "1".
        if (!mOnBoardingInfo.isNullOrEmpty()) {
            val mCountry = Gson().fromJson(mOnBoardingInfo, Country::class.java)
            // For example, if the session has no languages and the locale helper returns "", the
            // stored country's first language is used instead.
            if (languageID.isEmpty())
                // A null or empty languages list, or a null entry, falls back to "".
                languageID = mCountry?.languages?.firstOrNull()?.id ?: ""
            // A missing country or a null or empty city list leaves cityID as "1".
            cityID = mCountry?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A stored unique id is preferred; only a null or empty one is replaced by the
        // device-derived value.
        if (uniqueId.isNullOrEmpty())
            uniqueId = MethodsUtils.getUniqueId(application)
        // getRefreshToken later sends these cached values, so the catch path depends on these
        // reads having run first.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        val saveAnalyticsRequest = SaveAnalyticsRequest(userId, activityId, activity, screen)
        // Any exception thrown by this suspend call, including one for an expired token, goes to
        // the catch block below.
        val response = service.saveAnalytics(
            uniqueId, authToken, deviceType, languageID, appVersion,
            osVersion, deviceModel, cityID, userId, saveAnalyticsRequest
        )
        // The success path emits exactly one state, with a null message and the service response
        // as data.
        emit(DataState.data(null, response))
    }.catch { e ->
        val errorState = handleUseCaseException(e, "api/ClicFlyerAPI/SaveAnalyticsActivity")
        // The match is an exact string comparison. For an expired token nothing is emitted here:
        // getRefreshToken only enqueues calls and returns, and any later result reaches this
        // collector through the callbacks.
        if (errorState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED")
            getRefreshToken(
                this,
                activityId, activity, screen
            )
        else
            this.emit(errorState)
    }

    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<GenericResponse>>,
        activityId: String,
        activity: String,
        screen: String,
    ) {
        // A refresh is tried only when a cached access token exists; an empty or missing one goes
        // straight to a new-token request.
        if (!cacheJWToken.isNullOrEmpty()) {
            val mService: AccountService =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java
                )
            // enqueue runs the request asynchronously; the non-null assertions require that these
            // values are already set when the call is built.
            mService.refreshTokenWithOutSuspend(
                uniqueId!!, authToken, deviceType, languageID, appVersion!!,
                cityID, osVersion, deviceModel!!, deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object :
                Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A non-2xx refresh response falls back to requesting a new token, while a
                    // successful response with a null body does nothing.
                    if (response.isSuccessful) {
                        // This flag lives in the companion object and is cleared when the retry
                        // ends, so until then this refresh-and-retry branch runs once for all instances.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // A fresh IO scope is created for each retry, so it does not belong to
                            // the caller's scope and is not cancelled with it.
                            CoroutineScope(Dispatchers.IO).launch {
                                // The tokens are written before the call is retried.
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
                                // The retry re-reads the tokens just saved. If it expires again,
                                // its catch starts another refresh, but the flag stays true until
                                // this coroutine completes, so that nested success is ignored.
                                execute(
                                    activityId, activity, screen
                                ).collect(object : FlowCollector<DataState<GenericResponse>> {
                                    override suspend fun emit(value: DataState<GenericResponse>) {
                                        // Error states from the retry are dropped, so the first
                                        // collector sees only successful data.
                                        if (null == value.data) return
                                        // The forwarded emit runs on the main dispatcher, not on
                                        // the IO thread that ran the retry.
                                        withContext(Dispatchers.Main) {
                                            flowCollector.emit(
                                                DataState.data(
                                                    null,
                                                    value.data
                                                )
                                            )
                                        }
                                    }
                                })
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(flowCollector, activityId, activity, screen)
                    }
                }

                // A network failure is only logged; the first collector receives nothing.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {// handle execution fail
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                }
            })
        } else
            generateJWToken(flowCollector, activityId, activity, screen)
    }

    /**
     * Requests a new token pair from the unique id and device id. Unlike the refresh path, no flag
     * guards this retry.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<GenericResponse>>,
        activityId: String,
        activity: String,
        screen: String,
    ) {
        val mService: AccountService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        mService.generateJWTokenWithoutSuspend(
            uniqueId!!, authToken, deviceType, languageID, appVersion!!,
            cityID, osVersion, deviceModel, deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!),
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                // Retrofit gives a null body for unsuccessful responses, so those end here with
                // nothing emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Three values are stored here; the refresh-token expiry is written only
                        // by the refresh path.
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
                        // Same retry as in getRefreshToken: execute runs again with the new token
                        // and forwards only states that carry data.
                        execute(
                            activityId, activity, screen
                        ).collect(object : FlowCollector<DataState<GenericResponse>> {
                            override suspend fun emit(value: DataState<GenericResponse>) {
                                if (null == value.data) return
                                withContext(Dispatchers.Main) {
                                    flowCollector.emit(
                                        DataState.data(
                                            null,
                                            value.data
                                        )
                                    )
                                }
                            }
                        })
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {// handle execution fail
                Log.e("TAG", "newToken - " + t.localizedMessage)
            }
        })
    }

    companion object {
        /**
         * Starts empty and is reassigned on every execute.
         */
        var languageID = ""
        /**
         * Replaced only when stored onboarding info is present.
         */
        var cityID = "1"
        /**
         * Set when a successful refresh starts its retry and cleared in invokeOnCompletion.
         */
        var isReFreshTokenCalled = false
    }

}
