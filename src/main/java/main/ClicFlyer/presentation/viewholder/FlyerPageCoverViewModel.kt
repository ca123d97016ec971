/*
 * Fills a flyer summary header from a FlyerDetailPage, made up of the offer count, the page count,
 * the retailer name and the retailer logo. The counts get a singular or plural label looked up by
 * key through BaseApplication.app, and the logo is loaded with Picasso. Only the item-and-listener
 * bind writes to the views, and it never attaches the listener.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import com.squareup.picasso.Picasso

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.FlyerDetailPage
import main.ClicFlyer.databinding.FlyerPageCoverItemBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder

class FlyerPageCoverViewModel(
    private val binding: FlyerPageCoverItemBinding
) : BaseViewHolder<FlyerDetailPage>(binding.root) {

    override fun bind(item: FlyerDetailPage, listener: View.OnClickListener) {

        // A count above 1 takes the plural key "Offers", and 1 or less takes "Offer". For example,
        // 5 shows "5 Offers", 1 shows "1 Offer" and 0 shows "0 Offer", with the label localized
        // for the view's context.
        if (item.totalOfferCount!!.toInt() > 1) {
            binding.offercount.text =
                item.totalOfferCount.toString() + " " + BaseApplication.app?.getLocalStringValue(
                    "Offers",
                    binding.offercount.context
                )
        } else {
            binding.offercount.text =
                (if (item.totalOfferCount == null) "0"
                else item.totalOfferCount.toString() + " " + BaseApplication.app?.getLocalStringValue(
                    "Offer",
                    binding.offercount.context
                ))
        }
        // Page count follows the same rule with the keys "pages" and "page". For example, 12 gives
        // "12 pages" and 1 gives "1 page".
        if (item.count!! > 1) {
            binding.pages.text =
                item.count.toString() + " " + BaseApplication.app?.getLocalStringValue(
                    "pages",
                    binding.pages.context
                )
        } else {
            binding.pages.text = (if (item.count == null) "0"
            else
                (item.count.toString() + " " + BaseApplication.app?.getLocalStringValue(
                    "page",
                    binding.pages.context
                )))
        }

        // Only the English retailer name is shown here, and a null name becomes an empty string.
        binding.retailorname.text = (item.retailerNameEn ?: "")
        // An empty logo string skips Picasso and shows the placeholder directly. A non-empty one
        // shows the placeholder while loading, and noFade turns off the fade-in.
        if(item.retailerLogo!!.isNotEmpty()){
            Picasso.get().load(item.retailerLogo).noFade().placeholder(R.drawable.placehoder_image)
                .into(binding.retailerImage)
        }else{
            binding.retailerImage.setImageResource(R.drawable.placehoder_image)
        }
    }

    override fun bind(emptyMessage: String) {
        //not implemented
    }

    override fun bind(listener: View.OnClickListener) {
        //not implemented
    }

}
