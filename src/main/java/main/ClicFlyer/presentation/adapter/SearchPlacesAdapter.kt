/*
 * Lists Places autocomplete predictions and reports the one the user taps. setPredictions replaces
 * the whole list and redraws every row. Each row shows the prediction's primary text. A tap sends
 * the place ID and that same text to onItemClick.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import main.ClicFlyer.R

class SearchPlacesAdapter(
    private val onItemClick: (placeID: String, placeName: String) -> Unit,
    context: Context
) : RecyclerView.Adapter<SearchPlacesAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own list: setPredictions clears it and copies the entries in, so later
     * changes to the caller's list do not reach it.
     */
    private val predictions: MutableList<AutocompletePrediction> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setPredictions(predictions: List<AutocompletePrediction>) {
        this.predictions.clear()
        this.predictions.addAll(predictions)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_places_popup, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(predictions[position])
    }

    override fun getItemCount(): Int {
        return predictions.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(prediction: AutocompletePrediction) {
            // Passing null for the character style gives plain text without styled spans for the
            // matched part.
            val description = prediction.getPrimaryText(null).toString()
            itemView.findViewById<TextView>(R.id.text).text = description
            itemView.setOnClickListener {
                // The name passed on is the same primary text shown in the row, not the full
                // description.
                onItemClick.invoke(prediction.placeId!!, description)
            }
        }
    }
}
