/*
 * Loads a page of popular offers as a flow of DataState values and retries once after an expired
 * JWT by refreshing or regenerating the token. executePopular first works out the language and
 * city from the session and the stored onboarding country. It then reads the cached tokens and ids
 * from AppDataStore, emits loading, calls SearchService and emits the mapped, de-duplicated list.
 * Any failure is turned into a DataState by handleUseCaseException. A JWT_TOKEN_EXPIRED message
 * hands the flow's collector to getRefreshToken, which falls back to generateJWToken when a
 * refresh cannot be tried or is rejected; both store the new tokens, rerun executePopular and
 * forward its data to that collector.
 */
package main.ClicFlyer.business.interactors.search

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
import main.ClicFlyer.business.datasource.network.main.toTrending
import main.ClicFlyer.business.datasource.network.search.SearchService
import main.ClicFlyer.business.datasource.network.search.response.RequestPopularOffers
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.SearchModel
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
 * Each call to executePopular builds a new cold flow; the Application is also used to reach
 * NetworkManager and the unique-id fallback.
 */
class GetPopularOffers(
    private val application: Application,
    private val service: SearchService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * These values live in the companion, so every instance shares them and each execution
     * rewrites them; the token callbacks read languageID and cityID from here for their headers.
     */
    companion object{
        /**
         * Stays true until a successful refresh's retry has ended, so overlapping refresh
         * responses skip the store-and-retry step.
         */
        var isReFreshTokenCalled = false
        var languageID = ""
        /**
         * Defaults to "1", and is set back to "1" whenever the stored country has no first city
         * with an id.
         */
        var cityID = "1"
    }

    fun executePopular(pageNo: String?,
                       pageSize: String?,
                       type: String,
                       categoryId: String,
                       retailerId: String?,
                       subcategoryId: String?,
                       isBuyNowToggle: Boolean,
                       itemId: String,
                       sorting: String
    ): Flow<DataState<List<SearchModel>>> = flow<DataState<List<SearchModel>>> {

        // get language and city Id
        languageID = sessionManager.state.value?.onBoardingInfo?.languages.let {
            // The let runs even on a null list. A null or empty list, or a first language with a
            // null id, yields null, so the elvis falls back to the current locale. For example,
            // languages [{id "2"}] gives "2".
            if (it.isNullOrEmpty()) {
                null
            } else {
                it[0]?.id
            }
        } ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()

        // Holds a Country as JSON; a null or empty value leaves languageID as resolved above and
        // keeps cityID from the last execution.
        val country = appDataStoreManager.readValue("ON_BOARDING_INFO")

        if (!country.isNullOrEmpty()) {
            val countryItem = Gson().fromJson(country, Country::class.java)
            // The country only supplies the language when both the session and the locale gave an
            // empty string.
            if (languageID.isEmpty()) {
                languageID = countryItem?.languages?.firstOrNull()?.id ?: ""
            }
            // Unlike languageID, cityID is always replaced here, even when it was already set.
            cityID = countryItem?.cities?.firstOrNull()?.id ?: "1"
        }

        // get auth token
        val previousAuthUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        var previousAuthUniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // With no stored unique id, one is taken from MethodsUtils for this request only; it is
        // not written back to the store.
        if (previousAuthUniqueId.isNullOrEmpty()) {
            previousAuthUniqueId = MethodsUtils.getUniqueId(application)
        }
        // Kept in cacheJWToken so getRefreshToken can send it in the refresh request after this
        // flow has failed.
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        var jwt = ""
        // With no cached token the header stays an empty string rather than a bare "Bearer "
        // prefix.
        if (!cacheJWToken.isNullOrEmpty()) {
            jwt = "Bearer $cacheJWToken"
        }

        // Read before the request because the refresh request needs both the access token and this
        // refresh token.
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // Loading is emitted before the network call, so the collector sees it first on every
        // execution, retries included.
        emit(DataState.loading())
        val id = RequestPopularOffers(cityID, previousAuthUserId, itemId, categoryId, pageNo, pageSize, type, retailerId, subcategoryId, languageID, isBuyNowToggle,sorting)
        // languageID is passed twice in the call and is also carried inside the request body built
        // above.
        var response = service.getPopularOffer(
            jwt,
            previousAuthUniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            previousAuthUserId,languageID,
            id
        )

        // Any message other than "success" becomes an exception, so the catch below turns it into
        // an error state the same way as a network failure.
        if (response.message == "success") {

            var searchModel = ArrayList<SearchModel>()

            response.data.forEach {
                // Every item receives the same response-wide count and buy-now count.
                searchModel.add(it.toTrending(response.count,response.buyNowToggleDataCount))
            }

            // drop duplicate offers, keeping the first occurrence
            var distinctSearchModel = searchModel.distinct().toMutableList()
            emit(
                DataState.data(
                    null,
                    distinctSearchModel
                )
            )
        } else {
            throw Exception("Something went wrong.")
        }
    }.catch { cause ->
        val response: DataState<List<SearchModel>> = handleUseCaseException(
            cause, "api/ClicFlyerAPI/GetFlyerOffersSort_V2"
        )
        // Only an expired JWT leads to a retry. The expired state itself is not emitted, so on
        // this path the collector gets nothing more until a callback emits into it.
        if (response.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // Inside catch, this is the flow's collector; it is passed along so the callbacks can
            // emit into it once the retry runs.
            getRefreshToken(this, pageNo,pageSize,type,categoryId,retailerId,subcategoryId,isBuyNowToggle,itemId,sorting)
        }
        else{
            emit(response)
        }
    }
    private fun getRefreshToken(flowCollector: FlowCollector<DataState<List<SearchModel>>>,
                                pageNo: String?,
                                pageSize: String?,
                                type: String,
                                categoryId: String,
                                retailerId: String?,
                                subcategoryId: String?,
                                isBuyNowToggle: Boolean,
                                itemId: String,
                                sorting: String) {
        // The check is on the cached access token, not the refresh token; with none cached, the
        // refresh is skipped and a new token is generated instead.
        val cacheRefreshToken: String? = cacheJWToken
        if (!cacheRefreshToken.isNullOrEmpty()) {

            var networkManager = NetworkManager.getInstance(application)
            // A new AccountService is created on each call from the shared retrofit instance.
            var service = networkManager.retrofit.create(AccountService::class.java)

            // enqueue is asynchronous, so this method returns at once and the outcome arrives
            // later in the callback below.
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
                    if (response.isSuccessful) {
                        // A successful response with a null body, or one arriving while another
                        // refresh's retry is still running, is dropped without emitting anything.
                        if (response.body() != null && !isReFreshTokenCalled) {
                            isReFreshTokenCalled = true
                            // The flag is cleared when this coroutine completes, whether the retry
                            // succeeded or failed.
                            CoroutineScope(Dispatchers.IO).launch {
                                // The tokens are written before the retry because executePopular
                                // reads them back from the store to build its headers.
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
                                // The retry is a full new execution that re-reads the stored
                                // tokens and can reach the catch again. Only states carrying data
                                // are forwarded, so its loading and error states never reach the
                                // original collector.
                                executePopular(pageNo,pageSize,type,categoryId,retailerId,subcategoryId,isBuyNowToggle,itemId,sorting).collect { response ->
                                    if (response.data != null) {
                                        // Emission into the original collector is switched to the
                                        // main dispatcher.
                                        withContext(Dispatchers.Main) {
                                            flowCollector.emit(
                                                DataState.data(
                                                    null,
                                                    response.data
                                                )
                                            )
                                        }
                                    }
                                }
                            }.invokeOnCompletion { isReFreshTokenCalled = false }

                        }
                    } else {
                        // A refresh the server rejects falls back to requesting a brand-new token.
                        generateJWToken(flowCollector,pageNo,pageSize,type,categoryId,retailerId,subcategoryId,isBuyNowToggle,itemId,sorting)
                    }
                }

                // A network failure is logged and emitted to the original collector as an error.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    // The same log text is used for refresh and generate failures.
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyerOffersSort_V2"))
                    }
                }
            })
        }
        else{
            generateJWToken(flowCollector,pageNo,pageSize,type,categoryId,retailerId,subcategoryId,isBuyNowToggle,itemId,sorting)
        }
    }
    private fun generateJWToken(flowCollector: FlowCollector<DataState<List<SearchModel>>>,
                                pageNo: String?,
                                pageSize: String?,
                                type: String,
                                categoryId: String,
                                retailerId: String?,
                                subcategoryId: String?,
                                isBuyNowToggle: Boolean,
                                itemId: String,
                                sorting: String
                                ) {
        var networkManager = NetworkManager.getInstance(application)
        var service = networkManager.retrofit.create(AccountService::class.java)
        // This request identifies the device by uniqueId and deviceId, not by the stored user id.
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
                // Unlike the refresh path, there is no isReFreshTokenCalled guard and no
                // isSuccessful check here. Any non-null body is stored and retried, while a null
                // body ends the chain with nothing emitted.
                if (response.body() != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                        // Only three values are stored; the refresh-token expiry keeps whatever
                        // value was stored before.
                        appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            response.body()!!.refreshToken
                        )
                        // Uses the same forwarding as after a refresh: only states carrying data
                        // are passed on, on the main dispatcher.
                        executePopular(pageNo,pageSize,type,categoryId,retailerId,subcategoryId,isBuyNowToggle,itemId,sorting).collect { response ->
                            if (response.data != null) {
                                withContext(Dispatchers.Main) {
                                    flowCollector.emit(
                                        DataState.data(
                                            null,
                                            response.data
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // As with refresh, a failure here is logged and emitted as an error state.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    // The throwable is mapped to an error state under the same endpoint name used
                    // by executePopular's catch.
                    flowCollector.emit(flowCollector.handleUseCaseException(t, "api/ClicFlyerAPI/GetFlyerOffersSort_V2"))
                }
            }
        })

    }
}
