/*
 * Shows subcategories from a list that offersSubmitList replaces, redrawing every row. Holders are
 * built with the language current at their creation. A tap flips the subcategory's
 * subCategoryItemClick flag on the shared object, then tells SubCategoriesFilterInterface with the
 * row's current position.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.databinding.CategoriesFilterAdapterChildBinding
import main.ClicFlyer.presentation.viewholder.CategoryChildFilterViewHolder

/**
 * Subcategory check list shown under an expanded category of the filter screen.
 */
class SubCategoryFilterAdapter(
    private val context: Context,
    private val listener: SubCategoriesFilterInterface
) : RecyclerView.Adapter<CategoryChildFilterViewHolder>() {

    private var subCategories: List<SubCategory> = emptyList()
    private var selectedLanguage = "en"

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    @SuppressLint("NotifyDataSetChanged")
    fun offersSubmitList(list: List<SubCategory>) {
        // Kept by reference, so flags flipped here are visible in the caller's list.
        subCategories = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = subCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryChildFilterViewHolder {
        val binding = CategoriesFilterAdapterChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryChildFilterViewHolder(binding, selectedLanguage, context)
    }

    override fun onBindViewHolder(holder: CategoryChildFilterViewHolder, position: Int) {
        val subCategory = subCategories[position]
        // The tap flips the check state first, so the listener reads the new state from the item.
        holder.bind(subCategory) {
            // Null counts as unchecked and becomes true.
            subCategory.subCategoryItemClick = subCategory.subCategoryItemClick != true
            listener.onChildClick(holder.bindingAdapterPosition, subCategory)
        }
    }

    interface SubCategoriesFilterInterface {
        fun onChildClick(position: Int, subCategory: SubCategory)
    }
}
