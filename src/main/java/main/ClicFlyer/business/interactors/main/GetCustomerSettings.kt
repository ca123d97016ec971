/*
 * Loads the customer's settings from the server as a flow of DataState values, and renews the JWT
 * and retries when the server reports it expired. execute works out the language and city ids,
 * reads the stored user id, unique id and tokens, calls getCustomerSetting and maps the reply into
 * CustomerSettings. It also records the account and the customer id before emitting the result.
 * Any failure reaches the flow's catch block. There an expired-token error goes to
 * getRefreshToken, or to generateJWToken when no access token is cached. Their Retrofit callbacks
 * store new tokens, run execute again and forward non-empty results to the first collector.
 */
package main.ClicFlyer.business.interactors.main

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.toEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.response.CustomerSettingRequest
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.AppProductsCustomerSetting
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.CustomerSettingData
import main.ClicFlyer.business.domain.models.CustomerSettings
import main.ClicFlyer.business.domain.models.TabDataCustomerSetting
import main.ClicFlyer.business.domain.models.VerifySubscriptionCustomerSetting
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

class GetCustomerSettings(
    private val application: Application,
    private val service: MainService,
    private val accountDao: AccountDao,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    companion object{
        /**
         * Companion values are shared by every instance and call. isReFreshTokenCalled stays set
         * until the retry below has ended, so only one refresh-and-retry runs at a time.
         */
        var isReFreshTokenCalled = false
        /**
         * Shared by every instance. It is rewritten at the start of each execute and read by the
         * token requests.
         */
        var languageID = ""
        /**
         * Keeps its last value across calls. When ON_BOARDING_INFO is empty it is not overwritten,
         * so it stays "1" or whatever an earlier call set.
         */
        var cityID = "1"
    }


    /**
     * isGeoChange is sent to the server and passed to every retry. callingCall is only logged.
     */
    fun execute(isGeoChange: Boolean, callingCall: String): Flow<DataState<CustomerSettings>> = flow {


        Log.e("TAG", "GetCustomerSettings execute calling class - $callingCall")

        val languages = sessionManager.state.value?.onBoardingInfo?.languages

        // Order of choice: the id of the first session onboarding language, else the current
        // locale. For example, session languages [id "3", id "5"] give "3", and no session gives
        // the locale.
        languageID = if (sessionManager.state.value != null &&
            languages != null &&
            languages.isNotEmpty()
        ) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // The stored onboarding info is JSON for a Country. A null or empty value skips this
        // block.
        val countryJson = appDataStoreManager.readValue("ON_BOARDING_INFO")

        if (!countryJson.isNullOrEmpty()) {
            val country = Gson().fromJson(countryJson, Country::class.java)

            // The country's first language is used only when the steps above left an empty string,
            // and it falls back to "" again if the country has none.
            languageID =
                if (languageID.isEmpty()) country?.languages?.firstOrNull()?.id ?: "" else languageID

            cityID = country?.cities?.firstOrNull()?.id ?: "1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // The unique id is generated once and saved, so later calls and the token requests reuse
        // the same value.
        if (uniqueId.isNullOrEmpty()) {

            uniqueId = MethodsUtils.getUniqueId(application)

            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)

        }

        // The tokens are read on every run so that a retry started after a refresh sends the newly
        // stored values.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // The user id goes both as a parameter and in the request body. It may be null or empty
        // before any customer id has been saved.
        val networkResult = service.getCustomerSetting(
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            isGeoChange,
            CustomerSettingRequest(userId)
        )

        // Only the exact message "success" is treated as a result. Any other message throws below
        // and is handled by the catch block.
        if (networkResult.message == "success") {

            if (isGeoChange && userId.isNullOrEmpty() && userId == networkResult.data.customerdata?.customerId?.toString()) {

                // Any current locale other than "en" gets the localized text instead of the
                // English one.
                val message = if (BaseApplication.app!!.currentLocale != "en") {
                    "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"
                } else {
                    "Something went wrong."
                }

                throw Exception(message)

            }

            // A null tabdata list becomes an empty list, and null entries become
            // TabDataCustomerSetting values with all fields null. An empty tabdata is what makes
            // the retry paths drop a result.
            val customerSettings = CustomerSettings(
                tabdata = networkResult.data.tabdata.orEmpty().map {
                    TabDataCustomerSetting(
                        it?.screenId,
                        it?.tabNameEn,
                        it?.tabNameLocal,
                        it?.isTabDisplay
                    )
                }.toMutableList(),
                customerdata = CustomerSettingData(
                    networkResult.data.customerdata?.customerId,
                    networkResult.data.customerdata?.newFlyer,
                    networkResult.data.customerdata?.offerExpiry,
                    networkResult.data.customerdata?.nearByOfferAlerts,
                    networkResult.data.customerdata?.languageCode,
                    networkResult.data.customerdata?.cityId,
                    networkResult.data.customerdata?.cityName,
                    networkResult.data.customerdata?.cityNameEn,
                    networkResult.data.customerdata?.cityNameLocal,
                ),
                appproducts = AppProductsCustomerSetting(
                    networkResult.data.appproducts?.products,
                    networkResult.data.appproducts?.currentSubscribedProductId,
                    networkResult.data.appproducts?.currentSubscriptionEndDate,
                    networkResult.data.appproducts?.currentSubscriptionDeviceType,
                    networkResult.data.appproducts?.autoRenewProductId,
                ),
                verifysubscription = VerifySubscriptionCustomerSetting(
                    networkResult.data.verifysubscription?.isActive,
                    networkResult.data.verifysubscription?.freeTrial
                ),
                shoppingListCount = networkResult.data.shoppingListCount,
                isGlobalNotificationOff = networkResult.data.isGlobalNotificationOff
            )

            // The email is looked up by unique id first, so an existing row's email is carried
            // into the new entity instead of being blanked. A missing customer id is stored as 0.
            accountDao.insertOrIgnore(
                Account(
                    uniqueId!!,
                    networkResult.data.customerdata?.customerId ?: 0,
                    accountDao.searchByUniqueID(uniqueId!!)?.email ?: ""
                ).toEntity()
            )

            // The next execute reads this back as userId. An absent customer id stores an empty
            // string.
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_USER_ID", networkResult.data.customerdata?.customerId?.toString() ?: ""
            )

            emit(
                DataState.data<CustomerSettings>(
                    data = customerSettings
                )
            )

        } else {

            // A reply without "success" ends the flow through the same catch path as network
            // errors.
            val message = if (BaseApplication.app!!.currentLocale != "en") {
                "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"
            } else {
                "Something went wrong."
            }

            throw Exception(message)

        }

    }.catch { e ->

        val stateError = handleUseCaseException<CustomerSettings>(e, "api/UserAPI/GetCustomerSettings_V1")

        // An expired JWT is renewed and the request is run again instead of reporting the error
        if (stateError.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {

            // getRefreshToken returns as soon as the request is enqueued. Nothing is emitted here,
            // and any result reaches the collector later from a callback.
            getRefreshToken(this, isGeoChange)

        } else {

            // Every error other than an expired token reaches the collector as an error state.
            emit(stateError)

        }

    }

    /**
     * Renews the JWT using the cached access and refresh tokens when a cached access token exists.
     * Otherwise it generates a new one. A non-2xx refresh response also falls back to generation.
     * A network failure is logged and emitted to the collector as an error.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<CustomerSettings>>,
        isGeoChange: Boolean
    ) {

        // With no cached access token there is nothing to refresh, so a new token is generated
        // instead.
        if (cacheJWToken.isNullOrEmpty().not()) {

            // The account service is built from NetworkManager's Retrofit instance rather than the
            // injected MainService.
            val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            // Requires a non-null refresh token whenever an access token is cached. The !! throws
            // otherwise, and so do the appVersion and deviceId !! below.
            val request = JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)

            val call = service.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel,
                deviceId!!,
                request
            )

            // enqueue runs the request in the background. On Android, Retrofit delivers these
            // callbacks on the main thread.
            call.enqueue(object: Callback<JWTokenRefreshResponse> {

                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>
                ) {

                    if (response.isSuccessful) {

                        // A successful reply with no body, or one arriving while an earlier retry
                        // is still running, is ignored.
                        if (response.body() != null && isReFreshTokenCalled.not()) {

                            // Set before the coroutine starts, so a second response arriving
                            // during the retry cannot start another one.
                            isReFreshTokenCalled = true

                            CoroutineScope(Dispatchers.IO).launch {

                                // All four values are saved before execute runs again, because
                                // execute reads the tokens back from the store.
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)

                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)

                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)

                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                // The rerun may itself hit an expired token and refresh again.
                                // While the flag is set, that refresh's response is ignored.
                                execute(isGeoChange = isGeoChange, callingCall = "GetCustomerSettings").collect { dataState ->

                                    if (dataState.data?.tabdata.isNullOrEmpty().not()) {

                                        // Only results with non-empty tabdata are forwarded. Error
                                        // states from the rerun are not passed to the first
                                        // collector.
                                        withContext(Dispatchers.Main) {

                                            collector.emit(
                                                DataState.data<CustomerSettings>(
                                                    data = dataState.data
                                                )
                                            )

                                        }

                                    }

                                }

                            }.invokeOnCompletion { isReFreshTokenCalled = false }

                        }

                    } else {

                        // A non-2xx refresh reply falls back to requesting a completely new token.
                        generateJWToken(collector, isGeoChange)

                    }

                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {

                    // A transport failure skips both the retry and the fallback.
                    Log.e("TAG", "newToken - ${t.localizedMessage}")
                    CoroutineScope(Dispatchers.Main).launch {
                        // The error is labelled with the same endpoint as the catch block in
                        // execute.
                        collector.emit(collector.handleUseCaseException(t, "api/UserAPI/GetCustomerSettings_V1"))
                    }

                }

            })

        } else {

            generateJWToken(collector, isGeoChange)

        }

    }

    /**
     * Requests a new JWT using the unique id and the device id. On a reply with a body it stores
     * the tokens, reruns execute and forwards non-empty results to collector. On a transport
     * failure it emits an error to collector.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<CustomerSettings>>,
        isGeoChange: Boolean
    ) {

        val service = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        val request = JWTokenRequest(uniqueId!!, deviceId!!)

        val call = service.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            request
        )

        call.enqueue(object: Callback<JWTokenResponse> {

            override fun onResponse(
                call: Call<JWTokenResponse>, response: Response<JWTokenResponse>
            ) {

                // Only the presence of a body is checked. With a null body nothing is stored and
                // nothing is emitted.
                if (response.body() != null) {

                    CoroutineScope(Dispatchers.IO).launch {

                        // The access token, its expiry and the refresh token are saved before the
                        // rerun, so execute picks up the new values.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)

                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)

                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        // The rerun's results are forwarded under the same rule as the refresh
                        // path: only results with non-empty tabdata.
                        execute(isGeoChange = isGeoChange, callingCall = "GetCustomerSettings").collect { dataState ->

                            if (dataState.data?.tabdata.isNullOrEmpty().not()) {

                                withContext(Dispatchers.Main) {

                                    collector.emit(
                                        DataState.data<CustomerSettings>(
                                            data = dataState.data
                                        )
                                    )

                                }

                            }

                        }

                    }

                }

            }

            // A transport failure is logged and turned into an error state for the first
            // collector, with no further retry.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {

                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/GetCustomerSettings_V1"))
                }

            }

        })

    }

}
