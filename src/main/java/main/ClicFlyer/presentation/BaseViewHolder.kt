/*
 * Base RecyclerView holder whose subclasses bind a listener alone, an empty message, or an item
 * with a listener.
 */
package main.ClicFlyer.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(listener: View.OnClickListener)
    abstract fun bind(emptyMessage: String)
    abstract fun bind(item: T, listener: View.OnClickListener)
}
