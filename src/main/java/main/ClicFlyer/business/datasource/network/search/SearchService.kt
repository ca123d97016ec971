/*
 * Declares the Retrofit calls for offer search, popular offers and search suggestions. Each is a
 * suspend POST that sends the same device, locale, city and customer headers plus a JSON body, and
 * returns the parsed response. Retrofit throws if the status is not 2xx, and the calls must run
 * inside a coroutine.
 */
package main.ClicFlyer.business.datasource.network.search

import main.ClicFlyer.business.datasource.network.search.response.RequestGlobalOffers
import main.ClicFlyer.business.datasource.network.search.response.RequestPopularOffers
import main.ClicFlyer.business.datasource.network.search.response.ResponseGlobalOffers
import main.ClicFlyer.business.datasource.network.search.response.SuggestionNewRequest
import main.ClicFlyer.business.datasource.network.search.response.SuggestionNewResponse

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface SearchService {

    /**
     * The caller passes the whole endpoint through url, which Retrofit resolves against the base
     * URL, so this one method can reach different search paths. A nullable header given null,
     * uniqueId included here, is left out of the request instead of being sent empty.
     */
    @POST
    suspend fun getSearchOffer(
        @Url url:String,
        @Header("Authorization") authorization :String,
        @Header("uniqueid") uniqueId : String? ,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceTypeHeader: String?,
        @Header("language") languageHeader: String?,
        @Header("appversion") appVersionHeader: String?,
        @Header("osversion") osVersionHeader: String?,
        @Header("devicemodel") deviceModelHeader: String?,
        @Header("cityid") cityIdHeader: String?,
        @Header("customerid") customerIdHeader: String?,
        @Header("lang") lang:String,
        @Body searchRequestBody : RequestGlobalOffers
    ): ResponseGlobalOffers
    /**
     * Uses a fixed path under the base URL. Unlike getSearchOffer, uniqueId is non-null here, so
     * that header is always sent, and the reply is parsed into the same ResponseGlobalOffers type
     * as the search call.
     */
    @POST("api/ClicFlyerAPI/GetFlyerOffersSort_V2")
    suspend fun getPopularOffer(
        @Header("Authorization") authorization :String,
        @Header("uniqueid") uniqueId : String ,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceTypeHeader: String?,
        @Header("language") languageHeader: String?,
        @Header("appversion") appVersionHeader: String?,
        @Header("osversion") osVersionHeader: String?,
        @Header("devicemodel") deviceModelHeader: String?,
        @Header("cityid") cityIdHeader: String?,
        @Header("customerid") customerIdHeader: String?,
        @Header("lang") lang:String,
        @Body popularRequestBody : RequestPopularOffers
    ): ResponseGlobalOffers
    /**
     * Takes the same header set as getPopularOffer. uniqueId, authToken and lang are required,
     * while the other device headers may be null and are then omitted.
     */
    @POST("api/ClicFlyerAPI/GetAzureSearchSuggestionV2")
    suspend fun getSuggestionNew(
        @Header("Authorization") authorization :String,
        @Header("uniqueid") uniqueId : String ,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceTypeHeader: String?,
        @Header("language") languageHeader: String?,
        @Header("appversion") appVersionHeader: String?,
        @Header("osversion") osVersionHeader: String?,
        @Header("devicemodel") deviceModelHeader: String?,
        @Header("cityid") cityIdHeader: String?,
        @Header("customerid") customerIdHeader: String?,
        @Header("lang") lang:String,
        @Body suggestionNewRequest: SuggestionNewRequest
    ): SuggestionNewResponse

}
