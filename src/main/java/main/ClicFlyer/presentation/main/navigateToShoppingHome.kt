/*
 * Goes to the shopping home screen only when the current destination is the home fragment, because
 * the action used starts there; otherwise nothing happens.
 */
package main.ClicFlyer.presentation.main

import androidx.navigation.findNavController
import main.ClicFlyer.R

fun MainActivity.navigateToShoppingHome(){
    val navController = findNavController(R.id.main_fragments_container)
    val fragmentId = navController.currentDestination?.id

    if(fragmentId != null && fragmentId == R.id.homeFragment){
        findNavController(R.id.main_fragments_container).navigate(R.id.action_homeFragment_to_shoppingHomeFragment)
    }
}
