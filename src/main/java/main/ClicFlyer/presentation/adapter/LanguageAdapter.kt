/*
 * Shows the languages held by a ListAdapter, reusing the city row layout and holder from
 * CityOnBoardingAdapter. Each row's name follows the language fixed at construction: the English
 * name when that language is "en", and the local name otherwise.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.business.domain.models.Language
import main.ClicFlyer.databinding.ItemLocationBinding

/**
 * Language picker rows for the onboarding dialog ("en" shows the English name). A tap hands the
 * language back to the listener, with the language's own id as the chosen display language.
 */
class LanguageAdapter(
    private val listener: LanguageInterface,
    private val selectedLanguage: String,
) : ListAdapter<Language, CityOnBoardingAdapter.CityViewHolder>(LANGUAGE_DIFF_CALLBACK) {

    companion object {
        val LANGUAGE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Language>() {
            override fun areItemsTheSame(oldItem: Language, newItem: Language) = oldItem.id == newItem.id
            // Two rows are the same language when their ids match. Only the two names count as
            // content, so a change to any other field does not rebind the row.
            override fun areContentsTheSame(oldItem: Language, newItem: Language) =
                oldItem.nameEng == newItem.nameEng && oldItem.nameLocal == newItem.nameLocal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CityOnBoardingAdapter.CityViewHolder(
        ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CityOnBoardingAdapter.CityViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.itemName.text = if (selectedLanguage == "en") item.nameEng else item.nameLocal
        holder.binding.topLl.setOnClickListener {
            // Read at tap time rather than captured at bind, so a row moved by a later diff still
            // reports the language now in that spot. NO_POSITION means the row is being removed,
            // and the tap is dropped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onLanguageItemSelected(index, getItem(index), getItem(index).id)
            }
        }
    }

    interface LanguageInterface {
        /**
         * chosenLanguage is the language's id, e.g. picking the row whose id is "en" passes "en".
         */
        fun onLanguageItemSelected(position: Int, item: Language, chosenLanguage: String)
    }
}
