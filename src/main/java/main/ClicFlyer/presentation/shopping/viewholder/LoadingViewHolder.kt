package main.ClicFlyer.presentation.shopping.viewholder

import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.shopping.Loading
import main.ClicFlyer.databinding.LoaderBinding

/**
 * Cart row that shows the shimmer while the list loads.
 */
class LoadingViewHolder(
    private val binding: LoaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(loading: Loading) {
        binding.loadingView.startShimmer()
    }
}
