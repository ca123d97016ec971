/*
 * Lists a retailer's flyers through ListAdapter, which diffs each submitted list by flyer id and
 * equality. Holders are built with the current language and near-by flag, and both setters only
 * store the value, so a change shows once rows are rebuilt. Taps are routed by the id of the
 * tapped view to the share, available-stores or open callback, each wrapped in
 * disableForSeconds(2L) to hold off repeated taps.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Flyer
import main.ClicFlyer.databinding.FlyerItemLayoutBinding
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.viewholder.FlyerViewHolder

/**
 * Flyer cards of a retailer. isNearBy shows each card's available-stores button.
 */
class FlyerAdapter(
    private val mContext: Context,
    private val listener: FlyerInterFace,
    private var isNearBy: Boolean
) : ListAdapter<Flyer, FlyerViewHolder>(FLYER_DIFF_CALLBACK) {

    private var selectedLanguage = "en"

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    /**
     * Only stores the flag. getItemViewType adds 1 for near-by and 2 for any language other than
     * "en", so near-by in another language gives 3 and English without near-by gives 0.
     */
    fun updateNearBy(nearBy: Boolean) {
        isNearBy = nearBy
    }

    // Holders keep the language and near-by setting they were made with, so each setting gets its
    // own view type and a changed setting makes new holders.
    override fun getItemViewType(position: Int): Int =
        (if (isNearBy) 1 else 0) + (if (selectedLanguage == "en") 0 else 2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlyerViewHolder =
        FlyerViewHolder(
            FlyerItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            selectedLanguage, mContext, isNearBy
        )

    override fun onBindViewHolder(holder: FlyerViewHolder, position: Int) {
        val flyer = getItem(position)
        holder.bind(flyer, View.OnClickListener { view ->
            view.disableForSeconds(2L) {
                // Any view other than the share icon and the available-stores button, including
                // the card itself, opens the flyer.
                when (view.id) {
                    R.id.share_icon -> listener.onShareItem(flyer)
                    R.id.availableStores -> listener.onStoreClick(flyer)
                    else -> listener.onItemClick(flyer)
                }
            }
        })
    }

    interface FlyerInterFace {
        fun onShareItem(flyer: Flyer)
        fun onItemClick(flyer: Flyer)
        fun onStoreClick(flyer: Flyer)
    }

    companion object {
        val FLYER_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Flyer>() {
            // The same id means the same card; areContentsTheSame uses equals, so any changed
            // field rebinds the card.
            override fun areItemsTheSame(oldItem: Flyer, newItem: Flyer): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Flyer, newItem: Flyer): Boolean = oldItem == newItem
        }
    }
}
