/*
 * Declares the Retrofit calls behind the shopping list and saved offers: each method is a suspend
 * POST under api/ClicFlyerAPI that sends one request object as the body and decodes the reply into
 * a typed response. Thirteen of the fourteen calls take the same ten headers in the same order, so
 * a caller gathers one set of session, device and city values and passes it to each; the
 * offline-to-online sync sends only Authorization and authtoken. Calls must run in a coroutine,
 * and Retrofit throws on a non-2xx status or network failure rather than returning a response.
 */
package main.ClicFlyer.business.datasource.network.shopping

import main.ClicFlyer.business.datasource.network.GenericResponse
import main.ClicFlyer.business.datasource.network.main.response.RemoveItemRequest
import main.ClicFlyer.business.datasource.network.main.response.RemoveItemResponse
import main.ClicFlyer.business.datasource.network.shopping.response.AddItemsInCartRequest
import main.ClicFlyer.business.datasource.network.shopping.response.AddItemsInCartResponse
import main.ClicFlyer.business.datasource.network.shopping.response.CheckUncheckItemsRequest
import main.ClicFlyer.business.datasource.network.shopping.response.DeleteAllSavedOffersRequest
import main.ClicFlyer.business.datasource.network.shopping.response.DeleteAllSavedOffersResponse
import main.ClicFlyer.business.datasource.network.shopping.response.PopularItemsRequest
import main.ClicFlyer.business.datasource.network.shopping.response.PopularItemsResponse
import main.ClicFlyer.business.datasource.network.shopping.response.RemoveOffersRequest
import main.ClicFlyer.business.datasource.network.shopping.response.RemoveSectionShoppingRequest
import main.ClicFlyer.business.datasource.network.shopping.response.SharedOfferLinkRequest
import main.ClicFlyer.business.datasource.network.shopping.response.ShoppingListRequest
import main.ClicFlyer.business.datasource.network.shopping.response.ShoppingListResponse
import main.ClicFlyer.business.datasource.network.shopping.response.SuccessResponse
import main.ClicFlyer.business.datasource.network.shopping.response.SyncCartDataOfflineToOnlineRequest
import main.ClicFlyer.business.datasource.network.shopping.response.UpdateCommentRequest
import main.ClicFlyer.business.datasource.network.shopping.response.UpdateQtyOffersRequest
import main.ClicFlyer.business.datasource.network.shopping.response.UpdateReminderRequest

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Headers are matched by the quoted names in the annotations, not by parameter names, so renaming
 * a parameter leaves the request unchanged; passing null for a nullable header such as uniqueid,
 * appversion or customerid makes Retrofit leave that header out.
 */
interface ShoppingService {

    /**
     * Sends the quantity change held in UpdateQtyOffersRequest to UpdateShoppingCartOfferQty and
     * decodes SuccessResponse, the reply type shared by seven calls in this interface.
     */
    @POST("api/ClicFlyerAPI/UpdateShoppingCartOfferQty")
    suspend fun updateQtyOffers(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: UpdateQtyOffersRequest
    ): SuccessResponse

    /**
     * Uses the same request and response types as deleteAllSavedOffers below; only the path
     * differs, so the compiler cannot catch a call made to the wrong one of the pair.
     */
    @POST("api/ClicFlyerAPI/DeleteAllExpiredOffers")
    suspend fun deleteAllExpiredOffers(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: DeleteAllSavedOffersRequest
    ): DeleteAllSavedOffersResponse

    /**
     * Targets DeleteAllSavedOffers with the same DeleteAllSavedOffersRequest body as the
     * expired-offers call, so the path string alone decides which endpoint receives it.
     */
    @POST("api/ClicFlyerAPI/DeleteAllSavedOffers")
    suspend fun deleteAllSavedOffers(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: DeleteAllSavedOffersRequest
    ): DeleteAllSavedOffersResponse

    /**
     * Posts AddItemsInCartRequest to the versioned path AddItemsInShoppingList_V1 and decodes
     * AddItemsInCartResponse; three calls here use _V1 paths, and the suffix is part of the URL,
     * so dropping it targets a different endpoint.
     */
    @POST("api/ClicFlyerAPI/AddItemsInShoppingList_V1")
    suspend fun getAddItemsInShoppingCart(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: AddItemsInCartRequest
    ): AddItemsInCartResponse


    /**
     * Posts RemoveOffersRequest to RemoveOffers and answers with SuccessResponse; it is separate
     * from removeItems, which uses its own request and response types.
     */
    @POST("api/ClicFlyerAPI/RemoveOffers")
    suspend fun removeOffers(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: RemoveOffersRequest
    ): SuccessResponse



    /**
     * Posts RemoveSectionShoppingRequest to RemoveShoppingListSectionWise; like the other removal
     * calls it returns a status-style reply rather than ShoppingListResponse, so list contents are
     * read only through getShoppingdata.
     */
    @POST("api/ClicFlyerAPI/RemoveShoppingListSectionWise")
    suspend fun removeSectionWise(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: RemoveSectionShoppingRequest
    ): SuccessResponse

    /**
     * The only call here that returns ShoppingListResponse; it posts ShoppingListRequest to
     * GetShoppingListWithSavedOffers, and the cityid header travels with it as with the other
     * calls.
     */
    @POST("api/ClicFlyerAPI/GetShoppingListWithSavedOffers")
    suspend fun getShoppingdata(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: ShoppingListRequest
    ): ShoppingListResponse


    /**
     * Posts PopularItemsRequest to GetAzureItems and decodes PopularItemsResponse; the path and
     * the method name share no words, so look up the path string when matching this call to a
     * server endpoint.
     */
    @POST("api/ClicFlyerAPI/GetAzureItems")
    suspend fun getPopularItems(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: PopularItemsRequest
    ): PopularItemsResponse

    /**
     * Sends only two headers, unlike every other call; Authorization is nullable here, and when it
     * is null Retrofit omits it, leaving authtoken alone. The reply is GenericResponse, imported
     * from the general network package rather than the shopping response package.
     */
    @POST("api/ClicFlyerAPI/SyncShoppingListDataOfflineToOnline")
    suspend fun syncCartDataOfflineToOnline(
        @Header("Authorization") Authorization: String?,
        @Header("authtoken") authToken: String,
        @Body requestBody: SyncCartDataOfflineToOnlineRequest
    ): GenericResponse


    /**
     * Posts to the versioned path CheckUncheckItemInShoppingList_V1; whatever selects check versus
     * uncheck must be carried in CheckUncheckItemsRequest, since the method takes no other
     * argument besides the headers.
     */
    @POST("api/ClicFlyerAPI/CheckUncheckItemInShoppingList_V1")
    suspend fun checkUncheckItems(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: CheckUncheckItemsRequest
    ): SuccessResponse

    /**
     * Posts SharedOfferLinkRequest to GetShareOfferLink yet decodes SuccessResponse, so any
     * returned link has to be read from that shared reply type.
     */
    @POST("api/ClicFlyerAPI/GetShareOfferLink")
    suspend fun getSharedOfferLink(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: SharedOfferLinkRequest
    ): SuccessResponse


    /**
     * Posts RemoveItemRequest to RemoveItemsFromShoppingList_V1 and decodes RemoveItemResponse;
     * both types are imported from the main response package, not the shopping one, so look there
     * when the payload changes.
     */
    @POST("api/ClicFlyerAPI/RemoveItemsFromShoppingList_V1")
    suspend fun removeItems(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: RemoveItemRequest
    ): RemoveItemResponse




    /**
     * Posts UpdateReminderRequest to UpdateReminderInShoppingList; the reminder details live
     * wholly in the body, and the reply is SuccessResponse.
     */
    @POST("api/ClicFlyerAPI/UpdateReminderInShoppingList")
    suspend fun updateReminder(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: UpdateReminderRequest
    ): SuccessResponse


    /**
     * Posts UpdateCommentRequest to UpdateCommentInShoppingList with the standard ten headers and
     * decodes SuccessResponse, the same shape as updateReminder.
     */
    @POST("api/ClicFlyerAPI/UpdateCommentInShoppingList")
    suspend fun updateComment(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body requestBody: UpdateCommentRequest
    ): SuccessResponse


}
