/*
 * Shows store promotion banners, one StorePromo per row, in the store_promo_banner layout. Each
 * bind shows the promo's title and description as text when it has no image URL in either
 * language, and otherwise loads one of its image URLs with Picasso. The language given to
 * updateLanguage decides whether the English or local fields are used; anything other than "en",
 * including the initial null, selects the local ones.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.StorePromo

class StorePromoAdapter (private val images: List<StorePromo>) :
    RecyclerView.Adapter<StorePromoAdapter.PagerViewHolder>() {
    private var isRtl = false
    private var savedLang: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.store_promo_banner, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        val imageUrl = images[position]
        holder.bind(imageUrl,position)
    }

    /**
     * Does not notify the adapter, so the new language reaches only rows bound afterwards.
     */
    fun updateLanguage(savedLang: String) {
        this.savedLang = savedLang
    }

    override fun getItemCount(): Int {
        return images.size
    }

    inner class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up again on every bind rather than kept in the holder.
         */
        fun bind(storePromo: StorePromo, itemPosition: Int) {
            val imageView = itemView.findViewById<ImageView>(R.id.imageView)
            val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint)
            val title = itemView.findViewById<TextView>(R.id.title)
            val description = itemView.findViewById<TextView>(R.id.description)

            // The text-only layout is used only when both image URLs are null or empty.
            if (storePromo.storePromoImageUrlEn.isNullOrEmpty() && storePromo.storePromoImageUrlLocal.isNullOrEmpty()) {
                constraintLayout.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                title.text = if(savedLang=="en") storePromo.titleEn else storePromo.titleLocal
                description.text = if(savedLang=="en") storePromo.descriptionEn else storePromo.descriptionLocal
                return
            } else {
                imageView.visibility = View.VISIBLE
                // Texts are cleared because a recycled holder may still show the text of an
                // earlier promo.
                title.text = ""
                description.text = ""
                // Prefers the URL for the current language and falls back to the other when it is
                // null or empty; e.g. with savedLang "en", an empty English URL and a non-empty
                // local URL, the local one is loaded.
                val imageUrl = (if(savedLang=="en") storePromo.storePromoImageUrlEn else storePromo.storePromoImageUrlLocal)
                    .takeUnless { it.isNullOrEmpty() } ?: if(savedLang=="en") storePromo.storePromoImageUrlLocal else storePromo.storePromoImageUrlEn
                Picasso.get().load(imageUrl).noFade().into(imageView)
            }
        }
    }
}
