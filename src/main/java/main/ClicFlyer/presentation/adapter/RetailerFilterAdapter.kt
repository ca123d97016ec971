/*
 * Holds the full retailer list and a shown subset derived from it by the last search text. Every
 * submit and every search recomputes the subset and redraws all rows. Holders take the language
 * current at their creation. A tap reports the retailer id, its check state before the tap and the
 * row's current position to RetailerFilterInterface.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.databinding.SortRetailorAdapterBinding
import main.ClicFlyer.presentation.viewholder.RetailerFilterViewHolder

/**
 * Retailer check list of the filter screen. filterList narrows the shown rows by name; the full
 * list stays as submitted.
 */
class RetailerFilterAdapter(
    private val context: Context,
    private val listener: RetailerFilterInterface
) : RecyclerView.Adapter<RetailerFilterViewHolder>() {

    private var retailers: List<Retailer> = emptyList()
    private var shownRetailers: List<Retailer> = emptyList()
    /**
     * The last search, already trimmed; it is reapplied whenever a new list arrives, so the filter
     * survives a refresh.
     */
    private var searchedText = ""
    private var selectedLanguage = "en"

    fun updateLanguage(language: String) {
        selectedLanguage = language
    }

    fun offersSubmitList(list: List<Retailer>) {
        retailers = list
        filterList(searchedText)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterList(text: String) {
        searchedText = text.trim()
        // Blank text shows every retailer. Otherwise a retailer stays if either name contains the
        // text, ignoring case, and a null name never matches. Example: "  mart " becomes "mart"
        // and keeps "SuperMart".
        shownRetailers = if (searchedText.isEmpty()) retailers else retailers.filter {
            it.nameEn?.contains(searchedText, true) == true || it.nameLocal?.contains(searchedText, true) == true
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownRetailers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RetailerFilterViewHolder {
        val binding = SortRetailorAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RetailerFilterViewHolder(binding, selectedLanguage, context)
    }

    override fun onBindViewHolder(holder: RetailerFilterViewHolder, position: Int) {
        val retailer = shownRetailers[position]
        // The check state before the tap is reported; the listener flips it.
        holder.bind(retailer) {
            // A null check state is reported as false.
            listener.onChecked(retailer.id, retailer.isCheckedStatus ?: false, holder.bindingAdapterPosition)
        }
    }

    interface RetailerFilterInterface {
        fun onChecked(id: Int, checkStatus: Boolean, position: Int)
    }
}
