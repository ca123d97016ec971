/*
 * Loads the user's favourite stores from the server, caches them in the local store table and
 * reports progress and results as a Flow of DataState values. execute reads the onboarding
 * country, the user and device ids and the saved tokens from AppDataStore into instance fields,
 * then calls getFavStore with them. If the failure is mapped to JWT_TOKEN_EXPIRED, the catch block
 * hands its collector to getRefreshToken, which refreshes the token or falls back to
 * generateJWToken. Either path saves the new tokens, re-runs execute and forwards its data states
 * to the first collector from a separate coroutine.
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
import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.cache.store.StoreEntity
import main.ClicFlyer.business.datasource.cache.store.toStoreEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toStore
import main.ClicFlyer.business.datasource.network.main.response.RetailerFavStoresRequest
import main.ClicFlyer.business.datasource.network.main.response.toRetailerFavStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.RetailerStore
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils
import retrofit2.Call
import retrofit2.Callback

/**
 * The fields uniqueId, cacheJWToken, refreshJWToken and onBoardingInfo set by execute are read
 * again by getRefreshToken and generateJWToken, so those two only work after execute has run on
 * this instance.
 */
class GetFavStores(
    private val application: Application,
    private val service: MainService,
    val appDataStoreManager: AppDataStore,
    private val storeDao: StoreDao,
) : BaseInterActor(application) {

    /**
     * Cold flow: each collect, including the re-runs started after a token renewal, reads the
     * stored values again and repeats the request.
     */
    fun execute(): Flow<DataState<RetailerStore>> = flow {
        var jwtToken: String = ""

        // Read On Boarding Info
        val jsonOnBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        // With no saved onboarding JSON, onBoardingInfo keeps whatever value it already had.
        if (jsonOnBoardingInfo != null && jsonOnBoardingInfo.isNotEmpty()) {
            onBoardingInfo = Gson().fromJson(
                jsonOnBoardingInfo,
                Country::class.java
            ) as Country
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing or empty unique id is generated once and saved, so later runs reuse the same
        // id.
        if (uniqueId == null || uniqueId!!.isEmpty()) {
            // Get Unique Device id
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        // Read JWT Token
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // A cached token "abc" becomes "Bearer abc"; a null or empty token sends an empty string.
        jwtToken = if (cacheJWToken != null && cacheJWToken!!.isNotEmpty()) "Bearer " + cacheJWToken else ""

        // Read Refresh Token
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        //Get Favorite Store
        storeDao.deleteAll()
        // The table is cleared before loading is emitted and before the request, so a failed
        // request leaves it empty.
        emit(DataState.loading<RetailerStore>())
        // The first language and the first city of the onboarding country are used; an empty list
        // throws here and the exception goes to the catch block.
        val favStoresListResponse = service.getFavStore(
            jwtToken,
            uniqueId,
            authToken,
            deviceType,
            onBoardingInfo.languages[0].id,
            appVersion,
            osVersion,
            deviceModel,
            onBoardingInfo.cities[0].id,
            userId,
            RetailerFavStoresRequest(userId)
        )

        // Only the exact message "success" passes; any other value, null included, throws. The
        // text is the English message when currentLocale is "en", and the other literal otherwise.
        if (favStoresListResponse.message != "success") {
            val app = BaseApplication.app

            throw Exception(
                if (app!!.currentLocale == "en")
                    "Something went wrong." else "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"
            )
        }
        // The domain result comes from the whole response, while the cached rows come from its
        // data list.
        val favStoresResponse = favStoresListResponse.toRetailerFavStore()

        // Null entries in data are dropped before mapping.
        val storeList: MutableList<Store?> =
            favStoresListResponse.data?.filterNotNull()?.map { it.toStore() }
                ?.toMutableList() as MutableList<Store?>

        val mappedPostStoreEntityList: List<StoreEntity> =
            storeList.map { store -> store!!.toStoreEntity() }
        // After the earlier deleteAll, the table holds only the rows from this response.
        storeDao.insertAndReplace(mappedPostStoreEntityList)
        emit(
            DataState.data<RetailerStore>(
                response = null,
                data = favStoresResponse
            )
        )
    }.catch { e ->
        val errorResponse = handleUseCaseException(
            e, "api/ClicFlyerAPI/GetFavoriteStores"

        ).stateMessage!!
        // An expired token is renewed and the request is then repeated
        if(errorResponse.response.message=="JWT_TOKEN_EXPIRED"){
           // Inside catch, this is the flow's collector, so results from the renewed run are sent
           // to whoever collected the first run. Any other error ends the flow without emitting
           // anything.
           getRefreshToken(
               this
           )
        }

    }

    /**
     * Refreshes the access token when a cached one exists and generates a new one otherwise. The
     * Retrofit call is enqueued, so this returns at once and the results arrive later in its
     * callbacks.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<RetailerStore>>){
        if(cacheJWToken!=null && cacheJWToken!!.isNotEmpty())
        {
            val service = NetworkManager.getInstance(application).retrofit
                .create(AccountService::class.java)
            // Sends the expired access token together with the saved refresh token; the non-null
            // assertions throw if the refresh token or device fields are missing.
            service.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = onBoardingInfo.languages[0].id,
                appVersion = appVersion!!,
                cityId = onBoardingInfo.cities[0].id,
                osVersion = osVersion,
                deviceModel = deviceModel!!,
                deviceId = deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(cacheJWToken!!,refreshJWToken!!)
            )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: retrofit2.Response<JWTokenRefreshResponse>
                    ) {

                        if (response.isSuccessful) {
                            // The shared flag on AddFavRetailers lets one refreshed run proceed at
                            // a time. A successful response that arrives while the flag is set is
                            // ignored and nothing is emitted for it.
                            if (response.body() != null && !AddFavRetailers.isReFreshTokenCalled) {
                                AddFavRetailers.isReFreshTokenCalled = true
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The new tokens are written before the second run starts,
                                    // which reads the access token from the store.
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        response.body()!!.accessToken
                                    )
                                    // The refresh token and both expiry times are stored with the
                                    // access token, so the next refresh uses the new pair.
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
                                    // The new run reads the stored access token, so it must start
                                    // after the writes above.
                                    execute().collect {

                                        // Only data states are forwarded, so the new run's loading
                                        // state does not reach the first collector.
                                        if (it.data != null) {
                                            // Each emission to the first collector is made on the
                                            // main dispatcher.
                                            withContext(Dispatchers.Main) {
                                                collector
                                                  .emit(
                                                      DataState.data<RetailerStore>(
                                                          response = null,
                                                          data = it.data
                                                      )
                                                  )
                                            }
                                        }

                                    }
                                }.invokeOnCompletion { AddFavRetailers.isReFreshTokenCalled = false }
                            }
                        } else {
                            // Any unsuccessful HTTP status from the refresh call falls back to
                            // requesting a new token.
                            generateJWToken(collector)
                            // Failed Server Request
                        }
                    }

                    // A transport failure is logged and emitted to the collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        // A transport failure is not retried; it is logged here.
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        CoroutineScope(Dispatchers.Main).launch {
                            // The Throwable is mapped to an error DataState through the
                            // handleUseCaseException extension on the collector, using the same
                            // endpoint label as execute.
                            collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFavoriteStores"))
                        }
                    }
                })

        }else {
            // With no cached access token there is nothing to refresh, so a new token is requested
            // directly.
            generateJWToken(collector)
        }
    }
    /**
     * Requests new tokens for this unique id and device id, saves them and re-runs execute,
     * forwarding its data states to the given collector. Unlike the refresh path, it does not
     * check or set isReFreshTokenCalled.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<RetailerStore>>){
        val service = NetworkManager.getInstance(application).retrofit
            .create(AccountService::class.java)
        service.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = onBoardingInfo.languages[0].id,
            appVersion = appVersion!!,
            cityId = onBoardingInfo.cities[0].id,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(uniqueId!!,deviceId!!)
        )
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: retrofit2.Response<JWTokenResponse>
                ) {

                    // The HTTP status is not checked; a response with a body is treated as
                    // success, and a null body emits nothing.
                    if (response.body() != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // As with refresh, the tokens are saved before the new run reads
                            // them.
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_TOKEN",
                                response.body()!!.accessToken
                            )
                            // This path stores the access-token expiry but writes no refresh-token
                            // expiry key.
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                response.body()!!.expiration
                            )
                            appDataStoreManager.setValue(
                                "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                response.body()!!.refreshToken
                            )
                            // Re-running execute sends the request again with the token just
                            // saved; if that run also fails with JWT_TOKEN_EXPIRED, its own catch
                            // block starts another renewal.
                            execute().collect {

                                if (it.data != null) {
                                    withContext(Dispatchers.Main) {
                                        collector
                                            .emit(
                                                DataState.data<RetailerStore>(
                                                    response = null,
                                                    data = it.data
                                                )
                                            )
                                    }
                                }

                            }
                        }

                    }
                }

                override fun onFailure(
                    call: Call<JWTokenResponse>,
                    t: Throwable
                ) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // The error is emitted on the main dispatcher, as on the refresh path.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFavoriteStores"))
                    }
                }
            })
    }


    companion object {
        /**
         * Declared in the companion object, so this flag has one value per process, shared by
         * every GetFavStores instance.
         */
        public var isReFreshTokenCalled: Boolean=false
    }
}
