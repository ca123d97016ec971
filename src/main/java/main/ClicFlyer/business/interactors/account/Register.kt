/*
 * Runs user registration as a cold Flow, so nothing happens until it is collected. Both password
 * fields are encrypted, a loading state is emitted, and a RegisterRequest built from the form
 * values goes to AccountService.registerUser together with the device and session values. The
 * reply becomes a domain Register model, with a dialog message attached only for two known server
 * messages. Any exception along the way is turned by the catch into the state from
 * handleUseCaseException, tagged with the RegisterUserV3 endpoint path. This includes exceptions
 * from encryption and from a forced null value.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.RegisterRequest
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.AsymmetricEncryptionUtil

class Register(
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
        name: String,
        email: String,
        password: String,
        confirmPassword: String,
        gender: String,
        dob: String,
        address: String,
        deviceId: String?,
        isCheckedTC: Boolean,
        countryCode: String,
        phoneNo: String
    ): Flow<DataState<main.ClicFlyer.business.domain.models.Register>> = flow {
        // Encryption runs before the loading state is emitted, so if it throws, the collector gets
        // the exception state with no loading state before it.
        val encryptPassword = AsymmetricEncryptionUtil.getEncryptedString(password)
        val encryptConfirmPassword = AsymmetricEncryptionUtil.getEncryptedString(confirmPassword)

        emit(DataState.loading<main.ClicFlyer.business.domain.models.Register>())

        // cityId, languageId and deviceType are forced non-null here. A null one throws inside the
        // flow and lands in the catch, and the service is never called.
        val postRequest = RegisterRequest(
            name = name,
            email = email,
            password = encryptPassword,
            confirmPassword = encryptConfirmPassword,
            gender = gender,
            dateOfBirth = dob,
            address = address,
            deviceId = deviceId,
            isCheckedTC = isCheckedTC,
            cityId = cityId!!,
            languageCode = languageId!!,
            deviceType = deviceType!!,
            countryCode = countryCode,
            phoneNumber = phoneNo
        )
        val response =
            service.registerUser(
                uniqueId = uniqueId,
                authToken = authToken,
                deviceType = deviceType,
                languageId = languageId,
                appVersion = appVersion,
                cityId = cityId,
                osVersion = osVersion,
                deviceModel = deviceModel,
                registerRequest = postRequest
            )
        // Only these server messages are shown to the user as a dialog
        val uiResponse = if (response.message == "Passwords must be at least 6 characters." ||
            response.message == "Name $email is already taken."
        ) {
            // Picks the English server text only when the app locale is exactly "en", and
            // message_local for any other locale; message_local is used as is, even when null.
            val message = if (BaseApplication.app!!.currentLocale == "en") {
                response.message
            } else {
                response.message_local
            }
            Response(
                message = message,
                uiComponentType = UIComponentType.Dialog(),
                messageType = MessageType.General()
            )
        } else null

        // For any other reply, success included, uiResponse is null, so no dialog is attached. A
        // null message_local is stored in the model as an empty string.
        emit(DataState.data(uiResponse, main.ClicFlyer.business.domain.models.Register(
            response.userid, response.message, response.code,
            response.message_local?:""
        )))
    }.catch { e ->
        emit(handleUseCaseException(e, "api/UserAPI/RegisterUserV3"))
    }
}
