/*
 * Binds Language items to a spinner using the same row layouts and view ids as the country
 * spinner. Instead of a per-item flag, the closed view always shows the tag_language drawable, and
 * drop-down rows hide the icon. The language field chooses between the English and local name on
 * each bind. Position 0 is disabled in the drop-down.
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
import main.ClicFlyer.business.domain.models.Language

class LanguageSpinnerAdapter(
    context: Context, resource: Int, items: List<Language>, language: String
) : ArrayAdapter<Language>(context, resource, items) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Checked on each bind; only "en" selects nameEng, and a change shows on rows drawn
     * afterwards.
     */
    var language: String = language

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        if (view == null) {
            view = layoutInflater.inflate(R.layout.spinner_layout, parent, false)
        }

        val item = getItem(position)
        val flag: ImageView = view!!.findViewById(R.id.countryFlag)
        val name: TextView = view.findViewById(R.id.countryName)

        // The same drawable is loaded for every position, so a recycled view never holds a
        // different icon that needs clearing.
        Picasso.get()
            .load(R.drawable.tag_language)
            .noFade()
            .into(flag)

        if (language == "en") {
            name.text = item!!.nameEng
        } else {
            name.text = item!!.nameLocal
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = layoutInflater.inflate(R.layout.spinner_item_layout, parent, false)
        val item = getItem(position)
        val flag: ImageView = view.findViewById(R.id.countryFlag)
        val name: TextView = view.findViewById(R.id.countryName)

        // GONE also drops the icon from layout, so the name takes its space.
        flag.visibility = View.GONE
        if (language == "en") {
            name.text = item!!.nameEng
        } else {
            name.text = item!!.nameLocal
        }
        return view
    }

    /**
     * The first entry returns false and cannot be chosen from the drop-down; all others can.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
