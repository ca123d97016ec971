/*
 * Fills the store detail screen from a Store: name and address, a distance label, favourite icon,
 * logo, alert banner, weekly opening hours and contact rows. The language id picks the English or
 * the local fields, while location permission and settings decide whether a distance is shown.
 * Each contact channel toggles its own row and raises a fragment flag that controls the whole
 * contact section.
 */
package main.ClicFlyer.presentation.detail.store

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.math.ceil
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.presentation.util.MethodsUtils

internal fun StoreDetailFragment.applyStoreDetails(store: Store) {
    binding.apply {
        // Any language id other than en falls back to the local-language fields.
        if (languageId == "en") {
            locName.text = store.nameEn
            storeName.text = store.nameEn
            address.text = store.addressEn
            val descEn = store.descriptionEn2
            // storeDistance is capped at 99.9 for display.
            if (storeDistance > 99.9)
                distance.text = "${99.9} ${getString(R.string.KM)}"
            else distance.text = "$storeDistance ${getString(R.string.KM)}"
        } else {
            locName.text = store.nameLocal
            storeName.text = store.nameLocal
            address.text = store.addressLocal
            val descLocal = store.descriptionLocal2
            if (storeDistance > 99.9)
                distance.text = "${99.9} ${getString(R.string.KM)}"
            else distance.text = "$storeDistance ${getString(R.string.KM)}"
        }
        // The label is set again here on every path: a store over 99.9 km, a missing permission or
        // disabled location shows a dash, and a null distance counts as 0.
        if ((store.distance ?: 0.0) > 99.9) {
            distance.text = "-"
        } else {
            if (MethodsUtils.isLocationPermissionGranted(requireContext())) {
                if (MethodsUtils.isLocationEnabled(requireContext())) {
                    // Rounds up to one decimal, e.g. 3.42 becomes ceil(34.2) / 10 = 3.5.
                    val formattedDistance =
                        ceil((store.distance ?: 0.0) * 10) / 10.0
                    val str = "${MethodsUtils.formattedDistance(formattedDistance)} " + distance.resources.getString(R.string.KM)
                    distance.text = str
                } else {
                    distance.text = "-"
                }
            } else {
                distance.text = "-"
            }
        }
        favImg.setImageDrawable(
            ResourcesCompat.getDrawable(
                favImg.context.resources,
                when (store.isFavouriteStore) {
                    false -> R.drawable.favorite_blue
                    else -> R.drawable.favorite_red
                },
                favImg.context.theme
            )
        )
        // Glide caches both the fetched and the transformed logo on disk.
        Glide.with(requireContext()).load(store.logo).fitCenter().diskCacheStrategy(
            DiskCacheStrategy.ALL
        ).into(retailorIcon)
        // The alert banner appears only for a non-null, non-empty alert.
        if (store.alert != null && store.alert!!.isNotEmpty()) rlCustom.visibility =
            View.VISIBLE
        else rlCustom.visibility = View.GONE
        customTv.text = store.alert

        // Each day reads its open and close values through their string form and joins them with a
        // dash.
        monTextValue.text =
            MethodsUtils.extractHourAndMinute(store.mondayOpen.toString()) + "  - " +
                MethodsUtils.extractHourAndMinute(store.mondayClose.toString())
        tueTextValue.text =
            MethodsUtils.extractHourAndMinute(store.tuesdayOpen.toString()) + " - " +
                MethodsUtils.extractHourAndMinute(store.tuesdayClose.toString())
        wedTextValue.text =
            MethodsUtils.extractHourAndMinute(store.wednesdayOpen.toString()) + " - " +
                MethodsUtils.extractHourAndMinute(store.wednesdayClose.toString())
        thursTextValue.text =
            MethodsUtils.extractHourAndMinute(store.thursdayOpen.toString()) + " - " +
                MethodsUtils.extractHourAndMinute(store.thursdayClose.toString())
        friTextValue.text =
            MethodsUtils.extractHourAndMinute(store.fridayOpen.toString()) + " - " +
                MethodsUtils.extractHourAndMinute(store.fridayClose.toString())
        satTextValue.text =
            MethodsUtils.extractHourAndMinute(store.saturdayOpen.toString()) + " - " +
                MethodsUtils.extractHourAndMinute(store.saturdayClose.toString())
        sunTextValue.text =
            MethodsUtils.extractHourAndMinute(store.sundayOpen.toString()) + " - " +
                MethodsUtils.extractHourAndMinute(store.sundayClose.toString())

        // showContactLayout is only ever set to true in this function, so it keeps any true value
        // from earlier calls.
        if (store.flyerStoresCallContact != null && store.flyerStoresCallContact!!.isNotEmpty()) {
            showContactLayout = true
            callLl.visibility = View.VISIBLE
        } else {
            callLl.visibility = View.GONE
        }
        if (store.flyerStoresWhatsappContact != null && store.flyerStoresWhatsappContact!!.isNotEmpty()) {
            showContactLayout = true
            whatsappLl.visibility = View.VISIBLE
        } else {
            whatsappLl.visibility = View.GONE
        }
        if (store.website != null && store.website!!.isNotEmpty()) {
            showContactLayout = true
            webLl.visibility = View.VISIBLE
        } else {
            webLl.visibility = View.GONE
        }
        if (store.email != null && store.email!!.isNotEmpty()) {
            showContactLayout = true
            emailLl.visibility = View.VISIBLE
        } else {
            emailLl.visibility = View.GONE
        }
        // The section is shown when at least one channel row is visible or the flag was already
        // set.
        if (showContactLayout) {
            contactLayout.visibility = View.VISIBLE
        } else {
            contactLayout.visibility = View.GONE
        }

    }
}
