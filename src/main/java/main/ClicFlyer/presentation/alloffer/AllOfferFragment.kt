/*
 * Shows a paged two-column offer grid for several entry screens, chosen by callingScreen, above an
 * auto-rotating banner pager and a buy-online toggle. onCreate reads the arguments. onViewCreated
 * binds the toolbar, wires the listeners and restores the per-screen filter and toggle state from
 * the session. After 500 ms it asks the view model for page 1, and a scroll listener requests the
 * later pages. A view-model observer fills the adapter, banners and counts, and a session observer
 * drives the cart badge and forced reloads. itemClick marks a navigation away, so returning only
 * refreshes the count and toggle.
 */
package main.ClicFlyer.presentation.alloffer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.getDefaultOfferData
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentAllOfferBinding
import main.ClicFlyer.databinding.TitleToolbarBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.adapter.TrendingAdapter
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailViewModel
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.AdsUtils
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DateTimeUtils
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.getCurrentDateUTC
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.safeString
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the SearchOffersInterface listener for its own TrendingAdapter, so offer, buy-now,
 * share, save and tag taps in the grid come back to the overrides below.
 */
class AllOfferFragment : BaseMainFragment(), SearchOffersInterface {

    /**
     * Holds one dot view per banner. It is sized in displayTrendingBanners before addDotsIndicator
     * fills it, so updateDotsIndicator must not run before banners have been displayed once.
     */
    private lateinit var dots: Array<ImageView?>
    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy. The binding getter throws a
     * NullPointerException outside that window, so callbacks that can fire late must not touch it.
     */
    internal var _binding: FragmentAllOfferBinding? = null
    internal val binding get() = _binding!!
    /**
     * Bound to the included toolbar layout in onViewCreated. initView dereferences it with !!, so
     * the binding has to happen first.
     */
    private var bindingToolbar: TitleToolbarBinding? = null

    companion object {
        const val BANNER_OFFER = "Banner offer"
        const val CALLING_SCREEN = "callingSCreen"
        const val CALLING_SHARED_OFFER = "Share Offer"
        const val RETAILER_ID = "retailerId"
        const val STORE_ID = "storeId"
        const val CALLING_SCREEN_SIMILAR_VIEW_ALL = "CALLING_SCREEN_SIMILAR_VIEW_ALL"
        const val CALLING_SCREEN_TENDING_VIEW_ALL = "CALLING_SCREEN_TENDING_VIEW_ALL"
        const val CALLING_SCREEN_RETAILER_VIEW_ALL = "CALLING_SCREEN_RETAILER_VIEW_ALL"
        const val CALLING_SCREEN_NEAR_BY = "CALLING_SCREEN_NEAR_BY"
        const val IS_TOGGLE_ENABLED = "IS_TOGGLE_ENABLED"
        const val CAN_NOTIFICATION_PRESENT = "canPresentNotification"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"

        /**
         * Builds the fragment for embedding outside the navigation graph. IS_TOGGLE_ENABLED is
         * always written as false, and offerImageTypeId is stored under a literal key that
         * onCreate reads back with the same literal.
         */
        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            offerImageTypeId: Int,
            callingScreen: String,
            canPresentNotification: Boolean,
            storeId: Int
        ): AllOfferFragment {
            val fragment = AllOfferFragment()
            val args = Bundle()
            args.putString(RETAILER_ID, retailerId)
            args.putString(RETAILER_NAME_EN, retailerNameEn)
            args.putString(RETAILER_NAME_LOCAL, retailerNameLocal)
            args.putInt("offerImageTypeId", offerImageTypeId)
            args.putString(CALLING_SCREEN, callingScreen)
            args.putBoolean(CAN_NOTIFICATION_PRESENT, canPresentNotification)
            args.putBoolean(IS_TOGGLE_ENABLED, false)
            args.putInt(
                STORE_ID,
                storeId
            )
            fragment.arguments = args
            return fragment
        }
    }

    // Bundle args
    private var offerid: String = ""
    /**
     * Selects which endpoint is called, how the toolbar looks and which analytics name callScreen
     * returns. It comes from the arguments in onCreate, and if still empty it is filled from the
     * navigation arguments in getDataFromBundle.
     */
    private var callingScreen: String = ""
    /**
     * Filled from the navigation argument idStore only for the shared-offer screen, and then sent
     * with the OnSharedOffer event.
     */
    private var token: String = ""
    private var isBannerDisplayed: Boolean = true
    /**
     * Can hold several comma-separated ids after updateSessionFilteredValue. Analytics code later
     * keeps only the part before the first comma.
     */
    private var retailerId: String = ""
    /**
     * A value of 0 means no store, and it is then sent to the view model as an empty string
     * instead of "0".
     */
    private var storeId: Int? = 0
    /**
     * Overwritten from the first item of every loaded list in setTrendingAdapterData and reset to
     * 0 whenever the buy-online toggle is pressed. It is then passed on to the item requests.
     */
    private var offerImageTypeId: Int = 1
    /**
     * onCreate reads both names with "0" as the default. onBuyNowClick and onSaveClick fall back
     * to "NA" only when the English name is null.
     */
    private var retailerNameEn: String? = null
    private var retailerNameLocal: String? = null
    /**
     * Scoped to the activity, so its storeId and isViewMore LiveData are shared with the retailer
     * detail screens that host this fragment.
     */
    private val retailerViewModel: RetailerDetailViewModel by activityViewModels()

    /**
     * Blocks duplicate next-page requests while one is in flight. It is set when a page is
     * requested and cleared when the isTrendingApiCalled result is observed.
     */
    var isScrollApiCalled: Boolean = false

    /**
     * Scoped to the fragment, not to its view, so the loaded list, page number and toggle survive
     * a view recreation on the back stack. That is what lets a return with itemClick set skip
     * refetching.
     */
    internal val viewModel: AllOfferVIewModel by viewModels()

    // Filter
    private var searchText: String = ""
    private var subCategoryId: String = ""
    private var type: String = ""
    private var linkedId: String = ""
    private var tagId: String = ""

    // push notification args
    private var notificationClick: Boolean? = false
    private var notificationId: Int? = 0

    // temp
    private var bannerSize: Int = 0
    /**
     * Caches the analytics screen name. callScreen overwrites it for known screens and otherwise
     * returns whatever was stored last, starting from an empty string.
     */
    private var screenName: String = ""
    /**
     * Holds the first onboarding language id or the current locale. The value "ar" selects local
     * names and URLs; createBundle instead treats every value other than "en" as local.
     */
    private var languageId: String = ""
    /**
     * Set to true just before navigating to search, filter, cart, offer detail or a tag target.
     * The next launchCoroutine run then only refreshes the count and toggle from the retained
     * state and resets the flag. The fragment-result listeners reset it so a fresh fetch happens.
     */
    private var itemClick: Boolean = false
    /**
     * Holds only the banners kept by displayTrendingBanners. The touch handler and the auto-scroll
     * loop index it with the pager's current item, so its size must match bannerSize.
     */
    private var homeBanner: List<HomeBanner> = ArrayList()
    /**
     * Main-thread scope shared by the initial fetch, banner auto-scroll and the update check. It is
     * cancelled in onDestroyView and onDestroy; a banner touch cancels only the auto-scroll job.
     */
    var scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the running auto-scroll loop, so that a touch or a restart can cancel it before a new
     * loop is launched.
     */
    private var bannerJob: Job? = null

    /**
     * The adapter is created on first use, which needs an attached context. The same instance is
     * then reattached to every new RecyclerView in setupStaggeredTrendingRV and
     * setupLinearTrendingRV.
     */
    private val mTrendingAdapter by lazy {
        TrendingAdapter(requireContext(), this)
    }

    /**
     * Reads only the keys written by newInstance; navigation-graph arguments are parsed again in
     * getDataFromBundle. A missing store id or image type is read as 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            retailerId = it.getString(RETAILER_ID, "")
            retailerNameEn = it.getString(RETAILER_NAME_EN, "0")
            retailerNameLocal = it.getString(RETAILER_NAME_LOCAL, "0")
            storeId = it.getInt(STORE_ID)
            offerImageTypeId = it.getInt("offerImageTypeId")
            callingScreen = it.getString(CALLING_SCREEN, "")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent, so the root is attached only when the framework adds the
        // returned view.
        _binding = FragmentAllOfferBinding.inflate(layoutInflater)

        // Both listeners are registered on the parent fragment manager with this fragment as
        // lifecycle owner, so a result is delivered only while it is started. Each listener clears
        // itemClick and resets the grid to the default offer data, so the next load fetches fresh
        // items instead of reusing the old list.
        parentFragmentManager.setFragmentResultListener(
            "FILTER_REQUEST_KEY",
            this
        ) { requestKey, bundle ->
            if (requestKey == "FILTER_REQUEST_KEY") {
                val result = bundle.getString("FILTER_RESULT_KEY")
                itemClick = false
                mTrendingAdapter.offersSubmitList(getDefaultOfferData())
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "CART_REQUEST_KEY",
            this
        ) { requestKey, bundle ->
            if (requestKey == "CART_REQUEST_KEY") {
                val result = bundle.getString("CART_RESULT_KEY")
                itemClick = false
                mTrendingAdapter.offersSubmitList(getDefaultOfferData())
            }
        }
        return binding.root
    }

    /**
     * Order matters here: the toolbar binding must exist before initView, and getDataFromBundle
     * restores the toggle before subscribeObservers starts rendering state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView cancels the shared scope, and a cancelled scope cannot launch again, so a
        // view recreated from the back stack gets a fresh one here.
        if (!scope.isActive) scope = CoroutineScope(Dispatchers.Main)

        // The activity toolbar is hidden on every screen except the retailer view-all list, which
        // is shown inside the retailer detail screen.
        if (callingScreen != CALLING_SCREEN_RETAILER_VIEW_ALL) {
            // hide toolbar
            (requireActivity() as MainActivity).showHideToolbar(false, "")
        }
        // Uses the id of the first onboarding language when the session holds a non-empty language
        // list. Otherwise, or when that id is null, it uses DefaultLocaleHelper's current locale.
        languageId = if (sessionManager.state.value != null && sessionManager.state.value?.onBoardingInfo != null && sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages!!.isNotEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }
        bindingToolbar = TitleToolbarBinding.bind(binding.toolbar)
        initView()
        getDataFromBundle()
        subscribeObservers()
        onBugOnlineToggle()
        hideToggleView()
        coordinatorLayoutTouchFunction()
    }

    /**
     * Handles banner swipes and taps on the ViewPager2's first child, its internal RecyclerView.
     * It adds wrap-around at both ends and treats a short touch as a click.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun coordinatorLayoutTouchFunction() {
        // In right-to-left layouts the x coordinate is mirrored below, so the same delta signs
        // describe the same logical direction in both layouts.
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        var initialX = 0f
        var initialY = 0f
        // Horizontal travel, in pixels, that a move must exceed before the wrap-around jumps below
        // are considered.
        val CLICK_THRESHOLD = 100

        binding.viewPager.getChildAt(0).setOnTouchListener { v, event ->
            bannerJob?.cancel()
            var x = event.x
            if (isRtl) {
                // Mirrors x against the view width; for example, on a 1000 px wide view a touch at
                // 200 becomes 800.
                x = v.width - event.x
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = x
                    initialY = event.y
                    // Posts a plain string event on the default EventBus. enableParentViewPager
                    // posts the matching "isUserInputEnabled" when the gesture ends.
                    EventBus.getDefault().post("isUserInputDisabled")
                }

                MotionEvent.ACTION_MOVE -> {
                    // For example, with a press at 500 and a move to 350 in LTR, deltaX is -150,
                    // which is past -100, so the last page wraps to the first.
                    val deltaX = x - initialX

                    if (isRtl) {
                        // RTL - Swiping Left (deltaX > 0)
                        if (deltaX > CLICK_THRESHOLD) {
                            // The jump is done without animation, and only at the last or first
                            // page, so ordinary swipes between inner pages are left to the pager.
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        }
                        // RTL - Swiping Right (deltaX < 0)
                        else if (deltaX < -CLICK_THRESHOLD) {
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }
                        }
                    } else {
                        // LTR - Swiping Left (deltaX < 0)
                        if (deltaX < -CLICK_THRESHOLD) {
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        }
                        // LTR - Swiping Right (deltaX > 0)
                        else if (deltaX > CLICK_THRESHOLD) {
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val deltaX = x - initialX
                    val deltaY = event.y - initialY
                    // A click is recognised only when both x and y travel stay below the platform
                    // touch slop, which is much smaller than the 100 px swipe threshold.
                    val CLICK_ACTION_THRESHOLD = ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop

                    if (Math.abs(deltaX) < CLICK_ACTION_THRESHOLD && Math.abs(deltaY) < CLICK_ACTION_THRESHOLD) {
                        // Opens the banner at the pager's current position, which relies on
                        // homeBanner still matching the adapter that is attached.
                        onBannerClick(homeBanner[binding.viewPager.currentItem])
                    }
                    // Runs for every lifted finger, tap or swipe, so rotation and input always
                    // resume after a gesture.
                    enableParentViewPager()
                }

                MotionEvent.ACTION_CANCEL -> enableParentViewPager()
            }
            // Returning false leaves the event to the RecyclerView as well, so normal paging still
            // happens.
            false
        }
    }

    private fun enableParentViewPager() {
        // A cancelled CoroutineScope cannot start new work, so a fresh scope is created if needed
        // before auto-scroll restarts.
        if (!scope.isActive) scope = CoroutineScope(Dispatchers.Main)
        // Rotation restarts only when banners exist, because the loop reads homeBanner[0] and
        // divides by bannerSize.
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        EventBus.getDefault().post("isUserInputEnabled")
    }

    /**
     * Video banners open the in-app player; image banners go through the deep-link checker with
     * their target URL. Both cases log the banner id and the matching click event to Firebase and
     * CleverTap.
     */
    private fun onBannerClick(item: HomeBanner) {
        var eventName = ""
        if (item.isVideoBanner == true) {
            goToVideoPlayer(item.videoBanner)
            eventName = "BANNERVIDEO_CLICK"
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                item.targetUrl, requireActivity(), false, firebaseTrackEvent, appDataStoreManager
            )
            eventName = "BANNERIMAGE_CLICK"
        }
        firebaseTrackEvent.saveFirebaseEvent("${item.imageListId}", eventName, callScreen())
        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId, item.targetUrl, item.image, callScreen(), eventName
        )
    }

    /**
     * Passes the video URL under "videoUrl".
     */
    private fun goToVideoPlayer(videoBanner: String?) {

        val myBundle = Bundle().apply {
            putString("videoUrl", videoBanner)
        }

        // Picks the action by host: an embedded fragment inside RetailerDetailFragment navigates
        // from the retailer detail destination.
        val actionId = when (parentFragment) {
            is RetailerDetailFragment -> R.id.action_retailerDetailFragment_to_videoPlayerFragment
            else -> R.id.action_allOfferFragment_to_videoPlayerFragment
        }

        // Navigation happens only if the current destination owns that action. A second tap after
        // the first navigation therefore finds no action and does nothing, instead of letting the
        // navigation library throw.
        actionId.takeIf { it != -1 }?.let {
            findNavController().currentDestination?.getAction(it)?.let { _ ->
                findNavController().navigate(it, myBundle)
            }
        }
    }

    /**
     * Hides the toggle row for the two onboarding ids listed. Because showHideToggleCount calls it
     * last, this wins over any visibility that was just set.
     */
    private fun hideToggleView() {
        if (sessionManager.state.value?.onBoardingInfo?.id == "12" || sessionManager.state.value?.onBoardingInfo?.id == "10000001"
        ) {
            binding.rlToggle.visibility = View.GONE
        }
    }

    /**
     * When the fragment becomes the selected page inside RetailerDetailFragment, the toggle is
     * recomputed from the current list with isParentRetailerDetails set to true. This needs a
     * non-null view-model state.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        if (menuVisible){
            if (parentFragment is RetailerDetailFragment){
                showHideToggleCount(viewModel.state.value!!.trendingList, true)
            }
        }
        // The condition reduces to: resumed, menu becoming visible, view not yet visible and no
        // pending item click. In that case the grid scrolls to the top, shows the default data and
        // page 1 is requested again.
        if ((!isVisible || !isResumed) && menuVisible && isResumed && !itemClick) {
            val layoutManager = binding.trendingGrid.layoutManager
            layoutManager!!.scrollToPosition(0)
            mTrendingAdapter.offersSubmitList(getDefaultOfferData())
            handleGetItems()
        }

        super.setMenuVisibility(menuVisible)
    }

    /**
     * Restores the filter and buy-now toggle for this screen from the session and configures the
     * toolbar, then schedules the delayed fetch and asks for banners. It is also called again from
     * the session observer when a reload is forced.
     */
    private fun getDataFromBundle() {
        arguments?.let {
            // args
            val args = AllOfferFragmentArgs.fromBundle(it)
            updateArgs(args)
            // Runs after updateArgs and before callingScreen falls back to the navigation
            // argument. A calling screen that only the navigation arguments supply is therefore
            // not yet set when the trending filter is checked.
            updateSessionFilteredValue() // check filter

            if (callingScreen.isEmpty()) {
                callingScreen = args.callingScreen
            }
            // The trending screen colours the toggle straight from the session value. The other
            // screens colour it from view-model state after updating it.
            if (callingScreen == CALLING_SCREEN_TENDING_VIEW_ALL) {
                val isBuyNowToggleEnable = sessionManager.state.value?.buyNowFilterValue?.get(
                    CALLING_SCREEN_TENDING_VIEW_ALL
                ) ?: false

                updateBackgroundForBuyOnlineToggle(isBuyNowToggleEnable)
                viewModel.updateToggleState(isBuyNowToggleEnable)
            } else {
                // Similar-offer filters are keyed per offer; for offer "42" the key is
                // CALLING_SCREEN_SIMILAR_VIEW_ALL_42, so each similar list keeps its own toggle
                // and filters.
                val filterId =
                    if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) "${callingScreen}_$offerid" else callingScreen
                val isBuyNowToggleEnable = sessionManager.state.value?.buyNowFilterValue?.get(
                    filterId
                ) ?: false
                viewModel.updateToggleState(isBuyNowToggleEnable)
                updateBackgroundForBuyOnlineToggle(viewModel.state.value?.isBuyOnlineToggle!!, false)
            }
            // Must come after the toggle restore. It also fills offerid for similar offers and
            // token for shared offers, which the delayed fetch reads.
            updateUIBasedOnCallingScreen(args)
        }
        // The fetch is delayed inside the coroutine, but the banner request goes out immediately.
        launchCoroutine()
        viewModel.onTriggerEvent(AllOfferEvents.OnAllOfferBanner)
    }

    /**
     * Waits 500 ms, then requests page 1 for the current screen using the toggle stored in
     * view-model state. If itemClick is set, it only redraws the count and toggle from the
     * retained list and clears the flag. The delay runs in the shared scope, so onDestroyView
     * cancels a pending fetch.
     */
    private fun launchCoroutine() {
        scope.launch {
            delay(500L)
            when (callingScreen) {

                // RETAILER FILTER OFFER TRENDING OFFERS PAGE
                CALLING_SCREEN_TENDING_VIEW_ALL -> {
                    if (!itemClick) {
                        viewModel.handleGetItems(
                            retailerId, "", 1, viewModel.state.value?.isBuyOnlineToggle!!, "",
                            callingScreen, offerImageTypeId
                        )
                    } else {
                        updateCountAndToggle()
                        itemClick = false
                    }
                }

                // OFFER MAIN CATEGORY PAGE
                BANNER_OFFER -> {
                    if (!itemClick) {
                        viewModel.handleGetBannerOfferItems(
                            searchText, subCategoryId, type, 1,
                            viewModel.state.value?.isBuyOnlineToggle!!, linkedId
                        )
                    } else {
                        updateCountAndToggle()
                        itemClick = false
                    }
                }

                // SIMILAR OFFERS
                CALLING_SCREEN_SIMILAR_VIEW_ALL -> {
                    if (!itemClick) {
                        viewModel.handleGetSimilarItems(
                            offerid, 1, viewModel.state.value?.isBuyOnlineToggle!!,
                            "${callingScreen}_$offerid"
                        )
                    } else {
                        updateCountAndToggle()
                        itemClick = false
                    }
                }

                // RETAILER OFFERS PAGE
                CALLING_SCREEN_RETAILER_VIEW_ALL, CALLING_SCREEN_NEAR_BY -> {
                    // The retailer branch runs after the view's next layout pass and only while
                    // the fragment is attached.
                    if (activity != null && isAdded) {
                        binding.root.post {
                            if (!itemClick) {
                                // Earlier observers are removed first, so repeated loads do not
                                // stack duplicate observers and duplicate requests.
                                retailerViewModel.storeId.removeObservers(viewLifecycleOwner)
                                retailerViewModel.isViewMore.removeObservers(viewLifecycleOwner)
                                // Observing LiveData delivers its current value at once if one is
                                // set, so page 1 is requested immediately. An empty retailer store
                                // id falls back to the argument storeId, and 0 becomes an empty
                                // string.
                                retailerViewModel.storeId.observe(viewLifecycleOwner) { retailerStoreId ->
                                    viewModel.handleGetItems(
                                        retailerId, "", 1,
                                        viewModel.state.value?.isBuyOnlineToggle!!,
                                        if (retailerStoreId.isNullOrEmpty()) "${
                                            if (storeId != 0) "$storeId" else ""
                                        }" else retailerStoreId, callingScreen, offerImageTypeId
                                    )
                                }
                                // A true value requests page 1 without any store id; a false value
                                // does nothing.
                                retailerViewModel.isViewMore.observe(viewLifecycleOwner) { isViewMore ->
                                    if (isViewMore) {
                                        viewModel.handleGetItems(
                                            retailerId, "", 1,
                                            viewModel.state.value?.isBuyOnlineToggle!!, "",
                                            callingScreen, offerImageTypeId
                                        )
                                    }
                                }
                                // The retailer list always starts with the buy-online toggle off,
                                // whatever the session holds.
                                viewModel.updateToggleState(false)
                            } else {
                                updateCountAndToggle()
                                itemClick = false
                            }
                        }
                    }
                }

                // SHARED OFFERED PAGE
                CALLING_SHARED_OFFER -> {
                    // Shared offers load through an event with the token and are not paginated;
                    // the scroll listener's branch for this screen is empty.
                    viewModel.onTriggerEvent(AllOfferEvents.OnSharedOffer(token))
                }
            }
        }
    }

    /**
     * Builds the count label from the retained state; 45 items gives "45 " followed by the
     * localized AvailableOffers text.
     */
    private fun updateCountAndToggle() {
        setTotalCountView("${viewModel.state.value!!.totalItems} ${
            BaseApplication.app?.getLocalStringValue("AvailableOffers", requireContext())
        }")
        showHideToggleCount(viewModel.state.value!!.trendingList)
    }

    private fun updateArgs(args: AllOfferFragmentArgs) {
        searchText = args.searchTextPush
        subCategoryId = args.subcategoryid
        type = args.typePush
        notificationClick = args.notificationclick
        notificationId = args.notificationId
        linkedId = args.linkidPush
        tagId = args.tagId
    }

    /**
     * For the trending screen, retailerId becomes the session's "fromTrendingOffers" filter list,
     * joined with the default ", " separator. For example, [5, 9] gives "5, 9", and no stored list
     * gives an empty string.
     */
    private fun updateSessionFilteredValue() {
        sessionManager.state.value?.retailerFilteredValue?.let { filterValue ->
            if (callingScreen == CALLING_SCREEN_TENDING_VIEW_ALL) {
                isBannerDisplayed = false
                // Mirrors the current loading flag into the activity progress bar; a null state
                // counts as not loading.
                uiCommunicationListener.displayProgressBar(viewModel.state.value?.isLoading ?: false)
                retailerId = filterValue["fromTrendingOffers"]?.joinToString() ?: ""
            }
        }
    }

    /**
     * Sets toolbar visibility and the localized title per screen, and copies the screen-specific
     * arguments used later by the requests.
     */
    private fun updateUIBasedOnCallingScreen(args: AllOfferFragmentArgs) {
        when (callingScreen) {
            CALLING_SCREEN_TENDING_VIEW_ALL -> {
                binding.toolbar.visibility = View.VISIBLE
                bindingToolbar?.title?.text =
                    BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())
            }
            // OFFER MAIN CATEGORY PAGE
            BANNER_OFFER -> {
                binding.toolbar.visibility = View.VISIBLE
                bindingToolbar?.clFilter?.visibility = View.GONE
                // A banner offer reached through search shows the search text as its title;
                // otherwise the localized banner_offers title is used.
                bindingToolbar?.title?.text =
                    if (searchText.isNotEmpty()) searchText
                    else BaseApplication.app?.getLocalStringValue("banner_offers", requireContext())
            }

            // SIMILAR OFFER
            CALLING_SCREEN_SIMILAR_VIEW_ALL -> {
                binding.toolbar.visibility = View.VISIBLE
                // offerid is filled only here, so the similar-offer keys built before this call
                // still contain an empty offer id.
                offerid = args.offerId
                bindingToolbar?.title?.text =
                    BaseApplication.app?.getLocalStringValue("SimilarOffers", requireContext())
            }

            // RETAILER OFFER
            CALLING_SCREEN_RETAILER_VIEW_ALL, CALLING_SCREEN_NEAR_BY -> {
                binding.toolbar.visibility = View.GONE
            }

            // SHARED OFFER PAGE
            CALLING_SHARED_OFFER -> {
                token = args.idStore
                binding.toolbar.visibility = View.VISIBLE
                binding.rlToggle.visibility = View.GONE
                bindingToolbar?.clFilter?.visibility = View.GONE

                bindingToolbar?.title?.text =
                    BaseApplication.app?.getLocalStringValue("SharedOffers", requireContext())
            }
        }
    }

    /**
     * Shows the filter red dot when any retailer, sub-category or sort filter is stored for this
     * screen's key, and wires the toolbar buttons. It also installs the grid and the pagination
     * scroll listener.
     */
    private fun initView() {
        val navArgs = arguments?.let { AllOfferFragmentArgs.fromBundle(it) }
        val screen = callingScreen.ifEmpty { navArgs?.callingScreen ?: "" }
        // offerid is not yet filled when this runs, so the similar-offer key is built from the
        // navigation argument first.
        val filterId =
            if (screen == CALLING_SCREEN_SIMILAR_VIEW_ALL) "${screen}_${navArgs?.offerId ?: offerid}" else screen
        val lisRetailerFilteredValue = sessionManager.state.value?.retailerFilteredValue?.get(
            filterId
        )
        val lisSubCategoryFilteredValue = sessionManager.state.value?.subCategoriesFilteredValue?.get(
            filterId
        )
        val lisSortFilteredValue = sessionManager.state.value?.sortFilteredValue?.get(filterId)

        val isNotNullOrEmpty = !lisRetailerFilteredValue.isNullOrEmpty() || !lisSubCategoryFilteredValue.isNullOrEmpty() || !lisSortFilteredValue.isNullOrEmpty()
        bindingToolbar?.ivRedDot?.isVisible = isNotNullOrEmpty
        bindingToolbar?.clFilter?.isVisible = true

        // Non-premium users leaving the trending, banner or similar screens see an interstitial.
        // The screen's stored filter is then cleared before popping back.
        bindingToolbar!!.back.setOnClickListener { view ->
            view.disableForSeconds(3) {
                if (sessionManager.state.value?.isUserPremium != true) {
                    when (callingScreen) {
                        CALLING_SCREEN_TENDING_VIEW_ALL, BANNER_OFFER, CALLING_SCREEN_SIMILAR_VIEW_ALL
                        -> AdsUtils.showInterstitial(requireActivity())
                    }
                }

                viewModel.clearFilteredId(if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) "${callingScreen}_$offerid" else callingScreen)
                findNavController().popBackStack()
            }
        }

        // Marks itemClick before navigating, so the list is not refetched when the user returns
        // from search.
        bindingToolbar?.searchView?.setOnClickListener { view ->
            view.disableForSeconds(2) {
                screenName = callScreen()
                firebaseTrackEvent.saveFirebaseEvent("0", "SEARCH_ICON_CLICK", screenName)
                cleverTapUtil.cleverTabSearchIntent(screenName)
                itemClick = true
                R.id.action_allOfferFragment_to_searchFragment.takeIf { it != -1 }?.let {
                    findNavController().currentDestination?.getAction(it)?.let { _ ->
                        findNavController().navigate(it)
                    }
                }
            }
        }

        bindingToolbar?.cart?.setOnClickListener { view -> openCartView(view) }
        bindingToolbar?.cartRl?.setOnClickListener { view -> openCartView(view) }

        setupStaggeredTrendingRV()
        // Sends the origin, the filter key, the image type (default 1), the numeric link id (0
        // when it is not a valid integer), the type, the offer id and the current toggle to the
        // filter screen.
        bindingToolbar?.clFilter?.setOnClickListener {
            firebaseTrackEvent.saveFirebaseEvent("0", "FILTER_ICON_CLICK", screenName)
            itemClick = true
            val myBundle = if (callingScreen == CALLING_SCREEN_TENDING_VIEW_ALL) {
                // Every screen other than trending is labelled as a similar-offers origin for the
                // chosen offer.
                bundleOf("fromScreen" to "fromTrendingOffers")
            } else bundleOf("fromScreen" to "fromSimilarOffers_$offerid")
            if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) {
                myBundle.putString("fromScreenFilter", "${callingScreen}_$offerid")
            } else {
                myBundle.putString("fromScreenFilter", callingScreen)
            }
            myBundle.putInt("offerImageTypeId", arguments?.getInt("offerImageTypeId", 1) ?: 1)
            myBundle.putInt("linkId", if (DigitUtil.isValidInteger(linkedId)) linkedId.toInt() else 0)
            myBundle.putString("type", type)
            myBundle.putString("offerId", offerid)
            myBundle.putBoolean("isBuyNowToggle", viewModel.state.value?.isBuyOnlineToggle ?: false)
            (requireActivity() as MainActivity).navigateWithDelay(this, R.id.action_allOfferFragment_to_filterFragment, myBundle)
        }

        // Set up scroll listener to detect the end of the list
        binding.trendingGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs only on downward scrolls with the staggered layout; the linear layout used for
            // empty results never paginates.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (dy > 0) {
                    if (layoutManager is StaggeredGridLayoutManager) {
                        val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                        // The staggered grid reports one last position per span, so the largest
                        // one is taken.
                        val lastVisibleItemPosition = getMaxPosition(lastVisibleItemPositions)

                        val totalItemCount = layoutManager.itemCount
                        val visibleItemCount = layoutManager.childCount

                        // pagination fire if itemCount ends
                        if (lastVisibleItemPosition + visibleItemCount >= totalItemCount) {
                            // Another page exists while the pages loaded times the page size is
                            // below the total. For example, with page 2, a page size of 20 and 45
                            // items, 40 < 45, so page 3 is requested.
                            val isTotal =
                                viewModel.state.value?.pageNo!! * Integer.parseInt(Constants.PAGE_SIZE) < viewModel.state.value?.totalItems!!
                            if (isTotal && !isScrollApiCalled) {
                                viewModel.state.value?.pageNo?.let { page ->
                                    val nextPageNumber = page + 1
                                    // Set before the request, so further scroll events are ignored
                                    // until the observer sees the result and clears the flag.
                                    isScrollApiCalled = true
                                    binding.progressbar.visibility = View.VISIBLE
                                    when (callingScreen) {

                                        // RETAILER FILTER OFFER TRENDING OFFERS PAGE
                                        CALLING_SCREEN_TENDING_VIEW_ALL -> {
                                            viewModel.handleOnNextPage(
                                                retailerId, "", nextPageNumber,
                                                viewModel.state.value?.isBuyOnlineToggle!!,
                                                if (storeId != null && storeId == 0) "" else "$storeId",
                                                callingScreen, offerImageTypeId
                                            )
                                        }

                                        // OFFER MAIN CATEGORY PAGE
                                        BANNER_OFFER -> {
                                            viewModel.handleGetBannerOfferItems(
                                                searchText, subCategoryId, type, nextPageNumber,
                                                viewModel.state.value?.isBuyOnlineToggle!!, linkedId
                                            )
                                        }

                                        // SIMILAR OFFERS
                                        CALLING_SCREEN_SIMILAR_VIEW_ALL -> {
                                            viewModel.handleOnNextSimilarPage(
                                                offerid, nextPageNumber,
                                                viewModel.state.value?.isBuyOnlineToggle!!,
                                                "${callingScreen}_$offerid"
                                            )
                                        }

                                        // RETAILER OFFERS PAGE AND NEAR BY PAGE
                                        CALLING_SCREEN_RETAILER_VIEW_ALL, CALLING_SCREEN_NEAR_BY -> {
                                            // Prefers the store id shared by the retailer view
                                            // model and falls back to the argument storeId,
                                            // sending an empty string when that is 0.
                                            viewModel.handleOnNextPage(
                                                retailerId, "", nextPageNumber,
                                                viewModel.state.value?.isBuyOnlineToggle!!,
                                                retailerViewModel.storeId.value.takeUnless { it.isNullOrEmpty() }
                                                    ?: if (storeId != null && storeId == 0) "" else "$storeId",
                                                callingScreen, offerImageTypeId
                                            )
                                        }

                                        // SHARED OFFER PAGE
                                        CALLING_SHARED_OFFER -> {}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * The cart icon and its surrounding layout share this handler: it logs the icon click and sets
     * itemClick before navigating to the shopping screen.
     */
    private fun openCartView(view: View) {
        screenName = callScreen()
        firebaseTrackEvent.saveFirebaseEvent("0", "MYOFFER_ICON_CLICK", screenName)
        cleverTapUtil.cleverTabShoppingListIconClick(screenName)
        itemClick = true
        (requireActivity() as MainActivity).navigateWithDelay(this, R.id.action_allOfferFragment_to_shoppingHome)
    }

    /**
     * Returns the largest entry; for example [10, 11] gives 11. An empty array would return
     * Int.MIN_VALUE.
     */
    private fun getMaxPosition(positions: IntArray): Int {
        var max = Int.MIN_VALUE
        for (pos in positions) {
            if (pos > max) max = pos
        }
        return max
    }

    /**
     * Uses two vertical spans with spacing from R.dimen.space and reattaches the shared adapter.
     */
    private fun setupStaggeredTrendingRV() {
        binding.trendingGrid.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(StaggeredGridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.space), 2))
            adapter = mTrendingAdapter
        }
    }
    /**
     * Used when a load returns no items, so the adapter's single-column content spans the full
     * width.
     */
    private fun setupLinearTrendingRV() {
        binding.trendingGrid.apply {
            removeItemDecoration(StaggeredGridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.space), 2))
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = mTrendingAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeObservers() {

        // for ui
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            uiCommunicationListener.displayProgressBar(viewState.isLoading)
            // Queued state messages are handled with a callback that is bound to this fragment and
            // the current state.
            processQueue(context, viewState.queue, AllOfferStateMessageCallback(viewState, this))

            // isTrendingApiCalled is a one-shot flag that the observer clears at once. That way
            // the same result is not applied again when the observer fires for other state
            // changes.
            if (viewState.isTrendingApiCalled) {
                binding.progressbar.visibility = View.GONE
                viewModel.setIsTrendingApiCalled(false)

                // The total count label is written only for the first page; later pages just
                // append items.
                if (viewModel.state.value?.pageNo == 1) {
                    setTotalCountView("${viewState.totalItems} ${BaseApplication.app?.getLocalStringValue("AvailableOffers", requireContext())}")
                }
                isScrollApiCalled = false
                showHideToggleCount(viewState.trendingList)
                setTrendingAdapterData(viewState.trendingList)
            }

            // Banners are applied once per isBannerDisplayed signal. An empty list hides the
            // container; otherwise the banners are filtered and rotation starts.
            viewState.banners.run {
                if (viewState.isBannerDisplayed) {
                    viewModel.updateBannerDisplayed(false)
                    if (isEmpty()) {
                        binding.bannerContainer.visibility = View.GONE
                    } else {
                        binding.bannerContainer.visibility = View.VISIBLE
                        displayTrendingBanners(this)
                    }
                }
            }

            viewState.saveState.run {
                if (viewState.isAddRemoveClicked) {
                    viewModel.updateIsAddRemoveClicked(false)
                    // Applies the add/remove result to the item at the stored position, but only
                    // while that position is still inside the list. The exact message text decides
                    // whether shoppingCartId becomes 0 or 1.
                    if (viewState.position < viewState.trendingList.size) {
                        if (this == "Offer removed from My offers") {
                            viewState.trendingList[viewState.position].shoppingCartId = 0
                        } else if (this == "Offer saved") {
                            viewState.trendingList[viewState.position].shoppingCartId = 1
                        }
                        mTrendingAdapter.notifyItemChanged(viewState.position) // Trigger adapter update
                    }
                }
            }
        }

        // for shopping cart count
        sessionManager.state.observe(viewLifecycleOwner) { viewState ->
            if (DigitUtil.safeIntZero(viewState.cartItemCount) == 0) {
                // Hides the cart badge when the count parses to 0.
                bindingToolbar!!.shoppingCount.visibility = View.GONE
            } else {
                bindingToolbar!!.shoppingCount.visibility = View.VISIBLE
            }

            // Counts above 99 show "99+"; for example 150 gives "99+", while 42 is shown as "42".
            if (DigitUtil.safeIntZero(viewState.cartItemCount) > 99) {
                bindingToolbar!!.shoppingCount.text = "99+"
            } else {
                bindingToolbar!!.shoppingCount.text = "${viewState.cartItemCount}"
            }

            // The reload flag is cleared in the session before reloading, so this observer does
            // not trigger the reload again. It only acts while the fragment is resumed and
            // visible.
            if (viewState.updateRetailerAllOfferList && isResumed && isVisible) {
                sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerAllOfferList(false))
                getDataFromBundle()
            }
        }
    }

    /**
     * Keeps only banners with screenID 3 and installs a new adapter and dots for them. Rotation
     * starts only when at least one banner remains.
     */
    private fun displayTrendingBanners(homeBanners: List<HomeBanner>) {
        val homeBanners = ArrayList(homeBanners.filter { it.screenID == 3 })

        // This can hide the container again even after the observer showed it, when no banner
        // passes the filter.
        binding.bannerContainer.visibility = if (homeBanners.size > 0) View.VISIBLE else View.GONE

        homeBanner = homeBanners
        bannerSize = homeBanner.size
        // With a single banner no dots are shown, although the array is still sized to one.
        binding.dotsLayout.visibility = if (bannerSize <= 1) View.GONE else View.VISIBLE
        dots = arrayOfNulls(bannerSize)
        val adapter = HomeBannerAdapter(homeBanner)
        binding.viewPager.adapter = adapter

        // Fades pages by their distance from the centre: an offset of 0 is fully opaque and 0.5 is
        // half transparent.
        binding.viewPager.setPageTransformer { page, position ->
            page.alpha = 1 - kotlin.math.abs(position)
        }
        addDotsIndicator()
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateDotsIndicator(position)
            }
        })
    }

    /**
     * Cancels any earlier loop, then repeats: log a view of the current banner, wait, and advance
     * one page with wrap-around. It runs until bannerJob or the scope is cancelled.
     */
    private fun startBannerAutoScroll() {
        bannerJob?.cancel()
        bannerJob = scope.launch(Dispatchers.Main) {
            while (true) {
                // While the fragment is paused or hidden the loop keeps waiting but neither logs
                // views nor turns pages.
                if (isResumed && isVisible) {
                    onBannerView(homeBanner[binding.viewPager.currentItem])
                }
                // The first banner's duration, read as milliseconds, sets the interval for every
                // banner; if it is empty the interval is 5000 ms. A non-numeric value makes toLong
                // throw.
                if (homeBanner[0].duration.isNotEmpty()) {
                    delay(homeBanner[0].duration.toLong())
                } else {
                    delay(5000)
                }
                if (isResumed && isVisible) {
                    // Wraps without animation; for example, with 3 banners the page goes from
                    // index 2 to 0.
                    binding.viewPager.setCurrentItem(
                        (binding.viewPager.currentItem + 1) % bannerSize, false
                    )
                }
            }
        }
    }

    /**
     * Logs a view event, chosen by whether the banner is a video, to both Firebase and CleverTap,
     * using the same CleverTap call as clicks.
     */
    private fun onBannerView(item: HomeBanner) {
        val eventName: String = if (item.isVideoBanner == true) "BANNERVIDEO_VIEW" else "BANNERIMAGE_VIEW"
        firebaseTrackEvent.saveFirebaseEvent("${item.imageListId}", eventName, callScreen())
        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId, item.targetUrl, item.image, callScreen(), eventName
        )
    }

    /**
     * Recreates one 8 px padded dot per banner and then marks the first as active.
     */
    private fun addDotsIndicator() {
        binding.dotsLayout.removeAllViews()
        for (i in 0 until bannerSize) {
            dots[i] = ImageView(requireContext())
            dots[i]?.setImageResource(R.drawable.ic_active_dot)
            dots[i]?.setPadding(8, 8, 8, 8)
            binding.dotsLayout.addView(dots[i])
        }
        updateDotsIndicator(0)
    }

    /**
     * Only the dot at the given position gets the active drawable; all others get the inactive
     * one.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            val iconResId = if (i == position) {
                R.drawable.ic_active_dot
            } else {
                R.drawable.ic_non_active_dot
            }
            dots[i]?.setImageResource(iconResId)
        }
    }

    /**
     * Hides the toggle row when the list is empty, when its first item has a buyToggleCount of 0,
     * or on the shared-offer screen. Otherwise it is shown. hideToggleView runs last and can still
     * hide it.
     */
    private fun showHideToggleCount(list: List<Trending>, isParentRetailerDetails: Boolean = false) {
        if (list.isEmpty()) {
            binding.rlToggle.visibility = View.GONE
        } else {
            if (list.getOrNull(0)?.buyToggleCount == 0) {
                binding.rlToggle.visibility = View.GONE
            } else {
                binding.rlToggle.visibility =
                    if (callingScreen == CALLING_SHARED_OFFER) {
                        View.GONE
                    } else if (!(callScreen() == "RETAILER OFFER LIST PAGE" && !isParentRetailerDetails)) {
                        binding.rlToggle.requestLayout()
                        binding.rlToggle.invalidate()
                        // Deferred to after layout and run only if the shared scope is still
                        // active, so it is skipped once the scope has been cancelled.
                        binding.rlToggle.post {
                            if (scope.isActive) {
                                scope.launch { showHideToggleCountOnMain() }
                            }
                        }
                        View.VISIBLE
                    } else {
                        View.VISIBLE
                    }
            }
        }
        hideToggleView()
    }

    private fun setTotalCountView(totalItems: String) {
        bindingToolbar?.totalCount?.isVisible = true
        bindingToolbar?.totalCount?.text = totalItems
    }

    /**
     * Copies the first item's image type to this fragment and, when embedded, to
     * RetailerDetailFragment; a null type becomes 0. It then picks the layout: linear for an empty
     * list, staggered otherwise.
     */
    private fun setTrendingAdapterData(list: List<Trending>) {
        list.firstOrNull()?.let {
            if (parentFragment is RetailerDetailFragment) {
                (parentFragment as RetailerDetailFragment).offerImageTypeId = it.offerImageTypeId ?: 0
            }
            offerImageTypeId = it.offerImageTypeId ?: 0
        }
        if (list.isEmpty()) {
            setupLinearTrendingRV()
        } else if (binding.trendingGrid.layoutManager !is StaggeredGridLayoutManager) {
            setupStaggeredTrendingRV()
        }
        mTrendingAdapter.offersSubmitList(list)
    }


    /**
     * Cancelling the scope stops rotation and any pending delayed fetch. Both bindings are dropped
     * because the view hierarchy is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
        bindingToolbar = null
        _binding = null
    }

    /**
     * Cancels every network call through the shared NetworkManager and clears the progress state.
     * The stored filter is cleared only when the fragment is not embedded in
     * RetailerDetailFragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        if (parentFragment !is RetailerDetailFragment) {
            viewModel.clearFilteredId(if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) "${callingScreen}_$offerid" else callingScreen)
        }
        _binding = null
        scope.cancel()
    }

    override fun restoreListPosition() {}

    /**
     * Passes the clicked offer, the ids of the whole loaded list, paging data, the filters and the
     * toggle to the detail screen. itemClick is set so that returning does not refetch.
     */
    override fun onOfferItemClick(position: Int, trending: Trending) {
        val screenList = viewModel.state.value?.trendingList?.map { it.id }
        itemClick = true
        screenName = callScreen()

        // The coupon name uses the local name only for Arabic.
        val couponName = if (languageId == "ar") {
            trending.nameLocal
        } else {
            trending.nameEn
        }
        val myBundle = bundleOf(
            "offerId" to "${trending.id}",
            "favorite" to "${trending.shoppingCartId}",
            "Positionclicked" to "${position}",
            "couponName" to couponName,
            "searchtext" to searchText,
            "screenName" to screenName,
            "ctScreenName" to screenName,
            "retailerId" to retailerId,
            "subcategoryid" to subCategoryId,
            "linkId" to linkedId,
            "type" to type,
            "flyerImageMapping" to screenList,
            "page_number" to viewModel.state.value?.pageNo,
            "item_count" to viewModel.state.value?.totalItems,
            "offer_id_parameter" to offerid.ifEmpty { trending.id.toString() },
            "buy_now_toggle" to viewModel.state.value?.isBuyOnlineToggle
        )

        val offerImageTypeId = trending.offerImageTypeId
        val eventName = if (offerImageTypeId == 2) "COUPON_CLICK" else "OFFER_CLICK"
        firebaseTrackEvent.saveFirebaseEvent("${trending.id}", eventName, screenName)

        // Coupons (image type 2) open coupon detail and other offers open the trending pager. The
        // action is taken from the retailer detail destination when this list is embedded there.
        val actionId = when {
            offerImageTypeId == 2 && callingScreen == CALLING_SCREEN_RETAILER_VIEW_ALL -> {
                R.id.action_retailerDetailFragment_to_couponDetailFragment
            }

            offerImageTypeId == 2 -> {
                R.id.action_allOfferFragment_to_couponDetailFragment
            }

            callingScreen == CALLING_SCREEN_RETAILER_VIEW_ALL || callingScreen == CALLING_SCREEN_NEAR_BY -> {
                R.id.action_retailerDetails_to_trendingViewPagerFragment
            }

            else -> {
                R.id.action_allOfferFragment_to_trendingViewPagerFragment
            }
        }
        // As with other navigation here, it proceeds only when the current destination owns the
        // action.
        actionId.takeIf { it != -1 }?.let {
            findNavController().currentDestination?.getAction(it)?.let { _ ->
                findNavController().navigate(it, myBundle)
            }
        }
    }

    /**
     * Coupons open coupon detail instead of a URL; other offers open the language-specific buy-now
     * URL. Both cases log to Firebase and CleverTap.
     */
    override fun onBuyNowClick(position: Int, trending: Trending) {
        screenName = callScreen()
        val buyNowUrl: String?
        val buyNowUrlLocal: String?
        if (languageId == "ar") {
            // The buy-now URL for the chosen language is required for non-coupon offers; a null
            // value throws there.
            buyNowUrl = trending.buyNowUrlLocal
            buyNowUrlLocal = trending.buyNowUrlLocal
        } else {
            buyNowUrl = trending.buyNowUrl
            buyNowUrlLocal = trending.buyNowUrl
        }
        val offerImageTypeId = trending.offerImageTypeId
        if (offerImageTypeId == 2) {
            navigateToCouponDetailFragment("${trending.id}")
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                buyNowUrl!!, requireActivity(), false, firebaseTrackEvent, appDataStoreManager
            )
        }
        val eventName = when {
            offerImageTypeId == 2 -> "COUPON_CLICK"
            else -> "BUY_NOW_CLICK"
        }
        firebaseTrackEvent.saveFirebaseEvent(
            if (offerImageTypeId == 2) "${trending.id}" else "${trending.id}", if (offerImageTypeId == 2) eventName else "BUY_NOW_CLICK", screenName
        )
        val merchantNameEn = retailerNameEn ?: "NA"
        // Takes the first id of a comma list; "5, 9" gives 5 and "7" gives 7. An empty retailerId
        // gives 0, and a non-numeric first part makes toInt throw.
        val merchantId =
            if (retailerId.isNotEmpty() && retailerId.isNotEmpty()) {
                (if (retailerId.contains(",")) retailerId.substringBefore(
                    ","
                ).toString() else retailerId).toInt()
            } else 0

        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            trending.id, trending.nameEn, trending.regularPrice, trending.promoPrice,
            trending.offerDiscount, trending.couponType, trending.couponCode, buyNowUrlLocal,
            screenName, merchantId, merchantNameEn, trending.categoryIds,
            trending.categoryName ?: "NA", trending.subCategoryIds,
            trending.subCategoryName ?: "NA",
            if (offerImageTypeId == 2) "" else "BUY_NOW_CLICK"
        )
    }

    /**
     * Navigates from the retailer detail destination when embedded in the retailer or nearby list.
     */
    private fun navigateToCouponDetailFragment(offerId: String) {
        val bundle = bundleOf("offerId" to offerId)
        val actionId: Int = when {
            callingScreen != CALLING_SCREEN_RETAILER_VIEW_ALL && callingScreen != CALLING_SCREEN_NEAR_BY -> {
                R.id.action_allOfferFragment_to_couponDetailFragment
            }

            else -> {
                R.id.action_retailerDetailFragment_to_couponDetailFragment
            }
        }
        actionId.takeIf { it != -1 }?.let {
            findNavController().currentDestination?.getAction(it)?.let { _ ->
                findNavController().navigate(it, bundle)
            }
        }
    }

    /**
     * Both buy-now URLs are dereferenced with !!, so the URL for the current language must be
     * present. The share sheet opens only when shareUrl is non-null.
     */
    override fun onShareClick(position: Int, trending: Trending) {
        screenName = callScreen()
        firebaseTrackEvent.saveFirebaseEvent(
            "${trending.id}", "OFFER_SHARE", screenName
        )
        val buyNowUrl: String
        if (languageId == "ar") {
            buyNowUrl = trending.buyNowUrlLocal!!
        } else {
            buyNowUrl = trending.buyNowUrl!!
        }
        cleverTapUtil.cleverTabOfferShare(
            trending.id, trending.nameEn, trending.regularPrice, trending.promoPrice,
            trending.offerDiscount, trending.couponType, trending.couponCode, buyNowUrl,
            screenName
        )
        trending.shareUrl?.let { MethodsUtils.onShare(requireContext(), it) }
    }

    /**
     * Requires a logged-in user (id above 0), otherwise it shows the login dialog. A
     * shoppingCartId of 0 means the offer is not saved yet, so the tap adds it; any other value
     * removes it.
     */
    override fun onSaveClick(position: Int, trending: Trending) {
        val userId = DigitUtil.safeIntZero(sessionManager.state.value?.account?.userId)
        if (userId > 0) {
            var action = ""
            var event = ""
            var eventName = ""
            if (trending.shoppingCartId == 0) {
                // entry from add shopping list
                action = "Add Offer"
                event = "ADD_CART"
                val toastMessage = BaseApplication.app?.getLocalStringValue("offer_Saved", requireContext())
                // The toast is shown before the request is sent, not after it succeeds.
                Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
                eventName = "ADD_CART"
            } else {
                // entry from remove list
                action = "Remove Offer"
                event = "REMOVE_CART"
                val toastMessage = BaseApplication.app?.getLocalStringValue("offer_remove", requireContext())
                Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
                eventName = "REMOVE_CART"
            }

            screenName = callScreen()
            firebaseTrackEvent.saveFirebaseEvent("${trending.id}", event, screenName)

            val merchantNameEn = retailerNameEn ?: "NA"
            val merchantId =
                if (retailerId.isNotEmpty() && retailerId.isNotEmpty()) {
                    (if (retailerId.contains(",")) retailerId.substringBefore(
                        ","
                    ).toString() else retailerId).toInt()
                } else 0
            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                trending.id, trending.nameEn, trending.regularPrice, trending.promoPrice,
                trending.offerDiscount, trending.couponType, trending.couponCode,
                cleverTapUtil.getTargetUrlForCleverTap(
                    trending.buyNowUrl ?: "", trending.buyNowUrlLocal ?: "", languageId
                ), screenName, merchantId, merchantNameEn, trending.categoryIds,
                trending.categoryName, trending.subCategoryIds, trending.subCategoryName,
                eventName
            )
            // The position travels with the event so that the state observer can update that grid
            // item when the save result arrives.
            viewModel.onTriggerEvent(
                AllOfferEvents.OnAddOrRemoveOffer("${trending.id}", action, position)
            )
        } else {
            showLoginDialog()
        }
    }

    /**
     * Returns early when the fragment is detached or its activity is finishing or destroyed,
     * because the dialog needs a live activity context.
     */
    private fun showLoginDialog() {
        if (!isAdded || activity == null) return
        if (requireActivity().isFinishing == true) return
        if (requireActivity().isDestroyed == true) return

        // Confirming opens the auth activity and records in the view model that login was started
        // from here.
        val okAction: () -> Unit = {
            (requireActivity() as MainActivity).navAuthActivity("All Offer - showLoginDialog")
            viewModel.onTriggerEvent(AllOfferEvents.SetIsLoginClick(true))
        }

        val dialogTitle = getString(R.string.app_name)
        val dialogMessage =
            BaseApplication.app?.getLocalStringValue("loginAlertSaved", requireContext())

        CustomDialog.autoLoginDialog(
            okAction, requireContext(), dialogTitle, "$dialogMessage", firebaseTrackEvent
        )
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets itemClick and logs the tag. A "tag" type opens search with the tag's search text, a
     * "link" type opens the nearby list, and any other type only logs.
     */
    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        itemClick = true
        screenName = callScreen()
        firebaseTrackEvent.saveFirebaseEvent(
            "${item.tagId}", "TAG_CLICK", screenName
        )
        cleverTapUtil.cleverTabTagClick(
            item.tagId, item.tagDisplayEn, item.tagSearchEn, trendingItem.id,
            trendingItem.nameEn, trendingItem.regularPrice, trendingItem.promoPrice,
            trendingItem.offerDiscount, trendingItem.couponType, trendingItem.couponCode,
            cleverTapUtil.getTargetUrlForCleverTap(
                trendingItem.buyNowUrl ?: "", trendingItem.buyNowUrlLocal ?: "", languageId
            ), screenName
        )

        val bundle = createBundle(item)
        if (item.tagType == "tag") {
            navigateToSearchFragment(bundle)
        } else if (item.tagType == "link") {
            navigateToStoresFragment(bundle, offerId)
        }
    }

    /**
     * Maps the known calling screens to their analytics names. For the nearby screen or an unknown
     * one it returns the previously stored screenName unchanged.
     */
    internal fun callScreen(): String {
        if (callingScreen == CALLING_SCREEN_TENDING_VIEW_ALL) {
            screenName = "ALL OFFER LIST PAGE"
        } else if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) {
            screenName = "SIMILAR OFFER LIST PAGE"
        } else if (callingScreen == CALLING_SCREEN_RETAILER_VIEW_ALL) {
            screenName = "RETAILER OFFER LIST PAGE"
        } else if (callingScreen == CALLING_SHARED_OFFER) {
            screenName = "SHARED OFFER LIST PAGE"
        } else if (callingScreen == BANNER_OFFER) {
            screenName = "Banner offer"
        }
        return screenName
    }

    /**
     * English uses the tag's English search text; every other language id uses the local text.
     */
    private fun createBundle(item: OfferDetailsTag): Bundle {
        val searchTextPush = if (languageId == "en") {
            item.tagSearchEn
        } else {
            item.tagSearchLocal
        }
        return bundleOf(
            "offerDetailScreen" to "AllOfferFragment",
            "searchTextPush" to searchTextPush,
            "tagId" to item.tagId,
        )
    }

    private fun navigateToSearchFragment(bundle: Bundle) {
        val actionId = when {
            callingScreen != CALLING_SCREEN_RETAILER_VIEW_ALL && callingScreen != CALLING_SCREEN_NEAR_BY -> {
                R.id.action_allOfferFragment_to_searchFragment
            }

            else -> {
                R.id.action_retailerDetailFragment_to_searchFragment
            }
        }
        findNavController().currentDestination?.getAction(actionId)?.let { _ ->
            findNavController().navigate(
                actionId, bundle
            )
        }
    }

    /**
     * Reuses the tag's search text as both retailer names and opens the nearby list in
     * CALLING_SCREEN_SELECTED_TAG mode with an empty retailer id.
     */
    private fun navigateToStoresFragment(bundle: Bundle, offerId: String) {
        val myBundle = bundleOf(
            "retailerId" to "",
            "offerId" to offerId,
            "retailerNameEn" to bundle.getString("searchTextPush"),
            "retailerNameLocal" to bundle.getString("searchTextPush"),
            "callingScreen" to "CALLING_SCREEN_SELECTED_TAG"
        )

        val actionId = when {
            callingScreen != CALLING_SCREEN_RETAILER_VIEW_ALL && callingScreen != CALLING_SCREEN_NEAR_BY -> {
                R.id.action_allOfferFragment_to_nearByFragment
            }

            else -> {
                R.id.action_retailerDetails_to_nearByFragment
            }
        }

        findNavController().currentDestination?.getAction(actionId)?.let { _ -> findNavController().navigate(actionId, myBundle) }
    }

    /**
     * Reloads page 1 with the same arguments for every screen. The last argument is the screen
     * key, which for similar offers includes the offer id.
     */
    private fun handleGetItems() {
        viewModel.handleGetItems(
            retailerId, "", 1, viewModel.state.value?.isBuyOnlineToggle!!,
            if (storeId != 0) "$storeId" else "",
            if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) "${callingScreen}_$offerid" else callingScreen,
            offerImageTypeId
        )
    }

    /**
     * False shows the buy_now background and the buy-online label; true shows the all_offer
     * background and the all-offers label. Only taps pass propagateEvent, logging "1" when enabled
     * and "0" when disabled.
     */
    private fun updateBackgroundForBuyOnlineToggle(
        buyOnlineToggle: Boolean, propagateEvent: Boolean = false
    ) {
        if (!buyOnlineToggle) {
            binding.toggleButton.background = AppCompatResources.getDrawable(
                requireContext(), R.drawable.buy_now
            )
            binding.ctvBuyOnline.isVisible = true
            binding.ctvAllOffers.isVisible = false
            screenName = callScreen()
            if (propagateEvent) {
                firebaseTrackEvent.saveFirebaseEvent("0", "BUY_NOW_TOGGLE_CLICK", screenName)
            }
        } else {
            binding.toggleButton.background = AppCompatResources.getDrawable(
                requireContext(), R.drawable.all_offer
            )
            binding.ctvBuyOnline.isVisible = false
            binding.ctvAllOffers.isVisible = true
            screenName = callScreen()
            if (propagateEvent) {
                firebaseTrackEvent.saveFirebaseEvent("1", "BUY_NOW_TOGGLE_CLICK", screenName)
            }
        }
    }

    /**
     * A tap resets the image type to 0, flips the toggle, saves it in the session under this
     * screen's filter key, scrolls to the top and requests page 1 for the current screen. The
     * shared-offer screen has no branch, so nothing is requested there.
     */
    private fun onBugOnlineToggle() {
        binding.toggleButton.setOnClickListener {
            if (parentFragment is RetailerDetailFragment){
                (parentFragment as RetailerDetailFragment).offerImageTypeId = 0
            }
            offerImageTypeId = 0
            // The new value is computed before the state is flipped, so the background and the
            // request use the same value.
            val isBuyNowToggleEnable = !viewModel.state.value?.isBuyOnlineToggle!!
            updateBackgroundForBuyOnlineToggle(isBuyNowToggleEnable, true)
            // The grid shows the default data until the new page arrives.
            mTrendingAdapter.offersSubmitList(getDefaultOfferData())
            uiCommunicationListener.displayProgressBar(viewModel.state.value?.isLoading!!)
            viewModel.updateToggleState(!viewModel.state.value?.isBuyOnlineToggle!!)

            val filterId =
                if (callingScreen == CALLING_SCREEN_SIMILAR_VIEW_ALL) "${callingScreen}_$offerid" else callingScreen
            sessionManager.onTriggerEvent(
                SessionEvents.SetBuyNowFilter(
                    filterId, viewModel.state.value?.isBuyOnlineToggle ?: false
                )
            )

            val layoutManager = binding.trendingGrid.layoutManager
            layoutManager!!.scrollToPosition(0)

            when (callingScreen) {
                CALLING_SCREEN_TENDING_VIEW_ALL -> {
                    viewModel.handleGetItems(
                        retailerId, "", 1, viewModel.state.value?.isBuyOnlineToggle!!,
                        if (storeId != 0) "$storeId" else "",
                        callingScreen, offerImageTypeId
                    )
                }

                // OFFER MAIN CATEGORY PAGE
                BANNER_OFFER -> {
                    viewModel.handleGetBannerOfferItems(
                        searchText, subCategoryId, type, 1,
                        viewModel.state.value?.isBuyOnlineToggle!!, linkedId
                    )
                }

                // SIMILAR OFFERS
                CALLING_SCREEN_SIMILAR_VIEW_ALL -> {
                    viewModel.handleGetSimilarItems(
                        offerid, 1, viewModel.state.value?.isBuyOnlineToggle!!,
                        "${callingScreen}_$offerid"
                    )
                }

                // RETAILER OFFERS PAGE
                CALLING_SCREEN_RETAILER_VIEW_ALL, CALLING_SCREEN_NEAR_BY -> {
                    viewModel.handleGetItems(
                        retailerId, "", 1, viewModel.state.value?.isBuyOnlineToggle!!,
                        if (storeId != 0) "$storeId" else "",
                        callingScreen, offerImageTypeId
                    )
                }
            }
        }
    }

    /**
     * Re-applies the activity toolbar visibility on every resume, because other screens may have
     * changed it.
     */
    override fun onResume() {
        super.onResume()
        setupAdAndToolbarOfMainScreen()
    }

    private fun setupAdAndToolbarOfMainScreen() {
        if (requireActivity() is MainActivity && callingScreen != CALLING_SCREEN_RETAILER_VIEW_ALL) {
            (requireActivity() as MainActivity).showHideToolbar(false, "")
        }
    }
}
