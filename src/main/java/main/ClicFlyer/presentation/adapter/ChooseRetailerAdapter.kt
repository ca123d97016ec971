/*
 * Lists retailers for selection and keeps the checked ids in selectedIds, separate from the
 * isChecked flags on the items. updateCount adds or removes one id. Each bulk action (toggle all,
 * cancel, reset) writes both the flags and the ids, then redraws every row. Row taps reach the
 * listener with the item and its current position. DIFF_CALLBACK treats rows with the same
 * retailerId as the same row and compares their contents with equals.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.databinding.ChooseRetailerAdapterBinding
import main.ClicFlyer.presentation.viewholder.ChooseRetailerViewHolder

/**
 * Retailer rows of the choose-retailer dialog. The checked retailer ids are kept here;
 * storeCountValue is how many are checked.
 */
class ChooseRetailerAdapter(
    private val context: Context,
    private val listener: ChooseRetailerInterFace
) : ListAdapter<RetailerStoreList?, ChooseRetailerViewHolder>(DIFF_CALLBACK) {

    private var selectedLanguage: String = "en"
    /**
     * A list, but updateCount removes before adding, so that path adds an id at most once.
     */
    private val selectedIds: MutableList<Int> = mutableListOf()

    /** A copy, so a caller can keep it to restore the selection later. */
    val selectedRetailer: List<Int> get() = selectedIds.toList()
    val storeCountValue: Int get() = selectedIds.size

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RetailerStoreList?>() {
            override fun areItemsTheSame(oldItem: RetailerStoreList, newItem: RetailerStoreList) =
                oldItem.retailerId == newItem.retailerId
            override fun areContentsTheSame(oldItem: RetailerStoreList, newItem: RetailerStoreList) =
                oldItem == newItem
        }
    }

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    fun updateCount(isChecked: Boolean, retailerId: Int?) {
        if (retailerId == null) return
        // Removing first makes repeats harmless: checking an id twice leaves one entry, and
        // unchecking an absent id changes nothing.
        selectedIds.remove(retailerId)
        if (isChecked) selectedIds.add(retailerId)
    }

    /**
     * An empty list counts as not all checked, although all() alone would return true on it. A
     * null item also makes the result false.
     */
    fun allItemsChecked(): Boolean =
        currentList.isNotEmpty() && currentList.all { it?.isChecked == true }

    fun updateSelectAllValue(selectAll: ImageButton?) {
        val all = allItemsChecked()
        // Writes the derived flag into every item without notifying, so rows show it on their next
        // bind.
        currentList.forEach { it?.isSelectAllClicked = all }
        selectAll?.setBackgroundResource(if (all) R.drawable.cb_check_square else R.drawable.select_choose_store)
    }

    fun toggleSelectAll(onToggled: (Boolean) -> Unit) {
        // Flips relative to the current state. If any item is unchecked, all become checked; only
        // when all are checked are all cleared.
        val select = !allItemsChecked()
        currentList.forEach {
            it ?: return@forEach
            it.isChecked = select
            it.isSelectAllClicked = select
            // Items with a null retailerId become checked but are not counted. Ids already in
            // selectedIds for retailers not in currentList stay there.
            updateCount(select, it.retailerId)
        }
        notifyDataSetChanged()
        // Runs after the redraw and receives the new state.
        onToggled(select)
    }

    /** Cancel: back to the ids checked when the dialog opened. */
    fun deselectNewlySelectedItems(previous: Set<Int>, selectAll: Boolean) {
        currentList.forEach {
            it ?: return@forEach
            it.isChecked = previous.contains(it.retailerId)
            it.isSelectAllClicked = selectAll
        }
        // Replaced wholesale, so storeCountValue equals previous.size, including ids that are not
        // in the current list.
        selectedIds.clear()
        selectedIds.addAll(previous)
        notifyDataSetChanged()
    }

    fun onResetClicked() {
        currentList.forEach {
            it?.isChecked = false
            it?.isSelectAllClicked = false
        }
        selectedIds.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseRetailerViewHolder {
        val binding = ChooseRetailerAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseRetailerViewHolder(binding, selectedLanguage)
    }

    override fun onBindViewHolder(holder: ChooseRetailerViewHolder, position: Int) {
        // A null entry leaves its row unbound.
        val item = getItem(position) ?: return
        holder.bind(item) {
            val pos = holder.bindingAdapterPosition
            // -1 is RecyclerView's NO_POSITION, seen when the row was removed or is waiting for
            // layout. Such taps are dropped.
            if (pos != -1) listener.onItemClick(item, pos)
        }
    }

    interface ChooseRetailerInterFace {
        fun onItemClick(item: RetailerStoreList, position: Int)
    }
}
