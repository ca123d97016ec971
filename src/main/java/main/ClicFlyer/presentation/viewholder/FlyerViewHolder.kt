/*
 * Binds a Flyer card in the current language. It sets the card's click listeners, loads the cover
 * image with Glide, and fills the name, description, view count, segment tag, "new" badge and
 * validity text. The validity text is either custom text or a start–end date range that is
 * formatted inside a coroutine on the main dispatcher, so it is written after bind returns.
 * isNearBy is fixed for each holder and only controls whether the available-stores button is
 * shown. One listener serves the card, the share icon and the stores button, so it has to tell
 * clicks apart by view.
 */
package main.ClicFlyer.presentation.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Flyer
import main.ClicFlyer.databinding.FlyerItemLayoutBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class FlyerViewHolder(
    private val binding: FlyerItemLayoutBinding,
    private val selectedLanguage: String,
    private val context: Context,
    private val isNearBy: Boolean
) : BaseViewHolder<Flyer>(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(item: Flyer, listener: View.OnClickListener) {

        // A new main-thread scope is created on every bind and is used only by the date-formatting
        // launch below.
        val myScope = CoroutineScope(Dispatchers.Main)
        // The locale is set before any localized string is looked up further down, so the labels
        // and dates follow selectedLanguage.
        DefaultLocaleHelper.getInstance(binding.validation.context).setCurrentLocale(selectedLanguage)
        SessionEvents.SetLocale(true)
        binding.topRl.setOnClickListener(listener)
        binding.shareIcon.setOnClickListener(listener)
        binding.availableStores.setOnClickListener(listener)


        // Glide is used only when the URL is non-empty and passes ValidityCheckUtil.isValidURL,
        // and otherwise the placeholder is set directly. DiskCacheStrategy.ALL stores both the
        // source image and the transformed result on disk.
        if ( !item.flyerImage.isNullOrEmpty() && ValidityCheckUtil.isValidURL(item.flyerImage)) {
            Glide.with(binding.flyerImage.context)
                .load(item.flyerImage)
                .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.flyerImage)
        } else {
            binding.flyerImage.setImageResource(R.drawable.placehoder_image)
        }

        if (selectedLanguage == "en") {
            binding.flyerName.text = item.nameEn
        } else {
            binding.flyerName.text = item.nameLocal
        }

        // The description strip is hidden only when both descriptions are empty. If only the other
        // language's description exists, the strip still shows with empty text.
        if (item.descriptionEn.isNullOrEmpty() && item.descriptionLocal.isNullOrEmpty()) {
            binding.bottomRl.visibility = View.GONE
        } else {
            binding.bottomRl.visibility = View.VISIBLE
            if (selectedLanguage == "en") {
                binding.tvBuy.text = item.descriptionEn
            } else {
                binding.tvBuy.text = item.descriptionLocal
            }
        }

        binding.availableStore.text = BaseApplication.app?.getLocalStringValue("available_store", context)
        // Shows the view count followed by a localized label, e.g. totalViews 120 gives "120
        // Views".
        binding.totalView.text = item.totalViews.toString() +" "+BaseApplication.app?.getLocalStringValue("Views", binding.totalView.context)

 // Visibility is set in both branches so a recycled card never keeps the previous flyer's segment
 // tag.
 if (!item.segment.isNullOrEmpty()) {
     binding.rlSegment.visibility=View.VISIBLE
     binding.flyerSegment.text = item.segment
        } else {
            binding.rlSegment.visibility = View.GONE
        }

        // isNew must be non-null. "ar" uses the Arabic badge drawable, and every other language
        // uses the default one.
        if (item.isNew!!) {
            if (selectedLanguage == "ar") {
                binding.newIcon.background = ResourcesCompat.getDrawable(
                    binding.newIcon.resources,
                    R.drawable.flyer_new_tag_ar,
                    binding.newIcon.context.theme
                )
            } else {
                binding.newIcon.background = ResourcesCompat.getDrawable(
                    binding.newIcon.resources,
                    R.drawable.flyer_new_tag,
                    binding.newIcon.context.theme
                )
            }

        } else {
            // Clearing the background removes any badge left over from the flyer this view showed
            // before.
            binding.newIcon.background = null
        }
        // Custom validity text replaces the date range, in English for "en" and in the local
        // language otherwise.
        if (item.isCustomText!!) {
            if (selectedLanguage == "en") {
                binding.validation.text = item.customEn
            } else {
                binding.validation.text = item.customLocal
            }
        } else {


            // Converts start and end dates between the "MM/dd/yyyy hh:mm:ss" and "dd MMM" patterns
            // for selectedLanguage and joins them as "start - end". Both flyer dates must be
            // non-null on this path.
            myScope.launch {
                val myStartDate = TimeUtil.convertDateFormat(
                    "dd MMM",
                    "MM/dd/yyyy hh:mm:ss",
                    item.flyerStartDate!!,
                    selectedLanguage
                )
                val myEndDate = TimeUtil.convertDateFormat(
                    "dd MMM",
                    "MM/dd/yyyy hh:mm:ss",
                    item.flyerEndDate!!,
                    selectedLanguage
                )
                binding.validation.text = "$myStartDate - $myEndDate"
            }
        }

        // isNearBy comes from the constructor, so every card this holder binds shows or hides the
        // stores button in the same way.
        if (isNearBy) {
            binding.availableStores.visibility = View.VISIBLE
        } else {
            binding.availableStores.visibility = View.GONE
        }
    }

    override fun bind(emptyMessage: String) {
        //not implemented
    }

    override fun bind(listener: View.OnClickListener) {
        //not implemented
    }
}
