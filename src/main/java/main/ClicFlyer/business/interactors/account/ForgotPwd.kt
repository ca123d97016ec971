/*
 * Runs a forgot-password request as a cold Flow that does nothing until collected. It emits a
 * loading state, calls the account service with the session and device fields plus a body holding
 * the email and language code, then emits one data state with a dialog message and the domain
 * model. Any exception is turned into an emitted state by handleUseCaseException, tagged with the
 * endpoint path.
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
import main.ClicFlyer.business.datasource.network.account.response.ForgotPwdRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.ForgotPwd as ForgotPwdModel
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class ForgotPwd
@Inject
constructor(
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
        languageCode: String?
    ): Flow<DataState<ForgotPwdModel>> = flow {
        // Loading goes out before the network call, so collectors see it before either the result
        // or an error.
        emit(DataState.loading())

        val response = service.forgotPassword(
            uniqueId = uniqueId,
            authToken = authToken,
            deviceType = deviceType,
            languageId = languageId,
            appVersion= appVersion,
            cityId = cityId,
            osVersion = osVersion,
            deviceModel = deviceModel,
            ForgotPwdRequest(
                email = email,
                languageCode = languageCode
            )
        )

        // Only the exact string "en" selects the English text; "ar", any other code or null all
        // select messageLocal.
        val message = if(languageCode == "en") {
            response.message
        }else{
            response.messageLocal
        }
        // The chosen text is meant to be shown as a general dialog, not a toast or inline message.
        val uiResponse = Response(
            message = message,
            uiComponentType = UIComponentType.Dialog(),
            messageType = MessageType.General(),
        )


        // Keeps both texts whatever the language, with code taken unchanged from the response
        // code.
        var forgotPwd =
            ForgotPwdModel(
                code = response.code,
                message = response.message,
                messageLocal = response.messageLocal
            )


        // If forgotPassword throws, this line is never reached, and the catch below emits the
        // handled error after the loading state.
        emit(
            DataState.data(
                response = uiResponse,
                data = forgotPwd
            )
        )
    }.catch { e ->
        emit(handleUseCaseException(e, "api/UserAPI/ForgotPassword"))
    }
}
