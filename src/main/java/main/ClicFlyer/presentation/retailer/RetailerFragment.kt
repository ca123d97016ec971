/*
 * Shows the retailer home screen: a banner pager with dot indicators, a row of filter bubbles with
 * a separate "All" chip, and a two-column grid of retailers. All of them are driven by
 * RetailerViewModel. onViewCreated reads any cached state first, then observes the view model. The
 * observer acts on one-shot flags (isBannerDisplayed, isRetailerListDisplayed, isFavClicked),
 * resetting each before acting so the same state does not redraw twice. Banners auto-scroll on
 * retailerScope. Touch listeners pause that scrolling, swap it for a fresh scope afterwards, and
 * post input-enabled or input-disabled strings on the default EventBus so other handlers can stand
 * aside during a gesture.
 */
package main.ClicFlyer.presentation.retailer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.models.getDefaultRetailerData
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentRetailerBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.adapter.FilterAdapter
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.filter.FilterEvent
import main.ClicFlyer.presentation.interfaces.FilterAdapterInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.EventBusManager
import main.ClicFlyer.presentation.util.HorizontalSpaceItemDecoration
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.clevertap.CleverTapManager
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class RetailerFragment : BaseMainFragment(), FilterAdapterInterface, RetailerAdapter.RetailerInterface {

    /**
     * The retailer whose favourite button was last tapped; the state observer flips its favoriteId
     * when the add or remove response arrives.
     */
    private var retailer: Retailer? = null
    private val viewModel: RetailerViewModel by viewModels()
    private var languageId = "en"
    /**
     * Lazy, so the adapter is built on first use in initGrid, after sessionManager from the base
     * fragment is available.
     */
    private val mRetailerAdapter by lazy {
        RetailerAdapter(this, sessionManager)
    }
    private val filterAdapter: FilterAdapter by lazy {
        // Lazy because requireContext() throws before the fragment is attached; it shares
        // viewModel.filterState so the adapter can read the selected position itself.
        FilterAdapter(requireContext(), this, viewModel.filterState)
    }
    private var itemPosition:Int?=null
    private var _binding: FragmentRetailerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set to null. Reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Assigned only in displayRetailerBanners; updateDotsIndicator and addDotsIndicator read it,
     * so neither may run before banners have been displayed once.
     */
    private lateinit var dots: Array<ImageView?>
    /**
     * Only the banners with screenID 1, as filtered in displayRetailerBanners; both the pager and
     * the touch and auto-scroll code index into this list.
     */
    private var homeBanner: List<HomeBanner> = arrayListOf()
    private var list: List<Store> = arrayListOf()
    /**
     * Size of the filtered homeBanner list; 0 means auto-scroll is never started, which keeps the
     * modulo in startBannerAutoScroll from dividing by zero.
     */
    private var bannerSize = 0
    /**
     * Set in onPause and consumed in setMenuVisibility, so a retry happens at most once per pause.
     */
    private var shouldRefreshPage: Boolean = false
    /**
     * A var because the touch listener cancels it and a cancelled scope cannot launch again;
     * enableParentViewPager replaces it with a new one.
     */
    private var retailerScope = CoroutineScope(Dispatchers.Main)
    private var autoScrollJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the fragment returns the root and the framework
        // attaches it.
        this._binding = FragmentRetailerBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize view then subscribe observers
        initView()
        // The observers must be registered after initView, because the observer calls
        // displayRetailerBanners and submits lists to adapters that initGrid sets up.
        subscribeObservers()
        setWidgetEvent()

        sendDataToBetterStack("screen_name -> Retailer screen")
    }

    private fun initView() {
        cleverTapUtil = CleverTapUtil(sessionManager, CleverTapManager(sessionManager, requireContext()))
        // Uses the id of the first onboarding language when the session has any; otherwise, or
        // when that id is null, it falls back to the current locale from DefaultLocaleHelper.
        languageId = if (sessionManager.state.value != null && !sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        }

        initGrid()
        initFilter()
        // Needs the banner pager's inner RecyclerView (getChildAt(0)) to exist, which is true once
        // the binding is inflated.
        coordinatorLayoutTouchFunction()
    }

    // Initialize filter recycler view
    private fun initFilter() {
        val spaceInPx = resources.getDimensionPixelSize(R.dimen.space)
        val itemDecoration = HorizontalSpaceItemDecoration(spaceInPx)

        // Only decoration and sizing are set here; the adapter is attached later in
        // displayRetailerBubbles, once there is filter data.
        binding.rvTabLayout.apply {
            isFocusable = false
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
        }
    }

    // Initialize retailer recycler view
    private fun initGrid() {
        mRetailerAdapter.apply{
            // Stable ids must be set before the adapter is attached to the RecyclerView;
            // RecyclerView rejects the change once observers are registered.
            setHasStableIds(true)
        }
        binding.retailerGrid.apply {
            isFocusable = false
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = mRetailerAdapter
            isNestedScrollingEnabled = false
        }
        // If there is data then show immediately
        // Note: Make sure to check every time fragment is created, data may exist but in different languageId
        if (!viewModel.state.value?.selectedLanguage.isNullOrEmpty()) {
            // Priority is filteredList, then retailerList, then getDefaultRetailerData(), so a
            // filter chosen before the view was rebuilt stays applied.
            val retailerList = if (!viewModel.state.value?.filteredList.isNullOrEmpty()) {
                viewModel.state.value?.filteredList ?: getDefaultRetailerData()
            } else if (!viewModel.state.value?.retailerList.isNullOrEmpty()){
                viewModel.state.value?.retailerList ?: getDefaultRetailerData()
            } else {
                getDefaultRetailerData()
            }

            // Display banners
            if (!viewModel.state.value?.banners.isNullOrEmpty()) {
                val banners = viewModel.state.value?.banners ?: arrayListOf()
                displayRetailerBanners(banners)
            }

            if (viewModel.state.value != null && retailerList.isNotEmpty()) {
                // Passes filterClicked = false so the bubble adapter is rebuilt and reattached to
                // the new view rather than only refreshed.
                displayRetailerBubbles(viewModel.state.value ?: RetailerState(), retailerList, false)
            }

            // Display list of retailers
            mRetailerAdapter.retailerSubmitList(retailerList, languageId)
        }
        // Assign language id to view model
        viewModel.updateSelectedLanguage(languageId)
    }

    private fun setWidgetEvent() {
        binding.filterAll.setOnClickListener {
            // The click is ignored for one second after it fires, so repeated taps send a single
            // reset.
            it.disableForSeconds(1L) {
                // Scroll to first item in recycler view
                binding.retailerGrid.smoothScrollToPosition(0)

                uiCommunicationListener.hideSoftKeyboard()

                // Set text view properties
                setAllFilterText()

                // Call reset filter handler to clear any selected filter
                val filter = Filter(1, "", "", "All")
                // Clearing the flag first means the observer redraws the list only when the view
                // model sets it to true again for the new filter.
                viewModel.updateRetailerListDisplayed(isRetailerListDisplayed = false)
                // Position -1 with filter key "All" and group 1 is the reset request; the same
                // call is used in onFilterItemClick when the selected bubble is tapped again.
                viewModel.onTriggerEventForFilter(FilterEvent.UpdateFilterAction(filter, -1, "All", 1))

                cleverTapUtil.cleverTabApplyFilterBubble("", "RETAILER HOME PAGE")
            }
        }
    }

    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(false)
            // Hands the message queue to processQueue; the callback below decides what happens
            // when the head message is dismissed.
            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            val message = state.queue.element().response.message
                            // Host-resolution, timeout and connection-failure messages trigger
                            // OnRetry. The server_error string triggers OnLogout. Any other
                            // message is just removed from the head of the queue. If the first two
                            // checks fail and message is null, the !! throws.
                            if (message == "Unable to resolve host \"dealsportal.example\": No address associated with hostname"
                                || message == "timeout"
                                || message!!.contains("failed to connect to dealsportal.example")
                                || message.contains("Failed to connect to dealsportal.example")
                            ) {
                                viewModel.onTriggerEvent(RetailerEvents.OnRetry)
                            } else if (message.equals(getString(R.string.server_error))) {
                                viewModel.onTriggerEvent(RetailerEvents.OnLogout)
                            } else {
                                viewModel.onTriggerEvent(RetailerEvents.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                }
            )

            val banners = state.banners
            if (state.isBannerDisplayed) {
                // The flag is reset before displaying, so a later emission of the same state does
                // not rebuild the pager.
                viewModel.updateBannerDisplayed(isBannerDisplayed = false)

                // Display banners
                displayRetailerBanners(banners)

                // Load retailer details once the banners are shown
                viewModel.handleGetRetailerDetail()
            }

            var response = state.favState

            //FAV Added and Removed response
            if (response != null && state.isFavClicked) {
                // Reset first so that the Toast and favoriteId change happen once per response.
                viewModel.updateFavClicked(isFavClicked = false)

                when (response) {
                    "Removed from favourite retailers" -> {
                        // Only these two exact server strings change the stored retailer; any
                        // other non-empty response still shows a Toast but leaves favoriteId as it
                        // is.
                        retailer?.favoriteId = 0
                    }
                    "Added to favourite retailers" -> {
                        retailer?.favoriteId = 1
                    }
                }

                if (response.isNotEmpty()) {
                    val firstLanguageId = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    // When the first onboarding language is "ar", the localized messageLocal is
                    // shown instead of the English response.
                    if (firstLanguageId == "ar")
                        Toast.makeText(requireContext(), state.messageLocal, Toast.LENGTH_SHORT).show()
                    else
                        Toast.makeText(requireContext(), response, Toast.LENGTH_SHORT).show()
                }
            }

            val retailerList = state.filteredList
            if (state.isRetailerListDisplayed) {
                viewModel.updateRetailerListDisplayed(isRetailerListDisplayed = false)

                // Display filter retailers list
                displayRetailerBubbles(state, retailerList, state.filterClicked)

                // Display list of retailers
                val language = state.selectedLanguage!!
                mRetailerAdapter.retailerSubmitList(retailerList, language)

                // Forces a full rebind 100 ms after submitting. If the touch listener has
                // cancelled retailerScope and it has not yet been replaced, this launch does not
                // run.
                retailerScope.launch {
                    delay(100)
                    mRetailerAdapter.notifyDataSetChanged()
                }

               // An empty list switches to a single-column LinearLayoutManager; any items restore
               // the two-column staggered grid.
               if(retailerList.isEmpty())
                   binding.retailerGrid.layoutManager=LinearLayoutManager(requireContext(),StaggeredGridLayoutManager.VERTICAL,false)
                 else  binding.retailerGrid.layoutManager=StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)


            }
        }

        viewModel.filterState.observe(viewLifecycleOwner) {
            val fragmentPosition = it.selectedPosition!!

        }
    }

    // Setup retailer filter and display in bubbles recycler view
    private fun displayRetailerBubbles(state: RetailerState, retailerList: List<Retailer>, filterClicked: Boolean) {
        // With filterClicked false the bubbles are rebuilt from the first retailer's filters. With
        // it true the current adapter is only refreshed.
        if (!filterClicked) {
            if (retailerList.isNotEmpty()) {
                // Filters are read from the first retailer only; if it has none, the bubble row is
                // hidden even when other retailers carry filters.
                if (retailerList.isNotEmpty() && retailerList[0].filters.isNotEmpty()) {
                    binding.rvTabLayout.visibility = View.VISIBLE
                    binding.filterAll.visibility = View.VISIBLE
                    binding.filterAll.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_700)

                    // Check to remove "All" from filters
                    if (retailerList[0].filters[0].groupId == 1) {
                        (retailerList[0].filters as MutableList).removeFirst()
                    }

                    // Pass new filter for retailer list
                    filterAdapter.offersSubmitList(retailerList[0].filters)
                } else {
                    binding.rvTabLayout.visibility = View.GONE
                }
            }

            state.selectedLanguage?.let {
                filterAdapter.updateLanguage(it)
            }
            // Reattaching the adapter on every non-click call binds it to the current view after
            // the view is recreated.
            binding.rvTabLayout.adapter = filterAdapter
        } else {
            filterAdapter.notifyDataSetChanged()
        }
    }

    // Setup banner using view pager
    private fun displayRetailerBanners(homeBanners: List<HomeBanner>) {
        // An empty list hides the whole banner area and leaves bannerSize, dots and auto-scroll
        // untouched.
        if(homeBanners.isEmpty()) {
            binding.bannerContainer.visibility = View.GONE
        } else {
            binding.bannerContainer.visibility = View.VISIBLE
            // Only screenID 1 banners are kept. If none match, bannerSize is 0: the container
            // stays visible but no dots are made and auto-scroll does not start.
            homeBanner = homeBanners.filter { it.screenID == 1 }
            bannerSize = homeBanner.size

            // Show the dots only when there is more than one banner
            binding.dotsLayout.visibility = if (bannerSize > 1) View.VISIBLE else View.GONE
            // One slot per banner; addDotsIndicator fills every slot, so the !! in
            // updateDotsIndicator holds for indices below bannerSize.
            dots = arrayOfNulls(bannerSize)

            val adapter = HomeBannerAdapter(homeBanner)
            binding.viewPager.adapter = adapter
            val marginInPx = resources.getDimensionPixelSize(R.dimen._12dp)
            binding.viewPager.setPageTransformer(MarginPageTransformer(marginInPx))

            // Set offscreenPageLimit to limit the view count next to current page
            binding.viewPager.offscreenPageLimit = 1

            addDotsIndicator()
            // Start autoscroll if there is one or more banners
            if (bannerSize != 0) {
                startBannerAutoScroll()
            }
            //Add ViewPagerOnPageChangeCallback on ViewPager2 to get the current page
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateDotsIndicator(position)
                }
            })
        }
    }

    private fun coordinatorLayoutTouchFunction() {
        // Keep track of the layout direction to handle RTL cases.
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        var initialX = 0f
        var initialY = 0f

        // This will be used to indicate if the user is touching the ViewPager2.
        var isPagerInTouch = false

        // Listens on the pager's inner RecyclerView so that every raw touch on a banner passes
        // through here first; returning false leaves paging to ViewPager2.
        binding.viewPager.getChildAt(0).setOnTouchListener { view, event ->
            retailerScope.cancel()
            // For right-to-left languages, flip the x-coordinate to ensure consistent behavior.
            if (isRtl) {
                // Mirrors x so that the swipe logic below can be written once. For example, with
                // width 1000, x 300 becomes 700.
                event.setLocation(view.width - event.x, event.y)
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.x
                    initialY = event.y
                    // Disable user input for other event handlers
                    EventBus.getDefault().post("isUserInputDisabled")
                    isPagerInTouch = true // Mark that the pager is in a touched state.
                }

                MotionEvent.ACTION_MOVE -> {
                    // A drag of more than 100 px either way counts as a swipe. Only the edge pages
                    // react, giving wrap-around paging beyond what ViewPager2 does by itself.
                    val diffX = event.x - initialX

                    if (diffX > 100) { // Right swipe
                        if (isRtl) {
                            // In RTL, if we're at the last item, swipe to the first
                            if (binding.viewPager.currentItem == bannerSize - 1 && isPagerInTouch) {
                                // Cleared before the jump so that further MOVE events in the same
                                // gesture cannot jump again; only the next ACTION_DOWN sets it
                                // back.
                                isPagerInTouch = false
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        } else {
                            // In LTR, if we're at the first item, swipe to the last
                            if (binding.viewPager.currentItem == 0 && isPagerInTouch) {
                                // For example, with 4 banners a right drag on page 0 jumps without
                                // animation to page 3.
                                val nextItem = bannerSize - 1
                                Log.d("TouchEvent","nextItem $nextItem")
                                isPagerInTouch = false
                                binding.viewPager.setCurrentItem(nextItem, false)
                            }
                        }
                    } else if (diffX < -100) { // Left swipe
                        if (isRtl) {
                            // In RTL, if we're at the first item, swipe to the last
                            if (binding.viewPager.currentItem == 0 && isPagerInTouch) {
                                // Same jump as the LTR right swipe: in the mirrored coordinates a
                                // left drag on page 0 goes to the last page.
                                val nextItem = bannerSize - 1
                                isPagerInTouch = false
                                binding.viewPager.setCurrentItem(nextItem, false)
                            }
                        } else {
                            // In LTR, if we're at the last item, swipe to the first
                            if (binding.viewPager.currentItem == bannerSize - 1 && isPagerInTouch) {
                                // For example, with 4 banners a left drag on page 3 jumps back to
                                // page 0.
                                val nextItem = 0
                                Log.d("TouchEvent","nextItem $nextItem")
                                isPagerInTouch = false
                                binding.viewPager.setCurrentItem(nextItem, false)
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val diffX = event.x - initialX
                    val diffY = event.y - initialY
                    // Movement under the system touch slop on both axes counts as a tap, not a
                    // drag; the banner on the current page is then opened.
                    val slop = ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop
                    if (abs(diffX) < slop && abs(diffY) < slop) {
                        if (homeBanner.isNotEmpty())
                            // The current pager index is used into homeBanner, which matches the
                            // adapter's list because both were set from the same filtered list.
                            onBannerClick(homeBanner[binding.viewPager.currentItem])
                    }
                    // After user input is complete, activate another handler.
                    // This ensures smooth transitions between different input interactions.
                    enableParentViewPager()
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture, such as a parent taking over the touch, gets the same
                    // restore as a normal release.
                    enableParentViewPager()
                }
            }
            // Undo the mirroring so the pager handles the original coordinates.
            if (isRtl) {
                // Restores the original coordinates so that ViewPager2 and any later listener see
                // the real event position.
                event.setLocation(view.width - event.x, event.y)
            }
            // Pass the event to other listeners.
            return@setOnTouchListener false
        }
        // Handle user interactions in the filter (category) section.
        // This ensures no conflict between scrolling and clicking actions.
        binding.rvTabLayout.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Every event except ACTION_UP keeps input disabled, so a horizontal scroll of
                    // the bubbles is not taken as a gesture elsewhere.
                    EventBus.getDefault().post("isUserInputDisabled")
                }
                MotionEvent.ACTION_MOVE -> {
                    EventBus.getDefault().post("isUserInputDisabled")
                }
                MotionEvent.ACTION_UP -> {
                    // Input is re-enabled 300 ms after the finger lifts. This runs on
                    // retailerScope, so it is skipped if a banner touch has left the scope
                    // cancelled.
                    retailerScope.launch {
                        delay(300L)
                        EventBus.getDefault().post("isUserInputEnabled")
                    }
                }
                else -> {
                    EventBus.getDefault().post("isUserInputDisabled")
                }
            }
            // Pass the event to other listeners.
            false
        }
    }

    private fun enableParentViewPager() {
        // A fresh scope is needed because the touch listener cancelled the previous one, and
        // launch on a cancelled scope returns a job that is already cancelled.
        retailerScope = CoroutineScope(Dispatchers.Main)

        // Start autoscroll if there is one or more banners
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        // Enable user input for other event handlers
        EventBus.getDefault().post("isUserInputEnabled")
    }

    // Auto-scroll banner using delay
    private fun startBannerAutoScroll() {
        // Cancelling the previous job first means that only one auto-scroll loop runs, even when
        // displayRetailerBanners and enableParentViewPager both start one.
        autoScrollJob?.cancel()
        autoScrollJob = retailerScope.launch(Dispatchers.Main) {
            while (true) {
                // Check if fragment is visible on the screen for auto-scroll
                if (isResumed && isVisible && homeBanner.isNotEmpty()) {
                    onBannerView(homeBanner[binding.viewPager.currentItem])
                }

                // The first banner's duration string is used as a millisecond delay for every
                // step; "3000" waits three seconds, and a non-numeric value makes toLong throw
                // NumberFormatException.
                if (homeBanner.isNotEmpty() && homeBanner[0].duration.isNotEmpty()) {
                    // Use the duration given with the first banner
                    delay(homeBanner[0].duration.toLong())
                } else {
                    delay(5000) // Default auto-scroll interval
                }

                // Check if fragment is visible on the screen for auto-scroll
                if (isResumed && isVisible) {
                    // Move to the next item with wrap-around when reaching the last item
                    val nextItem = (binding.viewPager.currentItem + 1) % bannerSize

                    binding.viewPager.setCurrentItem(nextItem, false)
                }
            }
        }
    }

    private fun addDotsIndicator() {
        // Clears dots left from an earlier banner list before the new ones are added.
        binding.dotsLayout.removeAllViews()
        for (i in 0 until bannerSize) {
            dots[i] = ImageView(requireContext()).also {
                it.setImageResource(R.drawable.ic_active_dot)
                it.setPadding(8, 8, 8, 8)
            }
            binding.dotsLayout.addView(dots[i])
        }

        // Marks the first dot as active, to match the pager's starting page.
        updateDotsIndicator(0)
    }

    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            // Exactly one dot, the one at position, gets the active drawable; all others are reset
            // to inactive.
            val drawableRes = if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot
            dots[i]!!.setImageResource(drawableRes)
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loop before the binding is cleared, since each step reads binding.viewPager.
        autoScrollJob?.cancel()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any remaining launched work, such as the delayed notify or input-enable, when
        // the fragment itself is destroyed; the view-level cleanup already ran in onDestroyView.
        retailerScope.cancel()
        _binding = null
    }

    // Handle on retailer home filter clicked
    override fun onFilterItemClick(position: Int, filter: Filter) {
        when {
            // Position 0 needs a signed-in account with userId above 0; without one, a login
            // dialog is shown and no filter is applied.
            position == 0 && (sessionManager.state.value!!.account == null || sessionManager.state.value!!.account!!.userId <= 0) -> {
                CustomDialog.autoLoginDialog({
                    (requireActivity() as MainActivity).navAuthActivity("retailer - login -")
                    viewModel.onTriggerEvent(RetailerEvents.SetIsLoginClick(true))
                }, requireContext(), getString(R.string.app_name), getString(R.string.addtofavorite), firebaseTrackEvent)
            }
            // The match with "NEARBY" is case-sensitive and holds only at position 1; it opens a
            // separate screen instead of filtering the grid.
            position == 1 && filter.nameEn.equals("NEARBY", ignoreCase = false) -> {
                cleverTapUtil.cleverTabApplyFilterBubble("NEAR_BY", "RETAILER HOME PAGE")

                val nearByAction = R.id.action_homeFragment_to_nearByFragment
                val navActionCheck = findNavController().currentDestination?.getAction(nearByAction)

                Log.e(TAG, "onFilterItemClick - ${filter.nameEn}")

                // navigate would throw if the current destination has no such action, for example
                // during a second tap after navigating, so the action is checked first.
                if (navActionCheck != null) {
                    findNavController().navigate(
                        R.id.action_homeFragment_to_nearByFragment,
                        bundleOf(
                            "screenName" to "RetailerFragment",
                            "retailerId" to "",
                            "isNearBy" to Constants.isNearBy
                        )
                    )
                }
            }
            // Tapping a different bubble applies its filter. Tapping the bubble that is already
            // selected falls to the else branch and resets to All. For example, with position 3
            // selected, tapping 3 again clears the filter. The !! throws if filterState has no
            // value yet.
            position != viewModel.filterState.value!!.selectedPosition -> {
                // Scroll to first item
                binding.retailerGrid.smoothScrollToPosition(0)

                // Set flag in view model
                viewModel.state.value?.let { it.filterClicked = true }

                viewModel.updateRetailerListDisplayed(isRetailerListDisplayed = false)
                // filterKey and groupId are required here; the !! throws for a filter missing
                // either.
                viewModel.onTriggerEventForFilter(FilterEvent.UpdateFilterAction(filter, position, filter.filterKey!!, filter.groupId!!))

                // Moves the bubble row to the tapped item and styles the All chip as unselected.
                deSelectAllFilterText(position)

                cleverTapUtil.cleverTabApplyFilterBubble(filter.nameEn, "RETAILER HOME PAGE")
            }
            else -> {
                // Scroll to first item
                binding.retailerGrid.smoothScrollToPosition(0)

                // Set flag in view model
                viewModel.state.value?.let { it.filterClicked = true }

                // Call reset filter handler to clear any selected filter
                val filter = Filter(1, "", "", "All")
                viewModel.updateRetailerListDisplayed(isRetailerListDisplayed = false)
                viewModel.onTriggerEventForFilter(FilterEvent.UpdateFilterAction(filter, -1, "All", 1))

                // Set text view properties
                setAllFilterText()

                cleverTapUtil.cleverTabApplyFilterBubble("", "RETAILER HOME PAGE")
            }
        }
    }

    // When the All filter is clicked then set its properties
    private fun setAllFilterText() {
        // Uses the selected background, white text and bold font; deSelectAllFilterText applies
        // the inverse styling.
        binding.filterAll.background = ResourcesCompat.getDrawable(requireActivity().resources, R.drawable.bg_selected_filter, requireActivity().theme)
        binding.filterAll.setTextColor(ResourcesCompat.getColor(requireActivity().resources, R.color.white_color, requireActivity().theme))
        binding.filterAll.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_700)
        binding.rvTabLayout.smoothScrollToPosition(0)
    }

    // When other filter is clicked then deselect all is clicked
    private fun deSelectAllFilterText(position: Int) {
        binding.filterAll.background = ResourcesCompat.getDrawable(requireActivity().resources, R.drawable.unselected_filter_background, requireActivity().theme)
        binding.filterAll.setTextColor(ResourcesCompat.getColor(requireActivity().resources, R.color.filtertextColor, requireActivity().theme))
        binding.filterAll.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular_400)
        binding.rvTabLayout.smoothScrollToPosition(position)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Retry loading when the page becomes visible again after a pause without banners
        if (isAdded && _binding != null && menuVisible && shouldRefreshPage) {
            shouldRefreshPage = false
            // A retry is requested only when no banners were loaded, so a page that already has
            // content is not reloaded.
            if (viewModel.state.value?.banners.isNullOrEmpty()) {
                viewModel.onTriggerEvent(RetailerEvents.OnRetry)
            }
        }
    }

    // Set flag to true when the fragment is paused
    override fun onPause() {
        super.onPause()
        shouldRefreshPage = true
    }

    // Handle retailer click and redirect to retailer detail screen
    override fun onRetailerItemClick(position: Int, retailer: Retailer) {
        cleverTapUtil.cleverTabRetailerClick(retailer.id, retailer.nameEn, retailer.nameLocal, retailer.flyers, "RETAILER HOME PAGE")
        firebaseTrackEvent.saveFirebaseEvent(retailer.id.toString(), "RETAILER_CLICK", "RETAILER HOME PAGE")

        val showTabHeader = retailer.isShowTabHeader
        // The cast list is sorted in place, so the retailer object held by the adapter also ends
        // up sorted by retailerTabId.
        val tabList = retailer.retailerTabs as MutableList
        val defaultTabId = retailer.defaultTabId
        val displayIconSize = retailer.displayIcon?.size ?: 0

        if (tabList.size > 1) {
            tabList.sortWith(compareBy { it.retailerTabId })
        }

        val bundle = bundleOf()
        bundle.putString("callingScreen", "CALLING_SCREEN_RETAILER_VIEW_ALL")
        bundle.putInt("retailerId", retailer.id)
        // defaultTabId and isShowTabHeader are required: the !! throws for a retailer missing
        // either, before any navigation happens.
        bundle.putInt("defaultTabId", defaultTabId!!)
        bundle.putBoolean("isNearBy", retailer.isNearBy ?: false)
        bundle.putBoolean("isShowTabHeader", showTabHeader!!)
        bundle.putString("retailerNameEn", retailer.nameEn)
        bundle.putString("retailerNameLocal", retailer.nameLocal)
        bundle.putParcelableArray("tabList", tabList.toTypedArray())
        bundle.putInt("displayIconSize", displayIconSize)
        bundle.putString("retailer_logo", retailer.logo)

        val viewAllNetworkAction = R.id.action_homeFragment_to_retailerDetailFragment
        val viewAllStatus = findNavController().currentDestination?.getAction(viewAllNetworkAction)

        // As with the nearby action, navigation runs only when the current destination has this
        // action, which avoids a throw on a repeated tap.
        if (viewAllStatus != null) {
            findNavController().navigate(viewAllNetworkAction, bundle)
        }
    }

    // Handle fav clicked on retailer item
    override fun onFavoriteClick(position: Int, retailer: Retailer) {
        this.itemPosition=position
        this.retailer = retailer

        // Both messages are cleared on the current state object so that an old response is not
        // shown again with the next one.
        viewModel.state.value?.favState = ""
        viewModel.state.value?.messageLocal = ""

        if (sessionManager.state.value!!.account != null && sessionManager.state.value!!.account!!.userId > 0) {
            binding.retailerGrid.smoothScrollToPosition(0)
            // Any non-zero favoriteId is taken as already favourite and sends a remove; zero sends
            // an add. The response then sets the stored retailer to 0 or 1.
            if(retailer.favoriteId != 0){
                firebaseTrackEvent.saveFirebaseEvent(retailer.id.toString(), "REMOVE_FAVOURITE", "RETAILER HOME PAGE")
                // The !! on nameEn throws for a retailer without an English name, before the event
                // is triggered.
                cleverTapUtil.cleverTabAddFavorite(retailer.id, retailer.nameEn!!, "RETAILER HOME PAGE", "REMOVE_FAVORITE")
                viewModel.onTriggerEvent(RetailerEvents.OnFavRemoved(retailer.id.toString()))
            } else {
                firebaseTrackEvent.saveFirebaseEvent(retailer.id.toString(), "ADD_FAVOURITE", "RETAILER HOME PAGE")
                cleverTapUtil.cleverTabAddFavorite(retailer.id, retailer.nameEn!!, "RETAILER HOME PAGE", "ADD_FAVORITE")
                viewModel.onTriggerEvent(RetailerEvents.OnFavSelected(retailer.id.toString()))
            }
        } else {
            // A signed-out user gets the same login dialog as the position-0 filter;
            // SetIsLoginClick records that the user took the login route from this screen.
            CustomDialog.autoLoginDialog({
                (requireActivity() as MainActivity).navAuthActivity("retailer - login -")
                viewModel.onTriggerEvent(RetailerEvents.SetIsLoginClick(true))
            }, requireContext(), getString(R.string.app_name), getString(R.string.addtofavorite), firebaseTrackEvent)
        }
    }

    // Handle banner item click
    private fun onBannerClick(item: HomeBanner) {
        // Video banners open the player; all others pass targetUrl to CheckDeepLinkingUrl. The
        // chosen event name is then sent to both analytics calls.
        val eventType = if (item.isVideoBanner == true) {
            goToVideoPlayer(item.videoBanner)

            "BANNERVIDEO_CLICK"
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(item.targetUrl, requireActivity(), false, firebaseTrackEvent, appDataStoreManager)

            "BANNERIMAGE_CLICK"
        }
        firebaseTrackEvent.saveFirebaseEvent(item.imageListId.toString(), eventType, "RETAILER HOME PAGE")
        cleverTapUtil.cleverTabBannerImageViewClick(item.imageListId, item.targetUrl, item.image, "RETAILER HOME PAGE", eventType)
    }

    // Redirect to video player screen
    private fun goToVideoPlayer(videoBanner: String?) {
        val bundle = Bundle()
        bundle.putString("videoUrl", videoBanner)

        // Navigates without checking the action first, unlike the retailer and nearby routes.
        findNavController().navigate(R.id.action_homeFragment_to_videoPlayerFragment, bundle)
    }

    // Handle banner item view
    private fun onBannerView(item: HomeBanner) {
        // Only the event name differs from onBannerClick; startBannerAutoScroll calls this once
        // per step for the banner shown.
        val eventType = if (item.isVideoBanner == true) {
            "BANNERVIDEO_VIEW"
        } else {
            "BANNERIMAGE_VIEW"
        }
        firebaseTrackEvent.saveFirebaseEvent(item.imageListId.toString(), eventType, "RETAILER HOME PAGE")
        cleverTapUtil.cleverTabBannerImageViewClick(item.imageListId, item.targetUrl, item.image, "RETAILER HOME PAGE", eventType)
    }

    // Register the bus
    override fun onStart() {
        super.onStart()
        // The subscriber below receives events only between onStart and onStop; this bus is
        // separate from EventBus.getDefault(), used by the touch listeners.
        EventBusManager.fragmentEventBus.register(this)
    }

    // Bus subscriber method
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onCustomEvent(text: String) {
        if (text.contains("Tab Click - Retailers") || text.contains("Tab Click - \u062a\u062c\u0627\u0631 \u0627\u0644\u062a\u062c\u0632\u0626\u0629")) {
        }
    }

    // Unregister the bus
    override fun onStop() {
        super.onStop()
        // Paired with the register call in onStart, so that a stopped fragment is not left as a
        // subscriber on the bus.
        EventBusManager.fragmentEventBus.unregister(this)
    }
}
