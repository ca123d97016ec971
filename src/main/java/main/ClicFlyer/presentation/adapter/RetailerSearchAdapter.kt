/*
 * Shows retailer search results, using ListAdapter and RETAILER_DIFF_CALLBACK to work out which
 * rows changed when a new list is submitted. Rows are matched by retailerID and rebound when their
 * items are not equal. Each row is bound through RetailerInSearchViewHolder, which gets a click
 * lambda. Only clicks from the view with id cl_retailer_search are passed on to
 * RetailerSearchInterface, along with the bound item.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.databinding.RetailerSearchItemBinding
import main.ClicFlyer.presentation.viewholder.RetailerInSearchViewHolder

class RetailerSearchAdapter(
    private val context: Context,
    private val listener: RetailerSearchInterface
) : ListAdapter<RetailerItem, RecyclerView.ViewHolder>(RETAILER_DIFF_CALLBACK){

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        val RETAILER_DIFF_CALLBACK: DiffUtil.ItemCallback<RetailerItem> = object : DiffUtil.ItemCallback<RetailerItem>() {
            // Two items with the same retailerID count as the same row, even if other fields
            // differ.
            override fun areItemsTheSame(oldItem: RetailerItem, newItem: RetailerItem): Boolean {
                //data uniqueID
                return  oldItem.retailerID == newItem.retailerID
            }
            override fun areContentsTheSame(oldItem: RetailerItem, newItem: RetailerItem): Boolean {
                // Compared with RetailerItem's equals; a false result makes the row bind again
                // with the new item.
                return  oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = RetailerSearchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RetailerInSearchViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // onCreateViewHolder creates only this holder type; the safe cast skips the bind for any
        // other holder.
        val retailerHolder = holder as? RetailerInSearchViewHolder
        val item = getItem(position)
        // The lambda captures the item at bind time and checks the clicked view's id before
        // calling the listener.
        retailerHolder?.bind(item) { view ->
            if (view.id == R.id.cl_retailer_search) {
                listener.onRetailerSearchItemClick(item)
            }
        }
    }


    interface RetailerSearchInterface {
        fun onRetailerSearchItemClick(retailerItem: RetailerItem)
    }
}
