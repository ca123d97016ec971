/*
 * Loads the user's notification preference from the main service as a Flow of DataState, and
 * recovers from an expired JWT by getting new tokens and running the request again. execute
 * gathers the language, city, user, unique-ID and token values from the session and the
 * AppDataStore, then calls the service. Any non-success reply becomes an exception, which the
 * catch block maps to an error state. A "JWT_TOKEN_EXPIRED" error goes to getRefreshToken, which
 * refreshes the cached token; with no cached token, or when refresh is refused, generateJWToken
 * asks for a new one. After either succeeds, the tokens are stored and execute is collected again,
 * with its data sent to the first collector from a callback.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.GetNotificationPreferenceResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback

/**
 * Takes the application, MainService, AppDataStore and SessionManager; the header values it sends
 * without setting them here are supplied by BaseInterActor.
 */
class GetNotificationPreference (private val application:Application,private val service: MainService,
val appDataStoreManager: AppDataStore,
private val sessionManager: SessionManager):
    BaseInterActor(application) {

    /**
     * The flow is cold, so nothing is read or requested until it is collected, and every
     * collection repeats every step.
     */
    @ExperimentalCoroutinesApi
    fun execute(): Flow<DataState<GetNotificationPreferenceResponse>> = flow {
        // Falls back to the current locale when the session state, its onboarding info or its
        // language list is null, when the list is empty, or when its first language has a null id.
        languageID = sessionManager.state.value?.onBoardingInfo?.languages?.let {
            if(it.isNotEmpty()) it[0].id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale() else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } ?:DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // ON_BOARDING_INFO holds a Country as JSON; when it is null or empty, languageID and
        // cityID keep the values they already had.
        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if(!onBoardingInfo.isNullOrEmpty()){
            val country = Gson().fromJson(onBoardingInfo, Country::class.java)
            // The stored country's first language is used only when every earlier source gave an
            // empty ID; with no languages it stays "".
            if(languageID.isEmpty())  languageID = country?.languages?.firstOrNull()?.id ?: ""
            // A country with no cities, or a first city with a null id, gives the city ID "1".
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The first run with no stored unique ID creates one and saves it, so later runs send the
        // same value.
        if(uniqueId.isNullOrEmpty()){
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        // The JWT and the refresh token are read here so that getRefreshToken can use them if this
        // request fails with an expired token.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if(!cacheJWToken.isNullOrEmpty()){
            // only read; the auth token is left unchanged
            cacheJWToken
        }

        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // The call suspends inside the flow, so an exception it throws goes to the catch block
        // below, not to the collector.
        val getNotificationPreferenceResponse =
            service.getNotificationPreference(uniqueId, authToken, deviceType, languageID, appVersion, osVersion, deviceModel, cityID, userId)

        // Any message other than exactly "success" turns into an error; the text is English when
        // the app locale is "en" and a second localized string otherwise.
        if(getNotificationPreferenceResponse.message != "success") {
            throw Exception(if(BaseApplication.app!!.getCurrentLocale() == "en") "Something went wrong." else "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627")
        }
        // The data state is emitted with a null response message and the preference reply as its
        // data.
        emit(DataState.data(response = null, getNotificationPreferenceResponse))
    }.catch {
        exception ->
        val response =
            handleUseCaseException(exception, "api/UserAPI/GetNotificationPreference")
        // For an expired token, this catch emits nothing; any result comes later from a network
        // callback, through this collector.
        if(response.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){
            getRefreshToken(this)
        }else
            this.emit(response)
    }

    companion object{
        /**
         * Companion values are shared by every instance and last between calls; cityID starts at
         * "1".
         */
        var languageID: String = ""
        var cityID : String = "1"
        /**
         * This flag stays set until the refresh path's re-run of execute has ended, so an
         * overlapping successful refresh does not start a second re-run.
         */
        var isReFreshTokenCalled = false
    }

    /**
     * Uses the network callback version of refresh, so this returns at once and the retry happens
     * on new coroutines.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<GetNotificationPreferenceResponse>>){
        // With no cached JWT there is nothing to refresh, so a new token is requested instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            val accountService = NetworkManager.getInstance(application)
                .retrofit.create(AccountService::class.java)
            accountService.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                JWTokenRefreshRequest(
                    jWTToken = cacheJWToken!!,
                    jWTRefreshToken = refreshJWToken!!
                )
            )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    @ExperimentalCoroutinesApi
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: retrofit2.Response<JWTokenRefreshResponse>
                    ) {
                        // A non-2xx reply goes to token generation, while a 2xx reply with a null
                        // body emits nothing.
                        if (response.isSuccessful) {
                            response.body()?.let { it ->
                                if(!isReFreshTokenCalled) {
                                    isReFreshTokenCalled = true
                                    // Runs outside the original flow's scope. The new tokens are
                                    // stored before the retried run reads them, and only items
                                    // that carry data are forwarded on Main.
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
                                        // The retried run reads the tokens just stored; if that
                                        // run also reports an expired token, a successful refresh
                                        // inside it adds no run while the flag is set.
                                        execute().collect {
                                            if (it.data != null) withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, it.data))
                                            }
                                        }
                                    }.invokeOnCompletion { isReFreshTokenCalled = false }
                                }
                            }
                        } else {
                            // A refused refresh, such as an invalid refresh token, falls back to
                            // asking for a brand-new token pair.
                            generateJWToken(collector)
                        }
                    }

                    // The failure is logged and emitted to the original collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        // The error is emitted on Main, the same dispatcher the refresh retry uses
                        // to forward its data.
                        CoroutineScope(Dispatchers.Main).launch {
                            collector.emit(collector.handleUseCaseException(t, "api/UserAPI/GetNotificationPreference"))
                        }
                    }
                })
        }else{
            // This branch runs when no JWT is cached, which the first expired-token error can meet
            // if the store was empty.
            generateJWToken(collector)
        }
    }

    /**
     * Asks for a new token pair from the unique ID and device ID alone, so it needs no cached
     * token.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<GetNotificationPreferenceResponse>>){
        val accountService = NetworkManager.getInstance(application)
            .retrofit.create(AccountService::class.java)
        accountService.generateJWTokenWithoutSuspend(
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
        ).enqueue(object : Callback<JWTokenResponse> {
            @ExperimentalCoroutinesApi
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: retrofit2.Response<JWTokenResponse>
            ) {
                // A null body, either from a non-2xx reply or an empty success, ends the recovery
                // without emitting anything.
                response.body()?.let {
                    // Unlike the refresh path, this retry has no in-progress guard.
                    CoroutineScope(Dispatchers.IO).launch {
                        // This path stores the access token, its expiry and the refresh token, but
                        // not the refresh token's expiry.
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
                        // If this re-run hits an expired token again, its own catch can start
                        // another refresh or generation.
                        execute().collect {
                            if (it.data != null) withContext(Dispatchers.Main) {
                                collector.emit(DataState.data(null, it.data))
                            }
                        }
                    }
                }
            }

            // A network or conversion failure leads to the same error emission as in the refresh
            // path.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/GetNotificationPreference"))
                }
            }
        })
    }
}
