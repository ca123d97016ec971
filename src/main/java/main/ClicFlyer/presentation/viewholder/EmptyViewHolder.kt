/*
 * Shows a message string in a single text view; only the emptyMessage overload of bind does
 * anything, and the other two are empty.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.presentation.BaseViewHolder

class EmptyViewHolder (
    private val binding: EmptyTextViewBinding
) : BaseViewHolder<String>(binding.root) {

    override fun bind(emptyMessage: String) {
        binding.emptyTextView.text = emptyMessage
    }
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(item: String, listener: View.OnClickListener) {
    }
}
