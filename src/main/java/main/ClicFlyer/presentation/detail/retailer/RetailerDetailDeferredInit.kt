/*
 * Runs init only when both the fragment view and binding exist.
 */
package main.ClicFlyer.presentation.detail.retailer

private fun RetailerDetailFragment.deferredInit() {
    if (view != null && _binding != null) {
        init()
    }
}
