/*
 * Spinner adapter for City items that names each city by nameEng when language is "en" and by
 * nameLocal for any other value. The closed spinner reuses spinner_layout views with a fixed
 * tag_city icon. Drop-down rows come from spinner_item_layout with the flag image hidden, and the
 * first row is disabled.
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
import main.ClicFlyer.business.domain.models.City

class CitySpinnerAdapter(
    context: Context,
    resource: Int,
    items: List<City>,
    var language: String,
) : ArrayAdapter<City>(context, resource, items) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused when one is given, so spinner_layout is inflated only when none is
        // passed in.
        var view = convertView

        if (view == null) {
            view = layoutInflater.inflate(R.layout.spinner_layout, parent, false)
        }
        val item = getItem(position)


        val countryFlag = view?.findViewById<ImageView>(R.id.countryFlag)
        val countryName = view?.findViewById<TextView>(R.id.countryName)


        Picasso.get().load(R.drawable.tag_city).noFade().into(countryFlag)
        if (language == "en") {

            countryName?.text = item!!.nameEng

        } else {
            countryName?.text = item!!.nameLocal
        }

        return view!!
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call; convertView is never reused here.
        val view: View = layoutInflater.inflate(R.layout.spinner_item_layout, parent, false)

        val item = getItem(position)

        view.findViewById<ImageView>(R.id.countryFlag).visibility = View.GONE
        val countryName = view.findViewById<TextView>(R.id.countryName)

        if (language == "en") {
            countryName.text = item!!.nameEng
        } else {
            countryName.text = item!!.nameLocal
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        // Position 0 can be shown but not picked from the drop-down; every other position is
        // enabled.
        return position != 0
    }
}
