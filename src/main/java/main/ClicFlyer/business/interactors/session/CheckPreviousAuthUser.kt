/*
 * Looks up the cached account of a previously signed-in user and reports it as a flow of
 * DataState, emitting loading first. It tries the numeric user id, then the unique id, and if
 * neither matches but a unique id is given, it builds an unsaved Account with userId 0 and an
 * empty email. Any exception, including a non-numeric userId, ends in the catch block, which emits
 * a quiet error state instead of a data state.
 */
package main.ClicFlyer.business.interactors.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.AccountEntity
import main.ClicFlyer.business.datasource.cache.account.toAccount
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class CheckPreviousAuthUser(
    private val accountDao: AccountDao,
) {

    fun execute(
        userId: String,
        uniqueId: String
    ): Flow<DataState<Account>> = flow {
        emit(DataState.loading())

        // if userId not empty search by userId
        var accountEntity: AccountEntity? = null
        if(userId.isNotEmpty()) {
            // toInt throws on a non-numeric id such as "abc", which skips every lookup and ends in
            // the catch block's error state.
            accountEntity = accountDao.searchByUserID(userId.toInt())
        }
        // A row found by user id counts only when its userId is above 0; a row with userId 0 falls
        // through to the unique id lookup.
        if(accountEntity != null && accountEntity.userId > 0 ){
            val account = accountEntity.toAccount()
            emit(
                DataState.data(
                    data= account
                )
            )
            // Returning here keeps the unique id branch from emitting a second data state.
            return@flow
        }

        accountEntity = accountDao.searchByUniqueID(uniqueId)
        if(accountEntity != null){
            val account = accountEntity.toAccount()
            emit(
                DataState.data(
                    data= account
                )
            )
        }

        // The Account built here is only emitted and is not written through the DAO.
        if(accountEntity == null && uniqueId.isNotEmpty()){
            val account = Account(
                uniqueId = uniqueId,
                userId = 0,
                email = "",
            )
            emit(
                DataState.data(
                    data= account
                )
            )
        }

        else if(accountEntity == null && uniqueId.isEmpty()) {
            // Thrown only so that the catch block replaces it with the quiet error state.
            throw Exception("No previously authenticated user. This error can be ignored.")
        }
    }.catch { e ->
        emit(returnNoPreviousAuthUser())
        // don't display generic "something went wrong"
    }

    /**
     * The UIComponentType.None response lets the caller end the check without showing anything.
     */
    private fun returnNoPreviousAuthUser() : DataState<Account>{
        return DataState.error(
            response = Response(
                message = "Done checking for previously authenticated user.",
                uiComponentType = UIComponentType.None(),
                messageType = MessageType.Error()
            )
        )
    }

}
