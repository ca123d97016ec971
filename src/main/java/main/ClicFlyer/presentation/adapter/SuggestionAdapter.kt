/*
 * Shows search suggestions from a ListAdapter and highlights searchText in each row. searchText
 * and updateLanguage only store values: the text reaches a row at its next bind, and the language
 * reaches only holders created later. clearSuggestions submits an empty list, which the diff turns
 * into the removal of every row.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.databinding.RecentSearchItemBinding
import main.ClicFlyer.presentation.interfaces.SuggestionAdapterInterface
import main.ClicFlyer.presentation.viewholder.SuggestionViewHolder

/**
 * Search suggestions, with the typed text highlighted in each row.
 */
class SuggestionAdapter(
    private val context: Context,
    private var searchText: String,
    private val listener: SuggestionAdapterInterface
) : ListAdapter<Suggestion, SuggestionViewHolder>(SUGGESTION_DIFF_CALLBACK) {

    private var selectedLanguage: String? = null

    fun searchText(text: String) {
        searchText = text
    }

    fun updateLanguage(language: String?) {
        selectedLanguage = language
    }

    fun clearSuggestions() {
        submitList(emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = RecentSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestionViewHolder(binding, selectedLanguage)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = getItem(position)
        holder.bind(suggestion, searchText) {
            // The position is read at tap time, while the suggestion was captured at bind.
            listener.onSuggestionItemClick(holder.bindingAdapterPosition, suggestion)
        }
    }

    companion object {
        val SUGGESTION_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Suggestion>() {
            override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean =
                oldItem.id == newItem.id && oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean =
                oldItem == newItem
        }
    }
}
