/*
 * Shows the retailer entries held by a ListAdapter, each as one line of text in its own view
 * holder. Bold text in the primary colour marks each entry whose isSelected is true, and the rest
 * are normal black. A tap reports the row's current position and the entry bound to it to
 * OnRetailerSearchInterface.
 */
package main.ClicFlyer.presentation.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerSearch
import main.ClicFlyer.databinding.DropDownMenuBinding

/**
 * Rows of the retailer drop-down on the search screen; the selected row is bold in the primary
 * colour.
 */
class RetailerSearchDropDownAdapter(
    private val listener: OnRetailerSearchInterface
) : ListAdapter<RetailerSearch, RetailerSearchDropDownAdapter.DropDownViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder {
        return DropDownViewHolder(
            DropDownMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
        val item = getItem(position)
        val text = holder.binding.spinnerText
        text.text = item.retailerName
        // Both the typeface and the colour are set on every bind, so a reused row never keeps the
        // look of the entry it showed before.
        text.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
        text.setTextColor(
            ContextCompat.getColor(text.context, if (item.isSelected) R.color.colorPrimary else R.color.black)
        )
        text.setOnClickListener {
            // The position is read at tap time, while the item was captured at bind.
            listener.onRetailerSelected(holder.bindingAdapterPosition, item)
        }
    }

    /**
     * Exposes the binding so onBindViewHolder can reach spinnerText.
     */
    class DropDownViewHolder(val binding: DropDownMenuBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnRetailerSearchInterface {
        fun onRetailerSelected(position: Int, retailerSearch: RetailerSearch)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RetailerSearch>() {
            // Entries are matched by retailer id; areContentsTheSame uses equals, so a row is
            // rebound only when equals sees a difference.
            override fun areItemsTheSame(oldItem: RetailerSearch, newItem: RetailerSearch): Boolean =
                oldItem.retailerId == newItem.retailerId

            override fun areContentsTheSame(oldItem: RetailerSearch, newItem: RetailerSearch): Boolean =
                oldItem == newItem
        }
    }
}
