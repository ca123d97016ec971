/*
 * Deletes every expired saved offer for the current user through ShoppingService and reports the
 * outcome as a flow of DataState values. execute resolves the language and city, reads the user
 * id, unique id and cached tokens from AppDataStore, then emits loading followed by either data or
 * an error. When the failure message is JWT_TOKEN_EXPIRED, getRefreshToken refreshes the token, or
 * falls back to generateJWToken. Either path stores the new tokens, runs execute again and
 * forwards its data states to the first collector. The companion fields are shared by all
 * instances: execute writes languageID and cityID, and both token calls send them.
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
import main.ClicFlyer.business.datasource.network.shopping.response.DeleteAllSavedOffersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.DeleteAllSavedOffersModel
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
 * The application supplies the locale helper, the generated unique id and the NetworkManager
 * instance that the token calls use.
 */
class DeleteAllExpiredOffers (
    private val application: Application,
    private val service: ShoppingService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * The companion values are shared by every instance and outlive a single execute call, so one
     * run can read what an earlier run left behind.
     */
    companion object {

        /**
         * Stays empty until execute has run at least once.
         */
        var languageID = ""
        /**
         * Changes only when stored onboarding info exists, so without it the value from an earlier
         * run, or "1", is kept.
         */
        var cityID = "1"
        /**
         * While this is true, a successful refresh stores no tokens and does not re-run execute().
         * It is set here and cleared when the re-run has ended.
         */
        var isReFreshTokenCalled = false

    }

    /**
     * The flow is cold, so each collection reads the store again and repeats the request,
     * including the re-runs started after a token refresh.
     */
    fun execute(): Flow<DataState<DeleteAllSavedOffersModel?>> = flow<DataState<DeleteAllSavedOffersModel?>>{

        var authToken = ""
        // Language order is the session's first language id, then the current locale from
        // DefaultLocaleHelper. For example, a session with an empty language list uses the locale.
        val languages = sessionManager.state.value?.onBoardingInfo?.languages
        languageID = if (sessionManager.state.value == null || languages.isNullOrEmpty())
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // Stored onboarding JSON fills languageID only when the steps above left it empty, but it
        // always overwrites cityID.
        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingInfo.isNullOrEmpty()) {

            val onBoardingModel: Country? = Gson().fromJson(onBoardingInfo, Country::class.java)

            if (languageID.isEmpty()) languageID = onBoardingModel?.languages?.firstOrNull()?.id ?: ""
            // The first stored city wins, and a country with no cities gives "1".
            cityID = onBoardingModel?.cities?.firstOrNull()?.id ?: "1"
        }


        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing unique id is generated once and saved, so later runs and token requests send
        // the same value.
        if (uniqueId.isNullOrEmpty()) {

            uniqueId = MethodsUtils.getUniqueId(application)

            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )
        }
        // With no cached token, an empty string is sent in place of a bearer value.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()) {
            authToken = "Bearer $cacheJWToken"
        }

        // Stored here so getRefreshToken can pair it with cacheJWToken, which means execute must
        // run before either token call.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before the network call, so a collector sees it even when the call
        // then throws.
        emit(DataState.loading<DeleteAllSavedOffersModel?>())


        // userId and cityID go both as separate arguments and inside the request body, next to the
        // local bearer value and BaseInterActor.authToken.
        val deleteAllExpiredOffers = service.deleteAllExpiredOffers( authToken, uniqueId , BaseInterActor.authToken, deviceType, languageID, appVersion , osVersion, deviceModel, cityID, userId,DeleteAllSavedOffersRequest(userId, cityID))

        // Success depends only on the trimmed message matching this exact text. A null message
        // throws here, and catch handles that like any other failure.
        if (deleteAllExpiredOffers.message!!.trim() == "offer(s) deleted"){
            emit(
                DataState.data(
                    response = null,
                    data = DeleteAllSavedOffersModel(
                        count = deleteAllExpiredOffers.count,
                        code = deleteAllExpiredOffers.code,
                        message = deleteAllExpiredOffers.message,
                        messageLocal = deleteAllExpiredOffers.messageLocal
                    )
                )
            )
        }else
            throw Exception( if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما")

    }.catch {
        // Every throwable, including the localized exception above, becomes a DataState tagged
        // with this endpoint path.
        val response = handleUseCaseException(it, "api/ClicFlyerAPI/DeleteAllExpiredOffers")

        // For an expired token, catch emits nothing itself, and any later state arrives from the
        // Retrofit callbacks through this collector.
        if (response.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED"){

            //send to refresh token flow
            getRefreshToken(this)

        }else
            emit(response)
    }


    /**
     * Starts an asynchronous call with enqueue and returns at once. Without a cached access token,
     * it goes straight to generating a new one.
     */
    private fun getRefreshToken(flowCollector: FlowCollector<DataState<DeleteAllSavedOffersModel?>>){
        if (!cacheJWToken.isNullOrEmpty()) {

            val retrofit = NetworkManager.getInstance(application).retrofit
            val accountService = retrofit.create(AccountService::class.java)

            val tokenRefreshRequest = JWTokenRefreshRequest(jWTToken = cacheJWToken!!, jWTRefreshToken = refreshJWToken!!)
            val refreshCall = accountService.refreshTokenWithOutSuspend(
                uniqueId!!, authToken,deviceType,
                languageID, appVersion!!, cityID,osVersion,
                deviceModel!!, deviceId!!,tokenRefreshRequest
            )

            // Both callbacks run after catch has returned, and they push results into the
            // collector they were given.
            refreshCall.enqueue(object : Callback<JWTokenRefreshResponse?>{
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A response that is not successful falls back to generating a new token. A
                    // successful response with a null body, or one that arrives while the flag is
                    // set, ends the chain with no further state.
                    if (response.isSuccessful){
                        // If the re-run fails again with an expired token, it reaches this check
                        // with the flag still set, so it neither stores tokens nor runs execute
                        // once more. This stops an endless refresh loop.
                        if (response.body() != null && !isReFreshTokenCalled){
                            isReFreshTokenCalled = true
                            // The tokens must be written before execute runs again, because
                            // execute reads AUTH_JWT_TOKEN from the store. invokeOnCompletion
                            // clears the flag when this coroutine ends, even if it fails.
                            CoroutineScope(Dispatchers.IO).launch {
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)

                                val recall = execute()
                                // Only states that carry data are forwarded, switched to Main.
                                // Loading and error states from the re-run are dropped.
                                recall.collect {resource ->
                                    if (resource.data != null){
                                        withContext(Dispatchers.Main){
                                            flowCollector.emit(DataState.data(
                                                response = null,
                                                data = resource.data
                                            ))
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    }else
                        generateJWToken(flowCollector)
                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - "+ t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/DeleteAllExpiredOffers"))
                    }
                }

            })
        }else
            generateJWToken(flowCollector)
    }

    /**
     * Requests a new token from uniqueId and deviceId. This path has no flag and does not store a
     * refresh-token expiry.
     */
    private fun generateJWToken(flowCollector: FlowCollector<DataState<DeleteAllSavedOffersModel?>>) {

        val retrofit = NetworkManager.getInstance(application).retrofit
        val accountService = retrofit.create(AccountService::class.java)

        val tokenRequest = JWTokenRequest(uniqueId = uniqueId!!, deviceId = deviceId!!)
        val generateToken = accountService.generateJWTokenWithoutSuspend(
            uniqueId!!, authToken,deviceType,
            languageID, appVersion!!, cityID,osVersion,
            deviceModel, deviceId!!,tokenRequest
        )

        generateToken.enqueue(object : Callback<JWTokenResponse?>{
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // Retrofit returns a null body for responses that are not successful, so those end
                // here with no further state for the collector.
                if (response.body() != null){

                    CoroutineScope(Dispatchers.IO).launch {

                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)

                        // If this re-run fails with an expired token, it goes through
                        // getRefreshToken again, now with the newly stored token.
                        val recall = execute()
                        recall.collect {resource ->
                            if (resource.data != null){
                                withContext(Dispatchers.Main){
                                    flowCollector.emit(DataState.data(
                                        response = null,
                                        data = resource.data
                                    ))
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - "+ t.localizedMessage)
                // Failures are turned into an error state on Main through the collector's
                // handleUseCaseException, using the same endpoint tag as execute.
                CoroutineScope(Dispatchers.Main).launch {
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/DeleteAllExpiredOffers"))
                }
            }

        })
    }

}
