/*
 * Fetches subscription details for a package, subscription id and purchase token as a flow that
 * emits a loading state and then the service's response as data. Before the call, execute fills
 * the language, city, user and unique ids and the cached JWT tokens from session state and the
 * data store. A failure whose message is JWT_TOKEN_EXPIRED passes the collector to
 * getRefreshToken. That method refreshes the token, or calls generateJWToken when no token is
 * cached or the refresh answer is unsuccessful. Either path stores the new tokens, reruns execute
 * and forwards its data states to the first collector from a separate coroutine, while any other
 * failure is emitted as an error state.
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

class GetSubscriptionDetails (
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application){
    /**
     * These values sit in the companion, so every instance shares them and each execute run
     * overwrites them; a retry sees whatever the latest run wrote.
     */
    companion object{
        var languageID:String=""
        /**
         * The "1" here is also the fallback whenever stored onboarding info has no cities.
         */
        var cityID:String="1"
        /**
         * Set after a successful refresh until its retry has ended. While it is true, other
         * refresh successes do not start another retry.
         */
        var isReFreshTokenCalled = false
    }

    /**
     * The returned flow is cold: nothing below runs until it is collected, and each collection
     * repeats the lookups and the network call.
     */
    fun execute(
        packageName : String,
        subscriptionId: String,
        token: String
    ): Flow<DataState<String>> =
        flow{

            // Only the first onboarding language in the session state is used; a null state or an
            // empty list gives null.
            var theLanguage = sessionManager.state.value?.onBoardingInfo?.languages
                ?.let { languages ->
                    if (languages.isNotEmpty()) {
                        languages[0].id
                    } else {
                        null
                    }
                }

            if (theLanguage != null){
                languageID = theLanguage
            }
            else{
                // Without a session language the current locale from DefaultLocaleHelper is used
                // instead.
                languageID = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }

            // The stored JSON is parsed as a Country. It fills languageID only if the value is
            // still empty, and it always replaces cityID. For example, an empty locale and stored
            // languages [{id "2"}] give languageID "2", and no cities give cityID "1".
            val countryObj=appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!countryObj.isNullOrEmpty()) {
                val gson= Gson()
                val mainCountryModel: Country? =
                    gson.fromJson(countryObj, Country::class.java)
                if (languageID.isEmpty()){
                    languageID=mainCountryModel?.languages?.firstOrNull()?.id ?: ""
                }
                cityID = mainCountryModel?.cities?.firstOrNull()?.id ?: "1"
            }
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            // A unique id is created only when none is stored, and it is saved so later runs read
            // the same value.
            if(uniqueId.isNullOrEmpty()){
                uniqueId = MethodsUtils.getUniqueId(application)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID" , uniqueId!!)
            }

            // Tokens are reread on every run, so a rerun after a refresh sends the tokens the
            // refresh just stored.
            cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
            refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

            // Loading is emitted only after the setup reads, so a throw during setup reaches catch
            // without any loading state.
            emit(DataState.loading())

            val response = service.getSubscriptionDetails(
                uniqueId,
                authToken,
                deviceType,
                languageID,
                appVersion,
                osVersion, deviceModel,
                cityID,
                userId,
                packageName,
                subscriptionId,
                token,
                userId

            )

            // The raw response string becomes the data, with no message attached.
            emit(DataState.data(
                response = null,
                data = response
            ))
        }.catch { e ->
            val dataState = handleUseCaseException<String>(
                e = e,
                endPoint = "api/InAppPurchase/PurchaseSubscriptionDetailSubmit"
            )

            // Only the exact text JWT_TOKEN_EXPIRED starts token renewal. In that case this block
            // emits nothing itself, and any later result reaches this collector from another
            // coroutine after catch has returned.
            if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){
                getRefreshToken(this,packageName,subscriptionId,token)
            }else {
                emit(dataState)
            }
        }

    /**
     * The method returns as soon as the refresh call is enqueued; its outcome is handled in the
     * Retrofit callback on another thread.
     */
    private fun getRefreshToken(
        collector:FlowCollector<DataState<String>>,
        packageName : String,
        subscriptionId: String,
        token: String) {
        if (cacheJWToken.isNullOrEmpty()) {
            generateJWToken(collector , packageName ,
                subscriptionId ,
                token)
        } else {
            // A fresh AccountService is built from the NetworkManager Retrofit instance on each
            // call.
            val retrofit =
                NetworkManager.getInstance(application)?.retrofit;
            val service: AccountService =
                retrofit?.create(AccountService::class.java)!!
            service.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // JWT Refresh Success
                    if (response.isSuccessful) {
                        // A successful response with a null body ends the chain: nothing further
                        // is emitted to the collector.
                        if (response.body() != null) {
                            // While an earlier refresh's retry is still running, this success is
                            // dropped, and its tokens are not stored.
                            if (!isReFreshTokenCalled){
                                isReFreshTokenCalled = true
                                // update Jwt tokens in DataStore
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The retry runs in its own IO scope. Tokens are written
                                    // before it starts, and only states carrying data are passed
                                    // to the original collector.
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN" , response.body()!!.refreshToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                    // The rerun emits loading first; the data check below drops
                                    // it, so the first collector gets only the new data.
                                    execute(packageName, subscriptionId, token)
                                        .collect { state ->


                                            if(state.data!= null){
                                                // Emission into the first collector is moved to the
                                                // Main dispatcher.
                                                withContext(Dispatchers.Main){
                                                    collector.emit(DataState.data(
                                                        response = null,
                                                        data = state.data
                                                    ))
                                                }
                                            }
                                        }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        // refresh failed: generate new JWT tokens
                        generateJWToken(collector , packageName ,
                            subscriptionId ,
                            token)
                    }
                }

                // A network failure is logged and emitted to the original collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // The error is logged before being converted, so it is visible even if no
                    // collector reacts.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // handleUseCaseException is called on the collector here and its result is
                    // emitted, so the failure arrives as an error state for the same endpoint.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/InAppPurchase/PurchaseSubscriptionDetailSubmit"))
                    }
                }
            })
        }
    }

    /**
     * The token request is built from uniqueId and deviceId. Unlike the refresh path, no flag
     * stops two overlapping generations from both rerunning execute.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<String>>,
        packageName : String,
        subscriptionId: String,
        token: String
    ) {
        val retrofit = NetworkManager.getInstance(application)?.retrofit;
        val service: AccountService = retrofit?.create(AccountService::class.java)!!

        service.generateJWTokenWithoutSuspend(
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
            override fun onResponse(
                call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                // Retrofit returns a null body for unsuccessful responses, so an error status is
                // ignored here, and the collector gets nothing more.
                if (response.body() != null) {
                    // update Jwt access Token, Token Expiry and refresh Token in DataStore
                    CoroutineScope(Dispatchers.IO).launch {
                        // As with refresh, tokens are stored before the retry, and only data
                        // states are forwarded.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        // As in the refresh path, the loading state from the rerun is dropped and
                        // only data is forwarded.
                        execute(packageName, subscriptionId, token)
                            .collect { state ->

                                if(state.data!= null){
                                    withContext(Dispatchers.Main){
                                        collector.emit(DataState.data(
                                            response = null,
                                            data = state.data
                                        ))
                                    }
                                }
                            }
                    }
                }
            }

            // A network failure is reported the same way as a failed refresh call.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/InAppPurchase/PurchaseSubscriptionDetailSubmit"))
                }
            }
        })
    }
}
