/*
 * Signs in a guest, emitting loading and then the new Account. The Account is built from the
 * device's unique id, 0 and an empty string, written to the account DAO, and mirrored into the
 * data store's previous-auth keys. Any exception thrown upstream of catch is turned into an error
 * state by handleUseCaseException.
 */
package main.ClicFlyer.business.interactors.account

import android.app.Application

import com.singular.sdk.Singular

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.toEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MethodsUtils

class GuestLogin
constructor(
    private val application: Application,
    private val accountDao: AccountDao,
    private val appDataStoreManager: AppDataStore
){
    fun execute(): Flow<DataState<Account>> = flow {
        emit(DataState.loading())
        val id = MethodsUtils.getUniqueId(application)
        val account = Account(
            id,
            0,
            ""
        )
        accountDao.insertOrIgnore(account.toEntity())
        // Set default guest values into the data store
        appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", id)
        appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL", "")
        // The user id is stored as the string "0", matching the 0 given to the Account above.
        appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID", "0")

        Singular.setCustomUserId("") // for Singular analytics

        // Reached only after every store above completes; if any step throws, this is skipped and
        // catch emits the error instead.
        emit(DataState.data(
            null,
            account
        ))
    }.catch { e ->
        emit(handleUseCaseException(e, "GuestLogin"))
    }
}
