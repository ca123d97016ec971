/*
 * Shows one retailer's coupons in a RecyclerView and routes each item action to navigation,
 * analytics or the view model. newInstance packs the retailer data and coupon list into arguments,
 * and onCreateView inflates the binding. onViewCreated then resolves the language id, installs a
 * two-column staggered grid and shows placeholder data. After that it reads the arguments and
 * either shows an empty message in a linear list or submits the coupons. The adapter calls back
 * through the SearchOffersInterface methods below. Those methods read languageId, fixed at view
 * creation, to decide whether to use the local ("ar") URL and name fields.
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
import main.ClicFlyer.databinding.FragmentInStoreCouponBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.TrendingAdapter
import main.ClicFlyer.presentation.couponTabs.CouponTabEvents
import main.ClicFlyer.presentation.couponTabs.CouponTabViewModel
import main.ClicFlyer.presentation.interfaces.SearchOffersInterface
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.StaggeredGridSpacingItemDecoration
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class InStoreCouponFragment : BaseMainFragment(), SearchOffersInterface {

    private var _binding: FragmentInStoreCouponBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so view setup must wait until after
     * inflation.
     */
    private val binding get() = _binding!!

    /**
     * Stays "0" until onViewCreated reads the arguments.
     */
    private var retailerId: String = "0"
    private var retailerNameEn: String? = null
    private var retailerNameLocal: String? = null
    private var selectedLanguage: String = ""
    private var couponList: MutableList<Trending> = ArrayList()
    /**
     * Set once in onViewCreated. onBuyNowClick and onShareClick pick local URLs and names only
     * when it equals "ar".
     */
    private var languageId: String = ""

    /**
     * Built on first access, which happens in setupStaggeredTrendingRV, so the fragment must
     * already have a context. This fragment is passed as the item listener.
     */
    private val mTrendingAdapter by lazy { TrendingAdapter(requireContext(), this) }
    private val viewModel: CouponTabViewModel by viewModels()

    companion object {
        const val RETAILER_ID = "retailerId"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        const val SELECTED_LANGUAGE = "selectedLanguage"
        const val COUPONLIST = "couponList"

        @JvmStatic
        fun newInstance(retailerId: String,nameEn: String,nameLocal: String,selectedLanguage: String,couponList: List<Trending>): InStoreCouponFragment {
            val fragment = InStoreCouponFragment()
            val args = Bundle()
            args.putString(RETAILER_ID, retailerId)
            args.putString(RETAILER_NAME_EN, nameEn)
            args.putString(RETAILER_NAME_LOCAL, nameLocal)
            args.putString(SELECTED_LANGUAGE, selectedLanguage)
            args.putSerializable(COUPONLIST, couponList as Serializable)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = sessionManager.state.value
        // Uses the id of the first onboarding language when the session state exists and the list
        // is non-empty. It falls back to the helper's current locale when there is no state, no
        // languages, or a null id.
        languageId = if (state != null && !state.onBoardingInfo?.languages.isNullOrEmpty()) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale }
        else {
            DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        }
        // The grid and adapter are attached before data is submitted, and defaultOfferData stays
        // visible only until the arguments replace it below.
        initViews()
        mTrendingAdapter.offersSubmitList(defaultOfferData)
        arguments?.let {
            // These defaults apply only when a key is absent; a stored null is returned as null.
            retailerId = it.getString(RETAILER_ID, "0")
            retailerNameEn = it.getString(RETAILER_NAME_EN, "0")
            retailerNameLocal = it.getString(RETAILER_NAME_LOCAL, "0")
            selectedLanguage = it.getString(SELECTED_LANGUAGE, "")
            couponList =
                it.getSerializable(COUPONLIST) as MutableList<Trending>

            // An entry with id -1 marks "no coupons". Any such entry switches to the empty state,
            // and the message is set once per marker. For example, a list of one coupon with id -1
            // gives a linear layout, an empty submitted list and the "no_coupons_found" text.
            var isEmptyCoupon =false
            for (coupon in couponList) {
                if (coupon.id ==-1) {
                    mTrendingAdapter.emptyMessage(BaseApplication.app?.getLocalStringValue("no_coupons_found", requireContext()).toString())
                    isEmptyCoupon = true
                }
            }
            if (isEmptyCoupon) {
                // The empty message is shown in a single-column linear layout instead of the
                // two-column grid.
                setupLinearTrendingRV()
                mTrendingAdapter.offersSubmitList(ArrayList())
            }
            else {
                mTrendingAdapter.offersSubmitList(couponList);
            }

        }
    }

    private fun initViews() {
        setupStaggeredTrendingRV()
    }

    /**
     * Two vertical spans with spacing from R.dimen.space; nested scrolling is off so an enclosing
     * scroll container handles scrolling.
     */
    private fun setupStaggeredTrendingRV() {
        binding.trendingGrid.apply {
            isFocusable = false
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            val spacing = resources.getDimensionPixelSize(R.dimen.space)
            addItemDecoration(StaggeredGridSpacingItemDecoration(spacing, 2))
            adapter = mTrendingAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Replaces the layout manager and reattaches the same adapter, keeping its submitted state and
     * empty message.
     */
    private fun setupLinearTrendingRV() {
        binding.trendingGrid.apply {
            val spacing = resources.getDimensionPixelSize(R.dimen.space)
            removeItemDecoration(StaggeredGridSpacingItemDecoration(spacing, 2))
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = mTrendingAdapter
            isNestedScrollingEnabled = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentInStoreCouponBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * An item tap is only logged, with no navigation.
     */
    override fun onOfferItemClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),"COUPON_CLICK","RETAILER COUPON LIST PAGE")
    }

    override fun onBuyNowClick(position: Int, trending: Trending) {
        // Because it is lazy, the non-null assertion on the URL runs only when url is read, which
        // happens only when offerImageTypeId is not 2. Type-2 coupons can therefore have null
        // buy-now URLs here. pojoUrl keeps the nullable value for analytics.
        val url by lazy { if(languageId == "ar") trending.buyNowUrlLocal!! else trending.buyNowUrl!! }
        val pojoUrl = if(languageId == "ar") trending.buyNowUrlLocal else trending.buyNowUrl
        val name = if(languageId == "ar") trending.nameLocal!! else trending.nameEn!!

        // Type 2 opens the coupon detail screen with the offer id, cart id, position and name.
        // Every other type goes through the deep-link check with the buy-now URL.
        if (trending.offerImageTypeId != 2) {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(
                url, requireActivity(), false,firebaseTrackEvent, appDataStoreManager)
        } else {
            val bundle = bundleOf("offerId" to trending.id.toString(),
                "favorite" to trending.shoppingCartId.toString(),
                "ctScreenName" to "RETAILER COUPON LIST PAGE",
                "Positionclicked" to "$position",
                "couponName" to name)
            findNavController().navigate(R.id.action_retailerDetailFragment_to_couponDetailFragment, bundle)
        }
        // For type 2 the CleverTap event name is empty while Firebase records COUPON_CLICK. Other
        // types record BUY_NOW_CLICK in both.
        val cleverTapName =  if(trending.offerImageTypeId != 2) "BUY_NOW_CLICK" else ""
        val firebaseMethodName = if(trending.offerImageTypeId == 2) "COUPON_CLICK" else "BUY_NOW_CLICK"

        firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),firebaseMethodName,"RETAILER COUPON LIST PAGE")

        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            pojoUrl,
            "RETAILER COUPON LIST PAGE",
            0,
            "NA",
            trending.categoryIds,
            trending.categoryName ?: "NA",
            trending.subCategoryIds,
            trending.subCategoryName ?: "NA",
            cleverTapName)
    }

    /**
     * Logs the share to both analytics sinks first; the system share runs only when shareUrl is
     * non-null.
     */
    override fun onShareClick(position: Int, trending: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),"OFFER_SHARE","RETAILER COUPON LIST PAGE")

        val url = if(languageId == "ar") trending.buyNowUrlLocal else trending.buyNowUrl

        cleverTapUtil.cleverTabOfferShare(trending.id,
            trending.nameEn,
            trending.regularPrice,
            trending.promoPrice,
            trending.offerDiscount,
            trending.couponType,
            trending.couponCode,
            url,
            "RETAILER COUPON LIST PAGE")

        trending.shareUrl?.let { MethodsUtils.onShare(requireContext(), it) }

    }

    /**
     * A user counts as logged in only when the session has a userId greater than 0. A null
     * session, null account or id 0 leads to the login dialog instead.
     */
    override fun onSaveClick(position: Int, trending: Trending) {
        val userId = sessionManager.state.value?.account?.userId
        val isLogined = userId?.let { it > 0 } ?: false

        if(isLogined){
            // A non-zero shoppingCartId means the offer is already saved, so the tap removes it.
            // For example, shoppingCartId 15 gives "Remove Offer" and REMOVE_CART, while 0 gives
            // "Add Offer" and ADD_CART.
            val toastMessage = if (trending.shoppingCartId!=0) getString(R.string.offer_remove) else BaseApplication.app?.getLocalStringValue("offer_Saved", requireContext())
            val cleverTapName = if (trending.shoppingCartId!=0) "REMOVE_CART" else "ADD_CART"
            val action = if(trending.shoppingCartId!=0) "Remove Offer" else "Add Offer"
            Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()

            firebaseTrackEvent.saveFirebaseEvent(trending.id.toString(),cleverTapName,"IN_STORE_LIST")

            val url = trending.buyNowUrl ?: ""
            val urlLocal = trending.buyNowUrlLocal ?: ""
            // Unlike onViewCreated, this path has no fallback: it needs a non-null SessionState
            // with at least one onboarding language, and it throws otherwise.
            val buyNow  = cleverTapUtil.getTargetUrlForCleverTap(url, urlLocal,(sessionManager.state.value as SessionState).onBoardingInfo.languages[0].id, )
            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(trending.id,
                trending.nameEn,
                trending.regularPrice,
                trending.promoPrice,
                trending.offerDiscount,
                trending.couponType,
                trending.couponCode,
                buyNow,
                "RETAILER COUPON LIST PAGE",
                0,
                "NA",
                trending.categoryIds,
                trending.categoryName ?: "NA",
                trending.subCategoryIds,
                trending.subCategoryName ?: "NA",
                cleverTapName)
            // The view model performs the add or remove, receiving the offer id, the action text
            // chosen above and the adapter position.
            viewModel.onTriggerEvent(CouponTabEvents.OnAddOrRemoveOffer(trending.id.toString(),action, position))
        }
        else{
            // Runs only if the user accepts the dialog. It opens the auth activity and flags in
            // the view model that login was started from here.
            val clickLogin: () -> Unit = {
                val mainActivity = (requireActivity() as MainActivity)
                mainActivity.navAuthActivity("instore coupon - login -")
                viewModel.onTriggerEvent(CouponTabEvents.SetIsLoginClick(true))
            }
            CustomDialog.autoLoginDialog(clickLogin, requireContext(), getString(R.string.app_name),getString(R.string.loginAlertSaved),firebaseTrackEvent)

        }
    }

    override fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        firebaseTrackEvent.saveFirebaseEvent(item.tagId.toString(),"TAG_CLICK","RETAILER COUPON LIST PAGE")

        val url = trendingItem.buyNowUrl ?: ""
        val urlLocal = trendingItem.buyNowUrlLocal ?: ""
        // Needs the same session state and first onboarding language as onSaveClick.
        val buyNow  = cleverTapUtil.getTargetUrlForCleverTap(url, urlLocal, (sessionManager.state.value as SessionState).onBoardingInfo.languages[0].id)
        cleverTapUtil.cleverTabTagClick(item.tagId,
            item.tagDisplayEn,
            item.tagSearchEn,
            trendingItem.id,
            trendingItem.nameEn,
            trendingItem.regularPrice,
            trendingItem.promoPrice,
            trendingItem.offerDiscount,
            trendingItem.couponType,
            trendingItem.couponCode,
            buyNow,
            "RETAILER COUPON LIST PAGE")
        // Only "link" tags navigate. The bundle reuses the retailer argument keys with an empty
        // retailer id and the tag's search terms as the names.
        if (item.tagType == "link") {
            val bundle = bundleOf(RETAILER_ID to "",
                "offerId" to offerId,
                RETAILER_NAME_EN to item.tagSearchEn,
                RETAILER_NAME_LOCAL to item.tagSearchLocal,
                "callingScreen" to "CALLING_SCREEN_SELECTED_TAG")
            findNavController().navigate(R.id.action_categoryDetailFragment_to_nearByFragment, bundle)
        }
    }
    /**
     * Intentionally does nothing; this screen keeps no list position to restore.
     */
    override fun restoreListPosition() {
    }
}
