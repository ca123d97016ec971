/*
 * Runs navigateToShoppingHome on the main dispatcher, so background coroutines can trigger it.
 */
package main.ClicFlyer.presentation.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.navigateToShoppingHomeOnMain(){
    withContext(Dispatchers.Main){
        navigateToShoppingHome()
    }
}
