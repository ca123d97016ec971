/*
 * Signs a user in through a social-media account and reports progress as a cold Flow of DataState.
 * It first gathers device details and picks a language and city from the session state, the device
 * locale and stored onboarding JSON. It then calls the social register endpoint, caches the
 * account, saves the user identifiers and any tokens to the data store, sets the Singular user id
 * and emits the account. Any exception thrown in the block becomes the handled error state, and
 * nothing runs until the flow is collected.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import android.os.Build

import com.google.gson.Gson
import com.singular.sdk.Singular

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.toEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.SocialRegisterRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class SocialLogin constructor(
    private val application: Application,
    private val service: AccountService,
    private val accountDao: AccountDao,
    private val appDataStoreManager: AppDataStore,
    private val sessionManager: SessionManager
) {
    fun execute(
        loginType: String,
        authId: String,
        name: String,
        email: String
    ): Flow<DataState<Account>> = flow {
        var defaultLanguage: String
        val apiKey = "YOUR_API_KEY"
        val deviceType = "android"
        val osVersion = Build.VERSION.RELEASE
        val phoneModel = AppUtil.getDeviceModel()
        val applicationVersion = AppUtil.getAppVersionName(application)
        val token = MethodsUtils.getSharedPreferenceData(
            application, "clicflyerpref", "FCM_TOKEN"
        )
        // The session's first onboarding language id wins, and the current locale is used
        // otherwise; for example, session languages [ar, en] give "ar".
        if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
            defaultLanguage =
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            defaultLanguage =
                DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }
        // The city stays "1" unless onboarding JSON is stored, in which case it becomes that
        // JSON's first city id. The stored language is used only when the language is still empty.
        // An empty languages or cities list throws here, and the catch below turns that into an
        // error state.
        var defaultCity: String = "1"
        val data: String? =
            appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (!data.isNullOrEmpty()) {
            var onboarding =
                Gson().fromJson(data, Country::class.java)
            defaultLanguage =
                if (defaultLanguage.isEmpty()) onboarding.languages[0].id else defaultLanguage
            defaultCity = onboarding.cities[0].id
        }

        // Loading is emitted only after the local reads above, so those reads happen before any
        // loading state is shown.
        emit(DataState.loading<Account>())

        val uniqueId = MethodsUtils.getUniqueId(application)

        val result = service.SocialRegister(
            uniqueId,
            apiKey,
            deviceType,
            defaultLanguage,
            applicationVersion,
            defaultCity,
            osVersion,
            phoneModel,
            SocialRegisterRequest(
                loginType, authId, name, email, defaultCity, token,
                "android", defaultLanguage
            )
        )

        // Wrong credentials are reported through this exact message text. Throwing sends them to
        // the catch below, so no account is cached or stored.
        if (result.message == "Incorrect password or email ID.")
            throw Exception("Incorrect password or email ID.")

        val account = Account(uniqueId, result.userId, email)

        // The account is cached before the preference writes, so a failure in those writes still
        // leaves the cached row in place.
        accountDao.insertAndReplace(account.toEntity())

        // insert account data into preferences
        appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL", email)
        appDataStoreManager.setValue(
            "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
            uniqueId
        )
        appDataStoreManager.setValue(
            "main.ClicFlyer.PREVIOUS_AUTH_USER_ID",
            result.userId.toString()
        )
        Singular.setCustomUserId(result.userId.toString())

        // Tokens are written only when the access token is non-empty. Otherwise any previously
        // stored tokens stay untouched.
        if (result.accessToken != null && result.accessToken.isNotEmpty()) {
            appDataStoreManager.setValue(
                "main.ClicFlyer.AUTH_JWT_TOKEN",
                result.accessToken
            )
            appDataStoreManager.setValue(
                "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN",
                result.refreshToken
            )
        }

        // The emitted account carries the unique id, the server user id and the email, the same
        // values just saved above.
        emit(DataState.data<Account>(data = account))
    }.catch { e ->
        emit(handleUseCaseException(e, "api/UserAPI/RegisterViaSocialMediaV3"))
    }
}
