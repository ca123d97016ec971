/*
 * Asks the server to resend the account activation link for an email, as a cold Flow. It emits a
 * loading state, then posts an ActivateLinkRequest through AccountService.resendLink along with
 * the device and session values. It then emits the reply as a domain ResendLink model together
 * with a dialog message. Any exception is turned into the state from handleUseCaseException,
 * tagged with the ResendAccountActivationLink endpoint path.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.ActivateLinkRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.presentation.BaseApplication

class ResendLink @Inject constructor(
    private val application: Application,
    private val service: AccountService,
    private val accountDao: AccountDao,
    private val appDataStoreManager: AppDataStore
) {
    fun execute(
        uniqueId: String?,
        authToken: String?,
        deviceType: String?,
        languageId: String?,
        appVersion: String?,
        cityId: String?,
        osVersion: String?,
        deviceModel: String?,
        email: String,
        languageCode: String?,
    ): Flow<DataState<main.ClicFlyer.business.domain.models.ResendLink>> = flow {
        emit(DataState.loading<main.ClicFlyer.business.domain.models.ResendLink>())

        // The body holds only the email and languageCode; languageId is passed separately to the
        // service call.
        val postRequest = ActivateLinkRequest(email, languageCode)
        val response =
            service.resendLink(
                uniqueId = uniqueId,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageId,
                appVersion = appVersion,
                cityId = cityId,
                osVersion = osVersion,
                deviceModel = deviceModel,
                activateLinkRequest = postRequest
            )
        // Unlike registration, every reply, success or failure, gets a dialog. Its text is message
        // when the locale is "en" and message_local otherwise.
        val uiResponse = Response(
            message = if (BaseApplication.app!!.currentLocale == "en") {
                response.message
            } else {
                response.message_local
            },
            uiComponentType = UIComponentType.Dialog(),
            messageType = MessageType.General()
        )

        // message_local goes into the model unchanged here, so it stays null when the server sends
        // none, unlike registration's empty-string default.
        emit(
            DataState.data(uiResponse, main.ClicFlyer.business.domain.models.ResendLink(
                code = response.code,
                message = response.message,
                messageLocal = response.message_local
            )))
    }.catch { e ->
        emit(handleUseCaseException(e, "api/UserAPI/ResendAccountActivationLink"))
    }
}
