/*
 * Loader placeholder row for the category filter; every bind overload is empty, so the holder only
 * shows its inflated layout.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import main.ClicFlyer.databinding.LoaderCategoryFilterBinding
import main.ClicFlyer.presentation.BaseViewHolder

class LoaderCategoryFilterViewHolder(binding: LoaderCategoryFilterBinding) : BaseViewHolder<String>(binding.root) {
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }


    override fun bind(item: String, listener: View.OnClickListener) {
    }
}
