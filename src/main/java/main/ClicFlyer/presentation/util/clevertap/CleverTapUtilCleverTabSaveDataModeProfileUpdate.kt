/*
 * Sends a profile update holding only the data-saver flag, made non-null by BooleanUtil.safeFalse,
 * to ctManager.ctProfileUpdate on a new IO coroutine; the key matches the one the full settings
 * update writes.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.presentation.util.BooleanUtil

internal inline fun CleverTapUtil.cleverTabSaveDataModeProfileUpdateImpl(DataSaverMode: Boolean?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            data["DATAVESAVEMODE"] = BooleanUtil.safeFalse(DataSaverMode)

            ctManager.ctProfileUpdate(data)
        } catch (e: IOException) {
        }
    }
}
