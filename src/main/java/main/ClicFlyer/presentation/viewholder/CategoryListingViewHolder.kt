/*
 * Binds a category header row in the shopping list. It shows the title in the selected language,
 * attaches the adapter's click listener to the share and dropdown icons, and collapses the child
 * list.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View

import main.ClicFlyer.business.domain.models.shopping.ShoppingView
import main.ClicFlyer.databinding.CategoryHeaderLayoutShoppingBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.shopping.adapter.ShoppingHomeAdapter

class CategoryListingViewHolder(
    private val binding: CategoryHeaderLayoutShoppingBinding,
    private val selectedLanguage: String,
    private val mContext: Context,
    private val shoppingListListener: ShoppingHomeAdapter.ShoppingListInterface,
) : BaseViewHolder<ShoppingView.CategoryView>(binding.root) {

    override fun bind(emptyMessage: String) {

    }

    override fun bind(category: ShoppingView.CategoryView, listener: View.OnClickListener) {
        // Both icons get the same listener instance.
        binding.imgShareHeader.setOnClickListener(listener)
        binding.imgHeaderDrop.setOnClickListener(listener)
        // Only ar selects the local name here; every other language shows the English name.
        if (selectedLanguage == "ar")
            binding.headerTitle.text = category.categoryNameLocal
        else
            binding.headerTitle.text = category.categoryNameEn

        // The child list is hidden on every bind, so a reused holder does not keep an earlier
        // visible state.
        binding.cateChildRv.visibility = View.GONE
    }

    override fun bind(listener: View.OnClickListener) {

    }

}
