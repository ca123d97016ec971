/*
 * Feeds a RecyclerView with offer (Trending) rows, suggestion rows, a suggestion heading and
 * loader rows, all held in one AsyncListDiffer list of SearchModel. Callers push new data through
 * offersSubmitList, which first works out the heading's result type and then hands the list to the
 * differ. The differ reports changes through OfferRecyclerChangeCallback and, once a list is
 * applied, asks the search listener to restore the scroll position. View type, stable id and
 * binding are all read from the differ's current list by position, and clicks are routed by view
 * id to the two listener interfaces.
 */
package main.ClicFlyer.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.getDefaultOfferData
import main.ClicFlyer.databinding.ItemSuggestionHeadingBinding
import main.ClicFlyer.databinding.LoaderBinding
import main.ClicFlyer.databinding.MoreSuggestionItemBinding
import main.ClicFlyer.databinding.TrendingGridListBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.interfaces.SuggestionAdapterInterface
import main.ClicFlyer.presentation.util.AppEnum
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.viewholder.LoaderViewHolder
import main.ClicFlyer.presentation.viewholder.MoreSuggestionViewHolder
import main.ClicFlyer.presentation.viewholder.SuggestionHeadingViewHolder
import main.ClicFlyer.presentation.viewholder.TrendingViewHolder

/*
RecyclerView Adapter class.
It is used to show Offers/Trending and suggestions.
For their views,
Offers/Trending -> TrendingViewHolder()
Suggestion -> MoreSuggestionViewHolder()
 */
class SearchSuggestionAdapter(
    val mContext: Context,
    private val mSearchListener: SearchOffersInterface,
    private val mSuggestionListener: SuggestionAdapterInterface
) :
    RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * Read once at construction and handed to every offer and suggestion view holder, so a later
     * locale change does not reach this adapter.
     */
    private val savedLanguage = DefaultLocaleHelper.getInstance(mContext).currentLocale
    /**
     * Submitted to the differ at construction, so the list already holds these items before the
     * first offersSubmitList call.
     */
    private val defaultOfferList = getDefaultOfferData()
    private var searchText = ""
    /**
     * Null until a list is submitted; the heading row binds whatever value setSearchResult last
     * left here.
     */
    private var searchResultType: AppEnum.SearchEmptyViewType? = null
    /*
    DiffUtil.ItemCallback<SearchModel>(): This is to check whether two items are the same entry
    (by English name) and whether their contents are equal.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<SearchModel>() {
        // Two items count as the same entry only when both are Trending or both are Suggestion
        // with equal nameEn; a Trending and a Suggestion with the same name are treated as
        // different, so a change of type shows up as a removal plus an insertion.
        override fun areItemsTheSame(oldItem: SearchModel, newItem: SearchModel): Boolean {
            return when {
                oldItem is Trending && newItem is Trending -> {
                    oldItem.nameEn == newItem.nameEn
                }
                oldItem is Suggestion && newItem is Suggestion -> {
                     oldItem.nameEn == newItem.nameEn
                }
                else -> false
            }
        }
        // Relies on the models' equals, so any field it compares that differs marks the row as
        // changed and rebinds it.
        override fun areContentsTheSame(
            oldItem: SearchModel,
            newItem: SearchModel
        ): Boolean = oldItem == newItem
    }

   /**
    * Stable ids must be enabled before an observer is attached; they come from getItemId and let
    * RecyclerView keep the views of items whose position shifts.
    */
   init {
       setHasStableIds(true)
   }
    /**
     * The adapter's only source of rows; the diff is computed off the main thread and its results
     * are dispatched to OfferRecyclerChangeCallback.
     */
    private val offerDiffers = AsyncListDiffer(OfferRecyclerChangeCallback(this),
        AsyncDifferConfig.Builder(diffCallback).build()).apply {
            submitList(defaultOfferList)
        }
    /**
     * The loader is the fallback for any view type not matched here, in line with
     * getItemViewType's default.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            VIEW_TYPE_OFFERS -> {
                TrendingViewHolder(
                    TrendingGridListBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false,
                    ), savedLanguage,mSearchListener
                )
            }
            VIEW_TYPE_SUGGESTION -> {
                MoreSuggestionViewHolder(MoreSuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), savedLanguage)
            }
            VIEW_TYPE_SUGGESTION_HEADING ->{
                SuggestionHeadingViewHolder(
                    ItemSuggestionHeadingBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false), parent.context
                )
            }
            else -> {
                LoaderViewHolder(LoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        // Each branch casts the item at this position to the model its holder expects, which
        // assumes OFFERS rows are Trending and SUGGESTIONS rows are Suggestion, since
        // getItemViewType chose the holder from that item's listType.
        when (holder) {
            is TrendingViewHolder -> holder.bind(offerDiffers.currentList[position] as Trending, createOnClickListener(offerDiffers.currentList[position] as Trending, position))
            is MoreSuggestionViewHolder -> {
                // Suggestion and heading rows span the full width; this cast requires the
                // RecyclerView to use a StaggeredGridLayoutManager.
                val layoutParams = holder.itemView.layoutParams
                val suggestion: Suggestion = offerDiffers.currentList[position] as Suggestion
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                holder.bind(suggestion, searchText, createOnClickListener(suggestion, position))
            }
            is SuggestionHeadingViewHolder -> {
                val layoutParams = holder.itemView.layoutParams
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                holder.bind(searchResultType)
            }
            is LoaderViewHolder -> holder.bind("")
        }
    }
    /**
     * Only taps on the view with id tv_click_to_search reach the suggestion listener; other ids
     * are ignored. The position passed on is the one captured when the row was bound.
     */
    private fun createOnClickListener(suggestion: Suggestion, position: Int): View.OnClickListener {
        return View.OnClickListener { view: View ->
            val viewId = view.id
            when (viewId) {
                R.id.tv_click_to_search -> {
                    mSuggestionListener.onSuggestionItemClick(position,suggestion)
                }
            }
        }
    }
    /**
     * Shared by the card body and the image so that both open the offer in the same way.
     */
    private fun onItemClick(view: View, position: Int, trending: Trending) {
        view.disableForSeconds(DEBOUNCE_TIME) {
            mSearchListener.onOfferItemClick(position, trending)
        }
    }
    /**
     * One listener per bound row dispatches by view id, so the holder can attach it to several
     * child views; each action runs through disableForSeconds with DEBOUNCE_TIME before the
     * listener is called.
     */
    private fun createOnClickListener(trending: Trending, position: Int): View.OnClickListener {
        return View.OnClickListener { view: View ->
            val viewId = view.id
            when (viewId) {
                R.id.top_rl, R.id.trend_image -> {
                    onItemClick(view, position, trending)
                }
                R.id.button_buy_now -> {
                    view.disableForSeconds(DEBOUNCE_TIME) {
                        mSearchListener.onBuyNowClick(position, trending)
                    }
                }
                R.id.share_trend -> {
                    view.disableForSeconds(DEBOUNCE_TIME) {
                        mSearchListener.onShareClick(position, trending)
                    }
                }
                R.id.button_save -> {
                    view.disableForSeconds(DEBOUNCE_TIME) {
                        mSearchListener.onSaveClick(position, trending)
                    }
                }
            }
        }
    }

    /**
     * An empty list still yields one row, which getItemViewType turns into the loader.
     */
    override fun getItemCount(): Int {
        return if (offerDiffers.currentList.isNotEmpty()) offerDiffers.currentList.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (offerDiffers.currentList.isNotEmpty()) {
            when (offerDiffers.currentList[position].listType) {
                // Offer rows show the loader while the first item of the list is not a Trending or
                // is a Trending with id -1; e.g. [Trending(id=-1), Trending(id=-1)] renders two
                // loaders, while a first id of 42 renders both as offers. The test always looks at
                // index 0, not at the current position.
                AppEnum.SearchEmptyViewType.OFFERS.type -> if (offerDiffers.currentList[0] is Trending && (offerDiffers.currentList[0] as Trending).id != -1) VIEW_TYPE_OFFERS else VIEW_TYPE_LOADING
                AppEnum.SearchEmptyViewType.SUGGESTIONS.type -> VIEW_TYPE_SUGGESTION
                AppEnum.SearchEmptyViewType.SUGGESTION_HEADING.type -> VIEW_TYPE_SUGGESTION_HEADING
                else -> VIEW_TYPE_LOADING
            }
        } else VIEW_TYPE_LOADING
    }
    /**
     * Uses the model's own id unless it is the -1 marker, and falls back to the position
     * otherwise; e.g. a Suggestion with id "17" gets 17, while one with id "-1" at position 3 gets
     * 3.
     */
    override fun getItemId(position: Int): Long {
        return if (offerDiffers.currentList.isNotEmpty()) {
            when {
                offerDiffers.currentList[position] is Trending -> {
                    val trending = offerDiffers.currentList[position] as Trending
                    (if (trending.id != -1) trending.id!! else position).toLong()
                }
                offerDiffers.currentList[position] is Suggestion -> {
                    val suggestion = offerDiffers.currentList[position] as Suggestion
                    if (suggestion.id != "-1") suggestion.id.toLong() else position.toLong()
                }
                else -> position.toLong()
            }
        } else position.toLong()
    }
    // Update empty message logic
    fun emptyMessage(message: String) {
        // emptyMessage lives in the companion object, so the value is shared by every instance of
        // this adapter.
        emptyMessage = message
    }
    fun offersSubmitList(newCombinedList: List<SearchModel>) {
        // The input is copied so that later changes to the caller's list do not alter the list the
        // differ compares against.
        val mNewCombinedList = newCombinedList.toMutableList()
        // Passed as the commit callback, so the listener restores the scroll position only after
        // the diff has been applied.
        val runnable = Runnable {
            mSearchListener.restoreListPosition()
        }
        // Runs before submitting so the heading row bound during this update already sees the new
        // result type.
        setSearchResult(mNewCombinedList)
        offerDiffers.submitList(mNewCombinedList, runnable)
    }

    // To show result view if there is any offer; an empty list keeps the previous result type
    private fun setSearchResult(newList : MutableList<SearchModel>){
        // Stops at the first OFFERS item, and every earlier item resets the type to null; e.g.
        // [heading, suggestion, offer] ends as OFFERS, while [heading, suggestion] ends as null.
        for (searchModel in newList) {
            if(searchModel.listType == AppEnum.SearchEmptyViewType.OFFERS.type){
                searchResultType = AppEnum.SearchEmptyViewType.OFFERS
                break
            }
            searchResultType = null
        }
    }
    /*
    This object is just the implementation of ListUpdateCallback that forwards list updates to the adapter
     */
    inner class OfferRecyclerChangeCallback(private val adapter: SearchSuggestionAdapter) : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }
        /**
         * Moves and removals redraw the whole list rather than sending ranged notifications,
         * unlike changes and insertions.
         */
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyDataSetChanged()
        }
        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object{
        private const val VIEW_TYPE_OFFERS = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_SUGGESTION = 3
        private const val VIEW_TYPE_SUGGESTION_HEADING = 4
        /**
         * Passed to disableForSeconds for every debounced offer click.
         */
        private const val DEBOUNCE_TIME = 2L
        private var emptyMessage = "No Offer Found."
    }
}
