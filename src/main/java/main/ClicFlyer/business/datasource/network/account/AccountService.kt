/*
 * Declares the account, login, registration and token endpoints as a Retrofit interface, and
 * Retrofit generates the implementation when it is created. A caller supplies the device and
 * session values as header arguments and a request object as the body. The configured converter
 * serializes that body and decodes the reply into each method's return type. The suspend methods
 * return the decoded body directly and throw when the call fails. The two methods that return Call
 * send nothing until the caller runs them. Token generation and token refresh each have a suspend
 * form and a Call form that use the same path. The interface keeps no state between calls.
 */
package main.ClicFlyer.business.datasource.network.account

import main.ClicFlyer.business.datasource.network.GenericRequest
import main.ClicFlyer.business.datasource.network.GenericResponse
import main.ClicFlyer.business.datasource.network.UpdatePasswordRequest
import main.ClicFlyer.business.datasource.network.account.response.ActivateLinkRequest
import main.ClicFlyer.business.datasource.network.account.response.ActivateLinkResponse
import main.ClicFlyer.business.datasource.network.account.response.CountryCityResponse
import main.ClicFlyer.business.datasource.network.account.response.ForgotPwdRequest
import main.ClicFlyer.business.datasource.network.account.response.ForgotPwdResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.account.response.LoginRequest
import main.ClicFlyer.business.datasource.network.account.response.LoginResponse
import main.ClicFlyer.business.datasource.network.account.response.RegisterRequest
import main.ClicFlyer.business.datasource.network.account.response.RegisterResponse
import main.ClicFlyer.business.datasource.network.account.response.SocialRegisterRequest
import main.ClicFlyer.business.datasource.network.main.request.CountryRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit API for account, login, registration and token calls. The paths have no leading slash,
 * so each one resolves relative to the base URL and keeps that URL's path. A header passed as null
 * is omitted.
 */
interface AccountService {

    /**
     * Reads the account properties. The Authorization value is sent exactly as given, so any
     * scheme prefix must already be in the string. All nine headers are non-null, so every call
     * sends each of them.
     */
    @GET("api/account/properties")
    suspend fun getAccount(
        @Header(value = "Authorization") authorization: String,
        @Header(value = "uniqueid") uniqueId: String,
        @Header(value = "authtoken") authToken: String,
        @Header(value = "devicetype") deviceType: String,
        @Header(value = "language") languageId: String,
        @Header(value = "appversion") appVersion: String,
        @Header(value = "cityid") cityId: String,
        @Header(value = "osversion") osVersion: String,
        @Header(value = "devicemodel") deviceModel: String
    ): AccountDto

    /**
     * Sends no headers at all. Only the CountryRequest body goes out, so this lookup needs no
     * session or device values from the caller.
     */
    @POST("api/ClicFlyerAPI/GetCountryCityLanguageV2")
    suspend fun getCountryCity(
        @Body request: CountryRequest
    ): CountryCityResponse

    /**
     * Sends only the uniqueid header, and the credentials travel in the LoginRequest body. A
     * non-2xx reply makes this suspend call throw instead of returning a LoginResponse.
     */
    @POST("api/UserAPI/UserLoginV3")
    suspend fun login(
        @Header("uniqueid") uniqueId: String,
        @Body loginRequest: LoginRequest
    ): LoginResponse


    /**
     * Most headers here are nullable and are left out when null. Devicetype, language and cityid
     * are non-null Strings, so registration always sends those three.
     */
    @POST("api/UserAPI/RegisterUserV3")
    suspend fun registerUser(
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String?,
        @Header("devicetype") deviceType: String,
        @Header("language") languageId: String,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Body registerRequest: RegisterRequest
    ): RegisterResponse


    /**
     * Every header is non-null, so all eight are always sent. The reply decodes into the same
     * LoginResponse type that login returns.
     */
    @POST("api/UserAPI/RegisterViaSocialMediaV3")
    suspend fun SocialRegister(
        @Header("uniqueid") uniqueId: String,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") languageId: String,
        @Header("appversion") appVersion: String,
        @Header("cityid") cityId: String,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Body socialRegisterRequest: SocialRegisterRequest
    ): LoginResponse




    /**
     * All eight headers are nullable, so a caller without session values can still send this
     * request. Only the non-null values go out as headers, and the ForgotPwdRequest is the body.
     */
    @POST("api/UserAPI/ForgotPassword")
    suspend fun forgotPassword(
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String?,
        @Header("devicetype") deviceType: String?,
        @Header("language") languageId: String?,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String?,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Body forgotPwdRequest: ForgotPwdRequest
    ): ForgotPwdResponse


    /**
     * Uses the same fully optional header set as forgotPassword. The reply body decodes into an
     * ActivateLinkResponse.
     */
    @POST("api/UserAPI/ResendAccountActivationLink")
    suspend fun resendLink(
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String?,
        @Header("devicetype") deviceType: String?,
        @Header("language") languageId: String?,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String?,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Body activateLinkRequest: ActivateLinkRequest,
    ): ActivateLinkResponse


    /**
     * This is the suspend token request. Uniqueid and appversion may be null and are then omitted.
     * Authtoken, devicetype, language, cityid, osversion, devicemodel and deviceid must always be
     * given. It shares its path with generateJWTokenWithoutSuspend.
     */
    @POST("api/Account/Token")
    suspend fun generateJWToken(
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") languageId: String,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("deviceid") deviceId: String,
        @Body jwTokenRequest: JWTokenRequest
    ): JWTokenResponse


    /**
     * This is the Call form of generateJWToken, and here every header is non-null. Nothing is sent
     * until execute() or enqueue() runs on the returned Call. Each Call can run only once, so a
     * retry needs clone().
     */
    @POST("api/Account/Token")
    fun generateJWTokenWithoutSuspend(
        @Header("uniqueid") uniqueId: String,
        @Header("authtoken") authToken: String,
        @Header("devicetype") deviceType: String,
        @Header("language") languageId: String,
        @Header("appversion") appVersion: String,
        @Header("cityid") cityId: String,
        @Header("osversion") osVersion: String,
        @Header("devicemodel") deviceModel: String,
        @Header("deviceid") deviceId: String,
        @Body jwTokenRequest: JWTokenRequest
    ): Call<JWTokenResponse>

    /**
     * Deviceid is the only required header here, and the other eight are dropped when null. The
     * JWTokenRefreshRequest body is decoded into a JWTokenRefreshResponse on success.
     */
    @POST("api/Account/RefreshToken")
    suspend fun refreshToken(
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String?,
        @Header("devicetype") deviceType: String?,
        @Header("language") languageId: String?,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String?,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Header("deviceid") deviceId: String,
        @Body jwTokenRefreshRequest: JWTokenRefreshRequest
    ): JWTokenRefreshResponse


    /**
     * This is the Call form of refreshToken, with the same headers. execute() blocks the calling
     * thread and is not allowed on the Android main thread. enqueue() runs the request in the
     * background and delivers the result to a callback.
     */
    @POST("api/Account/RefreshToken")
    fun refreshTokenWithOutSuspend(
        @Header("uniqueid") uniqueId: String?,
        @Header("authtoken") authToken: String?,
        @Header("devicetype") deviceType: String?,
        @Header("language") languageId: String?,
        @Header("appversion") appVersion: String?,
        @Header("cityid") cityId: String?,
        @Header("osversion") osVersion: String?,
        @Header("devicemodel") deviceModel: String?,
        @Header("deviceid") deviceId: String,
        @Body jwTokenRefreshRequest: JWTokenRefreshRequest
    ): Call<JWTokenRefreshResponse>

    /**
     * Uses PUT rather than POST. Like getAccount, it needs Authorization plus all eight device
     * headers. It returns a GenericResponse rather than the updated account.
     */
    @PUT("api/account/properties/update")
    suspend fun updateAccount(
        @Header(value = "Authorization") authorization: String,
        @Header(value = "uniqueid") uniqueId: String,
        @Header(value = "authtoken") authToken: String,
        @Header(value = "devicetype") deviceType: String,
        @Header(value = "language") languageId: String,
        @Header(value = "appversion") appVersion: String,
        @Header(value = "cityid") cityId: String,
        @Header(value = "osversion") osVersion: String,
        @Header(value = "devicemodel") deviceModel: String,
        @Body genericRequest: GenericRequest
    ): GenericResponse


    /**
     * The trailing slash in the path is kept as written, so the request URL ends in
     * change_password/. The headers match updateAccount, and the UpdatePasswordRequest is sent as
     * the body.
     */
    @PUT("api/account/change_password/")
    suspend fun updatePassword(
        @Header("Authorization") authorization: String,
        @Header(value = "uniqueid") uniqueId: String,
        @Header(value = "authtoken") authToken: String,
        @Header(value = "devicetype") deviceType: String,
        @Header(value = "language") languageId: String,
        @Header(value = "appversion") appVersion: String,
        @Header(value = "cityid") cityId: String,
        @Header(value = "osversion") osVersion: String,
        @Header(value = "devicemodel") deviceModel: String,
        @Body updatePasswordRequest: UpdatePasswordRequest
    ): GenericResponse

}
