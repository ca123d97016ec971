/*
 * Binds one contact string into a list row: the text goes into tvPhoneNumber, the whole row takes
 * the click listener, and the icon background depends on type.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import main.ClicFlyer.R
import main.ClicFlyer.databinding.LayoutItemPhoneBinding
import main.ClicFlyer.presentation.BaseViewHolder

class WhatsAppViewHolder(private val binding: LayoutItemPhoneBinding, private val selectedLanguage:String, private val type:String) : BaseViewHolder<String>(binding.root){
    override fun bind(item: String, listener: View.OnClickListener) {
        binding.itemTop.setOnClickListener(listener)
        binding.tvPhoneNumber.text = item
        // Only type "WH", in any letter case, gets the whapp drawable; any other type value gets
        // the phone drawable.
        if (type.equals("WH", ignoreCase = true)) {
            binding.imgeCl.background =
                ResourcesCompat.getDrawable(binding.imgeCl.context.resources, R.drawable.whapp, binding.imgeCl.context.theme)
        }else{
            binding.imgeCl.background =
                ResourcesCompat.getDrawable(binding.imgeCl.context.resources, R.drawable.phone, binding.imgeCl.context.theme)
        }
    }

    override fun bind(emptyMessage: String) {

    }

    override fun bind(listener: View.OnClickListener) {
    }

}
