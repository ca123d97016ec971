/*
 * Shows a trending-offers screen: a banner carousel with dot indicators and auto-scroll above a
 * two-column staggered grid of offers, with a toggle that switches the grid between two offer
 * filters. onViewCreated resolves the language, initView wires the grid, toggle, view-more button
 * and banner touch handling, then subscribeObservers reacts to TrendingViewModel state. Banners
 * are handled first and then trigger the trending-items fetch; the list is then submitted and a
 * tutorial is positioned over the toggle. trendingScope is the shared state that runs the
 * auto-scroll loop: touches, new banners and onDestroyView cancel it, and each restart builds a
 * new scope. The adapter callbacks log analytics and then navigate, and EventBus registration
 * between onStart and onStop lets tab-click events reload the data.
 */
package main.ClicFlyer.presentation.trending

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.getDefaultOfferData
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentTrendingBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.adapter.TrendingAdapter
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.EventBusManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SearchOffersInterface so that TrendingAdapter, which receives this fragment, can call
 * back into the offer click, buy-now, share, save and tag handlers below.
 */
class TrendingFragment : BaseMainFragment(), SearchOffersInterface {
    private val viewModel: TrendingViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window,
     * which is why the posted tutorial block checks _binding first.
     */
    var _binding: FragmentTrendingBinding? = null
    val binding get() = _binding!!
    private var bundle: Bundle = Bundle()
    /**
     * Main-thread scope that owns the banner auto-scroll loop and the tutorial launch. A cancelled
     * scope cannot start new coroutines, so every cancel that should be followed by scrolling
     * again replaces it with a fresh scope.
     */
    private var trendingScope = CoroutineScope(Dispatchers.Main)
    /**
     * Assigned in displayTrendingBanners before addDotsIndicator fills it; pageChangeCallback only
     * reads it after it is registered there, so it is never read uninitialised.
     */
    private lateinit var dots: Array<ImageView?>
    /**
     * Only the banners whose screenID is 6, kept together with bannerSize; the touch wrap-around,
     * the auto-scroll modulo and both dot loops index by them. A bannerSize of 0 means auto-scroll
     * is never started.
     */
    private var homeBanner: List<HomeBanner> = ArrayList()
    private var bannerSize = 0
    /**
     * Language code; "ar" selects the local names and URLs of an offer, and any other value
     * selects the English ones.
     */
    private var languageId = ""
    /**
     * Kept as a single instance so displayTrendingBanners can unregister it and register it again
     * without piling up duplicate callbacks.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateDotsIndicator(position)
        }
    }

    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter is first
     * created when initView assigns it to the grid.
     */
    private val mTrendingAdapter: TrendingAdapter by lazy {
        TrendingAdapter(
            requireContext(),
            this,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTrendingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the id of the first onboarding language when the list is non-empty and that id is
        // non-null; otherwise the current locale. Example: languages [ar, en] gives "ar", and an
        // empty list gives the locale.
        languageId =
            if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            } else {
                DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            }
        // initView runs before subscribeObservers, so the toggle value restored from the session
        // is in the view model before the observers act on state.
        initView()
        subscribeObservers()

        // The toggle is hidden for the onboarding ids "12" and "10000001" and shown for every
        // other id, including a null one.
        if (sessionManager.state.value?.onBoardingInfo?.id == "12" ||
            sessionManager.state.value?.onBoardingInfo?.id == "10000001"
        ) {
            binding.rlToggle.visibility = View.GONE
        } else {
            binding.rlToggle.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        // setMargins takes pixels, so this 50 is not scaled by screen density.
        val marginPX = 50
        val layoutParams = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, marginPX)
        binding.scrollView.layoutParams = layoutParams

        // The grid turns off nested scrolling and scrolls as part of scrollView; setHasFixedSize
        // tells RecyclerView that adapter changes do not alter its size.
        binding.trendingGrid.apply {
            isFocusable = false
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(
                StaggeredGridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.space),
                    2, // span count
                ),
            )
            adapter = this@TrendingFragment.mTrendingAdapter
            isNestedScrollingEnabled = false
        }

        // Handle buy online and all offer toggle click
        val data = sessionManager.state.value?.buyNowFilterValue?.get("TRENDING HOME PAGE")
        viewModel.updateToggleState(data ?: false)
        // isEventSave defaults to false, so restoring the saved value repaints the toggle without
        // logging a toggle-click event.
        updateBackgroundForBuyOnlineToggle(viewModel.state.value?.isBuyOnlineToggle!!)

        coordinatorLayoutTouchFunction()

        binding.viewMore.setOnClickListener {
            it.disableForSeconds(3) {
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "TRENDING_ALL_OFFER_CLICK",
                    "TRENDING HOME PAGE",
                )
                // Stores the current toggle value in the session under the same calling-screen key
                // that is also put into the bundle.
                sessionManager.onTriggerEvent(
                    SessionEvents.SetBuyNowFilter(
                        "CALLING_SCREEN_TENDING_VIEW_ALL",
                        viewModel.state.value?.isBuyOnlineToggle ?: false,
                    ),
                )
                val bundleView = bundleOf()
                bundleView.putString("callingScreen", "CALLING_SCREEN_TENDING_VIEW_ALL")
                bundleView.putBoolean("isToggleEnable", viewModel.state.value!!.isBuyOnlineToggle)
                val action = R.id.action_homeFragment_to_allOfferFragment
                // NavController.navigate throws if the current destination lacks the action, so
                // the click does nothing unless the fragment is still on the home destination.
                if (findNavController().currentDestination?.getAction(action) != null) {
                    (requireActivity() as MainActivity).navigateWithDelay(
                        this@TrendingFragment,
                        action,
                        bundleView,
                    )
                }
            }
        }

        // Order matters here: the toggle is repainted and logged, the grid is reset to placeholder
        // data, the view model flips its flag, and then the session and the fetch read the value
        // back from state. This negation and the one passed to updateToggleState both read the
        // value before it changes, so the drawable and the view model get the same new value.
        binding.rlToggle.setOnClickListener {
            updateBackgroundForBuyOnlineToggle(!viewModel.state.value?.isBuyOnlineToggle!!, true)
            uiCommunicationListener.displayProgressBar(viewModel.state.value?.isLoading!!)
            mTrendingAdapter.offersSubmitList(getDefaultOfferData())
            viewModel.updateToggleState(!viewModel.state.value?.isBuyOnlineToggle!!)
            sessionManager.onTriggerEvent(
                SessionEvents.SetBuyNowFilter(
                    "TRENDING HOME PAGE",
                    viewModel.state.value?.isBuyOnlineToggle ?: false,
                ),
            )
            viewModel.handleGetTrendingItems(viewModel.state.value!!.isBuyOnlineToggle)
        }

        MethodsUtils.setLocalizedText(binding.trendView, "trend_view_text")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun coordinatorLayoutTouchFunction() {
        // In RTL the listener mirrors x so that startX and deltaX are measured from the right
        // edge.
        val isRtl: Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Captured by the listener lambda so they survive from ACTION_DOWN to the later MOVE and
        // UP events of the same gesture.
        var startX = 0F
        var startY = 0F
        // Touching the banner pager's inner view cancels trendingScope, which stops the
        // auto-scroll loop. ACTION_UP or ACTION_CANCEL starts it again on a new scope. The
        // listener returns false, so ViewPager2 still receives every event and performs the swipe
        // itself.
        binding.viewPager.getChildAt(0).setOnTouchListener { v, event ->
            trendingScope.cancel()

            val x: Float
            if (isRtl) {
                // Example: with a width of 1000, a raw x of 200 becomes 800.
                x = v.width - event.x
                event.setLocation(x, event.y)
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    // Posted on EventBus.getDefault(), not on EventBusManager.fragmentEventBus,
                    // which this fragment registers on.
                    EventBus.getDefault().post("isUserInputDisabled")
                }
                MotionEvent.ACTION_UP -> {
                    val endX = event.x
                    val endY = event.y
                    val deltaX = endX - startX
                    val deltaY = endY - startY

                    // Check if it's a tap (threshold) or a drag
                    val touchSlop =
                        ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop
                    // Example: with a slop of 16, down at (100, 50) and up at (110, 55) gives
                    // deltas of 10 and 5, so the banner at the current page counts as tapped.
                    if (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) { // Detect a tap gesture here
                        onBannerClick(homeBanner[binding.viewPager.currentItem])
                    }
                    // Every gesture that ends in UP or CANCEL restarts auto-scroll, which each
                    // event of the gesture had stopped.
                    enableParentViewPager()
                }
                MotionEvent.ACTION_CANCEL -> {
                    enableParentViewPager()
                }
                MotionEvent.ACTION_MOVE -> {
                    val endX = event.x
                    val deltaX = endX - startX

                    // Wrap around when swiping past the first or last banner
                    if (deltaX > 100) { // Swipe right threshold of 100 pixels
                        if (isRtl) {
                            // Handle swipe right in RTL layout
                            val targetIndex = 0
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(targetIndex, false)
                            }
                        } else {
                            // Handle swipe right in LTR layout
                            val targetIndex = bannerSize - 1
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(targetIndex, false)
                            }
                        }
                    } else if (deltaX < -100) { // Swipe left threshold of -100 pixels
                        // Mirrored delta in RTL: a negative delta while on the first banner jumps
                        // to the last, and in LTR a negative delta on the last banner jumps to the
                        // first.
                        if (isRtl) {
                            // Handle swipe left in RTL layout
                            val targetIndex = bannerSize - 1
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(targetIndex, false)
                            }
                        } else {
                            // Handle swipe left in LTR layout
                            val targetIndex = 0
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(targetIndex, false)
                            }
                        }
                    }
                }
            }
            // Undo the mirroring so the pager handles the original coordinates.
            if (isRtl) {
                event.setLocation(v.width - event.x, event.y)
            }
            false
        }
    }

    /**
     * Does not cancel the old scope itself, because the touch listener already cancelled it on the
     * first event. The bannerSize guard matters because the loop reads homeBanner[0] and takes a
     * modulo by bannerSize.
     */
    private fun enableParentViewPager() {
        trendingScope = CoroutineScope(Dispatchers.Main)
        // Restart the banner auto scroll on a fresh scope
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
    }

    /**
     * Each pass logs a view of the current banner, waits, then advances one page without
     * animation. The wait uses the first banner's duration string, parsed as milliseconds, for
     * every banner, or 5000 ms when it is empty. The loop never exits by itself and ends only when
     * trendingScope is cancelled during delay.
     */
    private fun startBannerAutoScroll() {
        trendingScope.launch(Dispatchers.Main) {
            while (true) {
                // While the fragment is paused or hidden the loop keeps waiting but skips the
                // logging and the page change.
                if (isResumed && isVisible) {
                    onBannerView(homeBanner[binding.viewPager.currentItem])
                }
                if (homeBanner[0].duration.isNotEmpty()) {
                    delay(homeBanner[0].duration.toLong())
                } else {
                    delay(5000)
                }
                if (isResumed && isVisible) {
                    // Wraps at the end: with 3 banners, (2 + 1) % 3 = 0 returns to the first page.
                    val nextItem = (binding.viewPager.currentItem + 1) % bannerSize
                    binding.viewPager.setCurrentItem(nextItem, false)
                }
            }
        }
    }

    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(false)
            // processQueue presents queued messages; the callback decides what happens on
            // dismissal. An exact host-resolution failure message triggers a retry, the
            // server_error string triggers a logout, and any other message just removes the head
            // of the queue.
            processQueue(
                context = context,
                queue = state.queue,
                object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (!state.queue.isEmpty()) {
                            // element() reads the head without removing it and throws on an empty
                            // queue, hence the isEmpty guard above.
                            val stateMessage = state.queue.element() as StateMessage
                            if (stateMessage.response.message ==
                                "Unable to resolve host \"offers.example\": No address associated with hostname"
                            ) {
                                viewModel.onTriggerEvent(TrendingEvents.OnRetry)
                            } else if (stateMessage.response.message.equals(
                                    getString(R.string.server_error),
                                )
                            ) {
                                viewModel.onTriggerEvent(TrendingEvents.OnLogout)
                            } else {
                                viewModel.onTriggerEvent(TrendingEvents.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                },
            )

            // Each isXDisplayed flag is a one-shot signal: it is reset through the view model
            // before acting, so later emissions of the same state do not repeat the work.
            state.apply {
                val banner = banners
                if (isBannerDisplayed) {
                    viewModel.updateBannerDisplayed(false)
                    if (banners.isEmpty() ) {
                        binding.bannerContainer.visibility = View.GONE
                    } else {
                        binding.bannerContainer.visibility = View.VISIBLE
                        // displayTrendingBanners can still hide the container when none of these
                        // banners has screenID 6.
                        displayTrendingBanners(banner)
                    }
                    // The trending items are requested only after banners have been handled, using
                    // the current toggle value, so the banners come first and the grid follows.
                    viewModel.handleGetTrendingItems(isBuyOnlineToggle)
                }

                val trendingList = state.trendingList
                if (isTrendingListDisplayed) {
                    viewModel.updateTrendingListDisplayed(false)
                    mTrendingAdapter.offersSubmitList(trendingList)
                    // Posting defers the work until after layout, so the toggle's size and window
                    // location are no longer zero. If trendingScope is cancelled at that moment,
                    // for example during a banner touch, the tutorial is skipped.
                    binding.rlToggle.post {
                        if (trendingScope.isActive) {
                            trendingScope.launch {
                                withContext(Dispatchers.Main) {
                                    // The posted block can run after onDestroyView has cleared
                                    // _binding, so it checks for null before touching views.
                                    if (_binding != null) {
                                        val rlFlyerWidth = binding.rlToggle.width
                                        val rlFlyerHeight = binding.rlToggle.height
                                        // Get the location of the toggle view
                                        val location = IntArray(2)
                                        // Fills the array with the x and y of the toggle's
                                        // top-left corner in window coordinates.
                                        binding.rlToggle.getLocationInWindow(location)
                                        // Get the X and Y coordinates
                                        val rlFlyerLocationX = location[0]
                                        val rlFlyerLocationY = location[1]

                                        (requireActivity() as MainActivity).showTutorial(
                                            "TrendingFragment",
                                            startMargin = rlFlyerLocationX,
                                            topMargin = rlFlyerLocationY,
                                            toggleWidth = rlFlyerWidth,
                                            toggleHeight = rlFlyerHeight,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // After an add or remove, the saveState text sets shoppingCartId to 0 or 1 in
                // place. Any other text leaves the item as it is but still refreshes it. position
                // must be a valid index into trendingList.
                val saveStates = saveState
                val position = position
                if (isAddRemoveClicked) {
                    viewModel.updateIsAddRemoveClicked(false)
                    if (saveStates == "Offer removed from My offers") {
                        state.trendingList[position].shoppingCartId = 0
                    } else if (saveStates == "Offer saved") {
                        state.trendingList[position].shoppingCartId = 1
                    }
                    // The item object was changed in place and the list was not resubmitted, so
                    // only that card is redrawn.
                    mTrendingAdapter.notifyItemChanged(position)
                }
            }
        }

        // The reload flag is used only while this fragment is resumed and visible; otherwise it
        // stays set and is handled on a later emission. It is cleared before the reload so the
        // reload runs once.
        sessionManager.state.observe(viewLifecycleOwner) { state ->
            if (state.updateTrendingHomeList && isResumed && isVisible) {
                sessionManager.onTriggerEvent(
                    SessionEvents.UpdateTrendingHomeList(
                        false,
                    ),
                )
                viewModel.launchApiCall()
            }
        }
    }

    private fun displayTrendingBanners(homeBanners: List<HomeBanner>) {
        // Only banners with screenID 6 are kept; the visibility set here can override the one the
        // observer set from the unfiltered list.
        val filteredList = homeBanners.filter { it.screenID == 6 }
        binding.bannerContainer.visibility = if (filteredList.isNotEmpty()) View.VISIBLE else View.GONE
        homeBanner = filteredList
        bannerSize = filteredList.size

        // With zero or one banner there is nothing to page through, so the dots are hidden.
        binding.dotsLayout.visibility = if (bannerSize <= 1) View.GONE else View.VISIBLE
        dots = arrayOfNulls(bannerSize)
        binding.viewPager.adapter = HomeBannerAdapter(filteredList)
        // getDimensionPixelSize already returns pixels, which is the unit MarginPageTransformer
        // expects.
        val marginDp = resources.getDimensionPixelSize(R.dimen._12dp)

        val pageTransformer = MarginPageTransformer(marginDp)
        binding.viewPager.setPageTransformer(pageTransformer)
        binding.viewPager.offscreenPageLimit = 1

        addDotsIndicator()
        // Cancelling first stops a previous loop, so two loops never advance the pager in the same
        // interval; the new scope is needed because the cancelled one cannot launch again.
        trendingScope.cancel()
        trendingScope = CoroutineScope(Dispatchers.Main)
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        // Unregistering before registering leaves exactly one callback, however many times banners
        // are displayed.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun addDotsIndicator() {
        // Old dots are removed first, so each call shows one dot per current banner, each with
        // 8-pixel padding.
        binding.dotsLayout.removeAllViews()
        for (i in 0 until bannerSize) {
            dots[i] = ImageView(requireContext())
            dots[i]!!.setImageResource(R.drawable.ic_active_dot)
            dots[i]!!.setPadding(8, 8, 8, 8)
            binding.dotsLayout.addView(dots[i])
        }
        updateDotsIndicator(0)
    }

    /**
     * Example: with 3 banners and position 1, the dots show inactive, active, inactive.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            val resId = if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot
            dots[i]!!.setImageResource(resId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the auto-scroll loop and any pending tutorial before the views go away; the fresh
        // scope lets displayTrendingBanners and touch handling work again if the view is recreated
        // for the same fragment instance.
        trendingScope.cancel()
        trendingScope = CoroutineScope(Dispatchers.Main)
        _binding = null
    }

    /**
     * Removes this screen's buy-now filter from the session and stops auto-scroll.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Uses the same session key that initView reads the toggle value from.
        sessionManager.onTriggerEvent(
            SessionEvents.RemoveBuyNowFilter(
                "TRENDING HOME PAGE",
            ),
        )
        trendingScope.cancel()
    }

    override fun onOfferItemClick(position: Int, trending: Trending) {
        // The ids of every loaded item, in grid order, travel with the clicked position as
        // flyerImageMapping; the value is null when the state is null.
        val list = viewModel.state.value?.trendingList?.map { it.id }
        val bundleOfferItemClick = bundleOf(
            "offerId" to trending.id.toString(),
            "favorite" to trending.shoppingCartId.toString(),
            "Positionclicked" to position.toString(),
            "couponName" to if (languageId == "ar") trending.nameLocal else trending.nameEn,
            "ctScreenName" to "TRENDING HOME PAGE",
            "flyerImageMapping" to list,
        )

        // offerImageTypeId 2 marks a coupon: it logs COUPON_CLICK and opens the coupon detail
        // screen, while every other value logs OFFER_CLICK and opens the trending detail pager.
        val eventAction =
            if (trending.offerImageTypeId == 2) {
                "COUPON_CLICK"
            } else {
                "OFFER_CLICK"
            }
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = trending.id.toString(),
            activity = eventAction,
            "TRENDING HOME PAGE",
        )
        if (trending.offerImageTypeId != 2) {
            val action = R.id.action_homeFragment_to_trendingDetailViewPagerFragment
            if (findNavController().currentDestination?.getAction(action) != null) {
                findNavController().navigate(action, bundleOfferItemClick)
            }
        } else {
            val action = R.id.action_homeFragment_to_couponDetailFragment
            if (findNavController().currentDestination?.getAction(action) != null) {
                findNavController().navigate(action, bundleOfferItemClick)
            }
        }
    }

    override fun onBuyNowClick(position: Int, trending: Trending) {
        // Lazy, so the non-null assertion only runs in the non-coupon branch; a coupon without a
        // buy-now URL never evaluates it.
        val buyNowUrl by lazy { if (languageId == "ar") trending.buyNowUrlLocal!! else trending.buyNowUrl!! }
        // The same language-chosen URL kept nullable, for the analytics call, which accepts null.
        val buyNowUrlEn = if (languageId == "ar") trending.buyNowUrlLocal else trending.buyNowUrl
        val cleverTapEventType: String
        val firebaseEventType: String
        // A coupon sends an empty CleverTap event name and logs COUPON_CLICK; other offers use
        // BUY_NOW_CLICK for both.
        if (trending.offerImageTypeId == 2) {
            cleverTapEventType = ""
            firebaseEventType = "COUPON_CLICK"
        } else {
            cleverTapEventType = "BUY_NOW_CLICK"
            firebaseEventType = "BUY_NOW_CLICK"
        }
        firebaseTrackEvent.saveFirebaseEvent(
            trending.id.toString(),
            firebaseEventType,
            "TRENDING HOME PAGE",
        )

        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            offerId = trending.id,
            offerName = trending.nameEn,
            regularPrice = trending.regularPrice,
            promoPrice = trending.promoPrice,
            discountPercent = trending.offerDiscount,
            couponType = trending.couponType,
            couponCode = trending.couponCode,
            targetUrl = buyNowUrlEn,
            screenName = "TRENDING HOME PAGE",
            retailerId = 0,
            retailerName = "NA",
            categoryId = trending.categoryIds,
            categoryName = trending.categoryName ?: "NA",
            subCategoryId = trending.subCategoryIds,
            subCategoryName = trending.subCategoryName ?: "NA",
            eventName = cleverTapEventType,

        )
        if (trending.offerImageTypeId != 2) {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                uri = buyNowUrl,
                mContext = requireActivity(),
                false,
                firebaseTrackEvent,
                appDataStoreManager,
            )
        } else {
            // A coupon does not follow a URL; it opens the coupon detail screen with only the
            // offer id.
            val bundle = bundleOf("offerId" to trending.id.toString())
            val action = R.id.action_homeFragment_to_couponDetailFragment
            if (findNavController().currentDestination?.getAction(action) != null) {
                findNavController().navigate(action, bundle)
            }
        }
    }

    override fun onShareClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(
            trending.id.toString(),
            "OFFER_SHARE",
            "TRENDING HOME PAGE",
        )
        val buyNowUrl = if (languageId == "ar") trending.buyNowUrlLocal else trending.buyNowUrl
        cleverTapUtil.cleverTabOfferShare(
            trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            buyNowUrl,
            "TRENDING HOME PAGE",
        )
        // Nothing is shared when shareUrl is null, but both analytics events are still sent.
        trending.shareUrl?.let { MethodsUtils.onShare(requireContext(), it) }
    }

    override fun onSaveClick(position: Int, trending: Trending) {
        val userId = sessionManager.state.value?.account?.userId
        // A null or non-positive userId is treated as not logged in and leads to the login dialog
        // instead.
        if (userId != null && userId > 0) {
            val typeEn: String
            val value: String
            val message: String?
            if (trending.shoppingCartId == 0) {
                message = BaseApplication.app?.getLocalStringValue(
                    "offer_Saved",
                    requireContext(),
                )
                value = "ADD_CART"
                typeEn = "Add Offer"
            } else {
                message = BaseApplication.app?.getLocalStringValue(
                    "offer_remove",
                    requireContext(),
                )
                value = "REMOVE_CART"
                typeEn = "Remove Offer"
            }
            // The toast is shown at once, before the view model reports the result of the request.
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

            firebaseTrackEvent.saveFirebaseEvent(
                activityID = trending.id.toString(),
                activity = value,
                "TRENDING HOME PAGE",
            )
            // Null URLs become empty strings before getTargetUrlForCleverTap chooses one by
            // languageId.
            val buyNowUrl = trending.buyNowUrl ?: ""
            val buyNowUrlLocal = trending.buyNowUrlLocal ?: ""
            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                offerId = trending.id,
                offerName = trending.nameEn,
                regularPrice = trending.regularPrice,
                promoPrice = trending.promoPrice,
                discountPercent = trending.offerDiscount,
                couponType = trending.couponType,
                couponCode = trending.couponCode,
                targetUrl = cleverTapUtil.getTargetUrlForCleverTap(buyNowUrl, buyNowUrlLocal, languageId),
                screenName = "TRENDING HOME PAGE",
                retailerId = 0,
                retailerName = "NA",
                categoryId = trending.categoryIds,
                categoryName = trending.categoryName ?: "NA",
                subCategoryId = trending.subCategoryIds,
                subCategoryName = trending.subCategoryName ?: "NA",
                eventName = value,

            )
            // The position passed here is the row that the observer's isAddRemoveClicked branch
            // later updates through the state's position.
            viewModel.onTriggerEvent(
                TrendingEvents.OnAddOrRemoveOffer(
                    trending.id.toString(),
                    typeEn,
                    position,
                ),
            )
        } else {
            // The app name is the dialog title; the dialog's action opens the auth activity and
            // marks the login click in the view model.
            val loginValue = getString(R.string.app_name)
            val alertValue =
                BaseApplication.app?.getLocalStringValue("loginAlertSaved", requireContext())
            CustomDialog.autoLoginDialog(
                {
                    (requireActivity() as MainActivity).navAuthActivity("trending - login -")
                    viewModel.onTriggerEvent(TrendingEvents.SetIsLoginClick(true))
                },
                requireContext(),
                loginValue,
                alertValue.toString(),
                firebaseTrackEvent,
            )
        }
    }

    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(
            item.tagId.toString(),
            "TAG_CLICK",
            "TRENDING HOME PAGE",
        )
        val buyNowUrl = trendingItem.buyNowUrl ?: ""
        val buyNowUrlLocal = trendingItem.buyNowUrlLocal ?: ""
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
            targetUrl = cleverTapUtil.getTargetUrlForCleverTap(buyNowUrl, buyNowUrlLocal, languageId),
            screenName = "TRENDING HOME PAGE",
        )
        // For "tag", the search text depends only on the first onboarding language, not on
        // languageId: "ar" uses the local text, and any other or missing language uses English.
        if (item.tagType == "tag") {
            val bundle = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                when (sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id) {
                    "ar" -> {
                        bundleOf(
                            "offerDetailScreen" to "fromTrending",
                            "searchTextPush" to item.tagSearchLocal,
                            "tagId" to item.tagId,
                        )
                    }

                    else -> {
                        bundleOf(
                            "offerDetailScreen" to "fromTrending",
                            "searchTextPush" to item.tagSearchEn,
                            "tagId" to item.tagId,
                        )
                    }
                }
            } else {
                bundleOf(
                    "offerDetailScreen" to "fromTrending",
                    "searchTextPush" to item.tagSearchEn,
                    "tagId" to item.tagId,
                )
            }
            findNavController().navigate(R.id.action_homeFragment_to_searchFragment, bundle)
        } else if (item.tagType == "link") {
            val bundle = bundleOf(
                "retailerId" to "",
                "offerId" to offerId,
                "retailerNameEn" to item.tagSearchEn,
                "retailerNameLocal" to item.tagSearchLocal,
                "callingScreen" to "CALLING_SCREEN_SELECTED_TAG",
            )
            (requireActivity() as MainActivity).hideToolbarHomeFragment()
            val action = R.id.action_homeFragment_to_nearByFragment
            if (findNavController().currentDestination?.getAction(action) != null) {
                findNavController().navigate(action, bundle)
            }
        }
    }

    /**
     * false shows the buy_now drawable with ctvBuyOnline, and true shows all_offer with
     * ctvAllOffers. When logging is requested, the activity id is "0" or "1" to match the value
     * being shown.
     */
    private fun updateBackgroundForBuyOnlineToggle(buyOnlineToggle: Boolean, isEventSave: Boolean = false) {
        if (!buyOnlineToggle) {
            binding.toggleButton.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.buy_now,
                )
            binding.ctvBuyOnline.visibility = View.VISIBLE
            binding.ctvAllOffers.visibility = View.GONE
            if (isEventSave) {
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "BUY_NOW_TOGGLE_CLICK",
                    "TRENDING HOME PAGE",
                )
            }
        } else {
            binding.toggleButton.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.all_offer,
                )
            binding.ctvBuyOnline.visibility = View.GONE
            binding.ctvAllOffers.visibility = View.VISIBLE
            if (isEventSave) {
                firebaseTrackEvent.saveFirebaseEvent(
                    "1",
                    "BUY_NOW_TOGGLE_CLICK",
                    "TRENDING HOME PAGE",
                )
            }
        }
    }

    /**
     * isVideoBanner == true treats null as false, so such banners follow targetUrl. The event name
     * is chosen in the same expression that performs the navigation.
     */
    private fun onBannerClick(homeBanner: HomeBanner) {
        val eventName =
            if (homeBanner.isVideoBanner == true) {
                goToVideoPlayer(homeBanner.videoBanner)
                "BANNERVIDEO_CLICK"
            } else {
                CheckDeepLinkingUrl.checkDeepLinkingUrl(
                    uri = homeBanner.targetUrl,
                    mContext = requireActivity(),
                    canPresentNotification = false,
                    firebaseTrackEvent = firebaseTrackEvent,
                    appDataStoreManager = appDataStoreManager,
                )
                "BANNERIMAGE_CLICK"
            }

        firebaseTrackEvent.saveFirebaseEvent(
            homeBanner.imageListId.toString(),
            eventName,
            "TRENDING HOME PAGE",
        )
        cleverTapUtil.cleverTabBannerImageViewClick(
            bannerId = homeBanner.imageListId,
            targetUrl = homeBanner.targetUrl,
            bannerImageUrl = homeBanner.image,
            screenName = "TRENDING HOME PAGE",
            eventName = eventName,
        )
    }

    private fun goToVideoPlayer(bannerVideoUrl: String?) {
        val bundle = Bundle()
        bundle.putString("videoUrl", bannerVideoUrl)
        findNavController().navigate(R.id.action_homeFragment_to_videoPlayerFragment, bundle)
    }

    /**
     * Called from the auto-scroll loop for each displayed banner; it reports impressions under the
     * same event names and CleverTap call as a click.
     */
    private fun onBannerView(homeBanner: HomeBanner) {
        val eventName =
            if (homeBanner.isVideoBanner == true) {
                "BANNERVIDEO_CLICK"
            } else {
                "BANNERIMAGE_CLICK"
            }

        firebaseTrackEvent.saveFirebaseEvent(
            homeBanner.imageListId.toString(),
            eventName,
            "TRENDING HOME PAGE",
        )
        cleverTapUtil.cleverTabBannerImageViewClick(
            bannerId = homeBanner.imageListId,
            targetUrl = homeBanner.targetUrl,
            bannerImageUrl = homeBanner.image,
            screenName = "TRENDING HOME PAGE",
            eventName = eventName,
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered from onStart until onStop, so tab-click events reach this fragment only while
        // it is started.
        EventBusManager.fragmentEventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomEvent(event: String) {
        // Matches any String posted on fragmentEventBus that contains either tab label, English or
        // Arabic; without connectivity a localized toast replaces the reload.
        if (event.contains("Tab Click - Trending") || event.contains("Tab Click - مرغوب")) {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                viewModel.launchApiCall()
            } else {
                val stringValue =
                    BaseApplication.app?.getLocalStringValue("internetCheck", requireContext())
                uiCommunicationListener.showToast(stringValue.toString(), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        EventBusManager.fragmentEventBus.unregister(this)
    }

    override fun restoreListPosition() {}
}
