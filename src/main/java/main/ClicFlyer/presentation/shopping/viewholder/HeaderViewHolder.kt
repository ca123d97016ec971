/*
 * Binds one `Header` model into a cart list header row. `bind` runs four steps in order: it sets
 * the title, then the offer-count text, visibility and colours, then the click listener, then the
 * checkbox state. What the row shows depends on three things: the list type given at construction
 * (the "My Offers" list hides every extra control), the item's editable flag (which swaps the
 * share and dropdown icons for a selection checkbox), and the item's `expandable` flag (which
 * picks the arrow icon and the primary or muted colours). The header layout, share icon and
 * checkbox all share one click listener, so the listener has to tell them apart by the view it
 * receives.
 */
package main.ClicFlyer.presentation.shopping.viewholder

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.util.SparseBooleanArray
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.databinding.CartItemHeaderBinding
import main.ClicFlyer.presentation.util.MethodsUtils

class HeaderViewHolder(
        private val binding: CartItemHeaderBinding,
        private val selectedLanguage: String,
        private val expandedStates: SparseBooleanArray,
        private val listType: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Header, listener: View.OnClickListener) {
        setupHeaderTitle(item)
        setupHeaderVisibility(item)
        setupClickListener(listener)
        setupShareSelectorChecked(item)
    }

    private fun setupShareSelectorChecked(item: Header) {
        binding.checkBoxSelectorHeader.isChecked = item.checkVisibilityHeader == true
    }

    @SuppressLint("SetTextI18n")
    private fun setupHeaderVisibility(item: Header) {
        binding.apply {
            // Colours and the arrow icon are set before the visibility branches, so they are
            // already correct on views that this method later shows or hides.
            setExpandButtonState(item.expandable)
            if (listType != "My Offers") {
                headerQuantityView.visibility = View.VISIBLE
                if (selectedLanguage == "ar") {
                    // In Arabic the reversed text stays only when the count contains neither word.
                    // For "3 Offers", the branch below replaces the text with the raw count, where
                    // the word is swapped for the localized string.
                    headerQuantityView.text = item.offerCount?.let { MethodsUtils.reverseFormattedText(it) }
                    // "Offers" is tested before "Offer" because "Offer" is a substring of it. In
                    // the other order, "3 Offers" would become the localized singular followed by
                    // a stray "s".
                    if (item.offerCount?.contains("Offers", true) == true) {
                        headerQuantityView.text = item.offerCount?.replace("Offers",
                                headerQuantityView.context.getString(R.string.offers), true)
                    } else if (item.offerCount?.contains("Offer", true) == true) {
                        headerQuantityView.text = item.offerCount?.replace("Offer",
                                headerQuantityView.context.getString(R.string.offer), true)
                    }
                } else {
                    headerQuantityView.text = item.offerCount
                }
                // `!!` throws a NullPointerException if `isEditableHeader` is null, so every
                // header shown outside "My Offers" must carry a value.
                if (item.isEditableHeader!!) {
                    shareHeader.visibility = View.GONE
                    imgHeaderDrop.visibility = View.GONE
                    // Both titles are compared with the current context's "unlisted" string, so
                    // the unlisted group matches in either language and gets no selection
                    // checkbox.
                    if (item.titleEn == checkBoxSelectorHeader.context.getString(R.string.unlisted)
                            || item.titleLocal == checkBoxSelectorHeader.context.getString(R.string.unlisted)) {
                        checkBoxSelectorHeader.visibility = View.GONE
                    } else {
                        checkBoxSelectorHeader.visibility = View.VISIBLE
                    }
                } else {
                    shareHeader.visibility = View.VISIBLE
                    imgHeaderDrop.visibility = View.VISIBLE
                    checkBoxSelectorHeader.visibility = View.GONE
                }
            } else {
                shareHeader.visibility = View.GONE
                imgHeaderDrop.visibility = View.GONE
                headerQuantityView.visibility = View.GONE
                checkBoxSelectorHeader.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupHeaderTitle(item: Header) {
        binding.apply {
            // Any language other than "en" uses `titleLocal`. `Locale.ROOT` keeps the uppercasing
            // free of the device locale's special casing rules.
            if (selectedLanguage == "en") {
                headerTitle.text = item.titleEn.uppercase(Locale.ROOT)
            } else {
                headerTitle.text = item.titleLocal.uppercase(Locale.ROOT)
            }
        }
    }

    private fun setupClickListener(listener: View.OnClickListener) {
        binding.apply {
            headerLayout.setOnClickListener(listener)
            shareHeader.setOnClickListener(listener)
            checkBoxSelectorHeader.setOnClickListener(listener)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setExpandButtonState(expanded: Boolean) {
        binding.apply {
            if (expanded) {
                imgHeaderDrop.setImageResource(R.drawable.ic_arrow_up)
                headerQuantityView.setTextColor(ContextCompat.getColor(headerTitle.context,
                        R.color.colorPrimary))
                shareHeader.setColorFilter(ContextCompat.getColor(shareHeader.context,
                        R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
                imgHeaderDrop.setColorFilter(ContextCompat.getColor(imgHeaderDrop.context,
                        R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            } else {
                imgHeaderDrop.setImageResource(R.drawable.ic_arrow_down)
                headerQuantityView.setTextColor(ContextCompat.getColor(headerTitle.context,
                        R.color.filtertextColor))
                shareHeader.setColorFilter(ContextCompat.getColor(shareHeader.context,
                        R.color.filtertextColor), PorterDuff.Mode.SRC_IN)
                imgHeaderDrop.setColorFilter(ContextCompat.getColor(imgHeaderDrop.context,
                        R.color.filtertextColor), PorterDuff.Mode.SRC_IN)
            }
            // In the "My Offers" list the title always uses the primary colour. In any other list
            // it goes muted when collapsed, matching the icons above.
            if (!expanded && listType != "My Offers") {
                headerTitle.setTextColor(ContextCompat.getColor(headerTitle.context,
                        R.color.filtertextColor))
            } else {
                headerTitle.setTextColor(ContextCompat.getColor(headerTitle.context,
                        R.color.colorPrimary))
            }
        }

    }
}
