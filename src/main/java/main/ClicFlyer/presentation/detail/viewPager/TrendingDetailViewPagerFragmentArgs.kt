/*
 * Carries four string navigation arguments for the trending detail view pager screen and converts
 * them to and from a Bundle and a SavedStateHandle. The writers put every field under its own key.
 * The readers look up each key: an absent key falls back to the constructor default, and a key
 * that is present but holds null throws IllegalArgumentException. All four methods must use the
 * same key strings, or a round trip silently loses a value to its default.
 */
package main.ClicFlyer.presentation.detail.viewPager

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TrendingDetailViewPagerFragmentArgs(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = ""
) : NavArgs {
    // Convert navigation arguments to a Bundle
    fun toBundle() = Bundle().apply {
        // These keys must match the ones read in fromBundle, since a key written under another
        // spelling is treated as absent on the way back.
        putString("offerId", offerId)
        putString("ctScreenName", ctScreenName)
        putString("Positionclicked", Positionclicked)
        putString("couponName", couponName)
    }

    // Convert navigation arguments to SavedStateHandle
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("offerId", offerId)
        set("ctScreenName", ctScreenName)
        set("Positionclicked", Positionclicked)
        set("couponName", couponName)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrendingDetailViewPagerFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any read, so that
            // unparcelling uses the app's loader.
            bundle.classLoader = TrendingDetailViewPagerFragmentArgs::class.java.classLoader

            // containsKey separates a missing argument from one explicitly set to null. For
            // example, a bundle without "offerId" yields "1", while a bundle mapping "offerId" to
            // null throws.
            val offerId = if (bundle.containsKey("offerId")) {
                val value = bundle.getString("offerId")
                // A null here means the key exists with a null value, which is rejected rather
                // than replaced by the default.
                value ?: throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
            } else {
                "1" // Default value if not present
            }

            val ctScreenName = if (bundle.containsKey("ctScreenName")) {
                val value = bundle.getString("ctScreenName")
                value ?: throw IllegalArgumentException("Argument \"ctScreenName\" is marked as non-null but was passed a null value.")
            } else {
                "" // Default to an empty string if not present
            }

            val Positionclicked = if (bundle.containsKey("Positionclicked")) {
                val value = bundle.getString("Positionclicked")
                value ?: throw IllegalArgumentException("Argument \"Positionclicked\" is marked as non-null but was passed a null value.")
            } else {
                "" // Default to an empty string if not present
            }

            val couponName = if (bundle.containsKey("couponName")) {
                val value = bundle.getString("couponName")
                value ?: throw IllegalArgumentException("Argument \"couponName\" is marked as non-null but was passed a null value.")
            } else {
                "" // Default to an empty string if not present
            }

            // Arguments are passed by position, and all four are String, so a change in
            // constructor order would swap values without a compile error.
            return TrendingDetailViewPagerFragmentArgs(offerId, ctScreenName, Positionclicked, couponName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TrendingDetailViewPagerFragmentArgs {
            // Applies the same absent-versus-null rule as fromBundle, with contains and get on the
            // handle; no class loader step is done.
            val offerId = if (savedStateHandle.contains("offerId")) {
                savedStateHandle.get<String>("offerId")
                    ?: throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value")
            } else {
                "1" // Default value if not present
            }

            val ctScreenName = if (savedStateHandle.contains("ctScreenName")) {
                savedStateHandle.get<String>("ctScreenName")
                    ?: throw IllegalArgumentException("Argument \"ctScreenName\" is marked as non-null but was passed a null value")
            } else {
                "" // Default to an empty string if not present
            }

            val Positionclicked = if (savedStateHandle.contains("Positionclicked")) {
                savedStateHandle.get<String>("Positionclicked")
                    ?: throw IllegalArgumentException("Argument \"Positionclicked\" is marked as non-null but was passed a null value")
            } else {
                "" // Default to an empty string if not present
            }

            val couponName = if (savedStateHandle.contains("couponName")) {
                savedStateHandle.get<String>("couponName")
                    ?: throw IllegalArgumentException("Argument \"couponName\" is marked as non-null but was passed a null value")
            } else {
                "" // Default to an empty string if not present
            }

            // Uses the same positional order as in fromBundle.
            return TrendingDetailViewPagerFragmentArgs(offerId, ctScreenName, Positionclicked, couponName)
        }
    }
}
