/*
 * Binds one Store into a row of a store-choosing list: the name in the selected language, checkbox
 * and favourite icons from flags, a distance or "-", and the flyer count. The favourite image and
 * the select box share one click listener, so the adapter must tell them apart by the view it
 * receives. Only the item overload of bind does any work.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.databinding.ChooseStoreAdapterBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.util.MethodsUtils
import kotlin.math.ceil

class ChooseStoreViewHolder(
    private val binding: ChooseStoreAdapterBinding,
    private val selectedLanguage: String
) : BaseViewHolder<Store>(binding.root){
    override fun bind(item: Store, listener: View.OnClickListener) {
        binding.favImage.setOnClickListener(listener)
        binding.selectItem.setOnClickListener(listener)

        // Any language other than "en" shows nameLocal.
        if (selectedLanguage == "en") {
            binding.name.text = item.nameEn
        } else {
            binding.name.text = item.nameLocal
        }

        // A null isChecked counts as unchecked and shows the grey box.
        if (item.isChecked == true) {
            binding.selectItem.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.selectItem.context.resources,
                    R.drawable.selected_box,
                    binding.selectItem.context.theme
                )
            )
        } else {
            binding.selectItem.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.selectItem.context.resources,
                    R.drawable.cb_check_square_gray,
                    binding.selectItem.context.theme
                )

            )
        }
        // Only an explicit false gives the blue icon; true and null both give the red one.
        binding.favImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.favImage.context.resources,
                if (item.isFavouriteStore == false) R.drawable.favorite_blue else R.drawable.favorite_red, binding.favImage.context.theme
            )
        )

        // Distances above 99.9 show "-" whatever the location permission.
        if(item.distance!! > 99.9){
            binding.distance.text = "-"
        }else{
            if (MethodsUtils.isLocationPermissionGranted(binding.distance.context)) {
                // The distance is rounded up to one decimal before formatting, e.g. 3.42 gives
                // ceil(34.2) = 35, so 3.5.
                binding.distance.text = MethodsUtils.formattedDistance((ceil(item.distance!! * 10.0) / 10.0))
            }else{
                binding.distance.text = "-"
            }
        }

        binding.flyer.text = item.flyerCount.toString()
    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
