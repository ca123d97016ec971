package main.ClicFlyer.presentation.viewholder

import android.view.View
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.databinding.TagItemBinding
import main.ClicFlyer.presentation.BaseViewHolder

class CollectionTagViewHolder(private val binding: TagItemBinding, private val selectedLanguage: String) : BaseViewHolder<OfferDetailsTag>(binding.root) {
    private val defaultBackground = binding.greyTv.background
    private val defaultTextColors = binding.greyTv.textColors

    override fun bind(item: OfferDetailsTag, listener: View.OnClickListener) {
        val tv = binding.greyTv

        // "info" tags get grey, non-clickable styling and lose any click listener. Other types
        // get the listener and the layout's original background and colour.
        if (item.tagType == "info") {
            tv.background = tv.context.getDrawable(R.drawable.bg_non_clicable_card)
            tv.setTextColor(tv.context.getColor(R.color.color_8B8B8B))
            tv.setOnClickListener(null)
        } else {
            tv.background = defaultBackground
            tv.setTextColor(defaultTextColors)
            tv.setOnClickListener(listener)
        }

        // Hidden when the display string for the selected language is empty. Otherwise that text
        // is shown.
        if ((if (selectedLanguage == "en") item.tagDisplayEn else item.tagDisplayLocal).isNullOrEmpty()) {
            tv.text = ""
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = if (selectedLanguage == "en") item.tagDisplayEn else item.tagDisplayLocal
        }
    }
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }
}
