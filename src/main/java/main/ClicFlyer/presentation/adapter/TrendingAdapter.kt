/*
 * Drives an offer grid from a list that offersSubmitList replaces. Each row type comes from the
 * list: an empty list gives one message row spanning the grid, id -1 gives a loader, and any other
 * entry a TrendingViewHolder built with the listener and the locale read when the adapter was
 * made. After each submit the adapter asks the listener to restore the scroll position. Offer taps
 * go through disableForSeconds and are routed by the id of the tapped view.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.databinding.LoaderBinding
import main.ClicFlyer.databinding.TrendingGridListBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.util.Localization
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.viewholder.EmptyViewHolder
import main.ClicFlyer.presentation.viewholder.LoaderViewHolder
import main.ClicFlyer.presentation.viewholder.TrendingViewHolder

/**
 * Offer grid: placeholder offers (id -1) show as loaders, an empty list shows one message row.
 */
class TrendingAdapter(
    val mContext: Context,
    private val mListener: SearchOffersInterface
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Read once at construction, so a later locale change does not reach this adapter.
     */
    private val savedLanguage = DefaultLocaleHelper.getInstance(mContext).currentLocale
    private var offers: List<Trending> = emptyList()
    /**
     * Defaults to the localized no-offer text, or to an empty string when no application instance
     * is available. emptyMessage replaces it for later binds without redrawing.
     */
    private var emptyMessage = BaseApplication.app?.getLocalStringValue(Localization.NO_OFFER_FOUND, mContext) ?: ""

    fun emptyMessage(message: String) {
        emptyMessage = message
    }

    @SuppressLint("NotifyDataSetChanged")
    fun offersSubmitList(list: List<Trending>) {
        // Copied, so later changes to the caller's list stay out of the adapter.
        offers = list.toList()
        notifyDataSetChanged()
        // Called after notifyDataSetChanged, so the restored position applies to the new rows.
        mListener.restoreListPosition()
    }

    /**
     * An empty list still reports one row, for the message.
     */
    override fun getItemCount(): Int = if (offers.isEmpty()) 1 else offers.size

    override fun getItemViewType(position: Int): Int = when {
        offers.isEmpty() -> VIEW_TYPE_EMPTY
        offers[position].id == -1 -> VIEW_TYPE_LOADING
        else -> VIEW_TYPE_OFFERS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_OFFERS -> TrendingViewHolder(
                TrendingGridListBinding.inflate(inflater, parent, false), savedLanguage, mListener
            )
            VIEW_TYPE_LOADING -> LoaderViewHolder(LoaderBinding.inflate(inflater, parent, false))
            else -> EmptyViewHolder(EmptyTextViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is TrendingViewHolder -> holder.bind(offers[position], createOnClickListener(offers[position], position))
            is EmptyViewHolder -> {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
                // The text comes from emptyMessage as it stands at bind time; the full span above
                // keeps it from being squeezed into one column.
                holder.bind(emptyMessage)
            }
            is LoaderViewHolder -> holder.bind("")
        }
    }

    /**
     * The position and offer are fixed at bind time. Both the card body and its image open the
     * offer, and a view whose id is not listed does nothing.
     */
    private fun createOnClickListener(trending: Trending, position: Int): View.OnClickListener {
        return View.OnClickListener { view: View ->
            view.disableForSeconds(DEBOUNCE_TIME) {
                when (view.id) {
                    R.id.top_rl, R.id.trend_image -> mListener.onOfferItemClick(position, trending)
                    R.id.button_buy_now -> mListener.onBuyNowClick(position, trending)
                    R.id.share_trend -> mListener.onShareClick(position, trending)
                    R.id.button_save -> mListener.onSaveClick(position, trending)
                }
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_OFFERS = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_EMPTY = 3
        /**
         * Passed to disableForSeconds on every offer tap.
         */
        private const val DEBOUNCE_TIME = 2L
    }
}
