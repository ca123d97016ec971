/*
 * Binds one shopping-list item row: its title in the chosen language, a check state that strikes
 * through the title, an editable comment field, and an optional grid of saved offers. The
 * item-level bind is the only overload that does work; it writes user edits (check state and
 * comment) straight back into the bound ShoppingView.ItemView. One shared click listener serves
 * the add-offer, delete and expand views. Offers are shown only when the item has a non-empty list
 * and isExpanded is true, through a new SavedOfferAdapter built on each such bind.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.SavedOffer
import main.ClicFlyer.business.domain.models.shopping.ShoppingView
import main.ClicFlyer.databinding.ItemListingHeaderBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.shopping.adapter.SavedOfferAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShoppingHomeAdapter
import main.ClicFlyer.presentation.util.MethodsUtils

class ItemListingViewHolder(private val binding: ItemListingHeaderBinding,
    private val selectedLanguage: String,
    private val mContext: Context,
    private val shoppingListListener: ShoppingHomeAdapter.ShoppingListInterface)
    :BaseViewHolder<ShoppingView.ItemView>(binding.root){

    /**
     * Holds the adapter from the latest bind whose item had offers; a bind without offers leaves
     * the previous value here.
     */
    var itemOfferAdapter: SavedOfferAdapter? = null

    /**
     * This overload and the one below do nothing here.
     */
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }


    override fun bind(item: ShoppingView.ItemView, listener: View.OnClickListener) {
        MethodsUtils.setLocalizedText(binding.addOfferLink, "add_offer")
        // The same listener serves three views, so it has to tell them apart by the clicked view.
        binding.addOfferLink.setOnClickListener(listener)
        binding.itemDelete.setOnClickListener(listener)
        binding.itemExpand.setOnClickListener(listener)
        // Done on a single-line field makes the keyboard send IME_ACTION_DONE, which the editor
        // action listener below stores as the comment.
        binding.commentSection.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.commentSection.setSingleLine()

        // Only react to changes made by the user pressing the checkbox.
        binding.checkItem.setOnCheckedChangeListener { compoundButton, b ->
            if (!compoundButton.isPressed) {
                return@setOnCheckedChangeListener
            }

            if (b) {
                item.checked = 1
            } else {
                item.checked = 0
            }
        }

        // Only "en" picks the English name; any other language value shows the local name.
        if (selectedLanguage == "en") {
            binding.itemTitle.setText(item.itemNameEn)
        } else {
            binding.itemTitle.setText(item.itemNameLocal)
        }

        if (item.checked == 1) {

            // The change listener is already attached, so this programmatic change fires it, but
            // the isPressed guard stops it from rewriting item.checked.
            binding.checkItem.isChecked = true
            binding.itemTitle.paintFlags = binding.itemTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Only the strike-through flag is cleared; the other paint flags on the title stay.
            binding.itemTitle.paintFlags = binding.itemTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.checkItem.isChecked = false
        }

        // A null comment takes the else branch, like an empty one: grey comment icon background
        // and the field hidden.
        if (item.comment?.isNotEmpty() == true) {

            binding.commentSection.visibility = View.VISIBLE
            binding.itemComment.background = ResourcesCompat.getDrawable(binding.itemComment.context.resources, R.drawable.comment_blue, binding.itemComment.context.theme)
            binding.commentSection.setText(item.comment)
        } else {
            binding.itemComment.background=ResourcesCompat.getDrawable(binding.itemComment.context.resources, R.drawable.comment, binding.itemComment.context.theme)
            binding.commentSection.visibility = View.GONE
        }

        // Tapping the comment icon reveals a hidden field; either way it makes the field focusable
        // again after Done cleared that.
        val viewCommentClickListener = View.OnClickListener {

            if (binding.commentSection.visibility == View.GONE) {

                binding.commentSection.visibility = View.VISIBLE
                binding.commentSection.isFocusable = true

            } else {

                binding.commentSection.isFocusable = true
            }
        }

        binding.commentSection.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // Text is trimmed before saving, so "  milk " is stored as "milk". Returning false
                // below leaves the Done action unconsumed.
                item.comment = v.text.toString().trim()
                binding.commentSection.isFocusable = false

            }
            false
        }
        binding.itemComment.setOnClickListener(viewCommentClickListener)
        // Decided once from the visibility set above, so the divider shows only for items bound
        // without a comment.
        if (binding.commentSection.visibility == View.VISIBLE)
            binding.itemDiv.visibility = View.GONE
        else
            binding.itemDiv.visibility = View.VISIBLE

        if (item.savedOffersList?.isNotEmpty() == true) {

            if (item.isExpanded  == true) {
                binding.offersRv.visibility = View.VISIBLE
            } else {
                binding.offersRv.visibility = View.GONE
            }
            // Only tile clicks reach the outer listener; share, count updates and position restore
            // do nothing here.
            val soi = object : SavedOfferAdapter.SavedOffersInterface {
                override fun onOfferTileClick(position: Int, trending: SavedOffer) {

                    shoppingListListener.onOfferClick(position, trending)
                }

                override fun onShareClick(position: Int, trending: SavedOffer) {
                }

                override fun onOfferCountUpdate(position: Int, offer: SavedOffer, offerCount: Int) {
                }

                override fun restoreListPosition() {
                }
            }
            //initializing and setting adapter to recyclerview
            itemOfferAdapter = SavedOfferAdapter(binding.offersRv.context, soi);
            // Offers whose action equals 2 are left out before the list is submitted.
            var newOffersList = item.savedOffersList?.filter { it.action != 2 }
            newOffersList?.let { itemOfferAdapter?.offersSubmitList(it) }

            binding.offersRv.apply {
                isFocusable = false
                setHasFixedSize(true)
                // Two-column vertical staggered grid; nested scrolling is off so the inner list
                // does not scroll apart from its parent list.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = itemOfferAdapter
                isNestedScrollingEnabled = false
            }
            binding.offersRv.visibility = if (item.isExpanded == true) View.VISIBLE else View.GONE
        } else {
            binding.offersRv.visibility = View.GONE
        }
    }


}
