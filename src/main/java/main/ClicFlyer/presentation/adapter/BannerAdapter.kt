/*
 * Feeds HomeBanner items to a CircularAdapter, which loads each banner image with Picasso into a
 * banner_data_layout row and reports clicks to a BannerClick listener.
 */
package main.ClicFlyer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennotia.CircularAdapter
import com.squareup.picasso.Picasso
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.presentation.util.disableForSeconds

class BannerAdapter(private val bannerClick: BannerClick) : CircularAdapter<HomeBanner>() {
    override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        item: HomeBanner,
        actualPosition: Int,
        position: Int,
    ) {
        // The image view is looked up on every bind because BannerViewHolder holds no view
        // references.
        val imgBanner = holder.itemView.findViewById<AppCompatImageView>(R.id.imgBanner)
        Picasso.get().load(item.image).noFade().placeholder(R.drawable.placehoder_image).into(imgBanner)

        // The click hands the row's view and the onBannerClick call to disableForSeconds(2). The
        // listener receives position, not actualPosition, together with the bound item.
        holder.itemView.setOnClickListener { view ->
            view.disableForSeconds(2) {
                bannerClick.onBannerClick(
                    position,
                    item
                )
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.banner_data_layout, parent, false)
        )
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface BannerClick {
        fun onBannerView(position: Int, item: HomeBanner?)
        fun onBannerClick(position: Int, item: HomeBanner?)
    }
}
