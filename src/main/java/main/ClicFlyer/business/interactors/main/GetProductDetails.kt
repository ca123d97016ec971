/*
 * Fetches the in-app product list as a flow of DataState values and, when the server reports an
 * expired JWT, gets a new token and runs the fetch again. execute() picks the language and city
 * and stores them in the shared companion fields. It then loads the user id, unique id and stored
 * tokens from AppDataStore, emits loading, calls MainService.getProductList and emits the mapped
 * ProductDetails. Its catch block reports errors through handleUseCaseException, except
 * JWT_TOKEN_EXPIRED, which goes to getRefreshToken. That method tries a refresh with the stored
 * token pair and falls back to generateJWToken when no token is cached or the refresh is rejected.
 * Both token paths save the new tokens, collect a fresh execute() and pass only its data states to
 * the first collector on the main dispatcher.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.ProductDetails
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The token methods read uniqueId, cacheJWToken and refreshJWToken as the last execute() set them,
 * and force-unwrap several of these, so they depend on execute() having run first.
 */
class GetProductDetails(private val application: Application, private val service: MainService,
                        val appDataStoreManager: AppDataStore, private val sessionManager: SessionManager) : BaseInterActor(application) {

    /**
     * Every instance shares these values, so the token requests and any later GetProductDetails
     * see the language and city that the last execute() chose.
     */
    companion object{
        var languageID = ""

        /**
         * Starts as "1" and goes back to "1" whenever the stored onboarding info has no city.
         */
        var cityID = "1"

        /**
         * Shared by every instance and reset when the retry has ended, so while one successful
         * refresh's retry runs, the refresh-and-retry path is skipped.
         */
        var isReFreshTokenCalled = false
    }

    fun execute(): Flow<DataState<ProductDetails>> = flow {

        // The nullable cast lets a missing state through; countryLanguages is then null and the
        // locale fallback below is used.
        val sessionState = sessionManager.state.value as SessionState?
        val countryLanguages = sessionState?.onBoardingInfo?.languages

        // Only index 0 is checked: languages [{id = null}, {id = "x"}] gives the current locale,
        // not "x".
        languageID = if (countryLanguages != null && countryLanguages.isNotEmpty()){
            countryLanguages[0]?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }else{
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // Stored onboarding JSON fills languageID only while it is still empty, but whenever the
        // JSON is present it replaces cityID.
        val info = this@GetProductDetails.appDataStoreManager.readValue("ON_BOARDING_INFO")
        if(!info.isNullOrEmpty()){
            // Parsed as one Country object; a null result turns into the defaults through the safe
            // calls below.
            val countries = Gson().fromJson(info, Country::class.java)
            if (languageID.isEmpty()){
                languageID = countries?.languages?.firstOrNull()?.id ?: ""
            }

            // Example: a missing or empty cities list gives "1", and cities [{id = "7"}] gives
            // "7".
            cityID =  countries?.cities?.firstOrNull()?.id ?: "1"
        }

        // These ids and tokens are kept on the instance so that the token methods can reuse them
        // after the flow has failed.
        userId = this@GetProductDetails.appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = this@GetProductDetails.appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        if (uniqueId.isNullOrEmpty()){
            // No stored unique id yet: create one and persist it
            uniqueId = MethodsUtils.getUniqueId(application)
            this@GetProductDetails.appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        cacheJWToken = this@GetProductDetails.appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()){
            cacheJWToken
        }
        refreshJWToken = this@GetProductDetails.appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before the request, so the collector sees it even when the call then
        // fails.
        emit(DataState.loading<ProductDetails>())

        // userId is force-unwrapped; a null stored id throws inside the flow and so reaches the
        // catch block below.
        val response = service.getProductList(
            uniqueid = uniqueId,
            authtoken = authToken,
            devicetype = deviceType,
            language = languageID,
            appVersion = appVersion,
            osversion = osVersion,
            devicemodel = deviceModel,
            cityid = cityID,
            customerid = userId,
            deviceType = deviceType,
            userid = userId!!
        )
        val productDetails = ProductDetails(id = response.id, products = response.products, subscriptionDeviceType = response.subscriptionDeviceType, currentSubscribedProductId = response.currentSubscribedProductId)
        // A successful result carries no state message.
        val dataState : DataState<ProductDetails> = DataState.data(null, productDetails)
        emit(dataState)
    }.catch {
        // The endpoint path labels the error; both token paths use the same label in their failure
        // handlers.
        val exception = handleUseCaseException(it, "api/InAppPurchase/GetInAppProducts")
        // An expired token is renewed and the request retried instead of reporting the error
        if (exception.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){
            // getRefreshToken only enqueues requests and returns at once, so this catch emits
            // nothing further itself; any later result comes through the Retrofit callbacks.
            getRefreshToken(this)
        }else{
            emit(exception)
        }
    }

    /**
     * A non-empty cached access token leads to a refresh with the stored access and refresh
     * tokens. Otherwise a new token is requested using the unique id and device id.
     */
    private fun getRefreshToken(flowCollector: FlowCollector<DataState<ProductDetails>>){
        if (!cacheJWToken.isNullOrEmpty()){
            // Each call builds its own AccountService from the shared Retrofit instance.
            val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            // onResponse and onFailure cannot suspend, so the store writes and emits run in
            // launched coroutines.
            service.refreshTokenWithOutSuspend(uniqueId = uniqueId!!, authToken = authToken,
                deviceType = deviceType, languageId = languageID, appVersion = appVersion!!, cityId = cityID, osVersion = osVersion,
                deviceModel = deviceModel!!, deviceId = deviceId!!, jwTokenRefreshRequest = JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!))
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>) {
                        // A non-2xx refresh falls back to requesting a brand-new token, while a
                        // 2xx with no body ends the attempt with nothing emitted.
                        if (response.isSuccessful){
                            if(response.body() != null){
                                // A JWT_TOKEN_EXPIRED while the retry below runs makes the refresh
                                // call but does not store its tokens or retry.
                                if (!isReFreshTokenCalled){
                                    isReFreshTokenCalled = true
                                    // invokeOnCompletion clears the flag when this coroutine
                                    // finishes, normally or by exception, so a later expiry can
                                    // refresh again.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // The new tokens are written before the retried execute()
                                        // reads the stored token.
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                        // The rerun emits loading and maybe errors, but only
                                        // states carrying data are forwarded; for example, loading
                                        // then data gives a single emit to flowCollector.
                                        execute().collect{ dataState ->
                                            dataState.data?.let { it ->
                                                withContext(Dispatchers.Main){flowCollector.emit(DataState.data<ProductDetails>(null, it))}
                                            }
                                        }
                                    }.invokeOnCompletion { isReFreshTokenCalled = false }
                                }
                            }
                        }else{
                           generateJWToken(flowCollector)
                        }
                    }

                    // Logged and emitted to the collector as an error state.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}" )
                        // Errors are emitted on the main dispatcher, the same as forwarded data.
                        CoroutineScope(Dispatchers.Main).launch {
                            flowCollector.emit(flowCollector.handleUseCaseException(t, "api/InAppPurchase/GetInAppProducts"))
                        }
                    }

                })
        }else{
            // There is no cached access token to refresh, so a brand-new one is requested.
            generateJWToken(flowCollector)
        }
    }


    /**
     * Requests a new token pair keyed by uniqueId and deviceId; both are force-unwrapped, so each
     * must be set before this runs.
     */
    private fun generateJWToken(flowCollector: FlowCollector<DataState<ProductDetails>>){
        val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(uniqueId = uniqueId!!, authToken = authToken,
            deviceType = deviceType, languageId = languageID, appVersion = appVersion!!, cityId = cityID, osVersion = osVersion,
            deviceModel = deviceModel, deviceId = deviceId!!, jwTokenRequest = JWTokenRequest(uniqueId!!, deviceId!!))
            .enqueue(object : Callback<JWTokenResponse> {
                // Only the body is checked here, not isSuccessful; a null body ends the attempt
                // with nothing emitted.
                override fun onResponse(call: Call<JWTokenResponse>, response: Response<JWTokenResponse>) {
                    // Unlike the refresh path, this has no in-progress flag, so it can retry every
                    // time the token expires.
                    if (response.body() != null){
                        CoroutineScope(Dispatchers.IO).launch {
                            // Unlike the refresh path, only three values are written; the stored
                            // refresh-token expiry keeps its earlier value.
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                            // Forwarding works as in the refresh path: only data states reach the
                            // first collector.
                            execute().collect{ dataState ->

                                dataState.data?.let { it ->
                                    withContext(Dispatchers.Main){flowCollector.emit(DataState.data(null, it))}
                                }
                            }
                        }
                    }
                }

                // A network or conversion failure on the token call is logged and reported as an
                // error state under the product endpoint label.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}" )
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/InAppPurchase/GetInAppProducts"))
                    }
                }

            })
    }
}
