/*
 * Runs an offer search against the search service and turns the reply into one ordered list of
 * search rows, emitted as DataState values on a Flow. execute first resolves language, city, user,
 * device id and stored JWT from the session and data store, emits loading, then calls the service
 * and builds the list. When a failure maps to JWT_TOKEN_EXPIRED, the catch passes the same
 * arguments to getRefreshToken, which refreshes the token or falls back to generateJWToken. Either
 * path stores the new tokens and reruns execute, forwarding only its data states to the first
 * collector. languageID, cityID and the refresh flag live in the companion object, so every
 * instance shares them.
 */
package main.ClicFlyer.business.interactors.search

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
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.dto.toFacetData
import main.ClicFlyer.business.datasource.network.main.toTrending
import main.ClicFlyer.business.datasource.network.search.SearchService
import main.ClicFlyer.business.datasource.network.search.response.RequestGlobalOffers
import main.ClicFlyer.business.datasource.network.search.toSuggestion
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.SuggestionHeading
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.Urls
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
 * The Application serves locale lookup, the unique id fallback and the network manager; the data
 * store holds onboarding info, previous user ids and the JWT pair; the session manager supplies
 * onboarding languages.
 */
class GetSearchOffers(private val application: Application, private val service: SearchService, val appDataStoreManager: AppDataStore, private val sessionManager: SessionManager) : BaseInterActor(application) {

    /**
     * The flow is cold, so nothing is read or sent until it is collected, and each collection
     * repeats the whole sequence. A successful run emits loading and then one data state; a
     * failing run emits loading and then either an error or nothing, while a token renewal runs in
     * the background.
     */
    fun execute(searchText: String, pageNo: String?, pageSize: String?, type: String, linkId: String, retailerId: String?, categoryId: String?, subcategoryId: String?, tagId: String, sorting: String, callingScreen: String?, isBuyNowToggle : Boolean): Flow<DataState<List<SearchModel>>> = flow<DataState<List<SearchModel>>> {

        // Language is picked in order: the first onboarding language in the session, otherwise the
        // current locale from DefaultLocaleHelper. The stored country below can fill it only if it
        // is still empty.
        languageID = if (sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }
        // Onboarding info is stored as JSON for a Country. When it is absent or empty, cityID
        // keeps whatever value the shared companion field already holds, which starts as "1".
        val onBoardInfo: String? = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardInfo.isNullOrEmpty()) {
            val selectedCountry = Gson().fromJson<Country>(onBoardInfo.toString(), Country::class.java)
            if (languageID.isEmpty()) {
                languageID = selectedCountry?.languages?.firstOrNull()?.id ?: ""
            }
            // Only the first city of the stored country is used. A country with no cities sets "1"
            // again, which can overwrite a city set by an earlier call.
            cityID = selectedCountry?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A device-derived id stands in when no previous unique id is stored, so the request
        // always carries a non-empty identifier.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
        }
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // With no cached token, an empty string is sent instead of a Bearer header; the server's
        // reply to that then decides whether the token path in catch runs.
        val bearerToken = if (cacheJWToken.isNullOrEmpty()) {
            ""
        } else {
            "Bearer $cacheJWToken"
        }
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted only after all stored values are read, so a data store failure
        // reaches catch before any loading state.
        emit(DataState.loading())

        val request = RequestGlobalOffers(
            cityID,
            userId,
            searchText,
            pageNo,
            pageSize,
            type,
            linkId,
            retailerId,
            categoryId,
            subcategoryId,
            tagId,
            sorting,
            languageID,
            callingScreen,
            isBuyNowToggle
        )
        // languageID is passed in two argument slots, and the same city, user and language also
        // travel inside the request body.
        val response = service.getSearchOffer(Urls.GET_SEARCH_OFFER, bearerToken, uniqueId, authToken, deviceType, languageID, appVersion, osVersion, deviceModel, cityID, userId, languageID, request)

        // Any message other than exactly "success" is turned into an exception. The text is
        // English only when the application's current locale equals "en", and catch then maps it
        // like any other failure.
        if (!response.message.equals("success")) {
            throw Exception(if (BaseApplication.app!!.currentLocale.equals("en")) "Something went wrong." else "هناك خطأ ما")
        }

        // The LinkedHashSet keeps insertion order, so the facet row comes first, then trending
        // offers, then suggestions. A row equal to one already added is kept only once.
        val list = LinkedHashSet<SearchModel>()
        response.facetdata?.let {
            list.add(it.toFacetData())
        }
        // Every trending row gets the total count and the buy-now count of the whole reply, not
        // just its own data.
        val trendingList = response.data.map { it.toTrending(response.count, response.buyNowToggleDataCount) }
        list.addAll(trendingList)

        // Suggestions are appended only when the page holds fewer than 12 offers. For example, 5
        // offers with 3 suggestions leads into the loop, while 12 offers skips it even if
        // suggestions exist.
        if (trendingList.size < 12 && response.searchSuggestions.isNotEmpty()) {
            val moreSuggestions = ArrayList<SearchModel>()
            for (suggestion in response.searchSuggestions) {
                moreSuggestions.add(suggestion.toSuggestion(suggestion, searchText))
                list.add(SuggestionHeading(""))
                list.addAll(moreSuggestions)
            }
            Log.e("TAG", "moreSuggestions - " + moreSuggestions.size)
        }

        // The data state carries no message, only the list copied into a mutable list in set
        // order.
        emit(DataState.data(null, list.toMutableList()))
    }.catch {
        // Every upstream exception, including the "success" check above, is turned into a
        // DataState here. Only the JWT_TOKEN_EXPIRED response message takes the token path.
        val message = handleUseCaseException(it, Urls.GET_SEARCH_OFFER)
        if (message.stateMessage!!.response.message.equals("JWT_TOKEN_EXPIRED")) {
            //Call Refresh Token API
            getRefreshToken(this, searchText, pageNo, pageSize, type, linkId, retailerId, categoryId, subcategoryId, tagId, sorting, callingScreen,isBuyNowToggle)
        } else {
            emit(message)
        }
    }

    /**
     * Runs from the catch block, so the original flow has already ended and results arrive later
     * through the captured collector. A cached token picks refresh, and a missing one goes
     * straight to generating a new one.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<List<SearchModel>>>, searchText: String, pageNo: String?, pageSize: String?, type: String, linkId: String, retailerId: String?, categoryId: String?, subcategoryId: String?, tagId: String, sorting: String, callingScreen: String?, isBuyNowToggle: Boolean) {
        // Refresh the cached token, or generate a new one when there is none

        if (!cacheJWToken.isNullOrEmpty()) {
            // The request needs the unique id, app version, device model, device id and both
            // cached tokens to be non-null; the !! operators throw at once if any is missing.
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java).refreshTokenWithOutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!, deviceId!!, JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!))
                    .enqueue(object : Callback<JWTokenRefreshResponse?> {
                        override fun onResponse(call: Call<JWTokenRefreshResponse?>, response: Response<JWTokenRefreshResponse?>) {
                            // A non-successful HTTP status falls through to generateJWToken, while
                            // a successful status with a null body ends the renewal with nothing
                            // emitted.
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    // The flag sits in the companion object, so every instance
                                    // shares it. Until the rerun below has ended, another
                                    // successful refresh stores no tokens and does not rerun it.
                                    if (!isReFreshTokenCalled) {
                                        isReFreshTokenCalled = true
                                        // The new access token, refresh token and both expiries
                                        // are stored before execute runs again, so the rerun reads
                                        // the fresh token from the data store and sends it as the
                                        // Bearer value.
                                        CoroutineScope(Dispatchers.IO).launch {
                                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                            execute(
                                                searchText = searchText,
                                                pageNo = pageNo,
                                                pageSize = pageSize,
                                                type = type,
                                                linkId = linkId,
                                                retailerId = retailerId,
                                                categoryId = categoryId,
                                                subcategoryId = subcategoryId,
                                                tagId = tagId,
                                                sorting = sorting,
                                                callingScreen = callingScreen,
                                                isBuyNowToggle = isBuyNowToggle
                                            ).collect {
                                                // Loading and error states from the rerun are
                                                // dropped; only states that carry data reach the
                                                // original collector, emitted on the main
                                                // dispatcher.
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
                                // A refused refresh is treated like having no token and asks for a
                                // completely new one.
                                generateJWToken(collector, searchText, pageNo, pageSize, type, linkId, retailerId, categoryId, subcategoryId, tagId, sorting, callingScreen,isBuyNowToggle)
                            }
                        }

                        // A network failure is logged and emitted to the collector as an error.
                        override fun onFailure(call: Call<JWTokenRefreshResponse?>, t: Throwable) {
                            Log.e("TAG", "newToken - " + t.localizedMessage)
                            CoroutineScope(Dispatchers.Main).launch {
                                collector.emit(collector.handleUseCaseException(t, Urls.GET_SEARCH_OFFER))
                            }
                        }
                    })
        } else {
            generateJWToken(collector, searchText, pageNo, pageSize, type, linkId, retailerId, categoryId, subcategoryId, tagId, sorting, callingScreen,isBuyNowToggle)
        }
    }

    /**
     * Asks for a new token pair from the unique id and device id alone, with no old token. It does
     * not check or set isReFreshTokenCalled, so each call here may start its own rerun.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<List<SearchModel>>>, searchText: String, pageNo: String?, pageSize: String?, type: String, linkId: String, retailerId: String?, categoryId: String?, subcategoryId: String?, tagId: String, sorting: String, callingScreen: String?,isBuyNowToggle: Boolean) {
        NetworkManager.getInstance(application).retrofit.create(AccountService::class.java).generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!))
                .enqueue(object : Callback<JWTokenResponse?> {
                    override fun onResponse(call: Call<JWTokenResponse?>, response: Response<JWTokenResponse?>) {
                        // Any reply with a body is used, whatever its HTTP status; a null body
                        // ends the renewal silently.
                        if (response.body() != null) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // Unlike the refresh path, only three values are written here and
                                // no refresh-token expiry is stored.
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)

                                execute(
                                    searchText = searchText,
                                    pageNo = pageNo,
                                    pageSize = pageSize,
                                    type = type,
                                    linkId = linkId,
                                    retailerId = retailerId,
                                    categoryId = categoryId,
                                    subcategoryId = subcategoryId,
                                    tagId = tagId,
                                    sorting = sorting,
                                    callingScreen = callingScreen,
                                    isBuyNowToggle = isBuyNowToggle
                                ).collect {
                                    // As in the refresh path, only data states are forwarded to
                                    // the original collector.
                                    if (it.data != null) {
                                        withContext(Dispatchers.Main) {
                                            collector.emit(DataState.data(null, it.data))
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // A network failure is logged and mapped to an error state for the original
                    // collector.
                    override fun onFailure(call: Call<JWTokenResponse?>, t: Throwable) {
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        CoroutineScope(Dispatchers.Main).launch {
                            collector.emit(collector.handleUseCaseException(t, Urls.GET_SEARCH_OFFER))
                        }
                    }
                })
    }

    companion object {
        /**
         * Set when a refresh result is applied and cleared when its rerun coroutine completes,
         * whether it finished normally or failed.
         */
        var isReFreshTokenCalled: Boolean = false
        /**
         * Shared by every instance and rewritten at the start of each execute; the token calls
         * read the value left by the most recent run.
         */
        var languageID: String = ""
        /**
         * Starts as "1" and changes only when stored onboarding info exists; it then persists for
         * later calls on any instance.
         */
        var cityID: String = "1"
    }
}
