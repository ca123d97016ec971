/*
 * Shows a searchable list of categories. offersSubmitList stores the full list and reruns the
 * current search. filterList chooses which categories are shown. Each bind gives the view holder
 * the search text and a click callback that routes taps by view id. Category taps go to listener,
 * while subCategoryListener is handed to every view holder when it is created. selectedLanguage is
 * read only at holder creation, so updateLanguage reaches only rows created after the call.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.databinding.CategoriesFilterAdapterHeaderBinding
import main.ClicFlyer.presentation.viewholder.CategoryParentFilterViewHolder

/**
 * Category rows of the filter screen, each expandable to its subcategories. [listener] gets the
 * category taps, [subCategoryListener] the subcategory taps of the nested lists.
 */
class CategoriesFilterAdapter(
    private val context: Context,
    private val listener: CategoriesFilterInterface,
    private val subCategoryListener: CategoriesFilterInterface
) : RecyclerView.Adapter<CategoryParentFilterViewHolder>() {

    /**
     * Full list from the last submit. shownCategories is either this same list or a filtered copy
     * of it.
     */
    private var categories: MutableList<Category> = mutableListOf()
    private var shownCategories: List<Category> = emptyList()
    private var searchedText = ""
    private var selectedLanguage = "en"

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    fun offersSubmitList(list: List<Category>) {
        // The copy keeps later changes to the caller's list out of the rows. Reapplying
        // searchedText keeps an active search in force when new data arrives.
        categories = list.toMutableList()
        filterList(searchedText)
    }

    /**
     * Keeps the categories whose English name, or one of whose subcategories' English names,
     * contains the text. Matching categories open, since the arrow is hidden while searching.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filterList(text: String) {
        // Trimmed first, so text made only of spaces counts as empty and shows every category.
        searchedText = text.trim()
        // Matching ignores case. With text "milk", a category "Dairy" whose subcategory is "Milk"
        // is kept. Only filtered results are marked expanded, and the flag stays set on the shared
        // Category objects after the search is cleared.
        shownCategories = if (searchedText.isEmpty()) categories else categories.filter { category ->
            category.nameEn?.contains(searchedText, true) == true ||
                    category.subCategoryList?.any { it.nameEn?.contains(searchedText, true) == true } == true
        }.onEach { it.isExpanded = true }
        // Rebinds every row, since the filtered list can differ at any position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryParentFilterViewHolder {
        val binding = CategoriesFilterAdapterHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryParentFilterViewHolder(binding, selectedLanguage, context, subCategoryListener)
    }

    override fun onBindViewHolder(holder: CategoryParentFilterViewHolder, position: Int) {
        val category = shownCategories[position]
        holder.bind(category, { view ->
            val pos = holder.bindingAdapterPosition
            // pos is read at tap time and indexes shownCategories. onParentClicked receives the
            // full categories list alongside it.
            when (view.id) {
                R.id.categoryFilterName -> listener.onSelectAllClick(pos, category)
                R.id.categoryFilterViewAllArrow -> listener.onParentClicked(pos, category, categories)
            }
        }, searchedText)
    }

    interface CategoriesFilterInterface {
        fun onSubCategoryClick(position: Int, categoryFilter: SubCategory)
        fun onSelectAllClick(position: Int, categoryFilter: Category)
        fun onParentClicked(position: Int, categoryFilter: Category, list: MutableList<Category>)
    }
}
