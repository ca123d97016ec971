/*
 * Builds the navigation action from the store list to the store detail screen, passing a store id
 * and a distance as string arguments that both default to empty.
 */
package main.ClicFlyer.presentation.stores

import android.os.Bundle
import androidx.navigation.NavDirections
import main.ClicFlyer.R

class StoresFragmentDirections private constructor() {
  private data class ActionStoreListToStoreDetailFragment(
    val storeid: String = "",
    val distance: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_storeList_to_storeDetailFragment

    /**
     * A new Bundle is built on each read, and its keys must match the argument names the
     * destination expects.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("storeid", this.storeid)
        result.putString("distance", this.distance)
        return result
      }
  }

  companion object {
    fun actionStoreListToStoreDetailFragment(storeid: String = "", distance: String = ""):
        NavDirections = ActionStoreListToStoreDetailFragment(storeid, distance)
  }
}
