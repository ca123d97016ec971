/*
 * Drives a mixed shopping-cart list in which each CartModel subtype (Header, Subheader, GridList,
 * Empty, Loading) gets its own layout and view holder. getItemViewType maps the item's class to a
 * view-type constant, and onCreateViewHolder inflates the binding for that constant.
 * onBindViewHolder picks its branch by holder class and casts the item back, so these three
 * methods must stay in step. Header and subheader rows get click listeners that turn view ids into
 * ShoppingCartInterface calls. Grid rows get the GridCartInterface passed to their holder instead.
 */
package main.ClicFlyer.presentation.shopping.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.Empty
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.Loading
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.databinding.CartItemGridBinding
import main.ClicFlyer.databinding.CartItemHeaderBinding
import main.ClicFlyer.databinding.CartItemSubheaderBinding
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.databinding.LoaderBinding
import main.ClicFlyer.presentation.shopping.viewholder.EmptyViewHolder
import main.ClicFlyer.presentation.shopping.viewholder.GridListViewHolder
import main.ClicFlyer.presentation.shopping.viewholder.HeaderViewHolder
import main.ClicFlyer.presentation.shopping.viewholder.LoadingViewHolder
import main.ClicFlyer.presentation.shopping.viewholder.SubheaderViewHolder
import main.ClicFlyer.presentation.util.disableForSeconds

/**
 * itemList is stored as given, and this adapter offers no method to replace it or to notify about
 * changes.
 */
class ShopCartAdapter(

    private val itemList: List<CartModel>,
    private val selectedLanguage: String,
    private val mContext: Context,
    private val mListener: ShoppingCartInterface,
    private val gridListener: GridAdapter.GridCartInterface,
    private val listType: String

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once per adapter and passed to every HeaderViewHolder and SubheaderViewHolder, so
     * all of them read and write the same expanded flags.
     */
    private val expandedStates = SparseBooleanArray() // Track expanded states
    /**
     * getItemViewType and onCreateViewHolder must use these same values. A type with no branch in
     * onCreateViewHolder falls to its else branch and throws.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SUBHEADER = 1
        private const val VIEW_TYPE_GRID_LIST = 2
        private const val VIEW_TYPE_EMPTY = 3
        private const val VIEW_TYPE_LOADING = 4
    }
    /**
     * Most callbacks take the position plus the whole cart list, so the receiver can look the item
     * up by position. The header-only callbacks get the tapped Header directly.
     */
    interface ShoppingCartInterface {
        fun onHeaderExpandCollapseClick(position: Int, cartList: Header)
        fun onHeaderSelectorClick(position: Int, headerList: Header)
        fun onHeaderShareClick(
            position: Int,
            headerList: Header,
            cartList: MutableList<CartModel>
        )

        fun onExpandCollapseClick(position: Int, cartList: List<CartModel>)
        fun onCommentUpdateClick(position: Int, cartList: MutableList<CartModel>)
        fun onAddOfferClick(position: Int, cartList: MutableList<CartModel>)
        fun onDeleteItemClick(position: Int, cartList: List<CartModel>,)
        fun onCheckUncheckClick(position: Int, cartList: List<CartModel>, isChecked: Boolean)
    }
    /**
     * For itemList = [Header, Subheader, GridList], position 2 yields type 2 and a
     * GridListViewHolder built with gridListener. That is the only place this adapter passes on
     * the GridCartInterface.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
              val  binding = CartItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding, selectedLanguage, expandedStates, listType)
            }
            VIEW_TYPE_SUBHEADER -> {
                val binding = CartItemSubheaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SubheaderViewHolder(binding, selectedLanguage, expandedStates)
            }
            VIEW_TYPE_GRID_LIST -> {
                val  binding =CartItemGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GridListViewHolder(binding, selectedLanguage, mContext, gridListener)
            }
            VIEW_TYPE_EMPTY -> {
                val  binding =EmptyTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            VIEW_TYPE_LOADING -> {
                val  binding =LoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadingViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
    /**
     * The cast to the model is sound only because RecyclerView created this holder from
     * getItemViewType for an item of the matching class. Only header and subheader rows receive a
     * click listener here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is HeaderViewHolder -> {
                val header = itemList[position] as Header
                holder.bind(
                    header,
                    headerClickListener(position, header, itemList)
                )
            }

            holder is SubheaderViewHolder -> {
                val subheader = itemList[position] as Subheader
                holder.bind(subheader,subHeaderClickListener(position, itemList))
            }

            holder is GridListViewHolder -> {
                val gridList = itemList[position] as GridList
                holder.bind(gridList)
            }
            holder is EmptyViewHolder -> {
                val empty = itemList[position] as Empty
                holder.bind(empty)
            }
            holder is LoadingViewHolder -> {
                val loading = itemList[position] as Loading
                holder.bind(loading)
            }
        }
    }
    /**
     * Tapping the drop image and tapping the whole header layout both lead to the same
     * expand/collapse callback. Header callbacks run through disableForSeconds(1), while sharing
     * runs through disableForSeconds(2).
     */
    private fun headerClickListener(
        position: Int,
        headerList: Header,
        cartList: List<CartModel>
    ): View.OnClickListener {
        return View.OnClickListener { view ->
            when (view.id) {
                R.id.imgHeaderDrop -> {
                    view.disableForSeconds(1) {
                        mListener.onHeaderExpandCollapseClick(position, headerList)
                    }
                }
                R.id.headerLayout -> {
                    view.disableForSeconds(1) {
                        mListener.onHeaderExpandCollapseClick(position, headerList)
                    }
                }
                R.id.shareHeader -> {
                    view.disableForSeconds(2) {
                        mListener.onHeaderShareClick(position, headerList, cartList as MutableList<CartModel>)
                    }
                }
                R.id.checkBoxSelectorHeader -> {
                    view.disableForSeconds(1) {
                        mListener.onHeaderSelectorClick(position, headerList)
                    }
                }
            }
        }
    }
    /**
     * Unlike the header listener, no branch here goes through disableForSeconds, so each tap calls
     * its callback directly. Both item_comment and comment_section lead to onCommentUpdateClick.
     */
    private fun subHeaderClickListener(position: Int, cartList: List<CartModel>): View.OnClickListener
    {
        return View.OnClickListener { view ->
            when (view.id) {
                R.id.subHeaderCheckItem -> {
                    // A CheckBox toggles before its click listener runs, so isChecked here is the
                    // new state. itemList is the same list that was passed in as cartList.
                    mListener.onCheckUncheckClick(position, itemList, (view as CheckBox).isChecked)
                }
                R.id.add_offer_link -> {
                    mListener.onAddOfferClick(position, cartList as MutableList<CartModel>)
                }
                R.id.item_comment ->{
                    mListener.onCommentUpdateClick(position,cartList as MutableList<CartModel>)
                }
                R.id.comment_section -> {
                    mListener.onCommentUpdateClick(position,cartList as MutableList<CartModel>)
                }
                R.id.item_delete -> {
                    mListener.onDeleteItemClick(position, cartList)
                }
                R.id.subHeaderItemExpand -> {
                    mListener.onExpandCollapseClick(position, cartList)
                }
            }
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Any CartModel subtype outside these five throws, for example a new model class that has no
     * matching view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position]) {
            is Header -> VIEW_TYPE_HEADER
            is Subheader -> VIEW_TYPE_SUBHEADER
            is GridList -> VIEW_TYPE_GRID_LIST
            is Empty -> VIEW_TYPE_EMPTY
            is Loading -> VIEW_TYPE_LOADING
            else -> throw IllegalArgumentException("Invalid item type at position $position")

        }
    }
}
