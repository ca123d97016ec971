/*
 * Shows one retailer's coupons in a RecyclerView backed by a TrendingAdapter, and handles the
 * adapter's offer, buy-now, share, save and tag taps through the SearchOffersInterface callbacks.
 * The retailer id, names and coupon list arrive as arguments built by newInstance, and
 * onViewCreated reads them only after initViews has set up a two-column staggered grid and
 * subscribed to the view model. A list containing an item with id -1 is treated as "no coupons":
 * the grid becomes a linear list showing only an empty message. Save taps become
 * CouponTabViewModel events, and the resulting state flips shoppingCartId on the matching
 * couponList entry and redraws that row.
 */
package main.ClicFlyer.presentation.couponTabs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.io.Serializable
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.defaultOfferData
import main.ClicFlyer.databinding.FragmentOnlineCouponBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.TrendingAdapter
import main.ClicFlyer.presentation.couponTabs.CouponTabEvents
import main.ClicFlyer.presentation.couponTabs.CouponTabViewModel
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.business.domain.util.StateMessageCallback

class OnlineCouponFragment : BaseMainFragment(),
    SearchOffersInterface {

    private var _binding: FragmentOnlineCouponBinding? = null
    /**
     * Valid only after onCreateView has set _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var retailerNameEn: String
    private lateinit var retailerNameLocal: String
    /**
     * Starts as "0" and is replaced from the arguments in onViewCreated.
     */
    private var retailerId: String? = "0"
    /**
     * The observer changes entries here by adapter position, so this list must be in the same
     * order as the one submitted to the adapter.
     */
    private var couponList: List<Trending> = arrayListOf()
    /**
     * Set in onViewCreated; the click handlers compare it with "en" or "ar" to pick the English or
     * local fields.
     */
    private var selectedLanguage = ""

    /**
     * Built on first use, which is setupStaggeredTrendingRV inside initViews, so the fragment must
     * be attached by then; the fragment passes itself as the click listener.
     */
    private val mTrendingAdapter: TrendingAdapter by lazy { TrendingAdapter(requireContext(), this) }
    private val viewModel: CouponTabViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(
            retailerId: String,
            nameEn: String,
            nameLocal: String,
            selectedLanguage: String,
            couponList: List<Trending>
        ): OnlineCouponFragment {
            val fragment = OnlineCouponFragment()
            val bundle = Bundle()
            bundle.putString(RETAILER_ID, retailerId)
            bundle.putString(RETAILER_NAME_EN, nameEn)
            bundle.putString(RETAILER_NAME_LOCAL, nameLocal)
            bundle.putString(SELECTED_LANGUAGE, selectedLanguage)
            // The cast throws ClassCastException if the list passed in is not Serializable.
            bundle.putSerializable(COUPONLIST, couponList as Serializable)
            fragment.arguments = bundle
            return fragment
        }

        // These keys are shared by newInstance and the reads in onViewCreated, so renaming one
        // must change both sides.
        const val RETAILER_ID = "retailerId"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        const val SELECTED_LANGUAGE = "selectedLanguage"
        const val COUPONLIST = "couponList"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the id of the first onboarding language when that list is non-empty, else the
        // device locale from DefaultLocaleHelper; for example languages [ar, en] gives "ar".
        selectedLanguage = if (sessionManager.state.value != null &&
            sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages!!.isNotEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        // The grid and observers are set up first, and defaultOfferData is shown until the
        // arguments replace it below.
        initViews()
        mTrendingAdapter.offersSubmitList(defaultOfferData)
        var isSingleOffer = false
        arguments?.apply {
            // The "0" defaults are used when a key is missing.
            retailerId = getString(RETAILER_ID, "0")
            retailerNameEn = getString(RETAILER_NAME_EN, "0")
            retailerNameLocal = getString(RETAILER_NAME_LOCAL, "0")
            // The coupon list argument is required: a missing value makes this cast throw.
            couponList =
                getSerializable(COUPONLIST) as MutableList<Trending>

            //show linear layout if the list holds the placeholder item (id -1)
            couponList.forEach { trending ->
                if (trending.id != null && trending.id == -1) {
                    // Any entry with id -1 sets the flag and loads the localized
                    // "no_coupons_found" text into the adapter.
                    isSingleOffer = true
                    val message = BaseApplication.app?.getLocalStringValue("no_coupons_found",requireContext())
                    mTrendingAdapter.emptyMessage("$message")
                }
            }

            // For the placeholder list, an empty list is submitted to the single-column layout so
            // only the empty message shows; otherwise the real coupons replace the default data.
            if (isSingleOffer) {
                setupLinearTrendingRV()
                mTrendingAdapter.offersSubmitList(arrayListOf())
            } else
                mTrendingAdapter.offersSubmitList(couponList)
        }
    }

    private fun initViews() {
        setupStaggeredTrendingRV()
        subscribeObservers()
    }

    private fun setupStaggeredTrendingRV() {
        // Two vertical columns; the spacing decoration is told the same span count of 2.
        binding.trendingGrid.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.trendingGrid.addItemDecoration(
            StaggeredGridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.space), 2)
        )
        binding.trendingGrid.adapter = mTrendingAdapter
        binding.trendingGrid.isNestedScrollingEnabled = false
    }

    private fun setupLinearTrendingRV() {
        binding.trendingGrid.removeItemDecoration(
            StaggeredGridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.space), 2)
        )
        // A single-column list is used for the empty-message case.
        binding.trendingGrid.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.trendingGrid.adapter = mTrendingAdapter
        binding.trendingGrid.isNestedScrollingEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the returned root is added to the container by the
        // fragment system.
        _binding = FragmentOnlineCouponBinding.inflate(layoutInflater)
        return binding.root

    }

    /**
     * Only offers with offerImageTypeId 2 (coupons) log COUPON_CLICK and open the coupon detail
     * screen; other types do nothing here. Bundle values are strings, so a null id or cart id
     * arrives as "null".
     */
    override fun onOfferItemClick(position: Int, trending: Trending) {
        val bundle = bundleOf(
            "offerId" to trending.id.toString(),
            "favorite" to trending.shoppingCartId.toString(),
            "Positionclicked" to position.toString(),
            "ctScreenName" to "RETAILER COUPON LIST PAGE",
            "couponName" to ((if(selectedLanguage == "en") trending.nameEn else trending.nameLocal))
        )
        if (trending.offerImageTypeId == 2) {
            firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),"COUPON_CLICK", "RETAILER COUPON LIST PAGE")
            findNavController().navigate(R.id.action_retailerDetailFragment_to_couponDetailFragment, bundle)
        }
    }

    override fun onBuyNowClick(position: Int, trending: Trending) {
        // The lazy values run their !! only where used: buyNowUrl only for non-coupon offers,
        // couponName only for coupons. Any language other than "ar" takes the English fields, and
        // url stays nullable for analytics.
        val buyNowUrl by lazy { if(selectedLanguage == "ar") trending.buyNowUrlLocal!! else trending.buyNowUrl!! }
        val url: String?  = if(selectedLanguage == "ar") trending.buyNowUrlLocal else trending.buyNowUrl
        val couponName by lazy { if(selectedLanguage == "ar") trending.nameLocal!! else trending.nameEn!! }
        if (trending.offerImageTypeId != 2) {
            //open the buy-now url
            CheckDeepLinkingUrl.checkDeepLinkingUrl(buyNowUrl, requireActivity(), false, firebaseTrackEvent, appDataStoreManager)
        } else {
            //coupon offers open the coupon details screen
            val bundle = bundleOf(
                "offerId" to trending.id.toString(),
                "favorite" to trending.shoppingCartId.toString(),
                "Positionclicked" to position.toString(),
                "couponName" to couponName
            )
            findNavController().navigate(R.id.action_retailerDetailFragment_to_couponDetailFragment, bundle)
        }

        // Non-coupon offers send BUY_NOW_CLICK to both trackers; coupons send COUPON_CLICK to
        // Firebase and an empty buyNowEvent to CleverTap.
        var couponEvent = ""
        var buyNowEvent = ""
        if(trending.offerImageTypeId != 2) {
            buyNowEvent =  "BUY_NOW_CLICK"
            couponEvent =   "BUY_NOW_CLICK"
        } else {
            couponEvent = "COUPON_CLICK"
        }

        firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(), couponEvent, "RETAILER COUPON LIST PAGE")

        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            trending.id,trending.nameEn,trending.regularPrice,trending.promoPrice,
            trending.offerDiscount, trending.couponType, trending.couponCode,
            url, "RETAILER COUPON LIST PAGE", 0,
            "NA", trending.categoryIds,trending.categoryName ?: "NA",
            trending.subCategoryIds,trending.subCategoryName ?: "NA",
            buyNowEvent
        )
    }

    override fun onShareClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),"OFFER_SHARE", "RETAILER COUPON LIST PAGE")
        // The URL for the current language must be present: the !! throws before the share sheet
        // opens if it is null.
        val buyNowUrl = if(selectedLanguage == "ar") trending.buyNowUrlLocal!! else trending.buyNowUrl!!
        cleverTapUtil.cleverTabOfferShare(
            trending.id, trending.nameEn, trending.regularPrice, trending.promoPrice,
            trending.offerDiscount,  trending.couponType, trending.couponCode,
            buyNowUrl, "RETAILER COUPON LIST PAGE"
        )
        // Sharing only happens when the offer has a shareUrl.
        trending.shareUrl?.let { MethodsUtils.onShare(requireContext(), it) }
    }

    override fun onSaveClick(position: Int, trending: Trending) {
        // A userId above 0 means a signed-in user; a missing account counts as 0 and shows the
        // login dialog.
        if ((sessionManager.state.value?.account?.userId ?: 0) > 0) {
            var saveOrRemoveOffer = "ADD_CART"
            var addOrRemoveOffer = "Add Offer"
            // A non-zero shoppingCartId marks the offer as saved, so this tap removes it. The
            // toast appears before the view model reports a result.
            if (trending.shoppingCartId != 0) {
                saveOrRemoveOffer = "REMOVE_CART"
                addOrRemoveOffer = "Remove Offer"
                Toast.makeText(requireContext(), getString(R.string.offer_remove), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), BaseApplication.app?.getLocalStringValue("offer_Saved",requireContext()), Toast.LENGTH_SHORT).show()
            }

            firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),saveOrRemoveOffer, "RETAILER COUPON LIST PAGE")

            val buyNowUrlEn = trending.buyNowUrl ?: ""
            val buyNowUrlAr = trending.buyNowUrlLocal  ?: ""

            // Needs session state with at least one onboarding language; the first one picks which
            // URL goes to CleverTap.
            val targetUrl = cleverTapUtil.getTargetUrlForCleverTap(buyNowUrlEn, buyNowUrlAr, sessionManager.state.value!!.onBoardingInfo.languages[0].id)

            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                trending.id,trending.nameEn,trending.regularPrice,trending.promoPrice,
                trending.offerDiscount, trending.couponType, trending.couponCode,targetUrl,
                "RETAILER COUPON LIST PAGE",0,
                "NA",trending.categoryIds,
                trending.categoryName ?: "NA",trending.subCategoryIds,
                trending.subCategoryName ?: "NA",saveOrRemoveOffer
            )

            // The position is passed on so the returned state can point the observer back at the
            // row to update.
            viewModel.onTriggerEvent(
                CouponTabEvents.OnAddOrRemoveOffer(trending.id.toString(), addOrRemoveOffer, position)
            )
        } else {
            // Guests get a login prompt; its OK button opens the auth flow through MainActivity,
            // so the host activity must be a MainActivity.
            CustomDialog.autoLoginDialog(
                okClick ={(requireActivity() as MainActivity).navAuthActivity("online coupon - login -") },
                requireContext(),
                "${getString(R.string.app_name)}",
                "${getString(R.string.loginAlertSaved)}",
                firebaseTrackEvent
            )
        }
    }

    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {

        // Analytics are recorded for every tag, but only "link" tags navigate.
        firebaseTrackEvent.saveFirebaseEvent(item.tagId.toString(),"TAG_CLICK", "RETAILER COUPON LIST PAGE")

        val buyNowUrlEn = trendingItem.buyNowUrl ?: ""
        val buyNowUrlAr = trendingItem.buyNowUrlLocal  ?: ""

        val targetUrl = cleverTapUtil.getTargetUrlForCleverTap(buyNowUrlEn, buyNowUrlAr, sessionManager.state.value!!.onBoardingInfo.languages[0].id)

        cleverTapUtil.cleverTabTagClick(
            item.tagId, item.tagDisplayEn, item.tagSearchEn, trendingItem.id,trendingItem.nameEn,trendingItem.regularPrice,
            trendingItem.promoPrice, trendingItem.offerDiscount, trendingItem.couponType,
            trendingItem.couponCode,targetUrl,"RETAILER COUPON LIST PAGE"
        )

        if (item.tagType == "link") {
            // The retailer id is left empty and the tag's search terms fill the name slots;
            // callingScreen tells the target screen it was opened from a tag.
            val bundle = bundleOf(
                "retailerId" to "",
                "offerId" to offerId,
                "retailerNameEn" to item.tagSearchEn,
                "retailerNameLocal" to item.tagSearchLocal,
                "callingScreen" to "CALLING_SCREEN_SELECTED_TAG"
            )
            findNavController().navigate(
                R.id.action_categoryDetailFragment_to_nearByFragment,
                bundle
            )
        }
    }

    private fun subscribeObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.state.observe(viewLifecycleOwner) { tabState ->
            // Handle Loading and Progress bar
            viewModel.state.value?.let {
                uiCommunicationListener.displayProgressBar(it.isLoading)
            }

            // Shows queued state messages; each one handled pops the queue head through the view
            // model.
            processQueue(
                context = context,
                queue = tabState.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        viewModel.onTriggerEvent(CouponTabEvents.OnRemoveHeadFromQueue)
                    }
                })

            val saveState = tabState.saveState
            // The saveState text must match these strings exactly. For example, position 3 with
            // "Offer saved" sets couponList[3].shoppingCartId to 1, so the next save tap on that
            // row counts as a removal. Any other text leaves the cart id alone, but the row is
            // still redrawn.
            if (tabState.isAddRemoveClicked) {
                if (saveState == "Offer removed from My offers") {
                    couponList[tabState.position].shoppingCartId = 0
                } else if (saveState == "Offer saved") {
                    couponList[tabState.position].shoppingCartId = 1
                }
                mTrendingAdapter.notifyItemChanged(tabState.position)
            }
        }
    }

    /**
     * Required by the base fragment; this screen has no list position to restore.
     */
    override fun restoreListPosition() {

    }
}
