/*
 * Shows a title-less dialog with the filter_change_alert layout and TransparentDialog style,
 * asking whether to apply or discard a filter change. Each of its two buttons first calls the
 * matching OnDialogClickListener method, then dismisses the dialog.
 */
package main.ClicFlyer.presentation.util.customeView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import main.ClicFlyer.R

class FilterChangeAlert(context: Context,private val listener: OnDialogClickListener) : Dialog(context, R.style.TransparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.filter_change_alert)

        val dialogTitle = findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = findViewById<TextView>(R.id.dialog_message)

        val dialogDiscard = findViewById<TextView>(R.id.dialog_discard)
        val dialogApply = findViewById<TextView>(R.id.dialog_apply)

        dialogDiscard.setOnClickListener {
            listener.onDiscardButtonClick()
            dismiss()
        }
        dialogApply.setOnClickListener {
            listener.onApplyButtonClick()
            dismiss()
        }
    }

    interface OnDialogClickListener {
        fun onDiscardButtonClick()
        fun onApplyButtonClick()
    }
}
