/*
 * Changes the signed-in user's password through MainService and reports the outcome as a stream of
 * DataState values. execute works out the language and city, loads the user id, unique id and
 * stored tokens from AppDataStore, encrypts the new password, then emits loading followed by a
 * Generic built from the reply. If the call fails with JWT_TOKEN_EXPIRED, the catch passes its
 * collector to getRefreshToken. getRefreshToken tries a token refresh and falls back to
 * generateJWToken. Both paths store the new tokens, run execute again, and forward its result or
 * error states to the original collector on the main thread.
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
import main.ClicFlyer.business.datasource.network.ChangePasswordRequest
import main.ClicFlyer.business.datasource.network.GenericResponse
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Generic
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AsymmetricEncryptionUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePassword(
    private val application: Application,
    private val service: MainService,
    internal val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) : BaseInterActor(application) {

    /**
     * These values live in the companion, so every ChangePassword instance shares them; each run
     * of execute overwrites languageID, and the token retries read them afterwards as headers.
     */
    companion object {
        var languageID: String = ""
        var cityID: String = "1"
        var isReFreshTokenCalled: Boolean = false
    }

    fun execute(changePassword: String?): Flow<DataState<Generic>> = flow {
        var lang: String?
        val languages = sessionManager.state.value?.onBoardingInfo?.languages
        // Takes the id of the first language in the session's onboarding info; it is null when the
        // list is null or empty or when its first entry is null.
        lang = if (languages.isNullOrEmpty()) null else languages[0]?.id
        // With no session language, the locale reported by DefaultLocaleHelper is used instead.
        languageID = lang ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // Stored onboarding info is parsed as a Country JSON; when nothing is stored, languageID
        // stays as set above and cityID keeps whatever value an earlier run left.
        var onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!onBoardingInfo.isNullOrEmpty()) {
            val selectedCountryModel: Country? = Gson().fromJson(onBoardingInfo, Country::class.java)
            // The stored country's first language is used only when no language was found so far.
            if (languageID.isEmpty()) {
                languageID = selectedCountryModel?.languages?.firstOrNull()?.id ?: ""
            }
            // The first city of the stored country wins; a country with no cities, or a null parse
            // result, gives "1".
            cityID = selectedCountryModel?.cities?.firstOrNull()?.id ?: "1"
        }

        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A missing unique id is generated once and saved, so later runs and the token requests
        // send the same value.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )
        }

        cacheJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
        if (!cacheJWToken.isNullOrEmpty()) {
            cacheJWToken
        }
        refreshJWToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

        // A null argument throws here, before loading is emitted, and the catch below turns it
        // into an error state.
        val encrypt = AsymmetricEncryptionUtil.getEncryptedString(changePassword!!)
        emit(DataState.loading())
        // The request body carries only the user id and the encrypted password; the other values
        // travel as header arguments in the order MainService declares them.
        val postParam = ChangePasswordRequest(userId, encrypt)
        val changePasswordResponse: GenericResponse = service.changePassword(
            uniqueId,
            authToken,
            deviceType,
            languageID,
            appVersion,
            osVersion,
            deviceModel,
            cityID,
            userId,
            postParam
        )

        // A null code, message or messageLocal in the reply throws, and that throw is also routed
        // through the catch.
        val genericObject = Generic(
            changePasswordResponse.code!!,
            changePasswordResponse.message!!,
            changePasswordResponse.messageLocal!!
        )
        emit(DataState.data(null, genericObject))
    }.catch { throwable ->
        val exception: DataState<Generic> =
            handleUseCaseException(throwable, "api/UserAPI/ChangePasswordV3")
        // Only this exact message starts token recovery; any other failure is emitted unchanged as
        // the error state.
        if (exception.stateMessage!!.response.message == "JWT_TOKEN_EXPIRED") {
            // getRefreshToken only enqueues a network call and returns, so the retried result
            // reaches this collector later from a callback.
            getRefreshToken(this, changePassword!!)
        } else {
            emit(exception)
        }
    }

    //Generate refresh Token
    private fun getRefreshToken(
        collector: FlowCollector<DataState<Generic>>, changePassword: String
    ) {
        // A refresh request needs the cached access token, so when that token is absent a fresh
        // token is requested instead.
        if (!cacheJWToken.isNullOrEmpty()) {
            val request = JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
            val accountService =
                NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
            accountService.refreshTokenWithOutSuspend(
                uniqueId!!,
                authToken,
                deviceType,
                languageID,
                appVersion!!,
                cityID,
                osVersion,
                deviceModel!!,
                deviceId!!,
                request
            ).enqueue(object : Callback<JWTokenRefreshResponse> {
                override fun onResponse(
                    call: Call<JWTokenRefreshResponse>, response: Response<JWTokenRefreshResponse>
                ) {
                    // An unsuccessful HTTP status falls back to generating a new token; a
                    // successful status with a null body emits nothing further.
                    if (response.isSuccessful) {
                        if (response.body() != null && !isReFreshTokenCalled) {
                            // Set before the retry starts and cleared when it ends, so a refresh
                            // that answers while the retry runs is not taken again.
                            isReFreshTokenCalled = true
                            // The four token values are written one after another on IO, and only
                            // after that is the password change run again.
                            CoroutineScope(Dispatchers.IO).launch {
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
                                // The retried flow has the same catch, so another
                                // JWT_TOKEN_EXPIRED reply starts another recovery round.
                                val flow = execute(changePassword)
                                flow.collect(object : FlowCollector<DataState<Generic>> {
                                    override suspend fun emit(value: DataState<Generic>) {
                                        // Values with neither data nor a message are dropped, so
                                        // only a result or an error reaches the original collector.
                                        if (value.data == null && value.stateMessage == null) {
                                            return
                                        }
                                        // Forwarding switches to the main thread, the same thread
                                        // the failure callbacks use to emit.
                                        withContext(Dispatchers.Main) {
                                            collector.emit(
                                                if (value.data == null) value else DataState.data(null, value.data)
                                            )
                                        }
                                    }
                                })
                            }.invokeOnCompletion { isReFreshTokenCalled = false }
                        }
                    } else {
                        generateJWToken(collector, changePassword)
                    }
                }

                // A transport failure is logged and passed to the original collector as an
                // error state.
                override fun onFailure(call: Call<JWTokenRefreshResponse>, t: Throwable) {
                    Log.e("TAG", "newToken - " + t.localizedMessage)
                    CoroutineScope(Dispatchers.Main).launch {
                        collector.emit(collector.handleUseCaseException(t, "api/UserAPI/ChangePasswordV3"))
                    }
                }
            })
        } else {
            generateJWToken(collector, changePassword)
        }
    }

    //Generate New Token
    private fun generateJWToken(
        collector: FlowCollector<DataState<Generic>>, changePassword: String
    ) {
        // A new token is requested with only the unique id and device id; no cached token is
        // needed, which is why this path also serves as the fallback.
        val request = JWTokenRequest(uniqueId!!, deviceId!!)
        val accountService =
            NetworkManager.getInstance(application).retrofit.create(AccountService::class.java)
        accountService.generateJWTokenWithoutSuspend(
            uniqueId!!,
            authToken,
            deviceType,
            languageID,
            appVersion!!,
            cityID,
            osVersion,
            deviceModel,
            deviceId!!,
            request
        ).enqueue(object : Callback<JWTokenResponse> {
            override fun onResponse(
                call: Call<JWTokenResponse>, response: Response<JWTokenResponse>
            ) {
                // Only the body is checked here, not the HTTP status; a response without a body
                // emits nothing to the collector.
                if (response.body() != null) {
                    // After a new token is issued, its access token, expiry and refresh token are
                    // saved and the change is retried with them.
                    CoroutineScope(Dispatchers.IO).launch {
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN",
                            response.body()!!.accessToken
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY",
                            response.body()!!.expiration
                        )
                        appDataStoreManager.setValue(
                            "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                            response.body()!!.refreshToken
                        )
                        // This retry is not guarded by isReFreshTokenCalled, unlike the refresh
                        // path.
                        val flow = execute(changePassword)
                        flow.collect(object : FlowCollector<DataState<Generic>> {
                            override suspend fun emit(value: DataState<Generic>) {
                                // As on the refresh path, values carrying neither data nor a
                                // message are dropped, and data values are rewrapped with
                                // DataState.data before reaching the original collector.
                                if (value.data == null && value.stateMessage == null) {
                                    return
                                }
                                withContext(Dispatchers.Main) {
                                    collector.emit(
                                        if (value.data == null) value else DataState.data(null, value.data)
                                    )
                                }
                            }
                        })
                    }
                }
            }

            // A transport failure while generating a token is logged and sent to the original
            // collector as an error state tagged with the change-password endpoint.
            override fun onFailure(call: Call<JWTokenResponse>, t: Throwable) {
                Log.e("TAG", "newToken - " + t.localizedMessage)
                CoroutineScope(Dispatchers.Main).launch {
                    collector.emit(collector.handleUseCaseException(t, "api/UserAPI/ChangePasswordV3"))
                }
            }
        })
    }
}
