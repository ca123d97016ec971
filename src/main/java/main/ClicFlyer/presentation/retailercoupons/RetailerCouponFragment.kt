/*
 * Shows one retailer's coupons: it reads the retailer id and names from the arguments, asks
 * RetailerCouponViewModel to load data, and reacts to each state emission by showing a banner
 * carousel and building coupon tabs. The carousel keeps homeBanner, bannerSize and dots in step,
 * and they must be set by displayRetailerCouponBanners before the auto-scroll loop or the touch
 * listener index into them. Auto-scroll runs in the replaceable scope: any touch cancels it, and
 * lifting or cancelling the touch starts it in a new scope. Coupons are split into online and
 * in-store lists, and each non-empty list becomes one page of a pager, with tabs over it.
 */
package main.ClicFlyer.presentation.retailercoupons

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.getDefaultOfferData
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentRetailerCouponBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CouponPagerAdapter
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.couponTabs.fragments.InStoreCouponFragment
import main.ClicFlyer.presentation.couponTabs.fragments.OnlineCouponFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.processQueue
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

@Suppress("UNREACHABLE_CODE")
class RetailerCouponFragment : BaseMainFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so the destroyed view hierarchy is not kept
     * alive.
     */
    private var _binding: FragmentRetailerCouponBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Rebuilt by every createTabs call, so the tab pages always come from the latest retailer
     * list.
     */
    private lateinit var adapter: CouponPagerAdapter
    /**
     * Count of screen-5 banners; it is the modulus for auto-scroll and the bound for the dot
     * loops.
     */
    private var bannerSize: Int = 0
    /**
     * One slot per banner; addDotsIndicator fills every slot before updateDotsIndicator
     * dereferences them.
     */
    private lateinit var dots: Array<ImageView?>
    private var retailerNameEn: String? = null
    private var retailerNameLocal: String? = null
    /**
     * couponType "2" goes to the online list and every other type goes to the in-store list; both
     * lists are cleared at the start of createTabs.
     */
    private var onlineCouponTabList: MutableList<Trending> = mutableListOf()
    private var inStoreTabList: MutableList<Trending> = mutableListOf()
    /**
     * Stays "" until a state carries a non-null language; only the in-store tab reads it.
     */
    private var selectedLanguage: String = ""
    /**
     * "0" is also the value used when the argument is missing.
     */
    private var retailerId: String = "0"
    /**
     * The filtered banners, indexed by the pager's current item for clicks and view tracking.
     */
    private var homeBanner: List<HomeBanner> = mutableListOf()
    /**
     * Replaced rather than reused after a cancel, because launch in a cancelled scope never runs.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private val viewModel: RetailerCouponViewModel by viewModels()

    companion object {
        const val RETAILER_ID = "retailerId"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        private const val CAN_NOTIFICATION_PRESENT = "canPresentNotification"

        // Packs the retailer data into the arguments bundle, which onViewCreated unpacks with the
        // same keys.
        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean
        ): RetailerCouponFragment {
            val fragment = RetailerCouponFragment()
            val bundle = Bundle()
            bundle.putString(RETAILER_ID, retailerId)
            bundle.putString(RETAILER_NAME_EN, retailerNameEn)
            bundle.putString(RETAILER_NAME_LOCAL, retailerNameLocal)
            bundle.putBoolean(CAN_NOTIFICATION_PRESENT, canPresentNotification)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRetailerCouponBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getString with a default returns "0" when a key is absent, so the names are never
        // null and the !! in the tab builders holds.
        arguments?.apply {
            retailerId = getString(RETAILER_ID, "0")
            retailerNameEn = getString(RETAILER_NAME_EN, "0")
            retailerNameLocal = getString(RETAILER_NAME_LOCAL, "0")
        }
        // Loading is requested before observing; LiveData still delivers the latest state once the
        // observer is attached.
        initViews()
        subscribeObservers()
        coordinatorLayoutTouchFunction()
    }

    //Banner touch handling: stops auto scroll, wraps swipes at the ends and treats taps as clicks
    @SuppressLint("ClickableViewAccessibility")
    private fun coordinatorLayoutTouchFunction() {
        // In RTL the x coordinate is mirrored so swipe deltas are measured in the pager's logical
        // direction. For example, width 1080 and x 100 become 980.
        val isRtl = (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
        var xValue = 0f
        var yValue = 0f
        // The ViewPager2's first child is its internal RecyclerView, so this listener sees the
        // touches before paging does.
        binding.viewPager.getChildAt(0).setOnTouchListener { view, event ->
            scope.cancel()
            if (isRtl) {
                // Mirroring is undone at the end of the listener, so later handlers get the
                // original coordinates.
                event.setLocation(view.width - event.x, event.y)
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    xValue = event.x
                    yValue = event.y
                    EventBus.getDefault().post("isUserInputDisabled")
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val deltaX = (x - xValue)
                    // A drag of more than 100 px backward on the first page, or forward on the
                    // last page, wraps around without animation. For example, in LTR at item 0 a
                    // deltaX of 150 jumps to item bannerSize - 1.
                    if (deltaX > 100) {
                        if (isRtl) {
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        } else {
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }
                        }
                    } else if (deltaX < -100) {
                        if (isRtl) {
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }
                        } else {
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val x = event.x
                    val deltaX = (x - xValue)
                    val y = event.y
                    val deltaY = (y - yValue)
                    // A tap means the finger moved less than the system touch slop on both axes;
                    // longer moves count as swipes and do not click.
                    if ((Math.abs(deltaX) < ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop) &&
                        (Math.abs(deltaY) < ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop)
                    ) {
                        // The clicked banner is the one at the pager's current position.
                        onBannerClick(homeBanner[binding.viewPager.currentItem])
                    }
                    // Ending the gesture restarts auto-scroll and posts the event that re-enables
                    // input on the parent.
                    enableParentViewPager()
                }
                MotionEvent.ACTION_CANCEL -> {
                    enableParentViewPager()
                }
            }

            // The mirrored x is restored before the event reaches the ViewPager2.
            if (isRtl) {
                event.setLocation(view.width - event.x, event.y)
            }
            // Returning false does not consume the event, so ViewPager2 still scrolls normally.
            false
        }
    }

    private fun enableParentViewPager() {
        // A fresh scope is needed because the touch listener cancelled the previous one.
        scope = CoroutineScope(Dispatchers.Main)
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        EventBus.getDefault().post("isUserInputEnabled")
    }

    private fun startBannerAutoScroll() {
        scope.launch(Dispatchers.Main) {
            // The loop ends only when the scope is cancelled, by a touch, onDestroyView or
            // onDestroy.
            while (true) {
                // View tracking and page advance happen only while the fragment is resumed and
                // visible; otherwise the loop just keeps waiting.
                if (isResumed && isVisible) {
                    onBannerView(homeBanner[binding.viewPager.currentItem])
                }
                // The first banner's duration string, parsed as milliseconds, sets the delay for
                // every banner; if it is empty the delay is 5000 ms.
                if (homeBanner[0].duration.isNotEmpty()) {
                    delay(homeBanner[0].duration.toLong())
                } else {
                    delay(5_000)
                }
                if (isResumed && isVisible) {
                    // Wraps to the start. For example, with bannerSize 3 and current item 2, (2 +
                    // 1) % 3 = 0.
                    val nextItem = (binding.viewPager.currentItem + 1) % bannerSize
                    binding.viewPager.setCurrentItem(nextItem, false)
                }
            }
        }
    }

    private fun initViews() {
        // Loads with the retailer id, an empty string and 1 as the other two arguments.
        viewModel.handleApiFunction(retailerId, "", 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling before _binding is cleared stops the loop from touching binding after the
        // view is gone.
        scope.cancel()
        // A new scope lets a later view recreated for this fragment start auto-scroll again.
        scope = CoroutineScope(Dispatchers.Main)
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    fun subscribeObservers() {
        // Bound to viewLifecycleOwner, so emissions stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)

            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    // Called by processQueue when the head message is dismissed; the event chosen
                    // depends on that message's text.
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            // A message equal to the fixed host-resolution failure text triggers a
                            // retry, a message equal to the server_error string triggers logout,
                            // and any other message just removes the head of the queue.
                            if (state.queue.element()
                                    .response.message == "Unable to resolve host \"api-host.example\": No address associated with hostname"
                            ) {
                                viewModel.onTriggerEvent(RetailerCouponEvent.OnRetry)
                            } else {
                                if (state.queue.element()
                                        .response.message.equals(getString(R.string.server_error))
                                ) {
                                    viewModel.onTriggerEvent(RetailerCouponEvent.OnLogout)
                                } else {
                                    viewModel.onTriggerEvent(RetailerCouponEvent.OnRemoveHeadFromQueue)
                                }
                            }
                        }
                    }
                }
            )

            val banners = state.banners
            if (state.isBannerDisplayed) {
                // The flag is reset first, so later emissions of the same state do not rebuild the
                // carousel.
                viewModel.updateIsBannerDisplayed(false)
                if (banners.isNotEmpty()) {
                    binding.bannerContainer.visibility = View.VISIBLE

                    displayRetailerCouponBanners(banners)
                } else {
                    binding.bannerContainer.visibility = View.GONE
                }
            }

            val language = state.selectedLanguage
            if (language != null) {
                selectedLanguage = language
            }

            val retailerList = state.retailerList
            // Same one-shot pattern as the banners: the tabs are rebuilt only when the view model
            // raises the flag.
            if (state.isRetailerListDisplayed) {
                viewModel.updateIsRetailerListDisplayed(false)
                // An empty list is replaced by getDefaultOfferData, so the tab builder always gets
                // data.
                createTabs((retailerList.ifEmpty {
                    getDefaultOfferData()
                }))
            }
        }
    }

    //Shows the banners of screen 5 in the view pager with dot indicators
    private fun displayRetailerCouponBanners(homeBanners: List<HomeBanner>) {
        // Only screenID 5 banners are kept, so the container shown at the caller can be hidden
        // again here if none match.
        val filterList = homeBanners.toList().filter {
            it.screenID == 5
        }
        if (filterList.isNotEmpty()) {
            binding.bannerContainer.visibility = View.VISIBLE
        } else {
            binding.bannerContainer.visibility = View.GONE
        }
        homeBanner = filterList
        bannerSize = filterList.size
        // A single banner still gets one dot, but the dot row is hidden.
        if (bannerSize <= 1) {
            binding.dotsLayout.visibility = View.GONE
        } else {
            binding.dotsLayout.visibility = View.VISIBLE
        }
        // Sized before addDotsIndicator, which writes every index from 0 to bannerSize - 1.
        dots = arrayOfNulls(bannerSize)
        val adapter = HomeBannerAdapter(filterList)
        binding.apply {
            viewPager.adapter = adapter
            viewPager.setPageTransformer { page: View, position: Float ->
                page.alpha = 1 - abs(position)
            }
        }

        // displaying selected image first
        addDotsIndicator()

        // Needs at least one banner, because the loop reads homeBanner[0] and takes a modulo by
        // bannerSize.
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        // Every page change, from swipes, wrap jumps or auto-scroll, moves the active dot.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateDotsIndicator(position)
            }
        })
    }

    private fun addDotsIndicator() {
        binding.dotsLayout.removeAllViews()
        // Each dot starts active, and updateDotsIndicator(0) then leaves only the first one
        // active.
        for (i in 0 until bannerSize) {
            dots[i] = ImageView(requireContext())
            dots[i]!!.setImageResource(R.drawable.ic_active_dot)
            dots[i]!!.setPadding(8, 8, 8, 8)
            binding.dotsLayout.addView(dots[i])
        }
        updateDotsIndicator(0)
    }

    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            // Exactly one dot, the one at position, uses the active drawable.
            val drawableId = if (i == position) {
                R.drawable.ic_active_dot
            } else {
                R.drawable.ic_non_active_dot
            }
            dots[i]!!.setImageResource(drawableId)
        }
    }

    // Creates Tabs of Online coupon and i store coupon and updates to viewpager
    @SuppressLint("PrivateResource")
    private fun createTabs(couponTabBean: List<Trending>) {
        onlineCouponTabList.clear()
        inStoreTabList.clear()

        // A new adapter replaces the old pages; tabs are regenerated from it by the mediator
        // below.
        adapter = CouponPagerAdapter(childFragmentManager, lifecycle)
        binding.pager.adapter = adapter
        for (trendingData in couponTabBean) {
            // Each item writes its offerImageTypeId (1 when null) to the parent, so the last
            // item's value is the one kept.
            if (parentFragment is RetailerDetailFragment) {
                (parentFragment as RetailerDetailFragment).offerImageTypeId = trendingData.offerImageTypeId ?: 1
            }
            if (trendingData.couponType == "2") {
                onlineCouponTabList.add(trendingData)
            } else {
                inStoreTabList.add(trendingData)
            }
        }

        when {
            // Tabs are shown only when both lists have items; with one page the pager alone shows
            // that list.
            onlineCouponTabList.size == 0 && inStoreTabList.size == 0 -> {
                binding.tabLayout.visibility = View.GONE
            }
            onlineCouponTabList.size > 0 && inStoreTabList.size > 0 -> {
                binding.tabLayout.visibility = View.VISIBLE
                setOnlineCouponTab()
                setInStoreCouponTab()
            }
            // The online page is added before the in-store page, so online is position 0 whenever
            // both exist.
            inStoreTabList.size == 0 && onlineCouponTabList.size > 0 -> {
                binding.tabLayout.visibility = View.GONE
                setOnlineCouponTab()
            }
            onlineCouponTabList.size == 0 && inStoreTabList.size > 0 -> {
                binding.tabLayout.visibility = View.GONE
                setInStoreCouponTab()
                binding.tabLayout.visibility = View.GONE
            }
        }

        // The mediator creates one tab per adapter page and names it from fragmentTitle at the
        // same position.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            if (adapter.fragmentTitle.isNotEmpty()) {
                tab.setText(adapter.fragmentTitle[position])
            }
        }.attach()

        // Tells the pager that pages were added after it was attached to the adapter.
        adapter.notifyDataSetChanged()

        when {
            // Keeps the other pages alive. For example, 2 pages give a limit of 1, and 1 page
            // gives a limit of 1.
            adapter.itemCount == 1 -> {
                binding.pager.offscreenPageLimit = adapter.itemCount
            }
            adapter.itemCount > 1 -> {
                binding.pager.offscreenPageLimit = adapter.itemCount - 1
            }
        }

        changePagerOnTabSelection()
    }

    // on tab selection changing the offer currentItem in pager
    private fun changePagerOnTabSelection() {
        // Syncs the pager when a tab is tapped; reselecting the first tab also forces the pager
        // back to page 0.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.pager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    binding.pager.currentItem = 0
                }
            }
        })
    }

    private fun setInStoreCouponTab() {
        // Old tabs are removed before a page is added; the mediator recreates them from the
        // adapter.
        binding.tabLayout.removeAllTabs()
        val fragment: Fragment =
            InStoreCouponFragment.newInstance(
                retailerId,
                retailerNameEn!!,
                retailerNameLocal!!,
                selectedLanguage,
                inStoreTabList
            )
        // The tab title comes from the app's localised strings under the key "instore_coupons".
        adapter.add(fragment, BaseApplication.app?.getLocalStringValue("instore_coupons", requireContext()).toString(), "12")
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
    }

    private fun setOnlineCouponTab() {
        binding.tabLayout.removeAllTabs()
        // Unlike the in-store tab, the language is read from the current view model state, which
        // must have a non-null selectedLanguage.
        val fragment: Fragment = OnlineCouponFragment.newInstance(
            retailerId,
            retailerNameEn!!,
            retailerNameLocal!!,
            viewModel.state.value!!.selectedLanguage!!,
            onlineCouponTabList
        )
        adapter.add(fragment, BaseApplication.app?.getLocalStringValue("online_coupons", requireContext()).toString(), "12")
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
    }

    //Handles tracking and click event for banners
    private fun onBannerClick(item: HomeBanner) {
        // The type string tells video clicks from image clicks in both trackers.
        val type: String
        // A null isVideoBanner counts as an image banner, which opens its target URL through
        // deep-link handling.
        if ((item.isVideoBanner == true)) {
            goToVideoPlayer(item.videoBanner)
            type = "BANNERVIDEO_CLICK"
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                item.targetUrl,
                requireActivity(),
                false,
                firebaseTrackEvent,
                appDataStoreManager
            )
            type = "BANNERIMAGE_CLICK"
        }
        // Both trackers receive the same banner id, type and page label.
        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            type,
            "RETAILER COUPON LIST PAGE"
        )
        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId,
            item.targetUrl,
            item.image,
            "RETAILER COUPON LIST PAGE",
            type
        )
    }

    /**
     * Passes the video URL under "videoUrl"; the action is defined from the retailer detail
     * destination, so the current nav destination must have it.
     */
    private fun goToVideoPlayer(videoBanner: String?) {
        val bundle = Bundle()
        bundle.putString("videoUrl", videoBanner)
        findNavController().navigate(
            R.id.action_retailerDetailFragment_to_videoPlayerFragment,
            bundle
        )
    }

    /**
     * Called by the auto-scroll loop for the banner on screen each cycle, and reported with the
     * same trackers as a click.
     */
    private fun onBannerView(item: HomeBanner) {
        val type =
            when (item.isVideoBanner == true) {
                true -> {
                    "BANNERVIDEO_VIEW"
                }
                else -> {
                    "BANNERIMAGE_VIEW"
                }
            }
        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            type,
            "RETAILER COUPON LIST PAGE"
        )
        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId,
            item.targetUrl,
            item.image,
            "RETAILER COUPON LIST PAGE",
            type
        )
    }
}
