/*
 * Diff-based list of SimilarOffer rows, matched by id and compared with equals. offersSubmitList
 * hands ListAdapter a fresh copy of the list. A tap reports the row's current position and the
 * offer bound to it.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.databinding.SimilarItemLayoutBinding
import main.ClicFlyer.presentation.viewholder.SimilarOfferViewHolder

/**
 * Horizontal strip of similar offers on the offer detail page. A tap on an image reports the offer
 * and its position to SimilarOffersInterface.
 */
class SimilarOfferAdapter(
    private val context: Context,
    private val listener: SimilarOffersInterface
) : ListAdapter<SimilarOffer, SimilarOfferViewHolder>(DIFF_CALLBACK) {

    /**
     * Only stored; the holders here are built without a language.
     */
    private var selectedLanguage: String? = "en"

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SimilarOffer> = object : DiffUtil.ItemCallback<SimilarOffer>() {
            override fun areItemsTheSame(oldItem: SimilarOffer, newItem: SimilarOffer): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SimilarOffer, newItem: SimilarOffer): Boolean = oldItem == newItem
        }
    }

    fun updateLanguage(language: String?) {
        selectedLanguage = language
    }

    /** A null list clears the strip. */
    fun offersSubmitList(list: List<SimilarOffer>?) {
        // The copy keeps later in-place changes to the caller's list out of the diff. ListAdapter
        // skips an update when it is handed the same list instance again.
        submitList(list?.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarOfferViewHolder {
        val binding = SimilarItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimilarOfferViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SimilarOfferViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item) {
            val pos = holder.bindingAdapterPosition
            // -1 is RecyclerView.NO_POSITION, meaning a row being removed, and such taps are
            // dropped.
            if (pos != -1) listener.onSimilarItemClick(pos, item)
        }
    }

    interface SimilarOffersInterface {
        fun onSimilarItemClick(position: Int, offer: SimilarOffer)
    }
}
