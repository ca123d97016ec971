/*
 * Carries the arguments for the available-offer screen and converts them to and from the two
 * containers the navigation and lifecycle libraries pass around: a Bundle and a SavedStateHandle.
 * toBundle and toSavedStateHandle write every field under a key matching its property name, and
 * fromBundle and fromSavedStateHandle read the same keys back, so a round trip through either pair
 * yields an equal instance. Only freeText is required. A reader that cannot find it throws, while
 * every other absent key falls back to the constructor default. A key that is present but holds
 * null is rejected with IllegalArgumentException rather than defaulted.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * freeText is the only parameter without a default, so callers must always supply it and may name
 * just the other fields they need. The string fields default to empty and the flags to false,
 * which are the same values the readers substitute for absent keys.
 */
data class AvailableOfferFragmentArgs(
    val freeText : Boolean,
    val offerid : String = "",
    val retailerId : String = "",
    val itemName : String = "",
    val screen : String = "",
    val linkId : String = "",
    val type : String = "",
    val subCategoryId : String="",
    val fromScreen : String = "",
    val isPopular : Boolean = false,
    val hideSearchFilters : Boolean = false
) : NavArgs {

    /**
     * Writes all eleven fields, including empty strings and false flags, so containsKey succeeds
     * for every key on the reading side and no default is applied there. These key names must stay
     * identical to the ones fromBundle reads.
     */
    fun  toBundle() : Bundle{
        val result = Bundle()
        result.putString("offerid",this.offerid)
        result.putString("retailerId",this.retailerId)
        result.putString("itemName",this.itemName)
        result.putBoolean("freeText",this.freeText)
        result.putString("screen",this.screen)
        result.putString("linkId",this.linkId)
        result.putString("type",this.type)
        result.putString("subCategoryId",this.subCategoryId)
        result.putString("fromScreen",this.fromScreen)
        result.putBoolean("isPopular",this.isPopular)
        result.putBoolean("hideSearchFilters",this.hideSearchFilters)
        return  result

    }



    /**
     * Uses the same keys as toBundle and stores them as plain values in a new handle, so
     * fromSavedStateHandle can rebuild an equal instance from it.
     */
    fun toSavedStateHandle(): SavedStateHandle{
        val result = SavedStateHandle()
        result["offerid"] = this.offerid
        result["retailerId"] =  this.retailerId
        result["itemName"] = this.itemName
        result["freeText"] = this.freeText
        result["screen"] = this.screen
        result["linkId"] = this.linkId
        result["type"] = this.type
        result["subCategoryId"] = this.subCategoryId
        result["fromScreen"] = this.fromScreen
        result["isPopular"]= this.isPopular
        result["hideSearchFilters"] = this.hideSearchFilters
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AvailableOfferFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any read, so the bundle
            // uses it if it has to unparcel its contents.
            bundle.classLoader = AvailableOfferFragmentArgs::class.java.classLoader
            val offerId : String
            if (bundle.containsKey("offerid")) {
                // getString returns null both for a stored null and for a value of another type.
                // Because the key is known to exist, either case throws here instead of becoming
                // the empty default.
                offerId = bundle.getString("offerid")?: throw java.lang.IllegalArgumentException("Argument \"offerid\" is marked as non-null but was passed a null value.")
            } else {
                // An absent key gives the same empty string the constructor would use.
                offerId = ""
            }
            val retailerId : String
            if (bundle.containsKey("retailerId")) {
                retailerId = bundle.getString("retailerId")?: throw java.lang.IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value.")
            } else {
                retailerId = ""
            }

            val itemName : String
            if (bundle.containsKey("itemName")) {
                itemName = bundle.getString("itemName")?: throw java.lang.IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.")
            } else {
                itemName = ""
            }
            val freeText : Boolean
            if (bundle.containsKey("freeText")) {
                // getBoolean would return false for a missing key, so the containsKey check is
                // what makes freeText required rather than silently false.
                freeText = bundle.getBoolean("freeText")
            } else {
                // Unlike the string fields, freeText has no fallback, so a bundle without this key
                // cannot produce an instance.
                throw java.lang.IllegalArgumentException("Required argument \"freeText\" is missing and does not have an android:defaultValue")
            }
            val screen : String
            if (bundle.containsKey("screen")) {
                screen = bundle.getString("screen")?: throw java.lang.IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
            } else {
                screen = ""
            }
            val linkId : String
            if (bundle.containsKey("linkId")) {
                linkId = bundle.getString("linkId")?: throw java.lang.IllegalArgumentException("Argument \"linkId\" is marked as non-null but was passed a null value.")
            } else {
                linkId = ""
            }
            val type : String
            if (bundle.containsKey("type")) {
                type = bundle.getString("type")?: throw java.lang.IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                type = ""
            }
            val subCategoryId : String
            if (bundle.containsKey("subCategoryId")) {
                subCategoryId = bundle.getString("subCategoryId")?: throw java.lang.IllegalArgumentException("Argument \"subCategoryId\" is marked as non-null but was passed a null value.")
            } else {
                subCategoryId = ""
            }
            val fromScreen : String
            if (bundle.containsKey("fromScreen")) {
                fromScreen = bundle.getString("fromScreen")?: throw java.lang.IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
            } else {
                fromScreen = ""
            }
            val isPopular : Boolean
            if (bundle.containsKey("isPopular")) {
                // The two optional flags read false when their key is absent, matching the
                // constructor defaults.
                isPopular = bundle.getBoolean("isPopular")
            } else {
                isPopular = false
            }
            val hideSearchFilters : Boolean
            if (bundle.containsKey("hideSearchFilters")) {
                hideSearchFilters = bundle.getBoolean("hideSearchFilters")
            } else {
                hideSearchFilters = false
            }
            // freeText goes first to match the constructor order, not the order the keys were
            // read. Positional arguments here must follow the constructor if fields are added or
            // reordered. For example, a bundle holding only freeText=true and itemName="Milk"
            // yields freeText true and itemName "Milk", every other string "", and both flags
            // false.
            return AvailableOfferFragmentArgs(freeText, offerId, retailerId, itemName, screen, linkId, type, subCategoryId, fromScreen, isPopular, hideSearchFilters)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AvailableOfferFragmentArgs {
            // Declared nullable because the handle's typed get returns T?. The null check that
            // follows narrows it to String for the constructor call.
            val offerId : String?
            if (savedStateHandle.contains("offerid")) {
                // contains is true even when the stored value is null, so a present-but-null entry
                // reaches the check below and throws.
                offerId = savedStateHandle["offerid"]
                if (offerId == null) {
                    throw java.lang.IllegalArgumentException("Argument \"offerid\" is marked as non-null but was passed a null value")
                }
            } else {
                offerId = ""
            }
            val retailerId : String?
            if (savedStateHandle.contains("retailerId")) {
                retailerId = savedStateHandle["retailerId"]
                if (retailerId == null) {
                    throw java.lang.IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value")
                }
            } else {
                retailerId = ""
            }
            val itemName : String?
            if (savedStateHandle.contains("itemName")) {
                itemName = savedStateHandle["itemName"]
                if (itemName == null) {
                    throw java.lang.IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value")
                }
            } else {
                itemName = ""
            }
            // A Boolean here can be null, unlike the primitive getBoolean, so both a missing key
            // and a stored null must be handled separately.
            val freeText : Boolean?
            if (savedStateHandle.contains("freeText")) {
                freeText = savedStateHandle["freeText"]
                if (freeText == null) {
                    // A stored null throws here and a missing key throws in the else branch, so
                    // the constructor only ever receives a real Boolean for freeText.
                    throw java.lang.IllegalArgumentException("Argument \"freeText\" of type boolean does not support null values")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"freeText\" is missing and does not have an android:defaultValue")
            }
            val screen : String?
            if (savedStateHandle.contains("screen")) {
                screen = savedStateHandle["screen"]
                if (screen == null) {
                    throw java.lang.IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value")
                }
            } else {
                screen = ""
            }
            val linkId : String?
            if (savedStateHandle.contains("linkId")) {
                linkId = savedStateHandle["linkId"]
                if (linkId == null) {
                    throw java.lang.IllegalArgumentException("Argument \"linkId\" is marked as non-null but was passed a null value")
                }
            } else {
                linkId = ""
            }
            val type : String?
            if (savedStateHandle.contains("type")) {
                type = savedStateHandle["type"]
                if (type == null) {
                    throw java.lang.IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                type = ""
            }
            val subCategoryId : String?
            if (savedStateHandle.contains("subCategoryId")) {
                subCategoryId = savedStateHandle["subCategoryId"]
                if (subCategoryId == null) {
                    throw java.lang.IllegalArgumentException("Argument \"subCategoryId\" is marked as non-null but was passed a null value")
                }
            } else {
                subCategoryId = ""
            }
            val fromScreen : String?
            if (savedStateHandle.contains("fromScreen")) {
                fromScreen = savedStateHandle["fromScreen"]
                if (fromScreen == null) {
                    throw java.lang.IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                fromScreen = ""
            }
            val isPopular : Boolean?
            if (savedStateHandle.contains("isPopular")) {
                // The optional flags still reject an explicit null and only use false when the key
                // is absent altogether.
                isPopular = savedStateHandle["isPopular"]
                if (isPopular == null) {
                    throw java.lang.IllegalArgumentException("Argument \"isPopular\" of type boolean does not support null values")
                }
            } else {
                isPopular = false
            }
            val hideSearchFilters : Boolean?
            if (savedStateHandle.contains("hideSearchFilters")) {
                hideSearchFilters = savedStateHandle["hideSearchFilters"]
                if (hideSearchFilters == null) {
                    throw java.lang.IllegalArgumentException("Argument \"hideSearchFilters\" of type boolean does not support null values")
                }
            } else {
                hideSearchFilters = false
            }
            // Every nullable local has either been assigned a default or passed a null check by
            // this point, so each is smart-cast to its non-null type. For example, a handle
            // holding only freeText=false yields freeText false, all strings "", and both flags
            // false.
            return AvailableOfferFragmentArgs(freeText, offerId, retailerId, itemName, screen, linkId, type, subCategoryId, fromScreen, isPopular, hideSearchFilters)
        }
    }
}
