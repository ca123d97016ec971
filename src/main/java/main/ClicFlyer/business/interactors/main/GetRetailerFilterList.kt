/*
 * Loads the retailers that match a category filter as a flow of DataState, and renews the access
 * token when the server reports it as expired. execute first works out the language, city, unique
 * id and cached token, then emits loading, calls MainService and emits the mapped list; any
 * failure is turned into a state by handleUseCaseException. When that state carries
 * JWT_TOKEN_EXPIRED, getRefreshToken tries to refresh the token, and generateJWToken requests a
 * new token pair when there is nothing to refresh or the refresh is rejected. Both paths store the
 * new tokens, call execute again and forward its data to the original collector. Language, city
 * and the refresh-in-progress flag live in the companion object, so every instance shares them.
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
import main.ClicFlyer.business.datasource.network.main.dto.toRetailerByCategory
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Retailer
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
 * execute assigns userId, uniqueId and cacheJWToken on each run, so the token helpers below read
 * the values left by the most recent call.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
class GetRetailerFilterList(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager,
) : BaseInterActor(application) {

    /**
     * The flow is cold: nothing is read or sent until it is collected, and each collection repeats
     * every step, including the data store reads.
     */
    fun execute(
        filterCategoryOrRetailersRequest: FilterCategoryOrRetailersRequest,

        ): Flow<DataState<List<Retailer>?>> = flow<DataState<List<Retailer>?>> {
        var accessToken: String = ""

        val onBoardingData = sessionManager.state.value?.onBoardingInfo
        var mLangID: String

        // The language falls back to the device locale when there is no session state, no
        // onboarding data, or a null or empty language list; otherwise the first language's id is
        // used, so languages with ids "2" then "1" give "2".
        if (sessionManager.state.value == null) {
            mLangID =
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else if (onBoardingData == null) {
            mLangID =
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else if (sessionManager.state.value?.onBoardingInfo?.languages == null) {
            mLangID =
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else if (sessionManager.state.value?.onBoardingInfo?.languages?.isEmpty() == true) {
            mLangID =
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            mLangID = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext)
                    .getCurrentLocale()
        }

        // Written to the companion so that the token requests, which run outside this flow, send
        // the same language.
        languageID = mLangID

        val onBoardingInfoJson = appDataStoreManager.readValue("ON_BOARDING_INFO")

        // The stored onboarding JSON is parsed as a Country. It fills the language only when the
        // language is still empty, but it always sets the city: the first city's id, or "1" when
        // the list is empty or missing. Without stored JSON, cityID keeps whatever an earlier call
        // left.
        if (!onBoardingInfoJson.isNullOrEmpty()) {
            val mCountryFromPreference = Gson().fromJson(
                onBoardingInfoJson,
                Country::class.java
            )


            if (languageID.isEmpty()) {
                languageID = mCountryFromPreference?.languages?.firstOrNull()?.id ?: ""
            }

            cityID = mCountryFromPreference?.cities?.firstOrNull()?.id ?: "1"
        }



        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")


        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        // A missing unique id is generated once and persisted, so later runs and the token
        // requests send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)

        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")

        // With no cached token, the Authorization header is sent as an empty string rather than
        // left out; otherwise it takes the Bearer form.
        if (cacheJWToken.isNullOrEmpty()) {
            accessToken = ""
        } else {

            accessToken = "Bearer $cacheJWToken"
        }


        // Loading is emitted only after all local reads, so a failure in those reads reaches the
        // catch without any loading state.
        emit(DataState.loading())

        val mResponse =
            service.getRetailerFilterByCategory(
                Authorization = accessToken,
                uniqueid = uniqueId,
                authToken = authToken,
                deviceType = deviceType,
                language = languageID,
                appVersion = appVersion,
                osVersion = osVersion,
                deviceModel = deviceModel,
                cityId = cityID,
                customerId = userId,
                categoryRequest = filterCategoryOrRetailersRequest
            )


        val list = ArrayList<Retailer>()

        // Only the exact message "success" counts; any other value takes the error branch.
        if (mResponse.message == "success") {

            for (i in mResponse.data){
                list.add(i.toRetailerByCategory())
            }

        } else {

            // The error text follows the app's current locale: English when it is "en", and the
            // Arabic message otherwise.
            val message = if (BaseApplication.Companion.app!!.getCurrentLocale() == "en") {
                "Something went wrong."
            } else {
                "هناك خطأ ما"
            }

            // Throwing hands the failure to the catch operator below, which maps it through
            // handleUseCaseException in the same way as a network error.
            throw Exception(message)
        }

        // An empty data array produces an empty, non-null list.
        emit(DataState.data(null, list))
    }.catch { e ->
        val dataState = handleUseCaseException(e, endPoint = "api/ClicFlyerAPI/GetRetailersWithOfferCountByCatgories")

        // An expired token is renewed and the request retried instead of reporting the error
        if (dataState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken only enqueues calls and returns, so this catch ends without
            // emitting; the retried result is emitted later from a callback through this same
            // collector.
            getRefreshToken(this, filterCategoryOrRetailersRequest)
        } else {
            this.emit(dataState)
        }
    }

    companion object {
        /**
         * Shared by all instances; execute overwrites it on every run.
         */
        var languageID = ""
        /**
         * Starts at "1" and changes only when stored onboarding data is present.
         */
        var cityID = "1"
        /**
         * Set while a refresh result is being stored and retried, so a second successful refresh
         * response does not start another retry at the same time.
         */
        var isReFreshTokenCalled = false
    }

    private fun getRefreshToken(
        mFlowCollector: FlowCollector<DataState<List<Retailer>?>>,
        filterCategoryOrRetailersRequest: FilterCategoryOrRetailersRequest,
    ) {

        // A refresh needs the current token; without one, a new token pair is requested directly.
        if (cacheJWToken.isNullOrEmpty().not()) {
            val apiService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

            // enqueue runs the request asynchronously, so the callbacks run later, outside this
            // flow; the request carries both the current token and the refresh token.
            apiService.refreshTokenWithOutSuspend(
                uniqueId = uniqueId!!,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageID,
                appVersion = appVersion!!,
                cityId = cityID,
                osVersion = osVersion,
                deviceModel = deviceModel,
                deviceId = deviceId!!,
                jwTokenRefreshRequest = JWTokenRefreshRequest(
                    cacheJWToken!!,
                    refreshJWToken!!
                )
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>,
                    response: Response<JWTokenRefreshResponse>
                ) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // A response that arrives while the flag is set is dropped, and its
                            // caller receives nothing from it.
                            if (isReFreshTokenCalled.not()) {
                                isReFreshTokenCalled = true
                                // The flag is cleared in invokeOnCompletion, whether the retry
                                // completes normally or fails.
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The tokens are stored before execute runs again, because
                                    // execute reads AUTH_JWT_TOKEN from the store to build its
                                    // Authorization header.
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        response.body()!!.accessToken
                                    )
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        response.body()!!.refreshToken
                                    )

                                    execute(
                                        filterCategoryOrRetailersRequest
                                    ).collect() {
                                        // Only states that carry data reach the original
                                        // collector; the retry's other states are not passed on.
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {

                                                mFlowCollector.emit(DataState.data(null, it.data))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }


                        }
                    } else {
                        // A rejected refresh falls back to requesting a new token pair.
                        generateJWToken(mFlowCollector, filterCategoryOrRetailersRequest)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    // A transport failure of the refresh is reported as an error state on the Main
                    // dispatcher, under the same endpoint name as the retailer request.
                    CoroutineScope(Dispatchers.Main).launch {
                        mFlowCollector.emit(mFlowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailersWithOfferCountByCatgories"))
                    }
                }
            })
        } else {
            generateJWToken(mFlowCollector, filterCategoryOrRetailersRequest)
        }
    }

    /**
     * Requests a new token pair from uniqueId and deviceId, stores it and runs execute again, like
     * the refresh path but without the in-progress flag.
     */
    private fun generateJWToken(
        mFlowCollector: FlowCollector<DataState<List<Retailer>?>>,
        filterCategoryOrRetailersRequest: FilterCategoryOrRetailersRequest,
    ) {
        val apiService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)

        apiService.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = JWTokenRequest(
                uniqueId!!,
                deviceId!!
            )
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Only the body is checked, not isSuccessful; when the body is null, nothing is
                // emitted to the collector.
                if (response.body() != null) {

                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN",
                            response.body()!!.accessToken
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            response.body()!!.refreshToken
                        )
                        // Same order as the refresh path: the tokens are saved first so that the
                        // retried request uses the new access token.
                        execute(
                            filterCategoryOrRetailersRequest
                        ).collect() {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {

                                    mFlowCollector.emit(DataState.data(null, it.data))
                                }
                            }
                        }
                    }


                }

            }

            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                // A transport failure is reported through handleUseCaseException, as in the
                // refresh callback.
                CoroutineScope(Dispatchers.Main).launch {
                    mFlowCollector.emit(mFlowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetRetailersWithOfferCountByCatgories"))
                }
            }
        })
    }

}
