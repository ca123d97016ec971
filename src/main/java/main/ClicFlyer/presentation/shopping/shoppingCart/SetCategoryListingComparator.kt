/*
 * Builds a new ShoppingListItem comparator on each call, ordering by modifiedTime ascending with
 * any null keys placed first.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem

fun setCategoryListingComparator() = Comparator<ShoppingListItem> { itemA, itemB -> compareValues(itemA?.modifiedTime, itemB?.modifiedTime) }
