/*
 * Shows an empty-store message with a change-location control. The text comes from
 * bind(emptyMessage) and the click handling from bind(listener), so a caller needs both; the item
 * bind does nothing.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import main.ClicFlyer.databinding.StoreEmptyListBinding
import main.ClicFlyer.presentation.BaseViewHolder

class StoreEmptyViewHolder(
    private val binding: StoreEmptyListBinding,
) : BaseViewHolder<String>(binding.root) {
    override fun bind(item: String, listener: View.OnClickListener) {

    }

    override fun bind(emptyMessage: String) {
        binding.errorMessage.text = emptyMessage
    }

    override fun bind(listener: View.OnClickListener) {
        binding.changLocationRL.setOnClickListener(listener)
    }
}
