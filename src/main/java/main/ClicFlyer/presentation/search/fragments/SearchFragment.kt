/*
 * Drives an offer search screen. Typed text becomes suggestion requests. A chosen suggestion, a
 * recent-search entry, a tag or free text becomes an offer search on SearchViewModel, and the
 * resulting state is drawn here. One observer on the view-model state reacts to one-shot flags
 * (suggestions loaded, search loaded, save toggled), clears each flag, and redraws the suggestion
 * list, the offer grid and the retailer, category and subcategory chip rows. Chip clicks keep
 * their selections in the fragment, push them with setFilteredId and repeat the search, while the
 * three reset flags decide which rows the next result rebuilds. Recent searches live as a JSON
 * list in the session state, capped at ten entries.
 */
package main.ClicFlyer.presentation.search.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.TextUtilsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.business.domain.models.RetailerSearch
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.models.SubCategoryItem
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.defaultOfferData
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentSearchBinding
import main.ClicFlyer.databinding.PopupRetailerSearchBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CategorySearchAdapter
import main.ClicFlyer.presentation.adapter.RecentSearchAdapter
import main.ClicFlyer.presentation.adapter.RetailerSearchAdapter
import main.ClicFlyer.presentation.adapter.RetailerSearchDropDownAdapter
import main.ClicFlyer.presentation.adapter.SearchSuggestionAdapter
import main.ClicFlyer.presentation.adapter.SubCategorySearchAdapter
import main.ClicFlyer.presentation.adapter.SuggestionAdapter
import main.ClicFlyer.presentation.home.HomeFragmentArgs
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.interfaces.SuggestionAdapterInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.search.SearchEvents
import main.ClicFlyer.presentation.search.SearchViewModel
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.AppEnum
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.DividerItemDecoration
import main.ClicFlyer.presentation.util.HorizontalSpaceItemDecoration
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.StringUtil
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * The fragment implements every adapter callback interface itself, so the adapters report clicks
 * straight back here. Most of those handlers end either by calling searchOffers, which starts the
 * next state update the observer renders, or by navigating away.
 */
class SearchFragment() :
    BaseSearchFragment(), SearchOffersInterface, SuggestionAdapterInterface,
    RecentSearchAdapter.RecentSearchAdapterInterface,
    RetailerSearchDropDownAdapter.OnRetailerSearchInterface,
    RetailerSearchAdapter.RetailerSearchInterface, CategorySearchAdapter.CategorySearchInterface,
    SubCategorySearchAdapter.SubCategorySearchInterface {
    /**
     * This is set in onCreateView and nulled in onDestroy. The binding getter asserts non-null, so
     * any callback that may arrive after destruction must test _binding first, as
     * showNoSearchHistoryView does.
     */
    internal var _binding: FragmentSearchBinding? = null
    /**
     * This adapter is attached to rvSuggestion only inside setSuggestionLayoutManager. Until the
     * first non-empty suggestion result reaches the observer, the suggestion list has no adapter.
     */
    internal val mSuggestionAdapter by lazy { SuggestionAdapter(requireContext(), "", this) }
    /**
     * This adapter feeds the two-column offer grid. The fragment is passed as both callback
     * interfaces, so offer, buy-now, share, save and tag clicks all land in the override methods
     * below.
     */
    internal val mSearchSuggestionAdapter by lazy {
        SearchSuggestionAdapter(
            requireContext(),
            this,
            this
        )
    }
    private val mRetailerSearchAdapter by lazy { RetailerSearchAdapter(requireContext(), this) }
    /**
     * The adapter is built on first access. That access happens in setupFiltersAndTrendingRV,
     * after initView has already set languageId, so the adapter receives the resolved language
     * code.
     */
    private val mCategorySearchAdapter by lazy {
        CategorySearchAdapter(
            requireContext(), this,
            languageId ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        )
    }
    private val mSubCategorySearchAdapter by lazy {
        SubCategorySearchAdapter(
            requireContext(),
            this,
            languageId ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        )
    }

    internal val binding get() = _binding!!

    // Trimmed text currently typed in the search field
    private val currentSearchText: String
        get() = StringUtil.safeTrim(binding.searchView.text.toString())
    private val gson = Gson()
    /**
     * This is the Suggestion that searchOffers sends. searchOffers creates a free-text one only
     * while this field is null, so once a suggestion or history item is chosen, later searches
     * reuse it until searchIconClick or another click replaces it.
     */
    private var mSuggestion: Suggestion? = null
    private var mType: String? = null
    /**
     * This main-thread scope is used to queue view updates and searches. It is cancelled in
     * onDestroy, and the isActive checks in the show/hide helpers then skip their work.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    internal val viewModel: SearchViewModel by viewModels<SearchViewModel>()
    private var popupWindow: PopupWindow? = null
    /**
     * This flag keeps the scroll pager to one next-page request at a time. It is set when a page
     * is requested and cleared when the observer sees a completed search.
     */
    private var isScrollApiCalled = false
    /**
     * A non-empty value means the screen is running a tag search. In that mode searches skip the
     * recent-history update, the text watcher asks for no suggestions, and back simply pops. Any
     * touch on the search field clears it.
     */
    var tagId: String = ""
    var searchText: String = ""
    private var offerDetailScreen: String = ""
    /**
     * This flag starts true, and suggestion, history and tag clicks set it to false.
     * updateRecentSearchHistory reads it to decide whether a Suggestion with an empty id, like the
     * free-text ones from suggestion(), may enter the history.
     */
    private var isFreeText = true
    /**
     * The recent-search history, newest first. It is loaded from session JSON by
     * getRecentSearchList, and every change is written back as JSON through
     * viewModel.setRecentSearchList.
     */
    var recentSearchList: MutableList<Suggestion> = ArrayList()
    private lateinit var suggestionWatcher: TextWatcher
    var mRecentSearchAdapter: RecentSearchAdapter? = null

    private var toolbarRetailerName: String = "";
    private var toolbarRetailerId: String = ""
    private var screenName: String = ""

    /**
     * The three chip rows and the subsets the user picked. Picked items are kept at the front of
     * the displayed list in selection order. The three mSelected lists are exactly what
     * setFilteredId sends to the view model.
     */
    private val subCategoriesList = ArrayList<SubCategoryItem>()
    private val retailersList = ArrayList<RetailerItem>()
    private val categoriesList = ArrayList<CategoryItem>()
    private val mSelectedRetailersList = ArrayList<RetailerItem>()
    private val mSelectedCategoriesList = ArrayList<CategoryItem>()
    private val mSelectedSubCategoriesList = ArrayList<SubCategoryItem>()
    /**
     * When a flag is true, the next completed search the observer handles clears that row and
     * rebuilds it from facetData. A chip click sets the flags of rows it must keep to false, so
     * the user's selection survives the new result.
     */
    private var resetRetailerFilter = true
    private var resetCategoryFilter = true
    private var resetSubCategoryFilter = true
    /**
     * These hold the facet entries with ID 0. Each is drawn as a separate "all" chip outside its
     * list, and null hides that chip. Its isSelected is true exactly when nothing specific is
     * selected in that row.
     */
    private var allRetailer: RetailerItem? = null
    private var allCategory: CategoryItem? = null
    private var allSubCategory: SubCategoryItem? = null
    private var isRetailerListVisible = true
    /**
     * Taken from the first item of the latest result and passed to the filter screen in the
     * bundle. The toggle button resets it to 0.
     */
    private var offerImageTypeId: Int? = 0
    /**
     * The language code used to pick nameEn or nameLocal and the English or local buy-now URLs.
     * initView resolves it before any adapter is created.
     */
    var languageId: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The single-argument generated inflate attaches nothing to a parent. The fragment adds
        // the returned root itself.
        _binding = FragmentSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so the toolbar is hidden again and the keyboard
        // requested again even when the view was kept. SHOW_IMPLICIT lets the system decline to
        // open it.
        if (requireActivity() is MainActivity)
            (requireActivity() as MainActivity).showHideToolbar(false, "")
        binding.searchView.requestFocus()
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(false, "")
        // getBundleValue must run before initView, because initView reads searchText, tagId and
        // the retailer values it fills. Observers are attached last, after the adapters exist.
        getBundleValue()
        initView()
        subscribeObservers()
        hideToggleView()
    }

    // Hides the buy-now toggle for specific onboarding countries
    fun hideToggleView() {
        // The buy-now toggle row is hidden only for these two onboarding ids. For other ids the
        // search observer decides the row's visibility from the first offer's buyToggleCount.
        if (sessionManager.state.value?.onBoardingInfo?.id == "12" || sessionManager.state.value?.onBoardingInfo?.id == "10000001") {
            binding.rlToggle.visibility = View.GONE
        }
    }

    private fun initView() {
        // Takes the id of the first onboarding language. If the list is missing or empty, or that
        // id is null, it falls back to the current locale reported by DefaultLocaleHelper.
        languageId =
            if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) sessionManager.state.value?.onBoardingInfo?.languages?.get(
                0
            )?.id ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            else DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()

        (requireActivity() as MainActivity).showHideToolbar(false, "")

        // Restores the buy-now state kept in the session map under "fromSearch", and a missing key
        // counts as off. While the filter is on, setupAllOfferToggle draws the control; while it
        // is off, setupBuyNowToggle does.
        if (sessionManager.state.value?.buyNowFilterValue?.get("fromSearch") == true) {
            viewModel.setIsBuyNowToggle(true)
            setupAllOfferToggle()
        } else {
            viewModel.setIsBuyNowToggle(false)
            setupBuyNowToggle()
        }
        MethodsUtils.setLocalizedText(binding.searchView, "searchHint", true)
        MethodsUtils.setLocalizedText(binding.noSuggestion, "no_search_suggestion_found")
        MethodsUtils.setLocalizedText(binding.searchHistory, "search_history")
        MethodsUtils.setLocalizedText(binding.tvNoSearchHistory, "no_recent_history")
        // The view model can outlive this view, so a retailer picked earlier in the dropdown is
        // kept. The navigation arguments are copied in only while no retailer name is stored yet.
        if (viewModel.retailerName.isEmpty()) {
            binding.searchDrop.text = toolbarRetailerName
            viewModel.retailerName = toolbarRetailerName
            viewModel.retailerId = toolbarRetailerId
        } else {
            binding.searchDrop.text = viewModel.retailerName
        }
        setupFiltersAndTrendingRV()
        setupRecentSearchRV()
        setupSearchHistoryView()
        binding.searchDrop.setOnClickListener { view ->
            view.disableForSeconds(1) {
                // Builds the two dropdown rows: the retailer from the arguments, and the localized
                // "retailers_all" entry with an empty id. The third argument marks the row that
                // matches the current dropdown text, so exactly one row is flagged. post runs
                // showDropDown on a later main-thread pass.
                val retailerLis = ArrayList<RetailerSearch>()
                val retailerEntry = RetailerSearch(
                    toolbarRetailerName,
                    toolbarRetailerId,
                    binding.searchDrop.text != BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    )
                )
                val allEntry = RetailerSearch(
                    BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    ).toString(), "",
                    binding.searchDrop.text == BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    )
                )
                retailerLis.add(retailerEntry)
                retailerLis.add(allEntry)
                binding.searchDrop.post {
                    showDropDown(binding.searchDrop, retailerLis)
                }
            }
        }
        binding.rlSearch.setOnClickListener { view ->
            view.disableForSeconds(2) {
                hideKeypad()
                searchIconClick()
            }
        }
        binding.back.setOnClickListener { view ->
            view.disableForSeconds(3) {
                // Back has three outcomes. In a tag search it pops at once. When results are
                // showing (text present and filter icon visible), it stays here: it either returns
                // to the history list after a history click or asks again for suggestions on the
                // current text. Otherwise it hides the keyboard, clears the view-model filters and
                // pops.
                if (tagId.isNotEmpty()) {
                    findNavController().popBackStack()
                } else {
                    if (currentSearchText.isNotEmpty() && binding.clFilterIcon.visibility == View.VISIBLE) {
                        if (viewModel.state.value?.isHistoryClick == true) {
                            viewModel.setIsHistoryClick(false)
                            // The watcher is detached before the text is cleared, so setText("")
                            // cannot start a suggestion request. The touch listener or a history
                            // click attaches it again.
                            binding.searchView.removeTextChangedListener(suggestionWatcher)
                            setupSearchViewCrossIcon(0)
                            binding.searchView.setText("")
                            hideOfferView()
                            resetFilters()
                            hideSuggestionView()
                            showSearchHistoryView()
                        } else {
                            if (currentSearchText.isNotEmpty())
                                viewModel.handleSuggestions(
                                    currentSearchText,
                                    viewModel.retailerId
                                )
                        }
                    } else {
                        MethodsUtils.hideSoftKeyboard(requireContext(), binding.searchView)
                        viewModel.clearFilteredId()
                        findNavController().popBackStack()
                    }

                }
            }
        }
        binding.clFilterIcon.setOnClickListener { view ->
            view.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "FILTER_ICON_CLICK",
                    "SEARCH OFFER LIST PAGE",
                )
                // Setting isFilterIconClick before navigating means that, when this screen is
                // shown again, the first text change with the flag set runs a fresh search instead
                // of a suggestion request.
                viewModel.setIsFilterIconClick(true)
                val bundle = bundleOf(
                    "fromScreen" to "fromSearch",
                    "fromScreenFilter" to "fromSearch",
                    "retailerId" to viewModel.retailerId,
                    "offerImageTypeId" to offerImageTypeId,
                    "isBuyNowToggle" to viewModel.state.value?.isBuyNowToggle
                )
                (requireActivity() as MainActivity).navigateWithDelay(
                    this@SearchFragment,
                    R.id.action_searchFragment_to_filterFragment,
                    bundle
                )
            }
        }
        binding.cart.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.cartRl.setOnClickListener { view ->
            view.disableForSeconds(2) {
                openCartView(this@SearchFragment.view)
            }

        }
        // Routes every text change. Both pre-change callbacks mark the view model as typing.
        // afterTextChanged then picks one action from the one-shot flags set before leaving the
        // screen: filter click, offer click or tag click. Only when no flag is set and there is no
        // tagId does it launch a suggestion request.
        suggestionWatcher = object : TextWatcher {
            // Holds the most recent suggestion coroutine. It is cancelled before each new launch,
            // so a request queued by an earlier keystroke that has not started yet is dropped.
            private var searchJob: Job = Job()
            private val searchTextCoroutineScope =
                CoroutineScope(Dispatchers.Main) // Scope tied to the watcher
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                viewModel.setIsType(true)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.setIsType(true)
            }

            override fun afterTextChanged(s: Editable) {
                if (tagId.isEmpty()) {
                    if (viewModel.state.value?.isFilterIconClick == true) {
                        if (currentSearchText.isNotEmpty()) {
                            coroutineScope.launch {
                                viewModel.setIsFilterIconClick(false)
                                searchOffers(currentSearchText)
                            }
                        }
                    } else {
                        if (viewModel.state.value?.isOfferClick == true) {
                            viewModel.setIsOfferClick(false)
                            hideKeypad()
                            hideSearchHistoryView()
                            hideSuggestionView()
                            showOfferView()
                            setupSearchViewCrossIcon(R.drawable.cross_round_grey)
                        } else {
                            if (viewModel.state.value?.isOfferTagClick == true) {
                                viewModel.setIsOfferTagClick(false)
                                hideKeypad()
                                showOfferView()
                            } else {
                                // The coroutine starts on Dispatchers.Main after this callback
                                // returns. Only more than two trimmed characters ask for
                                // suggestions: "ab" does nothing, while " abc " trims to "abc" and
                                // does.
                                searchJob.cancel()
                                // Start a new coroutine for the typed text
                                searchJob = searchTextCoroutineScope.launch {
                                    val typedText = StringUtil.safeTrim(s.toString())
                                    if (typedText.length > 2) {
                                        viewModel.handleSuggestions(typedText, viewModel.retailerId)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // In a tag search, text changes never ask for suggestions. Only the pending
                    // tag-click flag is consumed, which brings the offer grid back into view.
                    if (viewModel.state.value?.isOfferTagClick == true) {
                        viewModel.setIsOfferTagClick(false)
                        hideKeypad()
                        showOfferView()
                    }
                }


            }

        }

        binding.searchView.addTextChangedListener(suggestionWatcher)

        // Arguments that carry a search text start a search immediately, and setText here also
        // passes through the watcher added above. The length test is on the trimmed field text, so
        // "tv" searches and " a " does not.
        if (searchText.isNotEmpty()) {
            binding.searchView.setText(searchText)
            if (currentSearchText.length > 1) {
                hideSearchHistoryView()
                hideSuggestionView()
                searchOffers(searchText)
            }
        } else {
            // With no pushed text, the keyboard is requested as soon as the window gets focus,
            // ready for typing.
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }

        binding.searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key runs the same path as the search icon. Returning false leaves the
                // IME action unconsumed.
                coroutineScope.launch {
                    hideKeypad()
                    searchIconClick()
                }
            }
            false
        }

        binding.nestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // Paging starts when the scroll reaches the bottom of the last child while moving
                // down. Example: the child is 3000 px, the scroll view 1000 px, and scrollY goes
                // from 1990 to 2000, which qualifies. A page is requested only if the server total
                // exceeds the grid's item count. With totalItems 40 and 40 items loaded, the toast
                // appears instead.
                if ((scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight)) &&
                    scrollY > oldScrollY
                ) {
                    val gridLayoutManager = binding.trendingGrid.layoutManager as StaggeredGridLayoutManager?
                    val totalItemCount: Int = gridLayoutManager?.itemCount ?: 0
                    if (!isScrollApiCalled && (viewModel.state.value?.totalItems
                            ?: 0) > totalItemCount
                    ) {
                        // pageNo in state is asserted non-null. With page 1 loaded, page 2 is
                        // requested, using the current text, tag and retailer.
                        val pageNo = viewModel.state.value?.pageNo!! + 1
                        isScrollApiCalled = true
                        binding.bottomBar.visibility = View.VISIBLE
                        viewModel.handleOnNextPage(
                            currentSearchText,
                            pageNo,
                            tagId,
                            viewModel.retailerId
                        )
                    } else if (!isScrollApiCalled) {
                        binding.bottomBar.visibility = View.GONE
                        Toast.makeText(requireContext(), "No More Items.", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        })

        // Any touch on the field leaves tag mode, so later searches update the history again.
        // Returning false keeps the EditText's own cursor and keyboard handling.
        binding.searchView.setOnTouchListener { _, event ->
            tagId = ""
            searchText = ""
            if (event.action == MotionEvent.ACTION_UP) {
                // Removing the watcher before adding it keeps it attached once. TextView stores
                // listeners in a list and would otherwise call a twice-added watcher twice.
                binding.searchView.removeTextChangedListener(suggestionWatcher)
                binding.searchView.addTextChangedListener(suggestionWatcher)
                // Index 2 is the right-hand drawable. A tap within the icon's width from the right
                // edge clears the field. Example: width 600 and icon 48 give drawableRight 552, so
                // x 560 clears and x 500 does not. In right-to-left layouts the end icon sits at
                // index 0, which the else branch tests against the left edge.
                if (binding.searchView.compoundDrawables[2] != null) {
                    val drawableRight: Int = binding.searchView.right - binding.searchView.left -
                            binding.searchView.compoundDrawables[2].bounds.width()
                    if (event.x >= drawableRight) {
                        binding.searchView.setText("")
                        binding.progressBarSearch.visibility = View.GONE
                    }
                } else if (binding.searchView.compoundDrawables[0] != null &&
                    event.x <= binding.searchView.compoundDrawables[0].bounds.width()
                ) {
                    binding.searchView.setText("")
                    binding.progressBarSearch.visibility = View.GONE
                }
                // After the tap, remaining text switches the screen to suggestion mode and drops
                // the chip filters. An empty field switches it to the history list, or to the
                // empty-history message.
                if (currentSearchText.isNotEmpty()) {
                    setupSearchViewCrossIcon(R.drawable.cross_round_grey)
                    hideSearchHistoryView()
                    hideOfferView()
                    resetFilters()
                    showSuggestionView()
                    if (currentSearchText.length > 2) {
                        coroutineScope.launch {
                            viewModel.handleSuggestions(currentSearchText, viewModel.retailerId)
                        }
                    }
                } else {
                    setupSearchViewCrossIcon(0)
                    binding.progressBar.visibility = View.GONE
                    mSuggestionAdapter.clearSuggestions()
                    if (recentSearchList.isNotEmpty()) {
                        showSearchHistoryView()
                    } else {
                        showNoSearchHistoryView()
                    }
                    hideSuggestionView()
                    hideOfferView()
                    resetFilters()
                }
            }
            false
        }

        binding.toggleButton.setOnClickListener { view ->
            view.disableForSeconds(2) {
                // Flips the buy-now filter, stores it in the session under "fromSearch", and
                // searches again. The facet rows are rebuilt only while the filter is off.
                offerImageTypeId = 0
                if (viewModel.state.value?.isBuyNowToggle == true) {
                    viewModel.setIsBuyNowToggle(false)
                    setupBuyNowToggle()
                } else {
                    viewModel.setIsBuyNowToggle(true)
                    setupAllOfferToggle()
                }
                sessionManager.onTriggerEvent(
                    SessionEvents.SetBuyNowFilter(
                        "fromSearch",
                        viewModel.state.value?.isBuyNowToggle ?: false
                    )
                )
                // selectedSuggestion is asserted non-null, so the toggle relies on a search having
                // already set it in the view model.
                mSuggestion = viewModel.state.value?.selectedSuggestion!!
                searchOffers(currentSearchText)
            }
        }
        binding.clearTxt.setOnClickListener { view ->
            view.disableForSeconds(2) {
                // Clears the history and stores an empty string in the session instead of an empty
                // JSON list. getRecentSearchList turns whatever it reads back into an empty list.
                recentSearchList.clear()
                mRecentSearchAdapter!!.notifyDataSetChanged()
                showNoSearchHistoryView()
                viewModel.setRecentSearchList("")
            }
        }
        binding.includeAllRetailer.clRetailerSearch.setOnClickListener {
            // Resets every chip row: all selections are cleared, the subcategory row is hidden,
            // and all three reset flags are set true so the next result rebuilds each row. The
            // buy-now filter is also switched off, because the observer rebuilds facets only while
            // it is off.
            mSelectedRetailersList.clear()
            mSelectedCategoriesList.clear()
            mSelectedSubCategoriesList.clear()
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
            binding.rvSubCategoryList.visibility = View.GONE
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "SEARCH_SELECTION_CLICK",
                "SEARCH OFFER LIST PAGE",
                "NEARBY_HOME_SCREEN",
                null,
                null, 0, 0, 0, createAdditionalInfo(
                    "ID" to 0,
                    "MODE" to "Retailer",
                    "NAME" to "ALL"
                )
            )
            retailersList.forEach { item ->
                if (item.isSelected)
                    item.isSelected = false
            }
            mRetailerSearchAdapter.notifyDataSetChanged()
            updateBGAllRetailerFilter()
            categoriesList.forEach { item ->
                if (item.isSelected)
                    item.isSelected = false
            }
            mCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllCategoryFilter()
            subCategoriesList.forEach { item ->
                if (item.isSelected)
                    item.isSelected = false
            }
            mSubCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllSubCategoryFilter()

            resetRetailerFilter = true
            resetCategoryFilter = true
            resetSubCategoryFilter = true
            viewModel.setFilteredId(
                mSelectedRetailersList,
                mSelectedCategoriesList,
                mSelectedSubCategoriesList
            )
            viewModel.setIsBuyNowToggle(false)
            setupBuyNowToggle()
            searchOffers(currentSearchText)
        }
        binding.includeAllCategory.clCategorySearch.setOnClickListener {

            // Keeps the retailer selection (resetRetailerFilter false) and clears categories and
            // subcategories. subCategoriesList is emptied rather than deselected, because its
            // entries come only from the categories that were selected.
            mSelectedCategoriesList.clear()
            mSelectedSubCategoriesList.clear()
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
            binding.rvSubCategoryList.visibility = View.GONE
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "SEARCH_SELECTION_CLICK",
                "SEARCH OFFER LIST PAGE",
                "NEARBY_HOME_SCREEN",
                null,
                null, 0, 0, 0, createAdditionalInfo(
                    "ID" to 0,
                    "MODE" to "CATEGORY",
                    "NAME" to "ALL"
                )
            )
            categoriesList.forEach { item ->
                if (item.isSelected)
                    item.isSelected = false
            }
            mCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllCategoryFilter()
            subCategoriesList.clear()
            mSubCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllSubCategoryFilter()
            resetRetailerFilter = false
            resetCategoryFilter = true
            resetSubCategoryFilter = true
            viewModel.setFilteredId(
                mSelectedRetailersList,
                mSelectedCategoriesList,
                mSelectedSubCategoriesList
            )
            viewModel.setIsBuyNowToggle(false)
            setupBuyNowToggle()
            searchOffers(currentSearchText)
        }
        binding.includeAllSubCategory.clSubCategorySearch.setOnClickListener {
            // Clears only the subcategory selection. All three reset flags are false, so the next
            // result leaves every chip row, and the retailer and category choices, in place.
            mSelectedSubCategoriesList.clear()
            subCategoriesList.forEach { item ->
                if (item.isSelected)
                    item.isSelected = false
            }
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "SEARCH_SELECTION_CLICK",
                "SEARCH OFFER LIST PAGE",
                "NEARBY_HOME_SCREEN",
                null,
                null, 0, 0, 0, createAdditionalInfo(
                    "ID" to 0,
                    "MODE" to "subcategoryid",
                    "NAME" to "ALL"
                )
            )
            mSubCategorySearchAdapter.notifyDataSetChanged()
            updateBGAllSubCategoryFilter()
            resetRetailerFilter = false
            resetCategoryFilter = false
            resetSubCategoryFilter = false
            viewModel.setFilteredId(
                mSelectedRetailersList,
                mSelectedCategoriesList,
                mSelectedSubCategoriesList
            )
            viewModel.setIsBuyNowToggle(false)
            setupBuyNowToggle()
            searchOffers(currentSearchText)
        }

    }

    private fun openCartView(view: View?) {
        firebaseTrackEvent.saveFirebaseEvent(
            "0",
            "MYOFFER_ICON_CLICK",
            "SEARCH OFFER LIST PAGE",
        )
        cleverTapUtil.cleverTabShoppingListIconClick("SEARCH OFFER LIST PAGE")
        // isOfferClick tells the text watcher, on return, to show the offer grid instead of
        // requesting suggestions. The same flag is set before opening an offer's detail.
        viewModel.setIsOfferClick(true)

        (requireActivity() as MainActivity).navigateWithDelay(
            this@SearchFragment,
            R.id.action_searchFragment_to_shoppingHome,
            null
        )
    }

    /**
     * Returns the largest entry, so [3, 7, 5] gives 7. An empty array returns Int.MIN_VALUE.
     */
    private fun getMaxPosition(positions: IntArray): Int {
        var maxPosition = Int.MIN_VALUE
        for (pos in positions) {
            if (pos > maxPosition) {
                maxPosition = pos
            }
        }
        return maxPosition
    }

    /**
     * returns [Suggestion] object from typed search text [searchedText]
     * **/
    private fun suggestion(searchedText: String) = Suggestion(
        "", "", "", "", searchedText, searchedText, null, null, searchedText,
        searchedText
    )

    private fun setupSearchHistoryView() {
        // Loads the history from the session and shows either the list or the no-history message.
        // The launch queues this to run after initView has returned.
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    getRecentSearchList()
                    if (recentSearchList.isNullOrEmpty()) {
                        recentSearchList = ArrayList()
                        showNoSearchHistoryView()
                    } else {
                        showSearchHistoryView()
                    }
                }

            }
    }

    /**
     * Called whenever isBuyNowToggle becomes true, and setupBuyNowToggle is its counterpart for
     * false. Each swaps the button drawable and shows exactly one of the two labels.
     */
    private fun setupAllOfferToggle() {
        binding.toggleButton.background = ResourcesCompat.getDrawable(
            requireContext().resources, R.drawable.all_offer, requireContext().theme
        )
        binding.ctvBuyOnline.visibility = View.GONE
        binding.ctvAllOffers.visibility = View.VISIBLE
    }

    private fun setupBuyNowToggle() {
        binding.toggleButton.background = ResourcesCompat.getDrawable(
            requireContext().resources, R.drawable.buy_now, requireContext().theme
        )
        binding.ctvBuyOnline.visibility = View.VISIBLE
        binding.ctvAllOffers.visibility = View.GONE
    }

    /**
     * Takes effect at once, unlike the launched helpers. It also hides the empty-offers layout so
     * it cannot show through the suggestion list.
     */
    private fun showSuggestionView() {
        binding.llSuggestion.visibility = View.VISIBLE
        binding.rvSuggestion.visibility = View.VISIBLE
        binding.noSuggestion.visibility = View.GONE
        binding.includedLayoutEmpty.offerAvailable.visibility = View.GONE
    }

    /**
     * Keeps the suggestion panel open but swaps the list for the localized no-suggestion text. It
     * is used when a suggestion request returns nothing.
     */
    private fun showNoSuggestionView() {
        binding.llSuggestion.visibility = View.VISIBLE
        binding.rvSuggestion.visibility = View.GONE
        binding.noSuggestion.visibility = View.VISIBLE
    }

    fun hideSuggestionView() {
        // Like the other helpers that launch on coroutineScope, this change is queued on the main
        // thread and lands after the calling code has finished. Helpers that set visibility
        // directly take effect at once.
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    binding.llSuggestion.visibility = View.GONE
                }
            }
    }

    fun showOfferView() {
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    binding.trendingGrid.visibility = View.VISIBLE
                    binding.includedLayoutEmpty.offerAvailable.visibility = View.GONE
                }
            }
    }

    fun showHideRedDotOnFilter() {
        // Shows the red dot while the session's sort/filter map holds a non-empty value under
        // "fromSearch". It is checked again after every completed search that has results.
        if (!sessionManager.state.value?.sortFilteredValue?.get("fromSearch")
                .isNullOrEmpty()
        ) {
            binding.ivRedDot.visibility = View.VISIBLE
        } else {
            binding.ivRedDot.visibility = View.GONE
        }
    }

    fun hideOfferView() {
        // Also hides the filter icon. The back button reads that icon's visibility to tell whether
        // results are on screen.
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    binding.trendingGrid.visibility = View.GONE
                    binding.clFilterIcon.visibility = View.GONE
                }
            }
    }

    /**
     * Shows the empty-offers layout over the grid. The search observer calls it when a result has
     * no offers or no items at all.
     */
    fun showNoOfferView(emptyViewType: AppEnum.SearchEmptyViewType) {
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    binding.includedLayoutEmpty.offerAvailable.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Sets the end drawable, and passing 0 removes it. The touch listener clears the field only
     * when a tap lands on this icon.
     */
    fun setupSearchViewCrossIcon(crossGrey: Int) {
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    binding.searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, crossGrey, 0)
                }
            }
    }

    fun hideKeypad() {
        MethodsUtils.hideSoftKeyboard(requireContext(), binding.searchView)
    }

    fun getRecentSearchList() {
        // Parses the session's JSON list of Suggestion. A null value parses to null and becomes a
        // new empty list.
        recentSearchList =
            gson.fromJson<MutableList<Suggestion>?>(
                sessionManager.state.value?.recentSearch,
                object : TypeToken<MutableList<Suggestion>>() {}.type
            ) ?: ArrayList()
    }

    fun showNoSearchHistoryView() {
        // This may run from queued or late callbacks, so it touches views only while the binding
        // exists.
        if (_binding != null) {
            binding.llSearchHistory.visibility = View.VISIBLE
            binding.llRecentHeader.visibility = View.GONE
            binding.recentSearch.visibility = View.GONE
            binding.tvNoSearchHistory.visibility = View.VISIBLE
        }
    }

    fun showSearchHistoryView() {
        // Pushes the current language and list to the adapter before showing the section. A list
        // replaced by getRecentSearchList is picked up here.
        mRecentSearchAdapter?.apply {
            updateLanguage(languageId)
            submitList(recentSearchList)
        }
        binding.llSearchHistory.visibility = View.VISIBLE
        binding.llRecentHeader.visibility = View.VISIBLE
        binding.recentSearch.visibility = View.VISIBLE
        binding.tvNoSearchHistory.visibility = View.GONE
    }

    fun hideSearchHistoryView() {
        if (coroutineScope.isActive)
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    binding.llSearchHistory.visibility = View.GONE
                }
            }
    }

    private fun showKeypad() {
        MethodsUtils.showKeyboard(requireContext(), binding.searchView)
    }

    fun setupRecentSearchRV() {
        // clearTxt, updateRecentSearchHistory and onDeleteItemClick dereference this adapter with
        // !!, so they depend on initView having run.
        mRecentSearchAdapter =
            RecentSearchAdapter(requireContext(), "", this@SearchFragment)
        binding.recentSearch.apply {
            layoutManager =
                LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = mRecentSearchAdapter
            isNestedScrollingEnabled = false
        }
    }

    fun searchIconClick() {
        // Treats the typed text as a new free search. It drops the view-model filters and replaces
        // mSuggestion with a free-text Suggestion, so an earlier suggestion click does not carry
        // over. Empty text shows the localized search_empty toast.
        if (currentSearchText.isNotEmpty()) {
            viewModel.clearFilteredId()
            mType = null
            mSuggestion = suggestion(currentSearchText)
            searchOffers(currentSearchText)
        } else {
            Toast.makeText(
                requireContext(),
                BaseApplication.app?.getLocalStringValue("search_empty", requireContext()),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun setupFiltersAndTrendingRV() {
        // Every list disables nested scrolling and item animations. The offer grid has two
        // staggered columns inside the NestedScrollView, and that view's scroll listener drives
        // paging.
        binding.rvRetailerList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = null
            adapter = mRetailerSearchAdapter
            isNestedScrollingEnabled = false
        }

        binding.rvCategoryList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.space
                    )
                )
            )
            itemAnimator = null
            adapter = mCategorySearchAdapter
            isNestedScrollingEnabled = false
        }
        binding.rvSubCategoryList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.space
                    )
                )
            )
            itemAnimator = null
            adapter = mSubCategorySearchAdapter
            isNestedScrollingEnabled = false
        }

        binding.trendingGrid.apply {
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

    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner, { viewState ->
            if (binding.progressBarSearch.visibility == View.VISIBLE) {
                uiCommunicationListener.displayProgressBar(viewState.isLoading)
            } else {
                uiCommunicationListener.displayProgressBar(false)
            }
            processQueue(
                context,
                viewState.queue,
                object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        viewModel.onTriggerEvent(SearchEvents.OnRemoveHeadFromQueue)
                    }
                })

            // Each one-shot flag below is cleared first, so the same state delivered again does
            // not redraw twice. A suggestion result resets the grid to defaultOfferData and drops
            // the chip filters.
            val mSuggestionsList = viewState.suggestions
            if (viewState.isSuggestionsApiCalled) {
                viewModel.setIsSuggestionsApiCalled(false)
                binding.progressBarSearch.visibility = View.GONE
                mSearchSuggestionAdapter.offersSubmitList(defaultOfferData)
                hideSearchHistoryView()
                hideOfferView()
                resetFilters()
                if (mSuggestionsList.isNotEmpty()) {
                    showSuggestionView()
                    // This branch runs only for a non-empty list, so the argument is false and the
                    // suggestion adapter gets attached here.
                    setSuggestionLayoutManager(mSuggestionsList.isEmpty())
                    mSuggestionAdapter.updateLanguage(languageId)
                    mSuggestionAdapter.submitList(mSuggestionsList)
                } else {
                    showNoSuggestionView()
                }
            }

            val facetList = viewState.facetData
            // Facets are rebuilt only for a completed search with the buy-now filter off. Rows
            // whose reset flag is false keep their chips and selections.
            if (viewState.isSearchApiCalled && viewState.isBuyNowToggle == false) {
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


                // When the screen was opened from one of the three retailer-scoped screens and the
                // dropdown names a specific retailer, the retailer row is hidden instead of
                // filled.
                if (binding.searchDrop.text != BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    )
                    && (screenName == "fragment_trending_detail" || screenName == "fromRetailerDetail" || screenName == "FLYER_DETAIL_FRAGMENT")
                ) {
                    binding.rvRetailerList.visibility = View.GONE
                } else {
                    if (!facetList?.retailerList.isNullOrEmpty()) {
                        if (resetRetailerFilter) {
                            // The ID 0 entry becomes the "all" chip only when the suggestion type
                            // is not retailers and the facet has more than one entry. Example: IDs
                            // [0, 12, 15] give allRetailer = 0 and retailersList = [12, 15]. IDs
                            // [0] alone leave allRetailer null.
                            for (retailerItem in facetList?.retailerList ?: arrayListOf()) {
                                if (retailerItem.retailerID.toInt() == 0) {
                                    if (mSuggestion?.type.equals(
                                            "retailers",
                                            ignoreCase = true
                                        ).not()
                                    ) {
                                        if ((facetList?.retailerList?.size ?: 0) > 1) {
                                            allRetailer = retailerItem
                                        }
                                    }
                                } else {
                                    retailersList.add(retailerItem)
                                }
                            }
                            setUpAllRetailerFilter()
                            mRetailerSearchAdapter.submitList(retailersList)
                        }
                    }
                }

                if (!facetList?.categoryList.isNullOrEmpty()) {
                    if (resetCategoryFilter) {


                        // The category "all" chip is kept only for a retailers suggestion, or for
                        // one with no type, and again only with more than one entry. Every other
                        // ID goes into categoriesList.
                        for (categoryItem in facetList?.categoryList ?: arrayListOf()) {
                            if (categoryItem.categoryID.toInt() == 0) {

                                if (mSuggestion?.type.equals("retailers", ignoreCase = true)
                                    || mSuggestion?.type.isNullOrEmpty()
                                ) {
                                    if ((facetList?.categoryList?.size ?: 0) > 1) {
                                        allCategory = categoryItem
                                    }
                                }
                            } else {
                                categoriesList.add(categoryItem)
                            }
                        }
                        setUpAllCategoryFilter()
                        mCategorySearchAdapter.submitList(categoriesList)
                        // Items and Brands results preselect every category and all of their
                        // subcategories, dropping the ID 0 subcategories. Category and subcategory
                        // clicks return early for these types, so this selection stays fixed.
                        if (mSuggestion?.type.equals("Items", ignoreCase = true) ||
                            mSuggestion?.type.equals("Brands", ignoreCase = true)
                        ) {
                            categoriesList.forEach { item ->
                                item.isSelected = true
                                item.subCategoryList?.let { subCategoriesList.addAll(it) }
                            }
                            subCategoriesList.removeAll { item -> item.subCategoryID.toInt() == 0 }
                            subCategoriesList.forEach { item -> item.isSelected = true }
                        }
                        mSubCategorySearchAdapter.submitList(subCategoriesList)


                    }
                }
                binding.rvRetailerList.scrollToPosition(0)
                binding.rvCategoryList.scrollToPosition(0)
                binding.rvSubCategoryList.scrollToPosition(0)
            }
            // Any completed search, with the filter on or off, ends paging lock-out, hides the
            // keyboard and spinners, and closes the history and suggestion panels.
            if (viewState.isSearchApiCalled) {
                isScrollApiCalled = false
                (requireActivity() as MainActivity).hideSoftKeyboard()

                viewModel.setIsTrendingApiCalled(false)
                binding.bottomBar.visibility = View.GONE
                setupSearchViewCrossIcon(R.drawable.cross_round_grey)
                binding.progressBarSearch.visibility = View.GONE
                hideSearchHistoryView()
                hideSuggestionView()

                if (viewState.combinedList.isNotEmpty()) {
                    showOfferView()
                    showHideRedDotOnFilter()
                    binding.clFilterIcon.visibility = View.VISIBLE
                    binding.cartRl.visibility = View.VISIBLE
                    if (viewState.searchOffers.isEmpty())
                        showNoOfferView(AppEnum.SearchEmptyViewType.SUGGESTIONS)
                    // The toggle row is shown only when the first offer reports a non-zero
                    // buyToggleCount. A missing first offer counts as 0.
                    val buyCount = (viewState.searchOffers.getOrNull(0)?.buyToggleCount ?: 0)
                    if (buyCount == 0) {
                        binding.rlToggle.visibility = View.GONE
                    } else {
                        binding.rlToggle.visibility = View.VISIBLE
                    }
                    mSearchSuggestionAdapter.offersSubmitList(viewState.combinedList)
                    // The offer image type is taken from the first item of the list
                    val firstItem = viewState.combinedList.firstOrNull()
                    if (firstItem != null) {
                        offerImageTypeId = (firstItem as? Trending)?.offerImageTypeId
                    }

                } else {
                    if (coroutineScope.isActive)
                        coroutineScope.launch {
                            showNoOfferView(AppEnum.SearchEmptyViewType.SUGGESTIONS)
                        }
                }
            }
            if (viewState.isAddRemoveClicked) {
                viewModel.updateIsAddRemoveClicked(false)
                // Applies the result of OnAddOrRemoveOffer to the offer at that position, then
                // redraws that one item. shoppingCartId 0 means not saved and 1 means saved, which
                // onSaveClick reads on the next tap.
                val position = viewState.position
                val result = viewState.saveState
                if (viewState.searchOffers.isNotEmpty() && position >= 0 && position < viewState.searchOffers.size) {
                    if (result == "Offer removed from My offers") {
                        (viewState.searchOffers[position] as Trending).shoppingCartId = 0
                    } else if (result == "Offer saved") {
                        (viewState.searchOffers[position] as Trending).shoppingCartId = 1
                    }
                }
                mSearchSuggestionAdapter.notifyItemChanged(position)
            }

        })

        sessionManager.state.observe(viewLifecycleOwner, { session ->
            if (DigitUtil.safeIntZero(session.cartItemCount) == 0) {
                binding.shoppingCount.visibility = View.GONE
            } else {
                binding.shoppingCount.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(session.cartItemCount) > 99) {
                binding.shoppingCount.text = "99+"
            } else {
                binding.shoppingCount.text = session.cartItemCount.toString()
            }

            // A one-shot request from elsewhere in the session: the flag is cleared first, then
            // the current text is searched again, if there is any.
            if (session.updateSearchOfferList) {
                sessionManager.onTriggerEvent(SessionEvents.UpdateSearchOfferList(false))
                if (currentSearchText.isNotEmpty())
                    searchOffers(currentSearchText)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every network call and the fragment's scope, and clears the view-model filters,
        // before the binding is dropped. Queued helpers check isActive and do nothing after this
        // point.
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        viewModel.clearFilteredId()
        coroutineScope.cancel()
        _binding = null
    }

    /**
     * [SuggestionAdapterInterface] methods
     * **/

    override fun onSuggestionItemClick(position: Int, suggestion: Suggestion) {
        // A retailer or coupon suggestion opens the retailer screen instead of searching. Any
        // other type fills the field, with nameEn when languageId is "en" and nameLocal otherwise,
        // both asserted non-null, and searches for that text.
        isFreeText = false
        mType = suggestion.type
        mSuggestion = suggestion
        viewModel.clearFilteredId()
        resetFilters()
        if (suggestion.type.equals("Retailers", ignoreCase = true) || suggestion.type.equals(
                "Coupons",
                ignoreCase = true
            )
        ) {
            handleRedirectForRetailerAndCoupon(suggestion)
        } else {
            if (languageId.equals("en"))
                binding.searchView.setText(suggestion.nameEn!!)
            else
                binding.searchView.setText(suggestion.nameLocal!!)
            mSearchSuggestionAdapter.offersSubmitList(defaultOfferData)
            searchOffers(currentSearchText)
        }
    }

    /**
     * Click event on Search Suggestion Offer [mSearchSuggestionAdapter]'s Offer item
     * [trending] is the offer itself
     * [position] is the position of offer in list
     * **/
    override fun onOfferItemClick(position: Int, trending: Trending) {
        // Collects the ids of every Trending item in the current list and passes them to the
        // detail pager, together with paging data and the toggle state, so it can page through the
        // same result.
        val trendingDetailIdList =
            viewModel.state.value?.combinedList?.filterIsInstance<Trending>()
                ?.map { it.id }
        firebaseTrackEvent.saveFirebaseEvent(
            trending.id.toString(),
            "OFFER_CLICK",
            "SEARCH OFFER LIST PAGE",
        )

        viewModel.setIsOfferClick(true)
        val bundle = bundleOf(
            "offerId" to trending.id.toString(),
            "screenName" to "SEARCH_FRAGMENT",
            "searchtext" to currentSearchText,
            "ctScreenName" to "SEARCH OFFER LIST PAGE",
            "tagId" to tagId,
            "item_count" to viewModel.state.value?.totalItems,
            "page_number" to viewModel.state.value?.pageNo,
            "retailerId" to viewModel.retailerId,
            "flyerImageMapping" to trendingDetailIdList,
            "selected_suggestion" to viewModel.state.value?.selectedSuggestion,
            "buy_now_toggle" to viewModel.state.value?.isBuyNowToggle
        )
        // Navigates only if the current destination still has this action, which avoids a crash
        // when a second tap arrives after navigation has already started.
        if (findNavController().currentDestination?.getAction(R.id.action_searchFragment_to_trendingViewPagerDetailFragment) != null) {
            findNavController().navigate(
                R.id.action_searchFragment_to_trendingViewPagerDetailFragment,
                bundle
            )
        }
    }

    override fun onBuyNowClick(position: Int, trending: Trending) {
        // Arabic uses the local URL and every other language the English one. Type 2 offers are
        // coupons: they open the coupon detail screen instead of the asserted non-null link.
        val buyNowUrl = if (languageId.equals("ar")) trending.buyNowUrlLocal else trending.buyNowUrl
        val targetUrl = if (languageId.equals("ar")) trending.buyNowUrlLocal else trending.buyNowUrl
        if (trending.offerImageTypeId != 2) {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                buyNowUrl!!, requireActivity(),
                false,
                firebaseTrackEvent, appDataStoreManager
            )
        } else {
            val bundle = bundleOf(
                "offerId" to trending.id.toString(),
            )
            findNavController().navigate(
                R.id.action_searchFragment_to_couponDetailFragment,
                bundle
            )
        }
        val isCoupon = trending.offerImageTypeId == 2
        firebaseTrackEvent.saveFirebaseEvent(
            trending.id.toString(),
            if (isCoupon) "COUPON_CLICK" else "BUY_NOW_CLICK",
            "SEARCH OFFER LIST PAGE",
        )
        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            targetUrl,
            "SEARCH OFFER LIST PAGE",
            0,
            "NA",
            trending.categoryIds,
            trending.categoryName ?: "NA",
            trending.subCategoryIds,
            trending.subCategoryName ?: "NA",
            if (isCoupon) "" else "BUY_NOW_CLICK",
        )
    }

    override fun onShareClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(
            trending.id.toString(),
            "OFFER_SHARE",
            "SEARCH OFFER LIST PAGE",
        )

        // The analytics URL follows the same language rule as buy-now, with null sent as an empty
        // string. Sharing happens only when the offer has a shareUrl.
        val targetUrl = (if (languageId.equals("ar")) trending.buyNowUrlLocal else trending.buyNowUrl) ?: ""
        cleverTapUtil.cleverTabOfferShare(
            trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            targetUrl,
            "SEARCH OFFER LIST PAGE"
        )
        trending.shareUrl?.let {
            MethodsUtils.onShare(
                requireContext(), it
            )
        }
    }

    override fun onSaveClick(position: Int, trending: Trending) {
        // A missing or non-positive user id means no login, so a login dialog is shown instead of
        // saving. Its action opens the auth activity and records the login click.
        if (sessionManager.state.value?.account?.userId == null || (sessionManager.state.value?.account?.userId
                ?: 0) <= 0
        ) {
            val onLogin = {
                (requireActivity() as MainActivity).navAuthActivity("search - login -")
                viewModel.onTriggerEvent(SearchEvents.SetIsLoginClick(true))
            }
            CustomDialog.autoLoginDialog(
                onLogin,
                requireContext(),
                getString(R.string.app_name), BaseApplication.app?.getLocalStringValue(
                    "loginAlertSaved", requireContext()
                ).toString(),
                firebaseTrackEvent,
            )
        } else {
            var result = ""
            var event = ""
            // A null or non-zero shoppingCartId counts as already saved, so the tap removes it.
            // Only 0 adds it. The observer later writes 0 or 1 back from the result message.
            if (trending.shoppingCartId == null || trending.shoppingCartId != 0) {
                event = "REMOVE_CART"
                result = "Remove Offer"
                Toast.makeText(
                    requireContext(), BaseApplication.app?.getLocalStringValue(
                        "offer_remove", requireContext()
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                event = "ADD_CART"
                result = "Add Offer"
                Toast.makeText(
                    requireContext(), BaseApplication.app?.getLocalStringValue(
                        "offer_Saved", requireContext()
                    ), Toast.LENGTH_SHORT
                ).show()
            }
            firebaseTrackEvent.saveFirebaseEvent(
                trending.id.toString(),
                event,
                "SEARCH OFFER LIST PAGE",
            )
            val targetUrlEn = trending.buyNowUrl ?: ""
            val targetUrlLocal = trending.buyNowUrlLocal ?: ""
            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                trending.id,
                trending.nameEn,
                trending.regularPrice,
                trending.promoPrice,
                trending.offerDiscount,
                trending.couponType,
                trending.couponCode,
                cleverTapUtil.getTargetUrlForCleverTap(targetUrlEn, targetUrlLocal, languageId),
                "SEARCH OFFER LIST PAGE",
                0,
                "NA",
                trending.categoryIds,
                trending.categoryName ?: "NA",
                trending.subCategoryIds,
                trending.subCategoryName ?: "NA",
                event,
            )
            viewModel.onTriggerEvent(SearchEvents.OnAddOrRemoveOffer(trending.id.toString(), result, position))
        }
    }

    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        viewModel.setIsOfferTagClick(true)
        // Sets the tag flag and tagId before navigating. A "tag" tag reopens this screen for a tag
        // search of the tag's text in the current language. A "link" tag opens the nearby screen
        // by name.
        tagId = item.tagId ?: ""
        isFreeText = false
        firebaseTrackEvent.saveFirebaseEvent(
            item.tagId.toString(),
            "TAG_CLICK",
            "SEARCH OFFER LIST PAGE",
        )
        val targetUrlEn = trendingItem.buyNowUrl ?: ""
        val targetUrlLocal = trendingItem.buyNowUrlLocal ?: ""
        cleverTapUtil.cleverTabTagClick(
            item.tagId, item.tagDisplayEn, item.tagSearchEn,
            trendingItem.id,
            trendingItem.nameEn,
            trendingItem.regularPrice,
            trendingItem.promoPrice,
            trendingItem.offerDiscount,
            trendingItem.couponType,
            trendingItem.couponCode,
            cleverTapUtil.getTargetUrlForCleverTap(targetUrlEn, targetUrlLocal, languageId),
            "SEARCH OFFER LIST PAGE",
        )
        if (item.tagType == "tag") {
            val keySearch = if (languageId == "ar") item.tagSearchLocal else item.tagSearchEn
            val bundle = bundleOf(
                "offerDetailScreen" to "searchFragment",
                "searchTextPush" to keySearch,
                "tagId" to item.tagId,
            )
            if (findNavController().currentDestination?.getAction(R.id.action_searchFragment_self) != null) {
                findNavController().navigate(R.id.action_searchFragment_self, bundle)
            }
        } else if (item.tagType == "link") {
            val bundle = bundleOf(
                "retailerId" to "",
                "offerId" to offerId,
                "retailerNameEn" to item.tagSearchEn,
                "retailerNameLocal" to item.tagSearchLocal,
                "callingScreen" to "CALLING_SCREEN_SELECTED_TAG",
            )
            if (findNavController().currentDestination?.getAction(R.id.action_searchFragment_to_nearByFragment) != null) {
                findNavController().navigate(R.id.action_searchFragment_to_nearByFragment, bundle)
            }
        }
    }

    private fun getBundleValue() {
        val bundle = arguments
        if (bundle != null) {
            // The arguments are read through HomeFragmentArgs. screenName goes through a string
            // template, so a missing key becomes the text "null", which matches none of the three
            // retailer-scoped screens that show the dropdown.
            val args = HomeFragmentArgs.fromBundle(bundle)
            searchText = args.searchTextPush
            tagId = args.tagId
            screenName = "${bundle.getString("screenName")}"
            offerDetailScreen = args.offerDetailScreen
            toolbarRetailerName = args.retailerName
            toolbarRetailerId = args.retailerId
            if (screenName == "fragment_trending_detail" || screenName == "fromRetailerDetail" || screenName == "FLYER_DETAIL_FRAGMENT") {
                binding.searchDrop.visibility = View.VISIBLE
            } else {
                binding.searchDrop.visibility = View.GONE
            }
        } else {
            tagId = ""
            binding.searchDrop.visibility = View.GONE
        }
        updateSearchViewConstraints()
    }

    /**
     * Searches offers for [searchText], using the selected suggestion or a free-text one
     * */
    fun searchOffers(searchText: String) {
        // The request always asks for page 1. Searches in a tag context are kept out of the
        // history. The filters set by the chip handlers travel through the view model, not through
        // these arguments.
        if (mSuggestion == null) mSuggestion = suggestion(searchText)
        viewModel.setIsType(false)
        binding.progressBarSearch.visibility = View.VISIBLE
        setupSearchViewCrossIcon(R.drawable.cross_round_grey)
        if (tagId.isEmpty()) {
            updateRecentSearchHistory(mSuggestion!!)
        }

        viewModel.handleSearchOffers(mSuggestion!!, searchText, 1, tagId, viewModel.retailerId)
        cleverTapUtil.cleverTabSearchClick(
            searchText,
            StringUtil.safeTrimAndZero(mSuggestion!!.id).toInt(),
            mSuggestion!!.type
        )
    }

    private fun updateRecentSearchHistory(suggestion: Suggestion) {
        // Detaching the watcher here means any later programmatic setText cannot start suggestion
        // requests. The touch listener attaches it again.
        binding.searchView.removeTextChangedListener(suggestionWatcher)
        // A full list drops its oldest entry before the new one goes in front, so the history
        // never holds more than ten. Example: ten entries with no match become nine and then ten
        // again. With a match, the list ends at nine.
        if (recentSearchList.size == 10) {
            recentSearchList.removeAt(9)
        }
        if (recentSearchList.isEmpty()) {
            if (suggestion.id.isNotEmpty() || isFreeText) {
                recentSearchList.add(0, suggestion)
                val recentSearchJson = gson.toJson(recentSearchList)
                viewModel.setRecentSearchList(recentSearchJson)
            }

        } else {
            // In a non-empty list, an earlier entry with the same searchTextEn is removed, and the
            // new suggestion is always inserted at index 0. The result is saved whether or not
            // anything matched.
            var isEmpty = false
            for (search in recentSearchList) {
                if (!search.searchTextEn.isNullOrEmpty() && search.searchTextEn == suggestion.searchTextEn) {
                    recentSearchList.remove(search)
                    isEmpty = true
                    break
                }
                isEmpty = true
            }
            if (isEmpty || suggestion.id.isNotEmpty() || isFreeText) {
                recentSearchList.add(0, suggestion)
            }
            val recentSearchJson = gson.toJson(recentSearchList)
            viewModel.setRecentSearchList(recentSearchJson)
        }
        mRecentSearchAdapter!!.notifyDataSetChanged()
    }

    /**
     * Both branches install a vertical LinearLayoutManager. Only the false branch attaches
     * mSuggestionAdapter.
     */
    private fun setSuggestionLayoutManager(isVertical: Boolean) {
        if (isVertical) {
            binding.rvSuggestion.layoutManager = LinearLayoutManager(requireContext())
        } else {
            binding.rvSuggestion.layoutManager = LinearLayoutManager(requireContext())
            binding.rvSuggestion.adapter = mSuggestionAdapter
        }
    }

    override fun restoreListPosition() {

    }

    override fun onRecentSearchItemClick(position: Int, suggestion: Suggestion) {
        isFreeText = false
        // The history flag lets back return to the history list. The watcher is added and then
        // removed, which leaves it detached for the setText below, so the field change asks for no
        // suggestions.
        viewModel.setIsHistoryClick(true)
        viewModel.clearFilteredId()
        mSuggestion = suggestion
        mSearchSuggestionAdapter.offersSubmitList(defaultOfferData)
        binding.searchView.addTextChangedListener(suggestionWatcher)
        binding.searchView.removeTextChangedListener(suggestionWatcher)
        if (languageId.equals("ar"))
            binding.searchView.setText((suggestion.nameLocal))
        else
            binding.searchView.setText((suggestion.nameEn))
        mType = suggestion.type
        if (suggestion.type.equals("Retailers", ignoreCase = true) || suggestion.type.equals(
                "Coupons",
                ignoreCase = true
            )
        ) {
            handleRedirectForRetailerAndCoupon(suggestion)
        } else {
            searchOffers(currentSearchText)
        }
    }

    private fun handleRedirectForRetailerAndCoupon(suggestion: Suggestion) {
        // Tab ids: a retailer suggestion gets flyers, all offers and stores (2, 3, 4) with default
        // 0. A coupon gets the coupons tab 5 with default 5. A linkId of "1607" instead shows all
        // offers and coupons, with default 3 for retailers or 5 for coupons.
        var isShowTab = false
        var defaultTabPos = 0
        val tabFlyers = RetailerTab(2, getString(R.string.flyers))
        val tabAllOffer = RetailerTab(3, getString(R.string.AllOffers))
        val tabStores = RetailerTab(4, getString(R.string.Stores))
        val tabCoupons = RetailerTab(5, getString(R.string.coupons))
        val tabList: ArrayList<RetailerTab> = ArrayList()
        if (suggestion.type.equals("Retailers", ignoreCase = true)) {
            defaultTabPos = 0
            isShowTab = true
            tabList.clear()
            tabList.add(tabFlyers)
            tabList.add(tabAllOffer)
            tabList.add(tabStores)
        } else {
            defaultTabPos = 5
            tabList.clear()
            tabList.add(tabCoupons)
        }
        if (suggestion.linkId == "1607") {
            isShowTab = true
            defaultTabPos = if (suggestion.type.equals("Retailers", ignoreCase = true)) {
                3
            } else {
                5
            }
            tabList.clear()
            tabList.add(tabAllOffer)
            tabList.add(tabCoupons)
        }

        val retailerArgs = Bundle()
        // linkId is parsed as an Int retailer id. When it is null, no retailerId is put in the
        // bundle.
        suggestion.linkId?.let {
            retailerArgs.putInt(
                "retailerId", it.toInt()
            )
        }
        retailerArgs.putBoolean("isShowTabHeader", isShowTab)
        retailerArgs.putString("retailerNameEn", suggestion.nameEn)
        retailerArgs.putString("retailerNameLocal", suggestion.nameLocal)
        retailerArgs.putInt("defaultTabId", defaultTabPos)
        retailerArgs.putParcelableArray("tabList", tabList.toTypedArray())
        retailerArgs.putString(
            "callingScreen",
            "CALLING_SCREEN_RETAILER_VIEW_ALL"
        )
        if (findNavController().currentDestination?.getAction(R.id.action_searchFragment_to_retailerDetailFragment) != null) {
            findNavController().navigate(
                R.id.action_searchFragment_to_retailerDetailFragment,
                retailerArgs
            )
        }
        // The choice is recorded in the history whether or not navigation happened.
        updateRecentSearchHistory(suggestion)
    }

    override fun onDeleteItemClick(position: Int, suggestion: Suggestion) {
        // An out-of-range position removes nothing, but the list is still redrawn and saved. An
        // emptied list is stored as an empty string, and the no-history message is shown.
        if (position >= 0 && recentSearchList.isNotEmpty() && position < recentSearchList.size) {
            recentSearchList.removeAt(position)
        }
        mRecentSearchAdapter!!.notifyDataSetChanged()
        val recentSearchJson = gson.toJson(recentSearchList)
        if (recentSearchList.isNotEmpty()) {
            viewModel.setRecentSearchList(recentSearchJson)
        } else {
            viewModel.setRecentSearchList("")
            showNoSearchHistoryView()
        }
    }

    override fun onRetailerSelected(position: Int, retailerSearch: RetailerSearch) {
        firebaseTrackEvent.saveFirebaseEvent(
            "0",
            "RETAILER_DROPDOWN_SELECT",
            "SEARCH OFFER LIST PAGE",
        )
        cleverTapUtil.cleverTapNearBy(
            "RETAILER_DROPDOWN_SELECT",
            "SEARCH OFFER LIST PAGE"
        )
        binding.searchDrop.text = retailerSearch.retailerName
        viewModel.retailerName = retailerSearch.retailerName
        viewModel.retailerId = retailerSearch.retailerId
        // While neither the suggestion list nor the no-suggestion text is visible, the results
        // view is active, so filters reset and the text is searched again under the new retailer.
        // Otherwise the suggestions are fetched again for that retailer.
        if (binding.rvSuggestion.visibility != View.VISIBLE && binding.noSuggestion.visibility != View.VISIBLE) {
            resetFilters()
            if (binding.searchView.text.isNotEmpty()) {
                uiCommunicationListener.displayProgressBar(true)
                searchOffers(binding.searchView.text.toString())
            }
        } else {
            uiCommunicationListener.displayProgressBar(true)
            viewModel.handleSuggestions(binding.searchView.text.toString(), retailerSearch.retailerId)
        }
        popupWindow?.dismiss()

    }

    private fun showDropDown(anchorView: View, list: List<RetailerSearch>) {
        val popupBinding =
            PopupRetailerSearchBinding.inflate(LayoutInflater.from(context))
        val rv: RecyclerView = popupBinding.spinner
        val adapter = RetailerSearchDropDownAdapter(this)
        rv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    R.drawable.line,
                    false
                )
            )
        }
        adapter.submitList(list)
        popupWindow = PopupWindow(context).apply {
            // The popup matches the width of the dropdown label, falling back to 400 px once the
            // binding is gone. In right-to-left locales it is anchored at the end, shifted 30 px.
            width = _binding?.searchDrop?.width ?: 400
            height = WindowManager.LayoutParams.WRAP_CONTENT
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            contentView = popupBinding.root
        }
        val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
        val gravity = if (isRtl) Gravity.END else Gravity.START
        val xPos = if (isRtl) 0.minus(30) else 0
        val yPos = 0
        popupWindow?.showAsDropDown(anchorView, xPos, yPos, gravity)
        // The analytics value is "ALL" when the label shows the all-retailers text, and otherwise
        // the retailer name from the arguments.
        val name = (anchorView as TextView).text
        val map = createAdditionalInfo("RETAILER_DROPDOWN_SELECT" to
                if (name == BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    )
                ) "ALL" else toolbarRetailerName
        )
        firebaseTrackEvent.saveFirebaseEvent(
            "1",
            "RETAILER_DROPDOWN_CLICK",
            "SEARCH OFFER LIST PAGE",
            "NEARBY_HOME_SCREEN",
            null, null, 0, 0, 0, map
        )
        cleverTapUtil.cleverTabRetailerDropdownClick(
            "SEARCH OFFER LIST PAGE",
            map
        )

    }

    fun setSpannable(textView: TextView, txt: String) {
        // Turns the first occurrence of the retailers_all string inside txt into an underlined
        // link in the primary color. Clicking it switches the dropdown to all retailers, clears
        // retailerId and searches the current text again.
        val spannableString = SpannableString(txt)
        val start =
            spannableString.indexOf(
                this.context?.getString(R.string.retailers_all).toString(), 0, false
            )
        val end =
            start + this.context?.getString(R.string.retailers_all)?.length!!

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.searchDrop.text = BaseApplication.app?.getLocalStringValue(
                    "retailers_all",
                    requireContext()
                )
                viewModel.retailerId = ""
                viewModel.retailerName =
                    BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    ).toString()
                searchOffers(currentSearchText)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        }
    }

    override fun onCategorySearchItemClick(item: CategoryItem) {
        // Categories are fixed for Brands and Items suggestions, so the click is ignored.
        if (mSuggestion?.type.equals("Brands", ignoreCase = true) || mSuggestion?.type.equals(
                "Items",
                ignoreCase = true
            )
        ) {
            return
        }
        // Selected chips move to the front in click order. Example: [A, B, C] with nothing
        // selected, then click C, gives [C, A, B]. Click A next and it is reinserted at index 1 to
        // give [C, A, B]. Deselect C and it goes to index 1 to give [A, C, B].
        item.isSelected = !item.isSelected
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
        // No selected category hides the subcategory row. Otherwise the row is rebuilt from the
        // subcategories of every selected category, with nothing selected in it.
        if (mSelectedCategoriesList.isEmpty()) {
            allSubCategory = null
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
            binding.rvSubCategoryList.visibility = View.GONE
        } else
            binding.rvSubCategoryList.visibility = View.VISIBLE
        subCategoriesList.clear()
        mSelectedSubCategoriesList.clear()
        mSelectedCategoriesList.forEach { selectedCItem ->
            selectedCItem.subCategoryList?.let { subCategoriesList.addAll(it) }
        }

        // The ID 0 subcategory becomes the "all" chip, and its count is replaced by the sum of the
        // others: subcategories with 5 and 7 offers make it show 12. If several ID 0 entries
        // exist, the last one wins.
        var allSubCategoryCount = 0L
        subCategoriesList.forEach { item->
            if (item.subCategoryID.toInt() == 0) {
                allSubCategory = item
                item.isSelected = true
            } else {
                item.isSelected = false
                allSubCategoryCount += item.offerCount
            }
        }
        subCategoriesList.removeAll { item-> item.subCategoryID.toInt() == 0}
        allSubCategory?.offerCount = allSubCategoryCount
        setUpAllSubCategoryFilter()
        mSubCategorySearchAdapter.notifyDataSetChanged()
        firebaseTrackEvent.saveFirebaseEvent(
            "0",
            "SEARCH_SELECTION_CLICK",
            "SEARCH OFFER LIST PAGE",
            "NEARBY_HOME_SCREEN",
            null,
            null, 0, 0, 0, createAdditionalInfo(
                "ID" to item.categoryID,
                "MODE" to "CATEGORY",
                "NAME" to item.categoryNameEn
            )
        )

        // All reset flags are false, so the next result keeps the chip rows just built here.
        resetRetailerFilter = false
        resetCategoryFilter = false
        resetSubCategoryFilter = false
        viewModel.setFilteredId(
            mSelectedRetailersList,
            mSelectedCategoriesList,
            mSelectedSubCategoriesList
        )
        viewModel.setIsBuyNowToggle(false)
        setupBuyNowToggle()
        searchOffers(currentSearchText)
    }

    override fun onRetailerSearchItemClick(item: RetailerItem) {
        // Retailers are fixed for a retailers suggestion, so the click is ignored. Otherwise the
        // category row is emptied and the retailer list reordered the same way
        // onCategorySearchItemClick reorders categories.
        if (mSuggestion?.type.equals("retailers", ignoreCase = true)) {
            return
        }
        resetCategoryFilterUI()
        item.isSelected = !item.isSelected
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
            "0",
            "SEARCH_SELECTION_CLICK",
            "SEARCH OFFER LIST PAGE",
            "NEARBY_HOME_SCREEN",
            null,
            null, 0, 0, 0, createAdditionalInfo(
                "ID" to item.retailerID,
                "MODE" to "Retailer",
                "NAME" to item.retailerNameEn
            )
        )

        updateBGAllRetailerFilter()
        mSelectedCategoriesList.clear()
        mSelectedSubCategoriesList.clear()
        // A new retailer choice invalidates categories and subcategories. Their flags are true so
        // the next result rebuilds both rows for that retailer, while the retailer row itself is
        // kept.
        resetRetailerFilter = false
        resetCategoryFilter = true
        resetSubCategoryFilter = true
        viewModel.setFilteredId(
            mSelectedRetailersList,
            mSelectedCategoriesList,
            mSelectedSubCategoriesList
        )
        viewModel.setIsBuyNowToggle(false)
        setupBuyNowToggle()
        searchOffers(currentSearchText)
    }

    override fun onSubCategorySearchItemClick(item: SubCategoryItem) {
        // The subcategory click is ignored for Brands and Items suggestions. Otherwise it uses the
        // same move-to-front reordering as categories, and all rows are kept for the next result.
        if (mSuggestion?.type.equals("Brands", ignoreCase = true) || mSuggestion?.type.equals(
                "Items",
                ignoreCase = true
            )
        ) {
            return
        }
        item.isSelected = !item.isSelected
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
            "0",
            "SEARCH_SELECTION_CLICK",
            "SEARCH OFFER LIST PAGE",
            "NEARBY_HOME_SCREEN",
            null,
            null, 0, 0, 0, createAdditionalInfo(
                "ID" to item.subCategoryID,
                "MODE" to "subcategoryid",
                "NAME" to item.subCategoryNameEn
            )
        )
        resetRetailerFilter = false
        resetCategoryFilter = false
        resetSubCategoryFilter = false
        updateBGAllSubCategoryFilter()
        viewModel.setFilteredId(
            mSelectedRetailersList,
            mSelectedCategoriesList,
            mSelectedSubCategoriesList
        )
        viewModel.setIsBuyNowToggle(false)
        setupBuyNowToggle()
        searchOffers(currentSearchText)
    }

    fun setUpAllRetailerFilter() {
        // The retailer "all" chip shows only its name, in English or local form, and the offer
        // count, with the image hidden. It is drawn selected when no retailer is picked.
        if (allRetailer != null) {
            binding.includeAllRetailer.clRetailerSearch.visibility = View.VISIBLE
            binding.includeAllRetailer.clRetailerImage.visibility = View.GONE
            binding.includeAllRetailer.tvAll.visibility = View.VISIBLE
            binding.includeAllRetailer.tvAll.text =
                if (languageId.equals("en")) allRetailer?.retailerNameEn else allRetailer?.retailerNameLocal
            binding.includeAllRetailer.tvOfferCount.text = allRetailer?.offerCount.toString()
            updateBGAllRetailerFilter()
        } else {
            binding.includeAllRetailer.clRetailerSearch.visibility = View.GONE
        }
    }

    private fun updateBGAllRetailerFilter() {
        // The chip is highlighted exactly when no retailer is selected. With allRetailer null it
        // gets the unselected border.
        allRetailer?.isSelected = mSelectedRetailersList.isEmpty()
        binding.includeAllRetailer.tvAll.background = if (allRetailer?.isSelected == true) {
            ResourcesCompat.getDrawable(
                requireContext().resources,
                R.drawable.rounded_border_blue,
                requireContext().theme
            )
        } else {
            ResourcesCompat.getDrawable(
                requireContext().resources,
                R.drawable.rounded_border_grey_light,
                requireContext().theme
            )
        }
    }

    fun setUpAllCategoryFilter() {
        if (allCategory != null) {
            binding.includeAllCategory.clCategorySearch.visibility = View.VISIBLE
            binding.includeAllCategory.tvCategoryName.text =
                if (languageId.equals("en")) allCategory?.categoryNameEn else allCategory?.categoryNameLocal
            binding.includeAllCategory.tvOfferCount.text = allCategory?.offerCount.toString()
            updateBGAllCategoryFilter()
        } else {
            binding.includeAllCategory.clCategorySearch.visibility = View.GONE
        }
    }

    private fun updateBGAllCategoryFilter() {
        allCategory?.isSelected = mSelectedCategoriesList.isEmpty()
        binding.includeAllCategory.clCategorySearch.background =
            ResourcesCompat.getDrawable(
                requireContext().resources,
                if (allCategory?.isSelected == true) R.drawable.bg_rounded_blue_border_grey else R.drawable.rounded_border_grey_light,
                requireContext().theme
            )
        // mutate gives this view its own drawable, so the tint does not spread to other views that
        // share the same background resource. White text on primary becomes black on white when
        // selected.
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

    fun setUpAllSubCategoryFilter() {
        if (allSubCategory != null) {
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.VISIBLE
            // The label is the name plus the count in brackets. With the summed count from
            // onCategorySearchItemClick, that gives, for example, "Name (12)".
            binding.includeAllSubCategory.tvCategoryOffer.text =
                if (languageId.equals("en")) allSubCategory?.subCategoryNameEn + " (" + allSubCategory?.offerCount + ")" else allSubCategory?.subCategoryNameLocal + " (" + allSubCategory?.offerCount + ")"
            updateBGAllSubCategoryFilter()
        } else {
            binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
        }
    }

    private fun updateBGAllSubCategoryFilter() {
        allSubCategory?.isSelected = mSelectedSubCategoriesList.isEmpty()
        binding.includeAllSubCategory.clSubCategorySearch.background =
            if (allSubCategory?.isSelected == true) {
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.bg_rounded_blue_border_grey,
                    requireContext().theme
                )
            } else {
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.rounded_border_grey_light,
                    requireContext().theme
                )
            }
        binding.includeAllSubCategory.tvCategoryOffer.setTextColor(
            if (allSubCategory?.isSelected == true) resources.getColor(
                R.color.white_color,
                requireContext().theme
            ) else
                resources.getColor(
                    R.color.black,
                    requireContext().theme
                )
        )
    }

    private fun resetCategoryFilterUI() {
        // Drops the category "all" chip, the chips and the selection together. Retailer clicks
        // call it before reordering, and the observer calls it when resetCategoryFilter is set.
        allCategory = null
        categoriesList.clear()
        mSelectedCategoriesList.clear()
        binding.includeAllCategory.clCategorySearch.visibility = View.GONE
        mCategorySearchAdapter.notifyDataSetChanged()
    }

    fun resetFilters() {
        // Returns every chip row to empty with all reset flags true, so the next completed search
        // rebuilds every row. It also clears the filter ids held by the view model.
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

    private fun updateSearchViewConstraints() {
        // With the retailer dropdown hidden, the search card is pinned beside the back button:
        // aligned to its top and bottom, ending one space before the filter icon. With the
        // dropdown shown, only a top margin is applied.
        if (binding.searchDrop.visibility == View.GONE) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.topHead)
            constraintSet.connect(
                R.id.cv_search, ConstraintSet.START, R.id.back, ConstraintSet.END
            )
            constraintSet.connect(R.id.cv_search, ConstraintSet.TOP, R.id.back, ConstraintSet.TOP)
            constraintSet.connect(
                R.id.cv_search, ConstraintSet.BOTTOM, R.id.back, ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.cv_search, ConstraintSet.END, R.id.clFilterIcon, ConstraintSet.START,
                resources.getDimensionPixelSize(R.dimen.space)
            )
            constraintSet.applyTo(binding.topHead)
        } else {
            val params = binding.cvSearch.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, (resources.getDimensionPixelSize(R.dimen.space)), 0, 0)
            binding.cvSearch.layoutParams = params
        }
    }
}
