/*
 * Holds five string navigation arguments for the near-by screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same five keys. Writers always store all five keys.
 * Readers give an empty string for a missing key and throw IllegalArgumentException for a key that
 * is present but null. Each writer and its matching reader round-trip: args written by toBundle
 * and read by fromBundle come back equal.
 */
package main.ClicFlyer.presentation.nearBy

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * All five fields are non-null. The empty-string defaults match what both readers use for absent
 * keys, so NearByFragmentArgs() equals the result of reading an empty Bundle.
 */
data class NearByFragmentArgs(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
) : NavArgs {
    /**
     * Every key is written even when its value is empty. For example,
     * NearByFragmentArgs(retailerId = "12") gives "12" plus four "" entries, and fromBundle
     * restores those as given rather than falling back to defaults.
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
     * Uses the same keys as toBundle, so fromSavedStateHandle reads back exactly what is stored
     * here.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["retailerId"] = this.retailerId
        result["offerId"] = this.offerId
        result["retailerNameEn"] = this.retailerNameEn
        result["retailerNameLocal"] = this.retailerNameLocal
        result["callingScreen"] = this.callingScreen
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NearByFragmentArgs {
            // The class loader is set before any read, so values are unparcelled with this class's
            // loader.
            bundle.classLoader = NearByFragmentArgs::class.java.classLoader
            // Bundle.getString returns null both for an explicit null and for a value that is not
            // a String. In either case a present key throws, while a missing key yields "".
            val __retailerId = if (bundle.containsKey("retailerId")) {
                bundle.getString("retailerId") ?: throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value.")
            } else ""
            val __offerId = if (bundle.containsKey("offerId")) {
                bundle.getString("offerId") ?: throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
            } else ""
            val __retailerNameEn = if (bundle.containsKey("retailerNameEn")) {
                bundle.getString("retailerNameEn") ?: throw IllegalArgumentException("Argument \"retailerNameEn\" is marked as non-null but was passed a null value.")
            } else ""
            val __retailerNameLocal = if (bundle.containsKey("retailerNameLocal")) {
                bundle.getString("retailerNameLocal") ?: throw IllegalArgumentException("Argument \"retailerNameLocal\" is marked as non-null but was passed a null value.")
            } else ""
            val __callingScreen = if (bundle.containsKey("callingScreen")) {
                bundle.getString("callingScreen") ?: throw IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value.")
            } else ""
            // The arguments are positional and all have the same String type, so they must follow
            // the declared parameter order. Swapping two would compile and silently mix up the
            // values.
            return NearByFragmentArgs(__retailerId, __offerId, __retailerNameEn, __retailerNameLocal, __callingScreen)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NearByFragmentArgs {
            // The variable is declared nullable so the stored value can be null-checked. After the
            // throw, the smart cast lets it pass as a non-null String to the constructor.
            val __retailerId : String?
            if (savedStateHandle.contains("retailerId")) {
                __retailerId = savedStateHandle["retailerId"]
                if (__retailerId == null) {
                    throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value")
                }
            } else {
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
            return NearByFragmentArgs(__retailerId, __offerId, __retailerNameEn, __retailerNameLocal, __callingScreen)
        }
    }
}
