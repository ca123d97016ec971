/*
 * Carries the two string arguments of the flyer detail screen through navigation and the screen's
 * saved state. A caller builds the args, then toBundle or toSavedStateHandle writes both values
 * under the fixed keys "flyerId" and "selectpage". fromBundle or fromSavedStateHandle read them
 * back under the same keys. When reading, a missing key falls back to the constructor default,
 * while a key that is present but holds null throws IllegalArgumentException, so both properties
 * are never null.
 */
package main.ClicFlyer.presentation.detail.flyer.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * selectpage is held as text, not as a number; its default "0" is repeated in both readers and
 * must stay in step with them.
 */
data class FlyerDetailFragmentArgs(
    val flyerId: String = "",
    val selectpage:String = "0"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("flyerId", this.flyerId)

        result.putString("selectpage", this.selectpage)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("flyerId", this.flyerId)

        result.set("selectpage", this.selectpage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlyerDetailFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = FlyerDetailFragmentArgs::class.java.classLoader
            val __flyerId : String?
            if (bundle.containsKey("flyerId")) {
                __flyerId = bundle.getString("flyerId")
                // A key that is present but null is rejected rather than defaulted; for example, a
                // bundle that maps flyerId to null throws, while a bundle with no flyerId key
                // yields "".
                if (__flyerId == null) {
                    throw IllegalArgumentException("Argument \"flyerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __flyerId = ""
            }
            val __selectpage : String?
            if (bundle.containsKey("selectpage")) {
                __selectpage = bundle.getString("selectpage")
                if (__selectpage == null) {
                    throw IllegalArgumentException("Argument \"selectpage\" is marked as non-null but was passed a null value.")
                }
            } else {
                __selectpage = "0"
            }
            return FlyerDetailFragmentArgs(__flyerId ,__selectpage,   )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FlyerDetailFragmentArgs {
            val __flyerId : String?
            if (savedStateHandle.contains("flyerId")) {
                __flyerId = savedStateHandle.get<String?>("flyerId")
                if (__flyerId == null) {
                    throw IllegalArgumentException("Argument \"flyerId\" is marked as non-null but was passed a null value")
                }
            } else {
                __flyerId = ""
            }
            val __selectpage : String?
            if (savedStateHandle.contains("selectpage")) {
                __selectpage = savedStateHandle.get<String?>("selectpage")
                if (__selectpage == null) {
                    throw IllegalArgumentException("Argument \"selectpage\" is marked as non-null but was passed a null value")
                }
            } else {
                __selectpage = "0"
            }
            return FlyerDetailFragmentArgs(__flyerId ,__selectpage,   )
        }
    }
}
