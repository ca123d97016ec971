/*
 * A ListAdapter of saved offers keyed by offerId, where a row rebinds only when its quantity
 * changes. Each holder gets one click handler that routes by the tapped view id: the image opens
 * the offer, and the add and delete buttons ask the listener for a new quantity. The adapter never
 * changes a quantity itself; the new count appears only after the screen submits an updated list.
 */
package main.ClicFlyer.presentation.shopping.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.SavedOffer
import main.ClicFlyer.databinding.SavedShoppingOfferLayoutBinding
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.viewholder.SavedOfferViewHolder

/**
 * Saved offers of one shopping-list item, with a quantity stepper on each tile.
 */
class SavedOfferAdapter(
    private val context: Context,
    private val listener: SavedOffersInterface
) : ListAdapter<SavedOffer, SavedOfferViewHolder>(DIFF_CALLBACK) {

    interface SavedOffersInterface {
        fun onOfferTileClick(position: Int, trending: SavedOffer)
        fun onShareClick(position: Int, trending: SavedOffer)
        fun onOfferCountUpdate(position: Int, offer: SavedOffer, offerCount: Int)
        fun restoreListPosition()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SavedOffer>() {
            override fun areItemsTheSame(oldItem: SavedOffer, newItem: SavedOffer) = oldItem.offerId == newItem.offerId
            // Because only offerId and offerQty are compared, changes to other fields of an offer
            // do not rebind its row.
            override fun areContentsTheSame(oldItem: SavedOffer, newItem: SavedOffer) =
                oldItem.offerId == newItem.offerId && oldItem.offerQty == newItem.offerQty
        }
    }

    /** Shows the offers, then lets the screen restore its scroll position. */
    fun offersSubmitList(offers: List<SavedOffer>) {
        submitList(offers) { listener.restoreListPosition() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedOfferViewHolder {
        val binding = SavedShoppingOfferLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The current locale is read once for each holder created.
        return SavedOfferViewHolder(binding, DefaultLocaleHelper.getInstance(context).getCurrentLocale(), listener, context)
    }

    override fun onBindViewHolder(holder: SavedOfferViewHolder, position: Int) {
        val offer = getItem(position)
        holder.bind(offer) { view ->
            val pos = holder.bindingAdapterPosition
            // The offer is the one bound to this row, while pos is read at click time. A holder
            // being removed has NO_POSITION, so its clicks are ignored.
            if (pos == RecyclerView.NO_POSITION) return@bind
            // A quantity of 0 is shown, and counted, as 1; it never goes below 1.
            val count = maxOf(offer.offerQty ?: 0, 1)
            when (view.id) {
                R.id.offer_image -> listener.onOfferTileClick(pos, offer)
                // For example, offerQty null or 0 gives a count of 1, so add asks for 2 and delete
                // does nothing; offerQty 3 asks for 4 or 2.
                R.id.count_add -> listener.onOfferCountUpdate(pos, offer, count + 1)
                R.id.count_delete -> if (count > 1) listener.onOfferCountUpdate(pos, offer, count - 1)
            }
        }
    }
}
