/*
 * Reads the saved shopping list from the cache and emits it once as a data state in a cold flow. A
 * stored list that has items replaces the copy remembered by this instance. Otherwise the earlier
 * copy is emitted again, or null on the first run. Failures in the read or the conversion are
 * caught and emitted through handleUseCaseException.
 */
package main.ClicFlyer.business.interactors.shopping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao
import main.ClicFlyer.business.datasource.cache.shopping.toShoppingList
import main.ClicFlyer.business.datasource.network.handleUseCaseException
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.util.DataState

class GetOffLineShoppingList (
    private val cache: ShoppingListDao
){
    // Last non-empty shopping list read from the cache; emitted again when the cache has no items
    private var cachedShopping: ShoppingList? = null

    fun execute(): Flow<DataState<ShoppingList>> = flow {

        val entity = cache.getAllSavedOffers()

        // A null entity, null item list or empty list leaves cachedShopping untouched, so nothing
        // is overwritten.
        entity?.shoppingListItems?.let {
            if(it.isNotEmpty()) {
                cachedShopping = entity.toShoppingList()
            }
        }

        val response = DataState.data<ShoppingList>(
            response = null,
            data = cachedShopping
        )
        emit(response)

    }.catch { e ->
        emit(handleUseCaseException(e, "GetOffLineShoppingList"))
    }
}
