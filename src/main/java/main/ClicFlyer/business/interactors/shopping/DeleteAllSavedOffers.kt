/*
 * Asks the shopping service to delete the user's saved offers and reports the outcome as a flow of
 * DataState values. execute gathers language, city, user, device and JWT header values from the
 * session and the data store, emits loading, calls the service and emits data only when the reply
 * message is "Deleted". Failures are mapped by handleUseCaseException. An expired-token error
 * hands the flow's collector to getRefreshToken, which refreshes the token through Retrofit
 * callbacks or falls back to generateJWToken. After new tokens are stored, execute runs again and
 * its data states are passed to that collector from a separate coroutine.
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
 * All instances share the companion fields, so overlapping executions see each other's language,
 * city and refresh flag.
 */
class DeleteAllSavedOffers(
    private val application: Application,
    private val service: ShoppingService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    companion object {
        /**
         * Shared by every instance through the companion object. It stays true until the retry of
         * a successful refresh ends, so an overlapping refresh neither stores tokens nor retries.
         */
        var isReFreshTokenCalled = false
        /**
         * Overwritten at the start of every execute and read again when the token requests are
         * built, so it holds the value of the latest run.
         */
        var languageID: String = ""
        /**
         * Starts as "1" and is replaced only when onboarding info is stored. Otherwise it keeps
         * whatever an earlier run in any instance set.
         */
        var cityID: String = "1"

    }

    fun execute(): Flow<DataState<DeleteAllSavedOffersModel>> = flow<DataState<DeleteAllSavedOffersModel>> {

        val sessionState = sessionManager.state.value
        // Uses the id of the first session language when the session lists languages, and
        // otherwise the current locale. For example, session languages [{id: "2"}] give "2". A
        // listed first language whose id is null also falls back to the locale.
        languageID =
            if (sessionState != null && !sessionState.onBoardingInfo?.languages.isNullOrEmpty()) sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(
                application.applicationContext
            ).getCurrentLocale() else DefaultLocaleHelper.getInstance(
                application.applicationContext
            ).getCurrentLocale()

        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingInfo.isNullOrEmpty()) {
            val country = Gson().fromJson(
                onBoardingInfo, Country::class.java
            )

            // Fills the language only when the earlier step produced an empty string, for example
            // an empty locale. It then takes the stored country's first language, or stays "".
            if (languageID.isEmpty())
                languageID = country?.languages?.firstOrNull()?.id ?: ""
            // Unlike the language, the city is always overwritten here. It becomes the first
            // city's id, or "1" when the parsed country or its city list gives nothing.
            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        /** These are headers for API **/
        MethodsUtils.apply {
            // GET USER ID
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            // GET UDID OR GENERATE IF EMPTY
            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            // The generated id is written back so that later runs send the same unique id.
            if (uniqueId.isNullOrEmpty()) {
                uniqueId = getUniqueId(application)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
            }
        }

        // LOAD JWT TOKENS
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token the authorization header is an empty string rather than a bare
        // "Bearer ".
        val jwtToken = if (!cacheJWToken.isNullOrEmpty()) "Bearer $cacheJWToken" else ""
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading reaches only the direct collector. The retry path after a token refresh forwards
        // data states only.
        emit(DataState.loading())

        // Any exception thrown by this call goes to the catch block below. The header userId and
        // the body's BaseInterActor.userId are passed separately.
        val deleteAllSavedOffers = service.deleteAllSavedOffers(
            jwtToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            DeleteAllSavedOffersRequest(BaseInterActor.userId, cityID)
        )

        // Success depends only on the exact message "Deleted", not on the status code. Any other
        // message, including null or "deleted", throws the localized generic error.
        if (deleteAllSavedOffers.message == "Deleted") {
            // Success
            val entity = DeleteAllSavedOffersModel(
                count = deleteAllSavedOffers.count,
                code = deleteAllSavedOffers.code,
                message = deleteAllSavedOffers.message,
                messageLocal = deleteAllSavedOffers.messageLocal
            )
            // The success state carries the model and no response message.
            emit(DataState.data(response = null, data = entity))
        } else {
            // Failed
            throw Exception(

                if (BaseApplication.app!!.currentLocale == "en") "Something went wrong."
                else "هناك خطأ ما"

            )
        }
    }.catch { e ->
        val dataState: DataState<DeleteAllSavedOffersModel> = handleUseCaseException(
            e,
            "api/ClicFlyerAPI/DeleteAllSavedOffers"
        )

        // handle Refresh Token
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken returns as soon as the request is enqueued, so this catch ends
            // without emitting. Any later result reaches the collector from callback coroutines.
            getRefreshToken(this)
        } else {
            emit(dataState)
        }
    }

    /**
     * Sends the cached JWT and refresh token to get a new pair. It reports through the given
     * collector only from inside the Retrofit callbacks.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<DeleteAllSavedOffersModel>>) {
        // A refresh needs the expired access token. Without a cached one, a new token is requested
        // instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            NetworkManager.getInstance(application)
                .retrofit.create(AccountService::class.java).refreshTokenWithOutSuspend(
                    uniqueId!!,
                    authToken,
                    deviceType,
                    languageID,
                    appVersion!!,
                    cityID,
                    osVersion,
                    deviceModel!!,
                    deviceId!!,
                    JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
                )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A non-2xx refresh reply falls back to requesting a completely new token.
                        if (response.isSuccessful) {
                            // A null body, or a refresh already under way, ends here with nothing
                            // emitted. For example, if the retry itself gets JWT_TOKEN_EXPIRED
                            // while the flag is true, its second successful refresh stops here, so
                            // there is only one refresh-and-retry cycle.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The four writes finish in order before execute runs again, so
                                // the retry reads the new token from the store.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken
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
                                    // Runs the whole request again. Only states carrying data are
                                    // passed on, on the main dispatcher, so the retry's loading
                                    // and error states never reach the original collector.
                                    execute().collect {
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(
                                                    DataState.data(
                                                        response = null, data = it.data
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // A non-2xx refresh reply leads here, and generateJWToken then
                            // requests a brand-new token.
                            generateJWToken(collector)
                        }
                    }

                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        // A transport failure is logged and reported to the collector as an error.
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        // The failure is turned into an error state by the same mapping used for
                        // the delete call.
                        CoroutineScope(Dispatchers.Main).launch {
                            collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/DeleteAllSavedOffers"))
                        }
                    }
                })
        } else {
            // No cached access token is available, so no refresh is attempted.
            generateJWToken(collector)
        }
    }

    /**
     * Requests a new token pair using the unique id and the device id. Unlike the refresh path, it
     * has no isReFreshTokenCalled check and does not store the refresh token's expiry.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<DeleteAllSavedOffersModel>>) {
        NetworkManager.getInstance(application)
            .retrofit.create(AccountService::class.java)
            .generateJWTokenWithoutSuspend(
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
                    uniqueId!!, deviceId!!
                )
            )
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>, response: Response<JWTokenResponse>
                ) {

                    // A reply without a body, successful or not, ends here, and the collector
                    // receives nothing.
                    if (response.body() != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken
                            )
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                response.body()!!.expiration
                            )
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken
                            )
                            // As in the refresh path, only data states from the retry are passed
                            // to the original collector.
                            execute().collect {
                                if (it.data != null) {
                                    withContext(Dispatchers.Main) {
                                        collector.emit(
                                            DataState.data(
                                                response = null, data = it.data
                                            )
                                        )
                                    }
                                }

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    // A transport failure is logged and reported to the collector as an error.
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/DeleteAllSavedOffers"))
                    }
                }
            })
    }
}
