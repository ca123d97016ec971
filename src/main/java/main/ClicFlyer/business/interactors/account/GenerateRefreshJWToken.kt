/*
 * Refreshes the stored JWT access and refresh tokens and reports the outcome as a one-value flow.
 * execute gathers request parameters: language from the session's onboarding info or the device
 * locale, city from the stored onboarding country, and a unique id from the data store. It calls
 * the account service only when both an FCM token and a unique id exist. A "success" reply stores
 * the four token and expiry values, and any other reply clears them.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshResponse
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class GenerateRefreshJWToken(private val application: Application,
                          private val service :
AccountService, private val appDataStoreManager: AppDataStore, private val sessionManager: SessionManager) : BaseInterActor(application) {

     fun execute(): Flow<DataState<JWTokenRefreshResponse>> = flow {
         // Placeholder result kept when the service is not called. Its message is empty, so it
         // leads to the clearing branch below.
         var jwtTokenRefreshResponse : JWTokenRefreshResponse = JWTokenRefreshResponse(-1,"","","","","")
         var language : String  = ""
         var countryJson :String? = ""
         // "1" is the city id sent when no stored country gives one.
         var city: String = "1"

         val stateData = sessionManager.state.value
         // Language comes first from the session's first onboarding language id, and falls back to
         // the current locale from DefaultLocaleHelper.
         if(stateData?.onBoardingInfo != null && stateData?.onBoardingInfo!!.languages != null && stateData?.onBoardingInfo!!.languages!!.size >0){
             language = stateData.onBoardingInfo?.languages?.firstOrNull()?.id
                 ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
         }else {
             language = DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
         }

         // Load the onboarding country from the data store
         countryJson = appDataStoreManager.readValue(key = "ON_BOARDING_INFO")
         // The stored JSON is parsed as a Country. It fills the language only if that is still
         // empty, and supplies the city.
         if((countryJson != null) && (!countryJson.isNullOrEmpty())) {
             var country: Country? = Gson().fromJson(countryJson, Country::class.java)

             if (language.isNullOrEmpty()) {
                 language = country?.languages?.firstOrNull()?.id ?: ""
             }

             // Example: a stored country with an empty cities list leaves city as "1".
             city = country?.cities?.firstOrNull()?.id ?: "1"
         }

             userId = appDataStoreManager.readValue(key = "main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
             if (userId.isNullOrEmpty()) userId = "0"

             uniqueId =  appDataStoreManager.readValue(key = "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
             // The unique id is generated once and persisted, so later refreshes send the same id.
             if(uniqueId.isNullOrEmpty()){
                 uniqueId = MethodsUtils.getUniqueId(application)
                  appDataStoreManager.setValue(key = "main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
             }

             val fcmToken = MethodsUtils.getSharedPreferenceData(application, "clicflyerpref",
                 "FCM_TOKEN")
             cacheJWToken =  appDataStoreManager.readValue(key = "main.ClicFlyer.AUTH_JWT_TOKEN")

             if(!cacheJWToken.isNullOrEmpty()){
                 cacheJWToken
             }

             refreshJWToken =  appDataStoreManager.readValue(key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
         // If the FCM token is missing, no request is made and the placeholder result stays, which
         // clears every stored token.
         if(!fcmToken.isNullOrEmpty() && !uniqueId.isNullOrEmpty()) {
             jwtTokenRefreshResponse = service.refreshToken(
                 uniqueId!!, authToken, deviceType
                 , language, appVersion!!, city,
                 osVersion, deviceModel, fcmToken, JWTokenRefreshRequest(cacheJWToken, refreshJWToken!!)
             )
         }
         // Only an exact, case-sensitive "success" message keeps the new tokens.
         if (jwtTokenRefreshResponse.message.equals("success")) {
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_TOKEN", jwtTokenRefreshResponse.accessToken)
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", jwtTokenRefreshResponse.refreshToken)
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", jwtTokenRefreshResponse.expiration)
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", jwtTokenRefreshResponse.refreshExpiration)
         }else{
             // Clearing to empty strings leaves no stale token or expiry in the data store after a
             // failed or skipped refresh.
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_TOKEN", "")
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN", "")
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY", "")
             appDataStoreManager.setValue(key = "main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY", "")
         }

         emit(DataState.data(data = jwtTokenRefreshResponse))
     }.catch {
         // Exceptions raised upstream are emitted as the same placeholder data state, not as an
         // error. Collectors therefore see a failure here the same way as a skipped call.
         emit(DataState.data(data = JWTokenRefreshResponse(-1,"","","","","")))
     }
}
