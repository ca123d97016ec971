/*
 * Converts the coupon detail screen's three string arguments to and from a Bundle or a
 * SavedStateHandle. Both writers store every field under a key equal to its property name, and
 * both readers look up those same keys, so a key renamed on one side breaks the round trip. A
 * reader that finds a key missing falls back to the same default as the constructor. A reader that
 * finds a key mapped to null throws instead.
 */
package main.ClicFlyer.presentation.detail.coupon

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The default values here match the fallbacks in fromBundle and fromSavedStateHandle, so building
 * the object directly and parsing an empty source give equal results.
 */
data class CouponDetailFragmentArgs(
  val offerId: String = "1",
  val ctScreenName: String = "",
  val couponName: String = ""
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("offerId", this.offerId)
    result.putString("ctScreenName", this.ctScreenName)
    result.putString("couponName", this.couponName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("offerId", this.offerId)
    result.set("ctScreenName", this.ctScreenName)
    result.set("couponName", this.couponName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CouponDetailFragmentArgs {
      // The bundle's class loader is set before any read, so that unparcelling its contents
      // resolves classes through this app's loader.
      bundle.classLoader = CouponDetailFragmentArgs::class.java.classLoader
      val __offerId : String?
      if (bundle.containsKey("offerId")) {
        __offerId = bundle.getString("offerId")
        if (__offerId == null) {
          throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __offerId = "1"
      }
      val __ctScreenName : String?
      if (bundle.containsKey("ctScreenName")) {
        __ctScreenName = bundle.getString("ctScreenName")
        if (__ctScreenName == null) {
          throw IllegalArgumentException("Argument \"ctScreenName\" is marked as non-null but was passed a null value.")
        }
      } else {
        __ctScreenName = ""
      }
      val __couponName : String?
      if (bundle.containsKey("couponName")) {
        __couponName = bundle.getString("couponName")
        if (__couponName == null) {
          throw IllegalArgumentException("Argument \"couponName\" is marked as non-null but was passed a null value.")
        }
      } else {
        __couponName = ""
      }
      // The arguments are passed by position, so their order must follow the constructor: offerId,
      // then ctScreenName, then couponName.
      return CouponDetailFragmentArgs(__offerId, __ctScreenName, __couponName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CouponDetailFragmentArgs {
      // This follows fromBundle step for step, except that no class loader is set, and its error
      // messages end without a period.
      val __offerId : String?
      if (savedStateHandle.contains("offerId")) {
        __offerId = savedStateHandle["offerId"]
        if (__offerId == null) {
          throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value")
        }
      } else {
        __offerId = "1"
      }
      val __ctScreenName : String?
      if (savedStateHandle.contains("ctScreenName")) {
        __ctScreenName = savedStateHandle["ctScreenName"]
        if (__ctScreenName == null) {
          throw IllegalArgumentException("Argument \"ctScreenName\" is marked as non-null but was passed a null value")
        }
      } else {
        __ctScreenName = ""
      }
      val __couponName : String?
      if (savedStateHandle.contains("couponName")) {
        __couponName = savedStateHandle["couponName"]
        if (__couponName == null) {
          throw IllegalArgumentException("Argument \"couponName\" is marked as non-null but was passed a null value")
        }
      } else {
        __couponName = ""
      }
      return CouponDetailFragmentArgs(__offerId, __ctScreenName, __couponName)
    }
  }
}
