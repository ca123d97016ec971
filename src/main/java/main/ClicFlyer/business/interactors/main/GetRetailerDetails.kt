/*
 * Builds the home-screen retailer list and reports it as a flow of loading, data or error states.
 * It first works out the language, city, user and token values from the session and the data
 * store. It then calls the retailer and home bubble tab endpoints together and maps their joined
 * responses into Retailer models. When the error state carries JWT_TOKEN_EXPIRED, getRefreshToken
 * asks for a new token pair, falling back to generateJWToken; either path stores the new tokens,
 * runs execute again and forwards only its data states to the first collector. languageID, cityID
 * and isReFreshTokenCalled sit in the companion, so every instance shares them and they keep their
 * values between calls.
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
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.main.toRetailer
import main.ClicFlyer.business.datasource.network.main.response.RetailerRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.models.RetailerGroupList
import main.ClicFlyer.business.domain.models.RetailerIcon
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.util.Constants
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
 * Uses the application for locale and unique-id lookups, MainService for the two home requests,
 * AppDataStore for cached tokens and onboarding data, and SessionManager for the onboarding info
 * already held in memory.
 */
class GetRetailerDetails(
    private val application: Application,
    private val service: MainService,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Returns a cold flow, so none of the reads or requests below run until it is collected.
     * updateRetailerList does not change the request; it is only handed on to the token retry
     * paths so that the retry calls execute with the same value.
     */
    fun execute(updateRetailerList: Boolean): Flow<DataState<List<Retailer>>> = flow<DataState<List<Retailer>>> {
        // The first language id from the session's onboarding info is used when there is one. If
        // the onboarding info is null, its language list is null or empty, or the first entry has
        // a null id, the current locale from DefaultLocaleHelper is used instead.
        if (sessionManager.state.value?.onBoardingInfo == null || sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()
        ) {
            languageID = DefaultLocaleHelper.getInstance(application.applicationContext) .getCurrentLocale()
        } else {
            languageID =
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }

        // Reads the cached onboarding JSON and parses it as a Country. When this cache is null or
        // empty, cityID is not touched and keeps whatever an earlier call left in the companion,
        // which starts as "1".
        val cacheOnBoardingResponse =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!cacheOnBoardingResponse.isNullOrEmpty()) {
            val onBoardingInfo = Gson().fromJson(cacheOnBoardingResponse, Country::class.java)
            // The cached language is only a last resort, used when both the session and the locale
            // gave an empty string.
            if (languageID.isEmpty()) {
                languageID = onBoardingInfo?.languages?.firstOrNull()?.id ?: ""
            }
            // Takes the first cached city, or "1" when the cached country has no cities.
            cityID = onBoardingInfo?.cities?.firstOrNull()?.id ?: "1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing or empty stored unique id falls back to one computed from the application, so
        // the uniqueid header is filled on first launch.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var mJWToken = ""
        // With no cached token, the Authorization header is sent as an empty string rather than
        // "Bearer ".
        if (!cacheJWToken.isNullOrEmpty()) {
            mJWToken = "Bearer $cacheJWToken"
        }
        refreshJWToken =
            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before any network call, so the collector sees it even if a request
        // later fails.
        emit(DataState.loading())
        val retailerList = ArrayList<Retailer>()

        // Both request flows emit exactly once. They are built here but only run when the zip
        // below is collected.
        val getRetailerResponse = flow {
            val request =
                RetailerRequest(cityId = cityID, userId = userId, language = languageID)
            emit(
                service.getRetailer(
                    Authorization = mJWToken,
                    uniqueid = uniqueId,
                    authToken = authToken,
                    devicetype = deviceType,
                    language = languageID,
                    appVersion = appVersion,
                    osVersion = osVersion,
                    deviceModel = deviceModel,
                    cityId = cityID,
                    customerId = userId,
                    retailerRequest = request
                )
            )
        }

        val homeBubbleTabRequest = flow {
            emit(
                service.getHomeBubbleTab(
                    Authorization = mJWToken,
                    uniqueid = uniqueId,
                    authToken = authToken,
                    devicetype = deviceType,
                    language = languageID,
                    appversion = appVersion,
                    osversion = osVersion,
                    devicemodel = deviceModel,
                    cityid = cityID,
                    customerid = userId
                )
            )
        }

        // zip pairs the single emission of each flow, so the collect block runs once. An exception
        // from either service call ends the flow and is handled by catch below.
        val mergeResponse = getRetailerResponse.zip(homeBubbleTabRequest) { retailerResponse, homeBubbleResponse ->
            Pair(retailerResponse, homeBubbleResponse)
        }
        mergeResponse.collect { mergeResponse ->
            val retailerResponse = mergeResponse.first
            val homeBubbleResponse = mergeResponse.second

            // Only a message of exactly "success" is accepted. Any other message throws, and catch
            // turns it into an error state, or into a token retry when the state says the token
            // expired.
            if (retailerResponse.message == "success") {
                // A successful response with no retailers skips the mapping, and an empty list is
                // emitted below.
                if (retailerResponse.data.isNotEmpty()) {
                    val retailers = retailerResponse.data.map { it.toRetailer() }
                    // Each retailer's icons, tabs, filters, groups and banners are rebuilt into
                    // domain models. The retailer keeps its position i + 1, so the first retailer
                    // in the response gets 1.
                    for (i in retailers.indices) {
                        val retailerIcons = ArrayList<RetailerIcon>()
                        if (!retailers[i].displayIcon.isNullOrEmpty()) {
                            // Every icon field is forced non-null. A null field throws
                            // NullPointerException, and catch reports it as an error state for the
                            // whole list.
                            for (item in retailers[i].displayIcon!!) {
                                retailerIcons.add(
                                    RetailerIcon(
                                        item.imageUrlEn!!,
                                        item.imageUrlLocal!!,
                                        item.height!!,
                                        item.width!!,
                                        item.sortingOrder!!
                                    )
                                )
                            }
                        }

                        val tabList = ArrayList<RetailerTab>()
                        if (!retailers[i].retailerTabs.isNullOrEmpty()) {
                            for (item in retailers[i].retailerTabs!!) {
                                tabList.add(
                                    RetailerTab(
                                        item.retailerTabId,
                                        item.retailerTabName
                                    )
                                )
                            }
                        }

                        // Filters come from the home bubble response, not from the retailer. Every
                        // retailer therefore gets its own list holding the same filter groups.
                        val filterList = ArrayList<Filter>()
                        if (homeBubbleResponse.retailerFilterGroupList.isNotEmpty()) {
                            for (item in homeBubbleResponse.retailerFilterGroupList) {
                                filterList.add(
                                    Filter(
                                        groupId = item.groupId,
                                        nameEn = item.nameEn,
                                        nameAr = item.nameAr,
                                        filterKey = item.filterKey
                                    )
                                )
                                // This value does not last. The second loop over filterList has
                                // the same non-empty size, so it always overwrites
                                // Constants.isNearBy.
                                Constants.isNearBy = if (item.groupId != null && item.groupId == 6) {
                                    item.nameEn.equals("nearby, true")
                                } else {
                                    false
                                }
                            }
                            // Sets Constants.isNearBy to true only if some filter has groupId 6
                            // and nameEn equal to "nearby", ignoring case. Example: filters [group
                            // 2, group 6 "Nearby"] give false on the first item, then true, and
                            // the loop stops.
                            for (item in filterList) {
                                if (item.groupId != null && item.groupId == 6 && item.nameEn.equals(
                                        "nearby",
                                        true
                                    )
                                ) {
                                    Constants.isNearBy = true
                                    break
                                } else {
                                    Constants.isNearBy = false
                                }
                            }
                        }

                        // Only the group ids are copied. A null or empty groupIds gives an empty
                        // list.
                        val groupList = ArrayList<RetailerGroupList>()
                        if (!retailers[i].groupIds.isNullOrEmpty()) {
                            for (item in retailers[i].groupIds!!) {
                                groupList.add(
                                    RetailerGroupList(groupId = item.groupId)
                                )
                            }
                        }

                        // Banners come from the top of the retailer response, so each retailer
                        // gets the same banner list. Each banner carries the response-wide
                        // duration as a string.
                        val bannerList = ArrayList<HomeBanner>()
                        if (!retailerResponse.bannerData.isNullOrEmpty()) {
                            for (item in retailerResponse.bannerData) {
                                bannerList.add(
                                    HomeBanner(
                                        id = item.id,
                                        imageListId = item.imageListId!!,
                                        image = item.image!!,
                                        targetUrl = item.targetUrl!!,
                                        imageOrder = item.imageOrder!!,
                                        screenID = item.screenID!!,
                                        retailerId = item.retailerId,
                                        duration = retailerResponse.duration.toString(),
                                        item.isVideoBanner,
                                        item.videoBanner
                                    )
                                )
                            }
                        }

                        // first argument is the 1-based position of the retailer in the list
                        val retailer = Retailer(
                            i + 1,
                            id = retailers[i].id,
                            nameEn = retailers[i].nameEn,
                            nameLocal = retailers[i].nameLocal,
                            descriptionEn = retailers[i].descriptionEn,
                            descriptionLocal = retailers[i].descriptionLocal,
                            address = retailers[i].address,
                            logo = retailers[i].logo,
                            offers = retailers[i].offers,
                            createdOn = retailers[i].createdOn,
                            flyers = retailers[i].flyers!!,
                            favoriteId = retailers[i].favoriteId!!,
                            isNew = retailers[i].isNew!!,
                            displayIcon = retailerIcons,
                            isBuyOnline = retailers[i].isBuyOnline!!,
                            retailerTabs = tabList,
                            banner = bannerList,
                            filters = filterList,
                            groupIds = groupList,
                            lastFlyerStartDate = retailers[i].lastFlyerStartDate,
                            defaultTabId = retailers[i].defaultTabId!!,
                            isShowTabHeader = retailers[i].isShowTabHeader!!,
                            isNearBy = retailers[i].isNearBy
                        )
                        // retailerList only collects results inside this single collect pass and
                        // is emitted once the zip finishes.
                        retailerList.add(retailer)
                    }
                }
            } else {
                // The error text is chosen by the app's current locale: English when it is "en",
                // the other built-in message otherwise.
                throw Exception(
                    if (BaseApplication.app!!.getCurrentLocale() == "en") "Something went wrong."
                    else "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"
                )
            }

        }
        // Emitted only after every retailer has been mapped, so the collector never sees a partial
        // list.
        emit(DataState.data(data = retailerList))
    }.catch {
        // The caught exception becomes a DataState carrying a state message for the
        // GetHomeRetailers_V3 endpoint. Its stateMessage is forced non-null before the check
        // below.
        var mState = handleUseCaseException(it, "api/ClicFlyerAPI/GetHomeRetailers_V3")
        // On token expiry no error is emitted here. The flow completes, and any later result
        // reaches this collector only through the asynchronous callbacks that getRefreshToken
        // starts.
        if (mState.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            getRefreshToken(this, updateRetailerList)
        } else {
            emit(mState)
        }
    }

    /**
     * Takes the collector of the failed execute flow, so the retried list can be emitted to the
     * same receiver after the new tokens are stored.
     */
    private fun getRefreshToken(
        collector: FlowCollector<DataState<List<Retailer>>>, updateRetailerList: Boolean
    ) {
        when {
            // A refresh needs the cached access token, and it also forces the cached refresh token
            // non-null. Without a cached access token, a new token is generated from the device
            // identity instead.
            !cacheJWToken.isNullOrEmpty() -> {
                val accountService =
                    NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
                val body =
                    JWTokenRefreshRequest(jWTToken = cacheJWToken!!, jWTRefreshToken = refreshJWToken!!)
                // enqueue returns at once. The result arrives in the callbacks below, after the
                // catch block that called this method has already finished.
                accountService.refreshTokenWithOutSuspend(
                    uniqueId = uniqueId!!,
                    authToken = authToken,
                    deviceType = deviceType,
                    languageId = languageID,
                    appVersion = appVersion!!,
                    cityId = cityID,
                    osVersion = osVersion,
                    deviceModel = deviceModel!!,
                    deviceId = deviceId!!,
                    jwTokenRefreshRequest = body
                ).enqueue(object : Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A successful response with no body ends here without emitting anything.
                        // Only an unsuccessful response falls back to generating a new token.
                        if (response.isSuccessful) {
                            if (response.body() == null) return
                            // The flag lives in the companion and stays set until the retry below
                            // has ended, so an overlapping successful refresh does nothing.
                            if (!isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                CoroutineScope(Dispatchers.IO).launch {
                                    val data = response.body()!!
                                    // CACHING JW Tokens...
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN",
                                        data.accessToken
                                    )
                                    // The refresh token is stored as well, so the next refresh
                                    // uses the pair just issued.
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                                        data.refreshToken
                                    )
                                    // Both expiry values are stored next to their tokens.
                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                                        data.expiration
                                    )

                                    appDataStoreManager.setValue(
                                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY",
                                        data.refreshExpiration
                                    )

                                    // execute reads the tokens again from the data store, so the
                                    // retry sends the new access token. Loading and error states
                                    // from the retry are dropped; only states with data are
                                    // forwarded.
                                    execute(updateRetailerList).collect {
                                        if (it.data != null) {
                                            // Each forwarded state is emitted to the original
                                            // collector on the main dispatcher.
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(data = it.data))
                                            }
                                        }
                                    }
                                }.invokeOnCompletion { isReFreshTokenCalled = false }
                            }
                        } else {
                            // A refused refresh, for example an expired refresh token, is handled
                            // by asking for a new token from the unique id and device id.
                            generateJWToken(collector, updateRetailerList)
                        }
                    }

                    // A failed refresh request is logged and emitted to the collector as an error.
                    override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                        Log.e("TAG", "newToken - ${t.localizedMessage}")
                        CoroutineScope(Dispatchers.Main).launch {
                            // The error state uses the same endpoint name as execute's catch, so
                            // the collector gets the same kind of error state either way.
                            collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetHomeRetailers_V3"))
                        }
                    }
                })
            }
            else -> {
                // Reached when there is no cached access token to refresh.
                generateJWToken(collector, updateRetailerList)
            }
        }
    }

    /**
     * Asks for a new token pair using only uniqueId and deviceId, both forced non-null. Unlike the
     * refresh path, it does not check or set isReFreshTokenCalled.
     */
    private fun generateJWToken(
        collector: FlowCollector<DataState<List<Retailer>>>,
        updateRetailerList: Boolean
    ) {
        val accountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        val body =
            JWTokenRequest(uniqueId = uniqueId!!, deviceId = deviceId!!)
        accountService.generateJWTokenWithoutSuspend(
            uniqueId = uniqueId!!,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageID,
            appVersion = appVersion!!,
            cityId = cityID,
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = deviceId!!,
            jwTokenRequest = body
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>,
                response: Response<JWTokenResponse>
            ) {
                // Retrofit returns a null body for non-2xx responses, so a refused request also
                // ends here with nothing emitted to the collector.
                if (response.body() == null) return
                // The tokens are stored before the retry starts, so execute picks them up from the
                // data store.
                CoroutineScope(Dispatchers.IO).launch {

                    val data = response.body()!!
                    // CACHING JW Tokens...
                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", data.accessToken)
                    appDataStoreManager.setValue(
                        "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                        data.expiration
                    )
                    appDataStoreManager.setValue(
                        "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                        data.refreshToken
                    )

                    // Re-runs the whole request with the new token and forwards only states that
                    // carry data, on the main dispatcher.
                    execute(updateRetailerList).collect {
                        if (it.data != null) {
                            withContext(Dispatchers.Main) {
                                collector.emit(DataState.data(data = it.data))
                            }
                        }
                    }
                }
            }

            // Logged and emitted to the collector as an error.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - ${t.localizedMessage}")
                CoroutineScope(Dispatchers.Main).launch {
                    // The failure becomes an error state for the GetHomeRetailers_V3 endpoint and
                    // is emitted from a new main-dispatcher coroutine.
                    collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetHomeRetailers_V3"))
                }
            }
        })
    }


    /**
     * The companion is shared by every GetRetailerDetails instance, so one instance's values are
     * seen by the next call.
     */
    companion object {
        /**
         * Overwritten at the start of every execute call. It stays empty only if every source
         * gives an empty id.
         */
        var languageID: String = ""
        /**
         * Starts at "1" and keeps the last cached first-city id between calls.
         */
        var cityID: String = "1"
        /**
         * Set before a refresh retry starts and cleared when the launching coroutine completes,
         * whether it succeeds or fails.
         */
        var isReFreshTokenCalled: Boolean = false
    }
}
