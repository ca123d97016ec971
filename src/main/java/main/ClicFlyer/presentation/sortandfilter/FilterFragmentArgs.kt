/*
 * Carries the nine navigation arguments of a filter screen as one immutable value, with a default
 * for each so any argument may be left out. toBundle and toSavedStateHandle write every field
 * under a key equal to its property name. fromBundle and fromSavedStateHandle read those same keys
 * back, so the key strings must stay identical in all four methods for a round trip to restore the
 * same values. When reading, an absent key falls back to the constructor's default, but a key that
 * is present and holds null is rejected with IllegalArgumentException.
 */
package main.ClicFlyer.presentation.sortandfilter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults here (1, 0, "" and false) are repeated as literals in fromBundle and
 * fromSavedStateHandle. If one is changed without the others, a missing argument decodes
 * differently from a default-constructed instance.
 */
data class FilterFragmentArgs(
    val offerImageTypeId: Int = 1,
    val linkId: Int = 0,
    val type: String = "",
    val offerId: String = "",
    val isBuyNowToggle: Boolean = false,
    val fromScreen: String = "",
    val fromScreenFilter : String = "",
    val retailerId : String = "",
    val isPopular : Boolean = false
) : NavArgs {
    /**
     * @return a Bundle with copied values from this [NavArgs]
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Every field is always written, including empty strings and false. A bundle built here
        // therefore never reaches the missing-key branches of fromBundle, and all nine values come
        // back unchanged.
        val result = Bundle()
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        result.putInt("linkId", this.linkId)
        result.putString("type", this.type)
        result.putString("offerId", this.offerId)
        result.putBoolean("isBuyNowToggle", this.isBuyNowToggle)
        result.putString("fromScreen", this.fromScreen)
        result.putString("fromScreenFilter", this.fromScreenFilter)
        result.putString("retailerId", this.retailerId)
        result.putBoolean("isPopular", this.isPopular)
        return result
    }

    /**
     * @return a SavedStateHandle with copied values from this [NavArgs]
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Each value is stored boxed under the same key that fromSavedStateHandle looks up. Since
        // every field here is non-null, the null checks in that method always pass for a handle
        // built by this function.
        val result = SavedStateHandle()
        result.set("offerImageTypeId", this.offerImageTypeId)
        result.set("linkId", this.linkId)
        result.set("type", this.type)
        result.set("offerId", this.offerId)
        result.set("isBuyNowToggle", this.isBuyNowToggle)
        result.set("fromScreen", this.fromScreen)
        result.set("fromScreenFilter", this.fromScreenFilter)
        result.set("retailerId", this.retailerId)
        result.set("isPopular", this.isPopular)
        return result
    }

    companion object {
        /**
         * @param bundle
         * @return Safe args class instance from the provided Bundle instance.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterFragmentArgs {
            // The class loader is set before the first read, because reading any key may first
            // unpack the bundle's parcelled contents.
            bundle.classLoader = FilterFragmentArgs::class.java.classLoader
            val __offerImageTypeId : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which
            // differs from this argument's default. For example, an empty bundle yields
            // offerImageTypeId 1, not 0.
            if (bundle.containsKey("offerImageTypeId")) {
                __offerImageTypeId = bundle.getInt("offerImageTypeId")
            } else {
                __offerImageTypeId = 1
            }
            val __linkId : Int
            if (bundle.containsKey("linkId")) {
                __linkId = bundle.getInt("linkId")
            } else {
                __linkId = 0
            }
            val __type : String?
            if (bundle.containsKey("type")) {
                // getString returns null both for a missing key and for a key that explicitly
                // holds null. The outer containsKey test tells these apart, so only an explicit
                // null throws, while a missing key gives "".
                __type = bundle.getString("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                __type = ""
            }
            val __offerId : String?
            if (bundle.containsKey("offerId")) {
                __offerId = bundle.getString("offerId")
                if (__offerId == null) {
                    throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __offerId = ""
            }
            val __isBuyNowToggle : Boolean
            if (bundle.containsKey("isBuyNowToggle")) {
                // getBoolean would already return false for a missing key, but the same
                // containsKey pattern is kept so every argument is decoded the same way.
                __isBuyNowToggle = bundle.getBoolean("isBuyNowToggle")
            } else {
                __isBuyNowToggle = false
            }
            val __fromScreen : String?
            if (bundle.containsKey("fromScreen")) {
                __fromScreen = bundle.getString("fromScreen")
                if (__fromScreen == null) {
                    throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                __fromScreen = ""
            }
            val __fromScreenFilter : String?
            if (bundle.containsKey("fromScreenFilter")) {
                __fromScreenFilter = bundle.getString("fromScreenFilter")
                if (__fromScreenFilter == null) {
                    throw IllegalArgumentException("Argument \"fromScreenFilter\" is marked as non-null but was passed a null value.")
                }
            } else {
                __fromScreenFilter = ""
            }
            val __retailerId : String?
            if (bundle.containsKey("retailerId")) {
                __retailerId = bundle.getString("retailerId")
                if (__retailerId == null) {
                    throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __retailerId = ""
            }
            val __isPopular : Boolean
            if (bundle.containsKey("isPopular")) {
                __isPopular = bundle.getBoolean("isPopular")
            } else {
                __isPopular = false
            }
            // The arguments are passed by position, so their order must match the primary
            // constructor. Swapping two of the String values would still compile but would put
            // each value in the wrong field.
            return FilterFragmentArgs(__offerImageTypeId, __linkId, __type, __offerId, __isBuyNowToggle, __fromScreen, __fromScreenFilter, __retailerId, __isPopular)
        }

        /**
         * @param savedStateHandle
         * @return Safe args class instance from the provided SavedStateHandle instance.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FilterFragmentArgs {
            // SavedStateHandle offers only a generic getter that returns null for a stored null,
            // with no primitive getInt. So here even the integer and boolean arguments are read as
            // nullable types and get their own null check.
            val __offerImageTypeId : Int?
            if (savedStateHandle.contains("offerImageTypeId")) {
                __offerImageTypeId = savedStateHandle["offerImageTypeId"]
                if (__offerImageTypeId == null) {
                    throw IllegalArgumentException("Argument \"offerImageTypeId\" of type integer does not support null values")
                }
            } else {
                // This default must stay in step with the constructor and with fromBundle.
                // Otherwise the same missing key would give different values depending on where
                // the arguments were restored from.
                __offerImageTypeId = 1
            }
            val __linkId : Int?
            if (savedStateHandle.contains("linkId")) {
                __linkId = savedStateHandle["linkId"]
                if (__linkId == null) {
                    throw IllegalArgumentException("Argument \"linkId\" of type integer does not support null values")
                }
            } else {
                __linkId = 0
            }
            val __type : String?
            if (savedStateHandle.contains("type")) {
                __type = savedStateHandle["type"]
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                __type = ""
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
            val __isBuyNowToggle : Boolean?
            if (savedStateHandle.contains("isBuyNowToggle")) {
                // A key holding null throws here, while a missing key falls back to false. For
                // example, a handle with only "isPopular" set to true yields isBuyNowToggle false
                // and isPopular true.
                __isBuyNowToggle = savedStateHandle["isBuyNowToggle"]
                if (__isBuyNowToggle == null) {
                    throw IllegalArgumentException("Argument \"isBuyNowToggle\" of type boolean does not support null values")
                }
            } else {
                __isBuyNowToggle = false
            }
            val __fromScreen : String?
            if (savedStateHandle.contains("fromScreen")) {
                __fromScreen = savedStateHandle["fromScreen"]
                if (__fromScreen == null) {
                    throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                __fromScreen = ""
            }
            val __fromScreenFilter : String?
            if (savedStateHandle.contains("fromScreenFilter")) {
                __fromScreenFilter = savedStateHandle["fromScreenFilter"]
                if (__fromScreenFilter == null) {
                    throw IllegalArgumentException("Argument \"fromScreenFilter\" is marked as non-null but was passed a null value")
                }
            } else {
                __fromScreenFilter = ""
            }
            val __retailerId : String?
            if (savedStateHandle.contains("retailerId")) {
                // A stored null is rejected rather than replaced with "", so callers that need an
                // empty retailer must store "" or leave the key out.
                __retailerId = savedStateHandle["retailerId"]
                if (__retailerId == null) {
                    throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value")
                }
            } else {
                __retailerId = ""
            }
            val __isPopular : Boolean?
            if (savedStateHandle.contains("isPopular")) {
                __isPopular = savedStateHandle["isPopular"]
                if (__isPopular == null) {
                    throw IllegalArgumentException("Argument \"isPopular\" of type boolean does not support null values")
                }
            } else {
                __isPopular = false
            }
            // Same positional order as in fromBundle. Adding a new argument means updating all
            // four conversion methods and both of these constructor calls together.
            return FilterFragmentArgs(__offerImageTypeId, __linkId, __type, __offerId, __isBuyNowToggle, __fromScreen, __fromScreenFilter, __retailerId, __isPopular)
        }
    }
}
