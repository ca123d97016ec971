/*
 * Loads the pages of one flyer as a Flow of DataState, first gathering request headers from the
 * session, stored onboarding data and persisted auth values. A "success" reply is mapped to a
 * FlyerDetailPage, and any other message becomes a toast response paired with an empty page. When
 * the request fails with JWT_TOKEN_EXPIRED, the catch block passes its collector to
 * getRefreshToken. That method refreshes the cached token, or generateJWToken creates a new one
 * when no token is cached or the refresh is refused; either way the new tokens are stored, execute
 * runs again, and its data is forwarded to the original collector. Language, city and the refresh
 * guard live in the companion object, so every instance shares them.
 */
package main.ClicFlyer.business.interactors.detail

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
import main.ClicFlyer.business.datasource.network.main.response.FlyerDetailPagesRequest
import main.ClicFlyer.business.datasource.network.main.response.toFlyerDetailPage
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.FlyerDetailPage
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback

/**
 * Use case that needs the application for the locale, the unique id and the network manager, the
 * main service for the pages call, the data store for persisted auth and onboarding values, and
 * the session manager for the current languages.
 */
class GetFlyerDetailPages(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) :
    BaseInterActor(application) {





    /**
     * Returns a cold flow: nothing is read or requested until it is collected, and each collection
     * repeats every step, which is what lets the token callbacks retry by calling execute again.
     */
    fun execute(callingScreen : String, flyerId: String): Flow<DataState<FlyerDetailPage>> = flow {

        // Language falls back to the device locale when the session has no onboarding languages;
        // otherwise the first session language's id is used, again falling back to the locale if
        // that id is null.
        languageID = if (sessionManager.state.value == null || sessionManager.state.value?.onBoardingInfo == null || sessionManager.state.value?.onBoardingInfo?.languages == null || sessionManager.state.value?.onBoardingInfo?.languages?.isEmpty() == true)
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
            ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // Stored onboarding JSON, parsed as a Country, fills the language only when it is still
        // empty, but always overwrites the city with its first city's id, or "1" when there are no
        // cities; without stored JSON the city keeps its previous shared value.
        val onBoardingInfoJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if(!onBoardingInfoJson.isNullOrEmpty()){
            val title = Gson().fromJson(onBoardingInfoJson, Country::class.java)
            languageID  = if(languageID.isEmpty()) title?.languages?.firstOrNull()?.id ?: "" else languageID
            cityID  = title?.cities?.firstOrNull()?.id ?: "1"
        }

        // userId and uniqueId come from the previously authenticated values persisted in the data
        // store.
        userId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing or empty stored unique id is replaced by one from MethodsUtils.getUniqueId
        // before it is sent.
        if (uniqueId == null || uniqueId!!.isEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // The header is the cached token prefixed with "Bearer ", so a token abc gives "Bearer
        // abc", or an empty string when no token is stored.
        val accessToken = if(cacheJWToken.isNullOrEmpty()) "" else "Bearer $cacheJWToken"
        // Read here so getRefreshToken can send it together with the cached access token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted only after all local reads, just before the network call.
        emit(DataState.loading())
        // The same userId goes both into a header argument and into the request body; any
        // exception thrown by this suspending call is handled by the catch block below.
        val response =  service.getFlyerDetailPages(
            accessToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            FlyerDetailPagesRequest(
                userId = userId,
                flyerId = flyerId,
                callingScreen = callingScreen
            ))
                // Only the exact, case-sensitive message "success" maps the body to a page.
                if (response.message == "success") {
                     emit(DataState.data(data = response.toFlyerDetailPage()))
                  }else if (response.message == "Page not found"){
                                // This branch builds the same toast response as the general
                                // branch; both give the UI an empty FlyerDetailPage alongside the
                                // message rather than an error state.
                                val errorResponse = Response(
                                    message = response.message,
                                    uiComponentType = UIComponentType.Toast(),
                                    messageType = MessageType.General(),

                                )
                                emit(DataState.data(response = errorResponse, data = FlyerDetailPage()))

                   }else{
                       val errorResponse = Response(
                           message = response.message,
                           uiComponentType = UIComponentType.Toast(),
                           messageType = MessageType.General(),

                           )
                       emit(DataState.data(response = errorResponse, data = FlyerDetailPage()))

                   }

    }.catch {
        // Turns the throwable into an error DataState tagged with the flyer pages endpoint; its
        // message text decides whether to retry.
        val useCaseError = handleUseCaseException(
                e = it,
                endPoint = "api/ClicFlyerAPI/GetFlyerPagesV1"
            )
        val errorMessage = useCaseError.stateMessage!!.response.message
        // An expired token is renewed and the request retried instead of reporting the error
        if (errorMessage == "JWT_TOKEN_EXPIRED") {
            // this is the catch block's collector; it is passed on so the retried result is
            // emitted to whoever collected the original flow.
            getRefreshToken(this,callingScreen, flyerId)
        } else {
            emit(useCaseError)
        }

    }

    /**
     * Starts an asynchronous token renewal and returns at once; results reach the collector only
     * through the Retrofit callbacks.
     */
    private fun getRefreshToken(
        innerFlow: FlowCollector<DataState<FlyerDetailPage>>,
        callingScreen: String,
        flyerId: String
    ) {
        // With no cached access token there is nothing to refresh, so a new token is generated
        // instead.
        if(!cacheJWToken.isNullOrEmpty()) {
            val accountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            // enqueue runs the request asynchronously; the body pairs the cached access token with
            // the refresh token.
            accountService.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                JWTokenRefreshRequest(
                    cacheJWToken!!,
                    refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: retrofit2.Response<JWTokenRefreshResponse>
                ) {
                    // Any unsuccessful refresh reply falls through to generating a new token.
                    if (response.isSuccessful) {
                        // The flag lives in the companion object, so it is shared by every
                        // instance and call; while one refresh's retry is running, other refresh
                        // responses are ignored and no retry is started from them.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            // Set before launching, so a response arriving while this retry runs
                            // already sees true.
                            isReFreshTokenCalled = true
                            // All four renewed values are stored before execute runs again, so the
                            // retried request reads the new token from the data store.
                            CoroutineScope(Dispatchers.IO).launch {
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)

                                // States with null data are dropped, and each forwarded item is
                                // re-wrapped as plain data, so any toast response attached to it
                                // does not reach the collector.
                                execute(callingScreen,flyerId).collect {
                                    it.data?.let { data ->
                                        withContext(Dispatchers.Main) {
                                            innerFlow.emit(
                                                DataState.data(
                                                    data = data,
                                                )
                                            )
                                        }
                                    }
                                }


                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(innerFlow, callingScreen, flyerId)
                    }
                }

                // A network failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        innerFlow.emit(innerFlow.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyerPagesV1"))
                    }
                }
            })
        }else
            generateJWToken(innerFlow,callingScreen, flyerId)
    }

    /**
     * Requests a new token pair built from the unique and device ids; used when no token is cached
     * or the refresh reply was unsuccessful.
     */
    private fun generateJWToken(
        innerFlow: FlowCollector<DataState<FlyerDetailPage>>,callingScreen : String, flyerId: String
    ) {
        val accountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        accountService.generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            JWTokenRequest(
                uniqueId!!,
                deviceId!!
            )
        )
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(call: Call<JWTokenResponse>, response: retrofit2.Response<JWTokenResponse>) {
                    // A null body ends the callback: nothing is stored and nothing is emitted.
                    if (response.body() != null) {
                        // Writes the token, its expiry and the refresh token, then runs execute
                        // again; this path neither checks nor sets isReFreshTokenCalled.
                        CoroutineScope(Dispatchers.IO).launch {
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                response.body()!!.expiration
                            )
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                response.body()!!.refreshToken
                            )

                            // Forwarded the same way as after a refresh: only non-null data,
                            // re-wrapped and emitted on the main dispatcher.
                            execute(callingScreen,flyerId).collect {
                                it.data?.let { data ->
                                    withContext(Dispatchers.Main) {
                                        innerFlow.emit(
                                            DataState.data(
                                                data = data,
                                            )
                                        )
                                    }
                                }
                            }

                        }
                    }
                }

                // A failure is logged and emitted as an error, the same way as in the refresh
                // call.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        innerFlow.emit(innerFlow.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyerPagesV1"))
                    }
                }
            })
    }

    /**
     * Shared by all instances: each execute overwrites languageID and may overwrite cityID, so one
     * call's values carry into the next.
     */
    companion object {
        /**
         * Guards the refresh path against starting a second retry; reset when that retry's
         * coroutine completes.
         */
        var isReFreshTokenCalled = false
        var languageID = ""
        /**
         * Default city id used until stored onboarding data supplies one.
         */
        var cityID = "1"
    }


}
