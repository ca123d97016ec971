/*
 * Shows one retailer's flyers in a two-column grid above a banner carousel that auto-advances,
 * tracks what is shown and tapped, and opens a store list dialog for a chosen flyer. Arguments
 * read in onCreate fix the retailer and store; onViewCreated wires the observers, and every
 * rendering decision happens in one observer of the fragment-scoped FlyerViewModel state. Banner,
 * flyer and store data are applied only while their matching "api called" flag is true, and each
 * flag is reset at once so the same result is not applied twice. The carousel loop lives in
 * flyerScope, which touch handling cancels on contact and recreates on release. EventBus string
 * posts tell listeners elsewhere to block or restore their own input and carry the retailer name.
 */
package main.ClicFlyer.presentation.flyer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Flyer
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentFlyerBinding
import main.ClicFlyer.presentation.adapter.FlyerAdapter
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.adapter.ShowStoreAdapter
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailViewModel
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class FlyerFragment : BaseMainFragment(), FlyerAdapter.FlyerInterFace {

    /**
     * Kept as a String; banner filtering, analytics and the banner request parse or pass it as is,
     * and onShareItem needs it to be numeric because it calls toInt on it.
     */
    internal var retailerId: String? = null
    private var retailerNameEn: String? = null
    private var retailerNameLocal: String? = null
    private var retailerLogo: String? = ""
    private var isNearBy = false
    private var storeId = 0
    /**
     * Placeholder until onViewCreated resolves the onboarding language; the retailer name posted
     * to EventBus is chosen by whether this equals "en".
     */
    private var language = "en"
    private var _binding: FragmentFlyerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears _binding.
     */
    private val binding get() = _binding!!

    /**
     * Replaced rather than reused after each cancel, since a cancelled CoroutineScope cannot
     * launch new coroutines.
     */
    private var flyerScope = CoroutineScope(Dispatchers.Main)
    /**
     * Sized to bannerSize in displayBanners; updateDotsIndicator loops only up to bannerSize, so
     * it never reads past the array.
     */
    private lateinit var dots: Array<ImageView?>
    private var homeBanner: List<HomeBanner> = ArrayList()
    private var bannerSize = 0
    /**
     * Keeps the dot indicator in step with the pager, whether the page changed by swipe, by
     * auto-scroll or by a wrap-around jump.
     */
    private val bannerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateDotsIndicator(position)
        }
    }

    /**
     * Shared by the store dialog and the state observer, so stores arriving later fill the dialog
     * already on screen.
     */
    private val showStoreAdapter: ShowStoreAdapter by lazy {
        ShowStoreAdapter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to "" for the id and "0" for both names; retailerLogo has no
        // fallback and may stay null.
        retailerId = arguments?.getString(RETAILER_ID, "")
        retailerNameEn = arguments?.getString(RETAILER_NAME_EN, "0")
        retailerNameLocal = arguments?.getString(RETAILER_NAME_LOCAL, "0")
        retailerLogo = arguments?.getString(RETAILER_LOGO)
        isNearBy = arguments?.getBoolean(IS_NEAR_BY, false) ?: false
        // The !! requires an arguments bundle; a fragment created without one throws here.
        storeId = arguments?.getInt(STORE_ID, 0)!!

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is kept until onDestroy, so the view hierarchy outlives its lifecycle owner
        // until the fragment itself is destroyed.
        _binding = FragmentFlyerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtain selected language from onboarding info, fallback to device locale
        language = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
            ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        initView()
        subscribeObservers()

    }

    /**
     * LiveData gives the latest state again whenever the view lifecycle restarts, which is why
     * each data block is guarded by a one-shot flag.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->

            uiCommunicationListener.displayProgressBar(state.isLoading)

            // The callback runs when the head message is dismissed and decides whether to log out,
            // drop the message or retry the banner request.
            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (!state.queue.isEmpty()) {
                            // For host-resolution, timeout and connect failures the head message
                            // is left in the queue and banners are requested again.
                            if (state.queue.element().response.message != "Unable to resolve host \"flyers-api.example\": No address associated with hostname"
                                && state.queue.element().response.message != "timeout"
                                && state.queue.element().response.message?.contains("failed to connect to flyers-api.example") != true
                                && state.queue.element().response.message?.contains("Failed to connect to flyers-api.example") != true

                            ) {
                                // A message equal to the localized server error string ends the
                                // session instead of just being dropped from the queue.
                                if (state.queue.element().response.message.equals(
                                        getString(R.string.server_error)
                                    )
                                ) {
                                    viewModel.onTriggerEvent(
                                        FlyerEvents.OnLogout
                                    )
                                } else {
                                    viewModel.onTriggerEvent(
                                        FlyerEvents.OnRemoveHeadFromQueue
                                    )
                                }
                            } else {
                                retailerId?.let {
                                    viewModel.onTriggerEvent(FlyerEvents.OnBanner(it))
                                }
                            }
                        }
                    }
                }
            )
            
            // Process Banner data from state
            val banners = state.banners
            // Clearing the flag first means a re-delivered state with the same banners does not
            // rebuild the pager and restart the carousel.
            if (state.isBannerApiCalled) {
                viewModel.updateBannerApiCalledState(false)
                if (banners.isEmpty()) {
                    binding.fmBanners.visibility = View.GONE
                } else {
                    binding.fmBanners.visibility = View.VISIBLE
                    displayBanners(banners)

                }
            }

            // An empty or null language in state falls back to the device locale, and the same
            // value is used for both adapters.
            val selectedLanguage = state.selectedLanguage?.takeIf { it.isNotEmpty() }
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            mAdapter.updateLanguage(selectedLanguage)

            // Process Flyer data from state
            val flyerList = state.flyerList
            if (state.isFlyerApiCalled) {
                viewModel.updateFlyerApiCalledState(false)
                // Near-by mode is pushed before the list so rows bind with the current mode.
                mAdapter.updateNearBy(isNearBy)
                // Submitting null first clears the shown list before the new list is applied.
                mAdapter.submitList(null)
                mAdapter.submitList(flyerList)

                // Only the first flyer's retailer name is posted, in English when language is "en"
                // and in the local form otherwise.
                if (flyerList.isNotEmpty()) {
                    if (language == "en") {
                        EventBus.getDefault()
                            .post("Flyer Retailer Name ${flyerList[0].retailerName}")
                    } else {
                        EventBus.getDefault()
                            .post("Flyer Retailer Name ${flyerList[0].retailerNameLocal}")
                    }
                }
            }

            // Process Store Find data from state
            showStoreAdapter.updateLanguage(selectedLanguage)
            // Stores are applied only once per request; the dialog opened in onStoreClick already
            // holds this adapter.
            if (state.isFlyerStoreApiCalled) {
                val storeList = state.flyerStores
                showStoreAdapter.submitList(storeList)
                viewModel.updateFlyerStoreApiCalled(false)
            }
        }
    }


    /**
     * Rebuilds the whole carousel each time; repeated calls replace the adapter, dots and
     * auto-scroll job rather than adding to them.
     */
    private fun displayBanners(homeBanners: List<HomeBanner>) {

        val retailerIdInt = retailerId!!.toIntOrNull()
        // Keeps banners for screen ID 2 that belong to this retailer; the !! requires retailerId
        // to be set, and a non-numeric id gives null for the comparison.
        val bannerList = homeBanners.filter { it.screenID == 2 && it.retailerId == retailerIdInt }

        binding.fmBanners.visibility = if (bannerList.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        homeBanner = bannerList
        bannerSize = homeBanner.size
        // A single banner needs no indicator, so dots show only for two or more banners.
        binding.dotsLayout.visibility = if (bannerSize <= 1) View.GONE else View.VISIBLE
        dots = arrayOfNulls(bannerSize)

        val bannerAdapter = HomeBannerAdapter(homeBanner)
        binding.viewpager.adapter = bannerAdapter
        // Pages fade with their offset: a page at position 0.5 is drawn at alpha 0.5, and one
        // fully off screen at 0.
        binding.viewpager.setPageTransformer { page, position ->
            page.alpha = 1 - kotlin.math.abs(position)
        }
        addDotsIndicator()
        // Cancelling the old scope before creating a new one leaves at most one auto-scroll loop
        // running from this method.
        flyerScope.cancel()
        flyerScope = CoroutineScope(Dispatchers.Main)
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }

        // Unregistering first stops the callback from being registered twice when banners are
        // displayed again.
        binding.viewpager.unregisterOnPageChangeCallback(bannerPageChangeCallback)
        binding.viewpager.registerOnPageChangeCallback(bannerPageChangeCallback)
    }

    /**
     * Old dots are removed first, then one dot is created per banner and the first is marked
     * active to match the pager's start page.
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
     * Exactly the dot at position gets the active drawable; all others get the inactive one.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            val drawableResId =
                if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot
            dots[i]?.setImageResource(drawableResId)
        }
    }

    /**
     * Activity-scoped, so store ids, the view-more flag and the store count are shared with other
     * screens of the same activity.
     */
    private val retailerDetailViewModel: RetailerDetailViewModel by activityViewModels()


    private fun initView() {



        // An empty or null store id list falls back to the argument store id, and to "" when that
        // id is 0.
        retailerDetailViewModel.storeId.observe(viewLifecycleOwner) { storeIds ->
            retailerId?.let {
                // Example: an empty id list and an argument storeId of 12 requests banners with
                // "12"; with storeId 0 the filter is "".
                viewModel.onTriggerEvent(
                    FlyerEvents.OnBanner(
                        it, storeIds?.takeIf { ids -> ids.isNotEmpty() } ?: if (storeId != 0) storeId.toString() else ""
                    )
                )
            }
        }

        // Only a true value triggers a banner request, and it is sent with no store filter.
        retailerDetailViewModel.isViewMore.observe(viewLifecycleOwner) {
            if (it) {
                retailerId?.let {
                    viewModel.onTriggerEvent(
                        FlyerEvents.OnBanner(
                            it, ""
                        )
                    )
                }
            }
        }


        // Two flyers per row; the grid uses the lazily created mAdapter, which also receives this
        // fragment as its click listener.
        binding.categoryGrid.apply {
            isFocusable = false
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = mAdapter
        }

        coordinatorLayoutTouchFunction()
    }

    /**
     * Touch is taken on the pager's first child, the inner list, to detect taps, pause auto-scroll
     * during contact and wrap from either end.
     */
    private fun coordinatorLayoutTouchFunction() {
        var xTouchOffset = 0f
        var yTouchOffset = 0f
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Every event cancels the auto-scroll loop; only UP and CANCEL start it again through
        // enableParentViewPager.
        binding.viewpager.getChildAt(0).setOnTouchListener { view, event ->
            flyerScope.cancel()

            // Mirror the touch position in RTL layouts
            if (isRtl) {
                // After mirroring, the difference from the DOWN point is positive when the finger
                // moves left on screen, so the direction tests below work on mirrored values.
                event.setLocation(view.width - event.x, event.y)
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    xTouchOffset = event.x
                    yTouchOffset = event.y
                    // Asks listeners to stop their own input while the finger is on the carousel.
                    EventBus.getDefault().post("isUserInputDisabled")
                }
                MotionEvent.ACTION_UP -> {
                    val xDiff = event.x - xTouchOffset
                    val yDiff = event.y - yTouchOffset

                    val touchSlop = ViewConfiguration.get(binding.viewpager.context).scaledTouchSlop
                    // A release that moved less than the system touch slop on both axes is a tap
                    // on the banner currently shown.
                    if (abs(xDiff) < touchSlop && abs(yDiff) < touchSlop && homeBanner.isNotEmpty()) {
                        onBannerClick(homeBanner[binding.viewpager.currentItem])
                    }

                    enableParentViewPager()
                }
                MotionEvent.ACTION_MOVE -> {
                    val xDiff = event.x - xTouchOffset
                    // A drag past 100 px toward the start wraps around: in LTR with 4 banners on
                    // page 0, a rightward drag over 100 px jumps to page 3 without animation; RTL
                    // swaps the ends.
                    if (xDiff > 100) {
                        if (isRtl) {
                            if (binding.viewpager.currentItem == bannerSize - 1) {
                                binding.viewpager.setCurrentItem(0, false)
                            }
                        } else {
                            if (binding.viewpager.currentItem == 0) {
                                binding.viewpager.setCurrentItem(bannerSize - 1, false)
                            }
                        }
                    } else if (xDiff < -100) {
                        if (isRtl) {
                            if (binding.viewpager.currentItem == 0) {
                                binding.viewpager.setCurrentItem(bannerSize - 1, false)
                            }
                        } else {
                            if (binding.viewpager.currentItem == bannerSize - 1) {
                                binding.viewpager.setCurrentItem(0, false)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    enableParentViewPager()
                }
            }
            // Undo the mirroring so the pager handles the original coordinates.
            if (isRtl) {
                event.setLocation(view.width - event.x, event.y)
            }
            // Returning false leaves the event unconsumed, so the pager still scrolls normally.
            false
        }
    }

    /**
     * Called on release or cancel to undo the touch pause: a fresh scope restarts auto-scroll and
     * listeners get input back.
     */
    private fun enableParentViewPager() {
        flyerScope = CoroutineScope(Dispatchers.Main)
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        EventBus.getDefault().post("isUserInputEnabled")
    }

    /**
     * Each pass logs a view of the shown banner, waits, then advances by one with wrap-around; for
     * example 3 banners on page 2 go to page 0.
     */
    private fun startBannerAutoScroll() {
        flyerScope.launch(Dispatchers.Main) {
            while (true) {

                // Track banner view when it appears
                if (isResumed && isVisible && homeBanner.isNotEmpty()) {
                    // Views are logged only while the fragment is resumed and visible, so hidden
                    // carousels report nothing.
                    onBannerView(homeBanner[binding.viewpager.currentItem])
                }

                if (homeBanner.isNotEmpty() && homeBanner[0].duration.isNotEmpty()) {
                    // The wait comes from the first banner's duration string in milliseconds;
                    // without one the default is 5000 ms.
                    val timeMillis = homeBanner[0].duration.toLong()
                    delay(timeMillis)
                } else {
                    delay(5000)
                }

                // The check after the wait covers a fragment that was paused or hidden while the
                // loop was sleeping.
                if (isResumed && isVisible  && bannerSize > 0) {
                    val nextItem = (binding.viewpager.currentItem + 1) % bannerSize
                    binding.viewpager.setCurrentItem(nextItem, false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loop so it no longer touches binding after the view is gone.
        flyerScope.cancel()
        _binding = null
    }

    override fun onShareItem(flyer: Flyer) {

        firebaseTrackEvent.saveFirebaseEvent(
            activityID = flyer.id.toString(),
            activity = "FLYER_SHARE",
            screen = "RETAILER FLYER LIST PAGE"
        )

        // Both !! and toInt require a flyer id and a numeric retailer id; otherwise this throws
        // before the share sheet opens.
        cleverTapUtil.cleverTabFlyerShare(
            flyer.id!!,
            flyer.nameEn,
            retailerId!!.toInt(),
            retailerNameEn,
            "RETAILER FLYER LIST PAGE"
        )
        // No share URL means the event is logged but nothing is shared.
        flyer.shareURL?.let { MethodsUtils.onShare(requireContext(), it) }
    }

    override fun onItemClick(flyer: Flyer) {

        firebaseTrackEvent.saveFirebaseEvent(
            activityID = flyer.id.toString(),
            activity = "FLYER_CLICK",
            screen = "RETAILER FLYER LIST PAGE"
        )

        val action = R.id.action_flyerList_to_flyerDetailFragment
        // Navigating only when the current destination has this action keeps a repeat tap after
        // leaving the screen from throwing.
        findNavController().currentDestination?.getAction(action)
            ?.let {
                findNavController()
                    .navigate(action, bundleOf("flyerId" to flyer.id.toString(), "retailer_logo" to retailerLogo))
            }
    }

    /**
     * Logs the view-stores event with the retailer's store filter count, requests the flyer's
     * stores, and opens the dialog right away; rows appear once the store state arrives.
     */
    override fun onStoreClick(flyer: Flyer) {
        val additionalInfo = createAdditionalInfo(
            "RETAILERID" to retailerId,
            "RETAILER_NAME" to retailerNameEn,
            "FLYERID" to flyer.id,
            "FLYER_NAME" to flyer.nameEn,
            "RETAILER_STORE_FILTER_COUNT" to retailerDetailViewModel.storeCount

        )
        firebaseTrackEvent.saveFirebaseEvent(
            activityID = flyer.id.toString(),
            activity = "RETAILER_FLYER_VIEW_STORES",
            screen = "RETAILER_DETAIL_PAGE",
            additionalInfo = additionalInfo,
            fragmentName = "NEARBY_HOME_SCREEN"
        )

        // Coordinates are passed as fixed "0.0" strings with the flyer id as a string.
        viewModel.onTriggerEvent(
            FlyerEvents.GetFlyerStores(
                flyer.id.toString(), "0.0", "0.0"
            )
        )
        CustomDialog.displayShowStoreDialog(requireContext(), showStoreAdapter)
    }


    /**
     * Video banners open the player and image banners go through the deep link handler; both then
     * log the click under the matching event name.
     */
    private fun onBannerClick(item: HomeBanner) {
        val eventName: String = if (item.isVideoBanner == true) {
            goToVideoPlayer(item.videoBanner)
            "BANNERVIDEO_CLICK"
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                item.targetUrl,
                requireActivity(),
                canPresentNotification = false,
                firebaseTrackEvent = firebaseTrackEvent,
                appDataStoreManager = appDataStoreManager
            )
            "BANNERIMAGE_CLICK"
        }

        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            eventName,
            "RETAILER FLYER LIST PAGE"
        )

        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId, item.targetUrl, item.image, "RETAILER FLYER LIST PAGE", eventName
        )
    }

    private fun goToVideoPlayer(videoBanner: String?) {

        val bundle = Bundle()
        bundle.putString("videoUrl", videoBanner)
        findNavController().navigate(
            R.id.action_retailerDetailFragment_to_videoPlayerFragment, bundle
        )

    }

    /**
     * Records a banner impression with the same helpers as a click, but with a VIEW event name and
     * no navigation.
     */
    private fun onBannerView(item: HomeBanner) {

        val eventName: String = if (item.isVideoBanner == true) {
            "BANNERVIDEO_VIEW"
        } else {
            "BANNERIMAGE_VIEW"
        }

        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            eventName,
            "RETAILER FLYER LIST PAGE"
        )
        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId, item.targetUrl, item.image, "RETAILER FLYER LIST PAGE", eventName
        )

    }


    companion object {
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        const val RETAILER_ID = "retailerId"
        const val RETAILER_LOGO = "retailerLogo"
        const val IS_NEAR_BY = "isNearBy"
        const val CAN_NOTIFICATION_PRESENT = "canPresentNotification"
        const val STORE_ID = "storeId"

        /**
         * Packs every value into the arguments bundle under the keys above, which onCreate reads
         * back.
         */
        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
            retailerLogo: String,
            isNearBy: Boolean,
            storeId: Int
        ) = FlyerFragment().apply {
            arguments = Bundle().apply {
                putString(RETAILER_ID, retailerId)
                putString(RETAILER_NAME_EN, retailerNameEn)
                putString(RETAILER_NAME_LOCAL, retailerNameLocal)
                putBoolean(CAN_NOTIFICATION_PRESENT, canPresentNotification)
                putString(RETAILER_LOGO, retailerLogo)
                putBoolean(IS_NEAR_BY, isNearBy)
                putInt(STORE_ID, storeId)
            }
        }
    }

    /**
     * Created on first use in initView, after onCreate has read isNearBy; later changes reach it
     * through updateNearBy.
     */
    private val mAdapter: FlyerAdapter by lazy {
        FlyerAdapter(requireContext(), this, isNearBy)
    }
    /**
     * Fragment-scoped, unlike retailerDetailViewModel, so flyer, banner and store state live and
     * die with this fragment.
     */
    internal val viewModel: FlyerViewModel by viewModels()

    override fun onResume() {
        super.onResume()
    }
}
