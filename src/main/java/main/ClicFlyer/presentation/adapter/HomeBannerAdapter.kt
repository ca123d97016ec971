/*
 * Shows a fixed list of HomeBanner images in a RecyclerView, one item_banner view per entry. Each
 * bind loads the banner's image with Glide into the row's ImageView, passing it through a
 * rounded-corner transform whose radius is the R.dimen.space dimension in pixels, with animation
 * turned off. The list is given at construction, and the item count follows its size.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.HomeBanner

class HomeBannerAdapter(
    private val images: List<HomeBanner>,
) : RecyclerView.Adapter<HomeBannerAdapter.PagerViewHolder>() {

    private var isRtl: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_banner, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        // position indexes straight into images; the count comes from images.size, so valid
        // positions stay in range.
        holder.bind(images[position], position)
    }

    override fun getItemCount(): Int = images.size

    inner class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(homeBanner: HomeBanner, itemPosition: Int) {
            val imageView = itemView.findViewById<ImageView>(R.id.imageView)
            // Loading into the same ImageView replaces any earlier Glide request for that view, so
            // a recycled row ends up with this banner's image rather than the previous one.
            Glide.with(imageView.context)
                .load(homeBanner.image)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            imageView.context.resources.getDimensionPixelSize(
                                R.dimen.space
                            )
                        )
                    )
                ).dontAnimate()
                .into(imageView)
        }

    }
}
