/*
 * Writes an edited shopping list to the cache, replacing any stored row, then emits that same list
 * as data in a single-emission flow. The conversion and the DAO call sit inside try, so callers
 * get the list back whether or not storage succeeded. The outer catch only sees failures outside
 * that block.
 */
package main.ClicFlyer.business.interactors.shopping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao
import main.ClicFlyer.business.datasource.cache.shopping.toShoppingListEntity
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.util.DataState

class UpdateOfflineShoppingList(
    internal val cache: ShoppingListDao
) {

    fun execute(
        updatedList: ShoppingList
    ): Flow<DataState<ShoppingList>> = flow {

        try {
            cache.insertAndReplace(
                updatedList.toShoppingListEntity()
            )
        } catch(e: Exception) {
            // A failed cache write is ignored; the updated list is still emitted
        }

        // The emitted data is the caller's input rather than a fresh read, so it may not match
        // what the cache holds.
        emit(
            DataState.data<ShoppingList>(
                response = null,
                data = updatedList
            )
        )
    }.catch { e ->
        emit(handleUseCaseException(e, "UpdateOfflineShoppingList"))
    }
}
