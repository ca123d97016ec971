/*
 * Destroys the map view and clears the binding; repeat calls do nothing.
 */
package main.ClicFlyer.presentation.nearBy

internal suspend fun NearByFragment.mapViewDestroy(){

    /**
     * Destroy binding of fragment
     */
    if (_binding != null) {
        binding.mapView.onDestroy()
        _binding = null
    }
}
