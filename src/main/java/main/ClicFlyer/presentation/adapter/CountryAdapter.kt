/*
 * Shows country rows with flag and name, and defines the diff callback and view holder that
 * CountryCodeAdaptor also uses. Flags are loaded with Picasso; rows without one are cleared. A tap
 * re-reads the row's current position and item before calling the listener.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.databinding.ItemCountryBinding

/**
 * Country picker rows (flag and name) for the onboarding dialog. The local name is shown only for
 * "ar"; a tap hands the country and the language back to the listener.
 */
class CountryAdapter(
    private val listener: CountryInterface,
    private val selectedLanguage: String,
) : ListAdapter<Country, CountryAdapter.CountryViewHolder>(COUNTRY_DIFF_CALLBACK) {

    companion object {
        val COUNTRY_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Country>() {
            // Countries with the same id count as the same row; equals then decides whether the
            // row must rebind.
            override fun areItemsTheSame(oldItem: Country, newItem: Country) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Country, newItem: Country) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryViewHolder(
        ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        // Here only "ar" selects the local name; every other language shows the English one.
        holder.binding.countryName.text = if (selectedLanguage == "ar") item.nameLocal else item.nameEng
        // An empty flag URL skips loading.
        if (item.flagImage.isNotEmpty()) {
            Picasso.get().load(item.flagImage).noFade().into(holder.binding.countryFlag)
        } else {
            // Cancels any pending load on this recycled view, so a flag requested for an earlier
            // row cannot arrive later, then clears the image.
            Picasso.get().cancelRequest(holder.binding.countryFlag)
            holder.binding.countryFlag.setImageDrawable(null)
        }
        holder.binding.spinnerContainer.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                // Position and item are read at tap time, so they match the row's current entry.
                listener.onCountryItemSelected(index, getItem(index), selectedLanguage)
            }
        }
    }

    class CountryViewHolder(val binding: ItemCountryBinding) : RecyclerView.ViewHolder(binding.root)

    interface CountryInterface {
        fun onCountryItemSelected(position: Int, item: Country, chosenLanguage: String)
    }
}
