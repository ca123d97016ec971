/*
 * Binds one flyer page thumbnail with its page number and click listener. The adapter has to call
 * the three-argument bind, because the overridden two-argument bind leaves the views untouched.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import com.squareup.picasso.Picasso

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.FlyerPage
import main.ClicFlyer.databinding.FlyerPageItemBinding
import main.ClicFlyer.presentation.BaseViewHolder

class FlyerPageViewModel(
    private val binding: FlyerPageItemBinding
) : BaseViewHolder<FlyerPage>(binding.root) {

    override fun bind(item: FlyerPage, listener: View.OnClickListener) {
        //not implemented
    }

    /**
     * position is printed exactly as given, so the caller decides whether page numbers start at 0
     * or 1.
     */
    fun bind(item: FlyerPage, listener: View.OnClickListener, position: Int) {
        // The listener is attached to the item's root view, so the caller can tell pages apart by
        // holder or tag.
        binding.flyerPageItemId.setOnClickListener(listener)
        Picasso.get().load(item.thumbnail).noFade().placeholder(R.drawable.placehoder_image)
            .into(binding.offerImage)
        binding.pagecount.text = position.toString()
    }

    override fun bind(emptyMessage: String) {
        //not implemented
    }

    override fun bind(listener: View.OnClickListener) {
        //not implemented
    }
}
