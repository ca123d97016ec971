/*
 * Verifies an email OTP against the main service and returns the outcome as a flow of
 * DataState<Generic>, retrying after the JWT has been renewed when the server reports it expired.
 * execute gathers language, city, device and token values from the session and from AppDataStore,
 * then emits loading followed by the verify result. On a JWT_TOKEN_EXPIRED failure the catch
 * passes the original collector to getRefreshToken, which refreshes the stored token or falls back
 * to generateJWToken. Both callbacks save the new tokens, run execute again and forward only
 * states carrying data to that collector. The companion holds languageID, cityID and the refresh
 * flag, so all instances share them and they carry over between calls.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.VerifyOtpRequest
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Generic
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
 * Use case that joins the OTP verify call to token recovery; the Application is used to build the
 * account service and to read the locale, and the data store supplies ids and tokens.
 */
class VerifyOtp(
                private val application: Application,
                private val service: MainService,
                val appDataStoreManager: AppDataStore,
                sessionManager: SessionManager)
    : BaseInterActor(application) {

    private val sessionManager = sessionManager

    /**
     * execute writes languageID and cityID here and the token methods read them when building
     * headers, so the most recent execute sets them for every instance.
     */
    companion object{
        /**
         * Set while a refresh-triggered retry runs and cleared when its coroutine completes;
         * generateJWToken neither checks nor sets it.
         */
        var isReFreshTokenCalled = false
        var languageID: String = ""
        /**
         * Fallback city id used when the stored onboarding data has no cities; if no onboarding
         * JSON is stored, the value from the previous call is kept.
         */
        var cityID: String = "1"
    }

    /**
     * Cold flow, so nothing is read or sent until it is collected. Each collection resolves
     * language and city, loads ids and tokens, emits loading, then emits one data state built from
     * the verify response's code and messages, with errors from any step handled by the catch
     * below.
     */
    fun execute(email:String, otp:String): Flow<DataState<Generic>> = flow {

        // The first onboarding language in session state is used when the list is non-empty and
        // its id is non-null; otherwise the current locale is used, so an empty language list
        // gives the locale.
        languageID = if(sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true){
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // Stored onboarding JSON only fills languageID when it is still empty, but it always
        // replaces cityID: a first city id of "5" gives "5", and no cities gives "1".
        val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if(!(onBoardingJson.isNullOrEmpty())){
            val onBoardingInfo = MethodsUtils.stringToObject<Country?>(onBoardingJson)
            if(languageID.isEmpty()){
                languageID = onBoardingInfo?.languages?.firstOrNull()?.id ?: ""
            }
            cityID = onBoardingInfo?.cities?.firstOrNull()?.id ?:"1"
        }

        userId = (appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID"))
        uniqueId = (appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID"))
        // A unique id is created once and persisted, so later calls and token requests send the
        // same value.
        if(uniqueId.isNullOrEmpty()){
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",uniqueId!!)
        }

        // The cached JWT decides in getRefreshToken whether to refresh or to generate a new token,
        // and the refresh token is sent alongside it.
        cacheJWToken = (appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN"))
        if(!cacheJWToken.isNullOrEmpty()){
            cacheJWToken
        }
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        emit(DataState.loading<Generic>())

        val verifyResponse = service.verifyEmail(
            uniqueid = uniqueId,
            authToken = authToken,
            deviceType = deviceType,
            language = languageID,
            appVersion = appVersion,
            osVersion = osVersion,
            deviceModel = deviceModel,
            city = cityID,
            customerId = userId,
            verifyOtpRequest = VerifyOtpRequest(email, otp)
        )

        // code is required; a null code throws here, and the catch turns that into a failure
        // state.
        emit(
            DataState.data<Generic>(
                response = null,
                data = Generic(code = verifyResponse.code!!, message = verifyResponse.message, messageLocal = verifyResponse.messageLocal))
        )
    }.catch { e ->
        val failedResponse = handleUseCaseException(e , "api/UserAPI/VerifyEmailAddress")
        // Only the JWT_TOKEN_EXPIRED message starts token recovery, and any other failure is
        // emitted unchanged. Recovery returns right after enqueueing its request, so its results
        // reach this collector later, from callbacks.
        if(failedResponse.stateMessage!!.response.message.equals("JWT_TOKEN_EXPIRED")){
            getRefreshToken(this,email, otp)
        }else{
            emit(failedResponse)
        }
    }


    /**
     * Chooses the recovery path: with a cached JWT it asks the account service to refresh it using
     * the stored refresh token, otherwise it goes straight to generateJWToken. The request is
     * enqueued, so the result arrives on a Retrofit callback, and both paths reuse the headers
     * execute last set.
     */
    private fun getRefreshToken(collector: kotlinx.coroutines.flow.FlowCollector<DataState<Generic>>, email:String, otp:String) {

        if(!cacheJWToken.isNullOrEmpty()){
            val accountService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            accountService.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(jWTToken = cacheJWToken!!, jWTRefreshToken = refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>) {
                    response.run {
                        // An unsuccessful response falls through to generateJWToken; a successful
                        // one with a null body does nothing, so the collector receives no further
                        // state.
                        if (isSuccessful) {
                            if (body() != null) {
                                // This flag lives in the companion, so it is shared by every
                                // instance. It stays set until the retry below has ended, so an
                                // overlapping successful refresh stores nothing and does not retry.
                                if(!isReFreshTokenCalled){
                                    isReFreshTokenCalled = true
                                    CoroutineScope(IO).launch {
                                        // Tokens are written before execute runs again because
                                        // execute reads the JWT and refresh token from the data
                                        // store at its start; in the other order the retry would
                                        // send the expired token.
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",body()!!.accessToken)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",body()!!.refreshToken)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",body()!!.expiration)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",body()!!.refreshExpiration)
                                        // States with null data are skipped, so the caller sees
                                        // only the retry's data-bearing result.
                                        execute(email, otp).collect{ response->
                                            if(response.data == null) return@collect
                                            // Emission moves to the main dispatcher before
                                            // reaching the original collector.
                                            withContext(Main){
                                                collector.emit(
                                                    DataState.data<Generic>(
                                                        response = null,
                                                        data = response.data
                                                    )
                                                )
                                            }
                                        }
                                    }.invokeOnCompletion { isReFreshTokenCalled = false }
                                }
                            }
                        } else {
                            /** Refresh rejected, so generate a new token & continue the call*/
                            generateJWToken(collector, email, otp)
                        }
                    }
                }
                // A network failure is logged and emitted to the original collector as an error
                // for this call.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/UserAPI/VerifyEmailAddress"))
                    }
                }

            })
        }else{
            // With no cached JWT there is nothing to refresh, so a new token is requested.
            generateJWToken(collector, email, otp)
        }

    }

    /**
     * Requests a fresh token pair for uniqueId and deviceId, saves it and reruns execute,
     * forwarding data states to the collector the same way the refresh path does.
     */
    private fun generateJWToken(collector: kotlinx.coroutines.flow.FlowCollector<DataState<Generic>>, email: String, otp:String
    ) {
        val accountService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        accountService.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(uniqueId = uniqueId!!,deviceId = deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                response.run {
                    // Unlike the refresh path, success is judged only by a non-null body and the
                    // refresh expiry is not stored; a null body ends recovery without emitting
                    // anything.
                    if (body() != null) {
                        CoroutineScope(IO).launch {
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",body()!!.accessToken)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",body()!!.expiration)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",body()!!.refreshToken)
                            // This retry is not guarded by isReFreshTokenCalled; if it reports an
                            // expired token again, recovery starts over through execute's catch.
                            execute(email, otp).collect{ response->
                                if(response.data == null) return@collect
                                withContext(Main){
                                    collector.emit(
                                        DataState.data<Generic>(
                                            response = null,
                                            data = response.data
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // As with refresh, a failure is logged and emitted to the caller as an error.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/VerifyEmailAddress"))
                }
            }

        })
    }

}
