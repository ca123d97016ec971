/*
 * Loads the category list for a retailer filter request as a flow of DataState values, and
 * recovers from an expired JWT by renewing it and re-running the request. execute gathers language
 * and city IDs, device identity and cached tokens from the session and the data store, emits
 * loading, calls the filter endpoint and emits the mapped categories. When its catch sees
 * JWT_TOKEN_EXPIRED, control passes to getRefreshToken, which may fall back to generateJWToken.
 * Both store the new tokens, run execute again and forward that run's data into the first
 * collector. The companion fields carry the language, the city and a refresh-in-progress flag
 * between these steps.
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
import main.ClicFlyer.business.datasource.network.main.dto.toCategoryByRetailers
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.models.Category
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
import retrofit2.Response

/**
 * Use case whose request headers come partly from the session and the data store and partly from
 * fields inherited from BaseInterActor, which execute assigns before each call.
 */
class GetCategoryFilterDetails(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * These values live in the companion, so every instance shares them and the latest execute
     * call overwrites them for all.
     */
    companion object {
        /**
         * Guards the refresh-and-retry cycle so only one stored-token re-run is started at a time.
         */
        var isReFreshTokenCalled: Boolean = false
        /**
         * Written by execute and reused as the language header of the token refresh and token
         * generation calls.
         */
        var languageID: String = ""
        /**
         * Defaults to "1" and stays so until onboarding info with a city is read.
         */
        var cityID: String = "1"
    }

    /**
     * Emits loading and then either a data state holding the categories or, through catch, an
     * error state; an expired token instead starts the asynchronous renewal path.
     */
    fun execute(request: FilterCategoryOrRetailersRequest
    ): Flow<DataState<List<Category>>> = flow {
        val sessionState = sessionManager.state.value
        val languages = sessionState?.onBoardingInfo?.languages

        // The first session language wins when it has an id, e.g. languages [{id: "2"}] gives "2";
        // a null first id or an empty or missing list falls back to the current locale.
        languageID = if (languages?.isNotEmpty() == true) {
            languages[0]?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingJson.isNullOrEmpty()) {
            val country: Country? = Gson().fromJson(onBoardingJson, Country::class.java)
            // Onboarding languages are used only when both earlier sources gave an empty ID.
            if (languageID.isEmpty()) {
                languageID = country?.languages?.firstOrNull()?.id ?: ""
            }
            // The city is overwritten on every call where onboarding JSON exists, going back to
            // "1" if that country lists no city.
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The generated ID is used for this call only and is not written back to the store.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var jwtToken = ""
        // No cached token means an empty header, so the first call goes out without a Bearer
        // value; a cached "abc" becomes "Bearer abc".
        if (!cacheJWToken.isNullOrEmpty()) {
            jwtToken = "Bearer $cacheJWToken"
        }
        // Read here so the refresh path can send it later alongside the cached access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        emit(DataState.loading<List<Category>>())
        var categoryList: MutableList<Category> = mutableListOf()
        val mainServiceResponse = service.getCategoryByRetailersFilter(
            jwtToken, uniqueId, authToken, deviceType, languageID, appVersion, osVersion,
            deviceModel, cityID, userId, request
        )

        // Any message other than "success" becomes an exception, which the catch below turns into
        // an error state.
        if (mainServiceResponse.message == "success") {
            // Null or empty data is not an error: an empty list is emitted as data.
            if (!mainServiceResponse.data.isNullOrEmpty()) {
                categoryList = mainServiceResponse.data.map { dto ->
                    dto.toCategoryByRetailers()
                }.toMutableList()
            }
        } else {
            // The English text is chosen only when the app locale is exactly "en"; every other
            // locale gets the second text.
            throw Exception(if (BaseApplication.getApp()!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما")
        }

        emit(DataState.data<List<Category>>(null, categoryList))
    }.catch { e ->
        val errorHandleOutput = handleUseCaseException(e, "api/ClicFlyerAPI/GetCategoriesWithOfferCountByRetailers")
        // An expired token is renewed and the request re-run instead of reporting the error
        if (errorHandleOutput.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken returns as soon as its network call is enqueued; any later result
            // reaches this same collector from the Retrofit callbacks.
            getRefreshToken(this, request)
        } else {
            emit(errorHandleOutput)
        }
    }


    /**
     * Tries to renew the access token with the stored refresh token, and falls back to generating
     * a new token when there is no cached token or the server rejects the refresh.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<List<Category>>>,
        request: FilterCategoryOrRetailersRequest
    ) {
        // A refresh needs the expired access token, so without a cached one a fresh token is
        // generated instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            val service = NetworkManager.getInstance(application)
                .retrofit.create(AccountService::class.java)

            val jwtRereshTokenRequest = JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            val call: Call<JWTokenRefreshResponse> =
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
                    jwtRereshTokenRequest
                )
            call.enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A successful reply with a null body, or one arriving while a re-run is
                    // already in progress, ends here with nothing emitted.
                    if (response.isSuccessful) {
                        // The flag is set before the re-run, so an expiry during that re-run
                        // cannot start a second store-and-retry cycle. It lives in the companion
                        // and is cleared once the re-run has ended.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            CoroutineScope(Dispatchers.IO).launch {

                                // The four values are written before the re-run, because execute
                                // reads the access token back from the store to build its Bearer
                                // header.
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

                                // The inner collector receives every state of the re-run,
                                // including loading and errors.
                                execute(request).collect(object : FlowCollector<DataState<List<Category>>> {
                                        override suspend fun emit(value: DataState<List<Category>>) {
                                            // Only states carrying data are passed on, re-wrapped
                                            // as a plain data state.
                                            value.data?.let { list ->
                                                withContext(Dispatchers.Main) {
                                                    // Emission to the first collector is switched to the
                                                    // main dispatcher.
                                                    flowCollector.emit(DataState.data<List<Category>>(null, list))
                                                }
                                            }
                                        }


                                    }
                                )

                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(flowCollector, request)
                    }
                }

                // A network failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        // The failure is mapped with the same endpoint path as execute's catch, so
                        // both report errors alike.
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetCategoriesWithOfferCountByRetailers"))
                    }
                }
            })
        } else {
            generateJWToken(flowCollector, request)
        }
    }

    /**
     * Requests a new token pair from the device identity alone and re-runs the filter request with
     * it, used when no refresh is possible.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<List<Category>>>,
        request: FilterCategoryOrRetailersRequest
    ) {
        val service = NetworkManager.getInstance(application)
            .retrofit.create(AccountService::class.java)
        // The request body carries only the unique ID and device ID, with no earlier token.
        val jwtGenerateTokenRequest = JWTokenRequest(uniqueId!!, deviceId!!)
        val call: Call<JWTokenResponse> = service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            jwtGenerateTokenRequest
        )
        call.enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // A null body ends the attempt with nothing emitted to the collector and no retry.
                if (response.body() != null) {

                    CoroutineScope(Dispatchers.IO).launch {
                        // Three values are stored; unlike the refresh path, no refresh-token
                        // expiry is written.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        // This re-run does not set isReFreshTokenCalled, so a further expiry
                        // during it goes through getRefreshToken again.
                        execute(request).collect(object : FlowCollector<DataState<List<Category>>> {
                                override suspend fun emit(value: DataState<List<Category>>) {
                                    value.data?.let { list ->
                                        withContext(Dispatchers.Main) {
                                            flowCollector.emit(DataState.data<List<Category>>(null, list))
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                // Handled as in getRefreshToken: the failure is logged and its mapped error state
                // is emitted on the main dispatcher.
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetCategoriesWithOfferCountByRetailers"))
                }
            }
        })
    }
}
