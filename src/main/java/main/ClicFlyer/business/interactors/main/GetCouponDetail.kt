/*
 * Loads the detail of one coupon offer as a flow of DataState values and retries once the JWT has
 * been renewed. execute gathers language, city, user and token values from the session and the
 * data store into shared fields, emits loading, calls the coupon endpoint and maps the response
 * and its similar offers into a CouponDetail. Its catch block turns failures into an error state,
 * except a JWT_TOKEN_EXPIRED message, which goes to getRefreshToken. That method refreshes the
 * token, or falls back to generateJWToken when no token is cached or the refresh call is not
 * successful. Both paths store the new tokens, rerun execute and pass only states that carry data
 * to the first collector.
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
import main.ClicFlyer.business.datasource.network.main.dto.toCouponDetail
import main.ClicFlyer.business.datasource.network.main.dto.toSimilarOffer
import main.ClicFlyer.business.datasource.network.main.response.CouponDetailRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.CouponDetail
import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Callback
import retrofit2.Response

/**
 * Depends on the main service for the coupon call, on the data store for cached onboarding data
 * and tokens, and on the session manager for the chosen language.
 */
class GetCouponDetail constructor(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
):BaseInterActor(application){

    /**
     * These values live in the companion, so every instance and every running call shares them.
     * Each execute overwrites languageID and may overwrite cityID, and the token methods read
     * whatever the last execute set.
     */
    companion object{
        var isReFreshTokenCalled:Boolean = false
        var languageID:String = ""
        /**
         * Starts as "1" and is set back to "1" when the stored onboarding data has no city.
         */
        var cityID:String = "1"
    }

    /**
     * The flow is cold: nothing is read or requested until it is collected, and each collection
     * repeats the whole lookup, which is how the token methods retry it.
     */
    fun execute(offerId:String):Flow<DataState<CouponDetail>> = flow{
        // The first session language wins. An empty list or a null id falls back to the device
        // locale from DefaultLocaleHelper.
        languageID = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true)
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // The stored onboarding JSON is parsed as a Country. It fills the language only if the
        // step above left it empty, but it replaces the city whenever the JSON is present. Without
        // the JSON, cityID keeps the value from an earlier call.
        val onBoardingInfoJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingInfoJson.isNullOrEmpty()){
            val onBoardingInfo = Gson().fromJson(onBoardingInfoJson, Country::class.java)
            languageID = languageID.ifEmpty {
                onBoardingInfo?.languages?.firstOrNull()?.id?:""
            }
            cityID = onBoardingInfo?.cities?.firstOrNull()?.id?:"1"
        }

        // User and unique id are the ones cached at the last sign-in. When no unique id is stored,
        // MethodsUtils derives one from the application.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        if (uniqueId.isNullOrEmpty()){
            uniqueId = MethodsUtils.getUniqueId(application)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token the header is an empty string, not a bare "Bearer ".
        val authorization = if (!cacheJWToken.isNullOrEmpty()) "Bearer $cacheJWToken" else ""
        // The refresh token is read only so that getRefreshToken can send it along with the access
        // token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted after the data store reads, so a collector sees it just before the
        // network call.
        emit(DataState.loading())

        // userId, cityID and languageID travel both as headers and inside CouponDetailRequest.
        val response = service.getCouponDetails(
            authorization,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            CouponDetailRequest(
                userId = userId,
                cityId = cityID,
                offerId = offerId,
                language = languageID
            )
        )

        // Only the exact message "success" counts. Any other message, null included, goes to the
        // else branch and becomes an exception that the catch block handles.
        if (response.message == "success"){

            // A null similarOffers list leaves this empty, so the coupon always receives a
            // non-null list.
            val similarOffers:ArrayList<SimilarOffer> = ArrayList()

            response.similarOffers?.asIterable()?.forEach {
                similarOffers.add(it.toSimilarOffer())
            }

            // code falls back to -1 when it is absent. If data is null, the emitted state carries
            // no CouponDetail.
            emit(
                DataState.data(
                    response = null,
                    data = response.data?.toCouponDetail(
                        message = response.message,
                        code = response.code?:-1,
                        similarOffers = similarOffers
                    )
                )
            )
        }else{
            // The text is English when the app locale is "en" and Arabic otherwise.
            throw Exception(
                if(BaseApplication.app!!.currentLocale == "en") "Something went wrong."
                else "هناك خطأ ما"
            )
        }
    }.catch { e ->
        val error = handleUseCaseException<CouponDetail>(e,"api/ClicFlyerAPI/GetCouponDetail_V0")
        // An expired token is renewed and the request retried instead of emitting the error
        if (error.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){
            // getRefreshToken only starts asynchronous calls and returns at once, so this flow
            // completes before any retried result reaches the collector.
            getRefreshToken(this,offerId)
        }else{
            emit(error)
        }
    }

    /**
     * The collector passed in is the one from execute's catch block. Later results are emitted to
     * it from callback coroutines.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<CouponDetail>>, offerId:String){

        if (!cacheJWToken.isNullOrEmpty()){
            // The account service is built from NetworkManager's Retrofit instance, and its
            // non-suspending call is run with enqueue through a callback.
            val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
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
                JWTokenRefreshRequest(
                    jWTToken = cacheJWToken!!,
                    jWTRefreshToken = refreshJWToken!!
                )
            ).enqueue(object :Callback<JWTokenRefreshResponse>{
                override fun onResponse(
                    call: retrofit2.Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // An unsuccessful HTTP status falls back to generating a new token. A
                    // successful response with a null body does nothing.
                    if (response.isSuccessful){
                        if (response.body() != null){
                            // The flag is shared by every instance and stays set until the retry
                            // below has ended, so an overlapping refresh response is dropped.
                            if (!isReFreshTokenCalled){
                                isReFreshTokenCalled = true
                                // The new tokens and both expiry values are stored before the
                                // retry, so the rerun execute reads the new access token and sends
                                // it as the Bearer header.
                                CoroutineScope(Dispatchers.IO).launch {
                                      appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                                      appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",response.body()!!.refreshToken)
                                      appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",response.body()!!.expiration)
                                      appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",response.body()!!.refreshExpiration)
                                    execute(offerId).collect{
                                        // Loading and error states from the retry are dropped.
                                        // Only a state with data is passed on, on the main thread.
                                        if (it.data!= null) withContext(Dispatchers.Main) { collector.emit(DataState.data(null, it.data)) }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }

                        }
                    }else{
                         generateJWToken(collector,offerId)
                    }

                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: retrofit2.Call<JWTokenRefreshResponse>, t: Throwable) {
                     Log.e("TAG", "newToken - ${t.localizedMessage}")
                     CoroutineScope(Dispatchers.Main).launch {
                         collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetCouponDetail_V0"))
                     }
                   }

            })
        }else{
            generateJWToken(collector,offerId)
        }

    }

    /**
     * Requests a fresh token for this device using uniqueId and deviceId, then stores it and
     * reruns execute in the same way as a successful refresh.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<CouponDetail>>, offerId:String){
        val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            JWTokenRequest(uniqueId!!,deviceId = deviceId!!)
        ).enqueue(object :Callback<JWTokenResponse>{

            override fun onResponse(
                call: retrofit2.Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // A null body ends here without emitting anything. This path uses no shared flag,
                // so each response with a body starts its own retry.
                if (response.body() != null){
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",response.body()!!.refreshToken)
                        execute(offerId).collect{
                            if (it.data!= null) withContext(Dispatchers.Main) { collector.emit(DataState.data(null, it.data)) }
                        }
                    }

                }
            }

            // The failure reaches the collector as an error state on the main thread, tagged with
            // the same endpoint name that execute uses.
            override fun onFailure(call: retrofit2.Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetCouponDetail_V0"))
                }
            }

        })
    }
}
