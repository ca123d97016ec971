/*
 * Loads the coupon retailer list for the current language and city as a flow of loading, data or
 * error states. `execute` reads its settings from the session and the data store, calls the coupon
 * service with a bearer header and maps each response item to a `Coupon`. Any failure goes to the
 * `catch` block. An expired token starts an asynchronous refresh, or falls back to generating a
 * new token. Either path stores the new tokens, runs `execute` again and forwards its data to the
 * first collector. The token methods read fields that `execute` sets, and the companion values are
 * shared by every instance.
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
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.response.RetailerRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Coupon
import main.ClicFlyer.business.domain.models.CouponIcon
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.business.domain.models.RetailerGroupList
import main.ClicFlyer.business.domain.models.RetailerTab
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

class GetCoupons(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    fun execute(): Flow<DataState<List<Coupon>>> = flow<DataState<List<Coupon>>> {
        // Uses the first onboarding language from the session. If the session, its info or its
        // language list is missing or empty, it falls back to the locale helper's current locale.
        languageID = sessionManager.state.value?.onBoardingInfo?.languages?.getOrNull(0)?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // If nothing is stored, or an empty string is stored, this block is skipped, and `cityID`
        // keeps whatever the companion last held (initially "1").
        appDataStoreManager.readValue("ON_BOARDING_INFO")?.let { onBoardingJson ->
            if (onBoardingJson.isNotEmpty()) {
                val country = Gson().fromJson(onBoardingJson, Country::class.java)
                // The stored country's first language is used only when the session and locale
                // lookups above left the ID empty.
                if (languageID.isEmpty()) {
                    languageID = country?.languages?.firstOrNull()?.id ?: ""
                }
                // Takes the first city of the stored country, or "1" when the country or its city
                // list is null or empty.
                cityID = country?.cities?.firstOrNull()?.id ?: "1"
            }
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

        val jwtAccess = "Bearer "
        // A missing unique ID is created once and persisted, so later runs reuse the stored value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // A cached token "abc" gives the header "Bearer abc". With no cached token, the header is
        // an empty string rather than a bare "Bearer ".
        val cacheJWTokenAccess = if (!cacheJWToken.isNullOrEmpty()) {
            jwtAccess + cacheJWToken
        } else {
            ""
        }
        // The refresh token is kept here because `getRefreshToken` sends it with the cached access
        // token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted before the network call, so collectors see progress while the request
        // runs.
        emit(DataState.loading())
        // City, user and language go both as separate arguments and inside the request body.
        val response = service.getCoupons(cacheJWTokenAccess, uniqueId, authToken, deviceType, languageID, appVersion, osVersion, deviceModel, cityID, userId, RetailerRequest(cityID, userId, languageID))

        // Only the exact message "success" counts. Any other message is thrown so it reaches the
        // `catch` block below.
        if (response.message == "success") {
            val couponList = ArrayList<Coupon>()
            // Each DTO builds its own fresh icon, tab, filter and group lists.
            response.data.forEach { couponDTO ->
                val iconsList = ArrayList<CouponIcon>()
                // A null or empty icon list gives an empty `iconsList`. A null field inside an
                // icon throws at its `!!` and the whole flow fails through `catch`.
                if (!couponDTO.displayIcon.isNullOrEmpty()) {
                    couponDTO.displayIcon.forEach { displayIconRetailerBean ->
                        iconsList.add(CouponIcon(displayIconRetailerBean.imageUrlEn!!, displayIconRetailerBean.imageUrlLocal!!, displayIconRetailerBean.height!!, displayIconRetailerBean.width!!, displayIconRetailerBean.sortingOrder!!))
                    }
                }
                val tabs = ArrayList<RetailerTab>()
                if (!couponDTO.retailerTabsBeanDto.isNullOrEmpty()) {
                    couponDTO.retailerTabsBeanDto.forEach { retailerTabsBeanDTO ->
                        tabs.add(RetailerTab(retailerTabId = retailerTabsBeanDTO.retailerTabId!!, retailerTabName = retailerTabsBeanDTO.retailerTabName!!))
                    }
                }
                // Filters come from the response-level group list, so every coupon gets a list
                // built from the same data.
                val retailerFilterGroupList = ArrayList<Filter>()
                response.retailerFilterGroupList.forEach { filter ->
                    retailerFilterGroupList.add(Filter(filter.groupId, filter.nameEn, filter.nameAr, filter.filterKey))
                }
                val retailerGroupList = ArrayList<RetailerGroupList>()
                if (!couponDTO.retailerGroupListDto.isNullOrEmpty()) {
                    couponDTO.retailerGroupListDto.forEach { retailerGroupListDto ->
                        retailerGroupList.add(RetailerGroupList(retailerGroupListDto.groupId!!))
                    }
                }
                // A null in any `!!` field aborts the mapping, so no partial list is emitted.
                // `lastFlyerStartDate` is passed as it is.
                couponList.add(Coupon(couponDTO.id, couponDTO.nameEn!!, couponDTO.nameLocal!!, couponDTO.descriptionEn!!, couponDTO.descriptionLocal!!, couponDTO.address!!, couponDTO.logo!!, couponDTO.flyers!!, couponDTO.favoriteId!!, couponDTO.isNew!!, iconsList, couponDTO.isBuyOnline!!, tabs, retailerFilterGroupList, retailerGroupList, couponDTO.lastFlyerStartDate, couponDTO.defaultTabId!!, couponDTO.isShowTabHeader!!))
            }
            // The list is emitted once, after every item is mapped.
            emit(DataState.data(null, couponList))
        } else {
            // The locale "en" selects the English message, and every other locale selects the
            // other text.
            val localValue = BaseApplication.app!!.currentLocale
            throw Exception(if (localValue == "en") "Something went wrong." else "هناك خطأ ما")
        }

    }.catch { e ->
        val stateMessage = handleUseCaseException(e, "api/ClicFlyerAPI/GetCouponRetailers_V2")
        // An expired JWT is renewed and the request retried instead of reporting the error
        if (stateMessage.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // The refresh is only enqueued, so this block returns without emitting anything. Any
            // result reaches the collector later from a callback.
            getRefreshToken(this)
        } else {
            // Every error other than an expired token is emitted as the error state.
            emit(stateMessage)
        }
    }

    /**
     * Renews the access token with the cached token pair. If there is no cached token, or the
     * server rejects the refresh, it falls back to `generateJWToken`. It relies on `uniqueId`,
     * `cacheJWToken` and `refreshJWToken` having been set by `execute`.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<List<Coupon>>>) {
        if (!cacheJWToken.isNullOrEmpty()) {
            // `enqueue` returns at once, and its result comes back in the callback methods below.
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java).refreshTokenWithOutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!, deviceId!!, JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)).enqueue(object : Callback<JWTokenRefreshResponse?> {
                override fun onResponse(call: Call<JWTokenRefreshResponse?>, response: Response<JWTokenRefreshResponse?>) {
                    // A response with a success code but a null body ends here without emitting
                    // anything.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // Only one refresh-and-retry runs at a time
                            if (!isReFreshTokenCalled) {
                                // The flag lives in the companion object, so it is shared by every
                                // instance, and it stays set until the retry below has ended.
                                isReFreshTokenCalled = true
                                // The new tokens are saved before `execute` runs again, because
                                // `execute` reads the access token from the store.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                    // The retry runs its own `catch`. Only states that carry data
                                    // are forwarded, so its loading and error states never reach
                                    // the first collector.
                                    execute().collect {
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(null, it.data))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        }
                    } else {
                        // A rejected refresh falls back to requesting a brand-new token.
                        generateJWToken(collector)
                    }
                }

                override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                    // On a network failure the error is logged and emitted to the collector.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetCouponRetailers_V2"))
                    }
                }
            })
        } else {
            generateJWToken(collector)
        }
    }

    /**
     * Requests a new token using the unique and device IDs, stores it and reruns `execute` in the
     * same way as the refresh path. Unlike that path, it does not check `isReFreshTokenCalled` and
     * stores no refresh expiry.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<List<Coupon>>>) {
        NetworkManager.getInstance(application).retrofit.create(AccountService::class.java).generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!)).enqueue(object : Callback<JWTokenResponse?> {
            override fun onResponse(call: Call<JWTokenResponse?>, response: Response<JWTokenResponse?>) {
                // Retrofit gives a null body for unsuccessful codes, so a rejected request ends
                // here with nothing emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                        // Only data states from the retry are forwarded. An expired token in the
                        // retry goes through its own `catch` again.
                        execute().collect {
                            if (it.data != null) {
                                withContext(Dispatchers.Main) {
                                    collector.emit(DataState.data(null, it.data))
                                }
                            }
                        }
                    }
                }
            }

            // A network failure is logged and reported to the collector as an error state.
            override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetCouponRetailers_V2"))
                }
            }
        })
    }

    /**
     * These values live on the class, not on an instance. Language and city therefore carry over
     * between runs and between instances.
     */
    companion object {
        var isReFreshTokenCalled = false
        var languageID = ""
        var cityID = "1"
    }
}
