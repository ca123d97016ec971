/*
 * Places the given store's marker on the fragment's map.
 */
package main.ClicFlyer.presentation.detail.store

import main.ClicFlyer.business.domain.models.Store

internal fun StoreDetailFragment.updateStoreMarker(store: Store) {
    setMarkerOnMap(store)
}
