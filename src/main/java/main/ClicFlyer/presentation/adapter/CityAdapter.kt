/*
 * Shows city rows in the toolbar popup using the diff callback of CityOnBoardingAdapter. The
 * language is fixed at construction and chooses which name each row shows. A tap re-reads the
 * row's current position and item before calling the listener.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.databinding.ItemLocationBinding

/**
 * City rows of the toolbar location popup ("en" shows the English name). A tap hands the city and
 * the language back to the listener.
 */
class CityAdapter(
    private val listener: CityInterface,
    private val selectedLanguage: String,
) : ListAdapter<City, CityAdapter.CityViewHolder>(CityOnBoardingAdapter.CITY_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CityViewHolder(
        ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val item = getItem(position)
        // Any language other than "en" gets the local name.
        holder.binding.itemName.text = if (selectedLanguage == "en") item.nameEng else item.nameLocal
        holder.binding.topLl.setOnClickListener {
            // Read at tap time, and the item is fetched again by that index, so the listener gets
            // the row's current entry rather than the one captured at bind.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onCityItemSelected(index, getItem(index), selectedLanguage)
            }
        }
    }

    class CityViewHolder(val binding: ItemLocationBinding) : RecyclerView.ViewHolder(binding.root)

    interface CityInterface {
        fun onCityItemSelected(position: Int, item: City, chosenLanguage: String)
    }
}
