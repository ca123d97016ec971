/*
 * Shows stores from a ListAdapter, matched by id and compared with equals. Holders are built with
 * the language and store coordinates current at their creation, so call updateLanguage and
 * setStoreCoordinate before the list is shown. Each tap is routed by the id of the tapped view to
 * one StoreInterFace callback, with the store and the row's current position. updateFavSelection
 * flips a store's favourite mark in place and redraws just that row.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.databinding.StoreGridListBinding
import main.ClicFlyer.presentation.viewholder.StoreViewHolder

/**
 * Store cards of the nearby and stores screens. Each tappable part of a card goes to its own
 * StoreInterFace callback.
 */
class StoreAdapter(
    private val context: Context,
    private val listener: StoreInterFace
) : ListAdapter<Store, StoreViewHolder>(STORE_DIFF_CALLBACK) {

    private var selectedLanguage: String = "en"
    private var storeCoordinate: List<RetailerStoresCoordinates> = listOf()

    companion object {
        val STORE_DIFF_CALLBACK: DiffUtil.ItemCallback<Store> = object : DiffUtil.ItemCallback<Store>() {
            override fun areItemsTheSame(oldItem: Store, newItem: Store): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Store, newItem: Store): Boolean = oldItem == newItem
        }
    }

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    fun setStoreCoordinate(coordinates: List<RetailerStoresCoordinates>?) {
        // Null is stored as an empty list, so holders never receive null.
        storeCoordinate = coordinates ?: listOf()
    }

    /**
     * Flips the favourite mark of the store at position, after the server accepted the change.
     */
    fun updateFavSelection(position: Int) {
        // Positions out of range, including -1, are ignored.
        if (position < 0 || position >= itemCount) return
        val item = getItem(position)
        // A null mark counts as not favourite, so both null and false become true, and true
        // becomes false.
        item.isFavouriteStore = item.isFavouriteStore != true
        // The item is changed in place, where a diff would not see it, so notifyItemChanged
        // redraws the row directly.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = StoreGridListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreViewHolder(binding, selectedLanguage, context, storeCoordinate)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item) { view ->
            val pos = holder.bindingAdapterPosition
            // -1 is RecyclerView.NO_POSITION, so taps on a row being removed are dropped.
            if (pos == -1) return@bind
            // A tapped view whose id is not listed here does nothing.
            when (view.id) {
                R.id.top_store_ll -> listener.onItemClick(item, pos)
                R.id.whatsapp_ll -> listener.onWhatsAppClick(item, pos)
                R.id.email_ll -> listener.onEmailClick(item, pos)
                R.id.call_ll -> listener.onPhoneClick(item, pos)
                R.id.web_ll -> listener.onWebClick(item, pos)
                R.id.getDirection -> listener.onGetDirection(item, pos)
                R.id.viewStoreFlyer -> listener.onViewStoreFlyer(item, pos)
                R.id.fav_img -> listener.onFavClicked(item, pos)
            }
        }
    }

    interface StoreInterFace {
        fun onItemClick(item: Store, position: Int)
        fun onWhatsAppClick(item: Store, position: Int)
        fun onEmailClick(item: Store, position: Int)
        fun onPhoneClick(item: Store, position: Int)
        fun onWebClick(item: Store, position: Int)
        fun onGetDirection(item: Store, position: Int)
        fun onFavClicked(item: Store, position: Int)
        fun onViewStoreFlyer(item: Store, position: Int)
        /**
         * Has an empty default, so implementers may leave it out; this adapter never calls it.
         */
        fun onChangeLocation() {}
    }
}
