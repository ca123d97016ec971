/*
 * Shows phone-code rows using CountryAdapter's view holder and diff callback. Each row shows the
 * flag and the dialling code followed by the country name. The language is fixed at construction,
 * and a tap passes the row's current position and item to the listener.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.databinding.ItemCountryBinding

/**
 * Phone country-code picker rows: flag, dialling code and the country name ("en" shows the
 * English name). A tap hands the country back to the listener.
 */
class CountryCodeAdaptor(
    private val listener: CountryCodeInterface,
    private val selectedLanguage: String,
) : ListAdapter<Country, CountryAdapter.CountryViewHolder>(CountryAdapter.COUNTRY_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryAdapter.CountryViewHolder(
        ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CountryAdapter.CountryViewHolder, position: Int) {
        val item = getItem(position)
        // Unlike CountryAdapter, "en" selects the English name and every other language the local
        // one.
        val name = if (selectedLanguage == "en") item.nameEng else item.nameLocal
        // Code "+1" with name "Canada" gives "+1  Canada", with two spaces. A null code leaves
        // just the two spaces before the name.
        holder.binding.countryName.text = "${item.countryCode.orEmpty()}  $name"
        if (item.flagImage.isNotEmpty()) {
            Picasso.get().load(item.flagImage).noFade().into(holder.binding.countryFlag)
        } else {
            // Cancels any pending flag load on the recycled view before clearing it, so an earlier
            // row's flag cannot appear here.
            Picasso.get().cancelRequest(holder.binding.countryFlag)
            holder.binding.countryFlag.setImageDrawable(null)
        }
        holder.binding.spinnerContainer.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                // Position and item are read again at tap time, so they match the row's current
                // entry.
                listener.onCountryItemSelected(index, getItem(index), selectedLanguage)
            }
        }
    }

    interface CountryCodeInterface {
        fun onCountryItemSelected(position: Int, item: Country, chosenLanguage: String)
    }
}
