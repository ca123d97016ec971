package main.ClicFlyer.presentation.shopping.shoppingCart

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShoppingHomeFragment.showMyOffersLayoutVisible() {
    // View changes must happen on the main thread, whatever dispatcher the caller is on.
    withContext(Dispatchers.Main) {
        // The binding is cleared once the view is destroyed
        if (_binding != null) {
            binding.layoutDelSection.visibility = View.VISIBLE
        }
    }
}
