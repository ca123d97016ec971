/*
 * Fetches the subcategories of one category as a flow of DataState values. execute reads the
 * language, city, unique id and cached JWT, emits loading, calls MainService.getSubCategory and
 * emits the mapped list. A failure whose message is JWT_TOKEN_EXPIRED goes to getRefreshToken
 * instead. That method refreshes the stored token, or falls back to generateJWToken when no token
 * is cached or the refresh reply is unsuccessful. Both token paths save the new access and refresh
 * tokens, run execute again and forward only data-bearing results to the first collector on the
 * main dispatcher.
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
import main.ClicFlyer.business.datasource.network.main.dto.toSubCategory
import main.ClicFlyer.business.datasource.network.main.response.SubCategoryRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.SubCategory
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

class GetSubCategory constructor(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    /**
     * These fields belong to the companion object, so every GetSubCategory instance shares them.
     * cityID keeps its previous value, starting at "1", on any call that finds no stored
     * onboarding info.
     */
    companion object {
        var languageID: String = ""
        var cityID = "1"
        /**
         * Set just before a refresh-driven rerun starts and cleared when that rerun's coroutine
         * completes.
         */
        var isReFreshTokenCalled = false
    }

    /**
     * callingName is not used for the request itself; it is passed to the token paths, which hand
     * it back to execute unchanged.
     */
    fun execute(
        categoryId: String,
        callingName: String
    ): Flow<DataState<List<SubCategory>>> = flow<DataState<List<SubCategory>>> {
        // The first session language id wins. If that id is null, or the session list is null or
        // empty, the device's current locale is used instead.
        languageID =
            if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty())
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(
                    application.applicationContext
                ).getCurrentLocale()
            else DefaultLocaleHelper.getInstance(
                application.applicationContext
            ).getCurrentLocale()

        // The stored onboarding JSON is parsed as a Country. Its first language only fills
        // languageID if it is still empty, while its first city always replaces cityID.
        val countryJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!countryJson.isNullOrEmpty()) {
            val methodsUtils = MethodsUtils

            val item = Gson().fromJson(countryJson, Country::class.java)

            languageID = languageID.ifEmpty {
                item?.languages?.firstOrNull()?.id ?: ""
            }

            // A stored country with no cities, or a null cities list, yields "1".
            cityID = item?.cities?.firstOrNull()?.id ?: "1"

        }

        // userId is read again on every call and may be null; it goes both into the call arguments
        // and into the request body.
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A unique id is generated only when none is stored, and it is persisted so later calls
        // and token requests reuse the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        cacheJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        // With no cached JWT the request is sent with an empty string rather than a "Bearer"
        // value.
        val token =
            if (!cacheJWToken.isNullOrEmpty()) "Bearer ${cacheJWToken}" else ""


        // Loading is emitted only after all data-store reads finish, just before the network call.
        emit(DataState.loading())

        var subCategories: MutableList<SubCategory> = ArrayList()


        val response = service.getSubCategory(
            token, uniqueId, authToken, deviceType, languageID,
            appVersion, osVersion, deviceModel, cityID, userId,
            SubCategoryRequest(categoryId, userId, "", languageID)
        )
        // Only the exact message "success" counts. Any other message throws a localized exception
        // chosen by currentLocale, which the catch below turns into an error state.
        if (response.message == "success") {
            subCategories = response.data.map {
                it.toSubCategory()
            }.toMutableList()

        } else {
            throw Exception(
                if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
            )
        }
        emit(DataState.data(null, subCategories))
    }.catch { e ->
        // An expired JWT is renewed and the request retried instead of reporting the error
        val errorState = handleUseCaseException(
            e, "api/ClicFlyerAPI/GetSubCategories"
        )
        // stateMessage is asserted non-null here. Any message other than the expiry marker is
        // emitted to the collector as the error.
        if (errorState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken only enqueues Retrofit calls and returns at once. Any retried result
            // reaches this collector later from those callbacks, not from this catch block.
            getRefreshToken(this, categoryId, callingName)
        } else {
            emit(errorState)
        }
    }


    private fun getRefreshToken(
        collector: FlowCollector<DataState<List<SubCategory>>>,
        categoryId: String,
        needRetry: String
    ) {
        // With no cached access token there is nothing to refresh, so a new token pair is
        // requested instead.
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
                JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    // A non-2xx reply falls back to generating a new token. A 2xx reply with a
                    // null body triggers neither a retry nor an emission.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The flag lives in the companion object and stays true until the
                            // retry below ends, so an overlapping successful refresh stores nothing
                            // and does not retry.
                            if (isReFreshTokenCalled.not()) {
                                isReFreshTokenCalled = true
                                // Both tokens are saved before execute runs again, because execute
                                // reads the access token from the data store when it builds the
                                // Bearer value.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        response.body()!!.accessToken
                                    )


                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        response.body()!!.refreshToken
                                    )


                                    // The rerun's collector drops loading and error states and
                                    // forwards only states whose data is non-null. If the rerun
                                    // hits JWT_TOKEN_EXPIRED again, its catch refreshes with this
                                    // inner collector as the target.
                                    execute(categoryId, needRetry).collect(object :
                                        FlowCollector<DataState<List<SubCategory>>> {
                                        override suspend fun emit(value: DataState<List<SubCategory>>) {
                                            if (value.data != null) {

                                                // Each forwarded result switches from the IO
                                                // coroutine to the main dispatcher before reaching
                                                // the original collector.
                                                withContext(Dispatchers.Main) {
                                                    collector.emit(DataState.data(null, value.data))
                                                }
                                            }
                                        }

                                    })
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        // Reached only for a non-2xx refresh reply; a network failure is handled
                        // in onFailure below.
                        generateJWToken(collector, categoryId, needRetry)
                    }
                }

                // A network failure is logged and reported to the original collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetSubCategories"))
                    }
                }
            })
        } else {
            // Only reached when no JWT is cached, for example before any token has ever been
            // stored.
            generateJWToken(collector, categoryId, needRetry)
        }
    }

    /**
     * Requests a fresh token pair using only uniqueId and deviceId. Unlike the refresh path, no
     * shared flag guards its rerun, so each non-empty reply stores the tokens and runs execute
     * again.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<List<SubCategory>>>,
        categoryId: String,
        needRetry: String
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
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // A reply without a body stores nothing and is reported as an error.
                if (response.body() != null) {
                    // The tokens are stored first, then execute reruns with the same categoryId
                    // and callingName, as in the refresh path.
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN",
                            response.body()!!.accessToken
                        )

                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            response.body()!!.refreshToken
                        )

                        execute(categoryId, needRetry).collect(object :
                            FlowCollector<DataState<List<SubCategory>>> {
                            override suspend fun emit(value: DataState<List<SubCategory>>) {
                                if (value.data != null) {

                                    withContext(Dispatchers.Main) {
                                        collector.emit(DataState.data(null, value.data))
                                    }
                                }
                            }

                        })
                    }
                } else {
                    // The missing-body case is reported with the same localized message that
                    // execute throws, passed through handleUseCaseException.
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(Exception(
                            if (BaseApplication.app!!.currentLocale == "en") "Something went wrong." else "هناك خطأ ما"
                        ), "api/ClicFlyerAPI/GetSubCategories"))
                    }
                }
            }

            // Mirrors the refresh path's failure handling, so the original collector receives the
            // error built from the throwable.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetSubCategories"))
                }
            }
        })
    }

}
