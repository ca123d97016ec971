/*
 * Sorts ShoppingListItems by modifiedOn ascending, smallest first; a null key, ranked lowest by
 * compareValues, sorts to the front.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

private val processUnlistedItemsComparator = Comparator<ShoppingListItem> { itemA, itemB -> compareValues(itemA?.modifiedOn, itemB?.modifiedOn) }
