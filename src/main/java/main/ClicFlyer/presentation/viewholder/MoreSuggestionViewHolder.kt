/*
 * Fills one search-suggestion row: the "click to search" view gets the caller's listener, Glide
 * loads the suggestion image with a search-icon error drawable, and the details text shows the
 * suggestion with the typed term in bold black via HTML. The public bind(suggestion, searchText,
 * listener) is the entry point; the inherited overrides are empty. For "ar" the term is matched as
 * typed in the local text. Otherwise it is matched first in title case, then as typed, in the
 * English text. When the text has a separator, only the part before the first separator is
 * highlighted.
 */
package main.ClicFlyer.presentation.viewholder

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.databinding.MoreSuggestionItemBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.util.toHtml

/**
 * selectedLanguage is compared only with "ar"; null or any other value takes the English path.
 */
class MoreSuggestionViewHolder(private val binding: MoreSuggestionItemBinding,
                               private val selectedLanguage: String?) : BaseViewHolder<SearchModel>(binding.root){

    fun bind(suggestion: Suggestion, searchText: String, listener: View.OnClickListener) {
        setupClickListener(listener)
        loadImage(suggestion)
        setupDetailsText(suggestion, searchText)
    }

    private fun setupDetailsText(suggestion: Suggestion, searchText: String) {
        // The trimmed term shadows the parameter, so every match and replacement below uses it,
        // e.g. " mango " becomes "mango".
        val searchText = searchText.trim()
        val spanForSearchTextPartialLocale: Array<String>?
        val spanForSearchTextFullEnglish: Array<String>?
        val spanForSearchTextEnglish: String

        with(binding) {

        if (selectedLanguage == "ar") {
            // For example: vegetable

                    if (suggestion.searchTextLocal != null
                            && suggestion.searchTextLocal!!.contains(searchText)) {
                        // Only the text before the separator gets the highlight. Missing text after
                        // the separator is shown as empty.
                        if (suggestion.searchTextLocal!!.contains(" في ")) {

                            // The split limit of 2 cuts only at the first separator, so the second
                            // part keeps any later separators. getOrElse below yields "" when
                            // nothing follows.
                            spanForSearchTextPartialLocale = suggestion.searchTextLocal!!.split(" في ".toRegex(), 2).dropLastWhile({ it.isEmpty() }).toTypedArray()
                            tvDetails.setText(Html.fromHtml(spanForSearchTextPartialLocale[0].replace(searchText, "<b><font color='#000000'>$searchText</font></b>")
                                            + " في "
                                            + spanForSearchTextPartialLocale.getOrElse(1) { "" }))
                        } else {

                            // String.replace wraps every occurrence of the term, not just the
                            // first.
                            tvDetails.setText(Html.fromHtml(suggestion.searchTextLocal!!.replace(searchText, "<b><font color='#000000'>$searchText</font></b>")))
                        }
                    } else {
                        // Reached when the local text is null or lacks the term; nothing is
                        // bolded.
                        tvDetails.setText(suggestion.searchTextLocal?.toHtml())
                    }
                } else {

            // For example: Mango

            spanForSearchTextEnglish = if (searchText.contains(" ")) {
                if (searchText.split(" ").isNotEmpty()) {
                    // Each word gets its first letter upper-cased and is joined with single
                    // spaces. Empty pieces from double spaces are skipped: "red  apple" splits to
                    // ["red","","apple"] and gives "Red Apple".
                    val spanForSearchText = searchText.split(" ".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    buildString {
                        spanForSearchText.forEach {
                            if (it.isNotEmpty() == true) {
                                append("${it.substring(0, 1).uppercase(Locale.ROOT)}${it.substring(1)} ")
                            }
                        }
                    }.trim()
                } else "${searchText.substring(0, 1).uppercase(Locale.ROOT)}${searchText.substring(1)}"
            } else if (!TextUtils.isEmpty(searchText)) {
                "${searchText.substring(0, 1).uppercase(Locale.ROOT)}${searchText.substring(1)}"
            } else {
                ""
            }

            // The title-case form is tried first: typed "mango" against "Mango in Fruits" bolds
            // "Mango".
            if (suggestion.searchTextEn != null && suggestion.searchTextEn!!.contains(spanForSearchTextEnglish)) {
                if (suggestion.searchTextEn!!.contains(" in ")) {

                    // "Mango in Fruits" splits to ["Mango","Fruits"] and renders as bold "Mango"
                    // followed by " in Fruits".
                    spanForSearchTextFullEnglish = suggestion.searchTextEn!!.split(" in ".toRegex(), 2).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    tvDetails.setText(Html.fromHtml(spanForSearchTextFullEnglish[0]
                                    .replace(spanForSearchTextEnglish, "<b><font color='#000000'>$spanForSearchTextEnglish</font></b>")
                                    + " in "
                                    + spanForSearchTextFullEnglish.getOrElse(1) { "" }))
                } else {

                    tvDetails.setText(Html.fromHtml(suggestion.searchTextEn!!
                                    .replace(spanForSearchTextEnglish, "<b><font color='#000000'>$spanForSearchTextEnglish</font></b>")))
                }
            } else if (suggestion.searchTextEn != null && suggestion.searchTextEn!!.contains(searchText)) {
                // Reached only when the title-case form is absent but the trimmed term as typed is
                // present, e.g. "green mango" in "Fresh green mango in Fruits".
                if (suggestion.searchTextEn!!.contains(" in ")) {

                    spanForSearchTextFullEnglish = suggestion.searchTextEn!!.split(" in ".toRegex(), 2).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    tvDetails.setText(Html.fromHtml(spanForSearchTextFullEnglish[0]
                                    .replace(searchText, "<b><font color='#000000'>$searchText</font></b>")
                                    + " in "
                                    + spanForSearchTextFullEnglish.getOrElse(1) { "" }))
                } else {
                    tvDetails.setText(Html.fromHtml(suggestion.searchTextEn!!
                                    .replace(searchText, "<b><font color='#000000'>$searchText</font></b>")))
                }
            } else {
                // No match: the English text, or "" when it is null, is shown without
                // highlighting.
                tvDetails.setText(Html.fromHtml(suggestion.searchTextEn ?: ""))
            }
        }
    }
    }

    /**
     * An empty image still goes through Glide with the same error drawable, so a recycled row gets
     * a new request instead of keeping the previous suggestion's picture.
     */
    private fun loadImage(suggestion: Suggestion) {
        if (!TextUtils.isEmpty(suggestion.image)) {

            Glide.with(binding.img.context)
                    .load(suggestion.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions().error(R.drawable.ic_search_gray))
                    .into(binding.img)
        } else {

            Glide.with(binding.img.context)
                    .load("")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions().error(R.drawable.ic_search_gray))
                    .into(binding.img)
        }
    }

    private fun setupClickListener(listener: View.OnClickListener) {
        binding.tvClickToSearch.setOnClickListener(listener)
    }

    /**
     * These inherited overloads leave the views untouched; the row is filled only through
     * bind(suggestion, searchText, listener).
     */
    override fun bind(listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }

    override fun bind(item: SearchModel, listener: View.OnClickListener) {
    }

}
