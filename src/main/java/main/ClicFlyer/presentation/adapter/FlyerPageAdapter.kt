/*
 * Backs the flyer reader's page grid: ListAdapter holds the pages, and the adapter adds one cover
 * row before them, so each adapter position is one more than the list index. The cover is bound
 * from the FlyerDetailPage set by submitFlyerDetailPage and spans all grid columns. Page rows get
 * their page, a click action and their row number as a label. getPageNumber uses the same offset,
 * so its answer matches the label drawn on the page, and a tap reports the page with its list
 * index.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import main.ClicFlyer.business.domain.models.FlyerDetailPage
import main.ClicFlyer.business.domain.models.FlyerPage
import main.ClicFlyer.databinding.FlyerPageCoverItemBinding
import main.ClicFlyer.databinding.FlyerPageItemBinding
import main.ClicFlyer.presentation.viewholder.FlyerPageCoverViewModel
import main.ClicFlyer.presentation.viewholder.FlyerPageViewModel

/**
 * Page grid of the flyer reader. Row 0 is the cover summary (retailer, offer and page counts) and
 * row n shows page n, so a page's label is its adapter position and its pager index is one less.
 */
class FlyerPageAdapter(
    private val context: Context,
    private val listener: FlyerPageInterface
) : ListAdapter<FlyerPage, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Starts as an empty FlyerDetailPage so the cover can bind before any detail arrives.
     */
    private var flyerDetailPage: FlyerDetailPage = FlyerDetailPage()

    companion object {
        private const val TYPE_COVER = 0
        private const val TYPE_PAGE = 1
        val DIFF_CALLBACK: DiffUtil.ItemCallback<FlyerPage> = object : DiffUtil.ItemCallback<FlyerPage>() {
            override fun areItemsTheSame(oldItem: FlyerPage, newItem: FlyerPage): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FlyerPage, newItem: FlyerPage): Boolean = oldItem == newItem
        }
    }

    /**
     * Only stores the detail; the cover row shows it the next time it is bound.
     */
    fun submitFlyerDetailPage(detailPage: FlyerDetailPage) {
        flyerDetailPage = detailPage
    }

    /**
     * 1-based number of the page holding the offer id as a hotspot, or "" when no page holds it.
     */
    fun getPageNumber(offerId: String): String {
        // A page matches when any hotspot's href, turned to text, equals offerId, and the first
        // such page wins; e.g. a match at list index 2 returns "3".
        val index = currentList.indexOfFirst { page -> page.flyerImageMappingNew.any { it.href.toString() == offerId } }
        return if (index == -1) "" else (index + 1).toString()
    }

    /**
     * The cover row is counted even when the list is empty, so the grid always has at least one
     * row.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_COVER else TYPE_PAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_COVER) {
            FlyerPageCoverViewModel(FlyerPageCoverItemBinding.inflate(inflater, parent, false))
        } else {
            FlyerPageViewModel(FlyerPageItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FlyerPageCoverViewModel) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            holder.bind(flyerDetailPage) {}
        } else if (holder is FlyerPageViewModel) {
            // Position 0 is the cover, so page n sits at list index n - 1.
            val item = getItem(position - 1)
            holder.bind(item, {
                // Read at tap time; a value of 0 or less means the cover or a row no longer bound,
                // and that tap is dropped. Example: a tap on row 3 reports list index 2.
                val pos = holder.bindingAdapterPosition
                if (pos > 0) listener.onItemClick(item, pos - 1)
            }, position)
        }
    }

    interface FlyerPageInterface {
        /**
         * position is the page's list index, not its adapter row.
         */
        fun onItemClick(item: FlyerPage, position: Int)
    }
}
