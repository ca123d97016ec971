/*
 * Sends a shopping-list item's checked or unchecked state to the server and reports it as a flow
 * of DataState values: first loading, then a SuccessModel built from the response code and
 * message. Before the call, execute works out the language and city from the session and the
 * stored onboarding country, and reads or creates the unique id and cached tokens in AppDataStore.
 * When a failure maps to JWT_TOKEN_EXPIRED, getRefreshToken tries the refresh endpoint and falls
 * back to generateJWToken. Either path stores the new tokens and runs execute again, passing its
 * data to the first collector. Language, city and the refresh flag live in the companion, so every
 * instance shares them.
 */
package main.ClicFlyer.business.interactors.shopping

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
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.CheckUncheckItemsRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckUnCheckDetails(
    private val application: Application,
    private val service: ShoppingService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {


    /**
     * Companion values are shared by all instances and kept between calls. languageID is set again
     * on every run, while cityID changes only when onboarding info is stored and otherwise keeps
     * its last value, starting at "1".
     */
    companion object {
        var languageID: String = ""
        var cityID: String = "1"
        /**
         * Lets only one successful refresh store tokens and rerun the request at a time; it is
         * cleared when that rerun's coroutine completes.
         */
        var isReFreshTokenCalled = false
    }

    /**
     * The flow is cold: nothing runs until it is collected, and each collection repeats the
     * lookups and the network call. Exceptions from any step inside the block go to catch below.
     */
    fun execute(
        shoppingListId: String,
        isChecked: Boolean
    ): Flow<DataState<SuccessModel>> = flow {

        val savedState = sessionManager.state.value

        // Takes the first onboarding language id from the session. If the list is null or empty,
        // or its first id is null, it uses the current locale from DefaultLocaleHelper.
        languageID = when {
            !savedState?.onBoardingInfo?.languages.isNullOrEmpty() -> {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }
            else -> {
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }
        }

        // A missing key reads as an empty string, which skips the parse below.
        val savedCountry = appDataStoreManager.readValue("ON_BOARDING_INFO") ?: ""

        if (savedCountry.isNotEmpty()){
            val country = Gson().fromJson(savedCountry, Country::class.java)
            // The stored country's language only fills a languageID that is still empty. Whenever
            // a country is stored, its first city is used, or "1" if it has no cities.
            if (languageID.isEmpty()){
                languageID = country?.languages?.firstOrNull()?.id ?: ""
            }
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        // These values are assigned here, not declared, so each run overwrites what the token
        // paths later read.
        userId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        //get cached unique id
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A newly made id is saved, so later runs and both token requests send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        // get cached JWT token
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        // For example, a cached token "abc" gives the header "Bearer abc"; with no cached token
        // the header stays empty.
        var token = ""
        if (!cacheJWToken.isNullOrEmpty()) {
            token = "Bearer $cacheJWToken"
        }

        // Read here so getRefreshToken can send it together with the expired access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before the suspending call, so collectors see progress while the
        // request is in flight.
        emit(DataState.loading<SuccessModel>())

        // This suspends until the server replies. A thrown exception skips the emits below and
        // goes to catch.
        val response = service.checkUncheckItems(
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
            requestBody = CheckUncheckItemsRequest(
                userId,
                shoppingListId,
                isChecked
            )
        )

        // A null code or message throws here, and catch handles it like any other failure.
        val items = SuccessModel(response.code!!, response.message!!)
        emit(DataState.data(null, data = items))

    }.catch { e ->
        val dataState: DataState<SuccessModel> = handleUseCaseException(
            e,
            "api/ClicFlyerAPI/CheckUncheckItemInShoppingList_V1"
        )
        // an expired token is renewed and the request is sent again
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // The error state is not emitted on this path; any result comes later from the token
            // callbacks through this collector.
            getRefreshToken(this, shoppingListId, isChecked)
        } else {
            emit(dataState)
        }
    }

    /**
     * The refresh request carries both the old access token and the refresh token, so it is tried
     * only when an access token is cached. Otherwise a new pair is generated.
     */
    private fun getRefreshToken(
        flowCollector: FlowCollector<DataState<SuccessModel>>,
        shoppingListId: String,
        isChecked: Boolean
    ) {
        if (!cacheJWToken.isNullOrEmpty()) {
            val accountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            accountService.refreshTokenWithOutSuspend(uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(
                    cacheJWToken!!,
                    refreshJWToken!!
                )
            ).enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // refresh token --> generate token
                    if (response.isSuccessful) {
                        // The companion flag stays set until the retry below has ended, so an
                        // overlapping successful refresh stores nothing and emits nothing.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // Tokens are saved before execute runs again, because execute reads
                            // the access token from the store to build its header.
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
                                // Only states with data are passed on. The rerun's loading and
                                // error states are dropped, so a rerun that fails adds nothing to
                                // this collector.
                                execute(shoppingListId, isChecked).collect {
                                    if (it.data != null) {
                                        withContext(Dispatchers.Main) {
                                            flowCollector.emit(DataState.data(null, it.data))
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        // When the refresh returns a non-success status, a new token is requested
                        // with the device's ids.
                        generateJWToken(flowCollector, shoppingListId, isChecked)
                    }
                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/CheckUncheckItemInShoppingList_V1"))
                    }
                }
            })
        } else {
            generateJWToken(flowCollector, shoppingListId, isChecked)
        }
    }

    /**
     * Asks for a new token pair using only uniqueId and deviceId, with no earlier token. It stores
     * the access token, its expiry and the refresh token, then reruns execute. It sets no
     * refresh-token expiry.
     */
    private fun generateJWToken(
        flowCollector: FlowCollector<DataState<SuccessModel>>,
        shoppingListId: String,
        isChecked: Boolean
    ) {
        val accountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        accountService.generateJWTokenWithoutSuspend(uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Retrofit gives a null body for non-success statuses, so those responses store
                // nothing and emit nothing.
                if (response.body() != null) {
                    // Stores the tokens first, for the same reason as the refresh path, since
                    // execute reads the access token from the store.
                    CoroutineScope(Dispatchers.IO).launch {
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

                        // This is the same rerun as the refresh path, but without the
                        // isReFreshTokenCalled guard, and again only data states are passed on.
                        execute(shoppingListId, isChecked).collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    flowCollector.emit(DataState.data(null, it.data))
                                }
                            }
                        }
                    }
                }
            }

            // As with the refresh call, a transport failure is logged and turned into an error
            // state on the main thread for the first collector.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/CheckUncheckItemInShoppingList_V1"))
                }
            }
        })
    }

}
