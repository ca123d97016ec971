/*
 * Clears the stored account and reports the outcome as a flow of DataState, emitting loading, then
 * a data state that wraps a Response rather than an Account. If the DAO call throws, the success
 * emission is skipped and the catch block emits an error whose dialog carries the exception
 * message.
 */
package main.ClicFlyer.business.interactors.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class Logout(
    private val accountDao: AccountDao,
) {

    fun execute(
    ): Flow<DataState<Response>> = flow<DataState<Response>> {
        emit(DataState.loading())

        // This update finishes before the success response is emitted.
        accountDao.updateAccount(0, "")

        // The outcome is the data that SessionManager.handleLogout reads.
        emit(
            DataState.data(
                data = Response(
                    message = "Logout success.",
                    uiComponentType = UIComponentType.Dialog(),
                    messageType = MessageType.Error()
                )
            )
        )
    }.catch { e ->
        emit(
            DataState.error(
                response = Response(
                    message = e.message,
                    uiComponentType = UIComponentType.Dialog(),
                    messageType = MessageType.Error()
                )
            )
        )
    }
}
