/*
 * Shows city rows in the onboarding dialog and defines the city diff callback that CityAdapter
 * also uses. The language is fixed at construction. A tap re-reads the row's current position and
 * item before calling the listener.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.databinding.ItemLocationBinding

/**
 * City picker rows for the onboarding dialog ("en" shows the English name). A tap hands the city
 * and the language back to the listener.
 */
class CityOnBoardingAdapter(
    private val listener: CityOnBoardingInterface,
    private val selectedLanguage: String,
) : ListAdapter<City, CityOnBoardingAdapter.CityViewHolder>(CITY_DIFF_CALLBACK) {

    companion object {
        val CITY_DIFF_CALLBACK = object : DiffUtil.ItemCallback<City>() {
            // Cities with the same id count as the same row.
            override fun areItemsTheSame(oldItem: City, newItem: City) = oldItem.id == newItem.id
            // Contents compare only the two names. A change in any other field does not rebind the
            // row.
            override fun areContentsTheSame(oldItem: City, newItem: City) =
                oldItem.nameEng == newItem.nameEng && oldItem.nameLocal == newItem.nameLocal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CityViewHolder(
        ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val item = getItem(position)
        // Any language other than "en" gets the local name.
        holder.binding.itemName.text = if (selectedLanguage == "en") item.nameEng else item.nameLocal
        holder.binding.topLl.setOnClickListener {
            // Read at tap time, and the item is fetched again by that index, so the listener gets
            // the current entry even after the list has changed.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onCityItemSelected(index, getItem(index), selectedLanguage)
            }
        }
    }

    class CityViewHolder(val binding: ItemLocationBinding) : RecyclerView.ViewHolder(binding.root)

    interface CityOnBoardingInterface {
        fun onCityItemSelected(position: Int, item: City, chosenLanguage: String)
    }
}
