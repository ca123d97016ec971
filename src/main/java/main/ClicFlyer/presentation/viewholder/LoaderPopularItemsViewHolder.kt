/*
 * Placeholder row shown while popular items load; its bind overloads do nothing, so only the
 * inflated layout appears.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import main.ClicFlyer.databinding.LoaderPopularItemsBinding
import main.ClicFlyer.presentation.BaseViewHolder

class LoaderPopularItemsViewHolder(binding: LoaderPopularItemsBinding) : BaseViewHolder<String>(binding.root) {
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }


    override fun bind(item: String, listener: View.OnClickListener) {

    }
}
