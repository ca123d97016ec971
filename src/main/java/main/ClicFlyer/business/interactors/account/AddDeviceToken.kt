/*
 * Registers this device's push token with the backend as a cold Flow. Country, city and language
 * come from the session and from the stored onboarding JSON, and the user and unique ids come from
 * the data store. The FCM token comes from shared preferences or, failing that, from Firebase, and
 * then MainService.addDeviceToken is called. A CleverTap token update is launched on its own
 * main-thread scope and is not awaited. A reply other than "success" is thrown, and every thrown
 * error becomes a DataState through handleUseCaseException in catch.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import android.os.Build
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.singular.sdk.Singular
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.request.TokenRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Generic
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.clevertap.CleverTapManager
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class AddDeviceToken(private val application: Application,
                     private val service: MainService,
                     private val sessionManager: SessionManager,
                     private val appDataStoreManager: AppDataStore) :
    BaseInterActor(application) {


    /**
     * Nothing runs until the flow is collected. Each collection emits one value: either
     * DataState.data with a Generic built from the response message, or whatever the error handler
     * returns.
     */
    fun execute(): Flow<DataState<Generic>?> = flow {

        // These stay empty when no onboarding info is stored, and are then sent as empty strings
        // to CleverTap and the API.
        var countryName  = ""
        var cityName = ""
        var countryId = ""
        var cityId = ""

        // Uses the id of the session's first onboarding language, falling back to the current
        // locale. The ?: also covers a first language whose id is null.
        var lang = if (sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages!!.isNotEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        }


        val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")


        if (!onBoardingInfo.isNullOrEmpty()) {

            val country = Gson().fromJson(onBoardingInfo, Country::class.java)

            // The first city is chosen, so cities [A, B] gives A's id and name. nameEng is
            // asserted non-null here and for the country, so a missing name throws into catch.
            if (!country.cities.isNullOrEmpty()) {
                cityId = country.cities[0].id
                cityName = country.cities[0].nameEng!!
            }

            countryId = country.id
            countryName = country.nameEng!!


            // The country's first language only replaces a null or empty lang, so a non-empty
            // session or locale value wins.
            if (!country.languages.isNullOrEmpty() && lang.isNullOrEmpty()) {
                lang = country.languages[0].id
            }

        }



        userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        // A missing or empty stored user id is sent as "0".
        if (userId.isNullOrEmpty()) {
            userId = "0"
        }

        uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        // A generated id is saved under the same key so later calls reuse it.
        if (uniqueId.isNullOrEmpty()) {
            uniqueId = MethodsUtils.getUniqueId(application)
            appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
        }


        val osVersion = Build.VERSION.RELEASE

        //set FCM Token
        var fcmToken = MethodsUtils.getSharedPreferenceData(
            application,
            "clicflyerpref",
            "FCM_TOKEN"
        )
        // The cached token takes precedence. Firebase is asked only when none is stored, and the
        // request waits until the listener runs.
        if (fcmToken.isNullOrEmpty()) {
            // The coroutine resumes with the fetched token on success. On failure it resumes with
            // the cached value, so fcmToken!! below throws only if that value was null.
            fcmToken = suspendCancellableCoroutine { cont ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->

                    if (task.isSuccessful) {
                        val result = task.result
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "clicflyerpref", "FCM_TOKEN", result
                        )
                        fcmToken = result
                        // A successful token is cached for the next call and also handed to
                        // Singular.
                        Singular.setFCMDeviceToken(fcmToken)
                    }
                    cont.resume(fcmToken)
                })
            }
        }

        // The request below does not wait for this launch, and exceptions thrown inside it do not
        // reach this flow's catch.
        addDeviceTokenScope.launch {
            //clevertap add token
            CleverTapUtil(sessionManager, CleverTapManager(sessionManager, application.applicationContext)).cleverTabAddToken(
                countryName,
                cityName,
                countryId,
                cityId,
                lang,
                uniqueId
            )
        }

        // deviceModel!!, uniqueId!! and fcmToken!! throw into catch when null. Most of these
        // values are sent both as arguments and inside TokenRequest.
        val response = service.addDeviceToken(
            uniqueId,
            authToken,
            "android",
            lang,
            appVersion,
            osVersion,
            deviceModel,
            cityId,
            userId,
            TokenRequest(
                "android",
                fcmToken!!,
                uniqueId!!,
                cityId,
                userId ?: "0",
                AppUtil.getAppVersionName(application),
                lang,
                deviceModel!!,
                osVersion
            )
        )
      // A null message throws from !!. Any other text than "success" throws a message chosen by
      // the app's current locale: English for "en", Arabic otherwise.
      if (response.message!!!="success"){
          if(BaseApplication.app!!.currentLocale=="en") {
              throw Exception("Something went wrong.")
          }else{
              throw Exception("هناك خطأ ما")
          }
      }
        val generic = Generic(message = response.message)
        emit(DataState.data(null, generic))
    }.catch { e ->
        emit(handleUseCaseException(e , "api/ClicFlyerAPI/AddDeviceToken_V1"))
    }

    /**
     * Declared after execute, but only read once the flow runs, and by then construction has
     * initialised it.
     */
    private val addDeviceTokenScope = CoroutineScope(Dispatchers.Main)
}
