/*
 * Sets the heading shown above search suggestions. The three base-class binds do nothing, so the
 * heading text is set only through bind(searchResultType).
 */
package main.ClicFlyer.presentation.viewholder

import android.content.Context
import android.view.View

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.databinding.ItemSuggestionHeadingBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.util.AppEnum

class SuggestionHeadingViewHolder(
    private val binding: ItemSuggestionHeadingBinding,
    val mContext:Context) : BaseViewHolder<SearchModel>(binding.root) {
    override fun bind(emptyMessage: String) {

    }

    override fun bind(item: SearchModel, listener: View.OnClickListener) {

    }

    override fun bind(listener: View.OnClickListener) {

    }

    fun bind(searchResultType: AppEnum.SearchEmptyViewType?) {
        // OFFERS gets the did_not_find_what_are_you_looking_for text; every other value, including
        // null, gets did_you_mean.
        if(searchResultType==AppEnum.SearchEmptyViewType.OFFERS){
            binding.tvHeading.text=mContext.getString(R.string.did_not_find_what_are_you_looking_for)
        }else{
            binding.tvHeading.text=mContext.getString(R.string.did_you_mean)
        }
    }
}
