/*
 * Fetches search suggestions for a text and retailer, caches them through the suggestion DAO, and
 * emits the cached rows for that text as a DataState flow that starts with a loading state. The
 * language and city sent in headers and in the request body come from session onboarding info,
 * then the stored onboarding JSON, then the device locale and a city of "1". These values are kept
 * in companion fields that every instance shares. When the flow fails with "JWT_TOKEN_EXPIRED",
 * getRefreshToken either refreshes the token or falls back to generateJWToken, using enqueued
 * Retrofit calls. Each successful token path stores the new tokens, runs execute again and
 * forwards that run's data to the original collector.
 */
package main.ClicFlyer.business.interactors.search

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
import main.ClicFlyer.business.datasource.cache.search.SuggestionDao
import main.ClicFlyer.business.datasource.cache.search.toSuggestion
import main.ClicFlyer.business.datasource.cache.search.toSuggestionEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.search.SearchService
import main.ClicFlyer.business.datasource.network.search.response.SuggestionNewRequest
import main.ClicFlyer.business.datasource.network.search.toSuggestion
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Suggestion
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
 * Header values such as authToken, deviceType, appVersion, uniqueId and deviceId, and the
 * cacheJWToken and refreshJWToken fields, belong to BaseInterActor. execute writes the two token
 * fields and the token helpers read them.
 */
class GetSuggestions(
    private val application: Application,
    private val service: SearchService,
    private val cache: SuggestionDao,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {
    /**
     * Shared by every instance and call. execute writes these before each request, and the token
     * helpers reuse them as headers without recomputing them.
     */
    companion object {
        var languageID: String = ""
        /**
         * Keeps its previous value when no onboarding JSON is stored. When the JSON is present, it
         * is set to the first city id, or to "1" if there is none.
         */
        var cityID: String = "1"
        /**
         * Stays true until the retry after a successful refresh has ended, so an overlapping
         * successful refresh stores no tokens and does not retry.
         */
        var isReFreshTokenCalled = false
    }

    /**
     * Language, city and tokens are read again on each call, so a rerun after a token refresh
     * sends the newly stored JWT.
     */
    fun execute(searchText: String,retailerId: String): Flow<DataState<List<Suggestion>?>> = flow<DataState<List<Suggestion>?>> {
        // The first language id from the session's onboarding info wins. If there is no info, the
        // list is empty, or the first id is null, the current locale is used instead. For example,
        // languages [{id "2"}] gives "2", and an empty list gives the locale.
        languageID = sessionManager.state.value?.onBoardingInfo?.let {
            if (!it.languages.isNullOrEmpty())
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
            else null
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingJson.isNullOrEmpty()) {
            val countryString = onBoardingJson
            val country: Country? =
                Gson().fromJson(
                    countryString,
                    Country::class.java
                )
            // Applies only when languageID is still empty after the session and locale step, for
            // example when the locale lookup returned "".
            languageID = languageID.ifEmpty {
                country?.languages?.firstOrNull()?.id ?: ""
            }
            // Unlike the language, the city is always overwritten whenever the JSON is present.
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        // getRefreshToken tries a refresh only when this value is non-empty. Otherwise it goes
        // straight to generating a new token.
        cacheJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no stored token, the Authorization header is sent as an empty string rather than a
        // bare "Bearer ".
        val bearerToken = if (!cacheJWToken.isNullOrEmpty()) "Bearer $cacheJWToken"
        else ""
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted before any cache or network work, so collectors see it even when the
        // request later fails.
        emit(DataState.loading())

        val list = mutableListOf<Suggestion>()
        // The three deletes run before the network call, so they take effect even when the request
        // then throws and catch handles the failure.
        cache.deleteBySearchKey(searchText)
        cache.deleteBySearchTextEn(searchText)
        cache.deleteBySearchTextLocal(searchText)
        val authUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        val storedUniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The stored unique id is preferred. MethodsUtils.getUniqueId is called only when the
        // stored value is null or empty.
        val resolvedUniqueId = if (!storedUniqueId.isNullOrEmpty()) {
            storedUniqueId
        } else {
            MethodsUtils.getUniqueId(application)
        }

        val body =
            SuggestionNewRequest(
                searchText = searchText,
                cityId = cityID,
                retailerId = retailerId
            )

        // languageID is sent both as a header and as lang, and cityID both in the body and as a
        // header. Any exception thrown here goes to the catch operator below.
        val response = service.getSuggestionNew(
            authorization = bearerToken,
            uniqueId = resolvedUniqueId,
            authToken = authToken,
            deviceTypeHeader = deviceType,
            languageHeader = languageID,
            appVersionHeader = appVersion,
            osVersionHeader = osVersion,
            deviceModelHeader = deviceModel,
            cityIdHeader = cityID,
            customerIdHeader = authUserId,
            lang = languageID,
            suggestionNewRequest = body,
        )
        val combinedSuggestions = response.combinedSuggestions

        // A null or empty combinedSuggestions skips caching, and the final read still runs.
        if (!combinedSuggestions.isNullOrEmpty()) {
            val responseData = combinedSuggestions.map {
                // Each item is mapped with searchText so it can be stored under the text that
                // produced it.
                it.toSuggestion(it, searchText)
            }
            responseData.forEach {
                // Inserts are guarded one at a time, so a failing row is printed and skipped while
                // the remaining rows are still inserted.
                try {
                    cache.insertAndReplace(it.toSuggestionEntity(searchText))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The emitted list is read back from the cache by searchText, not taken straight from the
        // response.
        val suggestionIteratorEntity = cache.searchBySearchKey(searchText)
        val suggestionIterator =
            suggestionIteratorEntity.map { it.toSuggestion(searchText) }.toMutableList()
        emit(DataState.data(response = null, data = suggestionIterator))
    }.catch {
        val exception = handleUseCaseException(it, "api/ClicFlyerAPI/GetAzureSearchSuggestionV2")
        Log.e("TAG", "handleUseCaseException - ${exception.stateMessage!!.response}")
        // Only this exact message starts the token path. getRefreshToken returns as soon as its
        // call is enqueued, so the rerun's data reaches the captured collector later, from a
        // callback.
        if (exception.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, searchText,retailerId)
        } else
            emit(exception)
    }


    /**
     * Chooses between refreshing the stored JWT and generating a new one, depending on whether
     * cacheJWToken was read as non-empty.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<List<Suggestion>?>>,
        searchText: String,retailerId: String
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val service: AccountService =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java
                )
            val refreshTokenRequest =
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            // This is a non-suspending Call. On Android, Retrofit delivers its callbacks on the
            // main thread.
            val tokenRefreshResponse = service.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                jwTokenRefreshRequest = refreshTokenRequest
            )
            tokenRefreshResponse.enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ){
                    // A successful response with a body stores tokens and reruns execute. An
                    // unsuccessful response falls back to generating a token. A successful
                    // response with a null body sends nothing to the collector.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // A second successful refresh that arrives while the first one's rerun
                            // is still active is ignored entirely.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The four tokens and expiries are stored in sequence before the
                                // rerun, so the rerun's readValue calls see the new token.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        value = response.body()!!.accessToken
                                    )
                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        value = response.body()!!.refreshToken
                                    )
                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                        value = response.body()!!.expiration
                                    )
                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                        value = response.body()!!.refreshExpiration
                                    )

                                    // Only states with non-null data are forwarded, switched to
                                    // Main. The rerun's loading and error states are therefore not
                                    // passed on.
                                    execute(searchText,retailerId).collect {
                                        it.data?.let {
                                            withContext(Dispatchers.Main) {
                                                flowCollector.emit(
                                                    DataState.data<List<Suggestion>?>(
                                                        response = null,
                                                        data = it
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        generateJWToken(flowCollector, searchText,retailerId)
                    }
                }

                // A network failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    // The error is built with the collector-receiver overload of
                    // handleUseCaseException and emitted on Main.
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetAzureSearchSuggestionV2"))
                    }
                }
            })
        } else {
            generateJWToken(flowCollector, searchText,retailerId)
        }
    }

    /**
     * Requests a new token using uniqueId and deviceId, stores it, then reruns execute. Unlike the
     * refresh path, it stores no refresh expiry and has no in-progress guard.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<List<Suggestion>?>>,
        searchText: String,retailerId: String
    ) {
        val service: AccountService =
            NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
        // uniqueId and deviceId are asserted non-null both in this body and in the headers below.
        val refreshTokenRequest =
            JWTokenRequest(uniqueId!!, deviceId!!)
        val tokenRefreshResponse = service.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = refreshTokenRequest
        )
        tokenRefreshResponse.enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Only a null body is checked. Any response with a body stores tokens and reruns
                // execute, and a response without one emits nothing.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue(
                            key = "main.ClicFlyer.AUTH_JWT_TOKEN",
                            value = response.body()!!.accessToken
                        )
                        appDataStoreManager.setValue(
                            key = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                            value = response.body()!!.expiration
                        )
                        appDataStoreManager.setValue(
                            key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            value = response.body()!!.refreshToken
                        )
                        // As in the refresh path, only data-bearing states from the rerun reach
                        // the original collector.
                        execute(searchText,retailerId).collect {
                            it.data?.let {
                                withContext(Dispatchers.Main) {
                                    flowCollector.emit(
                                        DataState.data<List<Suggestion>?>(
                                            response = null,
                                            data = it
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Handled the same way as the refresh path's failure: the error is logged and emitted
            // on Main.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetAzureSearchSuggestionV2"))
                }
            }
        })

    }
}
