/*
 * Uploads the locally cached shopping list to the server as one JSON string and reports the
 * outcome as a flow of DataState values. execute reads the ids and tokens from AppDataStore into
 * shared fields, sends the request, and emits the server reply followed by a placeholder response.
 * When the error handler reports an expired JWT, getRefreshToken renews the token, or
 * generateJWToken creates a new one when none is cached. Both paths store the new tokens, run
 * execute again and pass its data back to the first collector, with the companion flag holding
 * back a second rerun from the refresh path while one runs.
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

import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListEntity
import main.ClicFlyer.business.datasource.cache.shopping.toShoppingList
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.GenericResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.SyncCartDataOfflineToOnlineRequest
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils

import retrofit2.Call
import retrofit2.Callback

/**
 * The Application goes to the base class and is also used to derive a device id and to get the
 * Retrofit instance for the account calls.
 */
class SyncCartDataOfflineToOnline (
   private val application: Application,
   private val service: ShoppingService,
   private val cache: ShoppingListDao,
    private  val appDataStoreManager: AppDataStore
) : BaseInterActor(application) {
    /**
     * Emits loading first; on a successful sync it emits the server reply and then a placeholder,
     * and with nothing to sync it emits only the placeholder. Any exception thrown here ends in
     * the catch block.
     */
    fun execute(): Flow<DataState<GenericResponse>> = flow {
        emit(DataState.loading())
        val authToken = "YOUR_AUTH_TOKEN"
        // A unique id saved from an earlier login is preferred, and one is derived from the device
        // only when that value is null or empty.
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        if(uniqueId.isNullOrEmpty())
            uniqueId=MethodsUtils.getUniqueId(application)
        // If the DAO returns anything other than a non-null ShoppingListEntity, this cast throws
        // and the exception reaches the catch block below.
        val mshoppingListCacheEntity =cache.getAllSavedOffers() as ShoppingListEntity
        cacheJWToken =appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        userId =appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        // With no cached JWT the header value is an empty string, not a bare Bearer prefix.
        val bearerToken : String = if(!cacheJWToken.isNullOrEmpty())
            "Bearer $cacheJWToken" else ""
        refreshJWToken =appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // With a null or empty item list no request is made and only the placeholder below is
        // emitted.
        if (!mshoppingListCacheEntity .shoppingListItems.isNullOrEmpty()){
            val mSpoppingListMode=  mshoppingListCacheEntity .toShoppingList()
            val gson = Gson()
            // The whole converted shopping list becomes a single JSON string field, sent together
            // with the user id.
            val jsonStringOfShoppingListItemDetailsModels=gson.toJson(mSpoppingListMode)
            val requestBody= SyncCartDataOfflineToOnlineRequest(
                userId,
                jsonStringOfShoppingListItemDetailsModels
            )
            val result = service.syncCartDataOfflineToOnline(bearerToken,authToken, requestBody)

            // Only a message equal to success after trimming counts as success. A null message
            // throws at the !!, and any other text reaches the else branch, so both cases end in
            // the catch block.
            if (result.message!!.trim()=="success"){
                emit(
                    Response(
                        message = "Data Synching completed..",
                        uiComponentType = UIComponentType.Toast(),
                        messageType = MessageType.Error()
                    ).let {
                        DataState.data(
                            response = it,
                            data=result
                        )
                    }
                )
            }else {
                // The English text is used only when the app locale is exactly en; every other
                // locale gets the Arabic text.
                throw Exception(
                    if (BaseApplication.app!!.currentLocale == "en")
                        "Something went wrong."
                    else "هناك خطأ ما"
                )
            }
        }
        // Reached both after a successful sync and when there is nothing to sync; the empty
        // strings and -1 carry no server data.
        emit(
            DataState.data(
                response = null,
                data = GenericResponse("","",-1,"","")
            )
        )
    }.catch { e ->
        val dataState = handleUseCaseException(e, "api/ClicFlyerAPI/SyncShoppingListDataOfflineToOnline")
        // An expired JWT is renewed and the sync runs again instead of reporting the error
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED")
            // getRefreshToken only enqueues asynchronous calls and returns at once, so the catch
            // block ends without emitting anything. Any later result reaches this collector from
            // the callbacks.
            getRefreshToken(this)
        else
            emit(dataState)
    }
    companion object {
        /**
         * Set when a refresh reply starts a rerun and cleared by invokeOnCompletion when that
         * rerun's coroutine ends, whether it finished, failed or was cancelled.
         */
        var isReFreshTokenCalled = false
    }
    private fun getRefreshToken(collector: FlowCollector<DataState<GenericResponse>>) {
        // Without a cached access token there is nothing to refresh, so a new token is requested
        // instead.
        if (cacheJWToken.isNullOrEmpty()) {
            generateJWToken(collector)
        } else {
            val accountService: AccountService =
                NetworkManager.getInstance(application).retrofit.create(
                    AccountService::class.java
                )
            // The call sends the device details, the first language and first city ids, and the
            // old access and refresh tokens. The !! checks throw at once if uniqueId, appVersion,
            // deviceModel, deviceId or refreshJWToken is null.
            accountService.refreshTokenWithOutSuspend(
                uniqueId!!, authToken, deviceType,onBoardingInfo.languages[0].id,appVersion!!,onBoardingInfo.cities[0].id,osVersion,deviceModel!!,deviceId!!,
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            )
                .enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: retrofit2.Response<JWTokenRefreshResponse>
                    ) {
                        // An unsuccessful HTTP status falls back to generating a new token. A
                        // successful reply with no body, or one that arrives while a rerun is in
                        // progress, is ignored.
                        if (response.isSuccessful) {
                            // The flag stays set until the rerun of the sync below has ended. It
                            // lives in the companion object, so it is shared by every instance.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled=true
                                // All four values are written in turn before execute runs again,
                                // so the rerun reads the new access and refresh tokens from the
                                // store.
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
                                    // Only states whose data is non-null are passed on. Each is
                                    // rewrapped without its response message and emitted on the
                                    // main thread.
                                    execute().collect {
                                        it.data?.let { data ->
                                            withContext(Dispatchers.Main) {
                                                collector.emit(
                                                    DataState.data(
                                                        response = null,
                                                        data = data
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }


                            }
                        } else
                            generateJWToken(collector)
                    }

                    // A network failure is logged and emitted to the collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        CoroutineScope(Dispatchers.Main).launch {
                            // The error is built with the same endpoint path as the one the sync's
                            // own catch block uses.
                            collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/SyncShoppingListDataOfflineToOnline"))
                        }
                    }
                })
        }
    }
    /**
     * Requests a new token pair using the unique id and device id, with the same device and
     * onboarding parameters as the refresh call, then stores it and reruns the sync the same way
     * the refresh path does.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<GenericResponse>>){
        val accountService: AccountService =
            NetworkManager.getInstance(application).retrofit.create(
                AccountService::class.java
            )
        accountService.generateJWTokenWithoutSuspend(
            uniqueId!!,authToken, deviceType,onBoardingInfo.languages[0].id,appVersion!!,onBoardingInfo.cities[0].id,osVersion,deviceModel,deviceId!!,
            JWTokenRequest(uniqueId!!,deviceId!!)
        )
            .enqueue(object : Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: retrofit2.Response<JWTokenResponse>
                ) {
                    // Unlike the refresh path, this path has no in-progress flag, and it stores no
                    // refresh-token expiry.
                    if (response.body() != null) {
                        // The access token and its expiry are written before the refresh token,
                        // and all three are stored before the rerun reads them.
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

                           // As in the refresh path, each non-null data value from the rerun is
                           // rewrapped without a response message and emitted on the main thread.
                           // Because the rerun reads the new access token, a further expired-token
                           // error sends it down the refresh path.
                           execute().collect {
                               it.data?.let { data ->
                                   withContext(Dispatchers.Main) {
                                       collector.emit(
                                           DataState.data(
                                               response = null,
                                               data = data
                                           )
                                       )
                                   }
                               }
                           }
                        }
                    }
                }

                // A failed token request is logged and reported to the first collector as an error
                // built by handleUseCaseException.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/SyncShoppingListDataOfflineToOnline"))
                    }
                }
            })
    }
}
