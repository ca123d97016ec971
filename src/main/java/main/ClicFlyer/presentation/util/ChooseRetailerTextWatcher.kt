/*
 * Forwards the field's current text to the callback on every change and ignores the before and
 * after notifications.
 */
package main.ClicFlyer.presentation.util

import android.text.Editable
import android.text.TextWatcher

class ChooseRetailerTextWatcher(private val onSearchClicked: (String?) -> Unit) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence reaches the callback as the text "null", not as null.
        onSearchClicked(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
