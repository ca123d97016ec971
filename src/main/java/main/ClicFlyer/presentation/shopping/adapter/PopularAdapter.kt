/*
 * A ListAdapter that diffs PopularItems by id and shows a loader cell for id "-1" and a tile for
 * every other item. After each submitted list has been applied, restoreListPosition is called so
 * the screen can restore its scroll. Tile clicks look up the holder's current adapter position at
 * click time rather than the position at bind time.
 */
package main.ClicFlyer.presentation.shopping.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.shopping.PopularItems
import main.ClicFlyer.databinding.LoaderPopularItemsBinding
import main.ClicFlyer.databinding.PopularItemViewBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.viewholder.LoaderPopularItemsViewHolder
import main.ClicFlyer.presentation.viewholder.PopularListViewHolder

/**
 * Popular items grid of the shopping-list search. Placeholder items (id "-1") show the loader
 * cell until the real items arrive.
 */
class PopularAdapter(
    private val context: Context,
    private val listener: PopularListInterface
) : ListAdapter<PopularItems, BaseViewHolder<*>>(DIFF_CALLBACK) {

    /**
     * Read only when a tile holder is created, so tiles already built keep the language they were
     * created with.
     */
    private var selectedLanguage: String = "en"

    interface PopularListInterface {
        fun onItemClick(position: Int, items: PopularItems)
        fun restoreListPosition()
    }

    companion object {
        private const val VIEW_TYPE_LOADER = 0
        private const val VIEW_TYPE_ITEM = 1
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PopularItems>() {
            // Placeholders all have the id "-1", so they count as the same item as one another.
            override fun areItemsTheSame(oldItem: PopularItems, newItem: PopularItems) = oldItem.id == newItem.id
            // Only id, nameEn and image are compared, so a change to any other field does not
            // rebind the row.
            override fun areContentsTheSame(oldItem: PopularItems, newItem: PopularItems) =
                oldItem.id == newItem.id && oldItem.nameEn == newItem.nameEn && oldItem.image == newItem.image
        }
    }

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    /** Shows the list, then lets the screen restore its scroll position. */
    fun offersSubmitList(items: List<PopularItems>) {
        submitList(items) { listener.restoreListPosition() }
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).id == "-1") VIEW_TYPE_LOADER else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_LOADER) {
            LoaderPopularItemsViewHolder(LoaderPopularItemsBinding.inflate(inflater, parent, false))
        } else {
            PopularListViewHolder(PopularItemViewBinding.inflate(inflater, parent, false), selectedLanguage, listener)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = getItem(position)
        if (holder is PopularListViewHolder) {
            holder.bind(item) {
                // Read at click time, so a tile moved by a later diff reports its new position. A
                // holder being removed gives NO_POSITION, and its click is dropped.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onItemClick(pos, getItem(pos))
            }
        }
    }
}
