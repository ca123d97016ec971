/*
 * Lists OfferDetailsTag chips through CollectionTagViewHolder, with an EmptyViewHolder showing "No
 * Tag" when the empty view type is created. offerId and trendingItem are plain mutable fields set
 * from outside and read only when a tag is tapped. The listener therefore receives their values at
 * click time, alongside the tapped tag. Rows are diffed by tagId for identity and by equality for
 * contents.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.databinding.TagItemBinding
import main.ClicFlyer.presentation.viewholder.CollectionTagViewHolder
import main.ClicFlyer.presentation.viewholder.EmptyViewHolder

class CollectionTagAdapter(
    private val context: Context,
    private val listener: CollectionTagInterface,
    private val selectedLanguage: String,
) : ListAdapter<OfferDetailsTag, RecyclerView.ViewHolder>(
    TAG_DIFF_CALLBACK
) {

    /**
     * Read at click time, not at bind time, so updating it changes what rows that are already
     * bound report.
     */
    var offerId = ""
    var trendingItem = Trending()

    companion object {

        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_ITEM = 1

        val TAG_DIFF_CALLBACK = object : DiffUtil.ItemCallback<OfferDetailsTag>() {
            override fun areItemsTheSame(oldItem: OfferDetailsTag, newItem: OfferDetailsTag): Boolean {
                return oldItem.tagId == newItem.tagId
            }

            override fun areContentsTheSame(
                oldItem: OfferDetailsTag,
                newItem: OfferDetailsTag
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than VIEW_TYPE_ITEM gets the empty layout.
        return if (viewType == VIEW_TYPE_ITEM) {
            val binding =
                TagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CollectionTagViewHolder(binding, selectedLanguage)
        } else {
            val bindingEmpty =
                EmptyTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EmptyViewHolder(bindingEmpty)
        }
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= 0 && position < currentList.size) {

            if (holder is CollectionTagViewHolder) {
                holder.let {
                    holder.bind(getItem(position)) { view ->
                        when (view.id) {
                            R.id.greyTv -> {
                                // position is captured at bind time, so it is checked again
                                // against the list as it stands when the tap happens.
                                if (position >= 0 && position < currentList.size) {
                                    listener.onCollectionTagClick(getItem(position),offerId,trendingItem)
                                }
                            }
                        }
                    }
                }
            } else if (holder is EmptyViewHolder) {
                // Bind empty view
                holder.bind("No Tag")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val itemCount = currentList.size
        // VIEW_TYPE_EMPTY is returned only when currentList has no items; with any item present,
        // every row is an item row.
        return if (itemCount == 0) VIEW_TYPE_EMPTY else VIEW_TYPE_ITEM
    }

    interface CollectionTagInterface {
        fun onCollectionTagClick(item: OfferDetailsTag,offerId:String,trendingItem:Trending)
    }

    /**
     * Ids follow position, so the id at a position stays the same even when a different tag moves
     * there.
     */
    override fun getItemId(position: Int): Long = position.toLong()

}
