/*
 * Loads the signed-in customer's profile from the server, replaces the cached profile with it, and
 * recovers from an expired JWT by refreshing or generating tokens and running the request again.
 * execute reads onboarding data, ids and tokens from AppDataStore into properties inherited from
 * BaseInterActor, then calls MainService. Its catch block sends the expired-token case to
 * getRefreshToken, which can fall back to generateJWToken. Both token paths use Retrofit
 * callbacks, save the new tokens, then collect a fresh execute() and pass its profile on to the
 * first collector. The companion flag is shared by every instance and keeps refresh re-runs from
 * overlapping.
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
import main.ClicFlyer.business.datasource.cache.main.ProfileDao
import main.ClicFlyer.business.datasource.cache.main.toProfileEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.CustomerProfileRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toUserProfile
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.UserProfile
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor dependencies are held for the object's life. Request parameters such as
 * authToken, deviceType and osVersion are never assigned in this class and come from
 * BaseInterActor.
 */
class GetUserProfileDetail(
    private val application: Application,
    private val service: MainService,
    private val cache: ProfileDao,
    internal val appDataStoreManager: AppDataStore
) : BaseInterActor(application) {


    /**
     * Cold flow: nothing runs until it is collected, and each collection reads the data store
     * again, so a re-run after new tokens are saved picks them up. It emits loading, then either
     * one data state with the fresh profile or, through catch, one error state. In the
     * expired-token case catch emits nothing itself.
     */
    fun execute(): Flow<DataState<UserProfile>> = flow {
        val errorMessage: String

        // Language and city are taken from the first entry, or "" and "1" when a list is empty.
        val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        // Without stored onboarding JSON, onBoardingInfo keeps whatever value it already had. The
        // !! fails if parsing yields null.
        if (onBoardingJson.isNullOrEmpty().not()) {
            onBoardingInfo =
                Gson().fromJson(onBoardingJson, Country::class.java)!!
        }
        // Read on every run. userId is sent both as customerId and inside the request body.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        //GENERATE NEW UNIQUE ID
        if (uniqueId.isNullOrEmpty()) {
            // The generated id is only kept in the inherited property here and is not written back
            // to the data store.
            uniqueId = MethodsUtils.getUniqueId(application)
        }

        //STORED CACHE TOKEN
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (cacheJWToken.isNullOrEmpty().not()) {
            cacheJWToken
        }

        // cacheJWToken and refreshJWToken feed getRefreshToken. An empty access token there leads
        // to generating a new pair instead of refreshing.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before the network call. Any exception from here on ends in catch.
        emit(DataState.loading())

        val response = service.getCustomerProfile(
            uniqueid = uniqueId,
            authToken = authToken,
            devicetype = deviceType,
            language = onBoardingInfo.languages.firstOrNull()?.id ?: "",
            appVersion = appVersion,
            osVersion = osVersion,
            deviceModel = deviceModel,
            cityId = onBoardingInfo.cities.firstOrNull()?.id ?: "1",
            customerId = userId,
            CustomerProfileRequest(userId)
        )
        // Success is decided by the message text, not the HTTP status. Any other message becomes
        // an exception, so API errors and network errors reach the same catch.
        if (response.message == "success") {
            var userProfile = response.data?.toUserProfile()
            // The old row is removed even when data maps to null, which leaves the cache empty.
            // The new row is inserted only for a non-null profile.
            cache.deleteUserProfile()
            userProfile?.toProfileEntity()?.let { cache.insert(it) }

            return@flow emit(DataState.data(response = null, data = userProfile))
        } else {
            // Locale "en" gets the English message, and any other locale gets the second one. The
            // !! requires BaseApplication.app to be set.
            errorMessage = if (BaseApplication.app!!.currentLocale == "en") {
                "Something went wrong."
            } else {
                "هناك خطأ ما"
            }
            throw  Exception(errorMessage)
        }
    }.catch { exception ->
        val dataState = handleUseCaseException(exception, "api/UserAPI/GetCustomerProfile")
        // Only the JWT_TOKEN_EXPIRED message is withheld from the collector. getRefreshToken
        // receives this catch collector, and because the token calls are enqueued, catch returns
        // before any token response arrives.
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this)
        } else {
            emit(dataState)
        }
    }

    /**
     * Chooses between refreshing and regenerating. With no cached access token it goes straight to
     * generateJWToken. Otherwise it sends the cached access and refresh tokens to the refresh
     * endpoint. A non-successful HTTP reply also falls back to generateJWToken, while a transport
     * failure is only logged and the caller gets no further state.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<UserProfile>>) {

        if (cacheJWToken.isNullOrEmpty()) {
            generateJWToken(collector = collector)
        } else {
            // Built from NetworkManager's Retrofit instance because the token calls belong to
            // AccountService, not the injected MainService.
            val service =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            service.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = onBoardingInfo.languages[0].id,
                appVersion = appVersion!!,
                cityId = onBoardingInfo.cities[0].id,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {

                    if (response.isSuccessful) {
                        // A successful reply with a null body, or one that arrives while a re-run
                        // is in progress, is dropped without emitting anything.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            // Set before the re-run so a later refresh callback cannot start
                            // another one. It lives in the companion and is cleared when that
                            // re-run ends.
                            isReFreshTokenCalled = true
                            // Re-run the profile request and store the refreshed tokens
                            CoroutineScope(Dispatchers.IO).launch {
                                // Re-runs the whole request once the tokens are written.
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN",
                                    response.body()!!.accessToken
                                )
                                // All four values are written before execute() is collected,
                                // because execute reads the tokens from the data store at its
                                // start.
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
                                // States with null data are dropped, so the first collector sees
                                // at most the profile, rewrapped as a data state with no response
                                // and emitted on the main dispatcher.
                                execute().collect(object : FlowCollector<DataState<UserProfile>> {
                                    override suspend fun emit(value: DataState<UserProfile>) {


                                        val userProfile: UserProfile? = value.data
                                        userProfile?.let {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(
                                                    DataState.data(
                                                        response = null,
                                                        data = it
                                                    )
                                                )
                                            }
                                        }
                                    }
                                })
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        // An HTTP error on refresh means starting over with a newly generated
                        // token pair.
                        generateJWToken(collector)
                    }
                }

                // Network failure is only logged. No state is emitted, and isReFreshTokenCalled is
                // not touched on this path.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                }
            })
        }
    }


    /**
     * Requests a brand-new token pair from the unique id and device id. Like the refresh path, it
     * then saves the tokens, re-runs execute() and forwards only its profile to the given
     * collector. It checks neither isSuccessful nor isReFreshTokenCalled. It writes three values
     * without a refresh expiry and gives the collector nothing when the body is null or the call
     * fails.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<UserProfile>>) {

        val service =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = onBoardingInfo.languages[0].id,
            appVersion = appVersion!!,
            cityId = onBoardingInfo.cities[0].id,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Retrofit returns a null body for non-2xx replies, so this one check filters out
                // both error responses and empty successes.
                if (response.body() != null) {
                    // Re-run the profile request and store the new tokens
                    CoroutineScope(Dispatchers.IO).launch {
                        // Written before execute() runs, so the re-run reads the new access token
                        // from the data store.
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken
                        )
                        // Same forwarding rule as the refresh path: states with null data are
                        // dropped.
                        execute().collect(object : FlowCollector<DataState<UserProfile>> {
                            override suspend fun emit(value: DataState<UserProfile>) {

                                val userProfile: UserProfile? = value.data
                                userProfile?.let {
                                    withContext(Dispatchers.Main) {
                                        collector.emit(
                                            DataState.data(
                                                response = null,
                                                data = it
                                            )
                                        )
                                    }
                                }
                            }
                        })
                    }
                }
            }

            // Failure is only logged. The original collector receives nothing more.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
            }
        })

    }


    /**
     * Kept in the companion, so one flag is shared by all instances in the process.
     */
    companion object {
        var isReFreshTokenCalled = false
    }

}
