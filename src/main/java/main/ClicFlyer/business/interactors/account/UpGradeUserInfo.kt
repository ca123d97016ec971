/*
 * Saves a user's account row plus their email, unique id, user id and password, and reports this
 * as a flow that emits loading and then data. When the catch handler sees an expired-token
 * message, it hands its own collector to the renewal path. That path asks the server for new
 * tokens through Retrofit callbacks. It refreshes the cached token when one exists, and generates
 * a new pair when there is none or the refresh is rejected. Once tokens arrive, the whole upgrade
 * runs again in a new coroutine, and its account is emitted into the first collector on the main
 * thread.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.toEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.business.interactors.main.AdVisibility
import main.ClicFlyer.di.networking.NetworkManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * application is kept as a field because both renewal paths need it to get the NetworkManager
 * instance.
 */
class UpGradeUserInfo(private val application: Application,
    private val accountDao: AccountDao,
    private val appDataStoreManager: AppDataStore
) : BaseInterActor(application) {
    /**
     * Nothing runs until the flow is collected, and each collection repeats every write below with
     * the same arguments, so the renewal paths can safely run it again.
     */
    fun execute(email: String, uniqueId: String, userId: Int, password: String): Flow<DataState<Account>> = flow {

        emit(DataState.loading<Account>())
        // The emitted account is the same object whose entity form is written, so the data state
        // matches what was stored.
        val account = Account(uniqueId, userId, email)
        accountDao.insertAndReplace(account.toEntity())

        appDataStoreManager.setValue(
            "main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL",
            email
        )
        appDataStoreManager.setValue(
            "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
            uniqueId
        )
        // The store takes strings, so the numeric user id is saved as decimal text: 42 becomes
        // "42".
        appDataStoreManager.setValue(
            "main.ClicFlyer.PREVIOUS_AUTH_USER_ID",
            userId.toString()
        )

        appDataStoreManager.setValue(
            "main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD",
            password
        )
        // This is reached only if every write above finished. A throw from any of them skips it
        // and goes to catch.
        emit(DataState.data<Account>(data = account))
    }.catch {
        // The converted state's message text decides whether to renew the token or report the
        // error.
        val errorMessage = handleUseCaseException<Account>(it, "UpGradeUserInfo")
        // An expired JWT is renewed and the upgrade retried instead of reporting the error
        if (errorMessage.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Nothing is emitted here, so the account can only come from the renewal callbacks,
            // which emit into this catch block's collector.
            getRefreshToken(this, email, uniqueId, userId, password)
        } else {
            // Any other failure ends the flow with the converted error state.
            emit(errorMessage)
        }
    }

    private fun getRefreshToken(
        collector: FlowCollector<DataState<Account>>,
        email: String,
        uniqueId: String,
        userId: Int,
        password: String
    ) {
        // A missing or empty cached token cannot be refreshed, so a new one is generated instead.
        if (cacheJWToken.isNullOrEmpty()) {
            generateJWToken(collector, email, uniqueId, userId, password)
        } else {
            val accountService: AccountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            // The call is enqueued, so this function returns at once and the result is handled in
            // the callback. The request body pairs the cached access token with the refresh token.
            accountService.refreshTokenWithOutSuspend(
                uniqueId,
                authToken,
                deviceType, onBoardingInfo.languages[0].id, appVersion!!,
                onBoardingInfo.cities[0].id, osVersion, deviceModel!!, deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A refresh reply that is not 2xx, for example 401, falls back to generating a
                    // new token pair.
                    if (response.isSuccessful) {
                        // The shared AdVisibility flag lets only one rerun go ahead at a time. If
                        // the flag is set or the body is null, this callback emits nothing.
                        if (response.body() != null && !AdVisibility.isReFreshTokenCalled) {
                            AdVisibility.isReFreshTokenCalled = true
                            // The rerun runs in a new IO scope that is separate from the flow
                            // being collected. When this job finishes or fails, invokeOnCompletion
                            // clears the flag so a later expiry can refresh again.
                            CoroutineScope(Dispatchers.IO).launch {
                                execute(
                                    email,
                                    uniqueId,
                                    userId,
                                    password
                                ).collect() {
                                    // The tokens are saved inside collect, so they are written
                                    // once per emitted state: once for loading and again for data,
                                    // with the same values each time.
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        response.body()!!.accessToken
                                    )
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        response.body()!!.refreshToken
                                    )
                                    // Only states that carry an account are passed on. Loading is
                                    // dropped, so the caller sees its own loading state and then
                                    // this data.
                                    if (it.data != null) {
                                        withContext(Dispatchers.Main) {
                                            collector.emit(
                                                DataState.data<Account>(
                                                    data = it.data
                                                )
                                            )
                                        }//main context

                                    }
                                }
                            }.invokeOnCompletion { AdVisibility.isReFreshTokenCalled = false }//CoroutineScope onSuccess Response
                        }//!isReFreshTokenCalled
                    } else {
                        // generateJWToken reports through the same collector, so the caller still
                        // receives either data or an error.
                        generateJWToken(collector, email, uniqueId, userId, password)
                    }//isSuccessful
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    // The network error is turned into an error state and emitted on the main
                    // thread into the first collector.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "UpGradeUserInfo"))
                    }
                }
            })//enqueue

        }//refresh Token
    }

    companion object {
        var isReFreshTokenCalled = false
    }

    private fun generateJWToken(
        collector: FlowCollector<DataState<Account>>,
        email: String,
        uniqueId: String,
        userId: Int,
        password: String
    ) {
        val accountService: AccountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        // The body carries the unique id and device id, which are also sent as call arguments.
        accountService.generateJWTokenWithoutSuspend(
            uniqueId,
            authToken,
            deviceType, onBoardingInfo.languages[0].id, appVersion!!,
            onBoardingInfo.cities[0].id, osVersion, deviceModel, deviceId!!,
            JWTokenRequest(uniqueId, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // Only a non-null body is checked here, not the status code, and no flag limits
                // reruns. A null body emits nothing.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        execute(
                            email,
                            uniqueId,
                            userId,
                            password
                        ).collect() {
                            // As in the refresh path, both tokens are written for the loading
                            // state and again for the data state.
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_TOKEN",
                                response.body()!!.accessToken
                            )
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                response.body()!!.refreshToken
                            )
                            // Only the rerun's data state reaches the caller, and it is emitted on
                            // the main thread.
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(
                                        DataState.data<Account>(
                                            data = it.data
                                        )
                                    )
                                }//main context
                            }
                        }

                    }//CoroutineScope onSuccess Response
                }//response Body
            }//JWT Toke API -  onSuccess Response

            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                // Transport failures become an error state emitted into the same collector the
                // catch block passed in.
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "UpGradeUserInfo"))
                }
            }
        })// JWT Token API
    }//generateJWToken
}
