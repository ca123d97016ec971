/*
 * Holds a save result: code, count, an all-items-added flag and two messages.
 */
package main.ClicFlyer.business.domain.models

data class SaveOffer(
        val code: Int,
        val count: Int,
        val allItemsAddedToShoppingList: Boolean,
        val messageLocal: String,
        val message: String
)
