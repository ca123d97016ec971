/*
 * Declares the server endpoints the app calls, as a Retrofit service interface: a Retrofit
 * instance built elsewhere turns it into an implementation, and each method builds one HTTP
 * request from its annotated parameters. Form-encoded POST methods put @Field arguments in a
 * key=value body and @Header arguments in request headers, GET methods put @Query arguments in the
 * URL, and two methods send a JSON body serialized by the configured converter. Every method
 * except addDeviceToken returns an RxJava Observable that sends its request only when subscribed
 * and emits the converted response; addDeviceToken returns a Call the caller must execute or
 * enqueue. Many methods share the GetFlyerOffersSort_V1 path and differ only in the fields they
 * send and the bean the reply is parsed into.
 */
package main.ClicFlyer.retrofit;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import main.ClicFlyer.Bean.AdVisibilityModel;
import main.ClicFlyer.Bean.AddTokenRequest;
import main.ClicFlyer.Bean.AddTokenResponse;
import main.ClicFlyer.Bean.CouponBean;
import main.ClicFlyer.Bean.LoginBean;
import main.ClicFlyer.Bean.PremiumModel;
import main.ClicFlyer.Bean.ProductsModel;
import main.ClicFlyer.Bean.ShavedOfferSimilarBean;
import main.ClicFlyer.Bean.SignupModel;
import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.Bean.SuccessModelGlobal;
import main.ClicFlyer.Bean.TokenBean;
import main.ClicFlyer.Bean.UploadTokenResponse;
import main.ClicFlyer.Bean.UserModel;
import main.ClicFlyer.Bean.UserModelShoppingList;
import main.ClicFlyer.Bean.appsetting.AppSettingRootResponse;
import main.ClicFlyer.Bean.countrycityBeans.CityCountryBean;
import main.ClicFlyer.Bean.customerSetting.CustomerSettingResponse;
import main.ClicFlyer.RetrofitBean.Analytics.AnalyticsBean;
import main.ClicFlyer.RetrofitBean.Analytics.SettingBean;
import main.ClicFlyer.RetrofitBean.AvailableOfferSlBean;
import main.ClicFlyer.RetrofitBean.CategoryBean.CategoryBeanRetrofit;
import main.ClicFlyer.RetrofitBean.Flyer.FlyerBean;
import main.ClicFlyer.RetrofitBean.FlyerDetail.FlyerDetailBean;
import main.ClicFlyer.RetrofitBean.Retailer.HomeBannerPayload;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerBeanRetrofit;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerFilterResponse;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerResponse;
import main.ClicFlyer.RetrofitBean.SearchScreen.SuggestionRetrofit;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryHeaderRetrofit;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryRetrofit;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanNew;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanRetrofit;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerPayload;
import main.ClicFlyer.shoppingCart.popBean.AvailableShoppingOfferBean;
import main.ClicFlyer.shoppingCart.popBean.PopularModel;
import main.ClicFlyer.shoppingCart.popBean.ShareAllPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AppRequestService {
    /**
     * Sends the city twice, as the cityid header and as a cityid form field; the two values are
     * passed separately, so a caller can make them differ.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetCategories")
    Observable<CategoryBeanRetrofit> gerGetCategories(@Header("language") String lang
            , @Header("appversion") String pappVersion, @Header("cityid") String hcity
            , @Header("customerid") String pcustomerId, @Header("uniqueid") String uniqueID, @Field("cityid") String cityId
    );

    /**
     * Retailer list for the home screen; besides the shared header set it adds authtoken and
     * devicetype headers, and sends city, user and language as form fields.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetHomeRetailers_V2")
    Observable<RetailerBeanRetrofit> gerRetailer(@Header("language") String lang, @Header("appversion") String pappVersion
            , @Header("cityid") String hcity, @Header("customerid") String pcustomerId
            , @Header("uniqueid") String uniqueID, @Header("authtoken") String authtoken, @Header("devicetype") String devicetype, @Field("cityid") String cityId
            , @Field("userid") String userid, @Field("language") String languageCode
    );

    /**
     * Takes the same parameters as gerRetailer in the same order but posts to the coupon retailer
     * path, so both reply shapes are parsed by RetailerBeanRetrofit.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetCouponRetailers_V2")
    Observable<RetailerBeanRetrofit> getCoupons(@Header("language") String lang
            , @Header("appversion") String pappVersion, @Header("cityid") String hcity
            , @Header("customerid") String pcustomerId
            , @Header("uniqueid") String uniqueID, @Header("authtoken") String authtoken, @Header("devicetype") String devicetype, @Field("cityid") String cityId
            , @Field("userid") String userid, @Field("language") String languageCode
    );

    /**
     * Paged offer query: pageno and pagesize travel as strings, and the boolean IsBuyNowToogle
     * field is encoded as the text true or false.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<TrendingBeanRetrofit> gerTrending(@Header("language") String lang, @Header("appversion") String pappVersion
            , @Header("cityid") String hcity, @Header("customerid") String pcustomerId
            , @Header("uniqueid") String uniqueID, @Field("cityid") String cityId, @Field("userid") String userid
            , @Field("retailerid") String retailerid, @Field("categoryid") String categoryid
            , @Field("subcategoryid") String subcategoryid, @Field("pageno") String pageno
            , @Field("pagesize") String pagesize, @Field("language") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Same path as gerTrending but sends only the uniqueid header, adds sorting, brandid and
     * OfferImageTypeId fields, and parses the reply into TrendingBeanNew instead of
     * TrendingBeanRetrofit.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<TrendingBeanNew> getTrendingNew(@Header("uniqueid") String uniqueID, @Field("userid") String userid, @Field("retailerid") String retailerid,
                                               @Field("sorting") String sorting, @Field("subcategoryid") String subcategoryid, @Field("brandid") String brandid, @Field("categoryid") String categoryid,
                                               @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("cityid") String cityID, @Field("language") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle,
                                               @Field("OfferImageTypeId") String OfferImageTypeId
    );

    /**
     * Search within a banner context: LinkId, TagId, callingscreen and type narrow the query, and
     * authtoken is sent as a header alongside uniqueid.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetAzureBannerSearchOffers")
    Observable<TrendingBeanRetrofit> gerBannerSearchOffer(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Field("userid") String userid, @Field("searchtext") String searchtext
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("sorting") String sorting
            , @Field("IsBuyNowToogle") boolean isBuyNowToggle, @Field("retailerid") String retailerid, @Field("LinkId") String linkid, @Field("subcategoryid") String subcategoryid, @Field("TagId") String tagId, @Field("callingscreen") String callingscreen, @Field("type") String type
    );

    @FormUrlEncoded
    @POST
    Observable<TrendingBeanRetrofit> gerSearchOffer(@Url String url, @Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Header("lang") String lang
            , @Field("cityid") String cityid, @Field("userid") String userid, @Field("searchtext") String searchtext
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("type") String type
            , @Field("LinkId") String linkid, @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("TagId") String tagId
            , @Field("sorting") String sorting, @Field("language") String languageCode, @Field("callingscreen") String callingscreen, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Sends exactly the same headers and fields as gerSearchOffer, also to a caller-chosen URL,
     * but converts the reply into AvailableShoppingOfferBean.
     */
    @FormUrlEncoded
    @POST
    Observable<AvailableShoppingOfferBean> getGlobalShoppingOffer(@Url String url, @Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Header("lang") String lang, @Field("cityid") String cityid, @Field("userid") String userid, @Field("searchtext") String searchtext
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("type") String type
            , @Field("LinkId") String linkid, @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("TagId") String tagId
            , @Field("sorting") String sorting, @Field("language") String languageCode, @Field("callingscreen") String callingscreen, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Loads offers shared through a token: the token field names the shared set, while userid,
     * language and cityid describe the viewer.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetShareOfferByToken")
    Observable<TrendingBeanRetrofit> gerSharedOffers(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Field("userid") String userid, @Field("token") String token, @Field("language") String languageCode, @Field("cityid") String cityID);

    /**
     * Offer list parsed as SubCategoryRetrofit; its parameter order differs from the
     * TrendingBeanRetrofit variants, so arguments must be matched by position to this signature.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<SubCategoryRetrofit> gerSubCategoryOffer(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("categoryid") String categoryid
            , @Field("brandid") String brandid, @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("language") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle);

    /**
     * Flyers for one retailer; the city header here is named city, not cityid, and callingscreen
     * is the only field this method sends that getFlyer does not.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyersWithBanner")
    Observable<FlyerBean> getFlyers(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Header("language") String lan, @Header("city") String city, @Header("devicetype") String devicetype, @Field("retailerid") String retailerid
            , @Field("userid") String userid, @Field("cityid") String cityid, @Field("language") String languageCode, @Field("callingscreen") String callingscreen
    );

    /**
     * Identical to getFlyers minus the callingscreen field; because null fields are omitted,
     * getFlyers with a null callingscreen sends the same request.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyersWithBanner")
    Observable<FlyerBean> getFlyer(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Header("language") String lan, @Header("city") String city, @Header("devicetype") String devicetype, @Field("retailerid") String retailerid
            , @Field("userid") String userid, @Field("cityid") String cityid, @Field("language") String languageCode
    );

    /**
     * Pages of one flyer selected by flyerid, sent with the same header set as getFlyers.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerPagesWithBanner")
    Observable<FlyerDetailBean> getFlyersDetail(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Header("language") String lan, @Header("city") String city, @Header("devicetype") String devicetype, @Field("flyerid") String flyerid
            , @Field("userid") String userid, @Field("language") String languageCode, @Field("callingscreen") String callingscreen
    );

    /**
     * Credentials go as form fields in the POST body; RememberMe is a string, so the caller
     * decides its textual form.
     */
    @FormUrlEncoded
    @POST("UserAPI/UserLogin")
    Observable<LoginBean> signIn(@Header("uniqueid") String uniqueID, @Field("Email") String email, @Field("Password") String password
            , @Field("RememberMe") String remember, @Field("deviceid") String deviceid, @Field("devicetype") String devicetype
    );

    /**
     * The openauthid field is fed from a parameter named email while the Email field comes from
     * email1; callers must pass the social account id first and the address second.
     */
    @FormUrlEncoded
    @POST("UserAPI/RegisterViaSocialMedia")
    Observable<LoginBean> SocialRegister(@Header("uniqueid") String uniqueID, @Field("mode") String mode, @Field("openauthid") String email, @Field("name") String name, @Field("Email") String email1, @Field("cityid") String cityid, @Field("deviceid") String deviceid, @Field("devicetype") String devicetype, @Field("LanguageCode") String languageCode
    );

    /**
     * No headers are sent; password and confirmpassword are separate fields, and IsCheckedTC is
     * encoded as true or false.
     */
    @FormUrlEncoded
    @POST("UserAPI/RegisterUser")
    Observable<UserModel> registerUser(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("confirmpassword") String confirmpass, @Field("dateofbirth") String dob,
                                       @Field("address") String address, @Field("gender") String gender, @Field("cityid") String cityid, @Field("devicetype") String devicetype, @Field("deviceid") String deviceid, @Field("LanguageCode") String languageCode,
                                       @Field("IsCheckedTC") boolean isCheckedTC
    );

    /**
     * Not form-encoded: the whole TokenBean is written as the request body by the converter, to
     * the same path addDeviceToken uses.
     */
    @POST("ClicFlyerAPI/AddDeviceToken_V1")
    Observable<UploadTokenResponse> sendToken(@Body TokenBean tokenBean
    );

    /**
     * Details for one offer, chosen by offerid, for the given user and city.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetCouponDetail_V0")
    Observable<CouponBean> couponDetails(@Header("uniqueid") String uniqueID, @Field("userid") String userid, @Field("cityid") String cityid, @Field("offerid") String offerid, @Field("language") String languageCode
    );

    /**
     * Posts one analytics event made of an activity id, activity text and screen name for the
     * user.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/SaveAnalyticsActivity")
    Observable<AnalyticsBean> getAalyticsData(@Header("uniqueid") String uniqueID, @Field("userid") String userid, @Field("activityId") String activityId, @Field("activity") String activity, @Field("screenname") String screenname
    );

    /**
     * Same fields as getFilterOffersNew except IsBuyNowToogle, which this method never sends.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<TrendingBeanRetrofit> getFilterOffers(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("brandid") String brandid, @Field("categoryid") String categoryid
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("language") String languageCode
    );

    /**
     * Same fields as getFilterOffersNew but the reply is parsed into SubCategoryRetrofit.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<SubCategoryRetrofit> getFilterSubCategoryOffers(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("brandid") String brandid, @Field("categoryid") String categoryid
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("language") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Every setting value, including the flags NewFlyer, OfferExpiry, IsDataSaverMode and IsReset,
     * is a string, so the caller chooses its encoding; app version appears both as the appversion
     * header and as a field.
     */
    @FormUrlEncoded
    @POST("UserAPI/UpdateCustomerSettings")
    Observable<SettingBean> updateSettings(@Header("language") String lang, @Header("appversion") String pappVersion
            , @Header("cityid") String hcity, @Header("customerid") String pcustomerId, @Header("uniqueid") String uniqueID, @Field("userid") String userid
            , @Field("cityid") String cityid, @Field("NewFlyer") String NewFlyer, @Field("OfferExpiry") String offerExpiry, @Field("IsDataSaverMode") String dataSaverMode
            , @Field("IsReset") String reset, @Field("NearByOfferAlerts") String nearbyAlert, @Field("LanguageCode") String languageCode
            , @Field("devicetype") String devicetype, @Field("deviceid") String deviceid, @Field("appversion") String appVersion, @Field("osversion") String osVersion
            , @Field("devicemodel") String deviceModel
    );

    @FormUrlEncoded
    @POST("UserAPI/GetCustomerSettings_V1")
    Observable<CustomerSettingResponse> getCustomerSetting(@Header("language") String lang, @Header("appversion") String pappVersion
            , @Header("cityid") String hcity, @Header("customerid") String pcustomerId, @Header("uniqueid") String uniqueID, @Field("userid") String userid, @Header("isgeochange") Boolean isGeoChange
    );


    /**
     * Only the user id is in the body; city and language travel as cityid and language headers
     * along with authtoken.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetShoppingListWithSavedOffers")
    Observable<ShoppingCartPojo> getShoppingdata(@Header("authtoken") String ptoken, @Header("cityid") String cityID, @Header("language") String languageCode, @Field("userid") String userid
    );

    /**
     * Subcategory headings for one category; callingscreen lets the same call be made from several
     * screens.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetSubCategories")
    Observable<SubCategoryHeaderRetrofit> getSubCategoryHeader(@Header("uniqueid") String uniqueID, @Field("categoryid") String categoryid, @Field("userid") String userid, @Field("callingscreen") String calliingScreen, @Field("language") String languageCode);

    /**
     * GET, so userid is a query parameter; the reply body must be a JSON array, converted into a
     * list of AdVisibilityModel.
     */
    @GET("ClicFlyerAppPermission/OnScreenPermissionForGoogleAds")
    Observable<List<AdVisibilityModel>> getAdVisibility(
            @Header("language") String lang,
            @Header("appversion") String appversion,
            @Header("cityid") String cityid,
            @Header("customerid") String customerid,
            @Query("userid") String userid
    );

    /**
     * userid is an Integer: null omits the query parameter, otherwise it is written in decimal.
     */
    @GET("InAppPurchase/PurchaseSubscriptionIsActive")
    Observable<PremiumModel> checkForPremium(@Query("userid") Integer userid
    );

    /**
     * Passes the store package name, subscription id and purchase token as query parameters; the
     * reply is emitted as a String, which needs a converter able to produce plain strings.
     */
    @GET("InAppPurchase/PurchaseSubscriptionDetailSubmit")
    Observable<String> submitPurchaseToken(
                                           @Query("packageName") String packageName,
                                           @Query("subscriptionId") String subscriptionId,
                                           @Query("token") String purchaseToken, @Query("userid") String userId);

    /**
     * Product list for the given device type and user, read with a GET; the static Content-Type
     * header is added to every call.
     */
    @Headers("Content-Type: application/json")
    @GET("InAppPurchase/GetInAppProducts")
    Observable<ProductsModel> getProductList(@Query("deviceType") String deviceType,
                                             @Query("userid") String id
    );

    /**
     * Offer list for one shopping-list item chosen by itemid, narrowed by retailer, category,
     * brand and subcategory and parsed into AvailableOfferSlBean.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<AvailableOfferSlBean> getAvailableOfferShoppingList(@Header("uniqueid") String uniqueID, @Field("userid") String userid, @Field("itemid") String itemid,
                                                                       @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("cityid") String cityID, @Field("language") String languageCode, @Field("sorting") String sorting,
                                                                       @Field("retailerid") String retailerid, @Field("categoryid") String categoryid, @Field("brandid") String brandid, @Field("subcategoryid") String subcategoryid, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Filtered, paged offer list with sorting and the IsBuyNowToogle flag, parsed into
     * TrendingBeanRetrofit.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<TrendingBeanRetrofit> getFilterOffersNew(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("brandid") String brandid, @Field("categoryid") String categoryid
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("language") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Scroll paging without language or IsBuyNowToogle fields; getScrollOffersNew is the same
     * request plus the flag.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<TrendingBeanRetrofit> getScrollOffers(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("brandid") String brandid, @Field("categoryid") String categoryid
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize
    );

    /**
     * Same as getScrollOffers with the IsBuyNowToogle field added.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<TrendingBeanRetrofit> getScrollOffersNew(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("subcategoryid") String subcategoryid, @Field("brandid") String brandid, @Field("categoryid") String categoryid
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("IsBuyNowToogle") boolean isBuyNowToggle);

    /**
     * Here categoryid comes before brandid and subcategoryid, unlike getFilterSubCategoryOffers,
     * so swapping these string arguments would not be caught at compile time.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetFlyerOffersSort_V1")
    Observable<SubCategoryRetrofit> getScrollSubCategoryOffers(@Header("uniqueid") String uniqueID, @Field("cityid") String cityID, @Field("userid") String userid, @Field("sorting") String sorting
            , @Field("retailerid") String retailerid, @Field("categoryid") String categoryid, @Field("brandid") String brandid, @Field("subcategoryid") String subcategoryid
            , @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Typeahead suggestions for the typed searchtext in one city, with the language sent as the
     * lang header.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetAzureSearchSuggestion")
    Observable<SuggestionRetrofit> getSuggestion(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Header("lang") String lang
            , @Field("searchtext") String searchtext, @Field("cityid") String cityid
    );

    /**
     * GET with static authtoken and deviceType headers fixed in the annotation; every argument is
     * a query parameter.
     */
    @GET("ClicFlyerAPI/GetBannerDetails")
    @Headers({"authtoken: YOUR_AUTH_TOKEN","deviceType:android"})
    Observable<BannerPayload> getBannerData ( @Query("retailerid") String retailerid,
                                              @Query("cityid") String cityid,
                                              @Query("language") String language,
                                              @Query("version") String version);

    /**
     * Same path and static headers as getBannerData, plus dynamic headers; cityid is sent both as
     * a header and as a query value taken from hcity, and the reply is parsed into
     * HomeBannerPayload.
     */
    @GET("ClicFlyerAPI/GetBannerDetails")
    @Headers({"authtoken: YOUR_AUTH_TOKEN","deviceType:android"})
    Observable<HomeBannerPayload> getHomeBannerData (  @Header("language") String lang,
                                                       @Header("appversion") String appversion,
                                                       @Header("cityid") String cityid,
                                                       @Header("customerid") String customerid,
                                                       @Query("retailerid") String retailerid,
                                                       @Query("cityid") String hcity,
                                                       @Query("language") String language,
                                                       @Query("version") String version);

    /**
     * Requests a share link covering the user's offers in the given language.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetAllShareOfferLink")
    Observable<ShareAllPojo> getShareLink(@Header("uniqueid") String uniqueID, @Field("userid") String userid, @Field("language") String languageCode);

    /**
     * Sends no headers; offerids is one string, so several ids must already be joined by the
     * caller.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetShareOfferLink")
    Observable<ShareAllPojo> getSharedOfferLink(@Field("offerids") String offerids, @Field("language") String languageCode);

    /**
     * Marks the listed shopping-list entries checked or unchecked in one call; ischecked is
     * encoded as true or false.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/CheckUncheckItemInShoppingList_V1")
    Observable<SuccessModel> checkUncheckItems(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("shoppinglistids") String shoppinglistids, @Field("ischecked") boolean ischecked);

    /**
     * Saved offers for one shopping-list item, paged; this endpoint expects the language field as
     * LanguageCode.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetSavedOfferForShoppingItem")
    Observable<UserModelShoppingList> getShavedOfferShoppingList(@Field("userid") String userid, @Field("itemid") String itemid, @Field("pageno") String pageno, @Field("pagesize") String pagesize, @Field("LanguageCode") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle
    );

    /**
     * Offers similar to one offerid, paged and sorted, optionally limited to a retailer.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetSimilarOffers")
    Observable<ShavedOfferSimilarBean> getSimilarOffers(@Header("uniqueid") String uniqueID, @Field("userid") String userid, @Field("cityid") String cityid
            , @Field("offerid") String offerid, @Field("pageno") String pageno, @Field("pagesize") String pagesize
            , @Field("language") String languageCode, @Field("IsBuyNowToogle") boolean isBuyNowToggle, @Field("sorting") String sorting, @Field("retailerid") String retailerid
    );

    /**
     * Sets the quantity of one offer in the cart; OfferQty is a string, so no numeric range is
     * enforced here.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/UpdateShoppingCartOfferQty")
    Observable<SuccessModel> updateQtyOffers(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("offerId") String offerId, @Field("OfferQty") String qty);

    /**
     * Adds items by id and, through freeText, entries not tied to an item id.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/AddItemsInShoppingList_V1")
    Observable<SuccessModel> addItemsinShoppingCart(@Header("authtoken") String ptoken, @Field("itemids") String itemids, @Field("userid") String userid, @Field("freeText") String freeText);

    /**
     * Sends the customer id as a header and the user id, email and OTP as fields; the OTP must
     * already have been obtained by the caller.
     */
    @FormUrlEncoded
    @POST("UserAPI/DeleteCustomerAccount")
    Observable<SuccessModelGlobal> deleteAccount(@Header("customerid") String customerId, @Field("userid") String userid, @Field("email") String email, @Field("otp") String otp);

    /**
     * Replaces the comment on one shopping-list entry named by ShoppingListId.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/UpdateCommentInShoppingList")
    Observable<SuccessModel> updateComment(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("ShoppingListId") String shoppingListId, @Field("Comment") String comment);

    /**
     * Sets a reminder time for the user's shopping list; remindertime is sent as the caller
     * formats it.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/UpdateReminderInShoppingList")
    Observable<SuccessModel> updateAlarm(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("remindertime") String remindertime);

    /**
     * The offline list travels as one already serialized JSON string inside the InputJson form
     * field, so it is URL-encoded like any other field value.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/SyncShoppingListDataOfflineToOnline")
    Observable<SuccessModel> synchShoppingOfflineToOnline(@Header("authtoken") String ptoken, @Field("InputJson") String jsonString, @Field("userid") String userId);

    /**
     * Removes saved offers; offerids is one string holding the chosen ids.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/RemoveOffers")
    Observable<SuccessModel> removeOffers(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("offerids") String offerids);

    /**
     * Removes shopping-list entries by their list ids, in one string.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/RemoveItemsFromShoppingList_V1")
    Observable<SuccessModel> removeItems(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("shoppinglistids") String shoppinglistids);

    /**
     * Removes whole sections of the list, chosen by category ids and retailer ids, each passed as
     * one string.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/RemoveShoppingListSectionWise")
    Observable<SuccessModel> removeSection(@Header("authtoken") String ptoken, @Field("userid") String userid, @Field("categoryids") String categoryid, @Field("retailerids") String retailerid
    );

    /**
     * Popular items for the user, sent with the uniqueid and authtoken headers.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetAzureItems")
    Observable<PopularModel> getPopularItems(@Header("uniqueid") String uniqueID, @Header("authtoken") String ptoken, @Field("userid") String userid);

    @POST("ClicFlyerAPI/GetHomeBubbleTab")
    Observable<RetailerFilterResponse> getRetailerFilterResponse(
            @Header("language") String lang,
            @Header("appversion") String appversion,
            @Header("cityid") String cityid,
            @Header("customerid") String customerid,
            @Header("uniqueid") String uniqueid,
            @Header("authtoken") String authtoken,
            @Header("devicetype") String devicetype
    );

    /**
     * Same header set and empty POST body as getRetailerFilterResponse, against the V3 retailer
     * path, parsed into RetailerResponse.
     */
    @POST("ClicFlyerAPI/GetHomeRetailers_V3")
    Observable<RetailerResponse> getRetailerResponse(
            @Header("language") String lang,
            @Header("appversion") String appversion,
            @Header("cityid") String cityid,
            @Header("customerid") String customerid,
            @Header("uniqueid") String uniqueid,
            @Header("authtoken") String authtoken,
            @Header("devicetype") String devicetype
    );

    /**
     * Returns a Call, not an Observable: nothing is sent until execute or enqueue is called, and a
     * Call runs once, so a retry needs clone(). The body is the converter-serialized
     * AddTokenRequest.
     */
    @POST("ClicFlyerAPI/AddDeviceToken_V1")
    Call<AddTokenResponse> addDeviceToken(
            @Header("language") String lang,
            @Body AddTokenRequest addTokenRequest
    );

    /**
     * Form POST whose only field is id; the reply bundles country, city and language data in
     * CityCountryBean.
     */
    @FormUrlEncoded
    @POST("ClicFlyerAPI/GetCountryCityLanguageV2")
    Observable<CityCountryBean> getcountryCitylang(@Field("id") String id);

    /**
     * Empty-body POST; the app settings are requested with only the five headers.
     */
    @POST("UserAPI/GetAppSettingsData")
    Observable<AppSettingRootResponse> getAppSettingsData(
            @Header("language") String lang,
            @Header("appversion") String appversion,
            @Header("cityid") String cityid,
            @Header("customerid") String customerid,
            @Header("uniqueid") String uniqueid
            );

    /**
     * The parameter named Name fills the Email field, so callers pass the account email address
     * here.
     */
    @FormUrlEncoded
    @POST("UserAPI/ResendAccountActivationLink")
    Observable<SignupModel> resendActivationLink(@Field("Email") String Name, @Field("LanguageCode") String languageCode);

}
