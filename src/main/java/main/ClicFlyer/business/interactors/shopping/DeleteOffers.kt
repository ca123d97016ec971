/*
 * Removes offers from a shopping list through the shopping service and reports the outcome as a
 * flow of DataState values. execute gathers language, city, user, unique id and cached JWT values
 * from the session state and AppDataStore, emits loading, calls removeOffers and emits the
 * returned code and message. When the failure message is JWT_TOKEN_EXPIRED, getRefreshToken asks
 * for a refreshed token, or generateJWToken asks for a new one. The returned tokens are stored,
 * execute runs again on IO, and its data states are forwarded on Main to the original collector.
 * languageID, cityID and isReFreshTokenCalled live in the companion, so every instance reads and
 * writes the same values.
 */
package main.ClicFlyer.business.interactors.shopping

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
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
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.RemoveOffersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Response

/**
 * The application serves the locale lookup, the unique id and Retrofit creation, and the data
 * store holds cached onboarding data, identity and tokens.
 */
class DeleteOffers(
    private val application: Application,
    private val service: ShoppingService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(
    application
) {

    /**
     * The flow is cold, so nothing is read or sent until it is collected. shoppingId becomes the
     * query of RemoveOffersRequest next to the stored user id. On success it emits loading and
     * then one data state; on an expired token the catch emits nothing itself, and the retried
     * result reaches the same collector later from a token callback.
     */
    fun execute(
        shoppingId: String
    ): Flow<DataState<SuccessModel>> = flow {

        // The first session onboarding language wins when the list has entries; an empty list, or
        // a null id on its first entry, falls back to the current locale from DefaultLocaleHelper.
        languageID = sessionManager.state.value?.onBoardingInfo?.languages?.run {
            if (isNullOrEmpty().not())
                this[0]?.id
            else
                null
        } ?: DefaultLocaleHelper
            .getInstance(application.applicationContext)
            .getCurrentLocale()


        // Only a non-empty stored JSON is parsed as Country; it fills languageID only if that is
        // still empty, and sets cityID to its first city id, or 1 when it has no cities.
        appDataStoreManager.readValue("ON_BOARDING_INFO")?.apply {
            if (this.isNotEmpty()) {
                val onBoardingResponse = Gson().fromJson(this, Country::class.java)
                languageID = languageID.ifEmpty { onBoardingResponse?.languages?.firstOrNull()?.id ?: "" }
                cityID = onBoardingResponse?.cities?.firstOrNull()?.id ?: "1"
            }
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing stored unique id is generated once and saved, so later calls send the same
        // value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token an empty Authorization header is sent; a cached abc becomes Bearer
        // abc.
        val token = if (cacheJWToken.isNullOrEmpty()) "" else "Bearer $cacheJWToken"
        // Kept in the shared field so getRefreshToken can send it together with the expired access
        // token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        emit(DataState.loading())

        //make network call
        val networkResult = service.removeOffers(
            Authorization = token,
            uniqueId = uniqueId,
            authToken = authToken,
            devicetype = deviceType,
            language = languageID,
            appversion = appVersion,
            osversion = osVersion,
            devicemodel = deviceModel,
            cityid = cityID,
            customerid = userId,
            requestBody = RemoveOffersRequest(
                user = userId,
                query = shoppingId
            )
        )
        // code and message are force-unwrapped, so a response lacking either throws and ends up in
        // the catch below like a network failure.
        val deleteOffersResult = SuccessModel(
            code = networkResult.code!!,
            message = networkResult.message!!
        )
        emit(
            DataState.data(
                null,
                deleteOffersResult
            )
        )

    }.catch { e: Throwable ->

        val error = handleUseCaseException(e, "api/ClicFlyerAPI/RemoveOffers")
        val errorMessage = error.stateMessage!!.response.message
        // Only the exact message JWT_TOKEN_EXPIRED starts the token path; any other failure is
        // emitted as the error state built by handleUseCaseException.
        if (errorMessage == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, shoppingId)
        } else {
            return@catch emit(error)
        }
    }


    /**
     * Needs a cached access token to ask for a refreshed pair, otherwise it goes straight to
     * generateJWToken. The request is enqueued, so this returns before any response and all
     * further work happens in the Retrofit callbacks.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<SuccessModel>>, shoppingListOfflineId: String) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val accountApiService = NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )

            accountApiService.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(
                    jWTToken = cacheJWToken!!,
                    jWTRefreshToken = refreshJWToken!!
                )
            ).enqueue(object : retrofit2.Callback<JWTokenRefreshResponse> {
                // A successful response with a body stores four token values and retries, a
                // non-successful response falls back to generating a new token, and a successful
                // response with a null body ends here with nothing emitted.
                override fun onResponse(call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The flag stays true while the refresh coroutine runs;
                            // invokeOnCompletion clears it when that coroutine finishes, whether
                            // it completed or failed.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The tokens are written before execute runs again, because
                                // execute reads AUTH_JWT_TOKEN from the store to build the
                                // Authorization header.
                                CoroutineScope(IO).launch {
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

                                    // States whose data is null, such as the loading state, are
                                    // dropped; every other state is re-wrapped as a fresh data
                                    // state and emitted on Main to the original collector.
                                    val freshTokenJob = object : FlowCollector<DataState<SuccessModel>> {
                                        override suspend fun emit(value: DataState<SuccessModel>) {
                                            value.data?.run {

                                                //IO to Main Threading using Coroutine
                                                withContext(Main) {
                                                    collector.emit(DataState.data(null, this@run))
                                                }
                                            }

                                        }
                                    }
                                    // The retry passes through execute and its catch again, so
                                    // another JWT_TOKEN_EXPIRED answer starts another token
                                    // request.
                                    execute(shoppingListOfflineId).collect(freshTokenJob)

                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        generateJWToken(collector = collector, shoppingListOfflineId)
                    }
                }

                // The error state carries the same endpoint label as execute's catch.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // The collector receives the error state when the request fails.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveOffers"))
                    }

                }
            })


        } else {
            generateJWToken(collector = collector, shoppingListOfflineId)
        }
    }

    /**
     * Used when there is no cached access token or the refresh was not successful; it asks for a
     * brand-new pair from uniqueId and deviceId and, like getRefreshToken, returns before the
     * response arrives.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<SuccessModel>>, shoppingListOfflineId: String) {
        val accountApiService =
            NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
        accountApiService.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(
                uniqueId = uniqueId!!,
                deviceId = deviceId!!
            )
        ).enqueue(object : retrofit2.Callback<JWTokenResponse> {
            override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                // Only the presence of a body is checked here, isReFreshTokenCalled is not used,
                // and no refresh token expiry is written, so three values are stored.
                if (response.body() != null) {
                    CoroutineScope(IO).launch {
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

                        // Forwards the retried result the same way as the refresh path: only
                        // states with data, on Main, to the original collector.
                        val jwtTokenJob = object : FlowCollector<DataState<SuccessModel>> {
                            override suspend fun emit(value: DataState<SuccessModel>) {
                                value.data?.run {
                                    //IO to Main Threading using Coroutine
                                    withContext(Main) {
                                        collector.emit(DataState.data(null, this@run))

                                    }
                                }

                            }
                        }
                        execute(shoppingListOfflineId).collect(jwtTokenJob)

                    }
                }
            }

            // A failed request ends with an error state labelled with the RemoveOffers endpoint,
            // emitted from a Main coroutine.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveOffers"))
                }
            }
        })
    }

    /**
     * These fields are static, so a languageID or cityID set by one execute call is seen by every
     * other instance until it is overwritten.
     */
    companion object {
        /**
         * execute assigns it at the start of every run, so a value left here only matters between
         * runs.
         */
        var languageID = ""
        /**
         * Default city id, kept until non-empty stored onboarding data is read.
         */
        var cityID = "1"
        /**
         * Shared by all instances and set while a refresh stores tokens and retries, so an
         * overlapping refresh neither stores tokens nor retries.
         */
        var isReFreshTokenCalled = false
    }

}
