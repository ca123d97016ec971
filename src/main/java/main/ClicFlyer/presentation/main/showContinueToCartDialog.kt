/*
 * Builds a dialog that cannot be cancelled, with localized texts. Its positive button closes the
 * dialog and opens the no-internet dialog. Its negative button closes the dialog and goes to
 * shopping home on the main dispatcher.
 */
package main.ClicFlyer.presentation.main

import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication

fun MainActivity.showContinueToCartDialog(){
    val dialog = MaterialDialog(this)
    dialog.title(R.string.app_name)
    dialog.message(text = BaseApplication.app?.getLocalStringValue("offline_toast_msg", this@showContinueToCartDialog))
    dialog.positiveButton(
        text = BaseApplication.app?.getLocalStringValue("Cancel", this@showContinueToCartDialog)
    ){
        dialog.dismiss()
        showNoInternetDialog()
    }
    dialog.negativeButton(
        text = BaseApplication.app?.getLocalStringValue("continue_btn", this@showContinueToCartDialog)
    ){
        dialog.dismiss()
        coroutineScope.launch {
            navigateToShoppingHomeOnMain()
        }
    }
    dialog.cancelable(false)
    // Shown on the UI thread and skipped while the activity is finishing, so no window is attached
    // to an activity that is closing.
    runOnUiThread {
        if(!isFinishing){
            dialog.show()
        }
    }
}
