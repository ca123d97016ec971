package com.fennotia

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows items as an endless loop: adapter position p holds items[p % items.size]. Subclasses see
 * both the index in items (actualPosition) and the adapter position (position).
 */
abstract class CircularAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * An adapter position near the middle of the loop that shows the first item, so a list
     * scrolled there can go a long way either side. 0 when there are no items.
     */
    val middlePosition: Int
        get() = if (items.isEmpty()) 0 else LOOP_SIZE / 2 - (LOOP_SIZE / 2) % items.size

    /** The index in items shown at an adapter position. */
    fun getActualPosition(position: Int): Int = position % items.size

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: T, actualPosition: Int, position: Int)

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else LOOP_SIZE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actualPosition = getActualPosition(position)
        bindItemViewHolder(holder, items[actualPosition], actualPosition, position)
    }

    private companion object {
        const val LOOP_SIZE = Int.MAX_VALUE
    }
}
