/*
 * Shows a row of filter chips from a list that offersSubmitList replaces, and reports each tap
 * with its position and Filter to FilterAdapterInterface. Each holder is given the shared
 * filterState LiveData and the language current at its creation, and works out its own look from
 * them. updateLanguage stores the new language and redraws every row; because the view type
 * follows the language, this also forces fresh holders.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.databinding.FilterItemBinding
import main.ClicFlyer.presentation.filter.FilterState
import main.ClicFlyer.presentation.interfaces.FilterAdapterInterface
import main.ClicFlyer.presentation.viewholder.FilterViewHolder

/**
 * Filter chips above the retailer and coupon grids. The selected chip is the one at
 * filterState.selectedPosition.
 */
class FilterAdapter(
    private val mContext: Context,
    private val listener: FilterAdapterInterface,
    private val filterState: MutableLiveData<FilterState>
) : RecyclerView.Adapter<FilterViewHolder>() {

    private var filters: List<Filter> = emptyList()
    private var selectedLanguage = "en"

    @SuppressLint("NotifyDataSetChanged")
    fun offersSubmitList(list: List<Filter>) {
        // Copied, so later changes to the caller's list stay out of the adapter until the list is
        // submitted again.
        filters = list.toList()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateLanguage(selectedLanguage: String) {
        this.selectedLanguage = selectedLanguage
        notifyDataSetChanged()
    }

    // The view type follows the language, so holders are created anew when it changes.
    override fun getItemViewType(position: Int): Int = selectedLanguage.hashCode()

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(
            FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            mContext, filterState, selectedLanguage
        )

    /**
     * The click listener captures the position and filter as they are at bind time.
     */
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        holder.bind(filter, View.OnClickListener { listener.onFilterItemClick(position, filter) })
    }
}
