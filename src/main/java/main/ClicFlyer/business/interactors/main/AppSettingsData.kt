/*
 * Fetches the app settings from the main service and, when that call fails with a
 * JWT_TOKEN_EXPIRED message, gets a new token and runs the fetch again. execute builds the request
 * parameters from the session state, the locale helper and values stored in AppDataStore, then
 * emits the mapped settings as a DataState. Its catch block sends an expired-token error to
 * getRefreshToken. That method tries the refresh endpoint when a cached token exists and falls
 * back to generateJWToken when there is none or the refresh is unsuccessful. Both token paths
 * store the new tokens, collect a fresh execute() and pass any non-null data to the original
 * collector on the main dispatcher. languageID and cityID live in the companion object, so all
 * instances share them.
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
import main.ClicFlyer.business.datasource.network.main.dto.toAppSettingData
import main.ClicFlyer.business.domain.models.AppSettingData
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
1.It prepares all the data needed to be sent to api request
2.If JWttoken is expired then 
3.It calls [getRefreshToken] function
 */
class AppSettingsData(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {


    /**
     * A cold flow: nothing is read or requested until it is collected, and each collection reads
     * the stored values again, which is what lets the token paths re-run it after saving new
     * tokens.
     */
    fun execute() : Flow<DataState<AppSettingData>> = flow{


        val sessionState = sessionManager.state.value
        // The session's first onboarding language wins; otherwise the device locale is used. For
        // example, languages [{id "2"}] gives "2", while an empty list, or a first entry whose id
        // is null, falls back to getCurrentLocale().
        if(sessionState?.onBoardingInfo?.languages.isNullOrEmpty()) {
            languageID = DefaultLocaleHelper.getInstance(application.applicationContext)
                .getCurrentLocale()
        }else{
            languageID = sessionState?.onBoardingInfo?.languages?.firstOrNull()?.id  ?: DefaultLocaleHelper.getInstance(application.applicationContext)
                .getCurrentLocale()
        }

        // Get Onboarding info
        val onBoardingInfo = appDataStoreManager.readValue(
            "ON_BOARDING_INFO"
        )
        // Stored onboarding JSON is parsed into a Country. When nothing is stored, cityID keeps
        // whatever value the shared companion field already holds, which starts as "".
        if (!onBoardingInfo.isNullOrEmpty()) {
            val gson = Gson()
            val country = gson.fromJson(
                onBoardingInfo,
                Country::class.java
            )
            // Country languages only fill a language id that is still empty. For example, an empty
            // languageID with a first country language of "1" becomes "1", and a country with no
            // languages leaves it as "".
            if(languageID.isNullOrEmpty()) {
                languageID = country?.languages?.firstOrNull()?.id ?: ""
            }
            // cityID is overwritten on every run that finds onboarding info: the first city's id,
            // or "1" when the country has no cities.
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }
        //Get User id
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
       // Get the previous auth unique id------------------------------------------
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // With no stored unique id, one is taken from MethodsUtils.getUniqueId(application).
        if(uniqueId.isNullOrEmpty()){
            uniqueId = MethodsUtils.getUniqueId(application)
        }
        // This cached token is the value getRefreshToken later checks to choose between the
        // refresh and generate paths.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if(!cacheJWToken.isNullOrEmpty()) {
             cacheJWToken
        }else{
            ""
        }
        // The stored refresh token is sent together with the cached access token in
        // JWTokenRefreshRequest.
        refreshJWToken  = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        //-----------------------------------------------------------------------
        val appSettingData = service.getAppSettingsData(
            uniqueid = uniqueId,
            authtoken = authToken,
            devicetype = deviceType,
            language = languageID,
            appVersion = appVersion,
            osVersion = osVersion,
            deviceModel = deviceModel,
            cityId = cityID,
            customerId = userId,
        )

        // updateTime is handed to the mapper with the payload. If data is null, mainAppData is
        // null and a data state with null data is still emitted.
        val randomUpdateNo = appSettingData.updateTime
        val mainAppData = appSettingData.data?.toAppSettingData(randomUpdateNo)

        emit(DataState.data(
            response = null,
            data = mainAppData))

    }.catch { throwable -> 
        val responseError = handleUseCaseException(throwable,"api/UserAPI/GetAppSettingsData")
        // Only this exact message starts token recovery, and in that case nothing is emitted here.
        // The result arrives later from the Retrofit callbacks, which emit into this same
        // collector. Any other error is emitted as returned by handleUseCaseException.
        if(responseError.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){
            getRefreshToken(this)
        }else{
            emit(responseError)
        }
    }


    /*
    1.It prepares all the data needed to be sent to api request
    2.If a cached JWT token exists it requests a refreshed token and stores it in cache for further use,
      otherwise it calls [generateJWToken]
     */
    private fun getRefreshToken(mCollector: FlowCollector<DataState<AppSettingData>>) {

        // With no cached access token there is nothing to refresh, so a brand-new token is
        // requested instead.
        if(!cacheJWToken.isNullOrEmpty()){
            // AccountService is created here from NetworkManager's Retrofit instance rather than
            // injected, and its non-suspending Call variant is used so the request can be enqueued
            // from a plain function.
            val retrofitNetwork = NetworkManager.getInstance(application)
            val retrofit = retrofitNetwork.retrofit
            val service = retrofit.create(AccountService::class.java)

            // Sends the same header values as the settings call, with a null appVersion or
            // deviceId replaced by "".
            val refreshCall = service.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion ?: "",
                cityId = cityID,
                osVersion= osVersion,
                deviceModel = deviceModel,
                deviceId = deviceId?:"",
                jwTokenRefreshRequest = JWTokenRefreshRequest(
                    cacheJWToken ?: "",
                   refreshJWToken ?: ""
                )
            )

            // enqueue returns at once; the outcome is handled in the callbacks below.
            refreshCall.enqueue(object : Callback<JWTokenRefreshResponse>{
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // Any unsuccessful HTTP status falls back to generating a new token. A
                    // successful response with a null body does nothing at all.
                    if(response.isSuccessful){
                        if(response.body() != null){
                            // isReFreshTokenCalled lives in the companion object, so it is shared
                            // by every instance. It is set back to false when the re-run below
                            // ends, so overlapping refreshes re-run execute() only once.
                            if(!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The four setValue calls come before execute() in the same
                                // coroutine, so the re-run reads the new tokens from AppDataStore.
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
                                    // If this re-run fails again with JWT_TOKEN_EXPIRED, its catch
                                    // calls getRefreshToken again; that refresh is handled once
                                    // this re-run has ended.
                                    execute().collect { appSettingsData ->
                                        val response = appSettingsData.data ?: return@collect
                                        // States with null data are skipped. Non-null settings are
                                        // emitted to the collector from the original catch block
                                        // on the main dispatcher.
                                        withContext(Dispatchers.Main) {
                                            mCollector.emit(
                                                DataState.data(
                                                    response = null,
                                                    data = response
                                                )
                                            )
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    }else{
                        generateJWToken(mCollector)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // A network failure is logged and emitted to the original collector as an
                    // error.
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        mCollector.emit(mCollector.handleUseCaseException(t, "api/UserAPI/GetAppSettingsData"))
                    }
                }
            })
        }else {
            generateJWToken(mCollector)
        }
    }

    /**
     * Values here are shared by every AppSettingsData instance and persist between runs, so one
     * run's language and city carry into the next run's requests.
     */
    companion object{
        var isReFreshTokenCalled = false
        var languageID  = ""
        var cityID  = ""
    }

    /**
     * Requests a fresh token pair using only the unique id and device id, so it needs no cached
     * token. It is reached when no token is cached or when a refresh comes back unsuccessful.
     */
    private fun generateJWToken(mCollector: FlowCollector<DataState<AppSettingData>>) {
        val retrofitNetwork = NetworkManager.getInstance(application)
        val retrofit = retrofitNetwork.retrofit
        val service = retrofit.create(AccountService::class.java)

        val token = service.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion= osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(
                uniqueId!!,
                deviceId!!)
        )
        
        // Unlike the refresh path, this callback has no isReFreshTokenCalled check, so each
        // successful response starts its own execute() re-run.
        token.enqueue(object : Callback<JWTokenResponse>{
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // A null body, whether the status is successful or not, ends here with nothing
                // emitted and no error reported.
                if(response.body() != null){
                    CoroutineScope(Dispatchers.IO).launch {
                        // Only the access token, its expiry and the refresh token are stored here.
                        // The refresh-token expiry key is written only by the refresh path.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN",response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",response.body()!!.refreshToken)
                        execute().collect { appSettingsData ->
                            val response = appSettingsData.data ?: return@collect
                            withContext(Dispatchers.Main){
                                mCollector.emit(
                                    DataState.data(
                                        response = null,
                                        data = response)
                                )
                            }
                        }
                    }
                }
            }

            // A transport failure is logged and turned into an error state through
            // handleUseCaseException, using the same endpoint label as the settings call.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    mCollector.emit(mCollector.handleUseCaseException(t, "api/UserAPI/GetAppSettingsData"))
                }
            }
        })
    }

}
