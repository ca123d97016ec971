/*
 * Binds Country items to a spinner, showing each country's flag, loaded by Picasso from its
 * flagImage, beside its name. The mutable language field is read on every bind to choose between
 * the English and local name, so changing it affects only rows drawn afterwards. The closed view
 * reuses convertView, while drop-down rows are inflated fresh each time. The first position is
 * disabled in the drop-down.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country

class CountrySpinnerAdapter(
    context: Context, resource: Int, items: List<Country>, language: String
) : ArrayAdapter<Country>(context, resource, items) {

    /**
     * Created once from the constructor's context and shared by both view builders.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Compared with "en" on each bind; any other value shows nameLocal.
     */
    var language: String = language

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        // Only a null convertView is inflated; a recycled view keeps its previous flag and text
        // until they are overwritten below.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.spinner_layout, parent, false)
        }

        val item = getItem(position)
        val flag: ImageView = view!!.findViewById(R.id.countryFlag)
        val name: TextView = view.findViewById(R.id.countryName)

        if (item!!.flagImage.isNotEmpty()) {
            Picasso.get()
                .load(item.flagImage)
                .noFade()
                .into(flag)
        } else {
            // A recycled ImageView may still have a pending load or a flag from an earlier
            // country, so the request is cancelled and the image cleared.
            Picasso.get().cancelRequest(flag)
            flag.setImageDrawable(null)
        }
        if (language == "en") {
            name.text = item.nameEng
        } else {
            name.text = item.nameLocal
        }


        return view
    }

    /**
     * A new row is inflated on every call, so an empty flagImage leaves nothing stale to clear.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = layoutInflater.inflate(R.layout.spinner_item_layout, parent, false)
        val item = getItem(position)
        val flag: ImageView = view.findViewById(R.id.countryFlag)
        val name: TextView = view.findViewById(R.id.countryName)

        if (item!!.flagImage.isNotEmpty()) {
            Picasso.get()
                .load(item.flagImage)
                .into(flag)
        }
        if (language == "en") {
            name.text = item.nameEng
        } else {
            name.text = item.nameLocal
        }
        return view
    }

    /**
     * Position 0 returns false, so the first entry cannot be picked from the drop-down; every
     * other position returns true.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
