/*
 * Carries the arguments for the retailer detail screen and converts them to and from a Bundle or a
 * SavedStateHandle. The two writers store every property under a key equal to its name, and the
 * two readers look up those same keys, falling back to the constructor's defaults when a key is
 * absent. retailerId has no default, so both readers throw IllegalArgumentException when its key
 * is missing. A key that is present but holds null also throws for every property except tabList,
 * which may be null. Writing with one method and reading back with its matching reader gives the
 * same values.
 */
package main.ClicFlyer.presentation.detail.retailer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * Every property except retailerId has a default, and the readers below repeat those defaults.
 * Because tabList is an array, the equals and hashCode that the data class generates compare it by
 * reference, not by its contents.
 */
data class RetailerDetailFragmentArgs(
  val retailerId: Int,
  val callingScreen: String = "",
  val retailerNameEn: String = "",
  val notificationclick: Boolean = false,
  val notificationId: Int = 0,
  val retailerNameLocal: String = "",
  val defaultTabId: Int = 0,
  val isShowTabHeader: Boolean = false,
  val tabList: Array<RetailerTab>? = null,
  val displayIconSize: Int = 0,
  val offerImageTypeId: Int = 1
) : NavArgs {
    /**
     * The annotation silences the compiler warning on the tabList cast to Array<Parcelable>, which
     * the compiler raises because Kotlin arrays are invariant.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Keys match the property names exactly, and fromBundle depends on that to find each value
        // again.
        result.putString("callingScreen", this.callingScreen)
        result.putString("retailerNameEn", this.retailerNameEn)
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("retailerNameLocal", this.retailerNameLocal)
        result.putInt("retailerId", this.retailerId)
        result.putInt("defaultTabId", this.defaultTabId)
        result.putBoolean("isShowTabHeader", this.isShowTabHeader)
        // A null tabList is still written under its key, so fromBundle finds the key present,
        // reads null and keeps tabList null rather than failing.
        result.putParcelableArray("tabList", this.tabList as Array<Parcelable>?)
        result.putInt("displayIconSize", this.displayIconSize)
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        return result
    }

    /**
     * Mirrors toBundle, but each value goes in with its own type instead of through typed put
     * calls.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("callingScreen", this.callingScreen)
        result.set("retailerNameEn", this.retailerNameEn)
        result.set("notificationclick", this.notificationclick)
        result.set("notificationId", this.notificationId)
        result.set("retailerNameLocal", this.retailerNameLocal)
        result.set("retailerId", this.retailerId)
        result.set("defaultTabId", this.defaultTabId)
        result.set("isShowTabHeader", this.isShowTabHeader)
      // The array is stored as Array<RetailerTab>. fromSavedStateHandle reads it back as
      // Array<Parcelable> and casts each element, so nothing here needs the Parcelable cast that
      // toBundle uses.
      result.set("tabList", this.tabList)
        result.set("displayIconSize", this.displayIconSize)
        result.set("offerImageTypeId", this.offerImageTypeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RetailerDetailFragmentArgs {
            // The class loader is set before any read so that the Parcelable elements of tabList
            // can be rebuilt with this app's classes when the bundle comes from a parcel.
            bundle.classLoader = RetailerDetailFragmentArgs::class.java.classLoader
            val __callingScreen : String
            if (bundle.containsKey("callingScreen")) {
                // A missing key falls back to the empty string, but a key that is present with a
                // null value throws. This keeps the non-null String property from ever receiving
                // null.
                __callingScreen = bundle.getString("callingScreen") ?: throw
                        IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value.")
            } else {
                __callingScreen = ""
            }
            val __retailerNameEn : String
            if (bundle.containsKey("retailerNameEn")) {
                __retailerNameEn = bundle.getString("retailerNameEn") ?: throw
                        IllegalArgumentException("Argument \"retailerNameEn\" is marked as non-null but was passed a null value.")
            } else {
                __retailerNameEn = ""
            }
            val __notificationclick : Boolean
            if (bundle.containsKey("notificationclick")) {
                // Primitive getters cannot return null, so the Boolean and Int arguments need only
                // the presence check.
                __notificationclick = bundle.getBoolean("notificationclick")
            } else {
                __notificationclick = false
            }
            val __notificationId : Int
            if (bundle.containsKey("notificationId")) {
                __notificationId = bundle.getInt("notificationId")
            } else {
                __notificationId = 0
            }
            val __retailerNameLocal : String
            if (bundle.containsKey("retailerNameLocal")) {
                __retailerNameLocal = bundle.getString("retailerNameLocal") ?: throw
                        IllegalArgumentException("Argument \"retailerNameLocal\" is marked as non-null but was passed a null value.")
            } else {
                __retailerNameLocal = ""
            }
            val __retailerId : Int
                // retailerId is the one required argument, and a bundle without it cannot produce
                // an instance.
                if (bundle.containsKey("retailerId")) {
                    __retailerId = bundle.getInt("retailerId")
                } else {
                throw IllegalArgumentException("Required argument \"retailerId\" is missing and does not have an android:defaultValue")
            }
            val __defaultTabId : Int
            if (bundle.containsKey("defaultTabId")) {
                __defaultTabId = bundle.getInt("defaultTabId")
            } else {
                __defaultTabId = 0
            }
            val __isShowTabHeader : Boolean
            if (bundle.containsKey("isShowTabHeader")) {
                __isShowTabHeader = bundle.getBoolean("isShowTabHeader")
            } else {
                __isShowTabHeader = false
            }
            val __tabList : Array<RetailerTab>?
            if (bundle.containsKey("tabList")) {
                // getParcelableArray returns a Parcelable array, which cannot be used directly as
                // Array<RetailerTab>. Each element is therefore cast one by one into a new typed
                // array of the same size.
                val parcelableArray = bundle.getParcelableArray("tabList")
                if (parcelableArray != null) {
                    __tabList = Array(parcelableArray.size){
                      // An element that is not a RetailerTab makes this cast throw
                      // ClassCastException.
                      parcelableArray[it] as RetailerTab
                    }
                } else {
                    __tabList = null
                }
            } else {
                __tabList = null
            }

            val __displayIconSize : Int
            if (bundle.containsKey("displayIconSize")) {
              __displayIconSize = bundle.getInt("displayIconSize")
            } else {
              __displayIconSize = 0
            }

          val __offerImageTypeId : Int
            if (bundle.containsKey("offerImageTypeId")) {
              __offerImageTypeId = bundle.getInt("offerImageTypeId")
            } else {
              // offerImageTypeId defaults to 1, matching its constructor default, while the other
              // Int arguments default to 0.
              __offerImageTypeId = 1
            }

            // The arguments are passed by position, so their order must follow the constructor's
            // parameter order exactly.
            return RetailerDetailFragmentArgs(__retailerId, __callingScreen, __retailerNameEn,
                    __notificationclick, __notificationId, __retailerNameLocal, __defaultTabId,
                    __isShowTabHeader, __tabList, __displayIconSize, __offerImageTypeId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RetailerDetailFragmentArgs {
            // The locals are declared nullable so that a present-but-null entry can be caught.
            // After each null check, smart casting lets the value pass to a non-null constructor
            // parameter.
            val __callingScreen : String?
            if (savedStateHandle.contains("callingScreen")) {
                __callingScreen = savedStateHandle["callingScreen"]
                if (__callingScreen == null) {
                    throw IllegalArgumentException("Argument \"callingScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                __callingScreen = ""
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
            val __notificationclick : Boolean?
            if (savedStateHandle.contains("notificationclick")) {
                // The nullable Boolean and Int locals let this reader reject a stored null.
                // fromBundle has no such check because its primitive getters return a value in
                // every case.
                __notificationclick = savedStateHandle["notificationclick"]
                if (__notificationclick == null) {
                    throw IllegalArgumentException("Argument \"notificationclick\" of type boolean does not support null values")
                }
            } else {
                __notificationclick = false
            }
            val __notificationId : Int?
            if (savedStateHandle.contains("notificationId")) {
                __notificationId = savedStateHandle["notificationId"]
                if (__notificationId == null) {
                    throw IllegalArgumentException("Argument \"notificationId\" of type integer does not support null values")
                }
            } else {
                __notificationId = 0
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
            val __retailerId : Int?
            if (savedStateHandle.contains("retailerId")) {
                __retailerId = savedStateHandle["retailerId"]
                if (__retailerId == null) {
                    throw IllegalArgumentException("Argument \"retailerId\" of type integer does not support null values")
                }
            } else {
                // As in fromBundle, a missing retailerId is an error rather than a default.
                throw IllegalArgumentException("Required argument \"retailerId\" is missing and does not have an android:defaultValue")
            }
            val __defaultTabId : Int?
            if (savedStateHandle.contains("defaultTabId")) {
                __defaultTabId = savedStateHandle["defaultTabId"]
                if (__defaultTabId == null) {
                    throw IllegalArgumentException("Argument \"defaultTabId\" of type integer does not support null values")
                }
            } else {
                __defaultTabId = 0
            }
            val __isShowTabHeader : Boolean?
            if (savedStateHandle.contains("isShowTabHeader")) {
                __isShowTabHeader = savedStateHandle["isShowTabHeader"]
                if (__isShowTabHeader == null) {
                    throw IllegalArgumentException("Argument \"isShowTabHeader\" of type boolean does not support null values")
                }
            } else {
                __isShowTabHeader = false
            }
            val __tabList : Array<RetailerTab>?
            if (savedStateHandle.contains("tabList")) {
              // The value is requested as Array<Parcelable>, and the loop below copies it into
              // Array<RetailerTab>. A null stored under the key leaves tabList null.
              val parcelableArray = savedStateHandle.get<Array<Parcelable>>("tabList")
              if (parcelableArray != null) {
                __tabList = Array(parcelableArray.size){
                  parcelableArray[it] as RetailerTab
                }
              } else {
                __tabList = null
              }
            } else {
              __tabList = null
            }

            val __displayIconSize : Int?
            if (savedStateHandle.contains("displayIconSize")) {
              __displayIconSize = savedStateHandle["displayIconSize"]
              if (__displayIconSize == null) {
                throw IllegalArgumentException("Argument \"displayIconSize\" of type integer does not support null values")
              }
            } else {
              __displayIconSize = 0
            }

            val __offerImageTypeId : Int?
            if (savedStateHandle.contains("offerImageTypeId")) {
              __offerImageTypeId = savedStateHandle["offerImageTypeId"]
              if (__offerImageTypeId == null) {
                throw IllegalArgumentException("Argument \"offerImageTypeId\" of type integer does not support null values")
              }
            } else {
              // Both readers fall back to the same defaults, so an empty Bundle and an empty
              // SavedStateHandle produce equal values. Apart from retailerId, neither one holds
              // any keys.
              __offerImageTypeId = 1
            }

            // The non-null locals reach this call only after their null checks, so the constructor
            // receives smart-cast non-null values, and tabList is the only one that can be null.
            return RetailerDetailFragmentArgs(__retailerId, __callingScreen, __retailerNameEn,
                    __notificationclick, __notificationId, __retailerNameLocal, __defaultTabId,
                    __isShowTabHeader, __tabList, __displayIconSize, __offerImageTypeId)
        }
    }
}
