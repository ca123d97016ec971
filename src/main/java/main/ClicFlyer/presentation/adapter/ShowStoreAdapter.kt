/*
 * Shows DataItem rows from a ListAdapter, matched by id and compared with equals. Holders are
 * built with the language current at their creation, so updateLanguage affects only rows created
 * after the call. Rows carry no action.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.business.domain.models.DataItem
import main.ClicFlyer.databinding.ShowStoreAdapterBinding
import main.ClicFlyer.presentation.viewholder.ShowStoreViewHolder

/**
 * Read-only list of the store names a flyer is valid in.
 */
class ShowStoreAdapter(
    private val context: Context
) : ListAdapter<DataItem, ShowStoreViewHolder>(DIFF_CALLBACK) {

    private var selectedLanguage: String = "en"

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DataItem>() {
            override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem == newItem
        }
    }

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowStoreViewHolder {
        val binding = ShowStoreAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShowStoreViewHolder(binding, selectedLanguage)
    }

    override fun onBindViewHolder(holder: ShowStoreViewHolder, position: Int) {
        // The holder is given an empty click action.
        holder.bind(getItem(position)) {}
    }
}
