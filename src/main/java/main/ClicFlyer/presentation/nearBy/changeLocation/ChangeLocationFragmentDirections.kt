/*
 * Supplies the one navigation action out of the change-location fragment, from a class that cannot
 * be instantiated and exposes only a companion function.
 */
package main.ClicFlyer.presentation.nearBy.changeLocation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

class ChangeLocationFragmentDirections private constructor() {
  companion object {
    /**
     * Carries no arguments, so the destination gets no Bundle values from this action.
     */
    fun actionChangeLocationFragmentToCurrentLocationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_changeLocationFragment_to_currentLocationFragment)
  }
}
