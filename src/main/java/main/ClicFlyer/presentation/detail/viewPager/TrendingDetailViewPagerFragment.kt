/*
 * Shows offer detail pages in a ViewPager2, one TrendingDetailFragment per offer id, and adds
 * pages as more offers load. getBundleValue fills the id list and paging state from the fragment
 * arguments. setTabLayout builds the first pages, and initView opens the pager on the chosen
 * offer. For list-style calling screens, landing four pages before the end asks the view model for
 * the next page, and the observer appends any ids it has not seen as new pages. Arrow buttons and
 * a touch listener move between pages or say the list has ended, and a flyer-view caller gets the
 * last shown offer id back on stop.
 */
package main.ClicFlyer.presentation.detail.viewPager

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.databinding.TrendingDetailViewPagerBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.TrendingDetailViewStateAdapter
import main.ClicFlyer.presentation.detail.trending.TrendingDetailFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.disableForSeconds

class TrendingDetailViewPagerFragment : BaseMainFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: TrendingDetailViewPagerBinding? = null

     val binding get() = _binding!!
    lateinit var adapter: TrendingDetailViewStateAdapter
    /**
     * Total offer count from the arguments. Paging continues while list.size is at most this
     * value.
     */
    private var itemCount = 0
    /**
     * Last page number requested. Each branch of checkAndHandleNextPage increments it before it
     * makes a request.
     */
    private var pageNumber = 0
    private var buyNowToggle = false
    private var offerId = ""
    private var positionClicked = ""
    private var ctScreenName = ""
    /**
     * Offer ids in pager order, so page i shows list[i]. The observer appends to it and also uses
     * it to skip duplicates.
     */
    private var list = ArrayList<Int>()
    private var screenName = ""
    /**
     * Stays -1 until initView runs. indexOfFirst also gives -1 when the start offer is not in the
     * list.
     */
    private var currentIndex = -1
    /**
     * Id of the shown offer, as a string. It is empty until a page is selected or an arrow is
     * used, and it is returned to the flyer view in onStop.
     */
    private var currentIndexValue = ""
    private var retailerId = ""
    private var offerIdParameter = ""
    private var searchText = ""
    private var tagId = ""
    private var type = ""
    private var itemName = ""
    private var categoryId = ""
    private var linkedId = ""
    private var callingScreen = ""
    private var goToOffer = ""

    private val viewModel: TrendingDetailViewPagerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TrendingDetailViewPagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().let { (requireActivity() as MainActivity).showHideToolbar(false, "") }
        setTabLayout()
        setOnClickListener()
        sendDataToBetterStack("screen_name -> Offer details screen")
    }

    private fun setTabLayout() {
        // Built on the child fragment manager and this fragment's lifecycle, so the detail pages
        // belong to this fragment.
        adapter = TrendingDetailViewStateAdapter(childFragmentManager, lifecycle)
        // Must run before the loop, because the list is only filled from the arguments here.
        // Without arguments the list stays empty and no pages are built.
        getBundleValue()
        for (i in list.indices) {
            val fragment =
                TrendingDetailFragment.newInstance(list[i].toString(), positionClicked, ctScreenName)
            adapter.addFragment(fragment)

        }
        binding.viewPager.adapter = adapter
        // Runs after the adapter is attached, so setCurrentItem has pages to choose from.
        initView()
        adapter.notifyDataSetChanged()
        coordinatorLayoutTouchFunction()
        // Subscribes after the first pages exist, so incoming ids are checked against the full
        // starting list.
        subscribeObserver()

    }

    private fun subscribeObserver(){
        // Only these calling screens watch for more offers. Any other screen keeps the pages it
        // started with.
        when (screenName) {
            "ALL OFFER LIST PAGE", "SIMILAR OFFER LIST PAGE","RETAILER OFFER LIST PAGE","SUBCATEGORY OFFER LIST PAGE","Banner offer" -> {
                viewModel.state.observe(viewLifecycleOwner) {
                    val trendingList = it.trendingList
                    // Skips any id already in the list, so a repeated state emission adds no
                    // pages. notifyDataSetChanged runs once for each added id.
                    trendingList?.forEach { trending ->
                        trending.id?.let { id ->
                            if (!list.contains(id)) {
                                list.add(id)
                                val fragment =
                                    TrendingDetailFragment.newInstance(
                                        id.toString(),
                                        positionClicked,
                                        ctScreenName
                                    )
                                adapter.addFragment(fragment)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            "SEARCH_FRAGMENT", "AvailableOfferFragment" -> {
                viewModel.state.observe(viewLifecycleOwner){

                    // combinedList can hold other item types, and only Trending entries become
                    // pages.
                    it.combinedList.forEach { trending ->
                        if (trending is Trending) {
                            trending.id?.let { id ->
                                if (!list.contains(id)) {
                                    list.add(id)
                                    val fragment =
                                        TrendingDetailFragment.newInstance(
                                            id.toString(),
                                            positionClicked,
                                            ctScreenName
                                        )
                                    adapter.addFragment(fragment)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getBundleValue(){
        if (arguments != null) {
            val args = TrendingDetailViewPagerFragmentArgs.fromBundle(requireArguments())
            offerId = args.offerId
            positionClicked = args.Positionclicked
            ctScreenName = args.ctScreenName
            // The template turns a missing key into the text "null", not an empty string, so these
            // fields are never empty.
            screenName = "${requireArguments().getString("screenName")}"
            retailerId = "${requireArguments().getString("retailerId")}"
            offerIdParameter =
                "${requireArguments().getString("offer_id_parameter")}"
            searchText = "${requireArguments().getString("searchtext")}"
            tagId = "${requireArguments().getString("tagId")}"
            goToOffer = "${requireArguments().getString("goToOffer")}"
            // getInt gives 0 when the key is missing. With a non-empty list, the list.size <=
            // itemCount checks then fail and no page is requested.
            itemCount = requireArguments().getInt("item_count")
            linkedId = "${requireArguments().getString("linkId")}"
            type = "${requireArguments().getString("type")}"
            // The selected suggestion is stored only when the state exists. The safe cast leaves
            // it null for any other Parcelable.
            viewModel.state.value?.let {
                it.selectedSuggestion =
                    requireArguments().getParcelable<Parcelable>("selected_suggestion") as? Suggestion
            }
            // A pageNo of 1 means the view model has not paged yet, so the page comes from the
            // arguments. Otherwise the view model's page is kept, so a recreated view does not
            // rewind. Either way the state value must be non-null.
            pageNumber = if (viewModel.state.value!!.pageNo == 1) {
                requireArguments().getInt("page_number")
            } else {
                viewModel.state.value?.pageNo!!
            }
            buyNowToggle = requireArguments().getBoolean("buy_now_toggle")
            // The passed id mapping takes precedence. Without it, the list holds only offerId,
            // which must then be numeric or toInt throws.
            if (requireArguments().getSerializable("flyerImageMapping") != null) {
                list = requireArguments().getSerializable("flyerImageMapping") as ArrayList<Int>
            } else {
                Log.e(TAG, "offerId - $offerId")
                if (offerId.isNotEmpty()) {
                    list = arrayListOf(offerId.toInt())
                }
            }
            // A missing key gives 0, so categoryId becomes "0".
            categoryId = requireArguments().getInt("categoryid").toString()
            // Stored on the view model state, where banner and available-offer paging read it
            // later.
            viewModel.state.value?.subCategoryId = "${requireArguments().getString("subcategoryid")}"
            callingScreen = "${requireArguments().getString("callingScreen")}"
            itemName = "${requireArguments().getString("itemName")}"
        }
    }

    private fun initView() {
        // When the view is recreated on the same fragment instance, currentIndexValue still holds
        // the last shown id, so the pager reopens there instead of at offerId.
        val startOfferId = if (currentIndexValue.isEmpty()) offerId else currentIndexValue
        // Ids are compared as strings. For example, offerId "42" with list [17, 42, 63] gives
        // index 1.
        currentIndex = list.indexOfFirst { it.toString() == startOfferId }
        binding.viewPager.setCurrentItem(currentIndex, false)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if(list.isNotEmpty()){firebaseTrackEvent.saveFirebaseEvent("0",
                    "USER_SWIPE", "OFFER_DETAIL")
                    cleverTapUtil.cleverCommonEvent("FLYER OFFER DETAIL PAGE",
                        "USER_SWIPE")
                }
                // If list is empty, this lookup throws.
                currentIndexValue = list[position].toString()
                // Request the next page when the user is four pages away from the end
                if (screenName == "ALL OFFER LIST PAGE" || screenName == "SIMILAR OFFER LIST PAGE" || screenName == "RETAILER OFFER LIST PAGE"
                    || screenName == "SUBCATEGORY OFFER LIST PAGE" || screenName == "SEARCH_FRAGMENT" || screenName == "Banner offer" || screenName == "AvailableOfferFragment") {
                    // Fires only on the exact page, four before the end. With 20 pages that is
                    // position 16. With fewer than 4 pages the target is negative and never
                    // matches.
                    if (position == adapter.itemCount - 4) checkAndHandleNextPage()
                }
            }
        })
    }

    private fun setOnClickListener(){
        binding.backImage.setOnClickListener { it.disableForSeconds(1) { onBackClick() } }
        binding.nextImage.setOnClickListener { it.disableForSeconds(1) { onNextClick() } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree, since the fragment can outlive its view.
        _binding = null
    }

    override fun onStop() {
        // Only the flyer view caller gets a result. It gets the offer id as current_index, not the
        // pager position, and it is sent before super.onStop.
        if (screenName == "FLYER_VIEW_FRAGMENT") {
            parentFragmentManager.setFragmentResult("TRENDING_DETAIL_VIEW_PAGER", bundleOf(
                "current_index" to currentIndexValue, "goToOffer" to goToOffer
            ))
        }
        super.onStop()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun coordinatorLayoutTouchFunction(){
        // Shared across the gesture and reset on ACTION_DOWN, so each drag checks its direction
        // once and shows at most one toast.
        var isSwipeHandled = false
        val touchListener = object : RecyclerView.OnItemTouchListener {
            private var startX = 0f
            // Read once, when the listener is created.
            private val isRtl: Boolean = resources.configuration.layoutDirection ==
                    View.LAYOUT_DIRECTION_RTL
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {startX = e.x; isSwipeHandled = false}
                    MotionEvent.ACTION_MOVE -> {

                        // The first move with a nonzero deltaX decides the direction. A zero delta
                        // leaves the flag unset, so the next move is checked.
                        if (!isSwipeHandled) {
                            val deltaX = e.x - startX
                            Log.e("deltaX", deltaX.toString())
                            // The directions are mirrored. In RTL a leftward drag is checked
                            // against the first page and a rightward drag against the last page,
                            // and in LTR the reverse.
                            if (isRtl()) {
                                if (deltaX < 0) {
                                    if (binding.viewPager.currentItem == 0) {
                                        showToast("no_more_offer_load")
                                    }
                                    isSwipeHandled = true
                                    Log.e("ViewPagerRtl", "Swiped from right to left")
                                } else if (deltaX > 0) {
                                    if(binding.viewPager.currentItem == list.size - 1){
                                        showToast("no_more_offer_load")
                                    }
                                    isSwipeHandled = true
                                }
                            } else {
                                if (deltaX > 0) {
                                    if(binding.viewPager.currentItem == 0){
                                        showToast("no_more_offer_load")
                                    }
                                    isSwipeHandled = true
                                } else if (deltaX < 0) {
                                    if(binding.viewPager.currentItem == list.size - 1){
                                        showToast("no_more_offer_load")
                                    }
                                    isSwipeHandled = true
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the swipe to the pager's RecyclerView, so this listener
                // only watches and shows toasts.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            fun isRtl(): Boolean {
                return isRtl
            }
        }
        // The safe cast means no listener is added if the pager's first child is not a
        // RecyclerView.
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
        recyclerView?.addOnItemTouchListener(touchListener)
    }

    private fun onNextClick(){
        firebaseTrackEvent.saveFirebaseEvent("0", "OFFERS_ARROW_CLICK",
            "OFFER_DETAIL")
        cleverTapUtil.cleverCommonEvent("FLYER OFFER DETAIL PAGE", "OFFERS_ARROW_CLICK")
        // In RTL the next arrow lowers the index to match the mirrored layout. From page 3, RTL
        // gives 2 and LTR gives 4.
        val increment = if (resources.configuration.layoutDirection ==
            View.LAYOUT_DIRECTION_RTL) -1 else 1
        val newIndex = binding.viewPager.currentItem + increment

        // At the last page in LTR, newIndex equals list.size and falls outside the indices, so a
        // toast shows instead.
        if (newIndex in list.indices) {
            // Jumps without animation. The back arrow uses the default setCurrentItem, which
            // animates.
            binding.viewPager.setCurrentItem(newIndex, false)
            currentIndex = newIndex
            currentIndexValue = list[newIndex].toString()
        } else {
            showToast("no_more_offer_load")
        }
    }

    private fun onBackClick(){
        firebaseTrackEvent.saveFirebaseEvent("0", "OFFERS_ARROW_CLICK",
            "OFFER_DETAIL")
        cleverTapUtil.cleverCommonEvent("FLYER OFFER DETAIL PAGE", "OFFERS_ARROW_CLICK")
        // Mirrors onNextClick. In RTL the back arrow raises the index.
        val decrement = if (resources.configuration.layoutDirection ==
            View.LAYOUT_DIRECTION_RTL) 1 else -1
        val newIndex = binding.viewPager.currentItem + decrement

        if (newIndex in list.indices) {
            binding.viewPager.setCurrentItem(newIndex)
            currentIndexValue = list[newIndex].toString()
        } else {
            showToast("no_more_offer_load")
        }
    }

    private fun showToast(key: String) {
        // Looks the message up by key through BaseApplication. If the app instance is null, the
        // message is null.
        val message = BaseApplication.app?.getLocalStringValue(key, requireContext())
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun checkAndHandleNextPage() {
        when {
            // A list size at or below itemCount means more offers may exist. For example, with
            // itemCount 50 and 40 ids, page pageNumber+1 is requested. These two screens share one
            // call and differ only in the source tag.
            list.size <= itemCount && (screenName == "ALL OFFER LIST PAGE" || screenName == "RETAILER OFFER LIST PAGE") -> {
                pageNumber += 1
                viewModel.handleOnNextPage(
                    retailerId, "0", pageNumber, buyNowToggle,
                    if (screenName == "RETAILER OFFER LIST PAGE") "fromRetailerDetail" else "fromTrendingOffers"
                )
            }
            list.size <= itemCount && screenName == "SIMILAR OFFER LIST PAGE" -> {
                pageNumber += 1
                viewModel.handleOnNextSimilarPage(
                    offerIdParameter, pageNumber,
                    buyNowToggle, "fromSimilarOffers_" + offerIdParameter
                )
            }
            list.size <= itemCount && screenName == "SUBCATEGORY OFFER LIST PAGE" -> {
                pageNumber += 1
                viewModel.handleOnNextPageCategory(
                    categoryId, pageNumber, buyNowToggle,
                    "fromCategoryDetail"
                )
            }
            // Search paging passes the search text, tag and retailer to the other handleOnNextPage
            // overload.
            list.size <= itemCount && screenName == "SEARCH_FRAGMENT" -> {
                pageNumber += 1
                viewModel.handleOnNextPage(
                    searchText, pageNumber, tagId, retailerId,
                    buyNowToggle, "fromSearch"
                )
            }
            // Reads subCategoryId from the view model state. If it is null, toString passes the
            // text "null".
            list.size <= itemCount && (screenName == "Banner offer") -> {
                pageNumber += 1
                viewModel.handleGetBannerOfferItems(
                    searchText,viewModel.state.value?.subCategoryId.toString(), type, pageNumber, buyNowToggle, linkedId)
            }
            list.size <= itemCount && (screenName == "AvailableOfferFragment") ->{
                pageNumber += 1
                // Goes through the event path rather than a direct call. pageSize is
                // force-unwrapped, so the state must be non-null here.
                viewModel.onTriggerEvent(
                    TrendingDetailViewPagerEvent.OnGetPopularOfferList(
                        subCategoryId = viewModel.state.value?.subCategoryId.toString(),
                        itemName, pageNumber, viewModel.state.value?.pageSize!!, type, linkedId,
                        retailerId, tagId, callingScreen, buyNowToggle, "fromAvailableOffer")
                )

            }
        }
    }
}
