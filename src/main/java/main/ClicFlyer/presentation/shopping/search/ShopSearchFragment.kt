/*
 * Runs a shopping search screen that shows a grid of popular items and swaps it for a live
 * suggestion list while the user types. Keystrokes go through a debounced TextWatcher, which sends
 * OnSuggestionList to SearchViewModel once the query is longer than two characters. The view
 * model's state observer then shows either the suggestions or a no-results message in place of the
 * popular grid. Taps on a popular item, a suggestion or the keyboard search action all end in
 * hitGlobalSearch, except retailer and coupon suggestions, which open the retailer detail screen
 * with a tab list built here. A second observer mirrors the session's cart count onto the badge.
 */
package main.ClicFlyer.presentation.shopping.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.shopping.PopularItems
import main.ClicFlyer.business.domain.models.shopping.defaultData
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentShoppingCartSearchBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.SuggestionAdapter
import main.ClicFlyer.presentation.interfaces.SuggestionAdapterInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.PopularAdapter
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * The fragment is the click listener for both adapters, so taps in the popular grid arrive in
 * onItemClick and taps in the suggestion list arrive in onSuggestionItemClick.
 */
class ShopSearchFragment:
    BaseMainFragment(),
    PopularAdapter.PopularListInterface,
    SuggestionAdapterInterface{

    /**
     * Set in onCreateView and cleared in onDestroy. The binding getter throws once this is null,
     * so code that can run later, such as coroutines, checks _binding before touching views.
     */
    private var _binding: FragmentShoppingCartSearchBinding?=null
    private val binding get() = _binding!!
    /**
     * Filled in initView and compared against "en" to choose between nameEn and nameLocal when a
     * popular item or suggestion is tapped.
     */
    private var languageId = ""

    private val viewModel: SearchViewModel by viewModels()

    private var suggestionWatcher: TextWatcher? = null
    private var searchText = ""

    /**
     * A main-thread scope that posts view updates from the text watcher and from
     * setupSearchViewCrossIcon. It is not tied to the view lifecycle, so each block it runs checks
     * _binding first.
     */
    private val shoppingScope = CoroutineScope(Dispatchers.Main)

    /**
     * When hosted in MainActivity, the shared toolbar is hidden with an empty title, because this
     * screen draws its own header.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity() is MainActivity){
            val activity = requireActivity() as MainActivity
            val toolbarTitle = ""
            activity.showHideToolbar(false,toolbarTitle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShoppingCartSearchBinding.inflate(
            inflater
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeObservers()
    }

    private fun initView() {

        // Uses the id of the first onboarding language when that list has entries, and falls back
        // to the device locale otherwise. The inner elvis also falls back when the first entry has
        // a null id.
        languageId = if (sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()){
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else{
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id?:DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        MethodsUtils.setLocalizedText(binding.tvHeader, "search_title")
        MethodsUtils.setLocalizedText(
            binding.evSearch,
            "search_item",true
        )
        MethodsUtils.setLocalizedText(binding.itemTvPop, "popular_item")

        setupPopularRV()
        setupSuggestionRV()

        binding.back.setOnClickListener{
            it.disableForSeconds(3L) {
                findNavController().popBackStack()
            }
        }

        // Handle searchView
        suggestionWatcher = object : TextWatcher {
            // Starts as a bare Job so the first keystroke has something to cancel. Each later
            // keystroke replaces it with a new launch.
            var searchJob: Job = Job()
            val searchTextCoroutineScope = CoroutineScope(Dispatchers.Main)

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Cancelling the previous launch gives a 300 ms debounce. Typing "milk" quickly
                // cancels the jobs for "m", "mi" and "mil", so only "milk" reaches the length
                // check once typing pauses.
                searchJob.cancel()
                searchJob = searchTextCoroutineScope.launch {
                    delay(300L) // debounce time
                    // Three or more characters refresh the adapter's highlight text, show the
                    // clear icon and request suggestions. One or two characters do nothing and
                    // leave the current panel as it is. Only an empty field restores the popular
                    // section.
                    if (s.length > 2) {
                        mSuggestionAdapter.searchText(s.toString())

                        setupSearchViewCrossIcon(R.drawable.cross_round_grey)

                        viewModel.onTriggerEvent(SearchEvents.OnSuggestionList(s.toString()))
                    } else if (s.isEmpty() && shoppingScope.isActive) {
                        shoppingScope.launch {
                            withContext(Dispatchers.Main) {
                                if (_binding != null) {
                                    binding.llSuggestion.visibility = View.GONE
                                    binding.rvSuggestion.visibility = View.GONE
                                    binding.noSuggestion.visibility = View.GONE
                                    binding.progressBarSuggestion.visibility = View.GONE
                                    binding.itemTvPop.visibility = View.VISIBLE
                                    binding.rvPopular.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.evSearch.addTextChangedListener(suggestionWatcher)

        // Each editor action disables the field and re-enables it 500 ms later, whatever the
        // action id.
        binding.evSearch.setOnEditorActionListener {v, actionId, _ ->
            synchronized(v){
                v.isEnabled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (binding.evSearch.text != null && binding.evSearch.text!!.isNotBlank()) {
                        // Detaching the watcher means later edits on this view no longer fetch
                        // suggestions or toggle panels. It is attached again only when initView
                        // runs for a new view.
                        binding.evSearch.removeTextChangedListener(suggestionWatcher)
                        binding.llSuggestion.visibility = View.GONE
                        binding.rvPopular.visibility = View.VISIBLE
                        binding.itemTvPop.visibility = View.VISIBLE
                        // A free-text search sends the trimmed query with empty ids, link and
                        // type, and sets freeText to true.
                        this.hitGlobalSearch(
                            subCategoryId = "",
                            offerId = "",
                            freeText = true,
                            itemName = binding.evSearch.text.toString().trim(),
                            linkId = "",
                            type = "",
                            isPopular = false
                        )
                    }else{
                        // Blank or whitespace-only input shows the localized "search_empty" toast
                        // instead of searching.
                        val search_empty = BaseApplication.getApp()?.getLocalStringValue("search_empty", requireContext())
                        Toast.makeText(requireContext(), search_empty, Toast.LENGTH_SHORT).show()
                    }
                }
                v.postDelayed({ v.isEnabled = true }, 500)
            }
        }

        // The cart icon logs an analytics event, then opens the shopping home screen, and stays
        // disabled for 500 ms.
        binding.cartRl.setOnClickListener{
            synchronized(it) {
                it.isEnabled = false
            firebaseTrackEvent.saveFirebaseEvent("0","MYOFFER_ICON_CLICK","SHOPPING LIST PAGE")
            findNavController().navigate(
                R.id.action_shoppingSearchFragment_to_shoppingHomeFragment
            )
                it.postDelayed({ it.isEnabled = true }, 500)
            }
        }

        //Clear searchbar value
        binding.evSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // event.x is relative to the view and right - left is its width, so the touch
                // counts only inside the end drawable's width, on the side where it sits. Example:
                // width 600 and a 48 px icon gives x >= 552, or x <= 48 right to left. Index 2 of
                // the relative drawables is the end one, the clear icon.
                val clearIcon = binding.evSearch.compoundDrawablesRelative[2]
                if (clearIcon != null && (if (binding.evSearch.layoutDirection == View.LAYOUT_DIRECTION_RTL) event.x <= clearIcon.bounds.width() else event.x >= binding.evSearch.right - binding.evSearch.left - clearIcon.bounds.width())) {
                    // Clearing the text also fires the watcher's empty case, if the watcher is
                    // still attached, so the suggestion views are hidden again about 300 ms later.
                    binding.evSearch.setText("") //use setter function
                    // Passing 0 removes the end drawable, so the clear icon stays hidden until the
                    // query is longer than two characters again.
                    setupSearchViewCrossIcon(0)
                    binding.llSuggestion.visibility = View.GONE
                    binding.rvPopular.visibility = View.VISIBLE
                    binding.itemTvPop.visibility = View.VISIBLE
                    MethodsUtils.hideSoftKeyboard(requireContext(),binding.evSearch)
                }
                // This event is logged on every ACTION_UP, whether or not the clear icon was hit.
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                firebaseTrackEvent.saveFirebaseEvent("0",Constants.SHOPPINGLIST_SEARCHOFFERS,"SHOPPINGLIST_SEARCHOFFERS_PAGE")
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Keeps the search icon at the start and puts resId at the end, where 0 means no end icon. The
     * update is posted through shoppingScope and skipped once the binding is gone.
     */
    private fun setupSearchViewCrossIcon(resId: Int) {
        if (shoppingScope.isActive) {
            shoppingScope.launch {
                withContext(Dispatchers.Main) {
                    if (_binding != null) {
                        binding.evSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_search_gray,
                            0,
                            resId,
                            0
                        )
                    }
                }
            }
        }

    }

    private fun hitGlobalSearch(subCategoryId: String, offerId: String, freeText: Boolean, itemName: String,
    linkId: String, type : String, isPopular : Boolean){
        // The bundle always carries an empty retailerId and the screen value "searchPopular". The
        // caller's ids, link, type and flags pass through unchanged.
        val args = bundleOf("subCategoryId" to subCategoryId, "offerid" to offerId
            ,"retailerId" to "","itemName" to itemName,"freeText" to freeText,"screen" to "searchPopular",
            "linkId" to linkId,"type" to type,"isPopular" to isPopular)
        // An empty offerId, as in free-text search, gives 0 for the CleverTap call. A popular item
        // with id "42" gives 42.
        val cpId = if(offerId.isNotEmpty()) offerId.toInt() else 0
        cleverTapUtil.cleverTabShoppingListSearchClick(itemName,cpId,0,"SHOPPINGLIST_SEARCHOFFERS_PAGE")
        val navController = this.findNavController()
        // Navigation happens only if the current destination owns this action. A repeated tap
        // after the screen has already moved on finds no action and does nothing.
        navController.currentDestination?.getAction(R.id.action_shoppingSearchFragment_to_availableOffer)?.also {
            findNavController().navigate(R.id.action_shoppingSearchFragment_to_availableOffer,args)
        }
    }

    /**
     * Both adapters are created lazily with requireContext, on first use in initView, so they must
     * not be touched before the fragment is attached.
     */
    private val mPopularAdapter by lazy {
        PopularAdapter(requireContext(), this)

    }

    private val mSuggestionAdapter by lazy {
        SuggestionAdapter(
            requireContext(),
            "",this
        )
    }

    private fun setupSuggestionRV() {
        binding.rvSuggestion.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = mSuggestionAdapter
            this.isNestedScrollingEnabled = false
        }
    }

    private fun setupPopularRV() {
        binding.rvPopular.apply {
            isFocusable = false
            setHasFixedSize(true)
            // The popular items are laid out in a four-column grid, with nested scrolling off so
            // the grid scrolls with its parent.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = mPopularAdapter
            this.isNestedScrollingEnabled = false
        }
    }

    override fun restoreListPosition() {
    }

    private fun subscribeObservers() {
        // On every state emission the progress bar is hidden and the message queue is passed to
        // processQueue. In this callback, a head message equal to the server_error string
        // (case-sensitive) triggers logout. Any other head message is just removed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(false)
            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            if (state.queue.element().response.message.equals(getString(R.string.server_error),
                                    ignoreCase = false)) {
                                viewModel.onTriggerEvent(SearchEvents.OnLogout)
                            } else {
                                viewModel.onTriggerEvent(SearchEvents.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                })

            val suggestions = state.suggestions
            // This branch acts only while the view model's flag is set. The flag is reset only
            // when results are non-empty; the no-results and short-text layouts are reapplied on
            // every later emission until the next results arrive.
            if (state.isSuggestionsApiCalled) {
                // The text is read when the result arrives, not when it was requested. If the user
                // has cut the query to two characters in the meantime, the result is ignored and
                // the popular section is shown.
                if (binding.evSearch.text.length > 2 && binding.evSearch.text.isNotEmpty()) {
                    if(suggestions.isNotEmpty()) {
                        viewModel.setIsSuggestionsApiCalled(false)
                        binding.llSuggestion.visibility = View.VISIBLE
                        binding.rvSuggestion.visibility = View.VISIBLE
                        binding.itemTvPop.visibility = View.GONE
                        binding.rvPopular.visibility = View.GONE
                        binding.progressBarSuggestion.visibility = View.GONE
                        binding.noSuggestion.visibility = View.GONE
                        // The language is set before submitting so the rows are bound with the
                        // current languageId.
                        mSuggestionAdapter.updateLanguage(languageId)
                        mSuggestionAdapter.submitList(suggestions)
                    }else{
                        binding.llSuggestion.visibility = View.VISIBLE
                        binding.rvSuggestion.visibility = View.GONE
                        binding.itemTvPop.visibility = View.GONE
                        binding.rvPopular.visibility = View.GONE
                        binding.progressBarSuggestion.visibility = View.GONE
                        binding.noSuggestion.visibility = View.VISIBLE
                    }
                }else{
                    binding.llSuggestion.visibility = View.GONE
                    binding.rvSuggestion.visibility = View.GONE
                    binding.noSuggestion.visibility = View.GONE
                    binding.progressBarSuggestion.visibility = View.GONE
                    binding.itemTvPop.visibility = View.VISIBLE
                    binding.rvPopular.visibility = View.VISIBLE
                }
            }

            val pop = state.selectedLanguage
            mPopularAdapter.updateLanguage(languageId)

            var popularItems = state.popularItemsList

            // An empty popular list in the state falls back to defaultData, so the grid still has
            // items when the server returns none.
            if(popularItems.isEmpty()){
                popularItems = defaultData
            }

            mPopularAdapter.offersSubmitList(popularItems)
        }

        sessionManager.state.observe(viewLifecycleOwner) { session ->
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
        }
    }

    /**
     * Cancels every call pending in NetworkManager, clears the view model's progress flag and
     * releases the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        (NetworkManager.getInstance(requireContext())).cancelAllCalls()
        viewModel.removeProgressBar()
        _binding = null
    }

    override fun onItemClick(position: Int, items: PopularItems) {
        firebaseTrackEvent.saveFirebaseEvent("0","SHOPPINGLIST_SEARCHOFFERS_POPULARITEMS","SHOPPING LIST PAGE")
        // The name is chosen by language. Every field read here is force-unwrapped, and isPopular
        // is sent as true.
        val itemName = if(languageId == "en") items.nameEn!! else items.nameLocal!!
        this.hitGlobalSearch(subCategoryId = items.subCategoryId!!, offerId = items.id!!, freeText = false, itemName = itemName,
            linkId = items.linkId!!, type = items.type!!, isPopular = true)
    }

    override fun onSuggestionItemClick(position: Int, suggestion: Suggestion) {
        // itemName is computed before the type check, so nameEn or nameLocal must be non-null even
        // for retailer and coupon suggestions. The type match ignores case.
        val itemName = if(languageId == "en") suggestion.nameEn!! else suggestion.nameLocal!!
        if(suggestion.type.equals("Retailers",ignoreCase = true) ||
            suggestion.type.equals("Coupons",ignoreCase = true)){
            handleRedirectForRetailerAndCoupon(suggestion)
            return
        }

        this.hitGlobalSearch(subCategoryId = suggestion.subCategoryId!!, offerId = suggestion.id!!, freeText = false, itemName = itemName,
            linkId = suggestion.linkId!!, type = suggestion.type!!, isPopular = false)
    }


    /**
     * Builds the tab set for the retailer detail screen. For a Retailers suggestion it uses
     * flyers, all offers and stores, with the header shown and default tab 0. For any other type
     * it uses coupons only, with no header and default tab 5, which matches the coupons tab id.
     */
    private fun handleRedirectForRetailerAndCoupon(suggestion:Suggestion) {
        var defaultTab = 0
        var isShowTabHeader:Boolean
        val tab1 =  RetailerTab(2,getString(R.string.flyers))
        val tab2 =  RetailerTab(3,getString(R.string.AllOffers))
        val tab3 =  RetailerTab(4,getString(R.string.Stores))
        val tab4 =  RetailerTab(5,getString(R.string.coupons))

        val tabList: ArrayList<RetailerTab> = arrayListOf()

        isShowTabHeader = if(suggestion.type.equals("Retailers",ignoreCase = true)){
            tabList.clear()
            tabList.add(tab1)
            tabList.add(tab2)
            tabList.add(tab3)
            defaultTab = 0
            true
        } else{
            tabList.clear()
            tabList.add(tab4)
            defaultTab = 5
            false
        }

        // linkId 1607 always shows the header with the all-offers and coupons tabs
        if (suggestion.linkId == "1607"){
            isShowTabHeader = true
            if(suggestion.type.equals("Retailers",ignoreCase = true)){
                defaultTab = 3
                tabList.clear()
                tabList.add(tab2)
                tabList.add(tab4)
            }else{
                defaultTab = 5
                tabList.clear()
                tabList.add(tab2)
                tabList.add(tab4)
            }
        }

        val args = Bundle()
        // retailerId is added only when linkId is non-null, and is parsed as an Int. The tab list
        // is passed as a parcelable array, along with both name variants.
        suggestion.linkId?.let {
            args.putInt("retailerId", it.toInt())
        }
        args.putBoolean("isShowTabHeader",isShowTabHeader)
        args.putString("retailerNameEn", suggestion.nameEn)
        args.putString("retailerNameLocal", suggestion.nameLocal)
        args.putInt("defaultTabId", defaultTab)
        args.putParcelableArray("tabList", tabList.toTypedArray())
        args.putString("callingScreen","CALLING_SCREEN_RETAILER_VIEW_ALL")

        val navController = this.findNavController()
        navController.currentDestination?.getAction(R.id.action_shoppingSearchFragment_to_retailerDetailFragment)?.also {
            findNavController().navigate(R.id.action_shoppingSearchFragment_to_retailerDetailFragment,args)
        }
    }
}
