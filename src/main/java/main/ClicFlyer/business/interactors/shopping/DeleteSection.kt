/*
 * Removes one category and retailer section from the user's shopping list through a remote call,
 * and reports the outcome as a cold Flow that emits a loading state and then the result. Before
 * the call, execute gathers the request values: the language from the session, the device locale
 * or stored onboarding info, the city from stored country info, and the user id, unique id and
 * cached JWT from the data store. When the call fails with a JWT_TOKEN_EXPIRED message, the catch
 * operator passes its collector to getRefreshToken. That method refreshes the token through a
 * Retrofit callback, or falls back to generateJWToken. It saves the new tokens, runs execute again
 * and forwards only the data states to the original collector. languageID, cityID and the refresh
 * flag live in the companion object, so every instance shares them.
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
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.RemoveSectionShoppingRequest
import main.ClicFlyer.business.datasource.network.shopping.response.SuccessResponse
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.SuccessModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class is a use case for deleting a section in the shopping list.
 *
 * @param application The Application context.
 * @param service The ShoppingService used to execute the delete operation.
 * @param appDataStoreManager The AppDataStore used to store and retrieve data.
 * @param sessionManager The SessionManager used to interact with session state.
 */
class DeleteSection(
    private val application: Application,
    private val service: ShoppingService,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Executes the delete section use case.
     *
     * @param categoryId The ID of the category to delete.
     * @param retailerId The ID of the retailer to delete.
     * @return A flow emitting the result of the operation.
     */
    fun execute(
        categoryId: String,
        retailerId: String
    ): Flow<DataState<SuccessModel>> = flow {
        // Only used as a guard below; the branch reads the same chain again.
        val languages = sessionManager.state.value?.onBoardingInfo?.languages
        // Chooses the first session language's id when the session holds a non-empty language
        // list, and otherwise uses the device locale. For example, session languages [{id:"2"}]
        // gives "2". A null state, or a first language with a null id, gives the locale.
        languageID = if (sessionManager.state.value != null && sessionManager.state.value
                ?.onBoardingInfo != null && languages != null && languages.isNotEmpty()
        ) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(
                    application.applicationContext
                ).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // Holds the onboarding Country serialized as JSON. When nothing is stored, cityID keeps
        // whatever an earlier call left in the companion object, starting at "1".
        val infoString =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!infoString.isNullOrEmpty()) {
            // Country info is stored, parse it into an instance of Country class
            val info = Gson().fromJson(infoString, Country::class.java)

            // Only reached when the locale helper returned an empty string; the first stored
            // language then fills in, or the value stays empty.
            if (languageID.isEmpty())
                languageID = info?.languages?.firstOrNull()?.id ?: ""
            //set city id
            cityID = info?.cities?.firstOrNull()?.id ?: "1"
        }

        // May be null; it is passed unchanged both as a request argument and inside the request
        // body.
        userId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The unique id is generated once and persisted, so later calls and token requests reuse
        // the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )
        }
        // With no cached token, the first argument of removeSectionWise stays an empty string
        // instead of a "Bearer" value.
        cacheJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var jwtToken = ""
        if (!cacheJWToken.isNullOrEmpty())
            jwtToken = "Bearer ${cacheJWToken.toString()}"
        // Read here, although this method does not use it, so that getRefreshToken finds it
        // already loaded after a failure.
        refreshJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Emitted only after all stored values are read, and just before the network call.
        emit(DataState.loading<SuccessModel>())

        // A suspend call; any exception it throws ends up in the catch operator below.
        val response: SuccessResponse = service.removeSectionWise(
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
            RemoveSectionShoppingRequest(
                userId,
                categoryId,
                retailerId
            )
        )

        // A null code or message throws here, and that exception is also handled by the catch
        // operator.
        val successModel = SuccessModel(
            response.code!!,
            response.message!!
        )

        // response is null, so no message accompanies the successful data.
        emit(DataState.data<SuccessModel>(response = null, data = successModel))
    }.catch { e ->
        val data = handleUseCaseException<SuccessModel>(
            e, "api/ClicFlyerAPI/RemoveShoppingListSectionWise"
        )
        // An expired JWT is renewed and the request retried instead of reporting the error
        if (data.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Returns as soon as the token request is enqueued. The retried result reaches this
            // collector later from the callback's own coroutine.
            getRefreshToken(
                this,
                categoryId = categoryId,
                retailerId = retailerId
            )
        } else
            emit(data)
    }

    /**
     * Refreshes the access token with the cached access and refresh tokens, then repeats the
     * delete through execute. The retried data is emitted to the collector of the failed flow.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<SuccessModel>>,
        categoryId: String, retailerId: String
    ) {
        // A refresh is only attempted when an access token was cached; otherwise a completely new
        // token is requested.
        if (!cacheJWToken.isNullOrEmpty()) {
            // Builds the account service from the shared NetworkManager Retrofit instance.
            val service =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            // Uses the non-suspending Call variant, so the result arrives through the enqueue
            // callback instead of a return value.
            val refreshCall = service.refreshTokenWithOutSuspend(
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
            // Retrofit runs the request in the background and delivers these callbacks on the
            // Android main thread.
            refreshCall.enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A non-2xx reply, such as a rejected refresh token, falls back to generating
                    // a new token pair.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // This flag lives in the companion object, so it is shared by every
                            // DeleteSection instance. It stays set until the retry below has
                            // ended, so overlapping refreshes here neither store tokens nor retry.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // A new IO scope is needed because the callback cannot suspend
                                // while writing to the data store.
                                val scope = CoroutineScope(Dispatchers.IO)
                                scope.launch {
                                    // All four values are written before the retry, because
                                    // execute reads the token back from the store.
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
                                    // The retry rebuilds every request value. Its loading and
                                    // error states are dropped; only states carrying data are
                                    // forwarded.
                                    execute(categoryId, retailerId).collect { dataState ->
                                        dataState.data?.let {
                                            // Emission into the original collector happens on the
                                            // main dispatcher.
                                            withContext(Dispatchers.Main) {
                                                collector.emit(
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
                        }
                    } else {
                        // generateJWToken repeats the same retry path, with a newly issued token.
                        generateJWToken(collector, categoryId, retailerId)
                    }
                }

                // A network failure is logged, and an error state is emitted for it.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    // The message is only logged; the error state is emitted on the next line.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        // handleUseCaseException is called on the collector here, and builds the
                        // same error state as the catch operator for this endpoint.
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveShoppingListSectionWise"))
                    }
                }
            })
        } else
            generateJWToken(collector, categoryId, retailerId)
    }

    /**
     * Requests a new token pair identified by the unique id and device id, stores it and then
     * repeats the delete. Unlike the refresh path, it does not check isReFreshTokenCalled.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<SuccessModel>>,
        categoryId: String,
        retailerId: String
    ) {
        val service =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        // deviceModel is passed without the non-null assertion used in the refresh call.
        val tokenCall = service.generateJWTokenWithoutSuspend(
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
        )
        // Here a response body counts as success regardless of the HTTP status; only a null body
        // skips the store and the retry.
        tokenCall.enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                if (response.body() != null) {
                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.launch {
                        // Three values are stored here; this response supplies no refresh-token
                        // expiry.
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
                        // Only data states from the retry are forwarded, the same as in the
                        // refresh path.
                        execute(categoryId, retailerId).collect { dataState ->
                            dataState.data?.let {
                                withContext(Dispatchers.Main) {
                                    collector.emit(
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

            // Transport failures are turned into an error state for the original collector, in the
            // same way as a failed refresh.
            override fun onFailure(
                call: Call<JWTokenResponse?>,
                t: Throwable
            ) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/RemoveShoppingListSectionWise"))
                }
            }
        })
    }

    /**
     * These values outlive any single call or instance. execute sets languageID again on every
     * run, while cityID only changes when onboarding info is stored.
     */
    companion object {
        /**
         * Set when a refresh response is being stored and retried, and cleared when that coroutine
         * completes.
         */
        var isReFreshTokenCalled = false
        var languageID = ""
        var cityID = "1"

    }

}
