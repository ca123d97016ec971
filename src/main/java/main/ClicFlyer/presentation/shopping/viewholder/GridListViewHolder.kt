package main.ClicFlyer.presentation.shopping.viewholder

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.databinding.CartItemGridBinding
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter

/**
 * A RecyclerView ViewHolder for displaying a grid list.
 *
 * The `GridListViewHolder` class represents a RecyclerView ViewHolder for displaying a grid list within its parent RecyclerView.
 * It contains a `RecyclerView` configured with a `StaggeredGridLayoutManager` and a `GridAdapter` to display the grid items.
 *
 * @param binding The binding for the item's layout.
 * @param gridListener The listener for grid cart interactions.
 */
class GridListViewHolder(binding: CartItemGridBinding,selectedLanguage: String, mContext: Context, gridListener: GridAdapter.GridCartInterface) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One adapter per holder, kept across rebinds; bind only swaps its items.
     */
    private val gridAdapter: GridAdapter = GridAdapter(selectedLanguage,mContext,gridListener)

    // Initialization block
    init {
        // Configure the adapter for the grid
        binding.listOffer.apply {
            this.isFocusable = false
            // The list's own size doesn't follow its content, so item changes need no relayout of
            // the list.
            this.setHasFixedSize(true)
            // Two spans with orientation 1 (VERTICAL), giving two columns of uneven height. Items
            // with action 2 are filtered out in bind, so they never reach the grid.
            this.layoutManager = StaggeredGridLayoutManager(2,1)
            this.adapter = gridAdapter
        }
    }

    /**
     * Bind the GridList item to the ViewHolder.
     *
     * This method is called to bind a GridList item to the ViewHolder.
     *
     * @param gridList The GridList item to bind.
     */
    fun bind(gridList: GridList) {
        // Bind the GridList item to the ViewHolder
        gridAdapter.setItems(gridList.items.filter { it.savedOffer.action != 2 })
    }
}
