/*
 * Updates the quantity of one shopping-cart offer and reports the result as a flow of DataState
 * values, retrying once after the access token has expired. execute builds the request headers
 * from the session, the data store and the cached onboarding country. It emits loading, then
 * either emits the success model or throws, and its catch turns the failure into an error state.
 * When that error says the token expired, getRefreshToken or generateJWToken gets a new token,
 * stores it and runs execute again, passing only its data states to the first collector.
 * languageID and cityID live in the companion, so every instance shares and overwrites them.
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
import main.ClicFlyer.business.datasource.network.shopping.response.UpdateQtyOffersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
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
 * execute assigns userId, uniqueId, cacheJWToken and refreshJWToken, and the token methods read
 * them with !!, so those methods depend on execute having run first on the same instance.
 */
class UpdateCartOfferQty(
    private val application: Application,
    private val service: ShoppingService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    companion object {
        /**
         * City sent in headers when no cached country exists; each execute that finds a cached
         * country overwrites it, falling back to "1" when that country has no cities.
         */
        var cityID = "1"
        /**
         * Set until a successful refresh response's retry has ended; refresh responses that
         * overlap it are ignored.
         */
        var isReFreshTokenCalled = false
        /**
         * Set by execute before each request and reused as-is by the refresh and generate calls.
         */
        var languageID = ""
    }

    fun execute(offerId: String, offerQty: String): Flow<DataState<SuccessModel>> = flow {
        // If the session has languages, the first one's id is used, and the device locale is used
        // when that id is null; with no session languages, the locale is used directly. For
        // example, languages [{id=null}] gives the current locale.
        languageID = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true)
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        val countryDataStr: String? =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        // A missing or empty cached country leaves languageID and cityID as they are, including a
        // cityID left by an earlier call.
        if (!countryDataStr.isNullOrEmpty()) {
            val countryObj =
                Gson().fromJson(countryDataStr, Country::class.java)
            if (languageID.isEmpty())//fall back to the cached country's first language
                languageID = countryObj?.languages?.firstOrNull()?.id?:""
            // A cached country with an empty city list resets cityID to "1", not to an earlier
            // value.
            cityID = countryObj?.cities?.firstOrNull()?.id?:"1"
        }
        // userId is sent both as a header and inside the request body.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        //if not login generate UniqueId
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The generated id is saved so that later calls, including the retries below, send the
        // same unique id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        // The token is read from the store on every call, so a retry started after a refresh picks
        // up the newly saved token. For example, a stored "abc" becomes "Bearer abc", and an empty
        // or missing token sends "".
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        val bearerToken = if (!cacheJWToken.isNullOrEmpty()) "Bearer $cacheJWToken" else ""
        // Kept for getRefreshToken, which pairs it with the expired access token.
        refreshJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted only after every stored value is read, immediately before the network
        // call.
        emit(DataState.loading())
        val response = service.updateQtyOffers(
            bearerToken,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            UpdateQtyOffersRequest(userId, offerId, offerQty)
        )
        // Only the exact message "success" counts; code and message are then copied with !!. Any
        // other message throws an English or non-English text chosen by the app locale, and the
        // catch below turns it into an error state.
        if (response.message == "success") {
            val successModel =
                SuccessModel(response.code!!, response.message!!)
            emit(
                DataState.data(
                    response = null,
                    data = successModel
                )
            )
        } else
            throw Exception((if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"))
    }.catch { e ->
        val errorState = handleUseCaseException(e, "api/ClicFlyerAPI/UpdateShoppingCartOfferQty")
        // Only the "JWT_TOKEN_EXPIRED" message starts token recovery. Every other failure is
        // emitted as the error state, and in that case this flow emits nothing after it.
        if (errorState?.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED")
            getRefreshToken(this, offerId, offerQty)
        else
            emit(errorState)
    }

    /**
     * Called from the catch with that catch's collector. It returns as soon as the request is
     * queued, and any later result reaches the collector from a Retrofit callback.
     */
    private fun getRefreshToken(
        collectorFlow: FlowCollector<DataState<SuccessModel>>,
        offerId: String, offerQty: String
    ) {
        // An empty cached access token leaves nothing to refresh, so the else branch asks for a
        // brand-new token instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            val accountService = NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
            val refreshJWTTokenRequest =
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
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
                refreshJWTTokenRequest
            ).enqueue(
                object : Callback<JWTokenRefreshResponse?> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse?>,
                        response: Response<JWTokenRefreshResponse?>
                    ) {
                        // A successful HTTP status with an empty body does nothing. A non-success
                        // status falls through to generating a new token.
                        if (response.isSuccessful) {
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // The new scope is not tied to the flow that asked for the
                                // refresh. The four values are saved before execute runs again, so
                                // the retry reads the new token, and completion clears the flag
                                // whether the retry succeeded, failed or was cancelled.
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
                                    // Loading and error states from the retry are dropped; only a
                                    // state carrying data is re-emitted, rebuilt with a null
                                    // response.
                                    execute(offerId, offerQty).collect { dataState ->
                                        dataState.data?.let {
                                            withContext(Dispatchers.Main) {
                                                collectorFlow.emit(
                                                    DataState.data(
                                                        response = null,
                                                        data = dataState.data
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // The refresh request was answered but rejected, so the code falls
                            // back to requesting a new token from the unique and device ids.
                            generateJWToken(collectorFlow, offerId, offerQty)
                        }
                    }

                    // A transport failure is logged and emitted to the original collector as an
                    // error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        CoroutineScope(Dispatchers.Main).launch {
                            collectorFlow.emit(collectorFlow.handleUseCaseException(t, "api/ClicFlyerAPI/UpdateShoppingCartOfferQty"))
                        }
                    }
                })
        } else {
            generateJWToken(collectorFlow, offerId, offerQty)
        }
    }

    /**
     * Gets a new token from the unique and device ids alone. The existing access and refresh
     * tokens play no part, which is why this is the path used when there is no cached token or a
     * refresh is rejected.
     */
    private fun generateJWToken(
        collectorFlow: FlowCollector<DataState<SuccessModel>>,
        offerId: String,
        offerQty: String
    ) {
        val accountService = NetworkManager.getInstance(application).retrofit.create(
            AccountService::class.java
        )
        val jwTokenRequest =
            JWTokenRequest(uniqueId!!, deviceId!!)
        accountService.generateJWTokenWithoutSuspend(
            uniqueId!!, authToken, deviceType,
            languageID, appVersion!!, cityID,
            osVersion, deviceModel, deviceId!!, jwTokenRequest
        ).enqueue(
            object : Callback<JWTokenResponse?> {
                override fun onResponse(
                    call: Call<JWTokenResponse?>,
                    response: Response<JWTokenResponse?>
                ) {
                    // A null body emits nothing to the collector. This path does not check or set
                    // isReFreshTokenCalled, so every non-null body starts its own retry.
                    if (response.body() != null) {
                        // Only the access token, its expiry and the refresh token are stored here;
                        // the refresh-token expiry is left as it was.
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
                            // As on the refresh path, the token is saved before the retry, and
                            // only the retry's data states are passed on.
                            execute(offerId, offerQty).collect { dataState ->
                                dataState.data?.let {
                                    withContext(Dispatchers.Main) {
                                        collectorFlow.emit(
                                            DataState.data(
                                                response = null,
                                                data = dataState.data
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // As with refresh, a failure here is logged and emitted to the collector as an
                // error.
                override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collectorFlow.emit(collectorFlow.handleUseCaseException(t, "api/ClicFlyerAPI/UpdateShoppingCartOfferQty"))
                    }
                }
            })
    }
}
