/*
 * Shows one coupon offer: it reads the offer id from the navigation arguments, asks
 * CouponDetailViewModel to load that coupon, and redraws the screen from the view model's state
 * each time that state emits. The state observer works through queued messages, logs an
 * offer-click analytics event once per coupon, fills the texts and images for the chosen language,
 * and restyles three expandable sections. Click handlers either write new flags straight into the
 * view model's state or send it events, log analytics, and navigate. Most handlers read fields
 * that setDetails stores (url, id, couponUrl, imageUrl, shoppingCardId, retailerName), so those
 * fields hold values only after the first coupon has been drawn. Session state drives the cart
 * badge, the login check before saving, and the interstitial ad shown on back.
 */
package main.ClicFlyer.presentation.detail.coupon

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.CouponDetail
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentCouponDetailsBinding
import main.ClicFlyer.databinding.TitleToolbarBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.CollectionTagAdapter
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
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Also receives tag taps from CollectionTagAdapter through onCollectionTagClick, because the
 * adapter is built with this fragment as its callback.
 */
class CouponDetailFragment :
    BaseMainFragment(),
    CollectionTagAdapter.CollectionTagInterface {

    /**
     * Holds the binding only from onCreateView until onDestroyView, where it is set back to null.
     */
    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Throws if it is read outside the view's lifetime, so only code that runs while the view
     * exists may use it.
     */
    private val binding get() = _binding!!
    /**
     * Bound to the toolbar view that sits inside the main binding, and cleared in onDestroyView
     * together with it.
     */
    private var bindingToolbar: TitleToolbarBinding? = null

    val viewModel: CouponDetailViewModel by viewModels()
    /**
     * Taken from the navigation arguments in fetchCouponDetail, which runs before any click
     * handler can fire; it is used for retries, Firebase events and save/remove requests.
     */
    lateinit var offerId: String
    /**
     * Set only in setDetails; the banner click checks isInitialized before it reads this.
     */
    lateinit var imageUrl: String
    /**
     * Share URL of the loaded coupon, passed to MethodsUtils.onShare when the share button is
     * tapped.
     */
    lateinit var couponUrl: String
    /**
     * Coupon id from the loaded detail, which can differ in source from offerId because that one
     * comes from the arguments instead.
     */
    lateinit var id: String
    /**
     * Mirrors couponDetail.shoppingCartId as it was at the last setDetails call; 0 means the offer
     * is not saved, so the save button sends an add request, and any other value sends a remove
     * request.
     */
    private var shoppingCardId = 0
    /**
     * Buy-now link that Redeem opens, chosen in setDetails by the state's selected language: the
     * local URL for "ar", the English one otherwise.
     */
    var url = ""

    /**
     * Language code used by the tag adapter, the tag search text and the analytics target URLs;
     * set in onViewCreated before initView.
     */
    private var languageId = ""

    /**
     * Screen name passed in the arguments and forwarded only with the OFFER_CLICK analytics event.
     */
    private var ctScreenName = ""

    /**
     * Id of the last coupon for which OFFER_CLICK was logged; it stops every later state emission
     * for the same coupon from logging that event again.
     */
    private var offerClickLoggedId: String? = null

    /**
     * Set in setDetails: the local app value for "ar", the English retailer name otherwise.
     */
    lateinit var retailerName: String

    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Built on first use with the languageId it sees at that moment, so languageId must already be
     * set; this holds because the first use comes from state observation, which starts only after
     * onViewCreated assigns languageId.
     */
    private val collectionTagAdapter: CollectionTagAdapter by lazy {
        CollectionTagAdapter(requireContext(), this, languageId)
    }

    /**
     * Inflates without attaching to the container; the returned root becomes the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Hides the activity's own toolbar because this screen draws its own toolbar from
     * TitleToolbarBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).showHideToolbar(false, "")
        bindingToolbar = TitleToolbarBinding.bind(binding.toolbar)

        // Takes the id of the first onboarding language when the session has a non-empty language
        // list and that id is not null; in every other case it falls back to the locale reported
        // by DefaultLocaleHelper.
        languageId =
            if (sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages!!.isNotEmpty()) {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            } else {
                DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            }
        // Runs last so that languageId is ready for the lazily built tag adapter and for the click
        // handlers.
        initView()

    }

    // initialize Views
    private fun initView() {
        // Hides the filter area of the shared toolbar layout, which this screen does not use.
        bindingToolbar?.clFilter?.visibility = View.GONE
        MethodsUtils.setLocalizedText(binding.tvShare, "Share")
        MethodsUtils.setLocalizedText(binding.btnSave, "new_offer_save")
        MethodsUtils.setLocalizedText(binding.offerDetailTv, "offer_detail")
        MethodsUtils.setLocalizedText(binding.offerDetailTv2, "steps")
        MethodsUtils.setLocalizedText(binding.offerDetailTv3, "about")
        // Starts the load before observers are attached; the LiveData-style state still hands the
        // latest value to the observer once it subscribes.
        fetchCouponDetail()
        subscribeObservers()
        onClickListener()
    }

    /**
     * Throws if the fragment has no arguments, since fromBundle needs the bundle the navigation
     * action supplied.
     */
    private fun fetchCouponDetail() {
        val args = CouponDetailFragmentArgs.fromBundle(arguments!!)
        offerId = args.offerId

        ctScreenName = args.ctScreenName
        // Uses the argument id directly; offerId holds the same value and is used again for
        // retries.
        viewModel.handleGetCouponItems(args.offerId)
    }

    /**
     * Sets up two observers tied to the view lifecycle: the coupon state, which redraws the whole
     * screen, and the session state, which updates the cart badge.
     */
    private fun subscribeObservers() {
        // Runs on every state change, including drop-down toggles and the copy flag, so each step
        // below must be safe to repeat.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            // Hands the message queue to processQueue; when a message is dismissed, the callback
            // below decides what to do with it by reading its text.
            processQueue(
                context,
                state.queue,
                object : StateMessageCallback {
                    // Reads the head of the queue with element(), which throws on an empty queue,
                    // so it relies on processQueue calling back only while a message is present.
                    override fun removeMessageFromStack() {
                        // An exact match with this host-resolution failure text starts a new load
                        // of the same coupon rather than removing the message.
                        if (state.queue.element().response.message == "Unable to resolve host \"api.example\": No address associated with hostname") {
                            viewModel.handleGetCouponItems(offerId)
                        } else if (state.queue.element().response.message?.equals(
                                getString(R.string.server_error),
                                false
                            ) == true
                        ) {
                            viewModel.onTriggerEvent(CouponDetailEvents.OnLogout)
                        } else {
                            // Every other message is simply removed from the head of the queue.
                            viewModel.onTriggerEvent(CouponDetailEvents.OnRemoveHeadFromQueue)
                        }
                    }
                }
            )

            // An empty or null tag list leaves the adapter's current list unchanged instead of
            // clearing it.
            state.couponDetail?.let { couponDetail ->
                if (!couponDetail.offerTagsDetails.isNullOrEmpty()) {
                    collectionTagAdapter.submitList(couponDetail.offerTagsDetails)
                }
            }

            // Example: the coupon loads with id "12", so the event is logged and "12" is stored;
            // opening a section later emits the same coupon again, the ids match, and nothing is
            // logged.
            state.couponDetail?.let { couponDetail ->
                if (couponDetail.id != offerClickLoggedId) {
                offerClickLoggedId = couponDetail.id
                cleverTapUtil.cleverTabOfferAndCouponClick(
                    couponDetail.id,
                    couponDetail.nameEn,
                    couponDetail.regularPrice,
                    couponDetail.promoPrice,
                    couponDetail.offerDiscount,
                    couponDetail.couponType,
                    couponDetail.couponCode,
                    cleverTapUtil.getTargetUrlForCleverTap(
                        couponDetail.buyNowUrl ?: "",
                        couponDetail.buyNowUrlLocal ?: "",
                        languageId
                    ),
                    ctScreenName,
                    couponDetail.retailerId,
                    couponDetail.retailerNameEn,
                    couponDetail.categoryId,
                    couponDetail.categoryNameEn,
                    couponDetail.subCategoryId,
                    couponDetail.subCategoryNameEn,
                    "OFFER_CLICK"
                )
                }

                // Redraws the details on every emission that has a coupon, so texts, button styles
                // and the stored fields always follow the latest state.
                setDetails(couponDetail, state.selectedLanguage.toString())
            }

            // Handles the outcome of a save/remove request once: the flag is cleared first, then
            // the cart id on the coupon object is changed in place.
            if (state.isSaveRemoveApiCalled) {
                viewModel.updateIsSaveRemoveApiCalled(false)
                // Only these two exact messages change the saved flag; any other saveState leaves
                // shoppingCartId as it was.
                if (state.saveState == "Offer removed from My offers") {
                    // setDetails has already run earlier in this callback, so this new value
                    // reaches the save button and shoppingCardId only when setDetails runs again
                    // on a later emission.
                    state.couponDetail?.shoppingCartId = 0
                } else if (state.saveState == "Offer saved") {
                    state.couponDetail?.shoppingCartId = 1
                }
            }

            // Expanded style for section 1: shows its scroll area, switches the arrow to drop_up,
            // and tints the icon, title, arrow and divider with colorPrimary.
            if (state.dropDownState) {
                binding.scrollBottom1.visibility = View.VISIBLE
                binding.ivDropDown.setImageResource(R.drawable.drop_up)
                binding.ivForm.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.offerDetailTv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                binding.ivDropDown.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.viewBottom1?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
            } else {
                // Collapsed style: hides the content and uses filtertextColor for the icon, title
                // and arrow, plus color_D2DAE0 for the divider.
                binding.scrollBottom1.visibility = View.GONE
                binding.ivDropDown.setImageResource(R.drawable.drop_down_ios)
                binding.ivForm.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.offerDetailTv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    )
                )
                binding.ivDropDown.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.viewBottom1?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_D2DAE0
                    )
                )
            }

            // Same expand and collapse styling as section 1, applied to the views of section 2.
            if (state.dropDownState2) {
                binding.scrollBottom2.visibility = View.VISIBLE
                binding.ivDropDown2.setImageResource(R.drawable.drop_up)
                binding.ivForm2.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.offerDetailTv2.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                binding.ivDropDown2.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.viewBottom2?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
            } else {
                binding.scrollBottom2.visibility = View.GONE
                binding.ivDropDown2.setImageResource(R.drawable.drop_down_ios)
                binding.ivForm2.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.offerDetailTv2.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    )
                )
                binding.ivDropDown2.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.viewBottom2?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_D2DAE0
                    )
                )
            }

            // Same expand and collapse styling as section 1, applied to the views of section 3.
            if (state.dropDownState3) {
                binding.scrollBottom3.visibility = View.VISIBLE
                binding.ivDropDown3.setImageResource(R.drawable.drop_up)
                binding.ivForm3.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.offerDetailTv3.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                binding.ivDropDown3.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.viewBottom3?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
            } else {
                binding.scrollBottom3.visibility = View.GONE
                binding.ivDropDown3.setImageResource(R.drawable.drop_down_ios)
                binding.ivForm3.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.offerDetailTv3.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    )
                )
                binding.ivDropDown3.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.filtertextColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.viewBottom3?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_D2DAE0
                    )
                )
            }
        }

        // Updates the toolbar cart badge each time the session state changes.
        sessionManager.state.observe(viewLifecycleOwner) { sessionState ->
            //cart badge
            if (DigitUtil.safeIntZero(sessionState.cartItemCount) == 0) {
                bindingToolbar!!.shoppingCount.visibility = View.GONE
            } else {
                bindingToolbar!!.shoppingCount.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(sessionState.cartItemCount) > 99) {
                bindingToolbar!!.shoppingCount.text = "99+"
            } else {
                // Shows cartItemCount through its own toString rather than the value read by
                // safeIntZero.
                bindingToolbar!!.shoppingCount.text = sessionState.cartItemCount.toString()
            }

        }
    }

    /**
     * Draws one coupon and stores the values the click handlers need; selectedLanguage is the
     * state's language as a string, which is not the same source as languageId.
     */
    private fun setDetails(couponDetail: CouponDetail, selectedLanguage: String) {
        // noFade shows the loaded image without a fade-in, and placehoder_image stays in place
        // until loading ends.
        Picasso.get().load(couponDetail.image)
            .noFade()
            .placeholder(R.drawable.placehoder_image)
            .into(binding.imgBanner)

        couponUrl = couponDetail.shareUrl
        id = couponDetail.id
        shoppingCardId = couponDetail.shoppingCartId
        imageUrl = couponDetail.image

        // Throws if couponCode is null; an empty code leaves the layout's own visibility as it is,
        // and nothing here ever hides it once shown.
        if (couponDetail.couponCode!!.isNotEmpty()) {
            binding.lyCoupnCode.setVisibility(View.VISIBLE)
            binding.tvCode.text = couponDetail.couponCode
        }
        // Only "ar" takes the local texts; any other value falls to the English branch.
        if (selectedLanguage == "ar") {
            url = couponDetail.buyNowUrlLocal
            val retailerNameLocal = couponDetail.retailerNameLocal
            bindingToolbar?.title?.text = retailerNameLocal

            binding.tvCouponTitle.text = couponDetail.nameLocal


            binding.tvDetail.setText(couponDetail.descriptionLocal)
            // The T&C fields are asserted non-null before they are turned into HTML;
            // descriptionLocal2 is converted without that assertion.
            binding.tvInnerDetail1.setText(couponDetail.tnCLocal!!.toHtml())
            binding.tvInnerDetail2.setText(couponDetail.descriptionLocal2.toHtml())
            binding.tvInnerDetail3.setText(couponDetail.retailerTNCLocal!!.toHtml())
            this.retailerName = couponDetail.appValueLocal
            // The fourth detail view is made visible only when the extra description has text, and
            // nothing here hides it again.
            if (couponDetail.descriptionLocal3.length > 0) {
                binding.tvInnerDetail4.visibility = View.VISIBLE
                binding.tvInnerDetail4.setText(couponDetail.descriptionLocal3)
            }

        } else {
            url = couponDetail.buyNowUrl

            binding.tvCouponTitle.text = couponDetail.nameEn
            binding.tvDetail.setText(couponDetail.descriptionEn)
            bindingToolbar?.title?.text = couponDetail.retailerNameEn
            binding.tvInnerDetail1.setText(couponDetail.tnCEn!!.toHtml())

            binding.tvInnerDetail2.setText(couponDetail.descriptionEn2.toHtml())
            binding.tvInnerDetail3.setText(couponDetail.retailerTNCEn!!.toHtml())
            this.retailerName = couponDetail.retailerNameEn
            if (couponDetail.descriptionEn3.length > 0) {
                binding.tvInnerDetail4.visibility = View.VISIBLE
                binding.tvInnerDetail4.setText(couponDetail.descriptionEn3)
            }
        }
        // Buy-now coupons show the Redeem layout and use the bordered save style; coupons without
        // buy-now only recolor the save background.
        if (couponDetail.isBuyNow) {
            binding.layRedeem.setVisibility(View.VISIBLE)
            // Example: shoppingCartId 0 shows the "new_offer_save" label with a blue border and
            // the blue cart icon; any other value shows "offer_saved" on color_shave_button with
            // white text.
            if (couponDetail.shoppingCartId == 0) {
                binding.btnSave.text = BaseApplication.app?.getLocalStringValue(
                    "new_offer_save",
                    requireContext()
                )
                binding.laySave.background =
                    requireContext().resources.getDrawable(R.drawable.rounded_border_blue)
                binding.btnSave.setTextColor(requireContext().getColor(R.color.colorAccent))
                binding.bookmark.setBackgroundResource(R.drawable.toolbar_cart_blue)
            } else {
                binding.btnSave.text =
                    BaseApplication.app?.getLocalStringValue("offer_saved", requireContext())

                binding.laySave.setBackgroundColor(requireContext().getColor(R.color.color_shave_button))
                binding.btnSave.setTextColor(requireContext().getColor(R.color.white_color))
                binding.bookmark.setBackgroundResource(R.drawable.toolbar_cart)
            }

            // This check is on "en", so any language other than "en" takes appValueLocal, while
            // the text branch above treats anything other than "ar" as English.
            if (selectedLanguage == "en") {
                binding.btnRedeem.text = couponDetail.appValueEn
            } else {
                binding.btnRedeem.text = couponDetail.appValueLocal
            }

        } else {
            if (couponDetail.shoppingCartId == 0) {
                binding.btnSave.text =
                    BaseApplication.app?.getLocalStringValue("new_offer_save", requireContext())
                binding.laySave.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
            } else {
                binding.btnSave.text =
                    BaseApplication.app?.getLocalStringValue("offer_saved", requireContext())

                binding.laySave.setBackgroundColor(requireContext().getColor(R.color.color_shave_button))
            }
        }

        // Throws if offerTagsDetails is null; an empty list leaves the tag list's visibility as
        // set in the layout.
        val clicable = couponDetail.offerTagsDetails!!

        if (clicable.isNotEmpty()) {
            binding.rvClicable.visibility = View.VISIBLE
            // Lays out the tags in rows, so they wrap as chips; the same adapter instance is
            // attached again on every redraw.
            val flexboxLayoutManager = FlexboxLayoutManager(binding.rvClicable.context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            binding.rvClicable.layoutManager = flexboxLayoutManager
            binding.rvClicable.adapter = collectionTagAdapter
        }


        // Custom coupons show customEn only for "en" and customLocal for any other language, each
        // prefixed with an empty string.
        if (couponDetail.isCustomText) {
            if (selectedLanguage == "en") {
                binding.tvValid.setText("" + couponDetail.customEn)
            } else {
                binding.tvValid.setText("" + couponDetail.customLocal)
            }
        } else {
            // Builds the expiry label from the localized "expiresTxt" string.
            val expiresLabel =
                "" + BaseApplication.app?.getLocalStringValue("expiresTxt", requireContext()) + ""
            // Parses offerEndDateTime with sourceFormat and writes it again with originalFormat;
            // parse throws if the text does not match that format.
            val date = MethodsUtils.sourceFormat.parse(couponDetail.offerEndDateTime)
            val dateString: String = MethodsUtils.originalFormat.format(date)

            // For "ar" the formatted date also goes through TimeUtil.getFormattedDate; for any
            // other language it is shown as originalFormat wrote it.
            if (selectedLanguage == "ar") {
                binding.tvValid.text = "$expiresLabel ${TimeUtil.getFormattedDate(dateString)}"
            } else {
                binding.tvValid.text = "$expiresLabel $dateString"
            }
        }

    }

    /**
     * Keeps the last bundle built for a tag search.
     */
    private var bundle = Bundle()
    /**
     * Called by CollectionTagAdapter when a tag is tapped; the offerId and trendingItem arguments
     * are not read here.
     */
    override fun onCollectionTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending) {
        // A "tag" opens the search screen, passing a marker of which screen it came from, the
        // search text, and the tag id.
        if (item.tagType == "tag") {
            // Picks the local search text for "ar" and the English one for every other languageId.
            if (languageId == "ar") {
                bundle = bundleOf("offerDetailScreen" to "fromCouponDetail", "searchTextPush" to item.tagSearchLocal,"tagId" to item.tagId)
            } else {
                bundle = bundleOf("offerDetailScreen" to "fromCouponDetail", "searchTextPush" to item.tagSearchEn,"tagId" to item.tagId)
            }
            findNavController().navigate(R.id.action_couponDetailFragment_to_searchFragment, bundle)
        } else if (item.tagType == "link") {
            bundleOf("retailor_name" to retailerName, "offerid" to id)
        }
    }

    /**
     * Attaches all click handlers; most wrap their work in disableForSeconds so that fast repeated
     * taps do not start it twice.
     */
    private fun onClickListener() {

        // This listener is replaced by the one set on searchView further down, because a view
        // keeps only its last click listener.
        bindingToolbar?.searchView?.setOnClickListener {
            it.disableForSeconds(3) {
                cleverTapUtil.cleverTabSearchIntent("COUPON OFFER DETAIL PAGE")
                val navController = findNavController()
                navController.navigate(R.id.action_couponDetailFragment_to_searchFragment)
            }
        }

        // The cart icon and its wrapper layout both log the shopping-list click and open the
        // shopping home screen.
        bindingToolbar?.cart?.setOnClickListener {
            it.disableForSeconds(3) {
                cleverTapUtil.cleverTabShoppingListIconClick("COUPON OFFER DETAIL PAGE")
                val navController = findNavController()
                navController.navigate(R.id.action_couponDetailFragment_to_shoppingHome)
            }
        }

        bindingToolbar?.cartRl?.setOnClickListener {
            it.disableForSeconds(3) {
                cleverTapUtil.cleverTabShoppingListIconClick("COUPON OFFER DETAIL PAGE")
                val navController = findNavController()
                navController.navigate(R.id.action_couponDetailFragment_to_shoppingHome)
            }
        }

        // opening one section closes the other two
        binding.ivDropDown.setOnClickListener {
            // Each arrow writes a new copy of the state straight into viewModel.state; the
            // observer then redraws all three sections from those flags.
            val state = viewModel.state.value
            if (state!!.dropDownState) {
                // Example: section 1 is open, so tapping its arrow sets all three flags to false
                // and every section collapses.
                viewModel.state.value = state!!.copy(dropDownState = false, dropDownState2 = false, dropDownState3 = false)
            } else {
                viewModel.state.value = state!!.copy(dropDownState = true, dropDownState2 = false, dropDownState3 = false)
            }
        }

        // Example: section 1 is open and arrow 2 is tapped, giving the flags false/true/false;
        // section 2 expands and section 1 collapses.
        binding.ivDropDown2.setOnClickListener {
            val state = viewModel.state.value
            if (state!!.dropDownState2) {
                viewModel.state.value = state!!.copy(dropDownState = false, dropDownState2 = false, dropDownState3 = false)
            } else {
                viewModel.state.value = state!!.copy(dropDownState = false, dropDownState2 = true, dropDownState3 = false)
            }
        }

        binding.ivDropDown3.setOnClickListener {
            val state = viewModel.state.value
            if (state!!.dropDownState3) {
                viewModel.state.value = state!!.copy(dropDownState = false, dropDownState2 = false, dropDownState3 = false)
            } else {
                viewModel.state.value = state!!.copy(dropDownState = false, dropDownState2 = false, dropDownState3 = true)
            }
        }

        // Sharing is locked for 2 seconds per tap; the work itself is done in onShareClick.
        binding.tvShare.setOnClickListener {
            it.disableForSeconds(2) {
                onShareClick()
            }
        }

        // Logs a Firebase event, logs to CleverTap when a coupon is loaded, then copies the code
        // and shows a localized toast.
        binding.ivCopy.setOnClickListener {
            it.disableForSeconds(2) {
                // Uses offerId from the arguments, so this event is logged even when no coupon has
                // loaded yet.
                firebaseTrackEvent.saveFirebaseEvent(
                    offerId,
                    "COPY_CODE_CLICK",
                    "COUPON OFFER DETAIL PAGE"
                )
                val state = viewModel.state.value

                val couponDetail = state?.couponDetail
                couponDetail?.let {
                    // The coupon id is converted with toInt, which throws if the id is not
                    // numeric.
                    cleverTapUtil.cleverTabCopyCodeClick(
                        it.couponType,
                        it.id.toInt(),
                        it.nameEn,
                        it.couponCode,
                        it.image,
                        it.retailerId,
                        it.retailerNameEn,
                        "COUPON OFFER DETAIL PAGE"
                    )
                }
                // copyState is written into the current state copy. The text copied is what
                // tvCode shows, not a fresh read of couponCode.
                viewModel.state.value = state!!.copy(copyState = true)
                // Uses the copyToClipboard extension from MethodsUtils, brought into scope by
                // with.
                with(MethodsUtils) { requireContext().copyToClipboard(binding.tvCode.text) }
                Toast.makeText(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue(
                        "code_clip_toast",
                        requireContext()
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        // Users who are not premium see an interstitial before the screen is popped; a null
        // premium flag counts as not premium.
        bindingToolbar?.back?.setOnClickListener {
            it.disableForSeconds(3) {

                if (sessionManager.state.value?.isUserPremium != true) {
                    AdsUtils.showInterstitial(requireActivity())
                }
                findNavController().popBackStack()

            }
        }
        // The listener that takes effect on searchView: it navigates only when the current
        // destination owns the search action, so the same action is not fired from another screen.
        bindingToolbar?.searchView?.setOnClickListener {
            it.disableForSeconds(2) {
                cleverTapUtil.cleverTabSearchIntent("COUPON OFFER DETAIL PAGE")

                val navController = findNavController()
                if (navController.currentDestination?.getAction(
                        R.id.action_couponDetailFragment_to_searchFragment
                    ) != null
                ) {
                    findNavController().navigate(R.id.action_couponDetailFragment_to_searchFragment)
                }
            }
        }


        // Does nothing until setDetails has stored imageUrl; after that it opens the zoom screen
        // with that URL, guarded by the same action check.
        binding.imgCoupBanner.setOnClickListener {
            if (this::imageUrl.isInitialized) {
                it.disableForSeconds(2) {
                    val navController = findNavController()
                    if (navController.currentDestination?.getAction(
                            R.id.action_couponDetailFragment_to_zoomImage
                        ) != null
                    ) {
                        findNavController().navigate(
                            R.id.action_couponDetailFragment_to_zoomImage,
                            bundleOf("url" to imageUrl)
                        )
                    }

                }
            }

        }
        // Only a logged-in user (userId above 0, with a null account counting as 0) can save;
        // others get the auto-login dialog.
        binding.laySave.setOnClickListener { it ->
            it.disableForSeconds(2) {
                if ((sessionManager.state.value?.account?.userId ?: 0) > 0) {

                    // Nothing happens while the state or its coupon is null.
                    viewModel.state.value?.let { couponState ->
                        couponState.couponDetail?.let { couponDetail ->
                            val targetUrl = if (languageId == "ar") {
                                couponDetail.buyNowUrlLocal
                            } else {
                                couponDetail.buyNowUrl
                            }
                            var selectOfferSaveType = ""
                            var clicFireStrAddOrRemove: String = ""

                            // Chooses add or remove from shoppingCardId as of the last setDetails;
                            // the toast is shown before the request is sent, not after it
                            // completes.
                            if (shoppingCardId == 0) {
                                Toast.makeText(
                                    requireContext(),
                                    BaseApplication.app?.getLocalStringValue(
                                        "offer_saved",
                                        requireContext()
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()

                                clicFireStrAddOrRemove = "ADD_CART"
                                selectOfferSaveType = "Add Offer"
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    BaseApplication.app?.getLocalStringValue(
                                        "offer_remove",
                                        requireContext()
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()

                                clicFireStrAddOrRemove = "REMOVE_CART"
                                selectOfferSaveType = "Remove Offer"
                            }

                            // The Firebase event uses offerId from the arguments together with the
                            // add/remove code chosen above.
                            firebaseTrackEvent.saveFirebaseEvent(
                                offerId,
                                clicFireStrAddOrRemove,
                                "COUPON OFFER DETAIL PAGE"
                            )

                            // Category and subcategory ids fall back to "0" when null, and their
                            // names fall back to the English names when the localized name is null
                            // or empty; id and prices are converted to numbers here.
                            cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                                couponDetail.id.toInt(),
                                couponDetail.nameEn,
                                couponDetail.regularPrice.toDouble(),
                                couponDetail.promoPrice.toDouble(),
                                couponDetail.offerDiscount,
                                couponDetail.couponType,
                                couponDetail.couponCode,
                                targetUrl,
                                "COUPON OFFER DETAIL PAGE",
                                couponDetail.retailerId,
                                couponDetail.retailerNameEn,
                                couponDetail.categoryId ?: "0", if (couponDetail.categoryName.isNullOrEmpty()) couponDetail.categoryNameEn else couponDetail.categoryName,
                                couponDetail.subCategoryId ?: "0", if (couponDetail.subCategoryName.isNullOrEmpty()) couponDetail.subCategoryNameEn else couponDetail.subCategoryName,
                                clicFireStrAddOrRemove
                            )
                            // The request carries offerId and the "Add Offer"/"Remove Offer" type;
                            // its result comes back through saveState and isSaveRemoveApiCalled in
                            // the observer.
                            viewModel.onTriggerEvent(
                                CouponDetailEvents.OnAddOrRemoveOffer(
                                    offerId,
                                    selectOfferSaveType
                                )
                            )
                        }
                    }
                } else {
                    // The confirm action opens the login flow through MainActivity and marks the
                    // login click in the view model.
                    CustomDialog.autoLoginDialog({
                        (requireActivity() as MainActivity).navAuthActivity("coupon detail - login -")
                        viewModel.onTriggerEvent(CouponDetailEvents.SetIsLoginClick(true))
                    }, requireContext(), getString(R.string.app_name),
                        BaseApplication.app?.getLocalStringValue("loginAlertSaved", requireContext()).toString(), firebaseTrackEvent
                    )
                }
            }

        }

        // Redeem is visible only for buy-now coupons; a tap logs to Firebase and CleverTap, then
        // opens url.
        binding.layRedeem.setOnClickListener {
            it.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent(
                    offerId,
                    "COUPON_REDEEM_CLICK",
                    "COUPON OFFER DETAIL PAGE"
                )
                val state = viewModel.state.value
                val couponDetail = state?.couponDetail
                // This check is on "en", so any language other than "en" reports the local URL,
                // while the save and share handlers pick the local URL only for "ar".
                val targetUrl = if (languageId == "en") {
                    couponDetail?.buyNowUrl
                } else {
                    couponDetail?.buyNowUrlLocal
                }
                // All values are read null-safely, so the event is still sent without a coupon,
                // with null fields and "0" category ids.
                cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
                    couponDetail?.id?.toInt(),
                    couponDetail?.nameEn,
                    couponDetail?.regularPrice?.toDouble(),
                    couponDetail?.promoPrice?.toDouble(),
                    couponDetail?.offerDiscount,
                    couponDetail?.couponType,
                    couponDetail?.couponCode,
                    targetUrl,
                    "COUPON OFFER DETAIL PAGE",
                    couponDetail?.retailerId,
                    couponDetail?.retailerNameEn,
                    couponDetail?.categoryId ?: "0", if (couponDetail?.categoryName.isNullOrEmpty()) couponDetail?.categoryNameEn else couponDetail?.categoryName,
                    couponDetail?.subCategoryId ?: "0", if (couponDetail?.subCategoryName.isNullOrEmpty()) couponDetail?.subCategoryNameEn else couponDetail?.subCategoryName,
                    "BUY_NOW_CLICK"
                )
                // Opens url as stored by setDetails, which was chosen by the state's selected
                // language rather than by languageId.
                CheckDeepLinkingUrl.checkDeepLinkingUrl(url, requireActivity(), false, firebaseTrackEvent, appDataStoreManager)
            }
        }

    }

    /**
     * Logs the share to Firebase first, then, only when a coupon is loaded, logs it to CleverTap
     * and opens the share sheet with couponUrl.
     */
    private fun onShareClick() {
        firebaseTrackEvent.saveFirebaseEvent(offerId, "OFFER_SHARE", "COUPON OFFER DETAIL PAGE")
        val state = viewModel.state.value
        state?.let {
            val couponDetail = state.couponDetail
            couponDetail?.let {
                val targetUrl = if (languageId == "ar") {
                    couponDetail.buyNowUrlLocal
                } else {
                    couponDetail.buyNowUrl
                }
                cleverTapUtil.cleverTabOfferShare(
                    couponDetail.id.toInt(),
                    couponDetail.nameEn,
                    couponDetail.regularPrice.toDouble(),
                    couponDetail.promoPrice.toDouble(),
                    couponDetail.offerDiscount,
                    couponDetail.couponType,
                    couponDetail.couponCode,
                    targetUrl,
                    "COUPON OFFER DETAIL PAGE"
                )

                MethodsUtils.onShare(requireContext(), couponUrl)
            }
        }
    }

    /**
     * Hides the activity toolbar again when the screen comes back into view, because other screens
     * can show it.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "")
    }

    /**
     * Clears the tag adapter before the binding goes away so the RecyclerView drops its link to
     * the adapter; both bindings are then set to null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.rvClicable?.adapter = null
        bindingToolbar = null
        _binding = null
    }

    /**
     * Cancels every call tracked by NetworkManager, hides the progress bar through the view model,
     * and cancels this fragment's coroutine scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        scope.cancel()
    }


}
