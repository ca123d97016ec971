/*
 * Shows a coupon grid in two staggered columns, with a row of filter chips above it and an
 * auto-scrolling banner pager with dot indicators. Data comes from CouponViewModel's state
 * LiveData. The observer in subscribeObservers reacts to one-shot flags (isBannerDisplayed,
 * isCouponListDisplayed, isFavClicked), clears each flag through the view model, and then redraws
 * the banners, the chips or the grid. User actions go back to the view model as events and are
 * also logged to analytics: chip taps, the fixed "All" chip, favorite taps and coupon taps.
 * retailerScope runs the banner loop and the delayed UI work; it is cancelled on touch and on view
 * teardown and then replaced. While banners or chips are being dragged, touch listeners post
 * "isUserInputDisabled" and "isUserInputEnabled" strings on the default EventBus.
 */
package main.ClicFlyer.presentation.coupon

import android.os.Bundle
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

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Coupon
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.defaultCouponData
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentCouponBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CouponAdapter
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
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.util.processQueue

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CouponFragment :
    BaseMainFragment(),
    FilterAdapterInterface,
    CouponAdapter.CouponInterface {

    /**
     * Null before onCreateView and after onDestroyView, which is what setMenuVisibility checks
     * before it touches the view.
     */
    private var _binding: FragmentCouponBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView sets _binding to null; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!
    /**
     * Only the banners kept by displayCouponBanners, in pager order; the touch handler and the
     * auto-scroll loop both index it with the pager's currentItem, so it must match what the pager
     * adapter holds.
     */
    private var homeBanner: List<HomeBanner> = mutableListOf()
    /**
     * One indicator per banner, recreated with bannerSize slots on each displayCouponBanners call;
     * updateDotsIndicator assumes every slot is filled.
     */
    private lateinit var dots: Array<ImageView?>
    /**
     * Equal to homeBanner.size; used as the modulus for auto-scroll and as the last index for
     * wrap-around, and zero stops auto-scroll from being started.
     */
    private var bannerSize = 0
    /**
     * The coupon whose favorite button was tapped last; the state observer changes its favoriteId
     * when the view model reports the add or remove result.
     */
    private var itemCoupon: Coupon? = null
    private var itemPosition: Int? = null
    /**
     * Filled asynchronously from onCreate, so until that coroutine finishes it is null, and the
     * favorite and first-chip handlers treat it as a logged-out user.
     */
    private var userId: String? = null
    /**
     * Replaced in onViewCreated; the value "ar" switches the favorite toast to the localized
     * message.
     */
    private var languageId: String = "en"
    internal val viewModel: CouponViewModel by viewModels()
    /**
     * Main-dispatcher scope for the auto-scroll loop and the delayed UI posts; a var because touch
     * handling and onDestroyView cancel it and put in a new one, while onDestroy cancels it for
     * good.
     */
    private var retailerScope = CoroutineScope(Main)
    /**
     * Created on first use in initGrid and held by the fragment instance, so the same adapter is
     * reattached when the view is recreated.
     */
    internal val mCouponAdapter by lazy {
        CouponAdapter(
            this,
            sessionManager
        )
    }
    /**
     * Reads requireContext() on first access, so first use must happen while the fragment is
     * attached; it is given the view model's filterState LiveData.
     */
    private val filterAdapter by lazy {
        FilterAdapter(
            requireContext(),
            this,
            viewModel.filterState
        )
    }

    /**
     * Set in onPause and consumed by setMenuVisibility the next time the fragment is shown.
     */
    private var shouldRefreshPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched rather than awaited, so the user id is not yet set when onCreate returns.
        retailerScope.launch {
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the framework adds the returned root
        // itself.
        _binding = FragmentCouponBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the first onboarding language from the session state, or else the locale helper's
        // current locale; this must run before initView because initGrid passes languageId to the
        // adapter and to the view model.
        languageId =
            sessionManager.state.value?.onBoardingInfo?.languages?.getOrNull(0)?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale


        // initView has to come first because the observer writes into the grid, chip row and
        // banner views that initView sets up.
        initView()
        subscribeObservers()

        // Logs the screen name once per view creation.
        sendDataToBetterStack("screen_name -> Coupons screen")
    }

    private fun initView() {
        MethodsUtils.setLocalizedText(binding.filterAll, "all_tv")
        initGrid()
        initFilter()
        setWidgetEvent()
        // Depends on the inflated pager, whose first child gets a touch listener.
        coordinatorLayoutTouchFunction()
    }

    private fun initFilter() {
        // Spacing between chips, taken from the R.dimen.space resource.
        val itemDecorator = HorizontalSpaceItemDecoration(
            resources.getDimensionPixelSize(R.dimen.space)
        )
        binding.rvTabLayout.apply {
            isFocusable = false
            setHasFixedSize(true)
            addItemDecoration(itemDecorator)
        }
    }

    private fun initGrid() {
        // setHasStableIds throws once the adapter has registered observers, which it has after
        // being attached to an earlier view; the check skips the call when the view is recreated.
        if (!mCouponAdapter.hasStableIds()) mCouponAdapter.setHasStableIds(true)
        binding.couponGrid.apply {
            isFocusable = false
            setHasFixedSize(true)

            // subscribeObservers swaps this for a single-column LinearLayoutManager whenever the
            // shown list is empty.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            adapter = mCouponAdapter

            // Turned off so the grid scrolls together with its enclosing layout instead of on its
            // own.
            isNestedScrollingEnabled = false
        }

        // selectedLanguage is set at the end of this method, so a non-empty value means the view
        // model already holds data from an earlier view; banners, chips and grid are then redrawn
        // from that state without waiting for a new emission.
        if (viewModel.state.value?.selectedLanguage.isNullOrEmpty().not()) {
            // Picks filteredList if it has items, else couponList if it has items, else
            // defaultCouponData; for example, an empty filteredList and a couponList of three
            // coupons shows those three.
            val couponListData =
                if (viewModel.state.value?.filteredList.isNullOrEmpty()
                        .not()
                ) (viewModel.state.value?.filteredList
                    ?: defaultCouponData) else {
                    if (viewModel.state.value?.couponList.isNullOrEmpty().not()) (viewModel.state.value?.couponList
                        ?: defaultCouponData) else defaultCouponData
                }

            if (viewModel.state.value?.banners.isNullOrEmpty().not()) {
                val bannerList = viewModel.state.value?.banners ?: mutableListOf()
                displayCouponBanners(bannerList)
            }
            // filterClicked is passed as false so the chip row is fully rebuilt and reattached.
            if (viewModel.state.value != null && couponListData.isNotEmpty()) {
                displayCouponBubbles(viewModel.state.value ?: CouponState(), couponListData, false)
            }

            mCouponAdapter.couponSubmitList(
                couponListData,
                languageId
            )


        }
        // Recording the language here is what makes the check above true on the next call of
        // initGrid.
        viewModel.updateSelectedLanguage(languageId = languageId)

    }

    private fun setWidgetEvent() {
        binding.filterAll.setOnClickListener {
            // The tap body runs inside disableForSeconds with 2L.
            it.disableForSeconds(2L) {
                uiCommunicationListener.hideSoftKeyboard()
                setAllFilterText()
                // The same "All" filter with position -1 is sent when the selected chip is tapped
                // again in onFilterItemClick.
                val filter = Filter(
                    1,
                    "",
                    "",
                    "All"
                )
                // Clears the display flag before the filter event; the observer redraws the grid
                // only when the flag is set again.
                viewModel.updateCouponListDisplayed(false)
                viewModel.onTriggerEventForFilter(
                    FilterEvent.UpdateFilterAction(
                        filter,
                        -1,
                        "All",
                        1
                    )
                )
                // An empty retailer name marks the "All" selection in the analytics event.
                val retailerName: String? = ""

                cleverTapUtil.cleverTabApplyFilterBubble(retailerName, "COUPON HOME PAGE")

            }
        }
    }

    /**
     * Styles the fixed "All" chip as selected and scrolls the chip row back to its start.
     */
    private fun setAllFilterText() {
        binding.filterAll.background =
            ResourcesCompat.getDrawable(
                requireActivity().resources,
                R.drawable.bg_selected_filter,
                requireActivity().theme
            )
        binding.filterAll.setTextColor(
            ResourcesCompat.getColor(
                requireActivity().resources,
                R.color.white_color,
                requireActivity().theme
            )
        )
        val typeface =
            ResourcesCompat.getFont(requireActivity(), R.font.roboto_bold_700)
        binding.filterAll.typeface = typeface
        binding.rvTabLayout.smoothScrollToPosition(0)
    }

    /**
     * Styles the "All" chip as unselected and scrolls the chip row to the tapped chip.
     */
    private fun deSelectAllFilterText(position: Int) {
        binding.filterAll.background =
            ResourcesCompat.getDrawable(
                requireActivity().resources,
                R.drawable.unselected_filter_background,
                requireActivity().theme
            )
        binding.filterAll.setTextColor(
            ResourcesCompat.getColor(
                requireActivity().resources,
                R.color.filtertextColor,
                requireActivity().theme
            )
        )
        val typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_regular_400)
        binding.filterAll.typeface = typeface
        binding.rvTabLayout.smoothScrollToPosition(position)
    }

    private fun subscribeObservers() {
        val couponState = viewModel.state
        couponState.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(false)
            // When a queued message is dismissed, a head message equal to the server_error string
            // triggers logout; any other head is just removed. Nothing is done if the queue is
            // empty.
            processQueue(
                context = context,
                queue = state.queue,
                object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            if (state.queue.element().response.message.equals(getString(R.string.server_error)))
                                viewModel.onTriggerEvent(CouponEvents.OnLogout)
                            else {
                                viewModel.onTriggerEvent(
                                    CouponEvents.OnRemoveHeadFromQueue
                                )
                            }
                        }
                    }

                }
            )

            val bannerList = state.banners

            // The flag is cleared before drawing so later emissions of the same state do not
            // redraw. Coupon details are requested only after the banners are shown.
            if (state.isBannerDisplayed) {
                viewModel.updateBannerDisplayed(false)
                displayCouponBanners(bannerList)
                viewModel.handleGetCouponDetail()
            }

            val favoriteResponse = state.favState

            // Runs once per favorite result, because isFavClicked is cleared first; a result
            // arriving without the flag is ignored.
            if (favoriteResponse != null && state.isFavClicked) {
                viewModel.updateFavClicked(false)

                // Compares exact English response strings; 0 is the value onFavoriteClick treats
                // as not a favorite, and any other response leaves favoriteId unchanged.
                when (favoriteResponse) {
                    "Removed from favourite retailers" -> {
                        itemCoupon?.favoriteId = 0
                    }

                    "Added to favourite retailers" -> {

                        itemCoupon?.favoriteId = 1

                    }
                }


                // An empty favState is the reset value written by onFavoriteClick, so no toast
                // appears for it.
                if (favoriteResponse.isNotEmpty()) {

                    // For Arabic the toast shows the localized message from state; for any other
                    // language it shows the raw response.
                    if (languageId == "ar") {
                        Toast.makeText(
                            requireContext(),
                            state.messageLocal,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            favoriteResponse,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                }


            }


            // The grid always shows filteredList here, never couponList.
            val couponList = state.filteredList


            if (state.isCouponListDisplayed) {
                viewModel.updateCouponListDisplayed(false)
                // After a chip tap (filterClicked) the chips are only refreshed, so the selection
                // is not lost to a rebuild.
                displayCouponBubbles(state, couponList, state.filterClicked)

                // The state's language wins; the fragment's languageId is the fallback.
                mCouponAdapter.couponSubmitList(
                    couponList,
                    state.selectedLanguage ?: languageId
                )
                // Launched on retailerScope, so the delayed refresh is dropped if a banner touch
                // cancels the scope within those 100 ms.
                retailerScope.launch {
                    delay(100)
                    mCouponAdapter.notifyDataSetChanged()

                }
                // An empty list gets a single-column linear layout, for example for an empty-state
                // row, and a non-empty one gets the two-column staggered grid back.
                if (couponList.isEmpty()) {
                    binding.couponGrid.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                } else {
                    binding.couponGrid.layoutManager =
                        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                }


            }


            viewModel.filterState.observe(viewLifecycleOwner) {
                it.selectedPosition
            }

        }
    }

    /**
     * Only acts when the fragment is added and its view exists; after a pause it asks for banners
     * again, but only when the state holds none.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (isAdded && _binding != null) {

            if (menuVisible && shouldRefreshPage) {
                shouldRefreshPage = false
                if (viewModel.state.value?.banners.isNullOrEmpty()) {
                    viewModel.onTriggerEvent(CouponEvents.OnCouponBanner)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks that setMenuVisibility should check the banners when the fragment is shown again.
        shouldRefreshPage = true
    }



    override fun onFilterItemClick(
        position: Int,
        filter: Filter
    ) {

        // Tapping the chip at position 0 needs a logged-in user; a null, empty or non-positive
        // userId shows the login dialog, whose OK opens the auth activity and records the login
        // click in the view model.
        if (position == 0 && (userId.isNullOrEmpty() || userId?.toInt()!! <= 0)) {
            CustomDialog.autoLoginDialog(okClick = {
                (requireActivity() as MainActivity).navAuthActivity("coupon - login -")
                viewModel.onTriggerEvent(CouponEvents.SetIsLoginClick(true))
            },
                requireContext(),
                getString(R.string.app_name),
                BaseApplication.app?.getLocalStringValue("addtofavorite", requireContext())
                    .toString(), firebaseTrackEvent
            )
            return
        }


        // Assumes filterState already holds a value; a null selectedPosition means no chip is
        // selected yet.
        val selectedPosition = viewModel.filterState.value!!.selectedPosition
        // Tapping a new chip applies its filter; tapping the already selected chip falls back to
        // "All". For example, with chip 2 selected, tapping 2 shows all coupons and tapping 3
        // applies chip 3's filterKey and groupId.
        if (selectedPosition == null || position != selectedPosition) {

            binding.couponGrid.smoothScrollToPosition(0)
            // Set directly on the current state object, which causes no emission; the observer
            // reads it to refresh the chips rather than rebuild them.
            viewModel.state.value?.filterClicked = true
            viewModel.updateCouponListDisplayed(false)
            viewModel.onTriggerEventForFilter(
                FilterEvent.UpdateFilterAction(
                    filter,
                    position,
                    filter.filterKey!!,
                    filter.groupId!!
                )
            )
            deSelectAllFilterText(position)
            // The chip's English name is logged as the retailer name.
            val selectedRetailerName: String? = filter.nameEn


            cleverTapUtil.cleverTabApplyFilterBubble(selectedRetailerName, "COUPON HOME PAGE")


        } else {
            binding.couponGrid.smoothScrollToPosition(0)
            viewModel.state.value?.filterClicked = true

            val filterdata = Filter(
                1,
                "",
                "",
                "All"
            )
            viewModel.updateCouponListDisplayed(false)
            viewModel.onTriggerEventForFilter(
                FilterEvent.UpdateFilterAction(
                    filterdata,
                    -1,
                    "All",
                    1
                )
            )
            setAllFilterText()
            val selectedRetailerName: String? = ""

            cleverTapUtil.cleverTabApplyFilterBubble(selectedRetailerName, "COUPON HOME PAGE")

        }


    }

    /**
     * The chip list comes from the first coupon's filters. Without a chip tap, the row is shown or
     * hidden, filled and reattached; after a chip tap only a refresh runs so the adapter can
     * redraw its selection.
     */
    private fun displayCouponBubbles(
        state: CouponState,
        coupons: List<Coupon>,
        filterClicked: Boolean
    ) {

        if (filterClicked.not()) {
            if (coupons.isNotEmpty()) {

                if (coupons.isNotEmpty()) {
                    if (coupons[0].filters.isNullOrEmpty()
                            .not()
                    ) {
                        binding.filterAll.visibility = View.VISIBLE
                        binding.rvTabLayout.visibility = View.VISIBLE
                        val typeface =
                            ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_700)
                        binding.filterAll.typeface = typeface
                        // A leading "All" group entry is dropped; the fixed "All" chip covers it
                        if (coupons[0].filters?.get(0)?.groupId == 1) {
                            coupons[0].filters?.removeFirst()
                        }

                        // The group-1 entry is removed from the coupon's own list, so a later call
                        // sees the list already trimmed.
                        val listFilter = coupons[0].filters!!

                        filterAdapter.offersSubmitList(listFilter)


                    } else {
                        binding.rvTabLayout.visibility = View.GONE
                    }
                } else {
                    binding.rvTabLayout.visibility = View.GONE
                }

            }
            // The language is passed to the filter adapter before it is attached so the chips draw
            // in the selected language.
            state.selectedLanguage?.let { filterAdapter.updateLanguage(selectedLanguage = it) }
            binding.rvTabLayout.adapter = filterAdapter
        } else {
            filterAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Keeps only banners whose screenID is 8 and hides the container if none remain. For example,
     * 5 banners of which 2 match give bannerSize 2, visible dots and auto-scroll between the two.
     */
    private fun displayCouponBanners(banners: List<HomeBanner>) {

        if (banners.isEmpty()) {
            binding.bannerContainer.visibility = View.GONE
        } else {
            binding.bannerContainer.visibility = View.VISIBLE
            val couponBanners = banners.toList().filter { it.screenID == 8 }
            binding.bannerContainer.visibility = if (couponBanners.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            homeBanner = couponBanners
            bannerSize = homeBanner.size
            // A single banner needs no indicator, so dots show only for two or more.
            binding.dotsLayout.visibility = if (bannerSize > 1) View.VISIBLE else View.GONE
            dots = arrayOfNulls<ImageView>(bannerSize)
            binding.viewPager.adapter = HomeBannerAdapter(homeBanner)
            val spaceBetweenPages =
                resources.getDimensionPixelSize(R.dimen._12dp)
            binding.viewPager.setPageTransformer(
                MarginPageTransformer(spaceBetweenPages)
            )
            // Keeps one neighbouring page built on each side of the current one.
            binding.viewPager.offscreenPageLimit = 1
            addDotsIndicator()
            if (bannerSize != 0)
                startBannerAutoScroll()


            // Keeps the dot indicator in step with every page change, whether from a swipe,
            // auto-scroll or wrap-around.
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateDotsIndicator(position)

                }
            })
        }
    }

    private fun coordinatorLayoutTouchFunction() {
        // Shared by all events of one gesture through the lambda's closure; ACTION_DOWN sets them.
        var startX = 0f
        var startY = 0f

        // Read once at setup; a later direction change is not picked up by these listeners.
        val lDir = resources.configuration.layoutDirection;
        val isRtl = lDir == View.LAYOUT_DIRECTION_RTL;



        // A ViewPager2's first child is its internal RecyclerView, which receives the raw touches.
        // Any touch cancels retailerScope, stopping auto-scroll until ACTION_UP or ACTION_CANCEL
        // rebuilds the scope in enableParentViewPager.
        binding.viewPager.getChildAt(0).setOnTouchListener { view, event ->


            retailerScope.cancel()
            // Mirror the x coordinate so swipe directions work the same in RTL
            if (isRtl)
                event.setLocation(view.width - event.x, event.y)


            when (event.action) {

                // Records the gesture start for the tap test on ACTION_UP and the drag distance on
                // ACTION_MOVE.
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    // Paired with the "isUserInputEnabled" post sent from enableParentViewPager on
                    // ACTION_UP or ACTION_CANCEL.
                    EventBus.getDefault().post("isUserInputDisabled")

                }


                MotionEvent.ACTION_UP -> {

                    // A touch that barely moved counts as a tap on the banner
                    val deltaX: Float = event.x - startX
                    val deltaY: Float = event.y - startY
                    // The platform's minimum movement in pixels that counts as a drag for this
                    // context.
                    val touchSlop = ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop
                    if (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) {
                        if (homeBanner.isNotEmpty()) {
                            // The pager's currentItem indexes homeBanner, which holds the same
                            // list as the pager adapter.
                            onBannerClick(
                                homeBanner[binding.viewPager.currentItem]
                            )
                        }
                    }

                    // Rebuilds the cancelled scope, restarts auto-scroll and gives input back to
                    // the parent.
                    enableParentViewPager()


                }

                MotionEvent.ACTION_CANCEL -> {
                    enableParentViewPager()
                }

                MotionEvent.ACTION_MOVE -> {

                    // Measured from ACTION_DOWN in pixels, on the mirrored x when RTL.
                    val deltaX: Float = event.x - startX


                    // Wrap around when swiping past the first or last banner
                    if (deltaX > 100) {

                        if (isRtl) {
                            // RTL: on the last banner, a drag of more than 100 px jumps without
                            // animation to the first; with 3 banners, item 2 becomes item 0.
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }

                        } else {
                            // LTR: on item 0, a rightward drag of more than 100 px jumps to the
                            // last banner, for example item 3 of 4, and the pager then handles the
                            // rest of the drag.
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }

                        }


                    } else if (deltaX < -100) {


                        if (isRtl) {
                            // RTL: on the first banner, a leftward drag jumps to the last one.
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }
                        } else {
                            // LTR: on the last banner, a leftward drag wraps to item 0.
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }

                        }


                    }




                }
            }


            // Undo the mirroring so the pager handles the original coordinates.
            if (isRtl)
                event.setLocation(view.width - event.x, event.y)
            // Returning false lets the pager's RecyclerView still handle every event, so normal
            // swiping keeps working.
            false
        }

        // While the chip row is being touched, the parent is told to stop taking input; input is
        // enabled again 300 ms after ACTION_UP.
        binding.rvTabLayout.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    EventBus.getDefault().post("isUserInputDisabled")
                }

                MotionEvent.ACTION_MOVE -> {
                    EventBus.getDefault().post("isUserInputDisabled")
                }

                MotionEvent.ACTION_UP -> {
                    // Runs on retailerScope, so a scope cancelled by a banner touch within those
                    // 300 ms drops the enable post.
                    retailerScope.launch {
                        delay(300)
                        EventBus.getDefault().post("isUserInputEnabled")
                    }
                }

                else -> EventBus.getDefault().post("isUserInputDisabled")
            }


            // Returning false leaves scrolling to the chip RecyclerView.
            false
        }
    }

    /**
     * The new scope must exist before startBannerAutoScroll, because a coroutine launched in a
     * cancelled scope is cancelled at once.
     */
    private fun enableParentViewPager() {
        retailerScope = CoroutineScope(Main)
        if (bannerSize != 0)
            startBannerAutoScroll()
        EventBus.getDefault().post("isUserInputEnabled")
    }

    /**
     * Loops until retailerScope is cancelled. Each pass logs an impression for the current banner
     * while the fragment is resumed and visible, waits for the first banner's duration in
     * milliseconds (5000 if it is empty) and then advances one page. Every page uses the first
     * banner's duration.
     */
    private fun startBannerAutoScroll() {
        if (homeBanner.isNotEmpty()) {
            retailerScope.launch(Main) {
                while (true) {
                    // start track impression event
                    if (isResumed && isVisible) {
                        val bannerExpose =
                            homeBanner[binding.viewPager.currentItem]
                        onBannerView(bannerExpose)
                    }
                    homeBanner.apply {
                        if (this[0].duration.isNotEmpty()) {
                            delay(this[0].duration.toLong())
                        } else {
                            delay(5000)
                        }
                    }

                    if (isResumed && isVisible) {
                        // Wraps to the first page: with bannerSize 3 and current item 2, (2 + 1) %
                        // 3 gives 0.
                        val nextItem = (binding.viewPager.currentItem + 1) % bannerSize
                        binding.viewPager.setCurrentItem(nextItem)
                    }
                }
            }
        }
    }

    /**
     * Clears the old dots before adding bannerSize new ones with 8 px padding, then marks the
     * first dot active to match the pager's start position.
     */
    private fun addDotsIndicator() {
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
     * Exactly one dot, the one at position, gets the active drawable; all others get the inactive
     * one.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            val drawableId =
                if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot
            dots[i]!!.setImageResource(drawableId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends this view's auto-scroll loop; a fresh scope serves the next view.
        retailerScope.cancel()
        retailerScope = CoroutineScope(Main)
        // Cleared last, after the loop that reads binding has been stopped.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Final cancel; the scope is not replaced because the fragment is finishing.
        retailerScope.cancel()
    }

    /**
     * Logs the retailer click to both analytics calls, then opens the retailer detail with the
     * coupon's id, names, default tab, header flag and tab list.
     */
    override fun onCouponItemClick(position: Int, coupon: Coupon) {

        cleverTapUtil.cleverTabRetailerClick(
            coupon.id,
            coupon.nameEn,
            coupon.nameLocal,
            coupon.flyers,
            "COUPON HOME PAGE"
        )


        firebaseTrackEvent.saveFirebaseEvent(
            coupon.id.toString(),
            "RETAILER_CLICK",
            "COUPON HOME PAGE"
        )

        val mBundleObj = bundleOf()
        mBundleObj.apply {
            putString("callingScreen", "CALLING_SCREEN_RETAILER_VIEW_ALL")
            putInt("retailerId", coupon.id)
            putInt("defaultTabId", coupon.defaultTabId)
            putBoolean("isShowTabHeader", coupon.isShowTabHeader)
            putString("retailerNameEn", coupon.nameEn)
            putString("retailerNameLocal", coupon.nameLocal)
            putInt("offerImageTypeId", 2)
            putParcelableArray(
                "tabList",
                coupon.retailerTabs.toTypedArray()
            )
        }
        // Navigates only if the current destination has this action; a second tap that comes after
        // navigation finds no such action and does nothing.
        if (findNavController().currentDestination?.getAction(R.id.action_homeFragment_to_retailerDetailFragment) != null) findNavController().navigate(
            R.id.action_homeFragment_to_retailerDetailFragment,
            mBundleObj
        )

    }

    /**
     * Stores the tapped coupon for the result handler and resets favState and messageLocal
     * directly on the state object, so an old result cannot show a toast. Logged-out users see the
     * login dialog; logged-in users add or remove the favorite depending on whether favoriteId is
     * 0.
     */
    override fun onFavoriteClick(position: Int, coupon: Coupon) {
        itemCoupon = coupon
        itemPosition = position
        viewModel.state.value?.favState = ""
        viewModel.state.value?.messageLocal = ""
        viewModel.state.value
        if (userId.isNullOrEmpty() || userId?.toInt()!! <= 0) {
            CustomDialog.autoLoginDialog(
                okClick = {

                    (requireActivity() as MainActivity).navAuthActivity("coupon - login -")
                    viewModel.onTriggerEvent(CouponEvents.SetIsLoginClick(true))
                },
                requireContext(),
                getString(R.string.app_name),
                BaseApplication.app?.getLocalStringValue("addtofavorite", requireContext())
                    .toString(),
                firebaseTrackEvent
            )
        } else {

            binding.couponGrid.smoothScrollToPosition(0)

            // favoriteId 0 means not yet a favorite, so the tap sends an add; any other value
            // sends a remove.
            if (coupon.favoriteId == 0) {
                firebaseTrackEvent.saveFirebaseEvent(
                    coupon.id.toString(),
                    "ADD_FAVOURITE",
                    "COUPON HOME PAGE"
                )
                cleverTapUtil.cleverTabAddFavorite(
                    coupon.id,
                    coupon.nameEn,
                    "COUPON HOME PAGE",
                    "ADD_FAVORITE"
                )

                viewModel.onTriggerEvent(CouponEvents.OnFavSelected(coupon.id.toString()))
            } else {
                firebaseTrackEvent.saveFirebaseEvent(
                    coupon.id.toString(),
                    "REMOVE_FAVOURITE",
                    "COUPON HOME PAGE"
                )
                cleverTapUtil.cleverTabAddFavorite(
                    coupon.id,
                    coupon.nameEn,
                    "COUPON HOME PAGE",
                    "REMOVE_FAVORITE"
                )

                viewModel.onTriggerEvent(CouponEvents.OnFavRemoved(coupon.id.toString()))

            }
        }
    }


    /**
     * Video banners open the video player, other banners send targetUrl through the deep-link
     * check; in both cases the matching click event name is logged to both analytics calls.
     */
    private fun onBannerClick(item: HomeBanner) {

        var event = ""
        if (item.isVideoBanner == true) {
            val videoBanner = item.videoBanner
            goToVideoPlayer(videoBanner)
            event = "BANNERVIDEO_CLICK"
        } else {
            val targetUrl = item.targetUrl
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                targetUrl,
                requireActivity(),
                false,
                firebaseTrackEvent,
                appDataStoreManager
            )
            event = "BANNERIMAGE_CLICK"
        }

        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            event,
            "COUPON HOME PAGE"
        )

        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId,
            item.targetUrl,
            item.image,
            "COUPON HOME PAGE",
            event
        )

    }

    /**
     * Navigates unconditionally, unlike onCouponItemClick, which first checks that the action
     * exists.
     */
    private fun goToVideoPlayer(videoBanner: String?) {
        val bundle = Bundle().apply {
            putString("videoUrl", videoBanner)
        }
        findNavController().navigate(
            R.id.action_homeFragment_to_videoPlayerFragment,
            bundle
        )
    }


    /**
     * Impression logging called by the auto-scroll loop, named after the banner's video or image
     * type.
     */
    private fun onBannerView(item: HomeBanner) {
        val event =
            if (item.isVideoBanner == true) "BANNERVIDEO_VIEW" else "BANNERIMAGE_VIEW"


        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(), event,
            "COUPON HOME PAGE"
        )
        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId,
            item.targetUrl,
            item.image,
            "COUPON HOME PAGE",
            event
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered for String events on the fragment bus while started; onStop unregisters it.
        EventBusManager.fragmentEventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomEvent(event: String) {
        if (event.contains("Tab Click - Coupons")) {


        } else if (event.contains("Tab Click - قسائم")) {
        }
    }

    override fun onStop() {
        super.onStop()
        EventBusManager.fragmentEventBus.unregister(this)
    }

}
