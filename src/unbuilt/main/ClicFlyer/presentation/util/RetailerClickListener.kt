package main.ClicFlyer.presentation.util

import android.app.Dialog
import android.view.View
import main.ClicFlyer.databinding.RetailerStoreDialogBinding
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter

/**
 * Captures the retailer dialog's list, adapter, flag, callback, binding and dialog so that one
 * listener instance carries everything the shared handler needs.
 */
class RetailerClickListener<T>(
    private val list: MutableList<T>,
    private val adapter: ChooseRetailerAdapter,
    private val flag: Boolean,
    private val function: Function3<*, *, *, *>,
    private val binding: RetailerStoreDialogBinding,
    private val dialog: Dialog
) : View.OnClickListener {

    // Hands the click over to the dialog's handler along with the captured dialog state
    override fun onClick(view: View?) {
        CustomDialog.onChooseRetailerClick(list, adapter, flag, function, binding, dialog, view)
    }
}
