/*
 * Saves a shopping list to the cache while reporting progress. It emits a loading state, writes
 * the list as a replacing insert, then emits the list as data. If the conversion or insert throws,
 * it emits an error state carrying a toast message with the exception text. It then goes on to
 * emit the data state anyway.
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
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType

class UpdateShoppingListOffline (
    internal val cache: ShoppingListDao

        ) {

    fun execute(
        shoppingList: ShoppingList
    ): Flow<DataState<ShoppingList>> = flow {

        // Loading is emitted before the write so that collectors can show progress while the
        // insert runs.
        emit(DataState.loading<ShoppingList>())

        try{
            val shoppingEntityToInsert = shoppingList.toShoppingListEntity()

            cache.insertAndReplace(shoppingEntityToInsert)

        }catch (e: Exception){
            // This does not end the flow. After a failure, collectors receive loading, then error,
            // then data, in that order.
            emit(
                DataState.error<ShoppingList>(
                    Response(
                        "Unable to update the cache. ${e.message}",
                        UIComponentType.Toast(),
                        MessageType.Error(),
                    )
                )
            )
        }

        // The list emitted here is the caller's input, not one read back from the cache, even when
        // the write failed.
        val response = DataState.data<ShoppingList>(
            response = null,
            data = shoppingList
        )
        emit(response)
    }.catch { e ->
        emit(handleUseCaseException(e, "UpdateShoppingListOffline"))
    }
}
