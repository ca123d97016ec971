/*
 * Converts a single web address argument between this data class and the Bundle or
 * SavedStateHandle forms used by navigation. toBundle and toSavedStateHandle write it under the
 * key "webUrl", and the companion's fromBundle and fromSavedStateHandle read that same key back,
 * so all four must agree on it. A missing key yields the same default as the constructor, while a
 * key present with a null value is rejected with an exception.
 */
package main.ClicFlyer.presentation.main.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BuyOnlineFragmentArgs(
  val webUrl: String = "https://shopoffers.example"
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("webUrl", this.webUrl)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("webUrl", this.webUrl)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BuyOnlineFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = BuyOnlineFragmentArgs::class.java.classLoader
      val __webUrl : String?
      if (bundle.containsKey("webUrl")) {
        __webUrl = bundle.getString("webUrl")
        if (__webUrl == null) {
          throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        __webUrl = "https://shopoffers.example"
      }
      return BuyOnlineFragmentArgs(__webUrl)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BuyOnlineFragmentArgs {
      val __webUrl : String?
      if (savedStateHandle.contains("webUrl")) {
        __webUrl = savedStateHandle["webUrl"]
        if (__webUrl == null) {
          throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value")
        }
      } else {
        __webUrl = "https://shopoffers.example"
      }
      return BuyOnlineFragmentArgs(__webUrl)
    }
  }
}
