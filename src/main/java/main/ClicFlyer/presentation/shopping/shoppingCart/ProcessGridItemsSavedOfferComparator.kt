/*
 * Sorts SavedOffers by modifiedOn in descending order through swapped arguments, so any null key,
 * ranked lowest by compareValues, ends last.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.SavedOffer

private val processGridItemsSavedOfferComparator = Comparator<SavedOffer> { itemA, itemB -> compareValues(itemB?.modifiedOn, itemA?.modifiedOn) }
