/*
 * Builds a ShoppingListItem comparator on modifiedOn, descending because b is compared to a; null
 * keys fall to the end.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

private fun setCategoryListingDescendingComparator(): Comparator<ShoppingListItem> = Comparator { a, b -> compareValues(b.modifiedOn, a.modifiedOn) }
