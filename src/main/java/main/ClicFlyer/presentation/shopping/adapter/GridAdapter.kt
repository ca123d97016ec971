/*
 * Shows a list of GridItem entries as RecyclerView rows, each bound through GridViewHolder.
 * setItems replaces the backing list and redraws every row. onBindViewHolder hands each holder one
 * click listener built for its position, plus the GridCartInterface itself for tag clicks. The
 * click listener switches on the tapped view's id and forwards the position and the whole list to
 * the matching GridCartInterface callback.
 */
package main.ClicFlyer.presentation.shopping.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.databinding.CartItemGridItemBinding
import main.ClicFlyer.presentation.shopping.viewholder.GridViewHolder
import main.ClicFlyer.presentation.util.disableForSeconds

class GridAdapter (
    val selectedLanguage: String,
    val mContext: Context,
    private val gridListener: GridCartInterface
) : RecyclerView.Adapter<GridViewHolder>() {
    /**
     * Never reassigned, so listeners built earlier hold this same list object and always see its
     * current contents after setItems.
     */
    private val itemList: MutableList<GridItem> = mutableListOf()

    /**
     * Clears before adding, so passing the same data twice does not duplicate rows, and an empty
     * list leaves the grid empty. notifyDataSetChanged rebinds every visible row, which also
     * rebuilds each click listener with its current position.
     */
    fun setItems(items: List<GridItem>) {
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Callbacks receive the adapter position and the full list rather than the item, so the
     * receiver reads the item as cartList[position]. restoreListPosition is not called anywhere in
     * this adapter.
     */
    interface GridCartInterface {
        fun onOfferClick(position: Int, cartList: List<GridItem>)
        fun onSaveClick(position: Int, cartList: List<GridItem>)
        fun onBuyNowClick(position: Int, cartList: List<GridItem>)
        fun onCountDeleteClick(position: Int, cartList: List<GridItem>)
        fun onCountAddClick(position: Int, cartList: List<GridItem>)
        fun onItemSelectorClick(position: Int, cartList: List<GridItem>)
        fun restoreListPosition()
        fun onTagClick(tagItem: OfferDetailsTag, cartList: GridItem, trendingItem: Trending)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val binding = CartItemGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GridViewHolder(binding, selectedLanguage, mContext)
    }

    /**
     * The position is fixed when the row is bound, so it stays correct only while rows are rebound
     * after the list changes, as setItems does.
     */
    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
         holder.bind(
            item = itemList[position],
            gridListener = gridClickListener(position, itemList),
            tagClickListener = gridListener

        )
    }
    override fun getItemCount() = itemList.size

    /**
     * Clicks on ids not listed here are ignored. Each branch runs its callback through
     * disableForSeconds(2); for example, a tap on countAdd in row 3 becomes onCountAddClick(3,
     * itemList).
     */
    private fun gridClickListener(position: Int, cartList: List<GridItem>): View.OnClickListener {
        return View.OnClickListener { view ->
            when(view.id) {
               R.id.imageLl -> {
                    view.disableForSeconds(2) {
                        gridListener.onOfferClick(position, cartList)
                    }
                }
                R.id.countDelete -> {
                    view.disableForSeconds(2) {
                        gridListener.onCountDeleteClick(position, cartList)
                    }
                }
                R.id.countAdd -> {
                    view.disableForSeconds(2) {
                        gridListener.onCountAddClick(position, cartList)
                    }
                }
                R.id.button_save -> {
                    view.disableForSeconds(2) {
                        gridListener.onSaveClick(position, cartList)
                    }
                }
                R.id.button_buy_now -> {
                    view.disableForSeconds(2) {
                        gridListener.onBuyNowClick(position, cartList)
                    }
                }
               R.id.checkBoxSelectorOffer -> {
                    view.disableForSeconds(2) {
                        gridListener.onItemSelectorClick(position, cartList)
                    }
                }
            }
        }
    }
}
