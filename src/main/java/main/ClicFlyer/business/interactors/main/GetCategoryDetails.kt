/*
 * Loads the product categories for the current city and language and delivers them as a flow of
 * loading, data or error states. execute gathers the language, city, device identity and cached
 * JWT from the session and the data store, calls the categories endpoint and maps the reply into
 * domain Category objects. When the failure is an expired token, the catch branch hands the
 * collector to getRefreshToken. That method renews the token (or generateJWToken makes a new one),
 * saves it and runs execute again, forwarding only states that carry data. The language, city and
 * refresh-in-progress flag live in a companion object, so every instance shares them.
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
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toCategory
import main.ClicFlyer.business.datasource.network.main.response.CategoryRequest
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
 * Interactor built over the main API service and the app data store; the session manager supplies
 * the onboarding language list.
 */
class GetCategoryDetails(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    /**
     * Cold flow: nothing below runs until it is collected, and each collection reads the stored
     * token again, which is what lets the re-runs after a token refresh pick up the new token.
     */
    fun execute(): Flow<DataState<List<main.ClicFlyer.business.domain.models.Category>>> = flow<DataState<List<main.ClicFlyer.business.domain.models.Category>>> {

        // The first onboarding language id wins; with no session state, no onboarding info or an
        // empty language list, the current locale from DefaultLocaleHelper is used instead.
        languageID =
            if (sessionManager.state.value?.onBoardingInfo?.languages == null || sessionManager.state.value?.onBoardingInfo?.languages?.isEmpty() == true) {
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            } else {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }

        // Stored onboarding info is JSON for a Country; when present it fills in the language only
        // if that is still empty, and it always sets the city.
        val data = appDataStoreManager.readValue("ON_BOARDING_INFO")

        if (!data.isNullOrEmpty()) {
            val country = Gson().fromJson(data, main.ClicFlyer.business.domain.models.Country::class.java)
            languageID = if (languageID.isEmpty()) {
                country?.languages?.firstOrNull()?.id ?: ""
            } else
                languageID
            // First city id, or "1" when the country has no cities. Because cityID is shared, a
            // run without stored onboarding info reuses the value left by an earlier run, which
            // starts as "1".
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        // Ids from the previous login; a missing unique id is replaced by MethodsUtils.getUniqueId
        // for this run, and it is not written back to the store here.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        var bearerToken = ""
        // Example: stored token "abc" gives "Bearer abc"; with no stored token the empty string is
        // passed instead.
        if (cacheJWToken.isNullOrEmpty().not()) {
            bearerToken = "Bearer ${cacheJWToken}"
        }

        // Kept in a shared field because getRefreshToken needs it if this call fails with an
        // expired token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading goes out before the network call, so collectors see it even when the call then
        // fails.
        emit(DataState.loading<List<main.ClicFlyer.business.domain.models.Category>>())

        var categories: ArrayList<main.ClicFlyer.business.domain.models.Category> = ArrayList()

        // The city is passed both as a plain argument and inside the CategoryRequest body.
        val result = service.getGetCategories(
            bearerToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            CategoryRequest(cityID)
        )

        // Any message other than "success" becomes an exception, so it takes the same catch path
        // as network errors; the text is English only when the app locale is "en".
        if (result.message != "success") {
            throw Exception(if (BaseApplication.app!!.getCurrentLocale() == "en") "Something went wrong." else "هناك خطأ ما")
        }

        // Each DTO is mapped with toCategory and then copied field by field. A null in any field
        // read with !! raises a NullPointerException, which also ends in the catch branch, and no
        // category is emitted.
        val products = result.data?.map { dto -> dto.toCategory() }

        // A null or empty data list skips the copy, so the flow emits a data state holding an
        // empty list rather than an error.
        if (!products.isNullOrEmpty()) {
            categories = ArrayList()
            products.forEach { category ->
                categories.add(
                    main.ClicFlyer.business.domain.models.Category(
                        id = category.id,
                        nameEn = category.nameEn!!,
                        nameLocal = category.nameLocal!!,
                        descriptionEn = category.descriptionEn!!,
                        descriptionLocal = category.descriptionLocal!!,
                        createdOn = category.createdOn!!,
                        image = category.image!!,
                        bannerImage = category.bannerImage!!,
                        categoryId = category.categoryId!!,
                        totalSubCategories = category.totalSubCategories!!,
                        offers = category.offers
                    )
                )

            }
        }

        emit(
            DataState.data(
                response = null,
                data = categories
            )
        )

    }.catch { e ->
        val uiState = handleUseCaseException(e, "api/ClicFlyerAPI/GetCategories")

        // The error code comes from the state that handleUseCaseException built; the !! expects
        // that state to carry a state message.
        val errorCode = uiState.stateMessage!!.response.message

        // An expired token is renewed and the request re-run instead of reporting the error
        if (errorCode == "JWT_TOKEN_EXPIRED") {
            // The refresh runs through Retrofit callbacks, so this catch block returns at once and
            // any later state reaches the collector from those callbacks.
            getRefreshToken(this)
        } else {
            emit(uiState)
        }

    }

    /**
     * Renews the token with the stored refresh token, or falls back to generateJWToken when no JWT
     * is cached.
     */
    private fun getRefreshToken(flow: FlowCollector<DataState<List<main.ClicFlyer.business.domain.models.Category>>>) {

        // Runs only for a non-null, non-empty cached JWT; otherwise the run block at the end
        // requests a brand new token.
        cacheJWToken?.takeIf { it.isNotEmpty() }?.let { token ->

            val refreshTokenRequest = JWTokenRefreshRequest(
                jWTToken = token,
                jWTRefreshToken = refreshJWToken!!
            )

            // A fresh AccountService from the shared Retrofit instance, used for the
            // non-suspending refresh call.
            val service: AccountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            service.refreshTokenWithOutSuspend(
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
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // An unsuccessful refresh response falls back to generating a new token. A
                    // network failure in onFailure is logged and emitted to the collector as an
                    // error state.
                    if (response.isSuccessful) {
                        // The flag lets only one successful refresh at a time save tokens and
                        // re-run. A body-less success, or a success arriving while the flag is
                        // set, does nothing and emits nothing.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // Saving to the data store and re-running need a coroutine, since
                            // onResponse is a plain callback and not a suspending function.
                            CoroutineScope(Dispatchers.IO).launch {

                                var refreshToken = ""
                                var newRefreshToken = ""
                                var refreshTokenExpiration = ""
                                var refreshJWTokenExpiration = ""

                                // Access token, refresh token and both expiry times all come from
                                // the same response body.
                                refreshToken = response.body()!!.accessToken
                                newRefreshToken = response.body()!!.refreshToken
                                refreshTokenExpiration = response.body()!!.expiration
                                refreshJWTokenExpiration = response.body()!!.refreshExpiration

                                // All four values are saved before execute is called again,
                                // because execute reads the JWT from the store; re-running first
                                // would send the expired token again.
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN",
                                    refreshToken
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                    newRefreshToken
                                )

                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                    refreshTokenExpiration
                                )
                                appDataStoreManager.setValue(
                                    "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                    refreshJWTokenExpiration
                                )

                                // Re-run the request with the new token and pass its data on
                                execute().collect { state: DataState<List<main.ClicFlyer.business.domain.models.Category>> ->
                                    if (state.data != null) {
                                        // Only data states are forwarded, on the main dispatcher;
                                        // the re-run's loading and error states are dropped.
                                        withContext(Dispatchers.Main) {

                                            flow.emit(
                                                DataState.data(
                                                    response = null,
                                                    data = state.data
                                                )
                                            )

                                        }
                                    }
                                }

                            }.invokeOnCompletion { isReFreshTokenCalled = false }

                        }
                    } else {
                        generateJWToken(flow)
                    }
                }

                // The error state is built by the collector's handleUseCaseException under the
                // same endpoint name that execute's catch uses.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    val error = t.localizedMessage
                    Log.e("TAG", "newToken - $error")
                    // Emission is launched in a coroutine on the main dispatcher because emit
                    // suspends and this callback cannot.
                    CoroutineScope(Dispatchers.Main).launch {
                        flow.emit(flow.handleUseCaseException(t, "api/ClicFlyerAPI/GetCategories"))
                    }
                }
            })

        } ?: kotlin.run {
            generateJWToken(flow)
        }

    }

    /**
     * Requests a new JWT for the stored unique id and device id, saves it and re-runs execute like
     * the refresh path, but without checking or setting the shared flag.
     */
    private fun generateJWToken(flow: FlowCollector<DataState<List<main.ClicFlyer.business.domain.models.Category>>>) {

        val service: AccountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        // uniqueId and deviceId are sent both as arguments and inside JWTokenRequest; a null in
        // either, or in appVersion, throws here before the request is queued.
        service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // A null body, whatever the status code, leaves the collector with no further
                // state.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        var refreshToken = ""
                        var refreshTokenExpiration = ""
                        var refreshJWTokenExpiration = ""

                        refreshToken = response.body()!!.accessToken
                        refreshTokenExpiration = response.body()!!.expiration
                        // This variable holds the response's refresh token, which is saved under
                        // the refresh-token key below; no refresh-token expiry is stored on this
                        // path.
                        refreshJWTokenExpiration = response.body()!!.refreshToken

                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN",
                            refreshToken
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                            refreshTokenExpiration
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            refreshJWTokenExpiration
                        )

                        // Same re-run as after a refresh: execute reads the newly saved token, and
                        // only states with data reach the original collector.
                        execute().collect { state: DataState<List<main.ClicFlyer.business.domain.models.Category>> ->
                            if (state.data != null) {
                                withContext(Dispatchers.Main) {
                                    flow.emit(
                                        DataState.data(
                                            response = null,
                                            data = state.data
                                        )
                                    )

                                }
                            }
                        }
                    }
                }
            }

            // Same handling as a failed refresh: log the message and emit an error state on the
            // main dispatcher.
            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                val error = t.localizedMessage
                Log.e("TAG", "newToken - $error")
                CoroutineScope(Dispatchers.Main).launch {
                    flow.emit(flow.handleUseCaseException(t, "api/ClicFlyerAPI/GetCategories"))
                }
            }
        })

    }

    /**
     * Static state shared by every instance and run; execute sets languageID on each run, but
     * cityID only when onboarding info is stored.
     */
    companion object {
        /**
         * Reset on each execute from the session, the locale or the stored country, and reused by
         * the refresh and generate calls.
         */
        var languageID: String = ""
        var cityID: String = "1"
        /**
         * While set, no other successful refresh re-runs the request. It is set back to false
         * when the re-run has ended.
         */
        var isReFreshTokenCalled: Boolean = false
    }
}
