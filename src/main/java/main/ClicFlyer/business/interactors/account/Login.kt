/*
 * Logs a user in as a cold flow that does nothing until collected. It reuses or creates a stored
 * per-install unique id, reads stored onboarding data to learn the user's language, encrypts the
 * password and calls the login service. On success it caches the account, saves email, unique id,
 * user id and any returned JWT tokens in the data store, sets the analytics user id, and emits the
 * account. Anything thrown along the way, including the incorrect-credentials case, is turned into
 * an emitted error state by the catch operator.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import com.google.gson.Gson
import com.singular.sdk.Singular
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.toEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.LoginRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.presentation.util.AsymmetricEncryptionUtil
import main.ClicFlyer.presentation.util.MethodsUtils

class Login(
    private val application: Application,
    private val service: AccountService,
    private val accountDao: AccountDao,
    private val appDataStoreManager: AppDataStore
) {
    /**
     * Emits loading and then either the account or one error state; callers get results only by
     * collecting the returned flow.
     */
    fun execute(email: String, password: String, isRememberPassword: Boolean): Flow<DataState<Account>> = flow {
        var uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // The id is generated only when none is stored, so repeated logins on one install send the
        // same id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId)
        }

        val defaultCountry = defaultCountry("", "")
        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        // Without stored onboarding data a default country is used; otherwise the stored JSON is
        // parsed, and a parse failure ends in the catch handler.
        val country: Country = if (onBoardingInfo.isNullOrEmpty()) {
            defaultCountry
        } else {
            Gson().fromJson(onBoardingInfo, Country::class.java)
        }

        // Get encrypted password using asymmetric encryption
        val encryptedPassword = AsymmetricEncryptionUtil.getEncryptedString(password)

        // Loading is emitted only after the local setup, right before the network call.
        emit(DataState.loading())
        val response = service.login(
            uniqueId = uniqueId,
            loginRequest = LoginRequest(
                email = email,
                password = encryptedPassword,
                rememberMe = isRememberPassword.toString(),
                deviceId = MethodsUtils.getSharedPreferenceData(application, "clicflyerpref", "FCM_TOKEN")!!,
                deviceType = "android"
            )
        )


        // A failed login is recognised by matching the exact server message text rather than a
        // status field.
        if (response.message == "Incorrect password or email ID.") {
            // The first language of the country decides which message is shown: English text for
            // "en", the localized text otherwise.
            if (country.languages[0].id == "en") {
                throw Exception(response.message)
            } else {
                throw Exception(response.messageLocal)
            }
        } else {
            val account = Account(
                uniqueId = uniqueId,
                userId = response.userId,
                email = email
            )
            //insert cache
            accountDao.insertAndReplace(account.toEntity())
            // save data store
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL", email)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID", response.userId.toString())

            // set User Id to Report analytics
            val userId = response.userId.toString()
            Singular.setCustomUserId(userId.ifEmpty { "" });

            // Set JWT Tokens in App Datastore
            if(response.accessToken.isNullOrEmpty().not()) {
                // Access token, refresh token and expiry are written together, and only when an
                // access token came back.
                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.accessToken)
                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.refreshToken)
                appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.expiration)
            }

            emit(DataState.data(response = null, data = account))
        }

    }.catch { e ->
        emit(handleUseCaseException(e, "api/UserAPI/UserLoginV3"))
    }
}
