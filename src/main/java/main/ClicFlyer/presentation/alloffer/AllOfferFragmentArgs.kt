/*
 * Converts the All Offer screen's navigation arguments between a typed value and two key-value
 * carriers, a Bundle and a SavedStateHandle. The two writers store every property under a key
 * spelled exactly like the property, and the two companion readers look up those same keys. A
 * value written by toBundle and read back by fromBundle comes back equal, and the same holds for
 * the SavedStateHandle pair. On reading, a missing key falls back to the constructor default,
 * while a key that is present but holds null is rejected with IllegalArgumentException. Adding or
 * renaming a property means changing all four conversions and both positional constructor calls.
 */
package main.ClicFlyer.presentation.alloffer

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every property has a default, so the no-argument constructor gives the same empty-string, false
 * and zero state that the readers produce for an empty Bundle. As a data class, two instances are
 * equal only when all thirteen properties match.
 */
data class AllOfferFragmentArgs(
    val callingScreen: String="",
    val offerId: String="",
    val idStore: String="",
    val tagId: String="",
    val searchTextPush: String="",
    val deeplink: String="",
    val offerDetailScreen: String="",
    val linkidPush: String="",
    val subcategoryid: String="",
    val notificationclick: Boolean=false,
    val notificationId: Int=0,
    val typePush: String="",
    val isToggleEnable: Boolean=false
) : NavArgs {
    /**
     * Builds a new Bundle in which all thirteen keys are present, including those still at their
     * defaults. Because of that, fromBundle on the result never takes its fallback branches.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Keys must match the ones read in fromBundle character for character. A mismatch would
        // not fail here, but the reader would silently return the default for that property.
        result.putString("callingScreen", this.callingScreen)
        result.putString("offerId", this.offerId)
        result.putString("idStore", this.idStore)
        result.putString("tagId", this.tagId)
        result.putString("searchTextPush", this.searchTextPush)
        result.putString("deeplink", this.deeplink)
        result.putString("offerDetailScreen", this.offerDetailScreen)
        result.putString("linkidPush", this.linkidPush)
        result.putString("subcategoryid", this.subcategoryid)
        // The Booleans and the Int are stored as primitives to match the getBoolean and getInt
        // calls in fromBundle. If they were stored as strings, those getters would return their
        // own default instead of the value.
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("typePush", this.typePush)
        result.putBoolean("isToggleEnable", this.isToggleEnable)
        return result
    }

    /**
     * Writes the same thirteen keys as toBundle into a new SavedStateHandle, so
     * fromSavedStateHandle reads every value back without falling to a default.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["callingScreen"] = this.callingScreen
        result["offerId"] = this.offerId
        result["idStore"] = this.idStore
        result["tagId"] = this.tagId
        result["searchTextPush"] = this.searchTextPush
        result["deeplink"] = this.deeplink
        result["offerDetailScreen"] = this.offerDetailScreen
        result["linkidPush"] = this.linkidPush
        result["subcategoryid"] = this.subcategoryid
        // The indexing set stores the Boolean and Int as boxed values. For that reason the
        // SavedStateHandle reader declares them nullable and checks them for null.
        result["notificationclick"] = this.notificationclick
        result["notificationId"] = this.notificationId
        result["typePush"] = this.typePush
        result["isToggleEnable"] = this.isToggleEnable
        return result
    }

    /**
     * Both readers walk the properties in declaration order and pass the locals positionally to
     * the constructor, so the argument order at the end of each reader must follow the property
     * order.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllOfferFragmentArgs {
            // The class loader is set before any read, so that if the Bundle is still parcelled,
            // its contents are resolved with this app's loader.
            bundle.classLoader = AllOfferFragmentArgs::class.java.classLoader
            val __callingScreen : String?
            if (bundle.containsKey("callingScreen")) {
                // getString also returns null when the key holds a value of another type, so a
                // wrong-typed entry ends in the same exception as an explicit null.
                __callingScreen = bundle.getString("callingScreen")
                if (__callingScreen == null) {
                    throw IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is not an error; it takes the same default as the constructor
                // parameter.
                __callingScreen = ""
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
            val __idStore : String?
            if (bundle.containsKey("idStore")) {
                __idStore = bundle.getString("idStore")
                if (__idStore == null) {
                    throw IllegalArgumentException("Argument \"idStore\" is marked as non-null but was passed a null value.")
                }
            } else {
                __idStore = ""
            }
            val __tagId : String?
            if (bundle.containsKey("tagId")) {
                __tagId = bundle.getString("tagId")
                if (__tagId == null) {
                    throw IllegalArgumentException("Argument \"tagId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __tagId = ""
            }
            val __searchTextPush : String?
            if (bundle.containsKey("searchTextPush")) {
                __searchTextPush = bundle.getString("searchTextPush")
                if (__searchTextPush == null) {
                    throw IllegalArgumentException("Argument \"searchTextPush\" is marked as non-null but was passed a null value.")
                }
            } else {
                __searchTextPush = ""
            }
            val __deeplink : String?
            if (bundle.containsKey("deeplink")) {
                __deeplink = bundle.getString("deeplink")
                if (__deeplink == null) {
                    throw IllegalArgumentException("Argument \"deeplink\" is marked as non-null but was passed a null value.")
                }
            } else {
                __deeplink = ""
            }
            val __offerDetailScreen : String?
            if (bundle.containsKey("offerDetailScreen")) {
                __offerDetailScreen = bundle.getString("offerDetailScreen")
                if (__offerDetailScreen == null) {
                    throw IllegalArgumentException("Argument \"offerDetailScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                __offerDetailScreen = ""
            }
            val __linkidPush : String?
            if (bundle.containsKey("linkidPush")) {
                __linkidPush = bundle.getString("linkidPush")
                if (__linkidPush == null) {
                    throw IllegalArgumentException("Argument \"linkidPush\" is marked as non-null but was passed a null value.")
                }
            } else {
                __linkidPush = ""
            }
            val __subcategoryid : String?
            if (bundle.containsKey("subcategoryid")) {
                __subcategoryid = bundle.getString("subcategoryid")
                if (__subcategoryid == null) {
                    throw IllegalArgumentException("Argument \"subcategoryid\" is marked as non-null but was passed a null value.")
                }
            } else {
                __subcategoryid = ""
            }
            // The primitive reads need no null check, because getBoolean cannot return null. A key
            // holding a non-Boolean value reads as false instead of failing.
            val __notificationclick : Boolean
            if (bundle.containsKey("notificationclick")) {
                __notificationclick = bundle.getBoolean("notificationclick")
            } else {
                __notificationclick = false
            }
            // The Int works the same way: a missing key and a key holding another type both give
            // 0.
            val __notificationId : Int
            if (bundle.containsKey("notificationId")) {
                __notificationId = bundle.getInt("notificationId")
            } else {
                __notificationId = 0
            }
            val __typePush : String?
            if (bundle.containsKey("typePush")) {
                __typePush = bundle.getString("typePush")
                if (__typePush == null) {
                    throw IllegalArgumentException("Argument \"typePush\" is marked as non-null but was passed a null value.")
                }
            } else {
                __typePush = ""
            }
            val __isToggleEnable : Boolean
            if (bundle.containsKey("isToggleEnable")) {
                __isToggleEnable = bundle.getBoolean("isToggleEnable")
            } else {
                __isToggleEnable = false
            }
            // The arguments are positional, and many neighbouring properties are Strings.
            // Inserting a property without updating this call could therefore shift values into
            // the wrong properties with no compile error. Each String local is non-null by this
            // point because every branch above either assigns a value or throws.
            return AllOfferFragmentArgs(__callingScreen, __offerId, __idStore, __tagId, __searchTextPush, __deeplink, __offerDetailScreen, __linkidPush, __subcategoryid, __notificationclick, __notificationId, __typePush, __isToggleEnable)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same defaults for absent keys and
         * the same exception for keys that are present but null.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AllOfferFragmentArgs {
            // contains separates an absent key from a key explicitly set to null, and only the
            // second case throws.
            val __callingScreen : String?
            if (savedStateHandle.contains("callingScreen")) {
                __callingScreen = savedStateHandle["callingScreen"]
                if (__callingScreen == null) {
                    throw IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                __callingScreen = ""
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
            val __idStore : String?
            if (savedStateHandle.contains("idStore")) {
                __idStore = savedStateHandle["idStore"]
                if (__idStore == null) {
                    throw IllegalArgumentException("Argument \"idStore\" is marked as non-null but was passed a null value")
                }
            } else {
                __idStore = ""
            }
            val __tagId : String?
            if (savedStateHandle.contains("tagId")) {
                __tagId = savedStateHandle["tagId"]
                if (__tagId == null) {
                    throw IllegalArgumentException("Argument \"tagId\" is marked as non-null but was passed a null value")
                }
            } else {
                __tagId = ""
            }
            val __searchTextPush : String?
            if (savedStateHandle.contains("searchTextPush")) {
                __searchTextPush = savedStateHandle["searchTextPush"]
                if (__searchTextPush == null) {
                    throw IllegalArgumentException("Argument \"searchTextPush\" is marked as non-null but was passed a null value")
                }
            } else {
                __searchTextPush = ""
            }
            val __deeplink : String?
            if (savedStateHandle.contains("deeplink")) {
                __deeplink = savedStateHandle["deeplink"]
                if (__deeplink == null) {
                    throw IllegalArgumentException("Argument \"deeplink\" is marked as non-null but was passed a null value")
                }
            } else {
                __deeplink = ""
            }
            val __offerDetailScreen : String?
            if (savedStateHandle.contains("offerDetailScreen")) {
                __offerDetailScreen = savedStateHandle["offerDetailScreen"]
                if (__offerDetailScreen == null) {
                    throw IllegalArgumentException("Argument \"offerDetailScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                __offerDetailScreen = ""
            }
            val __linkidPush : String?
            if (savedStateHandle.contains("linkidPush")) {
                __linkidPush = savedStateHandle["linkidPush"]
                if (__linkidPush == null) {
                    throw IllegalArgumentException("Argument \"linkidPush\" is marked as non-null but was passed a null value")
                }
            } else {
                __linkidPush = ""
            }
            val __subcategoryid : String?
            if (savedStateHandle.contains("subcategoryid")) {
                __subcategoryid = savedStateHandle["subcategoryid"]
                if (__subcategoryid == null) {
                    throw IllegalArgumentException("Argument \"subcategoryid\" is marked as non-null but was passed a null value")
                }
            } else {
                __subcategoryid = ""
            }
            // Unlike in fromBundle, the Boolean and Int locals are nullable, because the handle
            // returns boxed values. A key deliberately set to null is caught here instead of
            // quietly becoming false or 0.
            val __notificationclick : Boolean?
            if (savedStateHandle.contains("notificationclick")) {
                __notificationclick = savedStateHandle["notificationclick"]
                if (__notificationclick == null) {
                    throw IllegalArgumentException("Argument \"notificationclick\" of type boolean does not support null values")
                }
            } else {
                __notificationclick = false
            }
            // For example, a handle with "notificationId" set to null throws, while a handle with
            // no "notificationId" key yields 0.
            val __notificationId : Int?
            if (savedStateHandle.contains("notificationId")) {
                __notificationId = savedStateHandle["notificationId"]
                if (__notificationId == null) {
                    throw IllegalArgumentException("Argument \"notificationId\" of type integer does not support null values")
                }
            } else {
                __notificationId = 0
            }
            val __typePush : String?
            if (savedStateHandle.contains("typePush")) {
                __typePush = savedStateHandle["typePush"]
                if (__typePush == null) {
                    throw IllegalArgumentException("Argument \"typePush\" is marked as non-null but was passed a null value")
                }
            } else {
                __typePush = ""
            }
            val __isToggleEnable : Boolean?
            if (savedStateHandle.contains("isToggleEnable")) {
                __isToggleEnable = savedStateHandle["isToggleEnable"]
                if (__isToggleEnable == null) {
                    throw IllegalArgumentException("Argument \"isToggleEnable\" of type boolean does not support null values")
                }
            } else {
                __isToggleEnable = false
            }
            // The nullable locals can be passed to non-null parameters because each branch above
            // either assigns a non-null value or throws, so Kotlin smart-casts every local to
            // non-null before this call.
            return AllOfferFragmentArgs(__callingScreen, __offerId, __idStore, __tagId, __searchTextPush, __deeplink, __offerDetailScreen, __linkidPush, __subcategoryid, __notificationclick, __notificationId, __typePush, __isToggleEnable)
        }
    }
}
