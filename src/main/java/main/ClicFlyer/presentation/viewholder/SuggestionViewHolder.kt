/*
 * Binds one search-suggestion row: it sets a click listener on the row, loads the suggestion image
 * with Glide, and fills tvDetails with the suggestion text, with the user's query shown in bold
 * black. All the work is done by the three-argument bind, which calls setupClickListener,
 * loadImage and setupDetailsText in turn. These three steps touch separate views, so their order
 * does not matter.
 */
package main.ClicFlyer.presentation.viewholder

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.databinding.RecentSearchItemBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.util.toHtml
import java.util.Locale

/**
 * selectedLanguage chooses which text is shown: exactly "en" uses searchTextEn, and any other
 * value, including null, uses searchTextLocal.
 */
class SuggestionViewHolder(private val binding: RecentSearchItemBinding,private val selectedLanguage:String?
) :
    BaseViewHolder<Suggestion>(binding.root) {

    override fun bind(suggestion: Suggestion, listener: View.OnClickListener) {
    }

    override fun bind(emptyMessage: String) {
    }

    override fun bind(listener: View.OnClickListener) {
    }

    /**
     * Works on its own, without the overridden bind methods, because it also needs the current
     * query text for highlighting.
     */
    fun bind(suggestion: Suggestion, searchText: String, listener: View.OnClickListener) {
        setupClickListener(listener)
        loadImage(suggestion)
        setupDetailsText(suggestion,searchText)
    }

    private fun setupDetailsText(suggestion: Suggestion, searchText: String) {
        val search: CharSequence =
            searchText
        with(binding){
            if (selectedLanguage == "en") {
                // Capitalize the first letter of every word of the search text
                var search_text=""
                // Splits on single spaces, so a query with several words goes through the per-word
                // branch.
                if (search.contains(" ") && search.split(" ").isNotEmpty()){
                    for (i in search.split(" ").toTypedArray().indices){
                        if (search.split(" ").toTypedArray()[i].isNotEmpty()){
                            if (i==0){
                                // For example, "red apple" becomes "Red Apple": "red" starts
                                // search_text and "apple" is appended after a space.
                                search_text = search.split(" ").toTypedArray()[i].substring(0,1).uppercase()+search.split(" ").toTypedArray()[i].substring(1)
                            }else{
                                search_text =
                                    search_text + " ".plus(search.split(" ").toTypedArray()[i].substring(0,1).uppercase()+search.split(" ").toTypedArray()[i].substring(1)).toString()
                            }
                        }
                    }
                }else{
                    if (!TextUtils.isEmpty(search)) {
                        // For a one-word query, only the first character is uppercased; an empty
                        // query leaves search_text as "".
                        search_text =
                            searchText.substring(0, 1).uppercase() + searchText.substring(1)
                    }
                }

                // Highlight the matched part of the suggestion in bold black
                if (suggestion.searchTextEn!=null && suggestion.searchTextEn!!.contains(search_text)) {
                    // Only the part before the first " in " is highlighted. For example, "Red
                    // Apple in Fruits" gives "<b>…Red Apple…</b> in Fruits", so the part after "
                    // in " keeps its plain text even if it contains the query.
                    if (suggestion.searchTextEn!!.contains(" in ")) {
                        val search_nameArrays =
                            suggestion.searchTextEn!!.split(" in ", limit = 2)
                                .toTypedArray()
                        // String.replace bolds every occurrence of search_text in the first part,
                        // not only the first one.
                        tvDetails.text = Html.fromHtml(
                            (search_nameArrays[0]
                                .replace(
                                    search_text,
                                    "<b><font color='#000000'>$search_text</font></b>"
                                )) + " in " + search_nameArrays[1]
                        )
                    } else {
                        tvDetails.text = Html.fromHtml(
                            (suggestion.searchTextEn?.replace(
                                search_text,
                                "<b><font color='#000000'>$search_text</font></b>"
                            ))
                        )
                    }
                }else if (suggestion.searchTextEn!=null && suggestion.searchTextEn!!.contains(search)){
                    // Reached when the raw query matches but its capitalized form does not. The
                    // replacement uses the raw searchText.
                    if (suggestion.searchTextEn!!.contains(" in ")) {
                        val search_nameArrays =
                            suggestion.searchTextEn!!.split(" in ", limit = 2)
                                .toTypedArray()
                        tvDetails.text = Html.fromHtml(
                            (search_nameArrays[0]
                                .replace(
                                    searchText,
                                    "<b><font color='#000000'>$searchText</font></b>"
                                )) +" in "+ search_nameArrays[1]
                        )
                    } else {
                        tvDetails.text = Html.fromHtml(
                            (suggestion.searchTextEn?.replace(
                                searchText,
                                "<b><font color='#000000'>$searchText</font></b>"
                            ))
                        )
                    }
                } else{
                    // When neither form of the query matches, the English text is still parsed as
                    // HTML, with nothing bolded; a null searchTextEn sets the text to null.
                    tvDetails.text = suggestion.searchTextEn?.let { Html.fromHtml(it) }
                }
            } else {
                // The local branch matches only the raw query, with no capitalization step.
                if (suggestion.searchTextLocal!=null && suggestion.searchTextLocal!!.contains(
                        search
                    )
                ) {
                    // " في " is handled here the same way " in " is handled for English text: only
                    // the part before it is highlighted.
                    if (suggestion.searchTextLocal!!.contains(" في ")) {
                        // The split uses a limit of 2, so only the first separator splits the
                        // text. dropLastWhile removes an empty trailing piece, which is why the
                        // second part is read with getOrElse and falls back to "".
                        val search_nameArrays =
                            suggestion.searchTextLocal!!.split(" في ".toRegex(), 2)
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        tvDetails.text = Html.fromHtml(
                            (search_nameArrays[0]
                                .replace(
                                    searchText,
                                    "<b><font color='#000000'>$searchText</font></b>"
                                )) + " في " + search_nameArrays.getOrElse(1) { "" }
                        )
                    } else {
                        tvDetails.text = Html.fromHtml(
                            (suggestion.searchTextLocal?.replace(
                                searchText,
                                "<b><font color='#000000'>$searchText</font></b>"
                            ))
                        )
                    }

                } else {
                    // With no match, the local text goes through the project's toHtml extension
                    // and nothing is bolded.
                    tvDetails.text = suggestion.searchTextLocal?.toHtml()
                }
            }
        }
    }

    /**
     * Both branches send a Glide request into binding.img with ALL disk caching and the
     * ic_search_gray error drawable. Because of this, a recycled row always gets a new request and
     * does not keep its previous image.
     */
    private fun loadImage(suggestion: Suggestion) {
        if (!TextUtils.isEmpty(suggestion.image)) {
            Glide.with(binding.img.context)
                .load(suggestion.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions()
                    .error(R.drawable.ic_search_gray))
                .into(binding.img)
        } else {
            Glide.with(binding.img.context)
                .load("")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions()
                    .error(R.drawable.ic_search_gray))
                .into(binding.img)
        }
    }

    private fun setupClickListener(listener: View.OnClickListener) {
        // The listener is set on the whole row container, so a tap anywhere on the row triggers
        // it.
        binding.suggestionMainContainer.setOnClickListener(listener)
    }
}
