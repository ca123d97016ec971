/*
 * Binds one expandable parent row in a category filter list. It shows the category name in the
 * chosen language and its offer count, and it is checked when any of its subcategories is marked
 * clicked. When the category has subcategories and is marked expanded, the row builds a fresh
 * child adapter, fills it (filtered by the search text when there is one) and shows it in a nested
 * list; otherwise the nested list is hidden. A child click goes to the outer
 * CategoriesFilterInterface first and then refreshes the child adapter. Taps on the name, the
 * arrow or the nested list all go to the one listener the caller passes in.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.databinding.CategoriesFilterAdapterHeaderBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.adapter.CategoriesFilterAdapter
import main.ClicFlyer.presentation.adapter.SubCategoryFilterAdapter

class CategoryParentFilterViewHolder(
    private val binding: CategoriesFilterAdapterHeaderBinding,
    private val selectedLanguage: String,
    private val context: Context,
    private val categoriesFilterInterface: CategoriesFilterAdapter.CategoriesFilterInterface
) : BaseViewHolder<Category>(binding.root) {

    /**
     * Replaced with a new adapter on every expanded bind. A collapsed bind keeps whatever adapter
     * an earlier bind left here, and the language update near the end of bind still reaches it.
     */
    var subCategoryAdaper: SubCategoryFilterAdapter? = null
    private var expandedItemIndex = -1
    /**
     * This is the bind that fills the row; the two-argument bind does nothing. Any language value
     * other than exactly "en" selects the local name. A non-empty searchedText hides the expand
     * arrow.
     */
    fun bind(item: Category, listener: View.OnClickListener, searchedText: String) {
        if (selectedLanguage == "en") {
            binding.categoryFilterName.text = item.nameEn
        } else {
            binding.categoryFilterName.text = item.nameLocal
        }
        // A null subCategoryList counts as unchecked here, and a null subCategoryItemClick counts
        // as not clicked.
        binding.categoryFilterName.isChecked = (item.subCategoryList?.any { it.subCategoryItemClick == true }?:false)
        binding.subFilterItemCount?.text=item.offers.toString()
        if (searchedText.isNotEmpty()){
binding.categoryFilterViewAllArrow.visibility=View.GONE
        }else{
            binding.categoryFilterViewAllArrow.visibility=View.VISIBLE

        }
        // subCategoryList must be non-null here or this throws. An empty list shows the row
        // collapsed.
        if (item.subCategoryList!!.isNotEmpty()) {
            if ((item.isExpanded == true)) {
                binding.subCategory.setVisibility(View.VISIBLE)
                binding.categoryFilterViewAllArrow.setImageResource(R.drawable.filter_drop_up_arrow)
                binding.subFilterItemCount?.setTextColor(binding.subFilterItemCount.context.getColor(R.color.color_3D3D3D))
                val scfi: SubCategoryFilterAdapter.SubCategoriesFilterInterface =
                    object : SubCategoryFilterAdapter.SubCategoriesFilterInterface {
                        override fun onChildClick(
                            position: Int,
                            subCategory: SubCategory
                        ) {
                            categoriesFilterInterface.onSubCategoryClick(
                                position,
                                subCategory
                            )

                                // Refreshes every child row after the outer callback has run, so
                                // any changes it made to the shown subcategories are redrawn.
                                subCategoryAdaper?.notifyDataSetChanged()

                        }
                    }


                subCategoryAdaper =
                    SubCategoryFilterAdapter(
                        binding.subCategory.context,
                        scfi
                    )
                if (searchedText.isNotEmpty()){
                    item.subCategoryList?.let { subCategoryList ->
                        // Matching subcategories, clicked ones first
                        val subcategoryList = subCategoryList.filter {
                            // The match is case-insensitive and uses the English name only,
                            // whatever the selected language. A subcategory with a null nameEn
                            // throws here.
                            it.nameEn!!.contains(searchedText,true)
                        }
                            .sortedBy {
                                // sortedBy is stable, so clicked items move up but keep their
                                // relative order: [A, B(clicked), C] becomes [B, A, C].
                                when(it.subCategoryItemClick) {true -> {0} else -> {1}}
                            }
                        if (subcategoryList.isNotEmpty()){
                            subCategoryAdaper!!.offersSubmitList(
                                subcategoryList
                            )
                        }else {
                            // No match: show the whole list instead
                            subCategoryAdaper!!.offersSubmitList(
                                subCategoryList.sortedBy {
                                    when(it.subCategoryItemClick) {true -> {0} else -> {1}}

                                }.toMutableList()
                            )
                        }

                    }
                    binding.subCategory.setAdapter(subCategoryAdaper)

                }else{
                    item.subCategoryList?.let { subCategoryList ->
                        subCategoryAdaper!!.offersSubmitList(
                            subCategoryList
                                .sortedBy {
                                    when(it.subCategoryItemClick) {true -> {0} else -> {1}}
                                }
                                .toMutableList()

                        )
                    }
                    binding.subCategory.setAdapter(subCategoryAdaper)
                }


            } else {
                binding.subFilterItemCount?.setTextColor(binding.subFilterItemCount.context.getColor(R.color.color_A9A6A6))
                binding.categoryFilterViewAllArrow.setImageResource(R.drawable.drop_down_ios_primary)
                binding.subCategory.setVisibility(View.GONE)
            }
        } else {
            binding.subFilterItemCount?.setTextColor(binding.subFilterItemCount.context.getColor(R.color.color_A9A6A6))
            binding.categoryFilterViewAllArrow.setImageResource(R.drawable.drop_down_ios_primary)
            binding.subCategory.setVisibility(View.GONE)
        }


        // Null until the first expanded bind. After that, it is called even when this row is
        // collapsed.
        subCategoryAdaper?.updateLanguage(selectedLanguage)
        // A new LinearLayoutManager is set on every bind, after the adapter has been assigned.
        val layoutManager =
            LinearLayoutManager(binding.subCategory.getContext())
        binding.subCategory.setLayoutManager(layoutManager)


        binding.categoryFilterName.setOnClickListener(listener)
        binding.categoryFilterViewAllArrow.setOnClickListener(listener)
        binding.subCategory.setOnClickListener(listener)

    }

    /**
     * Does nothing for this row. Only the three-argument bind above fills it; a row bound through
     * this method keeps its old contents.
     */
    override fun bind(item: Category, listener: View.OnClickListener) {

    }

    override fun bind(listener: View.OnClickListener) {

    }

    override fun bind(emptyMessage: String) {

    }


}
