/*
 * Holds the seven string arguments of the home screen and turns them into a Bundle or a
 * SavedStateHandle, and back again. Each value is stored under a key equal to its property name.
 * Writing always stores every field, and each field defaults to an empty string. Reading gives an
 * empty string when a key is absent, but throws IllegalArgumentException when a key is present
 * with a null value. So fromBundle(args.toBundle()) equals args, and the same holds for the
 * SavedStateHandle pair. The four methods must keep identical key spellings.
 */
package main.ClicFlyer.presentation.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every property is a non-null String defaulting to "", so callers may pass any subset. For
 * example, HomeFragmentArgs(retailerId = "5") has six empty fields. Equality compares all seven
 * values.
 */
data class HomeFragmentArgs(
  val tagId: String = "",
  val searchTextPush: String = "",
  val deeplink: String = "",
  val offerDetailScreen: String = "",
  val screen: String = "",
  val retailerId: String = "",
  val retailerName: String = ""
) : NavArgs {
  /**
   * All seven keys are written even when empty, so a bundle built here never makes fromBundle fall
   * back to its defaults.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("tagId", this.tagId)
    result.putString("searchTextPush", this.searchTextPush)
    result.putString("deeplink", this.deeplink)
    result.putString("offerDetailScreen", this.offerDetailScreen)
    result.putString("screen", this.screen)
    result.putString("retailerId", this.retailerId)
    result.putString("retailerName", this.retailerName)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle reads each value back unchanged.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("tagId", this.tagId)
    result.set("searchTextPush", this.searchTextPush)
    result.set("deeplink", this.deeplink)
    result.set("offerDetailScreen", this.offerDetailScreen)
    result.set("screen", this.screen)
    result.set("retailerId", this.retailerId)
    result.set("retailerName", this.retailerName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HomeFragmentArgs {
      // Sets the loader used for unparcelling before any value is read.
      bundle.classLoader = HomeFragmentArgs::class.java.classLoader
      val __tagId : String
      // Only a missing key yields "". A key present with a null value is rejected instead: a
      // bundle holding tagId = null throws, while a bundle without tagId gives "".
      if (bundle.containsKey("tagId")) {
        // getString also returns null when the stored value is not a String, so a wrongly typed
        // value throws here too.
        __tagId = bundle.getString("tagId") ?: throw IllegalArgumentException("Argument \"tagId\" is marked as non-null but was passed a null value.")
      } else {
        __tagId = ""
      }
      // Each remaining argument repeats the tagId pattern. Renaming a key means changing it here,
      // in fromSavedStateHandle, in toBundle and in toSavedStateHandle.
      val __searchTextPush : String
      if (bundle.containsKey("searchTextPush")) {
        __searchTextPush = bundle.getString("searchTextPush") ?: throw IllegalArgumentException("Argument \"searchTextPush\" is marked as non-null but was passed a null value.")
      } else {
        __searchTextPush = ""
      }
      val __deeplink : String
      if (bundle.containsKey("deeplink")) {
        __deeplink = bundle.getString("deeplink") ?: throw IllegalArgumentException("Argument \"deeplink\" is marked as non-null but was passed a null value.")
      } else {
        __deeplink = ""
      }
      val __offerDetailScreen : String
      if (bundle.containsKey("offerDetailScreen")) {
        __offerDetailScreen = bundle.getString("offerDetailScreen") ?: throw IllegalArgumentException("Argument \"offerDetailScreen\" is marked as non-null but was passed a null value.")
      } else {
        __offerDetailScreen = ""
      }
      val __screen : String
      if (bundle.containsKey("screen")) {
        __screen = bundle.getString("screen") ?: throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
      } else {
        __screen = ""
      }
      val __retailerId : String
      if (bundle.containsKey("retailerId")) {
        __retailerId = bundle.getString("retailerId") ?: throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value.")
      } else {
        __retailerId = ""
      }
      val __retailerName : String
      if (bundle.containsKey("retailerName")) {
        __retailerName = bundle.getString("retailerName") ?: throw IllegalArgumentException("Argument \"retailerName\" is marked as non-null but was passed a null value.")
      } else {
        __retailerName = ""
      }
      // Arguments are positional and all are Strings, so this order must match the constructor's
      // property order. A swap would compile and silently misplace values.
      return HomeFragmentArgs(__tagId, __searchTextPush, __deeplink, __offerDetailScreen, __screen,
          __retailerId, __retailerName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HomeFragmentArgs {
      // Declared nullable because the handle's get can return null. The null check below throws,
      // so the value is smart-cast to String where the constructor is called.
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
      val __screen : String?
      if (savedStateHandle.contains("screen")) {
        __screen = savedStateHandle["screen"]
        if (__screen == null) {
          throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value")
        }
      } else {
        __screen = ""
      }
      val __retailerId : String?
      if (savedStateHandle.contains("retailerId")) {
        __retailerId = savedStateHandle["retailerId"]
        if (__retailerId == null) {
          throw IllegalArgumentException("Argument \"retailerId\" is marked as non-null but was passed a null value")
        }
      } else {
        __retailerId = ""
      }
      val __retailerName : String?
      if (savedStateHandle.contains("retailerName")) {
        __retailerName = savedStateHandle["retailerName"]
        if (__retailerName == null) {
          throw IllegalArgumentException("Argument \"retailerName\" is marked as non-null but was passed a null value")
        }
      } else {
        __retailerName = ""
      }
      // The same positional order as in fromBundle applies here.
      return HomeFragmentArgs(__tagId, __searchTextPush, __deeplink, __offerDetailScreen, __screen,
          __retailerId, __retailerName)
    }
  }
}
