/*
 * Shows the offers that match one shopping-list search, with horizontal retailer, category and
 * subcategory filter rows above a two-column grid of offers and suggestions, plus a buy-online
 * toggle. onViewCreated reads the navigation arguments, builds the lists, asks the view model for
 * page 1 and then observes its state. Each state update can rebuild the filter rows from the
 * response facets and submits the combined list to the grid. A filter chip click changes the
 * selected lists and sets three reset flags that decide which rows the next response rebuilds. It
 * then hands the selection to the view model and reloads page 1. Scrolling to the bottom requests
 * the next page, and card callbacks log analytics and navigate.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.SubCategoryItem
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.getDefaultOfferData
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentAvailableOfferBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CategorySearchAdapter
import main.ClicFlyer.presentation.adapter.RetailerSearchAdapter
import main.ClicFlyer.presentation.adapter.SearchSuggestionAdapter
import main.ClicFlyer.presentation.adapter.SubCategorySearchAdapter
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.interfaces.SuggestionAdapterInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.AppEnum
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.HorizontalSpaceItemDecoration
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.toHtml
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import java.util.Locale

/**
 * Implements the click callbacks of the three filter adapters and of the offer/suggestion adapter,
 * so every chip and card tap is handled in this class.
 */
class AvailableOfferFragment : BaseMainFragment(),
    RetailerSearchAdapter.RetailerSearchInterface,
    CategorySearchAdapter.CategorySearchInterface,
    SubCategorySearchAdapter.SubCategorySearchInterface, SearchOffersInterface,
    SuggestionAdapterInterface {
    /**
     * Fragment-scoped view model; its state LiveData is the only source the observer in
     * subscribeObservers renders from, and it also holds the paging values (pageNo, pageSize,
     * totalItems) read here.
     */
    internal val viewModel: AvailableOfferViewModel by viewModels()
    private var offerId: String? = null
    /**
     * Taken from the navigation arguments and sent unchanged with every offer request built in
     * callOfferApi.
     */
    private var retailerId: String = ""
    private var subCategoryId: String = ""
    /**
     * Raw search text from the arguments; every request built in callOfferApi unwraps it with !!,
     * so it must be set before the first request.
     */
    private var itemName: String? = null
    /**
     * Read with !! by the save-to-shopping-list handler, so the argument must supply a value.
     */
    private var freeText: Boolean? = false
    private var screen: String? = null
    private var type: String? = null
    private var mType: String? = null
    private var linkId: String? = ""
    /**
     * Display form of the query used for the header and the save request; it starts as a recased
     * copy of itemName and is replaced by the suggestion name when a suggestion is tapped.
     */
    private var searchQuery: String? = null
    private val tagId: String = ""
    private val callingScreen: String = ""
    /**
     * Paging guard: set when a next page is requested from the scroll listener and cleared when a
     * search response reaches the observer, so repeated scroll events at the bottom send only one
     * request.
     */
    private var isScrollApiCalled: Boolean = false
    /**
     * Last tapped suggestion; when present, its type takes precedence over the argument type in
     * every searchType decision about facet rows and chip clicks.
     */
    private var mSuggestion: Suggestion? = null
    private var hideSearchFilters: Boolean = false

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter unwraps it with !!, so any
     * view access outside that window throws.
     */
    internal var _binding: FragmentAvailableOfferBinding? = null
    internal val binding get() = _binding!!


    /**
     * Chips shown in the three horizontal rows. Facet entries with id 0 are never added here; they
     * go to the matching all* field and are drawn as a separate "All" chip.
     */
    private val subCategoriesList = ArrayList<SubCategoryItem>()
    private val retailersList = ArrayList<RetailerItem>()
    private val categoriesList = ArrayList<CategoryItem>()

    /**
     * Selected chips, kept in tap order. The chip click handlers move selected items to the front
     * of the matching list above, and these lists are passed to viewModel.setFilteredId before
     * each reload.
     */
    private val mSelectedRetailersList = ArrayList<RetailerItem>()
    private val mSelectedCategoriesList = ArrayList<CategoryItem>()
    private val mSelectedSubCategoriesList = ArrayList<SubCategoryItem>()

    /**
     * The id-0 facet entry of each row, drawn as the "All" chip. Null hides that chip. Each chip
     * counts as selected exactly when nothing in the matching selected list is chosen.
     */
    private var allRetailer: RetailerItem? = null
    private var allCategory: CategoryItem? = null
    private var allSubCategory: SubCategoryItem? = null

    /**
     * Tell the state observer which rows to rebuild from the next search response. True discards
     * the row and its selection and refills it from the facets, while false keeps it. For example,
     * a retailer tap sets false, true, true, so the retailer row stays and the category and
     * subcategory rows are refilled for the chosen retailers.
     */
    private var resetRetailerFilter: Boolean = true
    private var resetCategoryFilter: Boolean = true
    private var resetSubCategoryFilter: Boolean = true

    /**
     * Resolved in onViewCreated before any adapter is created. It is compared with "en" or "ar" to
     * choose between English and local names and URLs.
     */
    private var languageId: String = ""

    /**
     * Passed to the filter screen. It is reset to 0 by the toggle and taken from the first grid
     * item after each search response, becoming null when that item is not a Trending.
     */
    private var offerImageTypeId: Int? = 0
    private var isPopular: Boolean = false
    /**
     * Main-thread scope used only to show the offer tutorial after the toggle row has been laid
     * out.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Lazy adapters are first touched in setupFiltersAndTrendingRV, after a context exists. The
     * category and subcategory adapters capture languageId at that moment, which works because
     * onViewCreated sets languageId before initView runs.
     */
    private val mSearchSuggestionAdapter by lazy { SearchSuggestionAdapter(requireContext(), this, this) }

    private val mRetailerSearchAdapter by lazy { RetailerSearchAdapter(requireContext(), this) }
    private val mCategorySearchAdapter by lazy { CategorySearchAdapter(requireContext(), this, languageId) }
    private val mSubCategorySearchAdapter by lazy { SubCategorySearchAdapter(requireContext(), this, languageId) }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the container attaches the returned root view.
        _binding = FragmentAvailableOfferBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide toolbar
        (requireActivity() as MainActivity).showHideToolbar(false, "")

        // Uses the id of the first onboarding language in the session state. When that list is
        // null or empty, it falls back to the current locale from DefaultLocaleHelper.
        languageId =
            sessionManager.state.value?.onBoardingInfo?.languages.takeIf { it?.isNotEmpty() == true }?.get(0)?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()

        // Order matters. The arguments must be parsed before initView, because the first request
        // unwraps itemName, type and linkId. The state observer subscribes afterwards, and
        // LiveData still delivers the latest state to it once the view is active.
        getBundleParsing()
        initView()
        subscribeObservers()
        hideToggleView()
    }

    /**
     * Repeats the toolbar hide on every resume, so returning from another destination leaves this
     * screen without the activity toolbar.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity() is MainActivity) {
            // hide toolbar
            (requireActivity() as MainActivity).showHideToolbar(false, "")
        }
    }

    /**
     * Hides the buy-online toggle row for two onboarding ids. The observer calls this again after
     * each search response, so it overrides the visibility set there.
     */
    private fun hideToggleView() {
        if (sessionManager.state.value?.onBoardingInfo?.id == "12" || sessionManager.state.value?.onBoardingInfo?.id == "10000001") {
            binding.rlToggle.visibility = View.GONE
        }
    }

    private fun initView() {

        // The RecyclerViews get their adapters before the first request so the first state update
        // has something to render into.
        setupFiltersAndTrendingRV()
        showHideRedDotOnFilter()
        callOfferApi(1)
        // On a first view the all* fields are null and these hide the "All" chips. When the view
        // is recreated on the same fragment instance, the retained fields and lists redraw the
        // previous chips and rows.
        setUpAllRetailerFilter()
        setUpAllCategoryFilter()
        setUpAllSubCategoryFilter()

        if (hideSearchFilters) {
            binding.clRetailerFilters.visibility = View.GONE
            binding.clCategoryFilters.visibility = View.GONE
            binding.clSubCategoryFilters.visibility = View.GONE
        } else {
            binding.clRetailerFilters.visibility = View.VISIBLE
            binding.clCategoryFilters.visibility = View.VISIBLE
            binding.clSubCategoryFilters.visibility = View.VISIBLE
        }

        // Rows are shown only when they hold chips; on a recreated view the retained lists decide
        // this.
        binding.rvRetailerList.isVisible = retailersList.isNotEmpty()
        binding.rvCategoryList.isVisible = categoriesList.isNotEmpty()
        binding.rvSubCategoryList.isVisible = subCategoriesList.isNotEmpty()

        // The toggle state is kept in the session under the "fromAvailableOffer" key and restored
        // here. A missing value means off. The next line unwraps the view model value, so
        // updateToggleState must have stored it first.
        val isBuyOnline = sessionManager.state.value?.buyNowFilterValue?.get("fromAvailableOffer")
        viewModel.updateToggleState(isBuyOnline ?: false)
        updateBackgroundForBuyOnlineToggle(viewModel.state.value?.isBuyOnlineToggle!!)

        MethodsUtils.setLocalizedText(binding.searchMoreTv, "searchMoreOffers")
        MethodsUtils.setLocalizedText(binding.gotoShoppingTv, "gotoshoppinglist")
        MethodsUtils.setLocalizedText(binding.includedLayoutEmpty.tvNoOffer, "queryDidNotMatch")

        // Logs the tap and then chooses the way back to a search screen by the label of the
        // previous back stack entry.
        binding.searchMoreTv.setOnClickListener {
            firebaseTrackEvent.saveFirebaseEvent(
                activityID = "0",
                activity = "SHOPPINGLIST_SEARCH_CLICK",
                screen = "SHOPPINGLIST OFFER LIST PAGE",
            )
            cleverTapUtil.cleverTabShoppingListIntents(
                selectedOption = "SEARCH MORE OFFER",
                screenName = "SHOPPINGLIST OFFER LIST PAGE",
            )
            when (findNavController().previousBackStackEntry?.destination?.label) {
                getString(R.string.shopping_search_fragment) -> {
                    findNavController().popBackStack()
                }

                getString(R.string.shopping_home_fragment) -> {
                    // The action is looked up on the current destination first, because
                    // NavController.navigate throws when that destination does not own the action,
                    // for example after a quick second tap.
                    if (findNavController().currentDestination?.getAction(R.id.action_availableOfferFragment_to_shoppingSearchFragment) != null) {
                        findNavController().navigate(R.id.action_availableOfferFragment_to_shoppingSearchFragment)
                    }
                }

                else -> {
                    findNavController().popBackStack()
                }
            }
        }

        binding.gotoShoppingTv.setOnClickListener {
            firebaseTrackEvent.saveFirebaseEvent(
                activityID = "0",
                activity = "SHOPPINGLIST_GOTO_SHOPPINGLIST",
                screen = "SHOPPINGLIST OFFER LIST PAGE",
            )
            cleverTapUtil.cleverTabShoppingListIntents(
                selectedOption = "GOTO SHOPPING LIST",
                screenName = "SHOPPINGLIST OFFER LIST PAGE",
            )
            findNavController().navigate(R.id.action_availableOfferFragment_to_shoppingHomeFragment)
        }

        binding.back.setOnClickListener {
            // The filter state is reset before popping, so the view model filter ids and the facet
            // lists are emptied before this screen leaves the back stack.
            it.disableForSeconds(3L) {
                resetFilters()
                findNavController().popBackStack()
            }
        }

        binding.clFilterIcon.setOnClickListener {
            firebaseTrackEvent.saveFirebaseEvent(
                activityID = "0",
                activity = "SHOPPINGLIST_FILTERICON_CLICK",
                screen = "SHOPPINGLIST OFFER LIST PAGE",
            )

            // A numeric linkId is sent as an Int and anything else as 0. For example, "42" gives
            // 42 and "abc" gives 0.
            val extraLinkId = if(DigitUtil.isValidInteger(linkId ?: "0")) linkId?.toInt() else 0
            val b = bundleOf(
                "fromScreen" to "fromAvailableOffer",
                "fromScreenFilter" to "fromAvailableOffer",
                "isPopular" to (isPopular && retailerId.isEmpty()),
                "offerImageTypeId" to offerImageTypeId,
                "linkId" to extraLinkId,
                "type" to type,
                "offerId" to "",
                "isBuyNowToggle" to viewModel.state.value?.isBuyOnlineToggle
            )
            findNavController().navigate(
                R.id.action_availableOfferFragment_to_filterFragment, b
            )
        }

        binding.tvNoOfferSave.setOnClickListener {
            // An ITEMS suggestion on a non-free-text search is saved by linkId with an empty
            // query. Otherwise the id is "0" and the query text is sent. Example: typed text or a
            // category suggestion "Milk" sends ("0", "Milk").
            val itemsId = if (!freeText!! && mSuggestion?.type == AppEnum.SuggestionType.ITEMS.type) {
                searchQuery = ""
                linkId!!
            } else if (mSuggestion?.type != AppEnum.SuggestionType.ITEMS.type) {
                "0"
            } else {
                ""
            }
            // searchQuery is unwrapped here, so it must have been set by getBundleParsing from a
            // non-empty itemName, by a suggestion tap or by the ITEMS branch above. A free-text
            // ITEMS suggestion sends an empty id with the query text.
            viewModel.onTriggerEvent(
                AvailableOfferEvents.OnAddItemsInCart(
                    itemsId, searchQuery!!
                )
            )
        }

        // Paging is driven by the outer NestedScrollView because the grid has nested scrolling
        // turned off. The check fires when the scroll reaches the bottom of the last child and is
        // moving down.
        binding.nestedScrollView?.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, oldScrollY ->
            // in this method we are incrementing page number,
            // making progress bar visible and calling get data method.
            if (v.getChildAt(v.childCount - 1) != null) {
                if (scrollY >= ((v.getChildAt(v.childCount - 1)?.measuredHeight
                        ?: 0) - v.measuredHeight) && scrollY > oldScrollY) {
                    val gridLayoutManager =
                        binding.trendingGrid.layoutManager as StaggeredGridLayoutManager?

                    val itemCount = gridLayoutManager?.itemCount ?: 0

                    // More pages exist when the server total exceeds the items the grid already
                    // holds. For example, totalItems 45 with 20 loaded requests page pageNo + 1,
                    // while 45 loaded shows the "No More Items." toast instead.
                    if (!isScrollApiCalled && (viewModel.state.value?.totalItems ?: 0) > itemCount) {
                        isScrollApiCalled = true
                        // in this case we are increasing our page number.
                        val nextPage: Int = viewModel.state.value?.pageNo!! + 1
                        binding.progressBar.visibility = View.VISIBLE
                        // on below line we are again calling a method to load our data in recycler view.
                        callOfferApi(nextPage)
                    } else if (!isScrollApiCalled) {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(
                            requireContext(), "No More Items.", Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding.toggleButton.setOnClickListener {
            // Order: the background is drawn for the negated current value (the new state) before
            // the view model flips. The session then stores the flipped value, and page 1 is
            // requested with it. This matches what callOfferApi(1) would send once the toggle is
            // updated.
            offerImageTypeId = 0
            updateBackgroundForBuyOnlineToggle(!viewModel.state.value?.isBuyOnlineToggle!!, true)
            // Shows the global progress bar using the isLoading value current at tap time.
            uiCommunicationListener.displayProgressBar(viewModel.state.value?.isLoading!!)
            viewModel.updateToggleState(!viewModel.state.value?.isBuyOnlineToggle!!)
            sessionManager.onTriggerEvent(
                SessionEvents.SetBuyNowFilter(
                    "fromAvailableOffer", viewModel.state.value?.isBuyOnlineToggle ?: false
                )
            )
            // Popular results are requested only when the screen was opened in popular mode and
            // the filters are not hidden; every other case uses the search request.
            if (isPopular && !hideSearchFilters) {
                viewModel.onTriggerEvent(
                    AvailableOfferEvents.OnGetPopularOfferList(
                        subCategoryId = subCategoryId,
                        searchText = itemName!!,
                        pageNo = 1,
                        pageSize = viewModel.state.value?.pageSize!!,
                        type = type!!,
                        linkId = linkId!!,
                        retailerId = retailerId,
                        tagId = tagId,
                        callingScreen = callingScreen,
                        isBuyNowToggle = viewModel.state.value?.isBuyOnlineToggle!!
                    )
                )
            } else {
                viewModel.onTriggerEvent(
                    AvailableOfferEvents.OnGetSearchOfferList(
                        subCategoryId = subCategoryId,
                        searchText = itemName!!,
                        pageNo = 1,
                        pageSize = viewModel.state.value?.pageSize!!,
                        type = type!!,
                        linkId = linkId!!,
                        retailerId = retailerId,
                        tagId = tagId,
                        callingScreen = callingScreen,
                        isBuyNowToggle = viewModel.state.value?.isBuyOnlineToggle!!
                    )
                )
            }
        }

        // Both the cart icon and its surrounding row open the shopping-list home through
        // openCartView.
        binding.cart.setOnClickListener {
            openCartView(it)
        }

        binding.cartRl.setOnClickListener {
            openCartView(it)
        }

        // The "All" retailer chip clears every selection in all three rows and unselects every
        // chip. It sets all reset flags so the next response rebuilds every row from scratch,
        // turns buy-online off and reloads page 1.
        binding.includeAllRetailer.clRetailerSearch.setOnClickListener {
            mSelectedRetailersList.clear()
            mSelectedCategoriesList.clear()
            mSelectedSubCategoriesList.clear()
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
            binding.rvSubCategoryList.visibility = View.GONE


            firebaseTrackEvent.saveFirebaseEvent(
                activityID = "0",
                activity = "SEARCH_SELECTION_CLICK",
                screen = "SHOPPINGLIST OFFER LIST PAGE",
                fragmentName = "NEARBY_HOME_SCREEN",
                additionalInfo = createAdditionalInfo(
                    "ID" to 0, "MODE" to "Retailer", "NAME" to "ALL"
                )
            )
            retailersList.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }

            mRetailerSearchAdapter.notifyDataSetChanged()
            updateBGAllRetailerFilter()
            categoriesList.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }
            mCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllCategoryFilter()
            subCategoriesList.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }
            mSubCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllSubCategoryFilter()

            resetRetailerFilter = true
            resetCategoryFilter = true
            resetSubCategoryFilter = true

            viewModel.setFilteredId(
                mSelectedRetailersList, mSelectedCategoriesList, mSelectedSubCategoriesList
            )

            updateBackgroundForBuyOnlineToggle(false)
            viewModel.updateToggleState(false)
            callOfferApi(1)

        }

        // The "All" category chip keeps the retailer selection (its reset flag is false). It
        // clears the category and subcategory selections and has the next response rebuild both
        // rows.
        binding.includeAllCategory.clCategorySearch.setOnClickListener {
            mSelectedCategoriesList.clear()
            mSelectedSubCategoriesList.clear()

            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
            binding.rvSubCategoryList.visibility = View.GONE

            firebaseTrackEvent.saveFirebaseEvent(
                activityID = "0",
                activity = "SEARCH_SELECTION_CLICK",
                screen = "SHOPPINGLIST OFFER LIST PAGE",
                fragmentName = "NEARBY_HOME_SCREEN",
                additionalInfo = createAdditionalInfo(
                    "ID" to 0, "MODE" to "CATEGORY", "NAME" to "ALL"
                )
            )
            categoriesList.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }

            mCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllCategoryFilter()

            // Subcategories are derived from the selected categories, so with no category selected
            // the list is emptied rather than just unselected.
            subCategoriesList.clear()
            mSubCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllSubCategoryFilter()

            resetRetailerFilter = false
            resetCategoryFilter = true
            resetSubCategoryFilter = true

            viewModel.setFilteredId(
                mSelectedRetailersList, mSelectedCategoriesList, mSelectedSubCategoriesList
            )
            updateBackgroundForBuyOnlineToggle(false)
            viewModel.updateToggleState(false)
            callOfferApi(1)
        }

        // The "All" subcategory chip only clears the subcategory selection. All reset flags go
        // false, so the next response leaves every row exactly as drawn.
        binding.includeAllSubCategory.clSubCategorySearch.setOnClickListener {
            mSelectedSubCategoriesList.clear()

            subCategoriesList.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }

            firebaseTrackEvent.saveFirebaseEvent(
                activityID = "0",
                activity = "SEARCH_SELECTION_CLICK",
                screen = "SHOPPINGLIST OFFER LIST PAGE",
                fragmentName = "NEARBY_HOME_SCREEN",
                additionalInfo = createAdditionalInfo(
                    "ID" to 0, "MODE" to "subcategoryid", "NAME" to "ALL"
                )
            )
            mSubCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllSubCategoryFilter()

            resetRetailerFilter = false
            resetCategoryFilter = false
            resetSubCategoryFilter = false
            viewModel.setFilteredId(
                mSelectedRetailersList, mSelectedCategoriesList, mSelectedSubCategoriesList
            )
            updateBackgroundForBuyOnlineToggle(false)
            viewModel.updateToggleState(false)
            callOfferApi(1)
        }
    }

    /**
     * The red dot on the filter icon appears when any of the retailer, subcategory or sort values
     * stored in the session for "fromAvailableOffer" is non-empty, and is hidden only when all
     * three are null or empty.
     */
    private fun showHideRedDotOnFilter() {
        val retailerFilterValue =
            sessionManager.state.value?.retailerFilteredValue?.get("fromAvailableOffer")
        val subCatFilterValue =
            sessionManager.state.value?.subCategoriesFilteredValue?.get("fromAvailableOffer")
        val sortFilterValue =
            sessionManager.state.value?.sortFilteredValue?.get("fromAvailableOffer")
        if (retailerFilterValue.isNullOrEmpty() && subCatFilterValue.isNullOrEmpty() && sortFilterValue.isNullOrEmpty()) {
            binding.ivRedDot.visibility = View.GONE
        } else {
            binding.ivRedDot.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the offer request for the given page. The chosen retailer, category and subcategory
     * ids are not part of the event; they are handed over beforehand through
     * viewModel.setFilteredId. itemName, type, linkId, pageSize and the toggle value are all
     * unwrapped with !!.
     */
    private fun callOfferApi(pageNo: Int) {
        if (isPopular && !hideSearchFilters) {
            viewModel.onTriggerEvent(
                AvailableOfferEvents.OnGetPopularOfferList(
                    subCategoryId = subCategoryId,
                    searchText = itemName!!,
                    pageNo = pageNo,
                    pageSize = viewModel.state.value?.pageSize!!,
                    type = type!!,
                    linkId = linkId!!,
                    retailerId = retailerId,
                    tagId = tagId,
                    callingScreen = callingScreen,
                    isBuyNowToggle = viewModel.state.value?.isBuyOnlineToggle!!
                )
            )
        } else {
            viewModel.onTriggerEvent(
                AvailableOfferEvents.OnGetSearchOfferList(
                    subCategoryId = subCategoryId,
                    searchText = itemName!!,
                    pageNo = pageNo,
                    pageSize = viewModel.state.value?.pageSize!!,
                    type = type!!,
                    linkId = linkId!!,
                    retailerId = retailerId, tagId = tagId,
                    callingScreen = callingScreen,
                    isBuyNowToggle = viewModel.state.value?.isBuyOnlineToggle!!
                )
            )
        }
    }

    private fun getMaxPosition(positions: IntArray): Int {
        var maxPosition = Int.MIN_VALUE
        for (position in positions) {
            maxPosition = maxPosition.coerceAtLeast(position)
        }
        return maxPosition
    }

    /**
     * Disables the tapped view for 500 ms around the navigation, so a double tap does not try to
     * navigate a second time from a destination that has already changed.
     */
    private fun openCartView(view: View) {
        synchronized(view) {
            view.isEnabled = false
            cleverTapUtil.cleverTabShoppingListIconClick(screenName = "SHOPPINGLIST OFFER LIST PAGE")
            findNavController().navigate(R.id.action_availableOfferFragment_to_shoppingHomeFragment)
            view.postDelayed({
                view.isEnabled = true
            }, 500)
        }
    }

    private fun setupFiltersAndTrendingRV() {

        binding.rvRetailerList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Item animations are off because the facet adapters are redrawn with
            // notifyDataSetChanged after every chip tap.
            itemAnimator = null
            adapter = mRetailerSearchAdapter
            // Nested scrolling is off so that all lists scroll with the outer NestedScrollView,
            // whose scroll listener drives paging.
            isNestedScrollingEnabled = false
        }

        binding.rvCategoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.space)
                )
            )
            itemAnimator = null
            adapter = mCategorySearchAdapter
            isNestedScrollingEnabled = false
        }

        binding.rvSubCategoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.space)
                )
            )
            itemAnimator = null
            adapter = mSubCategorySearchAdapter
            isNestedScrollingEnabled = false
        }

        binding.trendingGrid.apply {
            // Two vertical columns; the spacing decoration is given the same span count so the
            // gaps line up with the columns.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(
                StaggeredGridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.space),
                    2
                )
            )
            itemAnimator = null
            adapter = mSearchSuggestionAdapter
            isNestedScrollingEnabled = false
        }

    }

    private fun getBundleParsing() {
        // Parses the navigation arguments; arguments!! throws if the fragment was created without
        // a bundle.
        val bundle = AvailableOfferFragmentArgs.fromBundle(arguments!!)
        offerId = bundle.offerid
        retailerId = bundle.retailerId
        subCategoryId = bundle.subCategoryId
        itemName = bundle.itemName
        freeText = bundle.freeText
        screen = bundle.screen
        linkId = bundle.linkId
        type = bundle.type
        mType = bundle.type
        isPopular = bundle.isPopular
        hideSearchFilters = bundle.hideSearchFilters
        // Capitalisation example: "mILK pOWDER" becomes "Milk powder". With a null or empty
        // itemName, searchQuery keeps its previous value, which is null on first creation.
        if (itemName.isNullOrEmpty().not()) {
            // capitalize the first character, lowercase the rest
            searchQuery = itemName!!.substring(0, 1)
                .uppercase(Locale.getDefault()) +
                    itemName!!.substring(1).lowercase(Locale.getDefault())
        }
    }

    private fun subscribeObservers() {
        viewModel.state.observe(
            viewLifecycleOwner
        ) { state ->
            if (state.pageNo == 1) {
                uiCommunicationListener.displayProgressBar(state.isLoading)
            } else {
                uiCommunicationListener.displayProgressBar(false) // hide loading wheel
            }

            // Pending messages in state.queue are passed to processQueue with a callback built
            // from this state and fragment.
            context.processQueue(
                state.queue,
                stateMessageCallback = OfferStateMessageCallback(state, this@AvailableOfferFragment))


            // With no results, the count label shows "0" followed by the localized
            // "AvailableOffers" text.
            if (state.totalItems == 0) {
                binding.validity.text = "0 ${BaseApplication.getApp()?.getLocalStringValue(
                    "AvailableOffers", requireContext()
                )}"
            }

            val facet = state.facetData
            // Facet rows are rebuilt only from search responses received while buy-online is off;
            // with the toggle on, the rows keep whatever they showed before.
            if (state.isSearchApiCalled == true && state.isBuyOnlineToggle == false) {
                if (resetRetailerFilter) {
                    allRetailer = null
                    retailersList.clear()
                    mSelectedRetailersList.clear()
                    mRetailerSearchAdapter.notifyDataSetChanged()
                }

                if (resetCategoryFilter) {
                    resetCategoryFilterUI()
                }

                if (resetSubCategoryFilter) {
                    allSubCategory = null
                    subCategoriesList.clear()
                    mSelectedSubCategoriesList.clear()
                    mSubCategorySearchAdapter.notifyDataSetChanged()
                    binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
                }

                // The search type comes from the tapped suggestion, then the argument type, then
                // "". It decides which "All" chips appear and which chip taps are ignored.
                val searchType = mSuggestion?.type ?: type ?: ""

                // The id-0 retailer becomes the "All" chip only when the search is not by retailer
                // and the facet has more than one entry. Example: ids [0, 15, 22] for an item
                // search give allRetailer = entry 0 and chips [15, 22], while [0] alone leaves no
                // chips and no "All" chip.
                if (facet?.retailerList != null && facet.retailerList?.isNotEmpty() == true && resetRetailerFilter) {
                    facet.retailerList?.forEach { retailer ->
                        if (retailer.retailerID.toInt() == 0) {
                            if (!searchType.equals("retailers", ignoreCase = true) && (facet.retailerList?.size
                                    ?: 0) > 1
                            ) {
                                allRetailer = retailer
                            }
                        } else {
                            retailersList.add(retailer)
                        }
                    }
                    binding.rvRetailerList.visibility = View.VISIBLE
                    setUpAllRetailerFilter()
                    mRetailerSearchAdapter.submitList(retailersList)
                }

                // The id-0 category becomes the "All" chip only for retailer searches or when the
                // type is empty. For other types that entry is dropped.
                if (facet?.categoryList != null && facet.categoryList?.isNotEmpty() == true && resetCategoryFilter) {
                    facet.categoryList?.forEach { category ->
                        if (category.categoryID.toInt() == 0) {
                            if (searchType.equals(
                                    "retailers", ignoreCase = true
                                ) || searchType.isEmpty()
                            ) {
                                allCategory = category
                            }
                        } else {
                            categoriesList.add(category)
                        }
                    }
                    setUpAllCategoryFilter()
                    mCategorySearchAdapter.submitList(categoriesList)

                    // For Items and Brands searches every category is flagged selected, and their
                    // subcategories (minus id-0 entries) are loaded and flagged selected.
                    // mSelectedCategoriesList is not filled, and the chip tap handlers return
                    // early for these types, so this selection is display only.
                    if (searchType.equals("Items", ignoreCase = true) || searchType.equals(
                            "Brands",
                            ignoreCase = true
                        )
                    ) {
                        categoriesList.forEach { category ->
                            category.isSelected = true
                            category.subCategoryList?.let {
                                subCategoriesList.addAll(it)
                            }
                        }
                        subCategoriesList.removeIf { it.subCategoryID.toInt() == 0 }
                        subCategoriesList.forEach {
                            it.isSelected = true
                        }
                        binding.rvSubCategoryList.visibility = View.VISIBLE
                    }
                    binding.rvCategoryList.visibility = View.VISIBLE
                    mSubCategorySearchAdapter.submitList(subCategoriesList)
                }

                // Each row scrolls back to its first chip after a rebuild so newly selected or
                // refreshed chips are in view.
                binding.rvRetailerList.scrollToPosition(0)
                binding.rvCategoryList.scrollToPosition(0)
                binding.rvSubCategoryList.scrollToPosition(0)
            }

            val combinedList: List<SearchModel> = state.combinedList
            // Any search response ends the current page load: the paging guard and inline progress
            // are cleared and the header shows the display query.
            if (state.isSearchApiCalled == true) {
                isScrollApiCalled = false
                binding.progressBar.visibility = View.GONE
                viewModel.setIsTrendingApiCalled(false)
                binding.headerText.text = "$searchQuery"
                // An empty combined list shows the empty view without the grid. Suggestions
                // without offers show the empty view with the grid below it. Only when offers
                // exist are the save link and empty layout hidden.
                if (combinedList.isEmpty()) {
                    setEmptyView(AppEnum.SearchEmptyViewType.NO_OFFER_NO_SUGGESTION)
                } else {
                    binding.trendingGrid.visibility = View.VISIBLE
                    if (state.searchOffersList.isNullOrEmpty()) {
                        setEmptyView(AppEnum.SearchEmptyViewType.SUGGESTIONS)
                    } else {
                        binding.tvNoOfferSave.visibility = View.GONE
                        binding.includedLayoutEmpty.root.visibility = View.GONE
                    }
                    binding.validity.text = "${state.totalItems} ${
                        BaseApplication.getApp()?.getLocalStringValue(
                            "AvailableOffers", requireContext()
                        )
                    }"

                    // The buy-online toggle is shown only when the first offer reports a non-zero
                    // buyToggleCount. post waits for the next layout pass, and the tutorial is
                    // then launched only if the scope is still active.
                    if (state.searchOffersList.getOrNull(0)?.buyToggleCount != null && state.searchOffersList.getOrNull(
                            0
                        )?.buyToggleCount != 0) {
                        binding.rlToggle.visibility = View.VISIBLE
                        binding.rlToggle.post {
                            // launch only while the scope is still active
                            if (coroutineScope.isActive) {
                                coroutineScope.launch {
                                    binding.rlToggle.requestLayout()
                                    showOfferTutorial()
                                }

                            }
                        }
                    } else {
                        binding.rlToggle.visibility = View.GONE
                    }
                    mSearchSuggestionAdapter.offersSubmitList(state.combinedList)
                }

                // Only the first item decides offerImageTypeId; a first item that is not a
                // Trending sets it to null.
                combinedList.firstOrNull()?.let { model ->
                    offerImageTypeId = (model as? Trending)?.offerImageTypeId
                }

                hideToggleView()
                mSearchSuggestionAdapter.offersSubmitList(state.combinedList)
            }

            val saveOfferStatusMessage = state.saveOfferMessage
            // The flag is cleared first so a re-delivered state does not repeat the update. The
            // response message is then matched against the two literal texts to mark the cached
            // offer saved (1) or not (0), and only that grid item is redrawn.
            if (state.isAddRemoveClicked == true) {
                viewModel.updateIsAddRemoveClicked(false)
                if (state.position == null || state.position != -1) {
                    if (saveOfferStatusMessage == "Offer removed from My offers") {
                        state.searchOffersList[state.position!!].shoppingCartId = 0
                    } else if (saveOfferStatusMessage == "Offer saved") {
                        state.searchOffersList[state.position!!].shoppingCartId = 1
                    }
                    mSearchSuggestionAdapter.notifyItemChanged(state.position!!)
                }
            }

            // The flag is cleared before navigating because LiveData re-delivers the latest state
            // when this view is recreated, which would otherwise navigate away again on return.
            if (state.isAddItemsInShoppingListApiCalled) {
                viewModel.setAddItemsInShoppingListApiCalled(false)
                findNavController().navigate(R.id.action_availableOfferFragment_to_shoppingHomeFragment)
            }

        }

        // Cart badge from the session count: hidden at 0, the number itself up to 99 and "99+"
        // above that. Example: 7 shows "7" and 150 shows "99+".
        sessionManager.state.observe(viewLifecycleOwner) {
            if (DigitUtil.safeIntZero(it.cartItemCount) == 0) {
                binding.shoppingCount.visibility = View.GONE
            } else {
                binding.shoppingCount.visibility = View.VISIBLE
            }

            if (DigitUtil.safeIntZero(it.cartItemCount) > 99) {
                binding.shoppingCount.text = "99+"
            } else {
                binding.shoppingCount.text = it.cartItemCount.toString()
            }
        }
    }

    /**
     * Off shows the buy_now background with the buy-online label, and on shows the all_offer
     * background with the all-offers label. The analytics event is sent only for toggle taps, with
     * activityID "1" when the new state is on and "0" when off.
     */
    private fun updateBackgroundForBuyOnlineToggle(
        buyOnlineToggle: Boolean, shouldSendEvent: Boolean = false
    ) {
        if (!buyOnlineToggle) {
            binding.toggleButton.background = AppCompatResources.getDrawable(
                requireContext(), R.drawable.buy_now
            )
            binding.ctvBuyOnline.visibility = View.VISIBLE
            binding.ctvAllOffers.visibility = View.GONE
            if (shouldSendEvent) {
                firebaseTrackEvent.saveFirebaseEvent(
                    activityID = "0",
                    activity = "BUY_NOW_TOGGLE_CLICK",
                    screen = "SHOPPINGLIST OFFER LIST PAGE",
                )
            }
        } else {
            binding.toggleButton.background = AppCompatResources.getDrawable(
                requireContext(), R.drawable.all_offer
            )
            binding.ctvBuyOnline.visibility = View.GONE
            binding.ctvAllOffers.visibility = View.VISIBLE
            if (shouldSendEvent) {
                firebaseTrackEvent.saveFirebaseEvent(
                    activityID = "1",
                    activity = "BUY_NOW_TOGGLE_CLICK",
                    screen = "SHOPPINGLIST OFFER LIST PAGE",
                )
            }
        }
    }


    /**
     * Both empty view types show the empty layout, hide the toggle and show an underlined save
     * link. The link text is the localized placeholder formatted with itemName.
     * NO_OFFER_NO_SUGGESTION also hides the grid and the "search different" text.
     */
    private fun setEmptyView(emptyViewType: AppEnum.SearchEmptyViewType) {
        if (emptyViewType == AppEnum.SearchEmptyViewType.NO_OFFER_NO_SUGGESTION) {
            binding.includedLayoutEmpty.tvSearchDifferent.visibility = View.GONE
            binding.trendingGrid.visibility = View.GONE
        } else {
            binding.includedLayoutEmpty.tvSearchDifferent.visibility = View.VISIBLE
            binding.trendingGrid.visibility = View.VISIBLE
        }

        binding.includedLayoutEmpty.root.visibility = View.VISIBLE
        binding.rlToggle.visibility = View.GONE
        binding.tvNoOfferSave.visibility = View.VISIBLE
        binding.tvNoOfferSave.text =
            String.format(
                BaseApplication.getApp()?.getLocalStringValue(
                    "save_shopping_list_placeholder", requireContext()
                ).toString(), itemName
            ).toHtml()
        binding.tvNoOfferSave.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
    }

    /**
     * On teardown, pending network calls are cancelled, the progress bar is removed and the view
     * model filter ids are cleared before the binding is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        viewModel.clearFilteredId()
        _binding = null
    }

    /**
     * Opens the detail for a tapped offer. The bundle carries the ids of every offer currently
     * loaded, the paging values and the search context. The coupon name is the local name only
     * when languageId is "ar".
     */
    override fun onOfferItemClick(position: Int, trending: Trending) {
        val flyerPageViewLists = viewModel.state.value?.searchOffersList?.map { it.id }

        val b = bundleOf(
            "offerId" to trending.id.toString(),
            "favorite" to trending.shoppingCartId.toString(),
            "Positionclicked" to position.toString(),
            "couponName" to if (languageId == "ar") trending.nameLocal else trending.nameEn,
            "flyerImageMapping" to flyerPageViewLists,
            "screenName" to "AvailableOfferFragment",
            "ctScreenName" to "SHOPPINGLIST OFFER LIST PAGE",
            "page_number" to viewModel.state.value?.pageNo,
            "item_count" to viewModel.state.value?.totalItems,
            "type" to type,
            "linkId" to linkId,
            "retailerId" to retailerId,
            "searchtext" to searchQuery,
            "tagId" to tagId,
            "itemName" to itemName,
            "callingScreen" to callingScreen,
            "subcategoryid" to subCategoryId,
            "buy_now_toggle" to viewModel.state.value?.isBuyOnlineToggle
        )
        // offerImageTypeId 2 marks a coupon: it is logged as COUPON_CLICK and opens the coupon
        // detail. Null and every other value open the trending detail pager.
        val eventName = if (trending.offerImageTypeId == 2) "COUPON_CLICK" else "OFFER_CLICK"
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = trending.id.toString(),
            activity = eventName,
            screen = "SHOPPINGLIST OFFER LIST PAGE",
        )

        when (trending.offerImageTypeId) {
            2 -> {
                if (findNavController().currentDestination?.getAction(R.id.action_availableOfferFragment_to_couponDetailFragment) != null) {
                    findNavController().navigate(
                        R.id.action_availableOfferFragment_to_couponDetailFragment, b
                    )
                }
            }

            null -> {
                if (findNavController().currentDestination?.getAction(R.id.action_availableOfferFragment_to_trendingDetailsViewPager) != null) {
                    findNavController().navigate(
                        R.id.action_availableOfferFragment_to_trendingDetailsViewPager, b
                    )
                }
            }

            else -> {
                if (findNavController().currentDestination?.getAction(R.id.action_availableOfferFragment_to_trendingDetailsViewPager) != null) {
                    findNavController().navigate(
                        R.id.action_availableOfferFragment_to_trendingDetailsViewPager, b
                    )
                }
            }
        }
    }

    /**
     * The buy-now URL is the local one for "ar" and the English one otherwise; a missing URL
     * becomes "" for the analytics call.
     */
    override fun onBuyNowClick(position: Int, trending: Trending) {
        val buyNowUrl = if (languageId == "ar") {
            trending.buyNowUrlLocal ?: ""
        } else {
            trending.buyNowUrl ?: ""
        }
        val firebaseEventName =
            if (trending.offerImageTypeId == 2) "COUPON_CLICK" else "BUY_NOW_CLICK"
        // Coupons send an empty CleverTap event name, while Firebase logs them as COUPON_CLICK.
        val cleverTapEventName = if (trending.offerImageTypeId == 2) "" else "BUY_NOW_CLICK"
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = trending.id.toString(),
            activity = firebaseEventName,
            screen = "SHOPPINGLIST OFFER LIST PAGE",
        )
        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            offerId = trending.id,
            offerName = trending.nameEn,
            regularPrice = trending.regularPrice,
            promoPrice = trending.promoPrice,
            discountPercent = trending.offerDiscount,
            couponType = trending.couponType,
            couponCode = trending.couponCode,
            targetUrl = buyNowUrl,
            screenName = "SHOPPINGLIST OFFER LIST PAGE",
            retailerId = 0,
            retailerName = "NA",
            categoryId = trending.categoryIds,
            categoryName = trending.categoryName ?: "NA",
            subCategoryId = trending.subCategoryIds,
            subCategoryName = trending.subCategoryName ?: "NA",
            eventName = cleverTapEventName,
        )
        // Coupons open the coupon detail with just the offer id. Other offers hand the URL to
        // CheckDeepLinkingUrl, and that branch unwraps the URL for the current language with !!,
        // so it must be present.
        if (trending.offerImageTypeId == 2) {
            val b = bundleOf("offerId" to trending.id.toString())
            findNavController().navigate(
                R.id.action_availableOfferFragment_to_couponDetailFragment, b
            )
        } else {
            val prevUrl = if (languageId == "ar") {
                trending.buyNowUrlLocal!!
            } else {
                trending.buyNowUrl!!
            }
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                uri = prevUrl,
                mContext = requireActivity(),
                canPresentNotification = false,
                firebaseTrackEvent = firebaseTrackEvent,
                appDataStoreManager = appDataStoreManager
            )
        }
    }

    /**
     * The share event is logged even when the offer has no shareUrl; the system share only runs
     * when one exists.
     */
    override fun onShareClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = trending.id.toString(),
            activity = "OFFER_SHARE",
            screen = "SHOPPINGLIST OFFER LIST PAGE",
        )
        cleverTapUtil.cleverTabOfferShare(
            offerId = trending.id,
            offerName = trending.nameEn,
            regularPrice = trending.regularPrice,
            promoPrice = trending.promoPrice,
            discountPercent = trending.offerDiscount,
            couponType = trending.couponType,
            couponCode = trending.couponCode,
            targetUrl = cleverTapUtil.getTargetUrlForCleverTap(
                trending.buyNowUrl.orEmpty(), trending.buyNowUrlLocal.orEmpty(), languageId
            ),
            screenName = "SHOPPINGLIST OFFER LIST PAGE",
        )
        trending.shareUrl?.let {
            MethodsUtils.onShare(requireContext(), it)
        }
    }

    /**
     * Records the tapped position directly on the current state object so the observer can update
     * and redraw that item when the add/remove response arrives.
     */
    override fun onSaveClick(position: Int, trending: Trending) {
        viewModel.state.value!!.position = position
        val eventName: String
        val toastMsg: String?
        val statusMsg: String
        // A non-zero shoppingCartId means the offer is already saved, so the tap removes it.
        // Otherwise it is added. The toast is shown at once, before the server answers.
        if (trending.shoppingCartId != 0) {
            toastMsg = BaseApplication.getApp()?.getLocalStringValue(
                "offer_remove", requireContext()
            )
            statusMsg = "Remove Offer"
            eventName = "REMOVE_CART"
        } else {
            toastMsg = BaseApplication.getApp()?.getLocalStringValue(
                "offer_Saved", requireContext()
            )
            statusMsg = "Add Offer"
            eventName = "ADD_CART"
        }
        Toast.makeText(requireContext(), toastMsg, Toast.LENGTH_SHORT).show()
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = trending.id.toString(),
            activity = eventName,
            screen = "SHOPPINGLIST OFFER LIST PAGE",
        )
        val target_url = cleverTapUtil.getTargetUrlForCleverTap(
            trending.buyNowUrl ?: "", trending.buyNowUrlLocal ?: "", languageId
        )
        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            offerId = trending.id,
            offerName = trending.nameEn,
            regularPrice = trending.regularPrice,
            promoPrice = trending.promoPrice,
            discountPercent = trending.offerDiscount,
            couponType = trending.couponType,
            couponCode = trending.couponCode,
            targetUrl = target_url,
            screenName = "SHOPPINGLIST OFFER LIST PAGE",
            retailerId = 0,
            retailerName = "NA",
            categoryId = trending.categoryIds,
            categoryName = trending.categoryName ?: "NA",
            subCategoryId = trending.subCategoryIds,
            subCategoryName = trending.subCategoryName ?: "NA",
            eventName = eventName,
        )
        // Sends the offer id, the "Remove Offer" or "Add Offer" status and the position; the
        // observer later matches the response message to set shoppingCartId.
        viewModel.onTriggerEvent(
            AvailableOfferEvents.OnAddOrRemoveOffer(
                trending.id.toString(), statusMsg, position
            )
        )
    }

    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = item.tagId.toString(),
            activity = "TAG_CLICK",
            screen = "SHOPPINGLIST OFFER LIST PAGE",
        )
        val target_url = cleverTapUtil.getTargetUrlForCleverTap(
            trendingItem.buyNowUrl ?: "", trendingItem.buyNowUrlLocal ?: "", languageId
        )

        cleverTapUtil.cleverTabTagClick(
            tagId = item.tagId,
            tagDisplayText = item.tagDisplayEn,
            tagSearchText = item.tagSearchEn,
            offerId = trendingItem.id,
            offerName = trendingItem.nameEn,
            regularPrice = trendingItem.regularPrice,
            promoPrice = trendingItem.promoPrice,
            discountPercent = trendingItem.offerDiscount,
            couponType = trendingItem.couponType,
            couponCode = trendingItem.couponCode,
            targetUrl = target_url,
            screenName = "SHOPPINGLIST OFFER LIST PAGE"
        )

        // A "tag" opens the search screen with the localized tag search text and tag id. A "link"
        // opens the nearby screen for this offer with both retailer names. Any other tag type only
        // logs analytics.
        when (item.tagType) {
            "tag" -> {
                val extra = if (languageId == "ar") {
                    bundleOf(
                        "offerDetailScreen" to "searchFragment",
                        "searchTextPush" to item.tagSearchLocal,
                        "tagId" to item.tagId
                    )
                } else {
                    bundleOf(
                        "offerDetailScreen" to "searchFragment",
                        "searchTextPush" to item.tagSearchEn,
                        "tagId" to item.tagId
                    )
                }
                findNavController().navigate(
                    R.id.action_availableOfferFragment_to_searchFragment, extra
                )
            }

            "link" -> {
                val extra = bundleOf(
                    "retailerId" to "",
                    "offerId" to offerId,
                    "retailerNameEn" to item.tagSearchEn,
                    "retailerNameLocal" to item.tagSearchLocal,
                    "callingScreen" to "CALLING_SCREEN_SELECTED_TAG"
                )
                findNavController().navigate(
                    R.id.action_availableOfferFragment_to_nearByFragment, extra
                )
            }
        }
    }

    /**
     * Starts a new search from a suggestion. Its type steers facet handling through mSuggestion,
     * all filters are cleared, and placeholder data fills the grid until the response arrives.
     */
    override fun onSuggestionItemClick(position: Int, suggestion: Suggestion) {
        mSuggestion = suggestion
        resetFilters()
        // Uses the English name only when languageId is "en", and the local name otherwise; the
        // chosen name must be non-null.
        searchQuery = if (languageId == "en") suggestion.nameEn!! else suggestion.nameLocal!!
        binding.headerText.text = searchQuery
        mSearchSuggestionAdapter.offersSubmitList(getDefaultOfferData())

        // The suggestion's subcategory, type and linkId are used only for this request; the fields
        // read by callOfferApi keep their argument values for later pages and chip reloads.
        viewModel.onTriggerEvent(
            AvailableOfferEvents.OnGetSearchOfferList(
                subCategoryId = suggestion.subCategoryId!!,
                searchText = searchQuery!!,
                pageNo = 1,
                pageSize = viewModel.state.value?.pageSize!!,
                type = suggestion.type!!,
                linkId = suggestion.linkId!!,
                retailerId = retailerId, tagId = tagId,
                callingScreen = callingScreen,
                isBuyNowToggle = viewModel.state.value?.isBuyOnlineToggle!!
            )
        )
    }

    override fun onCategorySearchItemClick(item: CategoryItem) {
        // For Brands and Items searches every category was preselected by the observer, so taps on
        // category chips are ignored.
        val searchType = mSuggestion?.type ?: type ?: ""
        if (searchType.equals("Brands", ignoreCase = true) || searchType.equals(
                "Items", ignoreCase = true
            )
        ) {
            return
        }

        item.isSelected = !item.isSelected

        // Selected chips are kept at the front in tap order. Example: list [A,B,C,D]. Tapping C
        // gives [C,A,B,D] with selected [C], then tapping A gives [C,A,B,D] with selected [C,A].
        // Tapping C again gives [A,C,B,D] with selected [A]. The tapped item must be in
        // categoriesList, because indexOf otherwise returns -1.
        if (mSelectedCategoriesList.contains(item)) {
            mSelectedCategoriesList.remove(item)
            categoriesList.removeAt(categoriesList.indexOf(item))
            categoriesList.add(mSelectedCategoriesList.size, item)
        } else {
            categoriesList.removeAt(categoriesList.indexOf(item))
            categoriesList.add(mSelectedCategoriesList.size, item)
            mSelectedCategoriesList.add(item)
        }

        mCategorySearchAdapter.notifyDataSetChanged()
        updateBGAllCategoryFilter()

        // With no category selected, the subcategory row and its "All" chip are hidden. Otherwise
        // the row is shown and refilled below.
        if (mSelectedCategoriesList.isEmpty()) {
            allSubCategory = null
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
            binding.rvSubCategoryList.visibility = View.GONE
        } else {
            binding.rvSubCategoryList.visibility = View.VISIBLE
        }
        // The subcategory row is rebuilt from all selected categories and its selection is
        // cleared. The id-0 entries become the "All" chip, and its count is set to the sum of the
        // other entries. Example: [0, 5 with 10 offers, 7 with 4] gives "All" with 14 and chips
        // [5, 7].
        subCategoriesList.clear()
        mSelectedSubCategoriesList.clear()
        mSelectedCategoriesList.forEach {
            it.subCategoryList?.let { it1 ->
                subCategoriesList.addAll(it1)
            }
        }

        var totalOfferCount = 0L
        subCategoriesList.forEach {
            if (it.subCategoryID.toInt() == 0) {
                allSubCategory = it
                it.isSelected = true
            } else {
                it.isSelected = false
                totalOfferCount += it.offerCount
            }
        }
        subCategoriesList.removeIf { it.subCategoryID.toInt() == 0 }
        allSubCategory?.offerCount = totalOfferCount
        setUpAllSubCategoryFilter()
        mSubCategorySearchAdapter.notifyDataSetChanged()

        // All flags are false, so the next response keeps the rows built here instead of refilling
        // them from its facets.
        resetRetailerFilter = false
        resetCategoryFilter = false
        resetSubCategoryFilter = false

        firebaseTrackEvent.saveFirebaseEvent(
            activityID = "0",
            activity = "SEARCH_SELECTION_CLICK",
            screen = "SHOPPINGLIST OFFER LIST PAGE",
            fragmentName = "NEARBY_HOME_SCREEN",
            additionalInfo = createAdditionalInfo(
                "ID" to item.categoryID,
                "MODE" to "CATEGORY",
                "NAME" to item.categoryNameEn
            )
        )
        viewModel.setFilteredId(
            mSelectedRetailersList, mSelectedCategoriesList, mSelectedSubCategoriesList
        )
        updateBackgroundForBuyOnlineToggle(false)
        viewModel.updateToggleState(false)
        callOfferApi(1)
    }

    override fun onRetailerSearchItemClick(item: RetailerItem) {
        // A retailer search fixes the retailer, so taps on retailer chips are ignored.
        val searchType = mSuggestion?.type ?: type ?: ""
        if (searchType.equals("retailers", ignoreCase = true)) {
            return
        }

        // The category row is cleared at once because its chips depend on the retailer choice; the
        // response refills it because resetCategoryFilter is set below.
        resetCategoryFilterUI()
        item.isSelected = !item.isSelected

        // Uses the same move-to-front ordering as the category chips: selected retailers sit at
        // the front in tap order, and a deselected one is placed right after the remaining
        // selected ones.
        if (mSelectedRetailersList.contains(item)) {
            mSelectedRetailersList.remove(item)
            retailersList.removeAt(retailersList.indexOf(item))
            retailersList.add(mSelectedRetailersList.size, item)
        } else {
            retailersList.removeAt(retailersList.indexOf(item))
            retailersList.add(mSelectedRetailersList.size, item)
            mSelectedRetailersList.add(item)
        }

        mRetailerSearchAdapter.notifyDataSetChanged()

        firebaseTrackEvent.saveFirebaseEvent(
            activityID = "0",
            activity = "SEARCH_SELECTION_CLICK",
            screen = "SHOPPINGLIST OFFER LIST PAGE",
            fragmentName = "NEARBY_HOME_SCREEN",
            additionalInfo = createAdditionalInfo(
                "ID" to item.retailerID,
                "MODE" to "Retailer",
                "NAME" to item.retailerNameEn
            )
        )
        updateBGAllRetailerFilter()
        mSelectedCategoriesList.clear()
        mSelectedSubCategoriesList.clear()

        // The retailer row is kept while the category and subcategory rows are rebuilt from the
        // next response for the chosen retailers.
        resetRetailerFilter = false
        resetCategoryFilter = true
        resetSubCategoryFilter = true

        viewModel.setFilteredId(
            mSelectedRetailersList, mSelectedCategoriesList, mSelectedSubCategoriesList
        )
        updateBackgroundForBuyOnlineToggle(false)
        viewModel.updateToggleState(false)
        callOfferApi(1)
    }

    override fun onSubCategorySearchItemClick(item: SubCategoryItem) {
        // For Brands and Items searches every subcategory was preselected by the observer, so taps
        // are ignored.
        val searchType = mSuggestion?.type ?: type ?: ""
        if (searchType.equals("Brands", ignoreCase = true) || searchType.equals(
                "Items", ignoreCase = true
            )
        ) {
            return
        }

        item.isSelected = !item.isSelected

        // Uses the same move-to-front ordering as the other rows. All flags then go false, so the
        // reload changes only the offers, not the chips.
        if (mSelectedSubCategoriesList.contains(item)) {
            mSelectedSubCategoriesList.remove(item)
            subCategoriesList.removeAt(subCategoriesList.indexOf(item))
            subCategoriesList.add(mSelectedSubCategoriesList.size, item)
        } else {
            subCategoriesList.removeAt(subCategoriesList.indexOf(item))
            subCategoriesList.add(mSelectedSubCategoriesList.size, item)
            mSelectedSubCategoriesList.add(item)
        }

        mSubCategorySearchAdapter.notifyDataSetChanged()

        firebaseTrackEvent.saveFirebaseEvent(
            activityID = "0",
            activity = "SEARCH_SELECTION_CLICK",
            screen = "SHOPPINGLIST OFFER LIST PAGE",
            fragmentName = "NEARBY_HOME_SCREEN",
            additionalInfo = createAdditionalInfo(
                "ID" to item.subCategoryID,
                "MODE" to "subcategoryid",
                "NAME" to item.subCategoryNameEn
            )
        )
        updateBGAllSubCategoryFilter()

        resetRetailerFilter = false
        resetCategoryFilter = false
        resetSubCategoryFilter = false

        viewModel.setFilteredId(
            mSelectedRetailersList, mSelectedCategoriesList, mSelectedSubCategoriesList
        )
        updateBackgroundForBuyOnlineToggle(false)
        viewModel.updateToggleState(false)
        callOfferApi(1)
    }

    /**
     * Shows the "All" retailer chip with its localized name and offer count when the last response
     * supplied an id-0 retailer, and hides it otherwise.
     */
    private fun setUpAllRetailerFilter() {
        if (allRetailer != null) {
            binding.includeAllRetailer.apply {
                clRetailerSearch.visibility = View.VISIBLE
                clRetailerImage.visibility = View.GONE
                tvAll.visibility = View.VISIBLE
                tvAll.text =
                    if (languageId == "en") allRetailer?.retailerNameEn else allRetailer?.retailerNameLocal
                tvOfferCount.text = allRetailer?.offerCount.toString()
            }
            updateBGAllRetailerFilter()
        } else {
            binding.includeAllRetailer.clRetailerSearch.visibility = View.GONE
        }
    }

    private fun updateBGAllRetailerFilter() {
        // The "All" retailer chip counts as selected exactly when no specific retailer is
        // selected; selected draws the blue border, otherwise the light grey one.
        allRetailer?.isSelected = mSelectedRetailersList.isEmpty()
        binding.includeAllRetailer.tvAll.background = when {
            allRetailer?.isSelected == true -> ResourcesCompat.getDrawable(
                requireContext().resources, R.drawable.rounded_border_blue, requireContext().theme
            )

            else -> ResourcesCompat.getDrawable(
                requireContext().resources,
                R.drawable.rounded_border_grey_light,
                requireContext().theme
            )
        }
    }

    /**
     * Shows the "All" category chip with its localized name and offer count when an id-0 category
     * was kept, and hides it otherwise.
     */
    private fun setUpAllCategoryFilter() {
        if (allCategory != null) {
            binding.includeAllCategory.apply {
                clCategorySearch.visibility = View.VISIBLE
                tvCategoryName.text =
                    if (languageId == "en") allCategory?.categoryNameEn else allCategory?.categoryNameLocal
                tvOfferCount.text = allCategory?.offerCount.toString()
            }
            updateBGAllCategoryFilter()
        } else {
            binding.includeAllCategory.clCategorySearch.visibility = View.GONE
        }
    }

    private fun updateBGAllCategoryFilter() {
        // Uses the same rule as the retailer chip. Selected inverts the colours: blue border,
        // white badge with black count and white name; unselected uses a primary-coloured badge
        // with white count and black name. mutate() keeps the tint from spreading to other views
        // sharing the badge drawable.
        allCategory?.isSelected = mSelectedCategoriesList.isEmpty()
        binding.includeAllCategory.clCategorySearch.background = ResourcesCompat.getDrawable(
            requireContext().resources,
            if (allCategory?.isSelected == true) R.drawable.bg_rounded_blue_border_grey else R.drawable.rounded_border_grey_light,
            requireContext().theme
        )
        binding.includeAllCategory.tvOfferCount.background.mutate().setTint(
            ResourcesCompat.getColor(
                binding.includeAllCategory.tvOfferCount.context.resources,
                if (allCategory?.isSelected == true) R.color.white_color else R.color.colorPrimary,
                binding.includeAllCategory.tvOfferCount.context.theme
            )
        )
        binding.includeAllCategory.tvCategoryName.setTextColor(
            resources.getColor(
                if (allCategory?.isSelected == true) R.color.white_color else R.color.black,
                requireContext().theme
            )
        )
        binding.includeAllCategory.tvOfferCount.setTextColor(
            resources.getColor(
                if (allCategory?.isSelected == true) R.color.black else R.color.white_color,
                requireContext().theme
            )
        )
    }

    /**
     * Shows the "All" subcategory chip as "name (count)", for example "X (14)" for a name X and 14
     * offers. The count is the total set by the category tap handler.
     */
    private fun setUpAllSubCategoryFilter() {
        if (allSubCategory != null) {
            binding.includeAllSubCategory.apply {
                clSubCategorySearch.visibility = View.VISIBLE
                tvCategoryOffer.text = "${
                    if (languageId == "en") allSubCategory?.subCategoryNameEn else allSubCategory?.subCategoryNameLocal
                } (${allSubCategory?.offerCount})"
            }
            updateBGAllSubCategoryFilter()
        } else {
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
        }
    }

    private fun updateBGAllSubCategoryFilter() {
        // Uses the same rule as the other rows: selected exactly when no specific subcategory is
        // chosen, drawn with the blue border and white text.
        allSubCategory?.isSelected = mSelectedSubCategoriesList.isEmpty()
        binding.includeAllSubCategory.clSubCategorySearch.background =
            when (allSubCategory?.isSelected) {
                true -> ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.bg_rounded_blue_border_grey,
                    requireContext().theme
                )

                else -> ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.rounded_border_grey_light,
                    requireContext().theme
                )
            }
        binding.includeAllSubCategory.tvCategoryOffer.setTextColor(
            if (allSubCategory?.isSelected == true) resources.getColor(
                R.color.white_color, requireContext().theme
            ) else resources.getColor(R.color.black, requireContext().theme)
        )
    }

    /**
     * Empties only the category row and its selection and hides its "All" chip; subcategory data
     * is left for the caller to handle.
     */
    private fun resetCategoryFilterUI() {
        allCategory = null
        categoriesList.clear()
        mSelectedCategoriesList.clear()
        binding.includeAllCategory.clCategorySearch.visibility = View.GONE
        mCategorySearchAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the filter state to a fresh search. The view model ids are cleared, every row and
     * selection is emptied, and the "All" chips are hidden. The flags are set so the next response
     * rebuilds all three rows.
     */
    private fun resetFilters() {
        viewModel.clearFilteredId()
        resetRetailerFilter = true
        resetCategoryFilter = true
        resetSubCategoryFilter = true

        allRetailer = null
        retailersList.clear()
        resetCategoryFilterUI()
        allSubCategory = null
        subCategoriesList.clear()

        mSelectedRetailersList.clear()
        mSelectedSubCategoriesList.clear()

        mRetailerSearchAdapter.notifyDataSetChanged()
        mSubCategorySearchAdapter.notifyDataSetChanged()

        binding.includeAllRetailer.clRetailerSearch.visibility = View.GONE
        binding.includeAllCategory.clCategorySearch.visibility = View.GONE
        binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
    }

    override fun restoreListPosition() {

    }
}
