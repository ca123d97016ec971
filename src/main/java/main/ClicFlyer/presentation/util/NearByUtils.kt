/*
 * Holds app-wide flags in a singleton. Both setters store true when any store in the RetailerStore
 * has a distance of 100.0 or more. A null distance counts as 0.0, and a null list gives false.
 */
package main.ClicFlyer.presentation.util

import main.ClicFlyer.business.domain.models.RetailerStore

object NearByUtils {
    var isCheckedDistance = false
    var withIn5Km = false
    var isWeCheckedValue = false
    fun setCheckKmValue(retailerStore: RetailerStore) {
        withIn5Km = retailerStore.data?.any { it.distance ?: 0.0 >= 100.0 } ?: false
    }

    fun setCheckDistance(retailerStore: RetailerStore) {
        isCheckedDistance = retailerStore.data?.any { it.distance ?: 0.0 >= 100.0 } ?: false
    }
}
