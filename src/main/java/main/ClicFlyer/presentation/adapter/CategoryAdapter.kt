/*
 * Shows the home category grid with two row kinds. Categories with id -1 get a loader holder;
 * every other category gets a CategoryViewHolder bound with a click listener. categorySubmitList
 * replaces the data and the language together. The item view type encodes how many times the
 * language has changed, so holders built for an older language are not reused.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.databinding.CategoryGridItemBinding
import main.ClicFlyer.databinding.LoaderImageBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.viewholder.CategoryViewHolder
import main.ClicFlyer.presentation.viewholder.LoaderImageViewHolder

/**
 * Category grid of the home tab; placeholder categories (id -1) show as loaders.
 */
class CategoryAdapter(
    val mContext: Context,
    private val listener: CategoryInterface
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    private var categories: List<Category> = emptyList()
    private var selectedLanguage = "en"
    /**
     * Number of language changes so far, folded into the item view type.
     */
    private var languageVersion = 0

    @SuppressLint("NotifyDataSetChanged")
    fun categorySubmitList(list: List<Category>, languageId: String) {
        categories = list.toList()
        // Bumped only when the language differs, so resubmitting in the same language keeps the
        // view types and lets holders be reused.
        if (languageId != selectedLanguage) languageVersion++
        selectedLanguage = languageId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Item types are 1 + 2 × version, giving 1, 3, 5 and so on. They are always odd, so they never
     * equal the loading type 2. After a change, RecyclerView must create new holders, and those
     * read the new selectedLanguage.
     */
    override fun getItemViewType(position: Int): Int =
        if (categories[position].id == -1) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM + 2 * languageVersion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Tests against the loading type, so every item type maps to a CategoryViewHolder whatever
        // its version.
        return if (viewType != VIEW_TYPE_LOADING) {
            CategoryViewHolder(CategoryGridItemBinding.inflate(inflater, parent, false), selectedLanguage)
        } else {
            LoaderImageViewHolder(LoaderImageBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Loader rows need no binding.
        if (holder is CategoryViewHolder) {
            val category = categories[position]
            // The listener gets the position captured at bind time, not the row's position at the
            // moment of the tap.
            holder.bind(category, View.OnClickListener { view ->
                view.disableForSeconds(2L) { listener.onItemClick(position, category) }
            })
        }
    }

    interface CategoryInterface {
        fun onItemClick(position: Int, category: Category)
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 2
    }
}
