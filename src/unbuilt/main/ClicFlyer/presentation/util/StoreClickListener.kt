package main.ClicFlyer.presentation.util

import android.app.Dialog
import android.view.View
import main.ClicFlyer.databinding.ChooseStoreDialogBinding
import main.ClicFlyer.presentation.adapter.ChooseStoreAdapter

/**
 * Captures the store dialog's list, adapter, flag, callback, binding and dialog so the shared
 * handler gets them on each click.
 */
class StoreClickListener<T>(
    private val list: MutableList<T>,
    private val adapter: ChooseStoreAdapter,
    private val flag: Boolean,
    private val function: Function3<*, *, *, *>,
    private val binding: ChooseStoreDialogBinding,
    private val dialog: Dialog
) : View.OnClickListener {

    // Hands the click over to the dialog's handler along with the captured dialog state
    override fun onClick(view: View?) {
        CustomDialog.onChooseStoreClick(list, adapter, flag, function, binding, dialog, view)
    }
}
