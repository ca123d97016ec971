/*
 * Fetches the offers shared under a given token and emits them as Trending items inside a
 * DataState flow. execute first resolves the language and city, then reads the device and auth
 * identifiers from the data store. It emits loading, calls the share-offer endpoint and emits the
 * mapped list. When the call fails with JWT_TOKEN_EXPIRED, the catch block passes its collector to
 * getRefreshToken, or to generateJWToken when there is nothing to refresh. Both store the new
 * tokens, rerun execute and forward its data on the main dispatcher. The companion values are
 * shared by every instance and are overwritten on each run.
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
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.toTrending
import main.ClicFlyer.business.datasource.network.main.response.ShareOffersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSharedOffers(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
):BaseInterActor(application) {
    /**
     * Values held here stay visible to the refresh and generate calls after execute has returned,
     * and are shared by every instance of the class.
     */
    companion object{
        var languageID : String = ""
        /**
         * Holds "1" until a stored onboarding country is read, and keeps its last value when no
         * onboarding JSON is stored.
         */
        var cityID : String = "1"
        var isReFreshTokenCalled : Boolean = false
    }


    fun execute(token: String) : Flow<DataState<List<Trending>>> = flow<DataState<List<Trending>>>{
        // Uses the first onboarding language id from the session. If the list is empty, or its
        // first id is null, it uses the locale from DefaultLocaleHelper.
        languageID=
            if(sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty()==true){
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }else{
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
            }

        // When onboarding JSON is stored it is parsed as a Country. languageID is filled from it
        // only if still empty, while cityID is always replaced. For example, a stored country with
        // no cities sets cityID to "1".
        val onBoardingJson= appDataStoreManager.readValue("ON_BOARDING_INFO")
        if(!onBoardingJson.isNullOrEmpty()){
            MethodsUtils.apply {
                val country= Gson().fromJson(onBoardingJson,Country::class.java)
                if (languageID.isEmpty()) {
                    languageID = country?.languages?.firstOrNull()?.id ?: ""
                }
                cityID=country?.cities?.firstOrNull()?.id ?: "1"
            }
        }


        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A unique id is generated only when none is stored, and it is persisted so later runs
        // send the same id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId=MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",uniqueId!!)
        }
        cacheJWToken= appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var authorization = ""
        // With no cached JWT the Authorization value stays an empty string instead of "Bearer ".
        if(!cacheJWToken.isNullOrEmpty()){
            authorization="Bearer ${cacheJWToken}"
        }
        // The refresh token is read here so getRefreshToken can send it together with the cached
        // access token.
        refreshJWToken= appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        emit(DataState.loading())

        // Stays empty when response.data is null, so the data state then carries an empty list.
        var myData : MutableList<Trending> = ArrayList()
        val response= service.getShareOffer(authorization,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            customerId = userId,
            ShareOffersRequest(userId,token, languageID,cityID))
        // Each DTO is mapped with the response-level count and buyNowToggleDataCount, and 0 is
        // used when either is absent.
        response.data?.let {
           myData =  it.map{dto->
                dto.toTrending(response.count ?:0,response.buyNowToggleDataCount ?:0)
            }.toMutableList()
        }
        emit(DataState.data(data = myData))

    }.catch { e ->
        val errorState=handleUseCaseException(e,"api/ClicFlyerAPI/GetShareOfferByToken_V1")
        ///IF JWT Token Expired then GET New Token
        if(errorState.stateMessage!!.response.message=="JWT_TOKEN_EXPIRED"){
            // Only the JWT_TOKEN_EXPIRED message starts a token renewal. Every other handled error
            // is emitted as is. The renewal result reaches the collector later, through Retrofit
            // callbacks.
            getRefreshToken(this,token);
        }else
            emit(errorState)
    }
    /**
     * Renews the JWT asynchronously and replays execute with the same share token. uniqueId,
     * appVersion, deviceModel, deviceId and both cached tokens must be non-null, or the !!
     * operators throw.
     */
    private fun getRefreshToken(flowCollector: FlowCollector<DataState<List<Trending>>>, token: String){
        // Without a cached access token there is nothing to refresh, so a new token pair is
        // requested instead.
        if(cacheJWToken.isNullOrEmpty()){
            generateJWToken(flowCollector,token)
        }else{

            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java).refreshTokenWithOutSuspend( uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId= languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId= deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(cacheJWToken!!,refreshJWToken!!))
                .enqueue(object  : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A non-2xx refresh reply falls back to generating a brand new token pair.
                        if(response.isSuccessful){
                            // isReFreshTokenCalled lives in the companion object and stays set
                            // until the replay below has ended, so an overlapping successful
                            // refresh is ignored.
                            if(response.body()!=null &&  !isReFreshTokenCalled){
                                isReFreshTokenCalled=true;
                                // All four token values are written before execute runs again,
                                // because the rerun reads the JWT back from the data store. Only
                                // states with non-null data are forwarded, so loading and error
                                // states from the rerun are dropped.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",response.body()!!.refreshToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",response.body()!!.expiration)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",response.body()!!.refreshExpiration)

                                    execute(token).collect {
                                        it.data?.let { data ->
                                            withContext(Dispatchers.Main){
                                                flowCollector.emit(DataState.data(data = data))
                                            }}
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }

                        }else{
                            generateJWToken(flowCollector,token)
                        }
                    }

                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        // A transport failure is logged and turned into an error state by
                        // handleUseCaseException, using the same endpoint name as the catch block.
                        Log.e("TAG", "newToken - "+t.localizedMessage, )
                        CoroutineScope(Dispatchers.Main).launch {
                            flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetShareOfferByToken_V1"))
                        }
                    }
                })
        }

    }
    /**
     * Requests a new token pair identified by uniqueId and deviceId, then stores it and replays
     * execute the same way the refresh path does.
     */
    private fun generateJWToken(flowCollector: FlowCollector<DataState<List<Trending>>>, token: String){
        NetworkManager.getInstance(application).retrofit.create(AccountService::class.java).generateJWTokenWithoutSuspend( uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId= languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId= deviceId!!,
            jwTokenRequest = JWTokenRequest(uniqueId!!,deviceId!!))
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {
                    // There is no isSuccessful check here: any reply with a non-null body is
                    // accepted, and a null body leads to nothing being emitted.
                    if(response.body()!=null){
                        // Only the access token, its expiry and the refresh token are stored here;
                        // the refresh path also writes the refresh expiry.
                        CoroutineScope(Dispatchers.IO).launch {
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",response.body()!!.expiration)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",response.body()!!.refreshToken)

                            execute(token).collect {
                                it.data?.let { data ->
                                    withContext(Dispatchers.Main){
                                        flowCollector.emit(DataState.data(data = data))
                                    }
                                }
                            }
                        }
                    }
                }

                // Handles a failed generate call the same way as a failed refresh: the error is
                // logged and an error state is emitted on the main dispatcher.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - "+t.localizedMessage, )
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetShareOfferByToken_V1"))
                    }
                }
            })
    }
}
