/*
 * Shows the detail screen for one offer and keeps it in step with TrendingDetailViewModel.
 * setMenuVisibility calls fetchOfferDetail, which reads the offer id from the arguments, asks the
 * view model to load it and attaches observers. Each state emission goes to setDetailData, which
 * fills the views and copies ids and URLs into fields that the click listeners from initView read
 * later. The save buttons send an add or remove event, and the observer then flips shoppingCartId
 * and redraws. The view binding exists only between onCreateView and onDestroyView, and languageId
 * must be set before initView wires the listeners.
 */
package main.ClicFlyer.presentation.detail.trending

import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.TrendingDetail
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentTrendingDetailBinding
import main.ClicFlyer.databinding.TitleToolbarBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CollectionTagAdapter
import main.ClicFlyer.presentation.adapter.SimilarOfferAdapter
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.AdsUtils
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.toHtml
import main.ClicFlyer.presentation.util.customeView.DisallowParentSwipeOnItemTouchListener
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Also receives clicks from the similar-offer and tag lists: each adapter gets this fragment as
 * its callback interface and calls back into onSimilarItemClick or onCollectionTagClick.
 */
class TrendingDetailFragment : BaseMainFragment(), SimilarOfferAdapter.SimilarOffersInterface,
    CollectionTagAdapter.CollectionTagInterface {

    /**
     * Scoped to this fragment, so a new instance reached through the self action gets its own view
     * model and state.
     */
    val viewModel: TrendingDetailViewModel by viewModels()
    private var _binding: FragmentTrendingDetailBinding? = null
    /**
     * Bound to the included toolbar layout in onViewCreated and nulled in onDestroyView. The
     * observers in subscribeObservers dereference it with !!, so they must only run while the view
     * exists.
     */
    private var bindingToolbar: TitleToolbarBinding? = null
    /**
     * Most recently received offer. It stays null until the first state carrying a detail arrives,
     * and until then the stores button does nothing.
     */
    private var offerDetailObj: TrendingDetail? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it before inflation or after it is
     * nulled throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Empty until fetchOfferDetail copies it from the arguments. Analytics events and the view-all
     * and tag-link bundles send whatever value it has at click time.
     */
    var offerId: String = ""
    /**
     * Page number passed in by the caller. The go-to-flyer click uses it as the page when the
     * offer itself has no flyer page.
     */
    private var positionClicked: String = ""
    /**
     * Save state of the offer. 0 means not saved, and any other value, including null, means
     * saved. The save click handlers read it to choose between adding and removing the offer.
     */
    private var shoppingCartId: Long? = 0L
    private var flyerId: String = ""
    private var shareUrl: String = ""
    private var imageUrl: String = ""
    private var buyNowUrl: String = ""
    private var retailerId: String = ""
    private var retailerName: String = ""
    private var retailerLogo: String = ""
    private var languageId: String = ""
    private var ctScreenName: String = ""
    /**
     * Lifecycle owner whose observers are already registered. It lets subscribeObservers run many
     * times without adding duplicate observers to the same view.
     */
    private var observedViewOwner: LifecycleOwner? = null
    /**
     * Main-thread scope for the delayed back navigation. onDestroy cancels it, and the back
     * listener builds a new one if it is no longer active.
     */
    var scope = CoroutineScope(Dispatchers.Main)

    /**
     * Created on first access in initView, which is after attachment, so requireContext does not
     * throw there.
     */
    private val mSimilarOfferAdapter: SimilarOfferAdapter by lazy {
        SimilarOfferAdapter(requireContext(), this@TrendingDetailFragment)
    }

    /**
     * Receives languageId at the moment it is created. Its first access is in setDetailData, after
     * onViewCreated has set languageId, and later changes to languageId do not reach this adapter.
     */
    private val tagAdapter: CollectionTagAdapter by lazy {
        CollectionTagAdapter(
            requireContext(),
            this@TrendingDetailFragment,
            languageId
        )
    }

    companion object {
        const val OFFER_ID = "offerId"
        const val POSITION_CLICKED = "Positionclicked"
        /**
         * Puts the three values under the same names that fetchOfferDetail reads back through
         * TrendingDetailFragmentArgs.
         */
        fun newInstance(
            offerId: String,
            positionClicked: String,
            ctScreenName: String
        ): TrendingDetailFragment {
            val fragment = TrendingDetailFragment()
            val bundle = Bundle()
            bundle.putString(OFFER_ID, offerId)
            bundle.putString(POSITION_CLICKED, positionClicked)
            bundle.putString("ctScreenName", ctScreenName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater passed in,
        // without attaching the view to container.
        _binding = FragmentTrendingDetailBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is an included layout inside the main binding, so it is bound separately
        // from binding.toolbar.
        bindingToolbar = TitleToolbarBinding.bind(binding.toolbar)
        // Uses the id of the first onboarding language when the list is non-empty and that id is
        // non-null. Otherwise it falls back to the current locale from DefaultLocaleHelper. For
        // example, an empty list or a first entry with a null id both give the locale value. The
        // result is compared with "ar" to pick local URLs and names.
        languageId =
            if (sessionManager.state.value?.onBoardingInfo?.languages != null
                && sessionManager.state.value?.onBoardingInfo?.languages!!.isNotEmpty()
            ) {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            } else DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()

        // initView only sets labels, listeners and the list adapter. Offer data is loaded
        // separately, through setMenuVisibility and fetchOfferDetail.
        initView()
    }

    private fun initView() {
        // Each label comes from a string key looked up by MethodsUtils.setLocalizedText, not from
        // a resource id.
        MethodsUtils.setLocalizedText(binding.flyer, "gotoflyers")
        MethodsUtils.setLocalizedText(binding.store, "Stores")
        MethodsUtils.setLocalizedText(binding.share, "Share")
        MethodsUtils.setLocalizedText(binding.similarOffer, "SimilarOffers")
        MethodsUtils.setLocalizedText(binding.viewAll, "Views_all")

        // Non-premium users are shown an interstitial, then the pop is launched in scope through
        // popBackStackAfterDelay. Each click listener is wrapped in disableForSeconds so that
        // repeated taps within the given seconds are ignored.
        bindingToolbar?.back?.setOnClickListener {
            it.disableForSeconds(2L) {
                if (sessionManager.state.value?.isUserPremium != true) {
                    AdsUtils.showInterstitial(this@TrendingDetailFragment.requireActivity())
                }
                // After onDestroy the scope is cancelled and launch would do nothing, so a fresh
                // Main scope is created first.
                if (!scope.isActive) {
                    scope = CoroutineScope(Dispatchers.Main)
                }
                scope.launch {
                    popBackStackAfterDelay()
                }
            }
        }

        bindingToolbar?.clFilter?.visibility = View.GONE
        bindingToolbar?.searchView?.setOnClickListener {
            it.disableForSeconds(2L) {
                firebaseTrackEvent.saveFirebaseEvent("0", "SEARCH_ICON_CLICK", "FLYER OFFER DETAIL PAGE")
                cleverTapUtil.cleverTabSearchIntent("FLYER OFFER DETAIL PAGE")
                // Navigation throws IllegalArgumentException when the current destination lacks
                // the action, for example after a fast second tap has already left this screen.
                // Every navigate call here is guarded by this check.
                if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_searchFragment) != null) {
                    findNavController().navigate(
                        R.id.action_trendingDetailFragment_to_searchFragment,
                        bundleOf(
                            "retailerId" to retailerId,
                            "retailerName" to retailerName,
                            "screenName" to "fragment_trending_detail"
                        )
                    )
                }
            }
        }
        // A signed-in user, meaning a userId greater than 0, toggles the saved state of the offer.
        // Anyone else gets the login dialog.
        binding.save.setOnClickListener {
            it.disableForSeconds(2L) {
                if (sessionManager.state.value?.account?.userId != null && sessionManager.state.value?.account?.userId!! > 0) {
                    val trendingDetailItem = viewModel.state.value?.trendingDetail

                    // Arabic uses the local buy-now URL and every other language the default one.
                    // The URL is only sent to analytics here.
                    val targetUrl =
                        if (languageId == "ar") trendingDetailItem?.buyNowUrlLocal else trendingDetailItem?.buyNowUrl
                    if (sessionManager.state.value?.account?.userId == null
                        && sessionManager.state.value?.account?.userId!! <= 0
                    ) {
                        return@disableForSeconds
                    }
                    val cartValue: String
                    val offerTitle: String
                    // shoppingCartId of 0 means the offer is being added, and anything else means
                    // it is being removed. The toast is shown before the view model reports the
                    // outcome.
                    if (shoppingCartId != null && shoppingCartId == 0.toLong()) {
                        Toast.makeText(
                            requireContext(),
                            BaseApplication.app?.getLocalStringValue(
                                "offer_Saved",
                                requireContext()
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        offerTitle = "Add Offer"
                        cartValue = "ADD_CART"
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.offer_remove),
                            Toast.LENGTH_SHORT
                        ).show()
                        offerTitle = "Remove Offer"
                        cartValue = "REMOVE_CART"
                    }
                    firebaseTrackEvent.saveFirebaseEvent(offerId, cartValue, "FLYER OFFER DETAIL PAGE")
                    // The view model performs the change. The result comes back through the
                    // isSaveRemoveApiCalled flag handled in subscribeObservers, which updates
                    // shoppingCartId and redraws.
                    viewModel.onTriggerEvent(TrendingDetailEvents.OnAddOrRemoveOffer(offerId, offerTitle))
                    trendingDetailItem?.let {
                        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                            it.id.toInt(),
                            it.nameEn,
                            trendingDetailItem.regularPrice.toDoubleOrNull(),
                            trendingDetailItem.promoPrice.toDouble(),
                            trendingDetailItem.offerDiscount,
                            "",
                            "",
                            targetUrl,
                            "FLYER OFFER DETAIL PAGE",
                            trendingDetailItem.retailerId,
                            trendingDetailItem.retailerNameEn,
                            trendingDetailItem.categoryId,
                            trendingDetailItem.categoryNameEn,
                            trendingDetailItem.subCategoryId,
                            trendingDetailItem.subCategoryNameEn,
                            cartValue
                        )
                    }
                } else {
                    // Handed to the login dialog to run later. It checks activity and isAdded
                    // first so that it does nothing if the fragment has been detached by then.
                    val func: (() -> Unit) = {
                        if (activity != null && isAdded) {
                            (requireActivity() as MainActivity).navAuthActivity("trending detail - login -")
                            viewModel.onTriggerEvent(TrendingDetailEvents.SetIsLoginClick(true))
                        }
                    }
                    CustomDialog.autoLoginDialog(
                        func,
                        requireContext(),
                        getString(R.string.app_name),
                        getString(R.string.loginAlertSaved),
                        firebaseTrackEvent
                    )
                }
            }
        }

        // Same add or remove toggle for the save button inside the buy-now layout. Here the
        // trendingDetail is dereferenced with !!, so the detail must already be loaded.
        binding.saveBuyCartLl.setOnClickListener {
            it.disableForSeconds(2L) {
                if (sessionManager.state.value?.account?.userId != null && sessionManager.state.value?.account?.userId!! > 0) {
                    val trendingDetailItem = viewModel.state.value?.trendingDetail!!
                    val targetUrl =
                        if (languageId == "ar") trendingDetailItem.buyNowUrlLocal else trendingDetailItem.buyNowUrl

                    var tempOfferTitle = ""
                    var tempCartValue = ""
                    var tempCartVal = ""
                    val account = sessionManager.state.value?.account
                    // The labels are only chosen when an account exists. Otherwise all three stay
                    // "" and the analytics call and the event receive empty strings.
                    if (account != null) {
                        account.userId
                        if (shoppingCartId != null && shoppingCartId == 0.toLong()) {
                            tempOfferTitle = "Add Offer"
                            tempCartValue = "ADD_CART"
                            tempCartVal = "ADD_CART"

                            Toast.makeText(
                                requireContext(),
                                BaseApplication.app?.getLocalStringValue(
                                    "offer_Saved",
                                    requireContext()
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            tempOfferTitle = "Remove Offer"
                            tempCartValue = "REMOVE_CART"
                            tempCartVal = "REMOVE_CART"
                            Toast.makeText(
                                requireContext(),
                                BaseApplication.app?.getLocalStringValue(
                                    "offer_remove",
                                    requireContext()
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    firebaseTrackEvent.saveFirebaseEvent(offerId, tempCartValue, "FLYER OFFER DETAIL PAGE")
                    cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                        trendingDetailItem.id.toInt(),
                        trendingDetailItem.nameEn,
                        trendingDetailItem.regularPrice.toDoubleOrNull(),
                        trendingDetailItem.promoPrice.toDouble(),
                        trendingDetailItem.offerDiscount,
                        "",
                        "",
                        targetUrl,
                        "FLYER OFFER DETAIL PAGE",
                        trendingDetailItem.retailerId,
                        trendingDetailItem.retailerNameEn,
                        trendingDetailItem.categoryId,
                        trendingDetailItem.categoryNameEn,
                        trendingDetailItem.subCategoryId,
                        trendingDetailItem.subCategoryNameEn,
                        tempCartVal
                    )

                    // Sent after the analytics call. The reply arrives through the same
                    // save/remove branch of the state observer as the other save button.
                    viewModel.onTriggerEvent(TrendingDetailEvents.OnAddOrRemoveOffer(offerId, tempOfferTitle))
                } else {
                    val func: (() -> Unit) = {
                        val mainActivity = (requireActivity() as MainActivity)
                        mainActivity.navAuthActivity("trending detail - login -")
                        viewModel.onTriggerEvent(TrendingDetailEvents.SetIsLoginClick(true))
                    }
                    CustomDialog.autoLoginDialog(
                        func,
                        requireContext(),
                        getString(R.string.app_name),
                        getString(R.string.loginAlertSaved),
                        firebaseTrackEvent
                    )
                }
            }
        }

        // Both the buy layout and its text run the same buyOnline flow.
        binding.buyLl.setOnClickListener {
            it.disableForSeconds(2L) {
                buyOnline()
            }
        }

        binding.buyNowText.setOnClickListener {
            it.disableForSeconds(2L) {
                buyOnline()
            }
        }

        // Similar offers scroll horizontally. The extra touch listener is added to the list as an
        // item touch listener.
        binding.recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.adapter = mSimilarOfferAdapter
        binding.recycler.addOnItemTouchListener(DisallowParentSwipeOnItemTouchListener())
        // Opens the full similar-offers list for this offerId with the toggle turned off. The
        // analytics event is sent only when a detail is loaded.
        binding.viewAll.setOnClickListener {
            it.disableForSeconds(2L) {
                firebaseTrackEvent.saveFirebaseEvent("" + offerId, "SIMILAR_OFFERS_VIEW_ALL_CLICK", "FLYER OFFER DETAIL PAGE")
                val trendingDetailItem = viewModel.state.value?.trendingDetail
                trendingDetailItem?.let {
                    cleverTapUtil.cleverTabSimilarOffersViewAllClick(
                        it.id.toInt(),
                        it.nameEn,
                        trendingDetailItem.regularPrice.toDoubleOrNull() ?: 0.0,
                        trendingDetailItem.promoPrice.toDouble(),
                        trendingDetailItem.offerDiscount,
                        trendingDetailItem.retailerId,
                        trendingDetailItem.retailerNameEn,
                        "FLYER OFFER DETAIL PAGE"
                    )
                }
                val bundle = bundleOf(
                    "offerId" to offerId,
                    "isToggleEnable" to false,
                    "callingScreen" to "CALLING_SCREEN_SIMILAR_VIEW_ALL"
                )
                if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_allOfferFragment) != null) {
                    findNavController().navigate(R.id.action_trendingDetailFragment_to_allOfferFragment, bundle)
                }
            }
        }

        // Does nothing until a detail has been received. The retailer id is passed as a string,
        // and the offer id falls back to "0".
        binding.stores.setOnClickListener {
            it.disableForSeconds(2L) {
                if (offerDetailObj != null) {
                    val bundle = bundleOf()
                    bundle.putString("retailerId", offerDetailObj!!.retailerId.toString())
                    bundle.putString("retailerNameEn", offerDetailObj!!.retailerNameEn)
                    bundle.putString("retailerNameLocal", offerDetailObj!!.retailerNameLocal)
                    bundle.putString("callingScreen", "CALLING_SCREEN_TRENDING_DETAIL")
                    bundle.putString("screenName", "fragment_trending_detail")
                    bundle.putString("offerId", offerDetailObj?.id ?: "0")
                    if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_storesFragment) != null) {
                        findNavController().navigate(R.id.action_trendingDetailFragment_to_storesFragment, bundle)
                    }
                }
            }
        }
        // Opens the flyer at the offer's page with a 3-second tap lock.
        binding.goToOffer.setOnClickListener {
            it.disableForSeconds(3L) {
                firebaseTrackEvent.saveFirebaseEvent("" + flyerId, "FLYER_CLICK", "FLYER OFFER DETAIL PAGE")
                val trendingDetailItem = viewModel.state.value?.trendingDetail
                var flyerPageNo = trendingDetailItem?.flyerPageNo
                // Works out the page. A null or empty flyerPageNo becomes "0", and "0" is then
                // replaced by positionClicked when it is non-empty. For example, flyerPageNo null
                // with positionClicked "3" gives "3", while flyerPageNo "5" stays "5".
                if (flyerPageNo.isNullOrEmpty()) {
                    flyerPageNo = "0"
                }
                if (flyerPageNo == "0") {
                    if (positionClicked.isNotEmpty()) {
                        flyerPageNo = positionClicked
                    }
                }
                val bundle = bundleOf(
                    "retailer_logo" to retailerLogo,
                    "flyerId" to flyerId,
                    "selectpage" to flyerPageNo,
                    "goToOffer" to "goToOffer"
                )
                if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_flyerDetailFragment) != null) {
                    findNavController().navigate(R.id.action_trendingDetailFragment_to_flyerDetailFragment, bundle)
                }
            }
        }

        // Returns without sharing while no detail is loaded. Otherwise it logs the share and
        // shares shareUrl, which setDetailData copied from the offer.
        binding.shareLl.setOnClickListener {
            it.disableForSeconds(2L) {
                firebaseTrackEvent.saveFirebaseEvent("" + offerId, "OFFER_SHARE", "FLYER OFFER DETAIL PAGE")
                val trendingDetailItem =
                    if (viewModel.state.value?.trendingDetail != null) {
                        viewModel.state.value?.trendingDetail!!
                    } else return@disableForSeconds
                val targetUrl =
                    if (languageId == "ar") trendingDetailItem.buyNowUrlLocal else trendingDetailItem.buyNowUrl
                cleverTapUtil.cleverTabOfferShare(
                    trendingDetailItem.id.toInt(),
                    trendingDetailItem.nameEn,
                    trendingDetailItem.regularPrice.toDoubleOrNull() ?: 0.0,
                    trendingDetailItem.promoPrice.toDouble(),
                    trendingDetailItem.offerDiscount,
                    "",
                    "",
                    targetUrl,
                    "FLYER OFFER DETAIL PAGE"
                )
                MethodsUtils.onShare(requireContext(), shareUrl)
            }
        }

        // Until setDetailData sets imageUrl, taps do nothing and do not trigger the tap lock.
        binding.imageLl.setOnClickListener {
            if (imageUrl.isNotEmpty()) {
                it.disableForSeconds(3L) {
                    if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_zoomImageFragment) != null) {
                        findNavController().navigate(
                            R.id.action_trendingDetailFragment_to_zoomImageFragment,
                            bundleOf("url" to imageUrl)
                        )
                    }
                }
            }
        }

        // The cart icon and its surrounding layout both open the shopping list.
        bindingToolbar?.cart?.setOnClickListener {
            it.disableForSeconds(2L) {
                openCartView(it)
            }
        }

        bindingToolbar?.cartRl?.setOnClickListener {
            it.disableForSeconds(2L) {
                openCartView(it)
            }
        }
    }

    /**
     * Logs the icon click to both analytics services, then navigates to the shopping home
     * destination if the action exists.
     */
    private fun openCartView(clickView: View) {
        firebaseTrackEvent.saveFirebaseEvent("", "MYOFFER_ICON_CLICK", "FLYER OFFER DETAIL PAGE")
        cleverTapUtil.cleverTabShoppingListIconClick("FLYER OFFER DETAIL PAGE")
        if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_shoppingHome) != null) {
            findNavController().navigate(R.id.action_trendingDetailFragment_to_shoppingHome)
        }
    }

    /**
     * Logs the click, sends the offer fields to analytics and passes the language-specific URL to
     * CheckDeepLinkingUrl, which handles it with the activity.
     */
    private fun buyOnline() {
        firebaseTrackEvent.saveFirebaseEvent("" + offerId, "BUY_NOW_CLICK", "FLYER OFFER DETAIL PAGE")
        val trendingDetailItem = viewModel.state.value?.trendingDetail
        // Arabic uses the local URL and every other language the default one. Each branch falls
        // back to "", so targetUrl is never null when passed to the deep-link check.
        val targetUrl =
            if (languageId == "ar") trendingDetailItem?.buyNowUrlLocal ?: "" else trendingDetailItem?.buyNowUrl
                ?: ""

        // Every field is read null-safely, so the analytics call still runs without a loaded
        // detail. The category ids default to "0".
        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            trendingDetailItem?.id?.toInt(),
            trendingDetailItem?.nameEn,
            trendingDetailItem?.regularPrice?.toDoubleOrNull(),
            trendingDetailItem?.promoPrice?.toDouble(),
            trendingDetailItem?.offerDiscount,
            "",
            "",
            targetUrl,
            "FLYER OFFER DETAIL PAGE",
            trendingDetailItem?.retailerId,
            trendingDetailItem?.retailerNameEn,
            trendingDetailItem?.categoryId ?: "0",
            trendingDetailItem?.categoryName,
            trendingDetailItem?.subCategoryId ?: "0",
            trendingDetailItem?.subCategoryName,
            "BUY_NOW_CLICK"
        )
        CheckDeepLinkingUrl.checkDeepLinkingUrl(
            targetUrl,
            requireActivity(),
            false,
            firebaseTrackEvent,
            appDataStoreManager
        )
    }

    /**
     * This is the only path shown that loads the offer. Each call made while the fragment is added
     * and the view exists starts a new load, and subscribeObservers prevents duplicate observers.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (isAdded && _binding != null) {
            fetchOfferDetail()
        }
    }

    private fun subscribeObservers() {
        // Observers are tied to viewLifecycleOwner. The same owner is skipped, while a recreated
        // view has a new owner and therefore gets a new set of observers.
        if (observedViewOwner === viewLifecycleOwner) return
        observedViewOwner = viewLifecycleOwner
        viewModel.state.observe(viewLifecycleOwner) { dataState ->
            uiCommunicationListener.displayProgressBar(dataState.isLoading)
            processQueue(
                context,
                dataState.queue,
                QueueMessageCallback(dataState, this),
            )
            mSimilarOfferAdapter.updateLanguage(dataState.selectedLanguage)

            // The flag is cleared before the detail is handled, so the offer-click analytics event
            // fires once per load. Emissions with the flag off take the else branch, which only
            // redraws.
            if (dataState.isGetDetailApiCalled) {
                viewModel.updateIsGetDetailApiCalled(false)

                dataState.trendingDetail.let { item ->
                    if (item != null) {
                        offerDetailObj = item
                        val buyNowUrlEn = offerDetailObj?.buyNowUrl ?: ""
                        val buyNowUrlLocal = offerDetailObj?.buyNowUrlLocal ?: ""

                        cleverTapUtil.cleverTabOfferAndCouponClick(
                            offerDetailObj?.id,
                            offerDetailObj?.nameEn,
                            offerDetailObj?.regularPrice,
                            offerDetailObj?.promoPrice,
                            offerDetailObj?.offerDiscount,
                            "0",
                            "NA",
                            cleverTapUtil.getTargetUrlForCleverTap(
                                buyNowUrlEn,
                                buyNowUrlLocal,
                                languageId
                            ),
                            ctScreenName,
                            offerDetailObj?.retailerId,
                            offerDetailObj?.retailerNameEn,
                            offerDetailObj?.categoryId,
                            offerDetailObj?.categoryNameEn,
                            offerDetailObj?.subCategoryId,
                            offerDetailObj?.subCategoryNameEn,
                            "OFFER_CLICK"
                        )
                        setDetailData(item, dataState.selectedLanguage.toString())
                    }
                }
            } else {
                dataState.trendingDetail.let { item ->
                    if (item != null) {
                        offerDetailObj = item
                        setDetailData(item, dataState.selectedLanguage.toString())
                    }
                }
            }
            // The new save state is inferred from the exact server message. "Offer removed from My
            // offers" sets shoppingCartId to 0 and "Offer saved" sets it to 1. Any other text
            // leaves it unchanged. The detail object inside the state is changed in place, then
            // redrawn so the buttons follow.
            if (dataState.isSaveRemoveApiCalled) {
                viewModel.updateIsSaveRemoveApiCalled(false)
                if (dataState.saveState == "Offer removed from My offers") {

                    dataState.trendingDetail?.shoppingCartId = 0
                } else if (dataState.saveState == "Offer saved") {

                    dataState.trendingDetail?.shoppingCartId = 1
                }
                dataState.trendingDetail?.let { setDetailData(it, dataState.selectedLanguage.toString()) }
            }
        }
        // Cart badge from the session. A count of 0 hides it, counts above 99 show "99+" and any
        // other count shows the raw value, so 150 shows "99+" and 7 shows "7".
        sessionManager.state.observe(viewLifecycleOwner) {
            if (DigitUtil.safeIntZero(it.cartItemCount) == 0) {
                bindingToolbar!!.shoppingCount.visibility = View.GONE
            } else {
                bindingToolbar!!.shoppingCount.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(it.cartItemCount) > 99) {
                bindingToolbar!!.shoppingCount.text = "99+"
            } else {
                bindingToolbar!!.shoppingCount.text = "" + it.cartItemCount
            }
        }
    }

    /**
     * Copies the ids and URLs that the click listeners read, then fills each view. A selectedLang
     * of "en" picks the English fields and any other value picks the local ones. The toolbar
     * retailer name follows selectedLang, while the retailerName field follows the current locale.
     */
    private fun setDetailData(offerDetailObject: TrendingDetail, selectedLang: String) {
        binding.goTooffer.visibility = View.VISIBLE
        retailerId = "" + offerDetailObject.retailerId
        retailerLogo = offerDetailObject.logo
        retailerName = if (DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale() == "en") {
            offerDetailObject.retailerNameEn
        } else offerDetailObject.retailerNameLocal

        val resources = requireActivity().resources
        val currency = offerDetailObject.currency
        shoppingCartId = offerDetailObject.shoppingCartId
        flyerId = offerDetailObject.flyerId
        shareUrl = offerDetailObject.shareUrl
        imageUrl = offerDetailObject.image

        val name = if (selectedLang == "en") offerDetailObject.retailerNameEn else offerDetailObject.retailerNameLocal
        bindingToolbar!!.title.visibility = if (name!!.isNotEmpty()) View.VISIBLE else View.GONE
        bindingToolbar!!.title.text = name

        val offerTitle =
            if (selectedLang == "en") offerDetailObject.nameEn else offerDetailObject.nameLocal
        binding.name.visibility =
            if (offerTitle!!.isNotEmpty()) View.VISIBLE else View.GONE
        binding.name.text = offerTitle

        val setDesc =
            if (selectedLang == "en") offerDetailObject.descriptionEn else offerDetailObject.descriptionLocal
        val offerDesc = setDesc.toHtml()
        binding.desc.visibility = if (offerDesc.isNotEmpty()) View.VISIBLE else View.GONE
        binding.desc.text = offerDesc


        val descOne =
            if (selectedLang == "en") offerDetailObject.descriptionEn2 else offerDetailObject.descriptionLocal2
        val offerDescOne = descOne.toHtml()
        binding.descTwo.visibility = if (offerDescOne.isNotEmpty()) View.VISIBLE else View.GONE
        binding.descTwo.text = offerDescOne

        val descTwo =
            if (selectedLang == "en") offerDetailObject.descriptionEn3 else offerDetailObject.descriptionLocal3
        val offerDescTwo = descTwo.toHtml()
        binding.descThree.visibility = if (offerDescTwo.isNotEmpty()) View.VISIBLE else View.GONE
        binding.descThree.text = offerDescTwo

        val regularPrice = offerDetailObject.regularPrice.toDoubleOrNull()
        val promoPrice = offerDetailObject.promoPrice.toDoubleOrNull()

        // The struck-through regular price is shown only when both prices parse and the regular
        // price is above 0.
        binding.layoutCut.visibility =
            if (regularPrice != null && promoPrice != null && regularPrice > 0) View.VISIBLE else View.GONE
        if (regularPrice != null && promoPrice != null && regularPrice > 0) {
            // The "Rp" currency goes through setupPriceForSEA to swap separators. Other currencies
            // use DigitUtil.formatTheDouble after the currency code.
            val price = if (currency == "Rp") setupPriceForSEA(offerDetailObject.regularPrice, currency) else
                "$currency ${DigitUtil.formatTheDouble(regularPrice)}"
            binding.layoutCut.text = price
            binding.layoutCut.paintFlags =
                binding.layoutCut.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        binding.amount.visibility =
            if (promoPrice != null && promoPrice > 0) View.VISIBLE else View.GONE
        if (promoPrice != null && promoPrice > 0) {
            val price = if (currency == "Rp") setupPriceForSEA(offerDetailObject.promoPrice, currency) else
                "$currency ${DigitUtil.formatTheDouble(promoPrice)}"
            binding.amount.text = price
        } else {
            binding.amount.text = ""
        }

        // Rounds the discount to a whole number with half-up rounding. For example, 12.5 gives
        // "13" and 12.4 gives "12".
        val discount =
            BigDecimal(offerDetailObject.offerDiscount.toDouble().toString()).setScale(
                0,
                RoundingMode.HALF_UP,
            ).toString()
        // The label and its container are hidden when the discount prints as "0.0". In Arabic the
        // text comes before the number, and in every other language it is "N% OFF".
        binding.percentTxt.text =
            if (offerDetailObject.offerDiscount.toString() != "0.0") {
                if (selectedLang == "ar") "خصم $discount%" else "$discount% OFF"
            } else {
                ""
            }
        binding.cutLayout.visibility =
            if (offerDetailObject.offerDiscount.toString() != "0.0") View.VISIBLE else View.GONE

        // The dates arrive as MM/dd/yyyy and are reformatted as dd MMM yyyy. Arabic then uses
        // TimeUtil.getFormattedDate, keeping the input when it returns null, and other languages
        // use TimeUtil.formattingTime. A ParseException skips the whole validity block, so the
        // text stays as it was.
        try {
            val dfs = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            val dfm = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
            val endDate = dfm.parse(offerDetailObject.offerEndDateTime)
            val startDate = dfm.parse(offerDetailObject.offerStartDateTime)
            var endTime = dfs.format(endDate)
            var startTime = dfs.format(startDate)

            if (selectedLang == "ar") {
                endTime = TimeUtil.getFormattedDate(endTime) ?: endTime
                startTime = TimeUtil.getFormattedDate(startTime) ?: startTime
            } else {
                endTime = TimeUtil.formattingTime(endTime)
                startTime = TimeUtil.formattingTime(startTime)
            }

            // When isCustomText is set, the language-specific custom text replaces the
            // start-to-end range. validity1 is hidden in both branches.
            if (offerDetailObject.isCustomText) {
                binding.validity1.visibility = View.GONE
                val customText = if (selectedLang == "en") offerDetailObject.customEn else offerDetailObject.customLocal
                binding.validity.text = customText
            } else {
                binding.validity1.visibility = View.GONE
                binding.validity.text = "$startTime - $endTime"
            }
        } catch (ignored: ParseException) {
        }

        // Loads the offer image with a placeholder and no fade-in.
        Picasso
            .get()
            .load(offerDetailObject.image)
            .noFade()
            .placeholder(R.drawable.placehoder_image)
            .into(binding.image)

        binding.viewAll.visibility =
            if (offerDetailObject.similarOffers?.isEmpty() == true) View.VISIBLE else View.GONE
        binding.similarOffer.visibility =
            if (offerDetailObject.similarOffers?.isEmpty() == true) View.VISIBLE else View.GONE
        // Runs after the two visibility lines above and sets the list, title and view-all
        // visibility again from whether any similar offers exist, so its values are the ones
        // shown.
        updateImageList(offerDetailObject.similarOffers)

        // The buy-now layout replaces the plain save layout only when isBuyNow is set and
        // buyNowUrl matches the platform's web URL pattern. Its button text is taken from
        // appValueEn or appValueLocal.
        if (offerDetailObject.isBuyNow && Patterns.WEB_URL.matcher(offerDetailObject.buyNowUrl).matches()) {
            binding.saveLl.visibility = View.GONE
            binding.buyNowText.text = if (selectedLang == "en") {
                offerDetailObject.appValueEn
            } else offerDetailObject.appValueLocal
            binding.saveLlBuy.visibility = View.VISIBLE
        } else {
            binding.saveLl.visibility = View.VISIBLE
            binding.saveLlBuy.visibility = View.GONE
        }

        // Both save labels, colours and backgrounds depend on shoppingCartId. 0 shows the save
        // look and any other value the saved look.
        binding.whiteCartText.text =
            if (offerDetailObject.shoppingCartId == 0.toLong()) resources.getString(R.string.save)
            else resources.getString(R.string.offer_saved)
        binding.whiteCartText.setTextColor(resources.getColor(R.color.white_color))
        binding.whiteCartTextBuy.text =
            if (offerDetailObject.shoppingCartId == 0.toLong()) resources.getString(R.string.save)
            else resources.getString(R.string.offer_saved)
        binding.whiteCartTextBuy.setTextColor(
            if (offerDetailObject.shoppingCartId == 0.toLong()) {
                resources.getColor(R.color.colorPrimary)
            } else resources.getColor(R.color.white_color)
        )

        binding.saveLl.setBackgroundResource(if (offerDetailObject.shoppingCartId == 0.toLong()) R.drawable.rounded_corner_blue_4px else R.drawable.curve_grey)
        binding.saveBuyCartLl.setBackgroundResource(if (offerDetailObject.shoppingCartId == 0.toLong()) R.drawable.rounded_border_blue else R.drawable.curve_grey)

        // Sets the title and description again. Each one is shown when either language has text,
        // even if the selected language's field is empty.
        if (offerDetailObject.nameEn.isNotEmpty() || offerDetailObject.nameLocal.isNotEmpty()) {
            val title = if (selectedLang == "en") offerDetailObject.nameEn else offerDetailObject.nameLocal
            binding.name.text = title
            binding.name.visibility = View.VISIBLE
        } else {
            binding.name.visibility = View.GONE
        }

        if (offerDetailObject.descriptionEn.isNotEmpty() || offerDetailObject.descriptionLocal.isNotEmpty()) {
            val desc = if (selectedLang == "en") offerDetailObject.descriptionEn else
                offerDetailObject.descriptionLocal
            val descVal = desc.toHtml()
            binding.desc.text = descVal
            binding.desc.visibility = View.VISIBLE
        } else {
            binding.desc.visibility = View.GONE
        }

        // The second and third English descriptions may be null, so they use isNullOrEmpty. The
        // local ones use isNotEmpty.
        if (!offerDetailObject.descriptionEn2.isNullOrEmpty() ||
            offerDetailObject.descriptionLocal2.isNotEmpty()
        ) {
            val desc = if (selectedLang == "en") offerDetailObject.descriptionEn2 else
                offerDetailObject.descriptionLocal2
            val descVal = desc.toHtml()
            binding.descTwo.text = descVal
            binding.descTwo.visibility = View.VISIBLE
        } else {
            binding.descTwo.visibility = View.GONE
        }

        if (!offerDetailObject.descriptionEn3.isNullOrEmpty() ||
            offerDetailObject.descriptionLocal3.isNotEmpty()
        ) {
            val desc = if (selectedLang == "en") offerDetailObject.descriptionEn3 else
                offerDetailObject.descriptionLocal3
            val descVal = desc.toHtml()
            binding.descThree.text = descVal
            binding.descThree.visibility = View.VISIBLE
        } else {
            binding.descThree.visibility = View.GONE
        }

        // The blue cart icon appears only for a buy-now offer that is not yet saved.
        if (offerDetailObject.isBuyNow) {
            if (offerDetailObject.shoppingCartId == 0.toLong()) {
                binding.iconBuy.background = resources.getDrawable(R.drawable.toolbar_cart_blue)
            } else {
                binding.iconBuy.background = resources.getDrawable(R.drawable.toolbar_cart)
            }
        } else {
            binding.iconBuy.background = resources.getDrawable(R.drawable.toolbar_cart)
        }

        // Tags are laid out in wrapping rows. The adapter receives a mutable copy of the tag list.
        if (offerDetailObject.offerTagsDetails != null && offerDetailObject.offerTagsDetails?.isNotEmpty()!!) {
            binding.rvClicable.let {
                it.layoutManager = FlexboxLayoutManager(it.context).also { flexLayoutManager ->
                    flexLayoutManager.flexDirection = FlexDirection.ROW
                }
                tagAdapter.submitList(offerDetailObject.offerTagsDetails?.toMutableList())
                it.adapter = tagAdapter
            }
        }
    }

    // Rupiah prices swap the decimal and thousands separators.
    private fun setupPriceForSEA(itemPrice: String, currency: String): String {
        // Formats the amount, then swaps the separators. "1,234.50" splits on "." into "1,234" and
        // "50" and becomes "1.234,50". "12.5" becomes "12,5", "1,000" becomes "1.000", and a
        // string with neither separator is unchanged. itemPrice must parse as a double.
        val tempVal = DigitUtil.formatTheDouble(itemPrice.toDouble())
        var priceVal = ""
        priceVal = if (tempVal.contains(".") && tempVal.contains(",")) {
            // Splits on the first decimal point. Only the first two pieces are used, and trailing
            // empty pieces are dropped.
            val charList = tempVal.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            charList[0].replace(",", ".") + "," + charList[1]
        } else if (tempVal.contains(".")) {
            tempVal.replace(".", ",")
        } else if (tempVal.contains(",")) {
            tempVal.replace(",", ".")
        } else {
            tempVal
        }
        return "$currency $priceVal"
    }

    /**
     * Shows the list, its title and view-all when there are similar offers. Otherwise it uses
     * INVISIBLE, which keeps their space in the layout. The list, even a null one, is always
     * passed to the adapter.
     */
    private fun updateImageList(similarOffers: List<SimilarOffer>?) {
        if (!similarOffers.isNullOrEmpty()) {
            binding.recycler.visibility = View.VISIBLE
            binding.similarOffer.visibility = View.VISIBLE
            binding.viewAll.visibility = View.VISIBLE
        } else {
            binding.recycler.visibility = View.INVISIBLE
            binding.similarOffer.visibility = View.INVISIBLE
            binding.viewAll.visibility = View.INVISIBLE
        }

        mSimilarOfferAdapter.offersSubmitList(similarOffers)
    }

    private fun fetchOfferDetail() {
        Log.e(TAG, "trending - 1")
        // Arguments are required here: a fragment created without them throws. The values are read
        // again on every call.
        val safeArgs = TrendingDetailFragmentArgs.fromBundle(arguments!!)
        offerId = safeArgs.offerId
        positionClicked = safeArgs.Positionclicked
        ctScreenName = safeArgs.ctScreenName

        // The load is started before the observers are attached. Because LiveData delivers the
        // latest value to a new observer, an already loaded state is still drawn.
        viewModel.handleGetTrendingItems(safeArgs.offerId)
        subscribeObservers()
    }

    /**
     * Clears the view model state, cancels every call in NetworkManager and removes the progress
     * bar. It then drops both bindings and cancels scope, so a pending delayed back navigation
     * does not run.
     */
    override fun onDestroy() {
        viewModel.clearState()
        super.onDestroy()
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        _binding = null
        bindingToolbar = null
        scope.cancel()
    }

    /**
     * Opens the tapped similar offer as a new instance of this screen through the self action. Its
     * list position becomes the Positionclicked argument, and the ids of all similar offers go
     * along as flyerImageMapping.
     */
    override fun onSimilarItemClick(position: Int, offer: SimilarOffer) {
        val trendingDetailItem = viewModel.state.value?.trendingDetail
        var flyerImageMapping: List<Int?>? = null
        flyerImageMapping = trendingDetailItem?.similarOffers?.map {
            it?.id?.toInt()
        }
        firebaseTrackEvent.saveFirebaseEvent(
            offer.id,
            "OFFER_CLICK",
            "FLYER OFFER DETAIL PAGE"
        )
        val bundle =
            bundleOf(
                OFFER_ID to offer.id,
                "favorite" to offer.shoppingCartId,
                POSITION_CLICKED to position.toString(),
                "ctScreenName" to "FLYER OFFER DETAIL PAGE",
                "couponName" to if (languageId == "ar") offer.nameLocal else offer.nameEng,
                "flyerImageMapping" to flyerImageMapping
            )
        if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_self) != null) {
            findNavController().navigate(R.id.action_trendingDetailFragment_self, bundle)
        }
    }

    /**
     * Logs the tag click. A "tag" tag opens search with the tag's search text in Arabic or English
     * by languageId. A "link" tag opens stores with an empty retailerId and the tag texts as
     * retailer names. Any other type is only logged.
     */
    override fun onCollectionTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        firebaseTrackEvent.saveFirebaseEvent("" + item.tagId, "TAG_CLICK", "FLYER OFFER DETAIL PAGE")
        val buyNowUrlEn = trendingItem.buyNowUrl ?: ""
        val buyNowUrlLocal = trendingItem.buyNowUrlLocal ?: ""

        cleverTapUtil.cleverTabTagClick(
            item.tagId,
            item.tagDisplayEn,
            item.tagSearchEn,
            trendingItem.id,
            trendingItem.nameEn,
            trendingItem.regularPrice,
            trendingItem.promoPrice,
            trendingItem.offerDiscount,
            trendingItem.couponType,
            trendingItem.couponCode,
            cleverTapUtil.getTargetUrlForCleverTap(
                buyNowUrlEn,
                buyNowUrlLocal,
                languageId
            ),
            "FLYER OFFER DETAIL PAGE"
        )
        if (item.tagType == "tag") {
            val bundle =
                if (languageId == "ar") {
                    bundleOf(
                        "offerDetailScreen" to "fromTrending",
                        "searchTextPush" to item.tagSearchLocal,
                        "tagId" to item.tagId,
                    )
                } else {
                    bundleOf(
                        "offerDetailScreen" to "fromTrending",
                        "searchTextPush" to item.tagSearchEn,
                        "tagId" to item.tagId,
                    )
                }
            if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_searchFragment) != null) {
                findNavController().navigate(R.id.action_trendingDetailFragment_to_searchFragment, bundle)
            }
        } else if (item.tagType == "link") {
            val bundle = bundleOf(
                "retailerId" to "",
                "offerId" to this.offerId,
                "retailerNameEn" to item.tagSearchEn,
                "retailerNameLocal" to item.tagSearchLocal,
                "callingScreen" to "CALLING_SCREEN_SELECTED_TAG"
            )
            if (findNavController().currentDestination?.getAction(R.id.action_trendingDetailFragment_to_storesFragment) != null) {
                findNavController().navigate(R.id.action_trendingDetailFragment_to_storesFragment, bundle)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Drops both bindings together with the view. observedViewOwner still refers to the old owner,
     * so the next view registers fresh observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        bindingToolbar = null
    }
}
