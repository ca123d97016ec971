/*
 * Gives another ShoppingListItem comparator on modifiedOn, largest first by swapping arguments,
 * with null keys trailing all others.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

private fun setRetailerListingItemDescendingComparator(): Comparator<ShoppingListItem> = Comparator { a, b -> compareValues(b.modifiedOn, a.modifiedOn) }
