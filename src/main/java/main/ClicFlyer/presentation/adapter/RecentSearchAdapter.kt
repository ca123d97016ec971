/*
 * Shows recent searches in rows built with the language current at creation and bound with the
 * search text given to the constructor. Taps are checked against the list at tap time: the
 * cross_history view asks to delete the entry, and any other view opens it. Both callbacks get the
 * row's current position and the entry found there.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.databinding.RecentSrchNewBinding
import main.ClicFlyer.presentation.viewholder.RecentSearchViewHolder

/**
 * Recent searches. The list is shown as handed in, so the caller may change it in place and then
 * call notifyDataSetChanged.
 */
class RecentSearchAdapter(
    private val context: Context,
    private val searchText: String,
    private val listener: RecentSearchAdapterInterface
) : RecyclerView.Adapter<RecentSearchViewHolder>() {

    private var recentSearches: List<Suggestion> = emptyList()
    /**
     * Null until updateLanguage is called, and it only reaches holders created after that call.
     */
    private var selectedLanguage: String? = null

    fun updateLanguage(language: String?) {
        selectedLanguage = language
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Suggestion>) {
        // Kept by reference rather than copied.
        recentSearches = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recentSearches.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        val binding = RecentSrchNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecentSearchViewHolder(binding, selectedLanguage)
    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        holder.bind(recentSearches[position], searchText) { view ->
            val pos = holder.bindingAdapterPosition
            // The position is read at tap time and checked against the list, so a tap on a removed
            // row, or on a row past the end of a list the caller shortened in place, is ignored.
            if (pos < 0 || pos >= recentSearches.size) return@bind
            if (view.id == R.id.cross_history) {
                listener.onDeleteItemClick(pos, recentSearches[pos])
            } else {
                listener.onRecentSearchItemClick(pos, recentSearches[pos])
            }
        }
    }

    interface RecentSearchAdapterInterface {
        fun onRecentSearchItemClick(position: Int, suggestion: Suggestion)
        fun onDeleteItemClick(position: Int, suggestion: Suggestion)
    }
}
