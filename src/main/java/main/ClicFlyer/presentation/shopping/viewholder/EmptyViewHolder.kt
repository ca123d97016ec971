package main.ClicFlyer.presentation.shopping.viewholder

import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.shopping.Empty
import main.ClicFlyer.databinding.EmptyTextViewBinding

/**
 * Cart row that shows only the message of an Empty item.
 */
class EmptyViewHolder(
    private val binding: EmptyTextViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(empty: Empty) {
        binding.emptyTextView.text = empty.message
    }
}
