/*
 * Declares the HTTP contract for the app's main backend as a Retrofit interface, with one suspend
 * function per endpoint under api/ClicFlyerAPI, api/UserAPI or api/InAppPurchase. Each call binds
 * its arguments to request headers, query parameters or a request body, performs the request on
 * the calling coroutine and returns the converted response body. Most methods take the same device
 * and session headers (uniqueid, authtoken, devicetype, language, appversion, osversion,
 * devicemodel, cityid, customerid), and many ClicFlyerAPI calls also take Authorization. Nullable
 * header and query parameters are left out of the request when null. The interface keeps no state,
 * so callers decide the order of calls.
 */
package main.ClicFlyer.business.datasource.network.main

import main.ClicFlyer.business.datasource.network.ChangePasswordRequest
import main.ClicFlyer.business.datasource.network.CustomerProfileRequest
import main.ClicFlyer.business.datasource.network.DeleteAccountRequest
import main.ClicFlyer.business.datasource.network.GenericResponse
import main.ClicFlyer.business.datasource.network.SaveAnalyticsRequest
import main.ClicFlyer.business.datasource.network.UpdateCustomerProfileRequest
import main.ClicFlyer.business.datasource.network.UpdateCustomerSettingsRequest
import main.ClicFlyer.business.datasource.network.UserFeedbackRequest
import main.ClicFlyer.business.datasource.network.VerifyOtpRequest
import main.ClicFlyer.business.datasource.network.account.request.TokenRequest
import main.ClicFlyer.business.datasource.network.account.response.GetNotificationPreferenceResponse
import main.ClicFlyer.business.datasource.network.account.response.TokenResponse
import main.ClicFlyer.business.datasource.network.main.request.CityRequest
import main.ClicFlyer.business.datasource.network.main.request.CountryRequest
import main.ClicFlyer.business.datasource.network.main.response.AdVisibilityResponse
import main.ClicFlyer.business.datasource.network.main.response.AppSettingDataResponse
import main.ClicFlyer.business.datasource.network.main.response.BookmarkRequest
import main.ClicFlyer.business.datasource.network.main.response.BookmarkResponse
import main.ClicFlyer.business.datasource.network.main.response.CategoryRequest
import main.ClicFlyer.business.datasource.network.main.response.CategoryResponse
import main.ClicFlyer.business.datasource.network.main.response.ChooseRetailerStoreRequest
import main.ClicFlyer.business.datasource.network.main.response.ChooseRetailerStoreResponse
import main.ClicFlyer.business.datasource.network.main.response.CityResponse
import main.ClicFlyer.business.datasource.network.main.response.CountryResponse
import main.ClicFlyer.business.datasource.network.main.response.CouponDetailRequest
import main.ClicFlyer.business.datasource.network.main.response.CouponDetailResponse
import main.ClicFlyer.business.datasource.network.main.response.CouponResponse
import main.ClicFlyer.business.datasource.network.main.response.CustomerSettingRequest
import main.ClicFlyer.business.datasource.network.main.response.CustomerSettingResponse
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryByRetailersResponse
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.datasource.network.main.response.FilterRetailerByCategoryResponse
import main.ClicFlyer.business.datasource.network.main.response.FlyerDetailPagesRequest
import main.ClicFlyer.business.datasource.network.main.response.FlyerDetailPagesResponse
import main.ClicFlyer.business.datasource.network.main.response.FlyerRequest
import main.ClicFlyer.business.datasource.network.main.response.FlyerResponse
import main.ClicFlyer.business.datasource.network.main.response.GetBannerRequest
import main.ClicFlyer.business.datasource.network.main.response.HomeBannerResponse
import main.ClicFlyer.business.datasource.network.main.response.HomeBubbleTabResponse
import main.ClicFlyer.business.datasource.network.main.response.ProductDetails
import main.ClicFlyer.business.datasource.network.main.response.RequestGetStore
import main.ClicFlyer.business.datasource.network.main.response.ResponseGetStore
import main.ClicFlyer.business.datasource.network.main.response.RetailerFavStoresRequest
import main.ClicFlyer.business.datasource.network.main.response.RetailerFavStoresResponse
import main.ClicFlyer.business.datasource.network.main.response.RetailerRequest
import main.ClicFlyer.business.datasource.network.main.response.RetailerResponse
import main.ClicFlyer.business.datasource.network.main.response.RetailerStoresRequest
import main.ClicFlyer.business.datasource.network.main.response.RetailerStoresResponse
import main.ClicFlyer.business.datasource.network.main.response.SaveOfferRequest
import main.ClicFlyer.business.datasource.network.main.response.SaveOfferResponse
import main.ClicFlyer.business.datasource.network.main.response.SaveStoreRequest
import main.ClicFlyer.business.datasource.network.main.response.ShareOffersRequest
import main.ClicFlyer.business.datasource.network.main.response.SimilarOfferRequest
import main.ClicFlyer.business.datasource.network.main.response.StoreDetailResponse
import main.ClicFlyer.business.datasource.network.main.response.StoreDetailsRequest
import main.ClicFlyer.business.datasource.network.main.response.StoreRequest
import main.ClicFlyer.business.datasource.network.main.response.StoreResponse
import main.ClicFlyer.business.datasource.network.main.response.SubCategoryRequest
import main.ClicFlyer.business.datasource.network.main.response.SubCategoryResponse
import main.ClicFlyer.business.datasource.network.main.response.TrendingDetailRequest
import main.ClicFlyer.business.datasource.network.main.response.TrendingDetailResponse
import main.ClicFlyer.business.datasource.network.main.response.TrendingRequest
import main.ClicFlyer.business.datasource.network.main.response.TrendingResponse
import main.ClicFlyer.business.datasource.network.main.response.UserProfileResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime from these annotations, so every method must
 * stay abstract and fully annotated. Paths have no leading slash, so each one resolves relative to
 * the Retrofit base URL and keeps any path segment that URL ends with. Because these are suspend
 * functions returning a body type, a non-2xx reply throws HttpException instead of returning a
 * value, and a conversion failure also throws.
 */
interface MainService {

    @Headers("authtoken: YOUR_AUTH_TOKEN", "deviceType: android")
    @GET("api/ClicFlyerAPI/GetBannerDetails_v2")
    suspend fun getHomeBannerData(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Query("retailerid") retailerid: String,
    ): HomeBannerResponse

    /**
     * Uses the same fixed authtoken and deviceType headers as getHomeBannerData. Here customerid
     * is non-null, so it is always sent, and a caller without a customer id must still supply a
     * string. userid travels as a query parameter. The reply is converted into
     * AdVisibilityResponse.
     */
    @Headers("authtoken: YOUR_AUTH_TOKEN", "deviceType: android")
    @GET("api/ClicFlyerAppPermission/OnScreenPermissionForGoogleAds")
    suspend fun getAdVisibility(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String,
        @Query("userid") userid: String,
    ): AdVisibilityResponse


    /**
     * This GET has no Authorization header. The device type is passed twice, once as the
     * devicetype header and once as the deviceType query parameter, and the two are independent
     * arguments, so a caller has to set both. language, appversion, uniqueid and customerid are
     * nullable and omitted when null. The reply is converted into ProductDetails.
     */
    @GET("api/InAppPurchase/GetInAppProducts")
    suspend fun getProductList(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authtoken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Query("deviceType") deviceType: String,
        @Query("userid") userid: String
    ): ProductDetails

    /**
     * This GET sends no query and no body, so the whole request context is carried in the headers,
     * including both Authorization and authtoken. The headers uniqueid, appversion and customerid
     * are dropped when null, and the rest are always sent.
     */
    @GET("api/ClicFlyerAPI/GetHomeBubbleTabV2")
    suspend fun getHomeBubbleTab(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?
    ): HomeBubbleTabResponse

    /**
     * The FlyerRequest body is serialized by the converter registered on the Retrofit instance.
     * uniqueid, appversion and customerid are omitted when null; an empty string is sent as an
     * empty header.
     */
    @POST("api/ClicFlyerAPI/GetFlyersWithBannerV1")
    suspend fun getFlyers(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appversion: String?,
        @Header("osversion") osversion: String,
        @Header("devicemodel") devicemodel: String,
        @Header("cityid") cityid: String,
        @Header("customerid") customerid: String?,
        @Body loginParam: FlyerRequest
    ): FlyerResponse

    /**
     * Sends a RetailerRequest body, the same type getRetailer posts, so any change to that class
     * alters both requests. language is nullable here and is omitted when null, as are uniqueid,
     * appversion and customerid. The reply is converted into CouponResponse.
     */
    @POST("api/ClicFlyerAPI/GetCouponRetailers_V2")
    suspend fun getCoupons(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body retailerRequest: RetailerRequest
    ): CouponResponse

    /**
     * The headers are declared in a different order from the other methods, with cityid and
     * customerid ahead of uniqueid. Only Authorization is non-null, and any header
     * passed as null is omitted. TrendingResponse is also returned by getBannerOffer,
     * getShareOffer and getsimilarOffers, so changing that type affects all four.
     */
    @POST("api/ClicFlyerAPI/GetFlyerOffersSort_V2")
    suspend fun getTrending(
        @Header("Authorization") Authorization: String,
        @Header("devicetype") devicetype: String?,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String?,
        @Header("customerid") customerId: String?,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String?,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Body trendingRequest: TrendingRequest
    ): TrendingResponse

    /**
     * uniqueid, language, appversion and customerid are nullable and omitted when null. The other
     * headers are always sent.
     */
    @POST("api/ClicFlyerAPI/GetOfferDetail_V1")
    suspend fun getTrendingDetail(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body trendingDetailRequest: TrendingDetailRequest
    ): TrendingDetailResponse

    /**
     * The reply is converted into TrendingResponse, the same type getTrending, getShareOffer and
     * getsimilarOffers use, so screens showing offer lists can consume all four the same way. The
     * request body is a GetBannerRequest. uniqueid, language, appversion and customerid are
     * omitted when null.
     */
    @POST("api/ClicFlyerAPI/GetAzureBannerSearchOffers_V1")
    suspend fun getBannerOffer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body getBannerRequest: GetBannerRequest
    ): TrendingResponse

    /**
     * Posts a CouponDetailRequest and converts the reply into CouponDetailResponse. The header
     * pattern matches getCoupons: Authorization, authtoken, devicetype, osversion, devicemodel and
     * cityid are required, and the four nullable headers are dropped when null.
     */
    @POST("api/ClicFlyerAPI/GetCouponDetail_V0")
    suspend fun getCouponDetails(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body couponDetailRequest: CouponDetailRequest
    ): CouponDetailResponse

    /**
     * Posts a FlyerDetailPagesRequest to fetch a flyer's pages and returns
     * FlyerDetailPagesResponse. Only uniqueid, language, appversion and customerid may be null,
     * and each one that is null is left out of the request.
     */
    @POST("api/ClicFlyerAPI/GetFlyerPagesV1")
    suspend fun getFlyerDetailPages(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body flyerDetailPagesRequest: FlyerDetailPagesRequest
    ): FlyerDetailPagesResponse

    /**
     * Every header except Authorization is declared nullable here, so any of them can be left out
     * of the request by passing null. The RequestGetStore body parameter is also typed nullable.
     * The reply is converted into ResponseGetStore.
     */
    @POST("api/ClicFlyerAPI/GetStoresByFlyerIdV1")
    suspend fun getFlyerStoreStores(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String?,
        @Header("devicetype") devicetype: String?,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Header("cityid") cityId: String?,
        @Header("customerid") customerId: String?,
        @Body requestGetStore: RequestGetStore?
    ): ResponseGetStore

    /**
     * The ShareOffersRequest body parameter is named token, and the cityid header parameter is
     * named city. Callers using named arguments must use those names. language is non-null here,
     * unlike in getTrending. The reply uses TrendingResponse, so parsing matches the other
     * offer-list calls.
     */
    @POST("api/ClicFlyerAPI/GetShareOfferByToken_V1")
    suspend fun getShareOffer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid:String?,
        @Header("authtoken") authToken:String,
        @Header("devicetype") deviceType:String,
        @Header("language") language:String,
        @Header("appversion") appVersion:String?,
        @Header("osversion") osVersion:String,
        @Header("devicemodel") deviceModel:String,
        @Header("cityid") city:String,
        @Header("customerid") customerId:String?,
        @Body token: ShareOffersRequest
    ): TrendingResponse

    /**
     * customerid is omitted when null; the other headers and the body are always sent.
     */
    @POST("api/ClicFlyerAPI/GetRetailerStoresCountV1")
    suspend fun getChooseRetailerStores(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body retailerId: ChooseRetailerStoreRequest
    ): ChooseRetailerStoreResponse

    /**
     * customerid is omitted when null; the other headers and the body are always sent.
     */
    @POST("api/ClicFlyerAPI/GetRetailerStoresV1")
    suspend fun getRetailerStores(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body retailerStoresRequest: RetailerStoresRequest
    ): RetailerStoresResponse


    /**
     * This UserAPI call sends no Authorization header, only the device and session headers and a
     * VerifyOtpRequest body. The reply is a GenericResponse, the type shared by several account
     * and settings calls below, so a change to it reaches all of them.
     */
    @POST("api/UserAPI/VerifyEmailAddress")
    suspend fun verifyEmail(
        @Header("uniqueid") uniqueid:String?,
        @Header("authtoken") authToken:String,
        @Header("devicetype") deviceType:String,
        @Header("language") language:String,
        @Header("appversion") appVersion:String?,
        @Header("osversion") osVersion:String,
        @Header("devicemodel") deviceModel:String,
        @Header("cityid") city:String,
        @Header("customerid") customerId:String?,
        @Body verifyOtpRequest: VerifyOtpRequest
    ):GenericResponse


    /**
     * uniqueid, appversion and customerid are omitted when null. The StoreDetailsRequest body is
     * required.
     */
    @POST("api/ClicFlyerAPI/GetRetailerStoreDetailsV1")
    suspend fun getStoreDetails(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body storeDetailsRequest: StoreDetailsRequest
    ): StoreDetailResponse

    /**
     * Posts a SimilarOfferRequest and converts the reply into TrendingResponse. uniqueid,
     * language, appversion and customerid are dropped when null. The remaining headers, including
     * Authorization, are always sent.
     */
    @POST("api/ClicFlyerAPI/GetSimilarOffers_V1")
    suspend fun getsimilarOffers(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body similarOfferRequest: SimilarOfferRequest
    ): TrendingResponse

    @POST("api/UserAPI/GetAppSettingsData")
    suspend fun getAppSettingsData(
        @Header("uniqueid") uniqueid:String?,
        @Header("authtoken") authtoken:String,
        @Header("devicetype") devicetype:String,
        @Header("language") language:String,
        @Header("appversion") appVersion:String?,
        @Header("osversion") osVersion:String,
        @Header("devicemodel") deviceModel:String,
        @Header("cityid") cityId:String,
        @Header("customerid") customerId:String?
    ): AppSettingDataResponse

    /**
     * The devicemodel parameter is declared before osversion here, the reverse of most methods.
     * Both are String, so a caller passing arguments by position in the usual order would swap the
     * two headers without any compile error, while named arguments avoid this. The reply is a
     * SaveOfferResponse, the type also returned by removeOffer, saveStore and removeStore.
     */
    @POST("api/ClicFlyerAPI/SaveOffer")
    suspend fun saveOffer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authtoken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("devicemodel") deviceModel: String,
        @Header("osversion") osVersion: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body saveOfferRequest: SaveOfferRequest
    ): SaveOfferResponse

    /**
     * Takes the same SaveOfferRequest body and returns the same SaveOfferResponse as saveOffer,
     * and only the path differs. The parameter order also puts devicemodel before osversion, so
     * the same positional-argument caution applies.
     */
    @POST("api/ClicFlyerAPI/RemoveOffer")
    suspend fun removeOffer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid:String?,
        @Header("authtoken") authToken:String,
        @Header("devicetype") deviceType:String,
        @Header("language") language:String,
        @Header("appversion") appVersion:String?,
        @Header("devicemodel") deviceModel:String,
        @Header("osversion") osVersion:String,
        @Header("cityid") cityId:String,
        @Header("customerid") customerId:String?,
        @Body saveOfferRequest: SaveOfferRequest):
    SaveOfferResponse

    /**
     * Posts the same RetailerRequest type as getCoupons but to the home-retailers path, and
     * returns RetailerResponse. language, uniqueid, appversion and customerid are omitted when
     * null.
     */
    @POST("api/ClicFlyerAPI/GetHomeRetailers_V3")
    suspend fun getRetailer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body retailerRequest: RetailerRequest
    ): RetailerResponse


    /**
     * The body parameter is named retailerRequest, but its type is StoreRequest, not
     * RetailerRequest, so the two cannot be swapped. The reply is converted into StoreResponse.
     * The nullable headers are dropped when null.
     */
    @POST("api/ClicFlyerAPI/GetRetailerStoresWithBanner")
    suspend fun getStores (
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body retailerRequest: StoreRequest
    ): StoreResponse


    /**
     * Posts a BookmarkRequest and returns a BookmarkResponse. removeFavRetailer uses exactly the
     * same headers, body type and return type, and only the path differs, so one request object
     * can serve both directions.
     */
    @POST("api/ClicFlyerAPI/AddFavoriteRetailer")
    suspend fun addFavRetailer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid:String?,
        @Header("authtoken") authToken:String,
        @Header("devicetype") devicetype:String,
        @Header("language") language:String,
        @Header("appversion") appVersion:String?,
        @Header("osversion") osVersion:String,
        @Header("devicemodel") deviceModel:String,
        @Header("cityid") cityId:String,
        @Header("customerid") customerId:String?,
        @Body retailerRequest: BookmarkRequest): BookmarkResponse


    /**
     * Mirrors addFavRetailer on the RemoveFavoriteRetailer path, using the same header set,
     * BookmarkRequest body and BookmarkResponse result. language is non-null here and always sent.
     */
    @POST("api/ClicFlyerAPI/RemoveFavoriteRetailer")
    suspend fun removeFavRetailer(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid:String?,
        @Header("authtoken") authToken:String,
        @Header("devicetype") devicetype:String,
        @Header("language") language:String,
        @Header("appversion") appVersion:String?,
        @Header("osversion") osVersion:String,
        @Header("devicemodel") deviceModel:String,
        @Header("cityid") cityId:String,
        @Header("customerid") customerId:String?,
        @Body retailerRequest: BookmarkRequest): BookmarkResponse


    /**
     * uniqueid, appversion and customerid are omitted when null; the other headers and the
     * RetailerFavStoresRequest body are always sent.
     */
    @POST("api/ClicFlyerAPI/GetFavoriteStores")
    suspend fun getFavStore (
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body retailerRequest: RetailerFavStoresRequest
    ): RetailerFavStoresResponse

    /**
     * Posts a SaveStoreRequest but converts the reply into SaveOfferResponse, the same result type
     * as saveOffer. devicemodel is declared before osversion, so positional callers must keep that
     * order.
     */
    @POST("api/ClicFlyerAPI/AddFavoriteStores")
    suspend fun saveStore(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("devicemodel") deviceModel: String,
        @Header("osversion") osVersion: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body saveStoreRequest: SaveStoreRequest
    ): SaveOfferResponse

    /**
     * Same headers, body type and result type as saveStore, on the RemoveFavoriteStores path. The
     * parameter order again puts devicemodel ahead of osversion.
     */
    @POST("api/ClicFlyerAPI/RemoveFavoriteStores")
    suspend fun removeStore(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("devicemodel") deviceModel: String,
        @Header("osversion") osVersion: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body saveStoreRequest: SaveStoreRequest
    ): SaveOfferResponse

    /**
     * This UserAPI POST has no Authorization header. It sends an UpdateCustomerSettingsRequest
     * body and returns GenericResponse. uniqueid, appversion and customerid are omitted when null,
     * and language is always sent.
     */
    @POST("api/UserAPI/UpdateCustomerSettings")
    suspend fun getUpdateCustomerSettings(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body customerSettingRequest: UpdateCustomerSettingsRequest
    ): GenericResponse


    /**
     * Posts a CategoryRequest and returns CategoryResponse. The uniqueid parameter is named
     * uniqueId here, which matters only for callers using named arguments. language is nullable
     * and omitted when null.
     */
    @POST("api/ClicFlyerAPI/GetCategories")
    suspend fun getGetCategories(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body categoryRequest: CategoryRequest
    ): CategoryResponse


    /**
     * Shares the FilterCategoryOrRetailersRequest body type with getRetailerFilterByCategory. The
     * two calls differ only in path and in the response type, here
     * FilterCategoryByRetailersResponse. language is non-null and always sent.
     */
    @POST("api/ClicFlyerAPI/GetCategoriesWithOfferCountByRetailers")
    suspend fun getCategoryByRetailersFilter(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body categoryRequest: FilterCategoryOrRetailersRequest
    ): FilterCategoryByRetailersResponse

    /**
     * Takes the same FilterCategoryOrRetailersRequest body as getCategoryByRetailersFilter but
     * converts the reply into FilterRetailerByCategoryResponse. Passing the wrong result handler
     * between the two would not compile, because the return types differ.
     */
    @POST("api/ClicFlyerAPI/GetRetailersWithOfferCountByCatgories")
    suspend fun getRetailerFilterByCategory(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body categoryRequest: FilterCategoryOrRetailersRequest
    ): FilterRetailerByCategoryResponse

    /**
     * Posts a SubCategoryRequest and returns SubCategoryResponse. The header set and nullability
     * match getGetCategories, including the uniqueId parameter name and a nullable language.
     */
    @POST("api/ClicFlyerAPI/GetSubCategories")
    suspend fun getSubCategory(
        @Header("Authorization") Authorization: String,
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body subcategoryRequest: SubCategoryRequest
    ): SubCategoryResponse


    /**
     * isgeochange has a Kotlin default of null, so callers that leave it out send no isgeochange
     * header at all. When a Boolean is passed, Retrofit writes it as the text true or false. The
     * body is a CustomerSettingRequest, and there is no Authorization header.
     */
    @POST("api/UserAPI/GetCustomerSettings_V1")
    suspend fun getCustomerSetting(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Header("isgeochange") isGeoChange: Boolean? = null,
        @Body customerSettingRequest: CustomerSettingRequest
    ): CustomerSettingResponse

    /**
     * This GET passes packageName, subscriptionId, token and userid as encoded query parameters.
     * The productId argument is sent under the name subscriptionId. userid is nullable and is
     * dropped from the query when null. The method returns the raw body as a String, so the
     * Retrofit instance needs a converter that can produce String.
     */
    @GET("api/InAppPurchase/PurchaseSubscriptionDetailSubmit")
    suspend fun getSubscriptionDetails(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Query("packageName") packageName: String,
        @Query("subscriptionId") productId: String,
        @Query("token") token: String,
    @Query("userid") userid: String?
    ): String

    /**
     * Declares no header parameters at all, only the CountryRequest body, so a caller can use it
     * before any session or device context exists. The reply is converted into CountryResponse.
     */
    @POST("api/ClicFlyerAPI/GetCountries")
    suspend fun getCountries(
        @Body countryRequest: CountryRequest
    ): CountryResponse

    /**
     * Like getCountries, this call takes only a body, a CityRequest, and no declared headers. The
     * reply is converted into CityResponse.
     */
    @POST("api/ClicFlyerAPI/GetCitiesByCountry")
    suspend fun getCities(
        @Body cityRequest: CityRequest
    ): CityResponse


    /**
     * The path is under ClicFlyerAPI, but no Authorization header is declared. The body and result
     * types, TokenRequest and TokenResponse, come from the account packages, not from
     * main.response. language is nullable and omitted when null.
     */
    @POST("api/ClicFlyerAPI/AddDeviceToken_V1")
    suspend fun addDeviceToken(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body saveTokenRequest: TokenRequest
    ): TokenResponse

    /**
     * No Authorization header is sent. uniqueid, appversion and customerid are omitted when null.
     */
    @POST("api/UserAPI/GetCustomerProfile")
    suspend fun getCustomerProfile(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body customerProfileRequest: CustomerProfileRequest
    ): UserProfileResponse


    /**
     * uniqueid, language, appversion and customerid are nullable and omitted when null. The other
     * headers are always sent.
     */
    @POST("api/UserAPI/ProfileUpdate")
    suspend fun updateCustomerProfile(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String?,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body updateCustomerRequest: UpdateCustomerProfileRequest
    ): GenericResponse


    /**
     * No Authorization header is sent. uniqueid, appversion and customerid are omitted when null.
     */
    @POST("api/UserAPI/ChangePasswordV3")
    suspend fun changePassword(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body changePasswordRequest: ChangePasswordRequest
    ): GenericResponse


    @POST("api/UserAPI/GetNotificationPreference")
    suspend fun getNotificationPreference(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?
    ): GetNotificationPreferenceResponse

    /**
     * Sends a DeleteAccountRequest body with the standard UserAPI header set, which has no
     * Authorization. The reply is a GenericResponse. uniqueid, appversion and customerid are
     * omitted when null.
     */
    @POST("api/UserAPI/DeleteCustomerAccount")
    suspend fun deleteCustomerAccount(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body deleteAccountRequest: DeleteAccountRequest
    ): GenericResponse

    /**
     * Posts a SaveAnalyticsRequest under the ClicFlyerAPI path without an Authorization header and
     * returns GenericResponse. language is non-null here and always sent.
     */
    @POST("api/ClicFlyerAPI/SaveAnalyticsActivity")
    suspend fun saveAnalytics(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body saveAnalyticsRequest: SaveAnalyticsRequest
    ): GenericResponse

    /**
     * No Authorization header is sent. uniqueid, appversion and customerid are omitted when null.
     */
    @POST("api/UserAPI/UserFeedBack")
    suspend fun submitFeedBack(
        @Header("uniqueid") uniqueid: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") devicetype: String,
        @Header("language") language: String,
        @Header("appversion") appVersion: String?,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("cityid") cityId: String,
        @Header("customerid") customerId: String?,
        @Body saveFeedbackRequest: UserFeedbackRequest
    ): GenericResponse
}
