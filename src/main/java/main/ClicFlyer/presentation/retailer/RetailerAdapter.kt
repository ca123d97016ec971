/*
 * Keeps its own copy of the retailer list and chooses one of three row kinds per position: a
 * retailer tile, a loader cell for id -1, or a single message row when the list is empty. Every
 * submit replaces the whole list and redraws all rows. Taps on a tile are split by the tapped view
 * into the favourite or the item callback of RetailerInterface.
 */
package main.ClicFlyer.presentation.retailer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.databinding.LoaderImageBinding
import main.ClicFlyer.databinding.RetailerGridListBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.viewholder.EmptyViewHolder
import main.ClicFlyer.presentation.viewholder.LoaderImageViewHolder
import main.ClicFlyer.presentation.viewholder.RetailerViewHolder

/**
 * Retailer grid of the home tab. Placeholder retailers (id -1) show as loaders and an empty list
 * shows one message row.
 */
class RetailerAdapter(
    private val listener: RetailerInterface,
    private val sessionManager: SessionManager
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    private var retailers: List<Retailer> = emptyList()
    private var selectedLanguage = "en"

    @SuppressLint("NotifyDataSetChanged")
    fun retailerSubmitList(list: List<Retailer>, languageId: String) {
        // Copied, so later changes to the caller's list do not reach the adapter until the next
        // submit.
        retailers = list.toList()
        selectedLanguage = languageId
        notifyDataSetChanged()
    }

    /**
     * An empty list still yields one row, the message row; for example, 0 retailers gives 1 row
     * and 5 retailers give 5.
     */
    override fun getItemCount(): Int = if (retailers.isEmpty()) 1 else retailers.size

    /**
     * Placeholders and the empty row fall back to their position, because every placeholder has
     * the same id of -1.
     */
    override fun getItemId(position: Int): Long =
        if (retailers.isEmpty() || retailers[position].id == -1) position.toLong() else retailers[position].id.toLong()

    override fun getItemViewType(position: Int): Int = when {
        retailers.isEmpty() -> VIEW_TYPE_EMPTY
        retailers[position].id == -1 -> VIEW_TYPE_LOADING
        else -> VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The list and the language are passed when the holder is created, not when it is
            // bound.
            VIEW_TYPE_ITEM -> RetailerViewHolder(
                RetailerGridListBinding.inflate(inflater, parent, false), retailers, selectedLanguage, sessionManager
            )
            VIEW_TYPE_LOADING -> LoaderImageViewHolder(LoaderImageBinding.inflate(inflater, parent, false))
            else -> EmptyViewHolder(EmptyTextViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Loader holders need no data and fall through the when.
        when (holder) {
            is RetailerViewHolder -> {
                val retailer = retailers[position]
                // Both callbacks receive the position captured at bind time. A tap on fav_img goes
                // to onFavoriteClick, and any other tapped view goes to onRetailerItemClick.
                holder.bind(retailer, View.OnClickListener { view ->
                    if (view.id == R.id.fav_img) listener.onFavoriteClick(position, retailer)
                    else listener.onRetailerItemClick(position, retailer)
                })
            }
            is EmptyViewHolder -> holder.bind(
                BaseApplication.app?.getLocalStringValue("retailer_empty", holder.itemView.context) ?: ""
            )
        }
    }

    interface RetailerInterface {
        fun onRetailerItemClick(position: Int, retailer: Retailer)
        fun onFavoriteClick(position: Int, retailer: Retailer)
    }

    companion object {
        /**
         * Only the distinct values matter; they are private to this adapter.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_EMPTY = 3
    }
}
