/*
 * Shows SubCategoryItem rows in a RecyclerView, where each row is built by
 * SubCategorySearchViewHolder using the selected language. When a new list is submitted, rows are
 * matched by subCategoryID and then compared for equality, so only changed rows are rebound. A
 * click on the row view is mapped back to the item at the holder's current position and passed to
 * the listener.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.SubCategoryItem
import main.ClicFlyer.databinding.SubCategorySearchItemBinding
import main.ClicFlyer.presentation.viewholder.SubCategorySearchViewHolder

class SubCategorySearchAdapter(
    private val context: Context,
    private val listener: SubCategorySearchInterface,
    private val selectedLanguage: String,
) : ListAdapter<SubCategoryItem, RecyclerView.ViewHolder>(SUB_CATEGORY_DIFF_CALLBACK) {


    companion object {
        /**
         * Two items count as the same row when their subCategoryID matches. Their contents are
         * compared with equals, so an item with the same ID but different content is rebound in
         * place rather than removed and inserted.
         */
        val SUB_CATEGORY_DIFF_CALLBACK: DiffUtil.ItemCallback<SubCategoryItem> =
            object : DiffUtil.ItemCallback<SubCategoryItem>() {
                override fun areItemsTheSame(
                    oldItem: SubCategoryItem,
                    newItem: SubCategoryItem
                ): Boolean {
                    return oldItem.subCategoryID == newItem.subCategoryID
                }

                override fun areContentsTheSame(
                    oldItem: SubCategoryItem,
                    newItem: SubCategoryItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }


    interface SubCategorySearchInterface {
        fun onSubCategorySearchItemClick(item: SubCategoryItem)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubCategorySearchViewHolder(
            SubCategorySearchItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), selectedLanguage
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Guards getItem against a position outside the current list; in that case the holder is
        // left unbound.
        if (position >= 0 && position < currentList.size) {
            (holder as? SubCategorySearchViewHolder)?.apply {

                bind(getItem(position)) {
                    when (it.id) {

                        R.id.cl_sub_category_search -> {
                            // The position is read again when the click happens instead of reusing
                            // the bound position, because rows may have moved since binding. A
                            // click is dropped on NO_POSITION or on an index past the end of the
                            // list.
                            val currentPosition = bindingAdapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < currentList.size) {
                                listener.onSubCategorySearchItemClick(getItem(currentPosition))
                            }
                        }
                    }
                }
            }
        }
    }
}
