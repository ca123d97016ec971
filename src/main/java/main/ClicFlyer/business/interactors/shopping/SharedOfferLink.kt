/*
 * Fetches a shareable link for a set of offer ids from the shopping service and streams it as
 * DataState values, retrying after the stored JWT has been renewed. execute resolves the language
 * and city, reads or creates the device unique id, and reads the cached tokens from the data
 * store. It then emits loading, calls the service and emits the mapped result. When a failure is
 * reported as JWT_TOKEN_EXPIRED, getRefreshToken renews the token with the stored refresh token,
 * or calls generateJWToken when no token is cached or the refresh is rejected; both store the new
 * tokens, run execute again and pass only its data states to the first collector. The companion
 * values are shared by every instance and outlive each call.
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
import main.ClicFlyer.business.datasource.network.shopping.response.SharedOfferLinkRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Response

/**
 * The session supplies the preferred language, and the data store holds the onboarding country,
 * the device unique id, the user id and the JWT pair that execute sends with each request.
 */
class SharedOfferLink(
    private val application: Application,
    private val service: ShoppingService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    /**
     * Because these live in the companion, a language or city set by one call is still seen by
     * later calls on any instance until it is overwritten; cityID starts at "1" and languageID
     * starts empty.
     */
    companion object {
        var languageID = ""
        var cityID = "1"
        // set while a refreshed token is handled; cleared when its retry has ended
        var isReFreshTokenCalled = false
    }

    fun execute(
        offerIds: String
    ): Flow<DataState<SuccessModel>> = flow {

        // Picks the id of the first onboarding language in the session, for example "2" from [{id
        // "2"}]; an empty or missing list, or a null first id, falls back to the current locale
        // from DefaultLocaleHelper.
        languageID = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // The stored onboarding info is a JSON Country parsed with Gson; when nothing is stored,
        // the language and city from the steps above and earlier calls are kept.
        val countryString = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryString.isNullOrEmpty()) {
            val country = Gson().fromJson(countryString, Country::class.java)
            // The country only fills in the language when the session and locale gave an empty
            // string, but cityID is always replaced by its first city id, or reset to "1" when it
            // has no cities or a null id.
            if (languageID.isEmpty()) {
                languageID = country?.languages?.firstOrNull()?.id ?: ""
            }
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        //get user id
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")


        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A unique id is generated once and persisted, so later calls and the token requests all
        // send the same value.
        if(uniqueId.isNullOrEmpty())
        {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        //check jw token

        var jwToken = ""
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token the header is sent as an empty string rather than "Bearer ".
        if (!cacheJWToken.isNullOrEmpty()) {
            jwToken = "Bearer $cacheJWToken"
        }

        // Read here so that the renewal path in the catch block can send it alongside the expired
        // token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")


        // Loading is emitted before the network call, so collectors see it even when the call
        // fails.
        emit(DataState.loading<SuccessModel>())

        val result = service.getSharedOfferLink(
            jwToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            SharedOfferLinkRequest(
                offerIds,
                languageID
            )
        ).let {
            // A null code, message or data makes `!!` throw, and that exception reaches the catch
            // operator below like any network failure.
            SuccessModel(
                code = it.code!!,
                message = it.message!!,
                data = it.data!!
            )
        }

        emit(
            DataState.data<SuccessModel>(
                response = null,
                data = result
            )
        )


    }.catch { e ->
        val state = handleUseCaseException(e, "api/ClicFlyerAPI/GetShareOfferLink")
        // Inside catch, `this` is the downstream collector, which is handed on so the renewal
        // callbacks can emit to it later; any other message is emitted as the error state.
        if (state.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Only enqueues asynchronous calls and returns without waiting, so the result of the
            // retry arrives through the callbacks.
            getRefreshToken(this, offerIds)
        } else {
            emit(state)
        }
    }


    /**
     * The refresh endpoint is used only when an old JWT is cached, since the request has to carry
     * it; otherwise a fresh token is requested.
     */
    private fun getRefreshToken(
        emitter: FlowCollector<DataState<SuccessModel>>,
        offerIds: String
    ) {
        //check jw token
        if (!cacheJWToken.isNullOrEmpty()) {

            val service =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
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
                JWTokenRefreshRequest(
                    jWTToken = cacheJWToken!!,
                    jWTRefreshToken = refreshJWToken!!,
                )
            ).enqueue(
                object : retrofit2.Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A successful status with a null body does nothing, while an unsuccessful
                        // status falls back to generating a new token.
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // The flag stays set until the retry below has ended, so an
                                // overlapping successful refresh neither stores tokens nor retries.
                                if (!isReFreshTokenCalled) {
                                    isReFreshTokenCalled = true

                                    // The tokens are written before execute runs again because
                                    // execute reads AUTH_JWT_TOKEN from the store; in the other
                                    // order the retry would send the expired token.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                        appDataStoreManager.setValue(
                                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                            response.body()!!.refreshExpiration
                                        )

                                        // Only states carrying data are passed on, so the loading
                                        // and error states of the retry are dropped; a retry that
                                        // again gets JWT_TOKEN_EXPIRED starts another renewal
                                        // through its own catch.
                                        execute(offerIds).collect { state ->
                                            if (state.data != null) {
                                                withContext(Dispatchers.Main) {
                                                    emitter.emit(DataState.data(null, state.data!!))
                                                }
                                            }
                                        }

                                    }.invokeOnCompletion { isReFreshTokenCalled = false }


                                }
                            }
                        } else {
                            generateJWToken(emitter, offerIds)
                        }

                    }

                    // A transport failure is logged and emitted to the caller as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        // The callback is not a coroutine, so a new scope on the main dispatcher
                        // is launched to call the suspending emit.
                        CoroutineScope(Dispatchers.Main).launch {
                            emitter.emit(emitter.handleUseCaseException(t, "api/ClicFlyerAPI/GetShareOfferLink"))
                        }
                    }

                })
        } else {
            generateJWToken(emitter, offerIds)

        }


    }

    /**
     * Requests a brand-new token from the unique id and device id alone, needing no earlier token.
     */
    private fun generateJWToken(
        emitter: FlowCollector<DataState<SuccessModel>>,
        offerIds: String
    ) {
        val service =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            JWTokenRequest(uniqueId!!, deviceId!!)
        ).enqueue(
            object : retrofit2.Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {
                    // Retrofit returns a null body for error statuses, so a rejected request here
                    // emits nothing more to the caller.
                    if (response.body() != null) {

                        // Unlike the refresh path, this stores no refresh-token expiry and does
                        // not check isReFreshTokenCalled.
                        CoroutineScope(Dispatchers.IO).launch {
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)

                            // Runs again with the newly stored token and passes on only states
                            // that carry data, as the refresh path does.
                            execute(offerIds).collect { state ->
                                if (state.data != null) {
                                    withContext(Dispatchers.Main) {
                                        emitter.emit(DataState.data(null, state.data!!))
                                    }
                                }
                            }

                        }

                    }

                }

                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // A transport failure is logged and its handled error state is emitted on the
                    // main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        emitter.emit(emitter.handleUseCaseException(t, "api/ClicFlyerAPI/GetShareOfferLink"))
                    }
                }

            })


    }


}
