/*
 * Shows CategoryItem rows through CategorySearchViewHolder in a ListAdapter. Its diff callback
 * treats rows as the same when categoryID matches, and as unchanged when the items are equal. Each
 * bind gives the holder a click lambda, and only taps on the cl_category_search view reach the
 * CategorySearchInterface listener, carrying the item bound to that row.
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
import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.databinding.CategorySearchItemBinding
import main.ClicFlyer.presentation.viewholder.CategorySearchViewHolder

class CategorySearchAdapter(
    private val context: Context,
    private val listener: CategorySearchInterface,
    private val selectedLanguage: String,
) : ListAdapter<CategoryItem, RecyclerView.ViewHolder>(
    CATEGORY_DIFF_CALLBACK
) {

    companion object {
        val CATEGORY_DIFF_CALLBACK = object : DiffUtil.ItemCallback<CategoryItem>() {
            override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean {
                // Identity key: an item whose other fields change keeps its row and is rebound
                // rather than removed and inserted.
                return oldItem.categoryID == newItem.categoryID
            }

            override fun areContentsTheSame(
                oldItem: CategoryItem,
                newItem: CategoryItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CategorySearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // selectedLanguage is fixed when the adapter is built and is passed to every holder it
        // creates.
        return CategorySearchViewHolder(binding, selectedLanguage)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside currentList are skipped, which leaves the row as it was.
        if (position >= 0 && position < currentList.size) {
            holder.let {
                // getItem is read once here, so a click sends this bound item even if the list
                // changes later. Holders that are not a CategorySearchViewHolder are skipped by
                // the safe cast below.
                val item = getItem(position)
                (it as? CategorySearchViewHolder)?.bind(item) { view ->
                    when (view.id) {
                        R.id.cl_category_search -> {
                            // The item that was bound to this row is passed on click.
                            listener.onCategorySearchItemClick(item)
                        }
                    }
                }
            }
        }
    }

    interface CategorySearchInterface {
        fun onCategorySearchItemClick(item: CategoryItem)
    }

}
