/*
 * Carries five string arguments for the stores screen and converts them to and from a Bundle or a
 * SavedStateHandle under fixed key names. toBundle and toSavedStateHandle write each field under
 * its own name. fromBundle and fromSavedStateHandle read them back, giving an empty string for any
 * absent key and throwing IllegalArgumentException for a key that is present but null. The key
 * strings must match across all four methods, or a value written by one reads back as empty.
 */
package main.ClicFlyer.presentation.stores

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field defaults to an empty string, so a default instance writes five empty-string entries
 * rather than leaving keys out.
 */
data class StoresFragmentArgs(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
) : NavArgs {
    
    /**
     * Writes all five keys even when a value is empty, so fromBundle on the result never takes its
     * missing-key branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("retailerId", this.retailerId)
        result.putString("offerId", this.offerId)
        result.putString("retailerNameEn", this.retailerNameEn)
        result.putString("retailerNameLocal", this.retailerNameLocal)
        result.putString("callingScreen", this.callingScreen)
        return result
    }
    
    /**
     * Uses the same key names as toBundle, so fromSavedStateHandle reads these values back
     * unchanged.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("retailerId", this.retailerId)
        result.set("offerId", this.offerId)
        result.set("retailerNameEn", this.retailerNameEn)
        result.set("retailerNameLocal", this.retailerNameLocal)
        result.set("callingScreen", this.callingScreen)
        return result
    }
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoresFragmentArgs {
            // Assigns this class's loader to the bundle before any read; Android uses that loader
            // when the bundle unparcels its contents.
            bundle.classLoader = StoresFragmentArgs::class.java.classLoader
            val __retailerId : String
            // Each key has three cases: absent gives an empty string, present with text is used as
            // is, and present but null throws. For example, a bundle holding only offerId "12"
            // yields offerId "12" and four empty strings.
            if (bundle.containsKey("retailerId")) {
                val retailerId = bundle.getString("retailerId")
                // getString also returns null when the key maps to a value that is not a String,
                // so a wrongly typed entry lands here and throws too.
                if (retailerId == null) {
                    throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value.")
                } else {
                    __retailerId = retailerId
                }
            } else {
                __retailerId = ""
            }
            // The remaining four keys repeat the same three-way rule in the same order.
            val __offerId : String
            if (bundle.containsKey("offerId")) {
                val offerId = bundle.getString("offerId")
                if (offerId == null) {
                    throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
                } else {
                    __offerId = offerId
                }
            } else {
                __offerId = ""
            }
            val __retailerNameEn : String
            if (bundle.containsKey("retailerNameEn")) {
                val retailerNameEn = bundle.getString("retailerNameEn")
                if (retailerNameEn == null) {
                    throw IllegalArgumentException("Argument \"retailerNameEn\" is marked as non-null but was passed a null value.")
                } else {
                    __retailerNameEn = retailerNameEn
                }
            } else {
                __retailerNameEn = ""
            }
            val __retailerNameLocal : String
            if (bundle.containsKey("retailerNameLocal")) {
                val retailerNameLocal = bundle.getString("retailerNameLocal")
                if (retailerNameLocal == null) {
                    throw IllegalArgumentException("Argument \"retailerNameLocal\" is marked as non-null but was passed a null value.")
                } else {
                    __retailerNameLocal = retailerNameLocal
                }
            } else {
                __retailerNameLocal = ""
            }
            val __callingScreen : String
            if (bundle.containsKey("callingScreen")) {
                val callingScreen = bundle.getString("callingScreen")
                if (callingScreen == null) {
                    throw IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value.")
                } else {
                    __callingScreen = callingScreen
                }
            } else {
                __callingScreen = ""
            }
            // Arguments are passed by position, so this order must match the constructor's
            // parameter order.
            return StoresFragmentArgs(__retailerId, __offerId, __retailerNameEn, __retailerNameLocal, __callingScreen)
        }
        
        /**
         * Mirrors fromBundle but reads from a SavedStateHandle and sets no class loader.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoresFragmentArgs {
            val __retailerId : String?
            if (savedStateHandle.contains("retailerId")) {
                // The handle's get is generic, so the stored value is cast to String on read. A
                // value of another type fails that cast instead of becoming null as it would in
                // fromBundle.
                __retailerId = savedStateHandle["retailerId"]
                // A key stored with a null value counts as an error, not as missing.
                if (__retailerId == null) {
                    throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value")
                }
            } else {
                // The locals are declared String? so the handle's nullable result can be assigned;
                // the null checks let the final constructor call accept them as non-null.
                __retailerId = ""
            }
            val __offerId : String?
            if (savedStateHandle.contains("offerId")) {
                __offerId = savedStateHandle["offerId"]
                if (__offerId == null) {
                    throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value")
                }
            } else {
                __offerId = ""
            }
            val __retailerNameEn : String?
            if (savedStateHandle.contains("retailerNameEn")) {
                __retailerNameEn = savedStateHandle["retailerNameEn"]
                if (__retailerNameEn == null) {
                    throw IllegalArgumentException("Argument \"retailerNameEn\" is marked as non-null but was passed a null value")
                }
            } else {
                __retailerNameEn = ""
            }
            val __retailerNameLocal : String?
            if (savedStateHandle.contains("retailerNameLocal")) {
                __retailerNameLocal = savedStateHandle["retailerNameLocal"]
                if (__retailerNameLocal == null) {
                    throw IllegalArgumentException("Argument \"retailerNameLocal\" is marked as non-null but was passed a null value")
                }
            } else {
                __retailerNameLocal = ""
            }
            val __callingScreen : String?
            if (savedStateHandle.contains("callingScreen")) {
                __callingScreen = savedStateHandle["callingScreen"]
                if (__callingScreen == null) {
                    throw IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                __callingScreen = ""
            }
            // Each local is non-null here: either the empty default or a value that passed its
            // null check.
            return StoresFragmentArgs(__retailerId, __offerId, __retailerNameEn, __retailerNameLocal, __callingScreen)
        }
    }
}
