/*
 * Shows one flyer's pages as a swipeable pager, with a two-column grid of the same pages as an
 * alternative view, a discount slider and a menu for sharing, the shopping list and data-saver
 * mode. onCreate reads the flyer id and starting page from the arguments and asks the view model
 * to load the pages. The state observer then builds the pager and the grid through setViewData, at
 * most once per view, guarded by isViewPagerDisplayed. Page changes, grid taps and slider releases
 * send analytics and refresh the page counter and the discount message. onPause stores the pager
 * index in the view model and onResume restores it, unless a page number came back in a fragment
 * result.
 */
package main.ClicFlyer.presentation.detail.flyer.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.FlyerDetailPage
import main.ClicFlyer.business.domain.models.FlyerPage
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentFlyerDetailBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.FlyerPageAdapter
import main.ClicFlyer.presentation.adapter.FlyerViewStateAdapter
import main.ClicFlyer.presentation.detail.flyer.FlyerDetailEvents
import main.ClicFlyer.presentation.detail.flyer.FlyerDetailViewModel
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.AdsUtils
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.EventBusManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlyerDetailFragment : BaseMainFragment(), FlyerPageAdapter.FlyerPageInterface {

    private var _binding: FragmentFlyerDetailBinding? = null
    /**
     * True while the grid is showing in place of the pager; onFlipperIconClick flips it and picks
     * the icon and visibilities from it.
     */
    private var isFlipperClick = false
    /**
     * Set to true for 300 ms after Share is chosen in the menu; while it is true, the state
     * observer skips building the pager.
     */
    private var isShareFlyerClick = false
    /**
     * Must hold a decimal integer, because the analytics calls convert it with toInt() and would
     * throw otherwise.
     */
    var flyerId: String = ""
    /**
     * 1-based page to open, kept as text; empty means the first page. A fragment result can
     * replace it, setCleverTabFlyerClick turns empty into "-1", and pushCleverTabFlyerPageClick
     * turns non-numeric text into "0".
     */
    var pageNumber: String = ""
    private var url = ""
    /**
     * Set once the pager has been built for the current view and cleared in onPause, so the next
     * state delivery after a return rebuilds the pager.
     */
    var isViewPagerDisplayed = false
    /**
     * Filled by updateCustomerSettings from the session's notification header and sent with the
     * settings update.
     */
    private var isReset = ""
    /**
     * Remembers which screen last asked for the tutorial, so that the Skip button can mark that
     * same screen as shown.
     */
    private var tutorialCallingScreen = ""

    private val viewModel: FlyerDetailViewModel by viewModels()
    /**
     * Runs on the main thread and is cancelled only in onDestroy, not when the view is destroyed.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Index text received through the TRENDING_DETAIL_VIEW_PAGER result; once it is non-empty,
     * onResume prefers pageNumber over the saved pager position.
     */
    private var currentIndexValue = ""

    private var retailerLogo = ""
    /**
     * When it equals "goToOffer", getFragmentResult returns without listening for the page result.
     */
    private var goToOffer = ""
    private var retailerId = ""
    private var retailerName = ""
    /**
     * Page count of the current flyer, used by the swipe listener to wrap between the first page
     * and the last.
     */
    private var flyerSize: Int = 0
    /**
     * Starts at -1, so the first selection is always handled; selecting the same position again is
     * ignored.
     */
    private var lastSelectedPosition = -1

    /**
     * Lazy, so requireContext() runs only after the fragment is attached; the same adapter
     * instance serves the grid for the fragment's whole life.
     */
    private val mFlyerPageAdapter: FlyerPageAdapter by lazy {
        FlyerPageAdapter(requireContext(), this)
    }
    /**
     * Registered in initView and unregistered in onDestroyView, so it fires only while a view
     * exists.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position == lastSelectedPosition) return
            lastSelectedPosition = position

            val flyerData = viewModel.state.value?.flyerDetailPage?.data

            // The pager can hold a placeholder adapter before data arrives, so the event is sent
            // only when position indexes a loaded page.
            if (!flyerData.isNullOrEmpty() && position >= 0 && position < viewModel.state.value?.flyerDetailPage?.data?.size ?: 0) {
                firebaseTrackEvent.saveFirebaseEvent(
                    viewModel.state.value?.flyerDetailPage?.data?.get(position)?.id.toString(),
                    "FLYER_PAGE_CLICK", "FLYER DETAIL PAGE"
                )
                pushCleverTabFlyerPageClick("FLYER_PAGE_CLICK", position)
            }

            // The tutorial overlay is offered only after the user moves past the first page.
            if (position > 0) {
                showTutorial("FlyerFragment")
            }
            // Keep the leading space: showAvailableOffersMessage splits this text on a space and
            // reads part 1. For example, position 2 gives " 3", which splits into "" and "3".
            binding.currentpage.text = " ${position + 1}"

            // When a discount is already selected, the offers message is rebuilt for the newly
            // shown page.
            if (binding.seekBar.progress>0){
                showAvailableOffersMessage(binding.seekBar.progress)
            }
        }
    }

    /**
     * This is valid only from onCreateView until onDestroyView sets _binding to null. Any access
     * outside that span throws.
     */
    private val binding: FragmentFlyerDetailBinding
        get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are required. The two extra values go through a string template, so a missing
        // key becomes the text "null", which is why later checks compare retailerLogo with "null".
        arguments!!.let {
            flyerId = FlyerDetailFragmentArgs.fromBundle(it).flyerId
            pageNumber = FlyerDetailFragmentArgs.fromBundle(it).selectpage
            retailerLogo = "${it.getString("retailer_logo")}"
            goToOffer = "${it.getString("goToOffer")}"
            // The load is triggered here and not in onViewCreated, so it runs once per fragment
            // instance; when the view is recreated, the data already held in the view model is
            // reused.
            viewModel.onTriggerEvent(FlyerDetailEvents.OnGetFlyerDetailPages(flyerId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own inflater and no parent; the binding stays set until
        // onDestroyView.
        _binding = FragmentFlyerDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(false, "", "Flyers")

        // initView must run first: it registers the page callback and sets up the grid layout
        // manager that setViewData relies on later.
        initView()

        subscribeObservers()
        menuClick()

        // Relies on the ViewPager2 that initView set up, since it attaches to the pager's inner
        // RecyclerView.
        coordinatorLayoutTouchWithThresholdFunction()

        // The slider hint toast is shown only until the preference flag exists; it is written
        // right after the first toast.
        val isDetailSlideTutorialShown =
            MethodsUtils.getSharedPreferenceData(requireContext(), "userdetails1", "SHOWN_SLIDER_TOAST")
        if (isDetailSlideTutorialShown.isNullOrEmpty() || isDetailSlideTutorialShown.isEmpty()) {
            Toast.makeText(
                requireContext(),
                BaseApplication.app?.getLocalStringValue("slidemoreaboutoffer", requireContext()),
                Toast.LENGTH_SHORT
            ).show()
            MethodsUtils.createPutSharedPreferenceData(
                requireContext(),
                "userdetails1",
                "SHOWN_SLIDER_TOAST",
                "True"
            )
        }
        sendDataToBetterStack("screen_name -> Flyer details screen")

    }

    private fun subscribeObservers() {
        // Runs on every state change while the view is alive: it shows progress, drains the
        // message queue and builds the pager when the data is ready.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)

            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    // A queued message equal to the server_error string triggers logout; any other
                    // message just removes the head of the queue.
                    override fun removeMessageFromStack() {
                        if (state.queue.isNotEmpty()) {
                            if (state.queue.element().response.message != getString(
                                    R.string.server_error
                                )
                            ) {
                                viewModel.onTriggerEvent(FlyerDetailEvents.OnRemoveHeadFromQueue)
                            } else
                                viewModel.onTriggerEvent(FlyerDetailEvents.OnLogout)
                        }
                    }
                }
            )

            // A finished call that returned code -1 and no pages is treated as a failed load, and
            // the screen closes.
            if (state.getFlyerDetailPageApiCalled) {
                val flyers = state.flyerDetailPage
                if ((flyers.code != null) && (flyers.code == -1) && state.flyerDetailPage.data.isEmpty()) {
                    findNavController().popBackStack()
                }
            }

            val detailPage = state.flyerDetailPage
            if (!isShareFlyerClick) {
                isShareFlyerClick = false
                // Fresh API result that is not an error: the flag on the view model is cleared
                // first, so that later deliveries of the same state fall through to the second
                // branch and not back into this one.
                if ((detailPage.code == null || detailPage.code != -1) &&
                    state.getFlyerDetailPageApiCalled && !isViewPagerDisplayed
                ) {
                    isViewPagerDisplayed = true
                    viewModel.updateGetFlyerDetailPageApiCalled(false)
                    setViewData(detailPage)
                    setCleverTabFlyerClick(detailPage)
                } else if (detailPage.data.isNotEmpty() && !state.getFlyerDetailPageApiCalled && !isViewPagerDisplayed) {
                    isViewPagerDisplayed = true
                    setViewData(detailPage)
                    setCleverTabFlyerClick(detailPage)
                }
            }
        }

    }

    /**
     * Sends the flyer-opened event only when the requested page is in range. With 5 pages, "5"
     * becomes index 4 and is sent, "6" is skipped, and an empty pageNumber becomes "-1" and is
     * skipped.
     */
    private fun setCleverTabFlyerClick(detailPage: FlyerDetailPage) {
        if (detailPage.data.isNotEmpty()) {
            // The same pattern formats the current time and parses flyerEndDate. If the end date
            // does not match the pattern, the ParseException is caught and no event is sent.
            val dateFormat: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
            val date = dateFormat.format(Date())
            try {
                val expDate = dateFormat.parse(detailPage.flyerEndDate!!)
                val currDate = dateFormat.parse(date)
                if (pageNumber.isEmpty()) pageNumber = "-1"
                // Only ParseException is caught, so pageNumber must be numeric at this point or
                // toInt() throws.
                var pageNo=pageNumber.toInt()
                if (pageNo>0){
                    // A 1-based number equal to the page count is shifted down to the last index.
                    // Smaller values are used unchanged as an index.
                    if (pageNo == detailPage.data.size){
                        pageNo-=1
                    }
                }
                if (pageNo != -1 && pageNo < detailPage.data.size) {
                    cleverTapUtil.cleverTabFlyerClick(
                        flyerId = flyerId.toInt(),
                        flyerName = detailPage.flyerEn,
                        totalFlyerPages = detailPage.data.size,
                        retailerName = detailPage.retailerNameEn,
                        timeToExpire = cleverTapUtil.cleverTabGetTimeDifference(currDate, expDate).toInt(),
                        screenName = "FLYER DETAIL PAGE"
                    )
                }
            } catch (e: ParseException) {
            }
        }
    }

    /**
     * Fills the header, slider, logo, validity text and page count, and builds the pager and grid;
     * the caller guards it so it runs once per view.
     */
    private fun setViewData(flyerDetailPage: FlyerDetailPage) {
        retailerId = flyerDetailPage.retailerId.toString()
        val languageCode = DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        // Only the "en" locale uses the English retailer name; every other locale uses the local
        // name.
        retailerName = if (languageCode == "en") {
            flyerDetailPage.retailerNameEn.toString()
        } else{
            flyerDetailPage.retailerNameLocal.toString()
        }

        // The slider is shown only when the flag is the exact text "true"; otherwise only the
        // trailing controls stay, aligned to the end.
        if (flyerDetailPage.IsDiscountSliderEnable=="true"){
            binding.seekBarContainer.gravity = Gravity.CENTER
            binding.seekBar.visibility = View.VISIBLE
            binding.percentageTv.visibility = View.VISIBLE
        }else{
            binding.seekBarContainer.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            binding.seekBar.visibility = View.GONE
            binding.percentageTv.visibility = View.GONE
        }
        // maxDisCount must be non-null. The slider's current progress, which can outlive a view
        // rebuild, is copied back into the app-wide discount.
        binding.seekBar.max = flyerDetailPage.maxDisCount!!
        if (binding.seekBar.progress > 0) {
            BaseApplication.app!!.discountPercentage = binding.seekBar.progress
        }
        // The logo from the arguments is loaded in initView; the flyer's own logo is used only
        // when that argument was missing.
        if (retailerLogo.isEmpty() || (retailerLogo == "null")) {
            Glide.with(binding.retailerImage.context)
                .load(flyerDetailPage.retailerLogo)
                .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
                .into(binding.retailerImage)
        }

        // Converts the 1-based argument to a pager index, so "3" opens index 2.
        if (pageNumber.isNotEmpty()) {
            setupPager(flyerDetailPage, pageNumber.toInt() - 1)
        } else {
            setupPager(flyerDetailPage, 0)
        }
        setupFlyerList(flyerDetailPage)

        // Both dates are reformatted from the server pattern to day-month-year in the current
        // language; the end date also fills the valid_till header.
        val validityStartDate = TimeUtil.convertDateFormat(
            "dd MMM yyyy",
            "MM/dd/yyyy hh:mm:ss",
            flyerDetailPage.flyerStartDate!!,
            languageCode
        )
        val validityEndDate = TimeUtil.convertDateFormat(
            "dd MMM yyyy",
            "MM/dd/yyyy hh:mm:ss",
            flyerDetailPage.flyerEndDate!!,
            languageCode
        )
        binding.validity.text = "$validityStartDate - $validityEndDate"
        binding.headerText.text = String.format(
            BaseApplication.app?.getLocalStringValue(
                "valid_till",
                requireContext()
            ).toString(), validityEndDate)
        binding.totalcount.text = flyerDetailPage.data.size.toString()
    }

    private fun setupFlyerList(flyerDetailPage: FlyerDetailPage) {
        // The adapter receives the whole detail page along with the list of pages, and is attached
        // only once data exists.
        mFlyerPageAdapter.submitFlyerDetailPage(flyerDetailPage)
        mFlyerPageAdapter.submitList(flyerDetailPage.data)
        binding.gridview.adapter = mFlyerPageAdapter
    }

    private fun setupPager(
        flyerDetailPage: FlyerDetailPage,
        initialPageNumber: Int
    ) {

        // This local name shadows the field and always uses the English name, with "NA" when it is
        // missing; it is passed to every page fragment.
        val retailerName = flyerDetailPage.retailerNameEn ?: "NA"
        // Flattens the href of every image mapping across all pages, in page order, into one list
        // stored on the view model next to the page list.
        val hrefValue = arrayListOf<Int?>()
        flyerDetailPage.let { flyerData ->
            flyerData.data.forEach { flyerPage ->
                flyerPage.flyerImageMappingNew.forEach { flyerImageMapping ->
                    hrefValue.add(flyerImageMapping.href)
                }
            }
        }
        viewModel.flyerImageMapping = hrefValue
        viewModel.flyerPagesData = flyerDetailPage.data
        // A new adapter with one fragment per page index replaces the empty placeholder from
        // initView.
        val adapter = FlyerViewStateAdapter(childFragmentManager, lifecycle)
        for (i in flyerDetailPage.data.indices) {
            val fragment: Fragment = FlyerViewFragment.newInstance(i, retailerName)
            adapter.add(fragment, "FlyerView", "0")
        }
        flyerSize = flyerDetailPage.data.size
        binding.viewpager.adapter = adapter
        // Jumps straight to the requested page without animation; the page callback then updates
        // the counter.
        binding.viewpager.setCurrentItem(initialPageNumber, false)
    }

    private fun initView() {

        binding.back.setOnClickListener {
            // For users who are not premium, an interstitial ad is requested before leaving the
            // screen.
            it.disableForSeconds(3L) {
                val currentAppVersion = sessionManager.state.value
                if (currentAppVersion?.isUserPremium != true) {
                    AdsUtils.showInterstitial(requireActivity())
                }
                findNavController().popBackStack()
            }
        }

        binding.flyerTutorial.btSkip.setOnClickListener {
            // Passing shown=true saves the flag for the remembered screen before the check, so the
            // overlay hides.
            showTutorial(tutorialCallingScreen, true)
        }

        binding.search.setOnClickListener {
            it.disableForSeconds(2L) {
                cleverTapUtil.cleverTabSearchIntent("FLYER DETAIL PAGE")
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "SEARCH_ICON_CLICK", "FLYER DETAIL PAGE"
                )
                val actionId = R.id.action_flyerDetailFragment_to_searchFragment
                // Navigating is attempted only when the current destination owns this action, so a
                // second tap after leaving does not call navigate with an unknown action.
                if (actionId != -1 && findNavController().currentDestination?.getAction(actionId) != null) {
                    val bundle = bundleOf(
                        "retailerId" to retailerId,
                        "retailerName" to retailerName,
                        "screenName" to "FLYER_DETAIL_FRAGMENT"
                    )
                    findNavController().navigate(actionId, bundle)
                }
            }
        }

        if (retailerLogo.isNotEmpty() && (retailerLogo != "null")) {
            Glide.with(binding.retailerImage.context)
                .load(retailerLogo)
                .apply(RequestOptions().placeholder(R.drawable.placehoder_image))
                .into(binding.retailerImage)
        }
        // Each new view starts with no app-wide discount filter; setViewData may restore the
        // slider's value.
        BaseApplication.app!!.discountPercentage = 0

        binding.currentpage.text = " 1"
        binding.gridview.setHasFixedSize(true)
        // The grid uses two vertical staggered columns.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.gridview.layoutManager = staggeredGridLayoutManager

        // The callback is registered before any data exists; the empty adapter is a placeholder
        // until setupPager replaces it.
        binding.viewpager.registerOnPageChangeCallback(pageChangeCallback)
        binding.viewpager.adapter = FlyerViewStateAdapter(childFragmentManager, lifecycle)

        binding.flipper.setOnClickListener {

            firebaseTrackEvent.saveFirebaseEvent(
                flyerId,
                "GRID_PAGE_ICON_CLICK", "FLYER DETAIL PAGE"
            )

            // Reports the page currently shown in the pager, then switches between the pager and
            // the grid.
            pushCleverTabFlyerPageClick("GRID_PAGE_ICON_CLICK", binding.viewpager.currentItem)
            onFlipperIconClick()
        }

        setupSeekbar()

    }

    /**
     * The label follows every move of the slider, but the discount is applied, broadcast and
     * logged only when the drag ends.
     */
    private fun setupSeekbar(){
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Update the percentage TextView
                binding.percentageTv.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Optional: Handle when the user starts dragging the seekbar
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Apply the selected discount when the user stops dragging the seekbar
                BaseApplication.app!!.discountPercentage = seekBar.progress
                // Posted on the default EventBus as text such as "progress 30", not on the
                // fragment bus this class subscribes to.
                EventBus.getDefault().post("progress " + seekBar.progress)
                firebaseTrackEvent.saveFirebaseEvent(
                    pageNumber,
                    "DISCOUNT_SLIDER_CLICK", "FLYER DETAIL PAGE"
                )

                if (seekBar.progress>0){
                    showAvailableOffersMessage(seekBar.progress)
                }
            }
        })
    }

    /**
     * Counts the image mappings on the shown page whose discount is above the slider value. For
     * example, with 30% and discounts "25.5", "40" and "50.0", the truncated values are 25, 40 and
     * 50, so the count is 2 and the plural text is used.
     */
    private fun showAvailableOffersMessage(selectedProgressValue:Int){
        viewModel.state.value?.let { flyerState ->
            val flyerDetailPage = flyerState.flyerDetailPage
            flyerDetailPage.let { flyerDetails ->

                val currentPageNo = binding.currentpage.text.split(" ").getOrNull(1)?.toInt()
                // Matches by the page's pageNo field, not by list position, so it relies on pageNo
                // values equal to the counter's numbers.
                val flyerPage = flyerDetails.data.firstOrNull { it.pageNo == currentPageNo }

                // Access the `flyerImageMappingNew` list from the retrieved `flyerPage`
                val flyerImageMappingNewList = flyerPage?.flyerImageMappingNew

                val discountGreaterThanProgressCount =
                    flyerImageMappingNewList?.count { (it.discount?.toDouble()?.toInt() ?: 0) > selectedProgressValue } ?: 0

                val pageHasMappings = flyerImageMappingNewList?.isNotEmpty() ?: false

                val oneinfotext =  if (discountGreaterThanProgressCount ==1)
                    BaseApplication.app?.getLocalStringValue("offer_above", requireContext())
                else
                    BaseApplication.app?.getLocalStringValue("offers_above", requireContext())

                // Three messages: how many offers are above the value, no offers above it on a
                // page that has mappings, or no discount info when the page has no mappings or was
                // not found.
                val  infoMessage = when {
                    discountGreaterThanProgressCount != 0 -> {
                        "$discountGreaterThanProgressCount $oneinfotext $selectedProgressValue% ${BaseApplication.app?.getLocalStringValue(
                            "on_this_page",
                            requireContext())} \n(${BaseApplication.app?.getLocalStringValue("baseonavailablediscountinfo", requireContext())})"
                    }

                    pageHasMappings -> {
                        "${BaseApplication.app?.getLocalStringValue("no_offers_above", requireContext())} $selectedProgressValue% ${BaseApplication.app?.getLocalStringValue(
                            "on_this_page",
                            requireContext())} \n(${BaseApplication.app?.getLocalStringValue("baseonavailablediscountinfo", requireContext())})"

                    }

                    else -> {
                        BaseApplication.app?.getLocalStringValue("discountinfonotavailable", requireContext()).toString()
                    }
                }.toString()

                MethodsUtils.showToastOverLayout(requireActivity(), infoMessage, binding.seekBar)
            }
        }
    }


    /**
     * The grid view also hides the slider container; switching back to the pager shows it again.
     */
    private fun onFlipperIconClick() {
        if (!isFlipperClick) {
            isFlipperClick = true
            binding.flipper.background = ResourcesCompat.getDrawable(
                resources, R.drawable.full_view, requireContext().theme
            )
            binding.viewpager.visibility = View.GONE
            binding.seekBarContainer.visibility = View.GONE
            binding.gridview.visibility = View.VISIBLE

        } else {
            isFlipperClick = false
            binding.flipper.background = ResourcesCompat.getDrawable(
                resources, R.drawable.toolbar_grid_view, requireContext().theme
            )
            binding.viewpager.visibility = View.VISIBLE
            binding.seekBarContainer.visibility = View.VISIBLE
            binding.gridview.visibility = View.GONE

        }
    }

    /**
     * Also normalises pageNumber to "0" when it is not numeric, so later toInt() calls on it do
     * not fail.
     */
    private fun pushCleverTabFlyerPageClick(eventName:String, flyerPageNumber:Int) {
        // Requires a loaded state; the page count sent is the count field of the detail page, not
        // the size of the list.
        var flyerDetailPage = viewModel.state.value!!.flyerDetailPage
        pageNumber = if (DigitUtil.isNumeric(pageNumber)) pageNumber else "0"
        // The event is sent only while flyerPageNumber indexes an existing page. The page it reports is
        // the 1-based form of flyerPageNumber.
        if (flyerDetailPage.data.isNotEmpty() && flyerPageNumber != -1 && flyerPageNumber < flyerDetailPage.data.size) {
            cleverTapUtil.cleverTabFlyerPageClickAndShare(
                flyerPageNo = (flyerPageNumber + 1),
                flyerId = flyerId.toInt(),
                flyerName = flyerDetailPage.flyerEn!!,
                totalFlyerPages = flyerDetailPage.count,
                retailerName = flyerDetailPage.retailerNameEn, screenName = "FLYER DETAIL PAGE", eventName = eventName,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers the fragment-result listener again on every resume, tied to the view
        // lifecycle.
        getFragmentResult()
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).showHideToolbar(false, "", "Flyers")
        }

        // Launched on the main dispatcher, so it runs after onResume returns and after any result
        // delivered during resume.
        coroutineScope.launch {
            // Order of preference: the requested page when nothing is saved and no result came
            // back, the requested page when a result updated it, and otherwise the saved pager
            // position.
            if (viewModel.state.value!!.pagerSelectedPosition == 0 && pageNumber.isNotEmpty() && currentIndexValue.isEmpty()) {
                binding.viewpager.setCurrentItem(pageNumber.toInt() - 1, false)
            } else if (currentIndexValue.isNotEmpty() && pageNumber.isNotEmpty()) {
                binding.viewpager.setCurrentItem(pageNumber.toInt() - 1, false)
            } else binding.viewpager.setCurrentItem(
                viewModel.state.value!!.pagerSelectedPosition,
                false
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the observer rebuild the pager once the screen comes back.
        isViewPagerDisplayed = false
        // Saves the position so that onResume can restore it.
        viewModel.updateSelectedPagerIndex(binding.viewpager.currentItem)
    }

    override fun onDestroyView() {
        // Unregistered before the binding is dropped, so the callback cannot reach a null binding.
        _binding?.viewpager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Errors while clearing the view model's state are swallowed so the teardown below still
        // runs.
        try {
            if (_binding != null) {
                binding.viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
            }
            viewModel.clearState()
        } catch (e: Exception) {
        }
        super.onDestroy()
        // Pending network calls are cancelled and the coroutine scope is closed when the fragment
        // is destroyed.
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        _binding = null
        coroutineScope.cancel()
    }

    /**
     * Passing true enables swiping in the pager, and false disables it.
     */
    fun isViewScaled(isScaled: Boolean) {
        binding.viewpager.isUserInputEnabled = isScaled
    }

    /**
     * A grid tap opens that page in the pager. Because isFlipperClick is true in grid mode,
     * onFlipperIconClick takes its else branch and restores the pager layout and icon.
     */
    override fun onItemClick(item: FlyerPage, position: Int) {
        binding.viewpager.setCurrentItem(position, false)
        binding.viewpager.visibility = View.VISIBLE
        binding.gridview.visibility = View.GONE
        onFlipperIconClick()
    }

    private fun menuClick() {
        binding.menu.setOnClickListener {
            // The dialog opens 2 s after the tap; the guard drops it if the fragment was detached
            // or its view destroyed in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded || _binding == null) return@postDelayed
                CustomDialog.showMoreDialog(requireContext(), {

                    // Blocks the observer from rebuilding the pager for 300 ms while the share
                    // flow starts.
                    isShareFlyerClick = true
                    coroutineScope.launch {
                        delay(300)
                        isShareFlyerClick = false
                    }
                    firebaseTrackEvent.saveFirebaseEvent(
                        pageNumber,
                        "FLYER_PAGE_SHARE", "FLYER DETAIL PAGE"
                    )

                    pushCleverTabFlyerPageClick("FLYER_PAGE_SHARE", binding.viewpager.currentItem)
                    val flyers =
                        viewModel.state.value?.flyerDetailPage?.data
                    if (flyers != null && flyers.isNotEmpty()) {

                        // Shares the URL of the page currently shown in the pager.
                        url = viewModel.state.value?.flyerDetailPage?.data?.get(binding.viewpager.currentItem)?.shareURL.toString()
                        MethodsUtils.onShare(requireContext(), url)
                    }

                }, {
                    firebaseTrackEvent.saveFirebaseEvent(
                        pageNumber,
                        "MYOFFER_ICON_CLICK", "FLYER DETAIL PAGE"
                    )

                    cleverTapUtil.cleverTabShoppingListIconClick("FLYER DETAIL PAGE")
                    val actionId =
                        R.id.action_flyerDetailFragment_to_shoppingListFragment
                    if (actionId != -1 && findNavController().currentDestination?.getAction(
                            actionId
                        ) != null
                    ) {
                        findNavController().navigate(actionId)
                    }
                }, { dataSaverState ->
                    if (dataSaverState) {
                        firebaseTrackEvent.saveFirebaseEvent(
                            "1",
                            "SAVE_DATA_MODE_TOGGLE_CLICK", "FLYER DETAIL PAGE"
                        )

                        viewModel.onTriggerEvent(FlyerDetailEvents.SetDataSaver("1"))
                        uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("save_data_mode", requireContext()).toString(), Toast.LENGTH_LONG)
                    } else {
                        firebaseTrackEvent.saveFirebaseEvent(
                            "0",
                            "SAVE_DATA_MODE_TOGGLE_CLICK", "FLYER DETAIL PAGE"
                        )
                        viewModel.onTriggerEvent(FlyerDetailEvents.SetDataSaver("0"))
                        uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("data_save_mode_off_toast", requireContext())
                            .toString(), Toast.LENGTH_LONG)
                    }
                    updateCustomerSettings(dataSaverState)
                }, sessionManager
                )
            }, 2000)
        }
    }

    private fun updateCustomerSettings(dataSaverState: Boolean) {
        val user: SessionState? = sessionManager.state.value


        // isReset is "false" only when the session's notification header is "1"; a missing session
        // gives "true".
        isReset = if (user?.selectedNotificationHeader == "1") "false" else "true"

        // Without a connection the update is not sent and only a toast is shown.
        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            viewModel.onTriggerEvent(FlyerDetailEvents.GetUpdateCustomerSettings(dataSaverState, isReset))
        } else uiCommunicationListener.showToast(resources.getString(R.string.internetCheck), Toast.LENGTH_LONG)
    }

    override fun onStart() {
        super.onStart()
        // The fragment receives fragment-bus events only between onStart and onStop.
        EventBusManager.fragmentEventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomEvent(event: String) {
        // Only consume and process the event if it matches the expected type
        if (event.contains("isViewScaled")) {
            if (event.contains("1"))
                isViewScaled(true)
            else
                isViewScaled(false)
        }
    }

    override fun onStop() {
        EventBusManager.fragmentEventBus.unregister(this)
        super.onStop()
    }

    /**
     * Only "FlyerFragment" is checked against the saved flag. For any other screen the flag stays
     * true, so the overlay is hidden.
     */
    fun showTutorial(callingScreen: String, shown: Boolean = false) {
        var isTutorialShownInThisScreen = true
        tutorialCallingScreen = callingScreen
        when (callingScreen) {
            "FlyerFragment" -> {
                if (shown) updateTutorialShownScreen("FLYER_FRAGMENT_TUTORIAL")
                val tutorialShownValue = isTutorialShownInThisScreen("FLYER_FRAGMENT_TUTORIAL")
                // The overlay counts as already shown when any non-empty value is stored under the
                // key.
                isTutorialShownInThisScreen = !(tutorialShownValue.isNullOrEmpty() || tutorialShownValue.isEmpty())
            }
        }
        MethodsUtils.setLocalizedText(binding.flyerTutorial.btClose, "click_on_the_images_to_nsee_offer_details")
        MethodsUtils.setLocalizedText(binding.flyerTutorial.btSkip, "ok_got_it")

        if (!isTutorialShownInThisScreen) {
            binding.flyerTutorial.rlTransparentFlyer.visibility = View.VISIBLE
        } else binding.flyerTutorial.rlTransparentFlyer.visibility = View.GONE
    }

    private fun updateTutorialShownScreen(screenName: String) {
        MethodsUtils.createPutSharedPreferenceData(requireActivity().applicationContext, "userdetails1", screenName, "True")
    }

    private fun isTutorialShownInThisScreen(screenName: String): String? {
        return MethodsUtils.getSharedPreferenceData(requireActivity().applicationContext, "userdetails1", screenName)
    }

    /**
     * The listener is skipped when the screen was opened with goToOffer. A missing current_index
     * becomes the text "null", which is not empty and is passed on to getPageNumber.
     */
    private fun getFragmentResult() {
        if (goToOffer == "goToOffer") {
            return
        }
        parentFragmentManager.setFragmentResultListener(
            "TRENDING_DETAIL_VIEW_PAGER", viewLifecycleOwner
        ) { requestKey: String?, bundleData: Bundle ->
            if (requestKey == "TRENDING_DETAIL_VIEW_PAGER") {
                currentIndexValue = bundleData.getString("current_index").toString()

                if (currentIndexValue.isNotEmpty()) {
                    // The adapter maps the received index to a page number, which onResume then
                    // uses to select the page.
                    pageNumber = mFlyerPageAdapter.getPageNumber(currentIndexValue)
                }
            }
        }
    }

    /**
     * Adds wrap-around paging on top of the pager: a swipe back on the first page jumps to the
     * last, and a swipe forward on the last page jumps to the first. With 5 pages in a
     * left-to-right layout, a swipe to the right on index 0 opens index 4.
     */
    private fun coordinatorLayoutTouchWithThresholdFunction() {
        val swipeGestureListener = object : RecyclerView.OnItemTouchListener {
            private var startX: Float = 0.toFloat()
            private var startTime: Long = 0
            private val swipeThreshold: Int = 50
            private val timeThreshold: Int = 200
            // The direction is read once when the listener is made, and swapping it mirrors which
            // horizontal swipe counts as back.
            private val isRtl: Boolean = getResources().configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = e.x
                        startTime = System.currentTimeMillis()
                    }

                    MotionEvent.ACTION_UP -> {
                        val deltaX = e.x - startX
                        val deltaTime = System.currentTimeMillis() - startTime

                        // A move under 50 px that ends within 200 ms is treated as a tap.
                        if (Math.abs(deltaX) < swipeThreshold && deltaTime < timeThreshold) {
                            // Not a swipe, let it be processed as a click
                            return false
                        } else {
                            if (isRtl) {
                                if (deltaX < -swipeThreshold) {
                                    // Swiping back from the first page wraps to the last page
                                    if (binding.viewpager.currentItem == 0) binding.viewpager.setCurrentItem(
                                        flyerSize - 1,
                                        false
                                    )
                                } else if (deltaX > swipeThreshold && binding.viewpager.currentItem == flyerSize - 1) {
                                    // Swiping forward from the last page wraps to the first page
                                    binding.viewpager.setCurrentItem(0, false)
                                }
                            } else {
                                if (deltaX > swipeThreshold) {
                                    // Swiping back from the first page wraps to the last page
                                    if (binding.viewpager.currentItem == 0) binding.viewpager.setCurrentItem(
                                        flyerSize - 1,
                                        false
                                    )
                                } else if (deltaX < -swipeThreshold && binding.viewpager.currentItem == flyerSize - 1) {
                                    // Swiping forward from the last page wraps to the first page
                                    binding.viewpager.setCurrentItem(0, false)
                                }
                            }
                        }
                    }
                }
                // Every path returns false, so the listener only watches the gesture and never
                // takes events away from the pager.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }

        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        val childView = binding.viewpager.getChildAt(0)
        if (childView is RecyclerView) {
            // Add the listener to the RecyclerView
            childView.addOnItemTouchListener(swipeGestureListener)
        }
    }

}
