/*
 * Sorts SavedOffers by modifiedTime ascending; compareValues ranks null below any value, so null
 * keys come first.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.SavedOffer

private val processOffersAndTimeComparator = Comparator<SavedOffer> { itemA, itemB -> compareValues(itemA?.modifiedTime, itemB?.modifiedTime) }
