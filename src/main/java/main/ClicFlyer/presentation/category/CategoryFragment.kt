/*
 * Shows a two-column staggered grid of categories under a paged, auto-scrolling banner strip, all
 * fed by CategoryViewModel's state. After a language id is resolved, the grid and banners are
 * filled from whatever state the view model already holds, and the state is then observed: two
 * flags, each cleared through the view model when acted on, trigger banner display (followed by a
 * category detail request) and a new list submission, while a message queue is drained. A
 * coroutine loop in categoryScope reports banner views and advances pages. Touching the pager
 * cancels that scope, and lifting or cancelling the touch builds a new scope and restarts the
 * loop. Banner and category taps log analytics and navigate, and a tab-click string on the
 * fragment event bus, received between onStart and onStop, refetches categories when the list is
 * empty.
 */
package main.ClicFlyer.presentation.category

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.defaultCategoryData
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentCategoryBinding
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CategoryAdapter
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.EventBusManager
import main.ClicFlyer.presentation.util.SafeNavController
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.toSafeNavController
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryFragment : BaseMainFragment(), CategoryAdapter.CategoryInterface {
    private val viewModel: CategoryViewModel by viewModels()
    private var _binding: FragmentCategoryBinding? = null
    /**
     * Non-null view only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Built on first use, since requireContext needs the fragment to be attached; this fragment is
     * passed as the click callback.
     */
    private val mCategoryAdapter by lazy {
        CategoryAdapter(
            mContext = requireContext(), this
        )
    }
    /**
     * Count of the filtered banners; it sizes dots, bounds the dot loops and is the modulus for
     * auto-scroll wrapping.
     */
    private var bannerSize = 0
    /**
     * The auto-scroll loop runs here and the touch listener cancels this whole scope, so it is
     * replaced with a fresh scope before the loop can be restarted.
     */
    private var categoryScope = CoroutineScope(Dispatchers.Main)
    private lateinit var dots: Array<ImageView?>
    /**
     * Holds only the filtered banners that the pager adapter shows; clicks and view reports index
     * into it by the pager position.
     */
    private var homeBanner: List<HomeBanner> = arrayListOf()
    private var safeNavController: SafeNavController? = null

    private var languageId: String = "en"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoryBinding.inflate(layoutInflater)
        // Navigation controller of the activity's main container, wrapped for onItemClick;
        // goToVideoPlayer uses the fragment's own controller instead.
        safeNavController = requireActivity().findNavController(R.id.main_fragments_container).toSafeNavController()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the onboarding language list is null or empty the device locale is used; otherwise
        // the first language's id, falling back to the locale if that id is null.
        languageId = if (sessionManager.state.value?.onBoardingInfo
            ?.languages.isNullOrEmpty()) {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            sessionManager.state.value?.onBoardingInfo
                ?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        initView()
        subscribeObservers()
        // Sends a screen-name line through the networking helper each time the view is created.
        sendDataToBetterStack("screen_name -> Category screen")
    }


    private fun initView() {
        binding.categoryGrid.apply {
            isFocusable = false
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL,
            )
            adapter = mCategoryAdapter
        }
        // A non-empty list already held by the view model is reused, for example after returning
        // to this screen; an empty or null list falls back to defaultCategoryData.
        val categoryList = if (!viewModel.state.value?.categoryList.isNullOrEmpty()) viewModel.state.value?.categoryList ?: defaultCategoryData else defaultCategoryData
        // Banners are shown here only when the state already has some; otherwise the strip waits
        // for the observer.
        val banners = if (viewModel.state.value?.banners.isNullOrEmpty()) arrayListOf() else viewModel.state.value?.banners ?: arrayListOf()
        if (banners.isNotEmpty()) {
            displayCategoryBanners(banners)
        }
        mCategoryAdapter.categorySubmitList(categoryList, languageId)
       // Must run after the pager is set up, since the listener is attached to the pager's first
       // child view.
       coordinatorLayoutTouchFunction()
    }

    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            uiCommunicationListener.displayProgressBar(false)


            // Each state emission hides the progress bar and passes the message queue to
            // processQueue.
            processQueue(context = context,
                queue = viewState.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (viewState.queue.isNotEmpty()) {
                            // A head message equal to the server_error string triggers logout
                            // instead of just removing the head.
                            if (viewState.queue.element().response.message == getString(R.string.server_error)) {
                                viewModel.onTriggerEvent(CategoryEvents.OnLogout)
                            } else {
                                viewModel.onTriggerEvent(CategoryEvents.OnRemoveHeadFromQueue)
                            }
                        }
                    }
                })

            val banners = viewState.banners
            if (viewState.isBannerDisplayed) {
                // The flag is cleared before the banners are shown and the detail request is made,
                // so the banners are displayed before the category detail is requested.
                viewModel.updateBannerDisplayed(false)
                displayCategoryBanners(banners)
                viewModel.handleGetCategoryDetail()
            }

            val categoryList = viewState.categoryList
            if (viewState.isCategoryListDisplayed) {
                viewModel.updateCategoryListDisplayed(false)
                // A language carried in the state takes precedence over the one resolved in
                // onViewCreated.
                mCategoryAdapter.categorySubmitList(categoryList,viewState.selectedLanguage ?: languageId)
            }
        }
    }


    private fun displayCategoryBanners(banners: List<HomeBanner>) {
        if (banners.isEmpty()) {
            binding.bannerContainer.visibility = View.GONE
        } else {
            binding.bannerContainer.visibility = View.VISIBLE
            // Only banners whose screenID equals 7 are kept; if none match, the container stays
            // hidden even though the input list was non-empty.
            val homeBanners = banners.filter { it.screenID == 7 }
            if (homeBanners.isEmpty()) {
                binding.bannerContainer.visibility = View.GONE
            }

            homeBanner = homeBanners
            bannerSize = homeBanner.size
            // Dots are shown only when there is more than one page to indicate.
            if (bannerSize > 1) {
                binding.dotsLayout.visibility = View.VISIBLE
            } else {
                binding.dotsLayout.visibility = View.GONE
            }
            // Must be reassigned before addDotsIndicator, because both dot methods index it from 0
            // to bannerSize - 1.
            dots = arrayOfNulls(bannerSize)
            val adapter = HomeBannerAdapter(homeBanner)
            binding.viewPager.adapter = adapter
            val pageMargeSpace = resources.getDimensionPixelSize(R.dimen._12dp)
            val transformer = MarginPageTransformer(pageMargeSpace)
            binding.viewPager.setPageTransformer(transformer)
            // Keeps one page on each side of the current page laid out.
            binding.viewPager.offscreenPageLimit = 1
            addDotsIndicator()
            if (bannerSize != 0) {
                startBannerAutoScroll()
            }

            // Keeps the dot highlight in step with the page, whether it changed by swipe,
            // auto-scroll or a jump.
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateDotsIndicator(position)
                }
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun coordinatorLayoutTouchFunction() {
        // In RTL the swipe direction that means "next" is reversed, so the wrap rules below swap
        // ends.
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        var initialX = 0f
        var initialY = 0f
        // Every event passed to this listener cancels categoryScope, which stops auto-scroll for
        // as long as the finger is down.
        binding.viewPager.getChildAt(0).setOnTouchListener { v, event ->
            categoryScope.cancel()

            if (isRtl) {
                // In RTL the x coordinate is mirrored about the view width before it is stored or
                // compared. It is mirrored back before the listener returns false, so the pager
                // handles the original event.
                event.setLocation(v.width - event.x, event.y)
            }

            // Example of mirroring: with a 1080 px wide child, a touch at x = 1000 is stored and
            // compared as 80.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.x
                    initialY = event.y
                    // Posts a plain string on the default bus; enableParentViewPager posts the
                    // matching enable string on up or cancel.
                    EventBus.getDefault().post("isUserInputDisabled")
                }

                MotionEvent.ACTION_UP -> {
                    val difX = event.x - initialX
                    val difY = event.y - initialY

                    val scaledTouchSlop =
                        ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop

                    // A tap is a release that moved less than the touch slop on both axes; for
                    // example, with a slop of 24 px, moves of 10 px across and 5 px down count as
                    // a tap on the current banner.
                    if (abs(difX) < scaledTouchSlop && abs(difY) < scaledTouchSlop) {
                        // The bounds check keeps a tap from indexing past homeBanner when the
                        // pager position and the list disagree.
                        if (homeBanner.isNotEmpty() && binding.viewPager.currentItem >= 0 && binding.viewPager.currentItem < homeBanner.size) {
                            onBannerClick(homeBanner[binding.viewPager.currentItem])
                        }
                    }
                    enableParentViewPager()
                }

                MotionEvent.ACTION_CANCEL -> {
                    enableParentViewPager()
                }
                // These checks give wrap-around paging. In LTR, dragging more than 100 px right on
                // the first page jumps to the last one without animation, and dragging more than
                // 100 px left on the last page jumps to the first; with 4 banners, a 150 px right
                // drag on item 0 selects item 3. In RTL the ends are swapped.
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val dif = x - initialX

                    if (dif > 100) {
                        if (isRtl) {
                            if (binding.viewPager.currentItem == bannerSize - 1) {
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        } else {
                            if (binding.viewPager.currentItem == 0) {
                                binding.viewPager.setCurrentItem(bannerSize - 1, false)
                            }
                        }
                    } else if (dif < -100) {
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
            }
            // Undo the mirroring so the pager handles the original coordinates.
            if (isRtl) {
                event.setLocation(v.width - event.x, event.y)
            }
            // Returning false leaves the event unconsumed, so the pager still performs its own
            // scrolling.
            false
        }
    }

    /**
     * A fresh scope is needed because the touch listener cancelled the old one, and a cancelled
     * scope's launches never run.
     */
    private fun enableParentViewPager() {
        categoryScope = CoroutineScope(Dispatchers.Main)
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        EventBus.getDefault().post("isUserInputEnabled")
    }

    /**
     * Every pass waits for the first banner's duration, in milliseconds, for every page, or 5000
     * ms when that string is empty. A view is reported and the page advanced only while the
     * fragment is resumed and visible, so while hidden the loop keeps waiting without moving.
     */
    private fun startBannerAutoScroll() {
        // A loop started by an earlier display of the banners is stopped, so only one loop runs.
        categoryScope.coroutineContext.cancelChildren()
        categoryScope.launch(Dispatchers.Main) {
            while (true) {
                if (this@CategoryFragment.isResumed && this@CategoryFragment.isVisible) {
                    onBannerView(homeBanner[binding.viewPager.currentItem])
                }

                if (homeBanner[0].duration.isNotEmpty()) {
                    delay(homeBanner[0].duration.toLong())
                } else {
                    delay(5000)
                }

                if (this@CategoryFragment.isResumed && this@CategoryFragment.isVisible) {
                    // Wraps at the end: with 3 banners, item 2 advances to (2 + 1) % 3 = 0.
                    val nextItem = (binding.viewPager.currentItem + 1) % bannerSize
                    binding.viewPager.setCurrentItem(nextItem)
                }
            }
        }
    }

    /**
     * Earlier dots are removed first, so redisplaying banners does not stack indicators.
     */
    private fun addDotsIndicator() {
        binding.dotsLayout.removeAllViews()
        for (i in 0 until bannerSize) {
            dots[i] = ImageView(requireContext())
            dots[i]!!.setImageResource(R.drawable.ic_active_dot)
            dots[i]!!.setPadding(8, 8, 8, 8)
            binding.dotsLayout.addView(dots[i])
        }
        updateDotsIndicator(0) // Highlight the first dot
    }

    /**
     * Marks the dot at position as active and every other dot as inactive.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            val dotResId = if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot
            dots[i]!!.setImageResource(dotResId)
        }
    }

    /**
     * The binding is released here rather than when the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Called by CategoryAdapter; it logs the click with both trackers, then opens the detail
     * screen with the category as a parcelable under the key "category".
     */
    override fun onItemClick(position: Int, category: Category) {
        firebaseTrackEvent.saveFirebaseEvent(
            category.id.toString(), "CATEGORY_CLICK", "CATEGORY HOME PAGE"
        )
        cleverTapUtil.cleverTabCategoryClick(
            category.id,
            category.nameEn,
            category.nameLocal,
            category.offers
        )
        val bundle = bundleOf()
        bundle.putParcelable("category", category)
        safeNavController!!.navigate(R.id.action_homeFragment_to_categoryDetailFragment, bundle)

    }

    /**
     * A null isVideoBanner counts as an image banner. The chosen event name is used for both
     * trackers.
     */
    private fun onBannerClick(item: HomeBanner) {
        val event = if (item.isVideoBanner == true) {
            // The video banner's URL is passed to the player screen under "videoUrl".
            goToVideoPlayer(item.videoBanner)
            "BANNERVIDEO_CLICK"
        } else {
            // Image banners hand their targetUrl to the shared deep-link handler.
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                item.targetUrl, requireActivity(), false, firebaseTrackEvent,appDataStoreManager
            )
            "BANNERIMAGE_CLICK"
        }

        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(), event, "CATEGORY HOME PAGE"
        )

        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId, item.targetUrl, item.image, "CATEGORY HOME PAGE", event
        )
    }
    private fun goToVideoPlayer(videoBanner: String?) {
        val bundle = Bundle()
        bundle.putString("videoUrl", videoBanner)
        findNavController().navigate(R.id.action_homeFragment_to_videoPlayerFragment, bundle)
    }

    /**
     * Reports a banner view with the same trackers and payload as a click, but with the VIEW event
     * names; it is called from the auto-scroll loop.
     */
    private fun onBannerView(item: HomeBanner) {
        val event = if (item.isVideoBanner == true) {
            "BANNERVIDEO_VIEW"
        } else {
            "BANNERIMAGE_VIEW"
        }

        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(), event, "CATEGORY HOME PAGE"
        )

        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId, item.targetUrl, item.image, "CATEGORY HOME PAGE", event
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered on the fragment bus from onStart to onStop, so tab-click strings arriving
        // while stopped are not received.
        EventBusManager.fragmentEventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomEvent(event: String) {
        // Either of two tab labels matches, by substring, so longer strings containing them also
        // match.
        if ((event.contains("Tab Click - Categories")) || (event.contains("Tab Click - فئات"))) {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                viewModel.state.value?.let {
                    // Only an empty, non-null list triggers a new API call; a null list or missing
                    // state does nothing.
                    if (it.categoryList?.isEmpty() == true) {
                        viewModel.launchApiCall()
                    }
                }
            } else {
                // Offline, a localized "internetCheck" string is shown instead of fetching.
                uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        EventBusManager.fragmentEventBus.unregister(this)
    }

}
