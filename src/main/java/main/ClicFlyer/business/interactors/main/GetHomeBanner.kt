/*
 * Loads the home banners for a retailer, serving them from the local banner table when it matches
 * the current city and language and is fresh enough, and otherwise fetching them from MainService
 * and rewriting the table. Language and city come from the session or the locale and from the
 * stored onboarding country. The request headers come from values read out of AppDataStore into
 * fields inherited from BaseInterActor. The flow emits loading before touching the cache and,
 * unless something throws, ends by emitting what the table then holds. On JWT_TOKEN_EXPIRED,
 * getRefreshToken refreshes or regenerates the token on Retrofit callbacks, stores it, re-runs
 * execute and pushes its data into the original collector.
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

import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao
import main.ClicFlyer.business.datasource.cache.main.toHomeBanner
import main.ClicFlyer.business.datasource.cache.main.toHomeBannerEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.dto.toHomeBanner
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetHomeBanner(
    private val service: MainService,
    private val cache: HomeBannerDao,
    private val application: Application,
    val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {
    /**
     * Shared by every instance and rewritten by each execute call; cityID starts as "1" and keeps
     * its last value when no onboarding info is stored.
     */
    companion object {
        var languageID: String = ""
        var cityID: String = "1"
        var isReFreshTokenCalled: Boolean = false
    }

    fun execute(retailerId: String): Flow<DataState<List<HomeBanner>>> = flow<DataState<List<HomeBanner>>> {
        // The language is the first onboarding language in the session when one exists, else the
        // current locale; the `is SessionState` test is false for a null state value.
        val hasCountry = sessionManager.state.value is SessionState
                && sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true

        if (hasCountry) {
            languageID = sessionManager.state.value?.onBoardingInfo?.languages?.first()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            languageID = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // Stored onboarding info is a Country in JSON. It supplies a language only when none was
        // found above, but it always replaces the city, with the first city id or "1" if the
        // country has no cities. An absent or empty value leaves cityID as the previous call set
        // it.
        appDataStoreManager.readValue("ON_BOARDING_INFO")?.let { value ->
            if (value.isNotEmpty()) {
                val country = Gson().fromJson(value, Country::class.java)
                if (languageID.isEmpty()) {
                    languageID = country?.languages?.firstOrNull()?.id ?: ""
                }
                cityID = country?.cities?.firstOrNull()?.id ?: "1"
            }
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing unique id is generated once and persisted, so later calls send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }
        // With no stored JWT the Authorization header is sent as an empty string.
        var bearerToken = ""
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (cacheJWToken.isNullOrEmpty().not()) {
            bearerToken = "Bearer $cacheJWToken"
        }
        // Both tokens are kept in inherited fields because getRefreshToken reads them after this
        // flow has failed.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        emit(DataState.loading())

        // Updating Data
        // get the data from the cache
        val cacheResult = cache.getAllHomeBanners()

        // cacheUpdate true means the cached rows are served as they are. Only the first row is
        // checked: a different city or language marks the cache stale, and so does an updateOn
        // older than 5 by TimeUtil's measure, but only when more than one row exists, so a single
        // cached row never ages out here. For example, rows cached for city 1 with cityID now "3"
        // force a refetch. A non-numeric cityID makes toInt() throw, which ends in the catch
        // below.
        var cacheUpdate = true
        cacheResult.let { homeList ->
            if (homeList.isNotEmpty()) {
                if((homeList[0].cityId != cityID.toInt())
                    || (homeList[0].language != languageID)) {
                    cacheUpdate = false
                } else {
                    if (homeList.size > 1 ) {
                        // cached banners older than 5 are fetched again
                        val diffInGreaterThan: Boolean =
                            TimeUtil.isTimeDifferenceGreaterThan(
                                homeList[0].updateOn,
                                5
                            )
                        if (diffInGreaterThan) {
                            cacheUpdate = false
                        }

                    }
                }
            } else {
                // need to fetch the value
                cacheUpdate = false
            }
        }
        // deleteSaveBanner is called before the request, so when the request throws, the flow goes
        // to the catch without reaching the inserts or the final read.
        if (cacheUpdate.not()) {
            cache.deleteSaveBanner()
            val remoteBanner =
                service.getHomeBannerData(
                    Authorization = bearerToken,
                    uniqueid = uniqueId,
                    language = languageID,
                    appversion = appVersion,
                    osversion = osVersion,
                    devicemodel = deviceModel,
                    cityid = cityID,
                    customerid = userId,
                    retailerid = retailerId
                )
            // Each banner carries the response's duration. Each row also gets its own current
            // timestamp and the city and language used for this request, which the check above
            // compares on the next call.
            val banners = remoteBanner.bannerdata.map { it.toHomeBanner(remoteBanner.duration) }
            for (banner in banners) {
                // A failing insert is swallowed so the remaining banners are still saved; that
                // banner is then missing from the list emitted below.
                try {
                    cache.insertAndReplace(
                        banner.toHomeBannerEntity(
                            updateOn = TimeUtil.getCurrentTimeLong(),
                            cityId = cityID.toInt(),
                            language = languageID,
                            duration = remoteBanner.duration,
                        )
                    )
                } catch (e: Exception) {
                    // noop
                }
            }
        }

        // Fresh or cached, the emitted list is read back from the table, so callers see exactly
        // what was stored.
        val cacheDataList = cache.getAllHomeBanners().let { homeBannerList ->
            val list = homeBannerList.map { it.toHomeBanner() }
            DataState.data(null, list)
        }
        emit(cacheDataList)
    }.catch { e ->
        val exception = handleUseCaseException(e, "api/ClicFlyerAPI/GetBannerDetails_v2")
        if (exception.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, retailerId, languageID, cityID)
        } else {
            emit(exception)
        }

    }

    /**
     * Refreshes the stored JWT when there is one and otherwise generates a new one. The language
     * and city captured at failure go out as request headers. The retried execute reads the newly
     * stored tokens back from AppDataStore.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<List<HomeBanner>>>, selectedRetailerId: String,
        languageId: String,
        cityId: String
    ) {
        if (cacheJWToken.isNullOrEmpty().not()) {
            val authService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            val refreshReq = JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            authService.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageId,
                appVersion!!,
                cityId,
                osVersion, deviceModel,
                deviceId!!,
                refreshReq
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse?>,
                    response: Response<JWTokenRefreshResponse?>
                ) {
                    // A successful reply with a body stores all four token values and re-runs
                    // execute. A successful reply with a null body does nothing, so the collector
                    // receives no further state. A non-2xx reply falls back to generating a new
                    // token.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // Shared across all instances. Until the retry below has ended, other
                            // successful refreshes skip storing tokens and retrying.
                            if (isReFreshTokenCalled.not()) {
                                isReFreshTokenCalled = true
                                // The tokens are stored before execute runs, so the retry sends
                                // the new ones. Only states with non-null data are forwarded,
                                // switched to the main dispatcher. If the retry again fails with
                                // an expired token, its own catch starts another refresh.
                                // invokeOnCompletion clears the flag whether the job ends normally
                                // or by exception.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                        response.body()!!.refreshExpiration
                                    )
                                    execute(selectedRetailerId).collect {
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(
                                                    DataState.data(null, it.data)
                                                )
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        generateJWToken(collector, selectedRetailerId, languageId, cityId)
                    }

                }

                // A transport failure is logged and emitted to the collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetBannerDetails_v2"))
                    }
                }

            })
        } else {
            generateJWToken(collector, selectedRetailerId, languageId, cityId)
        }

    }


    /**
     * Requests a new JWT from the unique id and device id. Unlike the refresh path, it has no
     * isSuccessful check and no isReFreshTokenCalled guard, and it stores no refresh-token expiry.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<List<HomeBanner>>>, selectedRetailerId: String,
        languageId: String,
        cityId: String
    ) {
        val authService = NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        val tokenRequest = JWTokenRequest(uniqueId!!, deviceId!!)
        authService.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageId,
            appVersion!!, cityId,
            osVersion, deviceModel,
            deviceId!!,
            tokenRequest
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse?>,
                response: Response<JWTokenResponse?>
            ) {
                // Retrofit gives a null body for non-2xx replies, so only a successful reply
                // stores the tokens and re-runs execute. Any other reply ends with nothing emitted
                // to the collector.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        execute(selectedRetailerId).collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(
                                        DataState.data(null, it.data)
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Matches the refresh call's failure handling: a transport failure leaves the
            // collector with an error state and no retry.
            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetBannerDetails_v2"))
                }
            }
        })
    }

}
