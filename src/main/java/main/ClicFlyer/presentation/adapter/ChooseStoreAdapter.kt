/*
 * Lists a retailer's stores for selection and keeps the checked ids in selectedIds, separate from
 * the isChecked flags on the items. Bulk actions write both the flags and the ids, then redraw.
 * updateSelection rebuilds both from a list of id strings. Each row has two tap targets, the row
 * and the favourite icon; both go through one callback that tells them apart by view id.
 * updateFavSelection flips the favourite flag of one row and redraws only that row.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.databinding.ChooseStoreAdapterBinding
import main.ClicFlyer.presentation.viewholder.ChooseStoreViewHolder

/**
 * Store rows of the choose-store dialog on the retailer page. The checked store ids are kept
 * here; storeCountValue is how many are checked.
 */
class ChooseStoreAdapter(
    private val context: Context,
    private val listener: ChooseStoreInterFace
) : ListAdapter<Store, ChooseStoreViewHolder>(StoreAdapter.STORE_DIFF_CALLBACK) {

    private var selectedLanguage: String = "en"
    private val selectedIds: MutableList<Int> = mutableListOf()

    /** A copy, so a caller can keep it to restore the selection later. */
    val selectedStores: List<Int> @JvmName("selectedStoresCopy") get() = selectedIds.toList()
    val storeCountValue: Int get() = selectedIds.size

    fun getSelectedStores(): List<Int> = selectedStores

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    /**
     * A null isChecked counts as unchecked. Removing first means repeated calls leave at most one
     * entry for the id.
     */
    fun updateCount(isChecked: Boolean?, storeId: Int?) {
        if (storeId == null) return
        selectedIds.remove(storeId)
        if (isChecked == true) selectedIds.add(storeId)
    }

    /** Checks the stores whose ids are given (as text) and only those. */
    fun updateSelection(ids: List<String>) {
        // Rebuilt from currentList only, so requested ids absent from the list are dropped. With
        // ids ["12"], store 12 is checked and every other store is unchecked. Ids are compared as
        // text via toString.
        selectedIds.clear()
        currentList.forEach {
            it.isChecked = ids.contains(it.id.toString())
            if (it.isChecked == true) it.id?.let { id -> selectedIds.add(id) }
        }
        notifyDataSetChanged()
    }

    /**
     * An empty list counts as not all checked.
     */
    fun allItemsChecked(): Boolean =
        currentList.isNotEmpty() && currentList.all { it.isChecked == true }

    fun updateSelectAllValue(selectAll: ImageButton?) {
        val all = allItemsChecked()
        currentList.forEach { it.isSelectAllClicked = all }
        selectAll?.setBackgroundResource(if (all) R.drawable.cb_check_square else R.drawable.select_choose_store)
    }

    fun toggleSelectAll(onToggled: (Boolean) -> Unit) {
        // If any store is unchecked, all become checked; only when all are checked are all
        // cleared.
        val select = !allItemsChecked()
        currentList.forEach {
            it.isChecked = select
            it.isSelectAllClicked = select
            // Stores with a null id become checked but are not counted.
            updateCount(select, it.id)
        }
        notifyDataSetChanged()
        onToggled(select)
    }

    /** Cancel: back to the ids checked when the dialog opened. */
    fun deselectNewlySelectedItems(previous: Set<Int>, selectAll: Boolean) {
        currentList.forEach {
            it.isChecked = previous.contains(it.id)
            it.isSelectAllClicked = selectAll
        }
        // Replaced wholesale, so the count equals previous.size even for ids not in the list.
        selectedIds.clear()
        selectedIds.addAll(previous)
        notifyDataSetChanged()
    }

    fun onResetClicked() {
        currentList.forEach {
            it.isChecked = false
            it.isSelectAllClicked = false
        }
        selectedIds.clear()
        notifyDataSetChanged()
    }

    /** Flips the favourite mark of the store at position, after the server accepted the change. */
    fun updateFavSelection(position: Int) {
        // Ignores positions outside the current list, such as one captured before the list shrank.
        if (position < 0 || position >= itemCount) return
        val item = getItem(position)
        // A null flag counts as not favourite, so it becomes true.
        item.isFavouriteStore = item.isFavouriteStore != true
        // Rebinds only this row.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseStoreViewHolder {
        val binding = ChooseStoreAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseStoreViewHolder(binding, selectedLanguage)
    }

    override fun onBindViewHolder(holder: ChooseStoreViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item) { view ->
            val pos = holder.bindingAdapterPosition
            // Drops taps on rows that have no adapter position (NO_POSITION).
            if (pos == -1) return@bind
            when (view.id) {
                R.id.selectItem -> listener.onItemClick(item, pos)
                R.id.favImage -> listener.onFavClick(item, pos)
            }
        }
    }

    interface ChooseStoreInterFace {
        fun onItemClick(item: Store, position: Int)
        fun onFavClick(item: Store, position: Int)
    }
}
