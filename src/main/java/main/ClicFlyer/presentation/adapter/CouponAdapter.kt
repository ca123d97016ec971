/*
 * Drives a RecyclerView of coupon cards from a list that couponSubmitList replaces as a whole; the
 * same call also sets the display language. Each row type is chosen from the list alone: an empty
 * list yields one message row, an entry with id -1 a loader, and any other entry a
 * CouponViewHolder. Taps on a card go to CouponInterface, split by the id of the tapped view. Call
 * couponSubmitList before the grid lays out, because holders are built with the list and language
 * current at that moment.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Coupon
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.databinding.LoaderImageBinding
import main.ClicFlyer.databinding.RetailerGridListBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.Localization
import main.ClicFlyer.presentation.viewholder.EmptyViewHolder
import main.ClicFlyer.presentation.viewholder.LoaderImageViewHolder
import main.ClicFlyer.presentation.viewholder.CouponViewHolder

/**
 * Coupon retailer grid of the home tab. Placeholder coupons (id -1) show as loaders and an empty list
 * shows one message row.
 */
class CouponAdapter(
    private val listener: CouponInterface,
    private val sessionManager: SessionManager
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Copy of the last submitted list; the adapter never changes it in place.
     */
    private var coupons: List<Coupon> = emptyList()
    private var selectedLanguage = "en"

    @SuppressLint("NotifyDataSetChanged")
    fun couponSubmitList(list: List<Coupon>, languageId: String) {
        coupons = list.toList()
        selectedLanguage = languageId
        notifyDataSetChanged()
    }

    /**
     * An empty list still reports one row, so the message row has a place to show.
     */
    override fun getItemCount(): Int = if (coupons.isEmpty()) 1 else coupons.size

    /**
     * Real coupons use their own id as the row id, while placeholders and the message row fall
     * back to the position, e.g. a loader at position 4 gets id 4.
     */
    override fun getItemId(position: Int): Long =
        if (coupons.isEmpty() || coupons[position].id == -1) position.toLong() else coupons[position].id.toLong()

    override fun getItemViewType(position: Int): Int = when {
        coupons.isEmpty() -> VIEW_TYPE_EMPTY
        coupons[position].id == -1 -> VIEW_TYPE_LOADING
        else -> VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The holder receives the whole list, the language and the session manager as they are
            // now, so a later submit does not reach holders already made.
            VIEW_TYPE_ITEM -> CouponViewHolder(
                RetailerGridListBinding.inflate(inflater, parent, false), coupons, selectedLanguage, sessionManager
            )
            VIEW_TYPE_LOADING -> LoaderImageViewHolder(LoaderImageBinding.inflate(inflater, parent, false))
            else -> EmptyViewHolder(EmptyTextViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is CouponViewHolder -> {
                val coupon = coupons[position]
                // The position passed to the listener is the one at bind time; a tap on fav_img
                // goes to onFavoriteClick and a tap on any other view goes to onCouponItemClick.
                holder.bind(coupon, View.OnClickListener { view ->
                    if (view.id == R.id.fav_img) listener.onFavoriteClick(position, coupon)
                    else listener.onCouponItemClick(position, coupon)
                })
            }
            is EmptyViewHolder -> holder.bind(
                BaseApplication.app?.getLocalStringValue(Localization.COUPONS_EMPTY, holder.itemView.context) ?: ""
            )
        }
    }

    /**
     * Callbacks for a tapped coupon card, each given the bound position and coupon.
     */
    interface CouponInterface {
        fun onCouponItemClick(position: Int, coupon: Coupon)
        fun onFavoriteClick(position: Int, coupon: Coupon)
    }

    companion object {
        /**
         * View-type keys returned by getItemViewType and matched in onCreateViewHolder; any type
         * not listed there falls through to the empty row.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_EMPTY = 3
    }
}
