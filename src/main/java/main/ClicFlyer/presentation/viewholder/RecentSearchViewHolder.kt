/*
 * Fills a recent-search row from a Suggestion through the extra three-argument bind. It wires
 * clicks, loads the image and sets HTML-formatted text, in that order, using three private
 * helpers. The overridden bind methods leave the row unchanged, so content appears only through
 * the three-argument bind.
 */
package main.ClicFlyer.presentation.viewholder

import android.view.View

import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.databinding.RecentSrchNewBinding
import main.ClicFlyer.presentation.BaseViewHolder

class RecentSearchViewHolder (
    private val binding: RecentSrchNewBinding,
    private val selectedLanguage:String?,

    ): BaseViewHolder<Suggestion>(binding.root) {


        fun bind(suggestion: Suggestion,searchText:String, listener: View.OnClickListener) {

            setupClickListener(listener)
            loadImage(suggestion)
            setupDetailsText(suggestion)
        }

        /**
         * The result depends only on the holder's language code, not on the Suggestion it is read
         * from.
         */
        private val Suggestion.isEnglish: Boolean
            get() {
                return selectedLanguage == "en"
            }

    private fun setupDetailsText(suggestion: Suggestion) {
        // The legacy HTML mode turns markup in the stored search text into styled text; the text
        // for the chosen language must be non-null.
        val html = if (suggestion.isEnglish) {
            HtmlCompat.fromHtml(suggestion.searchTextEn!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(suggestion.searchTextLocal!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        binding.tvDetails.text = html
    }

    private fun loadImage(suggestion: Suggestion) {
        // A null image and an empty image both take the second branch, and either branch shows the
        // gray search icon when loading fails.
        if (suggestion.image?.isNotEmpty() == true) {
            Glide.with(binding.img.context)
                .load(suggestion.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions().error(R.drawable.ic_search_gray))
                .into(binding.img)
        }else{
            Glide.with(binding.img.context)
                .load("")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions().error(R.drawable.ic_search_gray))
                .into(binding.img)
        }
    }

    /**
     * The row and the cross icon share one listener, so the listener has to tell them apart by the
     * view it receives.
     */
    private fun setupClickListener(listener: View.OnClickListener) {
        binding.suggestionMainContainer.setOnClickListener(listener)

        binding.crossHistory.setOnClickListener(listener)
    }

    override fun bind(suggestion: Suggestion, listener: View.OnClickListener) {
    }

    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }


}
