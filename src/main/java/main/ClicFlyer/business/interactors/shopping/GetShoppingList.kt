/*
 * Loads the user's shopping list from the shopping service as a flow of DataState values: it emits
 * loading, maps the response's items, retailers and categories into domain models, writes them to
 * the cache through ShoppingListDao and emits what the cache returns. Each run first reads
 * language, city, user id, unique id and JWT tokens from the session and AppDataStore into fields
 * that the token methods reuse. When the call fails with JWT_TOKEN_EXPIRED, the collector goes to
 * getRefreshToken, which refreshes or generates a token through Retrofit callbacks. It stores the
 * new tokens and only then runs execute again, so the retry reads them, and forwards that run's
 * data states to the first collector.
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
import main.ClicFlyer.business.datasource.cache.shopping.toShoppingList
import main.ClicFlyer.business.datasource.cache.shopping.toShoppingListEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.dto.toSavedOffer
import main.ClicFlyer.business.datasource.network.shopping.response.ShoppingListRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.RetailerShopping
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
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
 * Takes its network service, cache DAO, data store and session through the constructor; the
 * request header values it does not read itself are used as they stand.
 */
class GetShoppingList(
    private val application: Application,
    private val service: ShoppingService,
    private val cache: ShoppingListDao,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * Inputs are read again on every collection, so a run started after a token refresh sends the
     * newly stored tokens.
     */
    fun execute(): Flow<DataState<ShoppingList>> = flow {
        // Takes the id of the first onboarding language in the session, and falls back to the
        // current locale when that list is null or empty or its first id is null. Example:
        // languages = [{id = null}] gives the locale through the elvis operator.
        languageID = if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty())
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // ON_BOARDING_INFO holds a Country as JSON. When it exists, the country's first language
        // fills languageID only if that is still empty, and cityID takes its first city id, or "1"
        // when the country has no cities.
        val selectedCountryData = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!selectedCountryData.isNullOrEmpty()) {
            val selectedCountry = Gson().fromJson(selectedCountryData, Country::class.java)
            if (languageID.isEmpty())
                languageID = selectedCountry?.languages?.firstOrNull()?.id ?: ""
            cityID = selectedCountry?.cities?.firstOrNull()?.id ?: "1"
        }
        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // With no stored unique id, a device-derived one from MethodsUtils is used.
        if (uniqueId.isNullOrEmpty())
            uniqueId = MethodsUtils.getUniqueId(application)
        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        // Without a cached JWT the header is an empty string; with one it is prefixed, e.g. "abc"
        // becomes "Bearer abc".
        var token = ""
        if (!cacheJWToken.isNullOrEmpty())
            token = "Bearer $cacheJWToken"
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
        // Loading is emitted only after every stored value has been read, right before the network
        // call.
        emit(DataState.loading())

        // userId is sent twice, once among the header arguments and once in the
        // ShoppingListRequest body.
        val response = service.getShoppingdata(
            token,
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            ShoppingListRequest(userId)
        )

        // Any message other than exactly "success" throws, and the catch operator below turns the
        // exception into an error state. The text is English when the app locale is "en" and the
        // escaped string otherwise.
        if (response.message != "success") {
            throw Exception(
                if (BaseApplication.app!!.currentLocale == "en") "Something went wrong."
                else "\u0647\u0646\u0627\u0643 \u062e\u0637\u0623 \u0645\u0627"
            )
        }

        // A null item list counts as empty. A null entry or a null savedOffersList throws, and
        // that exception reaches the catch operator like any other failure.
        val offers = ArrayList<ShoppingListItem>()
        for (shoppingItemNetwork in response.shoppingListItems ?: listOf()) {

            offers.add(
                ShoppingListItem(
                    shoppingListId = shoppingItemNetwork!!.shoppingListId,
                    checked = shoppingItemNetwork.checked,
                    comment = shoppingItemNetwork.comment,
                    freeText = shoppingItemNetwork.freeText,
                    categoryId = shoppingItemNetwork.categoryId,
                    itemId = shoppingItemNetwork.itemId,
                    itemOrderNo = shoppingItemNetwork.itemOrderNo,
                    itemNameEn = shoppingItemNetwork.itemNameEn,
                    itemNameLocal = shoppingItemNetwork.itemNameLocal,
                    action = shoppingItemNetwork.action,
                    modifiedOn = shoppingItemNetwork.modifiedOn,
                    savedOffersList = shoppingItemNetwork.savedOffersList!!.map { it.toSavedOffer() }.toMutableList()
                )
            )
        }

        // Every retailer is copied field by field and starts with isExpanded = true.
        val retailerList = ArrayList<RetailerShopping>()
        for (retailerNetwork in response.retailerList ?: listOf()) {
            retailerList.add(
                RetailerShopping(
                    retailerId = retailerNetwork.retailerId,
                    retailerNameEn = retailerNetwork.retailerNameEn,
                    retailerNameLocal = retailerNetwork.retailerNameLocal,
                    modifiedOn = retailerNetwork.modifiedOn,
                    action = retailerNetwork.action,
                    isExpanded = true
                )
            )
        }

        // Categories are mapped the same way as retailers and also start expanded.
        val categories = ArrayList<CategoryShopping>()
        for (categoryShopping in response.categoryList ?: listOf()) {
            categories.add(
                CategoryShopping(
                    categoryId = categoryShopping.categoryId,
                    categoryNameEn = categoryShopping.categoryNameEn,
                    categoryNameLocal = categoryShopping.categoryNameLocal,
                    modifiedOn = categoryShopping.modifiedOn,
                    action = categoryShopping.action,
                    isExpanded = true
                )
            )
        }

        // idKey is always 1, so every load writes to the same cache key.
        val listGetShopping = ShoppingList(
            idKey = 1,
            shoppingListItems = offers,
            shoppingListShareLink = response.shoppingListShareLink,
            reminder = response.reminder,
            action = response.action,
            modifiedOn = response.modifiedOn,
            categoryList = categories,
            retailerList = retailerList,
            code = response.code,
            message = response.message
        )

        // A failed cache write is ignored, and the emit below still uses whatever the cache holds.
        try {
            cache.insertAndReplace(listGetShopping.toShoppingListEntity())
        } catch (e: Exception) {
        }

        // The emitted value is read back from the cache rather than taken from listGetShopping, so
        // it is null when getAllSavedOffers returns null.
        val cacheShopping = cache.getAllSavedOffers()?.toShoppingList()
        cachedShopping = cacheShopping
        emit(DataState.data(data = cachedShopping, response = null))
    }.catch { e ->
        val error = handleUseCaseException(e, "api/ClicFlyerAPI/GetShoppingListWithSavedOffers")
        // An expired token is renewed and the list is loaded again
        if (error.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken only enqueues a request and returns, so this flow ends here. Any
            // later result reaches the collector from a callback coroutine.
            getRefreshToken(this)
        } else {
            // Errors other than an expired token go to the collector unchanged.
            emit(error)
        }
    }

    /**
     * Holds the list last read back from the cache by execute.
     */
    private var cachedShopping: ShoppingList? = null

    /**
     * Calls the non-suspending Retrofit refresh endpoint with the cached access and refresh
     * tokens. With no cached JWT it goes straight to generating a new token.
     */
    private fun getRefreshToken(collector: FlowCollector<DataState<ShoppingList>>) {
        if (!cacheJWToken.isNullOrEmpty()) {
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
                .refreshTokenWithOutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel!!, deviceId!!, JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
                ).enqueue(object :
                    Callback<JWTokenRefreshResponse> {
                    override fun onResponse(
                        call: Call<JWTokenRefreshResponse>,
                        response: Response<JWTokenRefreshResponse>
                    ) {
                        // A non-2xx status falls back to generateJWToken; a 2xx response with a
                        // null body does nothing.
                        if (response.isSuccessful) {
                            // The flag lives in the companion and stays set until the reload below
                            // has ended, so an overlapping successful refresh does nothing.
                            if (response.body() != null && !isReFreshTokenCalled) {
                                isReFreshTokenCalled = true
                                // All four token values are written before execute runs again,
                                // because execute reads the tokens from the data store. Only
                                // states with non-null data are passed on, on the main dispatcher,
                                // so the retry's loading and error states are dropped.
                                CoroutineScope(Dispatchers.IO).launch {
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                                    appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", response.body()!!.refreshExpiration)
                                    execute().collect {
                                        if (it.data != null) {
                                            withContext(Dispatchers.Main) {
                                                collector.emit(DataState.data(data = it.data, response = null))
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
                        // The refresh attempt ends here; no token generation is tried after a
                        // network failure.
                        Log.e("TAG", "newToken - " + t.localizedMessage)
                        // handleUseCaseException builds the error state from the throwable and the
                        // endpoint path, as in the catch of execute.
                        CoroutineScope(Dispatchers.Main).launch {
                            collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetShoppingListWithSavedOffers"))
                        }
                    }
                })
        } else
            generateJWToken(collector)
    }

    /**
     * Asks for a new token using only uniqueId and deviceId, so it works when no previous token is
     * stored.
     */
    private fun generateJWToken(collector: FlowCollector<DataState<ShoppingList>>) {
        NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            .generateJWTokenWithoutSuspend(uniqueId!!, authToken, deviceType, languageID, appVersion!!, cityID, osVersion, deviceModel, deviceId!!, JWTokenRequest(uniqueId!!, deviceId!!)
            ).enqueue(object :
                Callback<JWTokenResponse> {
                override fun onResponse(
                    call: Call<JWTokenResponse>,
                    response: Response<JWTokenResponse>
                ) {
                    // Any non-null body is accepted whatever the status code. A null body emits
                    // nothing, and this path does not check or set isReFreshTokenCalled.
                    if (response.body() != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // Only the access token, its expiry and the refresh token are stored
                            // here; the refresh-token expiry is written only by the refresh path.
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.body()!!.accessToken)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.body()!!.expiration)
                            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.body()!!.refreshToken)
                            // As in the refresh path, only data states from the new run are
                            // forwarded to the original collector.
                            execute().collect {
                                if (it.data != null) {
                                    withContext(Dispatchers.Main) {
                                        collector.emit(DataState.data(data = it.data, response = null))
                                    }
                                }
                            }
                        }
                    }
                }

                // A network failure is logged and emitted as an error state, as in the refresh
                // path.
                override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/ClicFlyerAPI/GetShoppingListWithSavedOffers"))
                    }
                }
            })
    }

    /**
     * These values live in the companion, so every GetShoppingList instance and every callback
     * shares them, and one run's language and city carry over into the next run.
     */
    companion object {
        var languageID: String = ""
        var cityID: String = "1"
        /**
         * Set when a successful refresh starts its reload and cleared when that reload coroutine
         * completes.
         */
        var isReFreshTokenCalled = false
    }
}
