/*
 * Fills one store card from a Store: name and address in the chosen language, logo, favourite
 * icon, distance, directions, flyer button and contact row. Each part's visibility is decided from
 * the store's own fields, except the flyer button. That button depends only on the storeCoordinate
 * list passed to the constructor, so it is the same for every card. One listener is attached to
 * eight views and must tell them apart by the clicked view. The steps run in a fixed order because
 * the logo check overrides the pin visibility chosen from the address.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlin.math.ceil

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.databinding.StoreGridListBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.util.MethodsUtils

class StoreViewHolder(
    private val binding: StoreGridListBinding,
    private val selectedLanguage: String,
    private val mContext: Context,
    private val storeCoordinate: List<RetailerStoresCoordinates>
) : BaseViewHolder<Store>(binding.root) {
    override fun bind(emptyMessage: String) {

    }

    override fun bind(item: Store, listener: View.OnClickListener) {
        binding.topStoreLl.setOnClickListener(listener)
        binding.whatsappLl.setOnClickListener(listener)
        binding.emailLl.setOnClickListener(listener)
        binding.callLl.setOnClickListener(listener)
        binding.webLl.setOnClickListener(listener)
        binding.getDirection.setOnClickListener(listener)
        binding.viewStoreFlyer.setOnClickListener(listener)
        binding.favImg.setOnClickListener(listener)
        // Always made visible here; when no distance applies, the text below becomes "-" instead
        // of the view being hidden.
        binding.distance.visibility = View.VISIBLE

        // Address visibility follows the address shown for the selected language. A null or
        // blank one hides the pin and the address.
        if (!(if (selectedLanguage == "en") item.addressEn else item.addressLocal).isNullOrBlank()) {
            binding.pin.visibility = View.VISIBLE
            binding.address.visibility = View.VISIBLE
        } else {
            binding.pin.visibility = View.GONE
            binding.address.visibility = View.GONE
        }
        // An empty coordinate list hides the flyer button on every card.
        if (storeCoordinate.isEmpty())
            binding.viewStoreFlyer.visibility = View.GONE
        else
            binding.viewStoreFlyer.visibility = View.VISIBLE

        // Runs after the address check and overrides it. A non-empty logo shows the pin and loads
        // into it, an empty logo hides it, and a null logo leaves the address-based choice in
        // place.
        if (item.logo != null) {
            if (item.logo.isNotEmpty()) {
                binding.pin.visibility = View.VISIBLE
                Glide.with(binding.pin.context)
                    .load(item.logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placehoder_image)
                    .into(binding.pin)
            } else
                binding.pin.visibility = View.GONE
        }

        binding.favImg.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.favImg.context.resources,
                if (item.isFavouriteStore == false) R.drawable.favorite_blue else R.drawable.favorite_red,
                binding.favImg.context.theme,
            )
        )
        // distance must be non-null. Above 99.9, or without location permission, the card shows
        // "-".
        if (item.distance!! > 99.9 || !MethodsUtils.isLocationPermissionGranted(mContext)) {
            binding.distance.text = "-"
        } else {
            // round up to one decimal place
            val formattedDistance = ceil(item.distance!! * 10) / 10
            val distance = "${MethodsUtils.formattedDistance(formattedDistance)} ${
                binding.distance.resources.getString(R.string.KM)
            }"
            binding.distance.text = distance
        }
        // Directions are hidden only when both coordinates are exactly 0.0; a single zero
        // coordinate still shows them.
        if (item.lat == 0.0 && item.longitute == 0.0) {
            binding.getDirectionLL.visibility = View.GONE
        } else {
            binding.getDirectionLL.visibility = View.VISIBLE
        }
        if (selectedLanguage == "en") {
            binding.address.text = item.addressEn
            // The name for the chosen language must be non-null. Its surrounding whitespace is
            // trimmed, but the address is not trimmed.
            binding.locName.text = item.nameEn!!.trim()
        } else {
            binding.address.text = item.addressLocal
            binding.locName.text = item.nameLocal!!.trim()
        }
        // Set to true by any of the four contact checks below, each of which treats null and empty
        // alike.
        var isAvail = false
        if(!item.flyerStoresWhatsappContact.isNullOrEmpty()){
            binding.whatsappLl.visibility = View.VISIBLE
            isAvail = true
        }
        else{
            binding.whatsappLl.visibility = View.GONE
        }
        if(!item.flyerStoresCallContact.isNullOrEmpty()){
            binding.callLl.visibility = View.VISIBLE
            isAvail = true
        }
        else{
            binding.callLl.visibility = View.GONE
        }
        if(!item.website.isNullOrEmpty()){
            binding.webLl.visibility = View.VISIBLE
            isAvail = true
        }
        else{
            binding.webLl.visibility = View.GONE
        }
        if(!item.email.isNullOrEmpty()){
            binding.emailLl.visibility = View.VISIBLE
            isAvail = true
        }
        else{
            binding.emailLl.visibility = View.GONE
        }


        // The whole contact row is hidden only when all four contacts are null or empty.
        if(isAvail) {
            binding.contactLayout.visibility = View.VISIBLE
        }
        else{
            binding.contactLayout.visibility = View.GONE
        }
    }

    override fun bind(listener: View.OnClickListener) {

    }
}
