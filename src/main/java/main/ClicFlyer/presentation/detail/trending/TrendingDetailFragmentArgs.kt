/*
 * Carries the five string navigation arguments of the trending detail screen and converts them to
 * and from a Bundle or a SavedStateHandle. Each writer stores the same five keys that its matching
 * reader looks up, so toBundle pairs with fromBundle and toSavedStateHandle pairs with
 * fromSavedStateHandle. Both readers fall back to the constructor defaults when a key is absent.
 * Both throw when a key is present but holds null.
 */
package main.ClicFlyer.presentation.detail.trending

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field is a non-null String, which is why the readers reject stored nulls instead of
 * passing them through. offerId and favorite default to "1", and the other three default to empty.
 */
data class TrendingDetailFragmentArgs(
    val `offerId`: String = "1",
    val `favorite`: String = "1",
    val `Positionclicked`: String = "",
    val `ctScreenName`: String = "",
    val `couponName`: String = ""
): NavArgs {
    fun toBundle(): Bundle  {
        // The key strings match the parameter names exactly, including the capital P in
        // Positionclicked, because fromBundle looks values up by these same literals.
        val result = Bundle()
        result.putString("offerId", this.`offerId`)
        result.putString("favorite", this.`favorite`)
        result.putString("Positionclicked", this.`Positionclicked`)
        result.putString("ctScreenName", this.`ctScreenName`)
        result.putString("couponName", this.`couponName`)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle  {
        // A new handle is filled with the same five keys that fromSavedStateHandle checks, so a
        // round trip through it returns equal args.
        val result = SavedStateHandle()
        result.set("offerId", this.`offerId`)
        result.set("favorite", this.`favorite`)
        result.set("Positionclicked", this.`Positionclicked`)
        result.set("ctScreenName", this.`ctScreenName`)
        result.set("couponName", this.`couponName`)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrendingDetailFragmentArgs  {
            // The class loader is set before the first read because reading a key makes the bundle
            // unparcel its contents.
            bundle.setClassLoader(TrendingDetailFragmentArgs::class.java.classLoader)
            val `offerId` : String
            // containsKey separates an absent key from a key stored with null. For example, a
            // bundle without offerId yields "1", but a bundle holding offerId mapped to null
            // throws IllegalArgumentException.
            if (bundle.containsKey("offerId")) {
                `offerId` = bundle.getString("offerId") ?: throw
                    IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
            } else {
                // This fallback repeats the constructor default, so changing a default means
                // editing the constructor, this branch and fromSavedStateHandle together.
                `offerId` = "1"
            }
            val `favorite` : String
            if (bundle.containsKey("favorite")) {
                `favorite` = bundle.getString("favorite") ?: throw
                    IllegalArgumentException("Argument \"favorite\" is marked as non-null but was passed a null value.")
            } else {
                `favorite` = "1"
            }
            val `Positionclicked` : String
            if (bundle.containsKey("Positionclicked")) {
                `Positionclicked` = bundle.getString("Positionclicked") ?: throw
                    IllegalArgumentException("Argument \"Positionclicked\" is marked as non-null but was passed a null value.")
            } else {
                `Positionclicked` = ""
            }
            val `ctScreenName` : String
            if (bundle.containsKey("ctScreenName")) {
                `ctScreenName` = bundle.getString("ctScreenName") ?: throw
                    IllegalArgumentException("Argument \"ctScreenName\" is marked as non-null but was passed a null value.")
            } else {
                `ctScreenName` = ""
            }
            val `couponName` : String
            if (bundle.containsKey("couponName")) {
                `couponName` = bundle.getString("couponName") ?: throw
                    IllegalArgumentException("Argument \"couponName\" is marked as non-null but was passed a null value.")
            } else {
                `couponName` = ""
            }
            // Named arguments tie each local to its own field. Because all five share the type
            // String, a positional swap would still compile.
            return TrendingDetailFragmentArgs(
                `offerId` = `offerId`,
                `favorite` = `favorite`,
                `Positionclicked` = `Positionclicked`,
                `ctScreenName` = `ctScreenName`,
                `couponName` = `couponName`)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TrendingDetailFragmentArgs  {
            // Declared nullable because the handle's indexed get returns a nullable value. The
            // null check that follows lets Kotlin smart-cast it to String for the constructor
            // call.
            val `offerId` : String?
            if (savedStateHandle.contains("offerId")) {
                `offerId` = savedStateHandle["offerId"]
                // The key exists but holds null, which is a different case from a missing key. It
                // is rejected instead of being replaced by the default.
                if (`offerId` == null) {
                    throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value")
                }
            } else {
                // Uses the same default as fromBundle, so both restore paths produce equal args
                // when keys are missing.
                `offerId` = "1"
            }
            val `favorite` : String?
            if (savedStateHandle.contains("favorite")) {
                `favorite` = savedStateHandle["favorite"]
                if (`favorite` == null) {
                    throw IllegalArgumentException("Argument \"favorite\" is marked as non-null but was passed a null value")
                }
            } else {
                `favorite` = "1"
            }
            val `Positionclicked` : String?
            if (savedStateHandle.contains("Positionclicked")) {
                `Positionclicked` = savedStateHandle["Positionclicked"]
                if (`Positionclicked` == null) {
                    throw IllegalArgumentException("Argument \"Positionclicked\" is marked as non-null but was passed a null value")
                }
            } else {
                `Positionclicked` = ""
            }
            val `ctScreenName` : String?
            if (savedStateHandle.contains("ctScreenName")) {
                `ctScreenName` = savedStateHandle["ctScreenName"]
                if (`ctScreenName` == null) {
                    throw IllegalArgumentException("Argument \"ctScreenName\" is marked as non-null but was passed a null value")
                }
            } else {
                `ctScreenName` = ""
            }
            val `couponName` : String?
            if (savedStateHandle.contains("couponName")) {
                `couponName` = savedStateHandle["couponName"]
                if (`couponName` == null) {
                    throw IllegalArgumentException("Argument \"couponName\" is marked as non-null but was passed a null value")
                }
            } else {
                `couponName` = ""
            }
            // Reaching this point means all five locals are non-null, because every branch either
            // assigned a default or passed its null check.
            return TrendingDetailFragmentArgs(
                `offerId` = `offerId`,
                `favorite` = `favorite`,
                `Positionclicked` = `Positionclicked`,
                `ctScreenName` = `ctScreenName`,
                `couponName` = `couponName`)
        }
    }
}
