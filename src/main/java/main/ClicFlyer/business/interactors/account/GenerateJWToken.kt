/*
 * Builds a JWT request from the stored onboarding country, the saved user and device ids, the OS
 * version and the FCM token, then calls the account service. Depending on the reply, it saves or
 * clears the three stored token values and emits one data state. Any exception becomes the same
 * all-empty response.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import android.os.Build
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenResponse
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.presentation.util.MethodsUtils

/*
Requests a JWT for this device and stores the access, expiry and refresh tokens
 */
class GenerateJWToken(
    private val application: Application,
    private val service: AccountService,
    private val appDataStoreManager: AppDataStore
) : BaseInterActor(application) {

    /**
     * The flow emits exactly one value. That value is either the service reply or a
     * JWTokenResponse built from four empty strings.
     */
    fun execute(): Flow<DataState<JWTokenResponse>> = flow {
        // These defaults (no city, language "en") are sent when no onboarding info is stored or
        // its lists are empty.
        var appSelectedCityId = ""
        var appSelectedLanguageId = "en"
        val appInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
        if (appInfo.isNullOrEmpty().not()) {
            val utils = MethodsUtils
            // Only the first city and the first language of the stored country are used. The !!
            // throws if parsing yields null, and the catch below handles that.
            val country = Gson().fromJson(appInfo, Country::class.java)!!
            if (country.cities.isNotEmpty()) {
                appSelectedCityId = country.cities[0].id
            }
            if (country.languages.isNotEmpty()) {
                appSelectedLanguageId = country.languages[0].id
            }
        }
        userId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        // When no earlier user id is stored, "0" is sent instead.
        if (userId.isNullOrEmpty()) {
            userId = "0"
        }
        uniqueId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A unique id is generated and saved only once, so later runs reuse the same id.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue(
                "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID",
                uniqueId!!
            )
        }
        val version = Build.VERSION.RELEASE //Android Version/Device OS version
        val token = MethodsUtils.getSharedPreferenceData(
            application,
            "clicflyerpref",
            "FCM_TOKEN"
        )
        var response = JWTokenResponse("", "", "", "")
        // The service is called only when an FCM token exists. Otherwise the all-empty response is
        // kept, and it falls to the else branch.
        if (!token.isNullOrEmpty() && uniqueId.isNullOrEmpty().not()) {
            val body = JWTokenRequest(
                uniqueId,
                token!!
            )
            response = service.generateJWToken(
                uniqueId,
                authToken,
                "android",
                appSelectedLanguageId,
                appVersion,
                appSelectedCityId,
                version,
                deviceModel,
                token!!,
                body
            )
        }
        // Only an exact "success" message keeps tokens. Any other reply blanks all three stored
        // values.
        if (response.message == "success") {
            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", response.accessToken)
            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", response.expiration)
            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", response.refreshToken)
        } else {
            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN", "")
            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", "")
            appDataStoreManager.setValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", "")
        }
        emit(DataState.data(data = response))
    }.catch {
        emit(DataState.data(data = JWTokenResponse("", "", "", "")))
    }

}
