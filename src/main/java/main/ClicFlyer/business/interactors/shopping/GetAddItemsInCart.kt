/*
 * Adds items to the shopping cart through the shopping service and emits the outcome as a flow of
 * data states. execute gathers the language, city, user, unique id and cached tokens, calls the
 * service and maps the reply. When the failure message is JWT_TOKEN_EXPIRED, getRefreshToken
 * renews the token, or generateJWToken issues a new one. Either path then stores the new tokens
 * and runs execute again, passing only its data states to the original collector. The companion
 * fields and the token properties are shared state, and each call to execute overwrites them.
 */
package main.ClicFlyer.business.interactors.shopping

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
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.AddItemsInCartRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.AddItemsInCart
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAddItemsInCart(
    private val application: Application,
    private val service: ShoppingService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager) : BaseInterActor(application) {

    /**
     * Kept in the companion object, so every instance reads and writes the same values, and the
     * last call to execute decides what the next token request sends.
     */
    companion object{
        var isReFreshTokenCalled = false

        var languageID = ""
        /**
         * Stays "1" until stored onboarding info supplies a first city; otherwise it keeps
         * whatever an earlier call set.
         */
        var cityID = "1"
    }

    /**
     * The flow is cold, so nothing is read or sent until it is collected; a retry after a token
     * renewal collects a fresh copy.
     */
    fun execute(
        itemIds : String,
        searchQuery: String
    ) : Flow<DataState<AddItemsInCart>> = flow{

        // The first onboarding language in the session wins. For example, languages [ {id = "2"},
        // {id = "3"} ] give languageID "2". An empty or null list falls back to the device locale
        // from DefaultLocaleHelper.
        if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true){
            languageID =  sessionManager.state.value?.onBoardingInfo?.languages?.let {
                it[0].id
            }?:kotlin.run {
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }
        }else{
            languageID = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // The stored country info only fills languageID when both the session and the locale left
        // it empty, but it always replaces cityID. A stored country with no cities resets cityID
        // to "1".
        appDataStoreManager.readValue("ON_BOARDING_INFO").let { countryInfo ->
            if (!countryInfo.isNullOrEmpty()){
                val countryInfo = MethodsUtils.stringToObject<Country?>(countryInfo.toString())
                if (languageID.isNullOrEmpty())
                    languageID = countryInfo?.languages?.firstOrNull()?.id ?: ""

                cityID = countryInfo?.cities?.firstOrNull() ?.id?: "1"
            }
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // The unique id is generated once and persisted, so later calls and token requests send
        // the same id.
        if ( uniqueId.isNullOrEmpty()){
            uniqueId = MethodsUtils.getUniqueId(application)

            appDataStoreManager.setValue(
                key = "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                value = uniqueId!!
            )
        }

        // With no cached JWT the Authorization header is sent as an empty string rather than with
        // a bare "Bearer ".
        var token = ""
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()){
            token = "Bearer " + cacheJWToken
        }

        // The refresh token is read here so getRefreshToken can send it with the expired JWT if
        // the call below fails.
        refreshJWToken =  appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        emit(DataState.loading())
        val addItemsInCartResponse = service.getAddItemsInShoppingCart(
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
            AddItemsInCartRequest(
                itemIds,
                userId,
                searchQuery
            )
        )

        // Only the message and code of the reply are carried into the domain model.
        val addItemsInCart = AddItemsInCart(message = addItemsInCartResponse.message, code = addItemsInCartResponse.code)
        emit(DataState.data(data = addItemsInCart))
    }.catch {
        // The throwable is turned into an error data state tagged with the endpoint path; its
        // response message is what tells an expired token apart from other failures.
        val message = handleUseCaseException(it,
            "api/ClicFlyerAPI/AddItemsInShoppingList_V1")

        // An expired token is renewed and the request is repeated instead of reporting the error
        if (message.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){
            // The catch block's collector is handed over so the asynchronous callbacks can emit
            // the retried result into it later.
            getRefreshToken(this,itemIds,searchQuery)
        }else{
            emit(message)
        }
    }

    /**
     * Requests a brand-new JWT when there is nothing to refresh or the refresh was rejected. It
     * returns at once, because the request is enqueued and its result arrives in a callback.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<AddItemsInCart>>,
        itemIds : String,
        searchQuery: String
    ) {
        // A new AccountService is created from the shared Retrofit instance on each call.
        val accountService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        // uniqueId, appVersion and deviceId must already be set; the non-null assertions throw
        // otherwise.
        val generateJWToken = accountService.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            JWTokenRequest(
                uniqueId = uniqueId!!,
                deviceId = deviceId!!
            )
        )

        generateJWToken.enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // A null body, which Retrofit gives for an unsuccessful status, stores nothing and
                // emits nothing to the collector.
                response.body()?.let {
                    // The tokens are written before execute runs again, so the retry reads the new
                    // access token as its Bearer header.
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue(
                            key = "main.ClicFlyer.AUTH_JWT_TOKEN",
                            value = it.accessToken
                        )

                        appDataStoreManager.setValue(
                            key = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                            value = it.expiration
                        )

                        appDataStoreManager.setValue(
                            key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            value = it.refreshToken
                        )

                        // Loading and error states of the retry are dropped; only its data reaches
                        // the original collector.
                        execute(
                            itemIds,
                            searchQuery
                        ).collect { dataState ->
                            dataState.data?.let {
                                // The emission is switched to the main dispatcher before it
                                // reaches the collector.
                                withContext(Dispatchers.Main){
                                    collector.emit(DataState.data(data = it))
                                }
                            }

                        }
                    }
                }
            }

            // A network failure is logged and emitted to the collector as an error for this
            // request.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/AddItemsInShoppingList_V1"))
                }
            }
        })
    }

    /**
     * Renews the expired JWT with the cached refresh token, or falls back to generating a new JWT.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<AddItemsInCart>>,
        itemIds : String,
        searchQuery: String
    ) {
        // Without a cached JWT there is nothing to pair with the refresh token, so a new one is
        // generated instead.
        if (!cacheJWToken.isNullOrEmpty()){
            val accountService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            // This request also asserts deviceModel and refreshJWToken are non-null, in addition
            // to the ids checked in generateJWToken.
            val refreshToken = accountService.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                JWTokenRefreshRequest(
                    jWTToken = cacheJWToken!!,
                    jWTRefreshToken = refreshJWToken!!
                )
            )

            refreshToken.enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // Any non-2xx reply to the refresh is treated as a rejected refresh token and
                    // falls back to generating a new JWT.
                    if (response.isSuccessful){
                        response.body()?.let {
                            // The flag lives in the companion object, so every instance shares it.
                            // Until the retry below has ended, another successful refresh neither
                            // stores tokens nor retries the request.
                            if (!isReFreshTokenCalled){
                                isReFreshTokenCalled = true
                                // Four values are stored here, the refresh token's expiry
                                // included, which generateJWToken does not write.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        value = it.accessToken
                                    )

                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        value = it.refreshToken
                                    )

                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                        value = it.expiration
                                    )

                                    appDataStoreManager.setValue(
                                        key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                        value =  it.refreshExpiration
                                    )

                                    // The retry reads the token stored just above and forwards
                                    // only its data states on the main dispatcher.
                                    execute(
                                        itemIds,
                                        searchQuery
                                    ).collect { dataState ->
                                        dataState.data?.let {
                                            withContext(Dispatchers.Main){
                                                collector.emit(DataState.data(data = it))
                                            }
                                        }

                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    }else{
                        // The collector and request arguments are passed on unchanged, so a
                        // generated token retries the same items and search query.
                        generateJWToken(collector,itemIds,searchQuery)
                    }
                }

                // A network failure is logged and emitted to the collector as an error for this
                // request.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/AddItemsInShoppingList_V1"))
                    }
                }
            })
        }else{
            // This branch runs when the expired request went out with no cached JWT.
            generateJWToken(collector,itemIds,searchQuery)
        }

    }

}
