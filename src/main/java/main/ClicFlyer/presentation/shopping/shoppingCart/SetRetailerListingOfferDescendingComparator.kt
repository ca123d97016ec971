/*
 * Gives a SavedOffer comparator on modifiedOn, largest first by swapping arguments; null keys,
 * ranked lowest by compareValues, trail.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.Comparator

import main.ClicFlyer.business.domain.models.shopping.SavedOffer

private fun setRetailerListingOfferDescendingComparator(): Comparator<SavedOffer> = Comparator { a, b -> compareValues(b.modifiedOn, a.modifiedOn) }
