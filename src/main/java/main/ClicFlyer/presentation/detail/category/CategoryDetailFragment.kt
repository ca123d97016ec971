/*
 * Shows one category's offers in a two-column grid, with one tab per subcategory, a buy-online
 * toggle, a filter red dot, a cart badge and a one-time tutorial overlay. Navigation arguments
 * supply either the category itself or, for deep links, its ids; onViewCreated wires views, then
 * observers. The view model's state LiveData drives the screen: each one-shot flag such as
 * isSubCategoryApiCalled or isTrendingApiCalled is reset by the observer once handled, so each
 * result is applied only once. Tab selection, the toggle and downward scrolling all lead to
 * handleGetTrendingApiCalled or handleOnNextPage, whose results come back through that observer
 * into TrendingAdapter.
 */
package main.ClicFlyer.presentation.detail.category

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.defaultOfferData
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.CategoryDetailBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.TrendingAdapter
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.AdsUtils
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Implements SearchOffersInterface so that TrendingAdapter, which receives this fragment as its
 * listener, reports offer, buy-now, share, save and tag clicks back here.
 */
class CategoryDetailFragment :
    BaseMainFragment(), SearchOffersInterface {
    /**
     * Set only in onCreateView; trendingAdapterSetup checks isInitialized before touching it.
     */
    internal lateinit var _binding: CategoryDetailBinding
    internal val binding get() = _binding
    internal val viewModel: CategoryDetailViewModel by viewModels()
    private lateinit var mTrendingAdapter: TrendingAdapter
    /**
     * A main-dispatcher scope owned by the fragment rather than the view; it is cancelled only in
     * onDestroy, after which any launch on it does not run its body.
     */
    private val categoryScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set by onOfferItemClick and onTagClick; the tab listener reads offerClicked and tabClicked
     * to reuse the cached list when the same tab is selected again.
     */
    var offerPositionClicked: Int = 0
    var offerClicked = false
    /**
     * True only for deep-link entry and cleared by the first trending result; while true, tab
     * selection looks up the deep-linked subcategory instead of loading the tab directly.
     */
    private var isSubCategorySelectedFromDeeplink = false
    /**
     * -1 means no tab has been recorded yet; getSubCategoryList scrolls the tab strip only in that
     * case.
     */
    var tabClicked = -1
    private var touchableList = ArrayList<View>()
    internal var languageId = ""
    private var subCategoryId: String? = null
    internal var fromDeepLink = false
    /**
     * Guards pagination so one page request is made at a time; set in the scroll listener and
     * reset by setupDataInRV when a result arrives.
     */
    var isScrollApiCalled = false
    internal var categoryId: String? = null
    private var subCategoryList: MutableList<SubCategory> = arrayListOf()
    internal var category: Category? = null
    /**
     * Holds the latest delayed tab load or scroll-restore job; it is cancelled before each
     * replacement, so only the newest one completes.
     */
    var apiJob: Job? = null
    private var apiCalledPosition = -1
    private var tutorialCallingScreen: String = ""
    /**
     * Kept so the previous layout listener can be removed before a new one is added.
     */
    private var tutorialLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Copied from the first offer of each trending result and passed to the filter screen; the
     * toggle resets it to 0.
     */
    private var offerImageTypeId: Int? = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity() as MainActivity).showHideToolbar(false, "")
        // The `!!` throws if the fragment was created without arguments; the Safe Args class
        // parses the bundle.
        arguments!!.let {
            val args = CategoryDetailFragmentArgs.fromBundle(it)
            category = args.category
            fromDeepLink = args.fromDeepLink
            categoryId = args.categoryid
            subCategoryId = args.subcategoryid
            if (fromDeepLink) {
                isSubCategorySelectedFromDeeplink = true
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the container
        // parameter is not used.
        _binding = CategoryDetailBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the first onboarding language id when the list is non-empty and that id is
        // non-null, otherwise the current locale; the result is later compared with "en" and "ar".
        languageId = if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) sessionManager.state.value?.onBoardingInfo?.languages?.get(
            0
        )?.id
            ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale() else
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        // initView may already show cached offers and make the toggle visible, so hideToggleView
        // runs last to keep the toggle hidden for the listed onboarding ids.
        initView()
        subscribeObservers()
        onBugOnlineToggle()
        hideToggleView()
    }

    /* Hides the buy now toggle view for onboarding ids "12" and "10000001" */
    private fun hideToggleView() {
        val onBoardingId = sessionManager.state.value?.onBoardingInfo?.id
        if (onBoardingId == "12" || onBoardingId == "10000001") {
            // Also called at the end of setupDataInRV, because that method can make the toggle
            // visible again.
            binding.rlToggle.visibility = View.GONE
        }

    }


    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->

            uiCommunicationListener.displayProgressBar(false)
            // Queued messages in the state are shown through
            // CategoryDetailFragmentMessageCallback, which receives both the state and this
            // fragment.
            processQueue(context, state.queue, CategoryDetailFragmentMessageCallback(state, this))

            val subCategoryData = state.subCategoryList
            // The flag is cleared right away because later emissions (trending, save results)
            // carry the same subCategoryList and would otherwise rebuild the tabs each time.
            if (state.isSubCategoryApiCalled) {
                subCategoryList.clear();
                // The local copy is what onBuyNowClick and onSaveClick index by the selected tab
                // position.
                subCategoryList.addAll(subCategoryData)
                viewModel.updateIsSubCategoryApiCalled(false)
                setupSubCategoryTabs(subCategoryData)

            }
            val trendingItemsData = state.trendingList
            if (state.isTrendingApiCalled) {

                // The first trending result ends deep-link mode, so later tab taps load offers
                // normally.
                isSubCategorySelectedFromDeeplink = false
                viewModel.updateIsTrendingApiCalled(false)
                binding.progressBar.visibility = View.GONE
                // Takes only the first offer's offerImageTypeId; an empty list leaves the previous
                // value.
                for (model in trendingItemsData) {
                    this.offerImageTypeId = model.offerImageTypeId
                    break
                }
                setupDataInRV(state, trendingItemsData)
            }
            val categoryList = state.categoryList
            if (state.isCategoryListDisplayed) {
                viewModel.updateCategoryListDisplayed(false)
                // Deep links arrive with only an id, so the category object is found by matching
                // it in categoryList; `toInt` throws if categoryId is null or not numeric, and no
                // match leaves category null.
                if (fromDeepLink) {
                    for (rawItem in categoryList) {
                        if (rawItem.id == categoryId!!.toInt()) {
                            category = rawItem
                            setupCategoryNameAndImage(
                                rawItem.image!!,
                                rawItem.nameEn!!,
                                rawItem.nameLocal!!
                            )
                        }
                    }

                }

            }
            val apiState = state.saveState
            // The view model reports the save outcome as one of two exact strings; shoppingCartId
            // becomes 1 for saved and 0 for removed at state.position when that index is within
            // the list, e.g. "Offer saved" at position 3 of 10 marks item 3 as saved.
            if (state.isAddRemovedClicked) {
                viewModel.updateIsAddRemovedClicked(false)
                if (apiState == "Offer removed from My offers") {
                    if (state.trendingList.isNotEmpty() && state.position >= 0 && state.position < state.trendingList.size) {
                        state.trendingList[state.position].shoppingCartId = 0
                    }
                } else if (apiState == "Offer saved") {
                    if (state.trendingList.isNotEmpty() && state.position >= 0 && state.position < state.trendingList.size) {
                        state.trendingList[state.position].shoppingCartId = 1
                    }
                }
                // Cleared before the adapter refresh so the same outcome is not applied again.
                state.saveState = ""
                mTrendingAdapter.notifyItemChanged(state.position)
            }
        }
        // Badge rule: a count of 0 or an unreadable one hides the badge, 42 shows "42", and 150
        // shows "99+".
        sessionManager.state.observe(viewLifecycleOwner) {
            val cartItems = it.cartItemCount
            if (DigitUtil.safeIntZero(cartItems) == 0) {
                binding.shoppingCount.visibility = View.GONE
            } else {
                binding.shoppingCount.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(cartItems) > 99) {
                binding.shoppingCount.setText("99+")
            } else {
                binding.shoppingCount.setText(cartItems.toString())
            }

        }
    }

    /**
     * Builds one tab per subcategory, using English names when languageId is "en" and local names
     * otherwise. TabLayout selects the first tab added to an empty strip, which fires the listener
     * from setupTabLayout if one is attached.
     */
    private fun setupSubCategoryTabs(it: List<SubCategory>) {
        binding.tabLayout.removeAllTabs()
        for (model in it) {
            binding.tabLayout.addTab(
                if (languageId == "en") binding.tabLayout.newTab()
                    .setText(model.nameEn) else binding.tabLayout.newTab()
                    .setText(model.nameLocal)
            )
        }
        // In deep-link mode, 200 ms later, the tab at the saved tabPosition is selected and
        // scrolled into view; the `!!` calls throw if tabPosition is null or has no tab.
        categoryScope.launch {
            delay(200)
            if (isSubCategorySelectedFromDeeplink && it.size > 0) {
                binding.tabLayout.getTabAt(viewModel.state.value?.tabPosition!!)!!.select()
                binding.tabLayout.setScrollPosition(
                    viewModel.state.value?.tabPosition!!,
                    0f,
                    true
                )

            }

        }
    }

    private fun setupDataInRV(state: CategoryDetailState, mTrendingList: List<Trending>) {
        // Shows the total count followed by the localized "offers" word, e.g. totalItems 37 gives
        // "37 " plus that word.
        binding.offercount.setText(
            "${state.totalItems} ${
                BaseApplication.app?.getLocalStringValue(
                    "offers",
                    requireContext()
                )
            }"
        )
        // The toggle and its tutorial appear only when the first offer's buyToggleCount is above
        // 0; a null count or an empty list skips this block and leaves visibility as it was.
        mTrendingList.getOrNull(0)?.buyToggleCount?.let {
            if (it > 0 && mTrendingList.isNotEmpty()) {
                showTutorial("CategoryDetailFragment")
                binding.rlToggle.visibility = View.VISIBLE
            } else {
                binding.rlToggle.visibility = View.GONE
            }
        }
        hideToggleView()
        // An empty result while buy-online is on switches the toggle off, rebuilds the grid and
        // adapter, and reloads the current tab with all offers.
        if (mTrendingList.isEmpty()) {
            if (viewModel.state.value?.isBuyOnlineToggle == true) {
                categoryScope.launch(Dispatchers.Main)
                {
                    viewModel.updateToggleState(false)
                    setupStaggeredLayoutManager()
                    trendingAdapterSetup()
                    state.tabPosition?.let { handleGetTrendingApiCalled(it) }
                }
            }
        }
        // Re-enables pagination for the next scroll now that a result has arrived.
        isScrollApiCalled = false
        if (mTrendingList.isEmpty()) {
            binding.rlToggle.visibility = View.GONE
            // Empty results switch the list to a single vertical column.
            setupLinearLayoutManager()
        }
        // The adapter is created lazily here only if no earlier path created it.
        if (!::mTrendingAdapter.isInitialized) {
            trendingAdapterSetup()
        }
        mTrendingAdapter.offersSubmitList(mTrendingList)
    }

    /**
     * The skip button calls this with shown set to true, which records the key first so the
     * re-read below finds it and hides the overlay. Any callingScreen other than this fragment's
     * name hides the overlay.
     */
    fun showTutorial(callingScreen: String, shown: Boolean = false) {

        tutorialCallingScreen = callingScreen
        if (callingScreen == "CategoryDetailFragment") {

            if (shown) {
                updateTutorialShownScreen("CATEGORY_DETAIL_FRAGMENT_TUTORIAL")
            }


            val isCategoryDetailTutorialShown =
                isTutorialShownInThisScreen("CATEGORY_DETAIL_FRAGMENT_TUTORIAL")
            // A missing or empty preference means the tutorial was never dismissed, so it is
            // shown.
            if ((isCategoryDetailTutorialShown == null || isCategoryDetailTutorialShown.isEmpty())) {
                binding.categoryTutorial.tutorialRl.visibility = View.VISIBLE
                MethodsUtils.setLocalizedText(binding.categoryTutorial.swipe, "swipe_button")
                MethodsUtils.setLocalizedText(binding.categoryTutorial.btSkip, "got_it")
                // This listener fires on every layout pass of the toggle. Any earlier one is removed
                // before it is added. The isActive check stops launches after categoryScope is
                // cancelled.
                tutorialLayoutListener?.let {
                    binding.rlToggle.viewTreeObserver.removeOnGlobalLayoutListener(it)
                }
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    if (categoryScope.isActive) {
                        categoryScope.launch {
                            showTutorialOnMain()
                        }
                    }
                }
                tutorialLayoutListener = listener
                binding.rlToggle.viewTreeObserver.addOnGlobalLayoutListener(listener)
            } else {
                binding.categoryTutorial.tutorialRl.visibility = View.GONE
            }
        } else {
            binding.categoryTutorial.tutorialRl.visibility = View.GONE
        }

    }

    private fun updateTutorialShownScreen(key: String) {
        // Stores "True" under the key in the "userdetails1" preferences; any non-empty stored
        // value counts as shown.
        MethodsUtils.createPutSharedPreferenceData(
            requireActivity().applicationContext,
            "userdetails1", key, "True"
        )
    }

    private fun isTutorialShownInThisScreen(key: String): String? {
        // Returns the stored value for the key, or null when nothing is stored.
        return MethodsUtils.getSharedPreferenceData(requireActivity().applicationContext, "userdetails1", key)
    }

    private fun initView() {
        // The grid is the default layout before any data arrives.
        setupStaggeredLayoutManager()
        // setupTabLayout, which attaches the tab listener, runs only when the state already holds
        // a tabPosition.
        viewModel.state.value?.let {
            it.tabPosition?.let { position ->
                setupTabLayout(
                    position = position
                )
            }
        }
        binding.categoryTutorial.btSkip.setOnClickListener {
            showTutorial(tutorialCallingScreen, true)
        }

        val retailerFilteredValues = sessionManager.state.value?.retailerFilteredValue?.get(
            "fromCategoryDetail"
        )
        val sortfilterValues =
            sessionManager.state.value?.sortFilteredValue?.get("fromCategoryDetail")
        // The red dot shows when either the retailer or the sort filter saved under
        // "fromCategoryDetail" is non-empty.
        if (retailerFilteredValues.isNullOrEmpty()) {
            if (sortfilterValues.isNullOrEmpty()) {
                binding.ivRedDot.visibility = View.GONE
            } else {
                binding.ivRedDot.visibility = View.VISIBLE
            }
        } else {
            binding.ivRedDot.visibility = View.VISIBLE
        }
        // The buy-now filter saved in the session defaults to false and is copied into the view
        // model before the toggle background is drawn from it.
        val isFilterNowBuyNow: Boolean =
            sessionManager.state.value?.buyNowFilterValue?.get("fromCategoryDetail") ?: false
        viewModel.updateToggleState(isFilterNowBuyNow)
        updateBackgroundForBuyOnlineToggle(
            viewModel.state.value?.isBuyOnlineToggle!!
        )
        binding.editSearch.setOnClickListener {
            // Each click disables the view for two seconds so a double tap navigates only once.
            it.disableForSeconds(2) {
                navSearchFragment()
            }
        }
        binding.cvSearch.setOnClickListener {
            it.disableForSeconds(2) {
                navSearchFragment()
            }
        }

        binding.cart.setOnClickListener {
            it.disableForSeconds(2) {
                openCartView(it)
            }
        }
        binding.cartRl.setOnClickListener {
            it.disableForSeconds(2) {
                // openCartView does not read its argument, so passing the fragment's root view
                // changes nothing.
                openCartView(view)
            }
        }

        // Outside deep links the category from the arguments gives the header; the `!!` calls
        // throw if its image or names are null.
        category?.let {
            setupCategoryNameAndImage(
                it.image!!,
                it.nameEn!!, it.nameLocal!!
            )
        }
        if (fromDeepLink) {
            // Requests the category list so the observer can resolve the deep-linked category by
            // id.
            viewModel.onTriggerEvent(CategoryDetailEvents.OnCategoryDetail)
        }

        // The view model outlives the view while the fragment is on the back stack, so when it
        // already holds subcategories the tabs are rebuilt from state instead of fetched again.
        if (viewModel.state.value!!.subCategoryList.isNullOrEmpty()) {
            if (fromDeepLink) {
                // For deep links the id comes from the arguments; otherwise from the category,
                // where a null id becomes the text "null".
                viewModel.handleGetSubCategory(categoryId.toString())
            } else viewModel.handleGetSubCategory(category?.id.toString())
        } else {
            setupSubCategoryTabs(viewModel.state.value!!.subCategoryList)
        }
        setRecyclerView()
        // Restores offers already held in the view model without a new request.
        if (!viewModel.state.value!!.trendingList.isNullOrEmpty()) {
            setupDataInRV(
                viewModel.state.value!!,
                viewModel.state.value!!.trendingList
            )
        }
        // Non-premium users see an interstitial before leaving; the filter ids for this screen are
        // cleared before popping the back stack.
        binding.back.setOnClickListener {
            it.disableForSeconds(3) {
                if (sessionManager.state.value?.isUserPremium != true) {
                    AdsUtils.showInterstitial(requireActivity())
                }
                viewModel.clearFilteredId()
                findNavController().popBackStack()
            }

        }
        binding.clFilter.setOnClickListener {
            it.disableForSeconds(3) {
                firebaseTrackEvent.saveFirebaseEvent(
                    subCategoryId, "FILTER_ICON_CLICK",
                    "SUBCATEGORY OFFER LIST PAGE"
                )
                // The filter screen gets a one-item category list: the category's id if known,
                // else the deep-link id, else an empty string.
                val categories: MutableList<String> = ArrayList()
                if (category != null) {
                    categories.add(category!!.id?.toString() ?: "")
                } else categories.add(categoryId ?: "")
                val fromScreenFilterValues =
                    sessionManager.state.value?.retailerFilteredValue?.get("fromCategoryDetail")
                        ?: ArrayList()
                val fromScreenSubCategoryFilterValues =
                    sessionManager.state.value?.subCategoriesFilteredValue?.get(
                        "fromCategoryDetail"
                    )
                        ?: ArrayList()
                // Copies this screen's saved retailer and subcategory filters, plus the category,
                // into the session under "fromCategoryDetail" before opening the filter screen.
                sessionManager.onTriggerEvent(
                    SessionEvents.SetFilteredId(
                        fromScreenFilterValues!!,
                        categories, fromScreenSubCategoryFilterValues, "fromCategoryDetail"
                    )
                )
                viewModel.isUserNavigate(true)
                val bundle = bundleOf(
                    "fromScreen" to "fromCategoryDetail", "fromScreenFilter" to "fromCategoryDetail",
                    "offerImageTypeId" to offerImageTypeId,
                    "isBuyNowToggle" to viewModel.state.value?.isBuyOnlineToggle
                )

                // Navigating with an action the current destination does not have throws, so
                // navigation happens only while this fragment is the current destination.
                if (findNavController().currentDestination?.getAction(R.id.action_categoryDetailFragment_to_filterFragment) != null)
                    findNavController().navigate(
                        R.id.action_categoryDetailFragment_to_filterFragment, bundle
                    )
            }
        }
    }

    private fun navSearchFragment() {
        firebaseTrackEvent.saveFirebaseEvent(
            categoryId, "SEARCH_ICON_CLICK",
            "SUBCATEGORY OFFER LIST PAGE"
        )
        cleverTapUtil.cleverTabSearchIntent(
            "SUBCATEGORY OFFER LIST PAGE"
        )
        if (findNavController().currentDestination?.getAction(R.id.action_categoryDetailFragment_to_searchFragment) != null)
            findNavController().navigate(
                R.id.action_categoryDetailFragment_to_searchFragment
            )
    }

    private fun setupCategoryNameAndImage(
        imageUrl: String,
        categoryNameEn: String,
        categoryNameLocal: String,
    ) {
        // Glide shows the placeholder drawable until the category image loads.
        Glide.with(binding.imageholder.context).load(imageUrl).apply(
            RequestOptions().placeholder(R.drawable.placehoder_image)
        ).into(binding.imageholder)
        // showCategoryName receives both names and runs on the main dispatcher.
        categoryScope.launch {
            withContext(Dispatchers.Main) {
                showCategoryName(categoryNameLocal, categoryNameEn)
            }
        }

    }

    private fun openCartView(it: View?) {
        firebaseTrackEvent.saveFirebaseEvent(
            categoryId, "MYOFFER_ICON_CLICK",
            "SUBCATEGORY OFFER LIST PAGE"
        )
        cleverTapUtil.cleverTabShoppingListIconClick(
            "SUBCATEGORY OFFER LIST PAGE"
        )
        (requireActivity() as MainActivity).navigateWithDelay(
            this, R.id.action_categoryDetailFragment_to_shoppingFragment
        )
    }

    private fun setRecyclerView() {
        // Pagination: on a downward scroll, when the furthest visible position plus the visible
        // child count reaches the item count and no request is pending, the next page is requested
        // or a toast says there is none.
        binding.subcatategoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    if (recyclerView.layoutManager == null || recyclerView.layoutManager is StaggeredGridLayoutManager) {
                        val manager = recyclerView.layoutManager as StaggeredGridLayoutManager?
                        val lastVisibleItemPositions = manager!!.findLastVisibleItemPositions(null)
                        val lastVisibleItemPosition = getMaxPosition(lastVisibleItemPositions)
                        val visibleItemCount = manager.childCount
                        val totalItemCount = manager.itemCount
                        // Example: last visible 15, 6 children and 21 items gives 21 ≥ 21, so a
                        // page load starts.
                        if (lastVisibleItemPosition + visibleItemCount >= totalItemCount && !isScrollApiCalled) {
                            isScrollApiCalled = true
                            binding.progressBar.visibility = View.VISIBLE

                            // Another page exists while pageNo × PAGE_SIZE is below totalItems;
                            // the next page is requested by category id with the current toggle
                            // value.
                            if (viewModel.state.value?.pageNo!! * Constants.PAGE_SIZE.toInt() < viewModel.state.value?.totalItems!!) {
                                viewModel.handleOnNextPage(
                                    category?.id.toString(), viewModel.state.value?.pageNo!! + 1,
                                    viewModel.state.value?.isBuyOnlineToggle!!
                                )
                            } else {
                                binding.progressBar.visibility = View.GONE
                                Toast.makeText(requireContext(), "No More Items.", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setupStaggeredLayoutManager() {
        binding.subcatategoryList.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        if (binding.subcatategoryList.itemDecorationCount <= 0) {
            binding.subcatategoryList.apply {
                addItemDecoration(
                    StaggeredGridSpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.space),
                        2
                    )
                )
            }
        }
    }

    private fun setupLinearLayoutManager() {
        binding.subcatategoryList.removeItemDecoration(
            StaggeredGridSpacingItemDecoration(
                binding.subcatategoryList.resources.getDimensionPixelSize(R.dimen.space),
                2
            )
        )
        // Single-column layout used when a result is empty.
        binding.subcatategoryList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Returns the largest of the per-span last visible positions, e.g. [14, 15] gives 15; an empty
     * array returns Int.MIN_VALUE.
     */
    private fun getMaxPosition(lastVisibleItemPositions: IntArray): Int {
        var maxPosition = Int.MIN_VALUE
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxPosition = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxPosition) {
                maxPosition = lastVisibleItemPositions[i]
            }
        }
        return maxPosition
    }

    private fun setupTabLayout(position: Int) {
        // Scrollable mode lets any number of subcategory tabs fit in one strip.
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        categoryScope.launch {
            withContext(Dispatchers.Main) {
                selectTab(position)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A subcategory id of zero or below is treated as none, e.g. "0" becomes "";
                // `toInt` throws on non-numeric text.
                var subcategoryId = subCategoryId
                if (!subCategoryId.isNullOrEmpty()){
                    if (subCategoryId?.toInt()!! <= 0){
                        subcategoryId =""
                    }
                }
                // In deep-link mode the index of the subcategory whose id matches the argument is
                // passed, with the tab, to tabSelectedOnMain.
                if (isSubCategorySelectedFromDeeplink && subcategoryId!!.isNotEmpty()) {
                    viewModel.state.value!!.subCategoryList.forEachIndexed { index, subCategory ->
                        if (subCategory.id != null) {
                            if (subCategory.id == subCategoryId!!.toInt()) {
                                categoryScope.launch {
                                    tabSelectedOnMain(index, tab)
                                }
                            }
                        }

                    }
                } else {
                    setupStaggeredLayoutManager()
                    Log.e("TAG", "addOnTabSelectedListener - offerClicked")
                    // Coming back to the same tab after opening an offer reuses the cached list
                    // and scrolls to the offer; any other selection loads the tab.
                    if (!offerClicked)
                        getSubCategoryList(tab)
                    else if (offerClicked && tabClicked == tab.position) {

                        // Cleared first so the next selection of this tab loads again.
                        offerClicked = false
                        trendingAdapterSetup()
                        setupDataInRV(viewModel.state.value!!, viewModel.state.value!!.trendingList)
                        apiJob?.cancel()
                        apiJob = GlobalScope.launch(Dispatchers.Main) {
                            scrollToOffer()
                        }
                    } else {
                        getSubCategoryList(tab)
                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {


            }
        })
    }

    /**
     * Shows placeholder offers and scrolls to the top, then 500 ms later creates a new adapter,
     * saves the tab and loads it. Because the previous job is cancelled first, several tab
     * switches within 500 ms load only the last tab.
     */
    internal fun getSubCategoryList(tab: TabLayout.Tab) {
        setupStaggeredLayoutManager()
        if (::mTrendingAdapter.isInitialized) {
            mTrendingAdapter.offersSubmitList(defaultOfferData)
        }
        (binding.subcatategoryList.layoutManager as? StaggeredGridLayoutManager)?.smoothScrollToPosition(
            binding.subcatategoryList,
            RecyclerView.State(),
            0
        )
        apiJob?.cancel()
        apiJob = GlobalScope.launch(Dispatchers.Main) {
            delay(500)
            trendingAdapterSetup()
            viewModel.saveTabPosition(tab.position)
            // The tab strip is scrolled only when no tab has been recorded by a click.
            if (tabClicked == -1)
                binding.tabLayout.setScrollPosition(tab.position, 0f, true)
            Log.e("TAG", "handleGetTrendingApiCalled 3")
            handleGetTrendingApiCalled(tab.position)
        }

    }

    /**
     * A new adapter is built on each call, dropping the old list; nothing happens before the
     * binding exists.
     */
    private fun trendingAdapterSetup() {
        if (::_binding.isInitialized) {
            mTrendingAdapter = TrendingAdapter(
                requireContext(), this
            )
            binding.subcatategoryList.adapter = mTrendingAdapter
        }
    }

    /**
     * Cancels all network calls, the fragment scope and the pending tab job, then clears this
     * screen's filter ids.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        categoryScope.cancel()
        apiJob?.cancel()
        viewModel.clearFilteredId()
    }

    /**
     * Records the selected tab and position for the tab listener, then opens the coupon screen
     * when offerImageTypeId is 2 or the offer pager otherwise, passing the page, toggle, total and
     * all offer ids.
     */
    override fun onOfferItemClick(position: Int, trending: Trending) {
        val mFlyerImageMapping = viewModel.state.value?.trendingList?.map { model ->
            model.id
        }
        offerClicked = true
        tabClicked = binding.tabLayout.selectedTabPosition
        offerPositionClicked = position
        val buyNowUrl = trending.buyNowUrl
        val buyNowUrlLocal = trending.buyNowUrlLocal
        // Falls back to 0 when no category object is held, as in deep links before the category
        // list resolves.
        val categoryId = if (category != null) category!!.id!! else 0
        var categoryName = ""
        if (category != null) {
            category!!.nameEn!!
        }
        var subCategoryId = 0
        if (category != null) {
            subCategoryId = category!!.subCategoryId!!
        }
        var subCategoryName = ""
        if (category?.subCategoryList.isNullOrEmpty() == false) {
            if (category?.subCategoryList!!.isNotEmpty() == true) {
                subCategoryName = category?.subCategoryList!![0].nameEn!!
            }
        }

        val bundle = bundleOf(
            "offerId" to "${trending.id}", "favorite" to "${trending.shoppingCartId}",
            "Positionclicked" to "$position", "flyerImageMapping" to mFlyerImageMapping,
            "page_number" to viewModel.state.value?.pageNo, "buy_now_toggle" to viewModel.state.value?.isBuyOnlineToggle,
            "item_count" to viewModel.state.value?.totalItems, "categoryid" to categoryId,
            "subcategoryid" to viewModel.state.value?.subCategoryId,
            "screenName" to "SUBCATEGORY OFFER LIST PAGE",
            "ctScreenName" to "SUBCATEGORY OFFER LIST PAGE"
        )

        val eventName = if (trending.offerImageTypeId == 2) "COUPON_CLICK" else "OFFER_CLICK"
        firebaseTrackEvent.saveFirebaseEvent(
            "${trending.id}", eventName,
            "SUBCATEGORY OFFER LIST PAGE"
        )

        val nav = if (trending.offerImageTypeId == 2) R.id.action_categoryDetailFragment_to_couponDetailFragment
        else R.id.action_categoryDetailFragment_to_trendingDetailViewPagerFragment


        if (findNavController().currentDestination?.getAction(nav) != null)
            findNavController().navigate(nav, bundle)
    }

    /**
     * Picks the local buy-now URL when languageId is "ar", else the English one; `!!` throws if
     * that URL is null. Offers with offerImageTypeId 2 open the coupon screen, others go through
     * CheckDeepLinkingUrl.
     */
    override fun onBuyNowClick(position: Int, trending: Trending) {
        tabClicked = binding.tabLayout.selectedTabPosition
        val buyNowUrl = if (languageId == "ar") {
            trending.buyNowUrlLocal!!
        } else {
            trending.buyNowUrl!!
        }
        val originalUrl = if (languageId == "ar") {
            trending.buyNowUrlLocal
        } else {
            trending.buyNowUrl
        }
        val categoryNameC = if (languageId == "ar") {
            category?.nameLocal ?: ""
        } else {
            category?.nameEn ?: ""
        }
        var subCatgoryNameC = "NA"
        // The subcategory name is read from the local list at the selected tab's index.
        if (subCategoryList.isNotEmpty()) {
            subCatgoryNameC = if (languageId == "ar") {
                subCategoryList[tabClicked].nameLocal ?: "NA"
            } else {
                subCategoryList[tabClicked].nameEn ?: "NA"
            }
        }
        if (trending.offerImageTypeId == 2)
            findNavController().navigate(
                R.id.action_categoryDetailFragment_to_couponDetailFragment, bundleOf("offerId" to trending.id.toString())
            )
        else
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                buyNowUrl, requireActivity(), false, firebaseTrackEvent, appDataStoreManager
            )

        val eventName = if (trending.offerImageTypeId == 2) "COUPON_CLICK" else "BUY_NOW_CLICK"

        firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(), eventName, "SUBCATEGORY OFFER LIST PAGE")

        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            originalUrl,
            "SUBCATEGORY OFFER LIST PAGE",
            0,
            "NA",
            category?.id?.toString() ?: "0",
            categoryNameC,
            category?.subCategoryId?.toString() ?: "0",
            subCatgoryNameC,
            if (trending.offerImageTypeId == 2) "" else "BUY_NOW_CLICK"
        )

    }

    override fun onShareClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(
            "${trending.id}", "OFFER_SHARE", "SUBCATEGORY OFFER LIST PAGE"
        )
        // Picks the local URL when languageId is "ar", else the English one, for the analytics
        // event; sharing uses shareUrl and is skipped when it is null.
        val bnu = if (languageId == "ar") {
            trending.buyNowUrlLocal!!
        } else {
            trending.buyNowUrl!!
        }
        cleverTapUtil.cleverTabOfferShare(
            trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            bnu,
            "SUBCATEGORY OFFER LIST PAGE"
        )
        trending.shareUrl?.let { MethodsUtils.onShare(requireContext(), it) }
    }

    override fun onSaveClick(position: Int, trending: Trending) {
        // Only a user id above 0 counts as logged in; otherwise a login dialog is shown and the
        // login click is recorded in the view model.
        if (sessionManager.state.value?.account?.userId != null && sessionManager.state.value?.account?.userId!! > 0) {
            val bnu = if (languageId == "ar") {
                trending.buyNowUrlLocal!!
            } else {
                trending.buyNowUrl!!
            }
            val offerName = if (languageId == "ar") {
                trending.nameLocal!!
            } else {
                trending.nameEn!!
            }
            var saveStatus = ""
            // shoppingCartId 0 means not yet saved, so the click adds; any other value removes.
            // The toast appears before the request result.
            if (trending.shoppingCartId == 0) {
                saveStatus = "ADD_CART"
                Toast.makeText(
                    requireContext(), BaseApplication.app?.getLocalStringValue(
                        "offer_Saved", requireContext()
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                saveStatus = "REMOVE_CART"
                Toast.makeText(
                    requireContext(), BaseApplication.app?.getLocalStringValue(
                        "offer_remove", requireContext()
                    ), Toast.LENGTH_SHORT
                ).show()
            }
            val eventViewCartResult = if (trending.shoppingCartId == 0) {
                "Add Offer"
            } else {
                "Remove Offer"
            }
            firebaseTrackEvent.saveFirebaseEvent(
                "${trending.id}", saveStatus, "SUBCATEGORY OFFER LIST PAGE"
            )
            tabClicked = binding.tabLayout.selectedTabPosition
            var subCatgoryNameC = "NA"
            if (subCategoryList.isNotEmpty()) {
                subCatgoryNameC = subCategoryList[tabClicked].nameEn ?: "NA"
            }
            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                trending.id,
                trending.nameEn,
                trending.regularPrice,
                trending.promoPrice,
                trending.offerDiscount,
                trending.couponType,
                trending.couponCode,
                bnu,
                "SUBCATEGORY OFFER LIST PAGE",
                0,
                "NA",
                category?.id?.toString() ?: "0",
                category?.nameEn,
                category?.subCategoryId?.toString() ?: "0",
                subCatgoryNameC,
                saveStatus
            )
            // The position travels with the request so the observer can update that item's
            // shoppingCartId when the result comes back.
            viewModel.onTriggerEvent(
                CategoryDetailEvents.OnAddOrRemoveOffer(
                    "${trending.id}", eventViewCartResult, position
                )
            )
        } else {
            CustomDialog.autoLoginDialog(
                {
                    (requireActivity() as MainActivity).navAuthActivity("category Detail - login -")
                    viewModel.onTriggerEvent(
                        CategoryDetailEvents.SetIsLoginClick(true)
                    )
                }, requireContext(),
                getString(R.string.app_name),
                getString(R.string.loginAlertSaved), firebaseTrackEvent
            )
        }
    }

    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {

        offerClicked = true
        tabClicked = binding.tabLayout.selectedTabPosition
        // Finds the index of the tagged offer so returning to this tab can scroll to it.
        viewModel.state.value?.trendingList?.forEachIndexed { index, trending ->
            if (trending.id == offerId.toInt()) {
                offerPositionClicked = index
            }
        }


        firebaseTrackEvent.saveFirebaseEvent(
            "${item.tagId}", "TAG_CLICK", "SUBCATEGORY OFFER LIST PAGE"
        )

        cleverTapUtil.cleverTabTagClick(
            item.tagId,
            item.tagDisplayEn,
            item.tagSearchEn,
            trendingItem.id,
            trendingItem.nameEn,
            trendingItem.regularPrice,
            trendingItem.promoPrice,
            trendingItem.offerDiscount,
            trendingItem.couponType,
            trendingItem.couponCode,
            cleverTapUtil.getTargetUrlForCleverTap(
                trendingItem.buyNowUrl ?: "", trendingItem.buyNowUrlLocal ?: "", languageId
            ),
            "SUBCATEGORY OFFER LIST PAGE"
        )
        // "tag" items open search with the search text in the current language; "link" items open
        // the nearby screen with both retailer names; other types only log analytics.
        if (item.tagType == "tag") {
            val bundle = if (languageId == "ar") {
                bundleOf(
                    "offerDetailScreen" to "fromTrendingDetail",
                    "searchTextPush" to item.tagSearchLocal,
                    "tagId" to item.tagId
                )
            } else {
                bundleOf(
                    "offerDetailScreen" to "fromTrendingDetail",
                    "searchTextPush" to item.tagSearchEn,
                    "tagId" to item.tagId
                )
            }
            if (findNavController().currentDestination?.getAction(R.id.action_categoryDetailFragment_to_searchFragment) != null)
                findNavController().navigate(
                    R.id.action_categoryDetailFragment_to_searchFragment, bundle
                )
        } else if (item.tagType == "link") {

            val bundle = bundleOf(
                "retailerId" to "",
                "offerId" to offerId,
                "retailerNameEn" to item.tagSearchEn,
                "retailerNameLocal" to item.tagSearchLocal, "callingScreen" to "CALLING_SCREEN_SELECTED_TAG"
            )
            findNavController().navigate(
                R.id.action_categoryDetailFragment_to_nearByFragment, bundle
            )


        }
    }

    /**
     * Both the background and the view model get the negation of the pre-click value, so the
     * background must be updated before updateToggleState. The new value is saved to the session,
     * the list resets to placeholders at the top, and the current tab reloads.
     */
    private fun onBugOnlineToggle() {
        binding.rlToggle.setOnClickListener {
            it.disableForSeconds(2) {
                offerImageTypeId = 0
                updateBackgroundForBuyOnlineToggle(!viewModel.state.value?.isBuyOnlineToggle!!, true)
                setupStaggeredLayoutManager()
                if (::mTrendingAdapter.isInitialized) {
                    mTrendingAdapter.offersSubmitList(defaultOfferData)
                }
                viewModel.updateToggleState(!viewModel.state.value?.isBuyOnlineToggle!!)
                sessionManager.onTriggerEvent(
                    SessionEvents.SetBuyNowFilter(
                        "fromCategoryDetail", viewModel.state.value?.isBuyOnlineToggle ?: false
                    )
                )
                (binding.subcatategoryList.layoutManager as? StaggeredGridLayoutManager)?.smoothScrollToPosition(
                    binding.subcatategoryList,
                    RecyclerView.State(),
                    0
                )
                handleGetTrendingApiCalled(viewModel.state.value?.tabPosition!!)
            }
        }

    }


    private fun updateBackgroundForBuyOnlineToggle(
        buyOnlineToggle: Boolean,
        shouldSendEvent: Boolean = false,
    ) {

        // Off shows the buy_now drawable and the buy-online label; on shows all_offer and the
        // all-offers label. The analytics event is sent only for user clicks.
        if (!buyOnlineToggle) {
            binding.toggleButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_now)
            binding.ctvBuyOnline.visibility = View.VISIBLE
            binding.ctvAllOffers.visibility = View.GONE
            if (shouldSendEvent)
                firebaseTrackEvent.saveFirebaseEvent(
                    "0", "BUY_NOW_TOGGLE_CLICK", "SUBCATEGORY OFFER LIST PAGE"
                )
        } else {
            binding.toggleButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.all_offer)
            binding.ctvBuyOnline.visibility = View.GONE
            binding.ctvAllOffers.visibility = View.VISIBLE
            if (shouldSendEvent)
                firebaseTrackEvent.saveFirebaseEvent(
                    "1", "BUY_NOW_TOGGLE_CLICK", "SUBCATEGORY OFFER LIST PAGE"
                )
        }


    }


    /**
     * Requests page 1 for the subcategory at position only when that index exists; a null id is
     * sent as "0".
     */
    private fun handleGetTrendingApiCalled(position: Int) {
        if (!viewModel.state.value?.subCategoryList.isNullOrEmpty() && position >= 0 && position < (viewModel.state.value?.subCategoryList?.size
                ?: 0)
        ) {

            viewModel.handleGetTrendingItems(
                category?.id.toString(), viewModel.state.value?.subCategoryList?.get(position)?.id?.toString()
                    ?: "0", 1, viewModel.state.value?.isBuyOnlineToggle!!
            )
            categoryScope.launch {
                // One second later the subcategory click is logged; the CleverTap event is sent
                // only if totalItems is above 0 by then.
                delay(1000)
                if (!viewModel.state.value?.subCategoryList.isNullOrEmpty()) {
                    if (position >= 0 && position < (viewModel.state.value?.subCategoryList?.size
                            ?: 0)
                    ) {
                        firebaseTrackEvent.saveFirebaseEvent(
                            viewModel.state.value?.subCategoryList?.get(position)?.id.toString(),
                            "SUBCATEGORY_CLICK",
                            ""
                        )
                        if (category != null && category?.id != null) {
                            if (viewModel.state.value!!.totalItems > 0) {
                                cleverTapUtil.cleverTabSubCategoryClick(
                                    category?.id!!,
                                    category?.nameEn!!,
                                    viewModel.state.value!!.subCategoryList[position].id!!,
                                    viewModel.state.value!!.subCategoryList[position].nameEn!!,
                                    viewModel.state.value!!.totalItems
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "")
    }

    /**
     * Empty, so list position is not restored through this call.
     */
    override fun restoreListPosition() {}

}
