/*
 * Sorts GridItems by savedOffer.modifiedOn, largest first because the arguments are swapped;
 * compareValues ranks null lowest, so nulls go last.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.GridItem

private val processGridItemsGridItemComparator = Comparator<GridItem> { itemA, itemB -> compareValues(itemB.savedOffer.modifiedOn, itemA.savedOffer.modifiedOn) }
