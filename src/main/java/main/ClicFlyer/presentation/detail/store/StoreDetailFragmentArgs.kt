/*
 * Carries the store id and distance strings passed to the store detail screen, and converts them
 * to and from a Bundle or a SavedStateHandle. Every direction uses the same keys, "storeid" and
 * "distance", so what toBundle or toSavedStateHandle writes is what the matching from method reads
 * back. A missing key falls back to an empty string, while a key that is present with a null value
 * raises IllegalArgumentException.
 */
package main.ClicFlyer.presentation.detail.store

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Both fields default to an empty string, so building this with no arguments gives the same result
 * as reading a bundle that has neither key.
 */
data class StoreDetailFragmentArgs(
    val storeid: String = "",
    val distance: String = "",


    ) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("storeid", this.storeid)
        result.putString("distance", this.distance)

        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("storeid", this.storeid)
        result.set("distance", this.distance)

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreDetailFragmentArgs {
            bundle.setClassLoader(StoreDetailFragmentArgs::class.java.getClassLoader())
            val __storeid : String
            if (bundle.containsKey("storeid")) {
                // The Elvis throw only fires when the key exists but holds null. A bundle with
                // putString("storeid", null) fails here, while a bundle without the key at all
                // yields "".
                __storeid = bundle.getString("storeid") ?: throw IllegalArgumentException("Argument \"storeid\" is marked as non-null but was passed a null value.")
            } else {
                __storeid =""
            }

            val __distance : String
            if (bundle.containsKey("distance")) {
                __distance = bundle.getString("distance") ?: throw IllegalArgumentException("Argument \"distance\" is marked as non-null but was passed a null value.")
            } else {
                __distance =""
            }
            return StoreDetailFragmentArgs(__storeid,__distance)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoreDetailFragmentArgs {
            val __storeid : String?
            if (savedStateHandle.contains("storeid")) {
                __storeid = savedStateHandle["storeid"]
                // This check throws before the nullable local can reach the non-null constructor
                // parameter. After it, the compiler smart-casts the String? to String at the
                // return.
                if (__storeid == null) {
                    throw IllegalArgumentException("Argument \"storeid\" is marked as non-null but was passed a null value")
                }
            } else {
                __storeid = ""
            }

            val __distance : String?
            if (savedStateHandle.contains("distance")) {
                __distance = savedStateHandle["distance"]
                if (__distance == null) {
                    throw IllegalArgumentException("Argument \"distance\" is marked as non-null but was passed a null value")
                }
            } else {
                __distance = ""
            }
            return StoreDetailFragmentArgs(__storeid,__distance)
        }
    }
}
