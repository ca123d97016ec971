/*
 * Renders one Filter as a selectable chip row. It first styles the row as selected or unselected
 * by comparing the selected position in the shared filterState with this holder's adapter
 * position. It then applies fixed styling to the "near by" and "latest" entries, switches between
 * the text label and a favourite icon for group 4 filters, and sets the label for the current
 * language. filterState is only read here, so after the selected position changes the adapter has
 * to rebind the affected rows to update their styling.
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.databinding.FilterItemBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.filter.FilterState

class FilterViewHolder constructor(
    private val binding: FilterItemBinding,
    private val mContext: Context,
    private val filterState: MutableLiveData<FilterState>,
    private val selectedLanguage: String
) : BaseViewHolder<Filter>(binding.root) {

    override fun bind(item: Filter, listener: View.OnClickListener) {
        with(binding) {

            // A row is selected only when selectedPosition equals absoluteAdapterPosition, so a
            // null selection draws every row unselected. filterState.value must be non-null
            // whenever bind runs.
            if (filterState.value!!.selectedPosition == null || filterState.value!!.selectedPosition != absoluteAdapterPosition) {
                rlItem.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.unselected_filter_background
                )
                filterTxt.setTextColor(mContext.getColor(R.color.filtertextColor))
                val font = ResourcesCompat.getFont(mContext, R.font.roboto_regular_400)
                filterTxt.typeface = font
                imgFav.setBackgroundResource(R.drawable.favourite_grey)

            } else {
                // Selected look: white favourite icon, selected background, and white bold text,
                // the reverse of the unselected branch above.
                imgFav.setBackgroundResource(R.drawable.favorite_white)
                rlItem.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_selected_filter)
                filterTxt.setTextColor(mContext.getColor(R.color.white_color))
                val font = ResourcesCompat.getFont(mContext, R.font.roboto_bold_700)
                filterTxt.typeface = font
            }
            // These checks run after the selection branch, so the near-by and latest entries keep
            // primary-colour text and the near-by background whether or not they are selected.
            // Both the English and Arabic names are compared with the same string resource, which
            // resolves in the current locale.
            if (item.nameEn.equals(mContext.getString(R.string.near_By)) || item.nameAr.equals(
                    mContext.getString(R.string.near_By)
                )
            ) {
                filterTxt.setTextColor(mContext.getColor(R.color.colorPrimary))
                rlItem.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_neary_filter)
            }
            if (item.nameEn.equals(mContext.getString(R.string.latest)) || item.nameAr.equals(
                    mContext.getString(R.string.latest)
                )
            ) {
                filterTxt.setTextColor(mContext.getColor(R.color.colorPrimary))
                rlItem.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_neary_filter)
            }
            // A group 4 filter with a non-empty filterKey shows only the favourite icon with its
            // label hidden. Every other filter shows the label with the icon hidden, and each
            // branch sets both views so a recycled row never keeps the previous state.
            if (item.groupId != null && item.groupId == 4
                && !item.filterKey.equals("")
            ) {
                imgFav.visibility = View.VISIBLE
                filterTxt.visibility = View.GONE
            } else {
                filterTxt.visibility = View.VISIBLE
                imgFav.visibility = View.GONE
            }
            // Only "en" gets nameEn, and any other language code falls back to nameAr.
            if (selectedLanguage == "en") {
                filterTxt.text = item.nameEn
            } else {
                filterTxt.text = item.nameAr
            }
            // The listener goes on rlItem, the whole row background, so a tap anywhere on the chip
            // reaches the caller.
            this.rlItem.setOnClickListener(listener)
        }
    }

    override fun bind(emptyMessage: String) {
        //not implemented
    }

    override fun bind(listener: View.OnClickListener) {
        //not implemented
    }

}
