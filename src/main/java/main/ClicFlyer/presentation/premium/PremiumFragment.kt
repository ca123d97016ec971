/*
 * Runs the premium subscription screen: it lists paid plans from the Play Billing library and
 * launches the purchase or restore of the plan the user picks. onViewCreated asks the view model
 * for product ids. The state observer copies those ids into skuListFetchFromServer and connects a
 * billing client. On a successful connection, loadSkuList queries the product details, fills the
 * index-aligned lists that feed PremiumAdapter, and then queryPurchaseHistory keeps the sku and
 * token that match subscriptionId, which restore needs. Completed purchases are acknowledged and
 * sent to the view model. A non-empty result in its state then shows either the success dialog or
 * the restore dialog and sets the session's premium flag.
 */
package main.ClicFlyer.presentation.premium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.ActivityPremiumBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.PremiumAdapter
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue

/**
 * Implementing PurchasesUpdatedListener lets the billing client built in
 * startBillingServiceConnection send purchase outcomes to onPurchasesUpdated. Implementing the
 * adapter's ClickListener sends row taps to onItem.
 */
class PremiumFragment : BaseMainFragment(), PurchasesUpdatedListener,
    PremiumAdapter.ClickListener {
    private var _binding: ActivityPremiumBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView assigns _binding, including from
     * delayed handler posts or billing callbacks.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in startBillingServiceConnection. productDetailsList is filled only from this
     * client's query, so any path that needs a non-empty product list runs after this is
     * initialized.
     */
    private lateinit var billingClient: BillingClient
    internal val viewModel: PremiumViewModel by viewModels()
    /**
     * Set only from a non-empty subscriptionDeviceType in state. A value of "android" opens the
     * Play subscription page on cancel; null or any other value opens the other store's page.
     */
    private var deviceType: String? = null
    private var mAutoRenewEnabled: Boolean = false
    private var mSubscribedToPremium: Boolean = false
    /**
     * Null until setRecyclerView or onItem sets it. setRecyclerView stores the subscribed plan's
     * index, or -1 when there is none. Continue shows a toast for null, but for -1 it reaches
     * openBillingDialog, which ignores an out-of-range index.
     */
    private var selectedPlanPosition: Int? = null

    /**
     * Row order for the adapter. It is cleared and refilled in the order returned by the product
     * details query.
     */
    var productDetailsList = mutableListOf<ProductDetails>()

    /**
     * Holds the product ids from the server before the query. After a successful query it is
     * cleared and refilled with the returned productIds.
     */
    private val skuListFetchFromServer = mutableListOf<String>()
    /**
     * Gets one formatted price per subscription offer, so a product with two offers adds two
     * entries. setRecyclerView removes duplicates before display.
     */
    private val priceList = mutableListOf<String>()
    var titleList = mutableListOf<String>()
    var freeTrialPrice = mutableListOf<String>()
    var subsPeriod = mutableListOf<String>()
    /**
     * Product id of the plan the user already has. An empty value means none is known. It is
     * compared with productId to mark a plan as owned and to match purchase history.
     */
    private var subscriptionId = ""
    private var handler: Handler = Handler()
    /**
     * Filled by queryPurchaseHistory from the history entry whose product equals subscriptionId.
     * Restore requires it to be non-empty.
     */
    private var purchaseToken: String = ""
    private var sku: String = ""
    /**
     * Main-dispatcher scope used only to start the billing connection.
     */
    private val premiumScope = CoroutineScope(Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ActivityPremiumBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
        initView()
        subscribeObservers()
        // Requests the product ids. The result arrives through the observer registered just above,
        // which starts the billing connection.
        viewModel.onTriggerEvent(PremiumEvents.GetProductDetails)
    }

    /**
     * Before returning home, asks MainActivity to handle ads, but only when the previous back
     * stack destination is labelled "HomeFragment".
     */
    private fun updateGoogleAdsId() {

        val previousBackStackEntry = findNavController().previousBackStackEntry
        val previousFragmentLabel = previousBackStackEntry?.destination?.label

        if (requireActivity() is MainActivity && previousFragmentLabel != null) {
            if (previousFragmentLabel == "HomeFragment") {
                (requireActivity() as MainActivity).handleAddMob()
            }
        }
    }

    private fun initView() {
        // Stays visible until loadSkuList renders the first plan row.
        binding.progressbar.visibility = View.VISIBLE
        MethodsUtils.setLocalizedText(binding.tvUpgradeToPremium, "upgrade_to_premium")
        MethodsUtils.setLocalizedText(binding.tvNoAds, "no_ads")
        MethodsUtils.setLocalizedText(binding.tvRmovAd, "remove_all_ads_and_enjoy")
        MethodsUtils.setLocalizedText(binding.belowtext, "clicflyer_ad_free")
        MethodsUtils.setLocalizedText(binding.tvCommitement1, "no_commitment_cancel_anytime_main")
        MethodsUtils.setLocalizedText(binding.tvCommitement2, "no_commitment_cancel_anytime_sub")
        MethodsUtils.setLocalizedText(binding.tvTermsandcondition, "terms_and_conditions")
        MethodsUtils.setLocalizedText(binding.tvPrivacyPolicy, "privacy_policy")
        MethodsUtils.setLocalizedText(binding.tvRestore, "restore_purchase")
        MethodsUtils.setLocalizedText(binding.cancelTv, "cancel_subscription")

        binding.back.setOnClickListener {
            it.disableForSeconds(3) {
                updateGoogleAdsId()
                findNavController().navigate(
                    R.id.action_premiumFragment_to_homeFragment
                )
            }
        }

        binding.tvTermsandcondition.setOnClickListener {
            findNavController().navigate(
                R.id.action_premiumFragment_to_termConditionFragment
            )
        }

        binding.tvPrivacyPolicy.setOnClickListener {
            findNavController().navigate(
                R.id.action_premiumFragment_to_privacyFragment
            )
        }

        // Three outcomes are possible. With no selection, a toast asks the user to pick a plan. If
        // the selected index's product id equals subscriptionId, an already-subscribed toast
        // appears. Otherwise the billing flow for that index is launched.
        binding.continueBtnRl.setOnClickListener(View.OnClickListener {
            selectedPlanPosition?.let {
                if (productDetailsList.indices.contains(it)
                    && (subscriptionId == productDetailsList[it].productId)

                ) {
                    // Picks the Arabic message when the first onboarding language id is "ar",
                    // ignoring case. Any other id, or a missing one, gets English.
                    if (sessionManager.state.value?.onBoardingInfo?.languages?.get(
                            0
                        )?.id.equals("ar", true)
                    ) {
                        Toast.makeText(
                            context, "  لقد اشتركت بالفعل في هذه الخطة", Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context, "You have already subscribed to this plan", Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    openBillingDialog(it)

                }

            } ?: run {
                Toast.makeText(context, "Please select a plan first", Toast.LENGTH_SHORT).show()
            }

        })

        // Opens the store's subscription management page in an external app, because cancelling a
        // subscription happens there and not in this screen.
        binding.cancelTv.setOnClickListener {
            if (deviceType == "android") {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/account/subscriptions"
                        )
                    )
                )
            } else {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://apps.apple.com/account/subscriptions"
                        )
                    )
                )
            }
        }
        binding.tvRestore.setOnClickListener {
            // Sets the restore flag first, so the observer reads the next non-empty result as a
            // restore and not as a new purchase.
            viewModel.isRestoredClicked(true)
            // The token exists only if queryPurchaseHistory found a history entry for
            // subscriptionId. Without it, a no-active-subscription toast is shown.
            if (!TextUtils.isEmpty(purchaseToken)) {
                val packageName = requireContext().packageName
                viewModel.getSubscriptionDetail(
                    packageName, sku, purchaseToken
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue(
                        "not_active_subs", requireContext()
                    ), Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Builds a new client on every call, including after a disconnect. The listener is this
     * fragment, so purchase results reach onPurchasesUpdated.
     */
    private fun startBillingServiceConnection() {
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(this@PremiumFragment)
            .enablePendingPurchases()
            .build()

        if (premiumScope.isActive) {
            premiumScope.launch {
                withContext(Dispatchers.Main) {
                    connectToBillingService()
                }
            }
        }
    }

    /**
     * startConnection is asynchronous. Only an OK setup goes on to load the product list; any
     * other setup result leaves the screen without plans. A lost connection builds a new client
     * and reconnects.
     */
    fun connectToBillingService() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(
                billingResult: BillingResult
            ) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadSkuList()
                }
            }

            override fun onBillingServiceDisconnected() {
                startBillingServiceConnection()
            }
        })
    }

    /**
     * Each state emission is handled in order: the message queue, product ids, device type,
     * premium flag, subscribed id, and then the purchase or restore result.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(
            viewLifecycleOwner
        ) { state ->
            context.processQueue(queue = state.queue, stateMessageCallback =
            object : StateMessageCallback {
                override fun removeMessageFromStack() {
                    if (!state.queue.isEmpty()) {
                        // A server-error message at the head of the queue logs the user out. Any
                        // other message is simply removed from the queue.
                        if (state.queue.element().response.message == getString(R.string.server_error)) {
                            viewModel.onTriggerEvent(PremiumEvents.OnLogout)
                        } else {
                            viewModel.onTriggerEvent(PremiumEvents.OnRemoveHeadFromQueue)
                        }
                    }
                }
            })
            // isItemClicked becomes true on the first row tap. After that, later emissions no
            // longer rebuild the client or reload products, so the list and the selection stay
            // stable.
            if (!state.products.isNullOrEmpty() && !state.isItemClicked) {
                skuListFetchFromServer.clear()
                skuListFetchFromServer.addAll(state.products)
                startBillingServiceConnection()
            }

            state.subscriptionDeviceType?.let {
                if (it.isNotEmpty()) {
                    deviceType = it
                }
            }

            val currentSubscribedProductId = state.currentSubscribedProductId
            // The premium flag is based on subscriptionId as it stood before this emission. The
            // new currentSubscribedProductId is applied right after, so it affects the flag from
            // the next emission on.
            if (!TextUtils.isEmpty(subscriptionId) && subscriptionId.isNotEmpty()) {
                sessionManager.onTriggerEvent(
                    SessionEvents.IsUserPremium(true)
                )
            } else {
                sessionManager.onTriggerEvent(
                    SessionEvents.IsUserPremium(false)
                )
            }
            currentSubscribedProductId?.let {
                // An empty product id never clears a subscription that is already known.
                if (it.isNotEmpty()) {
                    subscriptionId = it
                }
            }
            state.result.let {
                if (it.isNotEmpty()) {
                    if (state.isRestoredClicked) {
                        // During a restore, result "2" shows the manage-subscription message. Any
                        // other non-empty result counts as a successful restore of the sku found
                        // in purchase history.
                        if (it == "2") {
                            Toast.makeText(
                                requireContext(),
                                BaseApplication.app?.getLocalStringValue(
                                    "manage_sub_msgg", requireContext()
                                ), Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            subscriptionId = sku
                            sessionManager.onTriggerEvent(
                                SessionEvents.IsUserPremium(true)
                            )

                            CustomDialog.showAlert(requireActivity(), {
                                val action = R.id.action_premiumFragment_to_homeFragment
                                // Navigates only when the current destination defines this action.
                                // NavController.navigate throws IllegalArgumentException for an
                                // action that the current destination does not have.
                                when (findNavController().currentDestination?.getAction(action)) {
                                    null -> {}
                                    else -> {
                                        findNavController().navigate(
                                            action
                                        )
                                    }
                                }
                            },

                                BaseApplication.app?.getLocalStringValue(
                                    "clic_flyer", requireContext()
                                ).toString(),

                                BaseApplication.app?.getLocalStringValue(
                                    "sucessfully_restored_subscrition",
                                    requireContext()
                                ).toString()
                            )
                        }
                    } else {
                        // A non-restore result follows a purchase acknowledged in
                        // acknowledgePurchase, so the user is marked premium and sent home after
                        // confirming.
                        mSubscribedToPremium = true
                        sessionManager.onTriggerEvent(
                            SessionEvents.IsUserPremium(
                                true
                            )
                        )
                        CustomDialog.showOkAlertWithCallBack(requireActivity(), {
                            val action = R.id.action_premiumFragment_to_homeFragment
                            when (findNavController().currentDestination?.getAction(action)) {
                                null -> {}
                                else -> {
                                    findNavController().navigate(
                                        action
                                    )
                                }
                            }
                        },
                            getString(R.string.app_name),
                            BaseApplication.app?.getLocalStringValue(
                                "successfully_subscribed", requireContext()
                            ).toString()
                        )
                    }
                }
            }

        }
    }

    /**
     * Does nothing unless the client is connected. Every server id is queried as a subscription
     * product.
     */
    private fun loadSkuList() {
        if (billingClient.isReady) {
            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            for (sku in skuListFetchFromServer) {
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(sku)
                        .setProductType(BillingClient.ProductType.SUBS).build()
                )
            }

            val skuDetailsParams: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

            billingClient.queryProductDetailsAsync(skuDetailsParams)
            { billingResult1: BillingResult,
              skuDetailsList: List<ProductDetails?> ->
                if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList.isNotEmpty()) {
                        if (productDetailsList.size > 0) {
                            productDetailsList.clear()
                        }
                        if (skuListFetchFromServer.size > 0) {
                            skuListFetchFromServer.clear()
                        }
                        // The 2000 ms post runs the filling and the UI updates on the looper of
                        // the thread that created the fragment, not on the billing callback's
                        // thread.
                        handler.postDelayed({
                            for (skuDet in skuDetailsList) {
                                // Throws if the library returns a null entry.
                                productDetailsList.add(skuDet!!)
                                skuDet.productType
                                // Every product adds one entry here, so freeTrialPrice stays the
                                // same length as productDetailsList.
                                val priceWithCurrency = ""
                                if (!TextUtils.isEmpty(priceWithCurrency)) {
                                    freeTrialPrice.add(priceWithCurrency)
                                } else {
                                    freeTrialPrice.add(priceWithCurrency)
                                }
                                val offerDetailsList = skuDet.subscriptionOfferDetails
                                // Every offer adds one price and one period. For example, a
                                // product with a base plan and a trial offer adds two entries to
                                // each list, while productDetailsList grows by one.
                                for (skudet in offerDetailsList!!) {
                                    // Index 0 is the first pricing phase of the offer. For an
                                    // offer with a trial, that is the trial phase.
                                    val price =
                                        skudet.pricingPhases.pricingPhaseList[0].formattedPrice
                                    priceList.add(price)
                                    val billingPeriod =
                                        skudet.pricingPhases.pricingPhaseList[0].billingPeriod
                                    val receivedPeriod = getSubPeriod(billingPeriod)
                                    subsPeriod.add(receivedPeriod)
                                }
                                titleList.add(skuDet.title)
                                skuListFetchFromServer.add(skuDet.productId)
                                // The adapter is rebuilt after each product. With three products
                                // it is built three times, and the progress bar is hidden after
                                // the first.
                                setRecyclerView()
                                binding.progressbar.visibility = View.GONE
                            }
                        }, 2000)
                    }
                }
                // Runs on every query callback, whatever the result, so restore data is looked up
                // even when the product query fails.
                queryPurchaseHistory()
            }
        }
    }

    /**
     * Records nothing unless subscriptionId is already known. If several history entries match,
     * the last one checked sets sku and purchaseToken.
     */
    private fun queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(
                    BillingClient.ProductType.SUBS
                ).build()
        )
        { presult, list ->
            if (presult.responseCode ==
                BillingClient.BillingResponseCode.OK
            ) {
                for (item in list!!) {
                    for (sku in item.products) {
                        if (!TextUtils.isEmpty(subscriptionId) && subscriptionId == sku) {
                            this.sku = sku
                            purchaseToken = item.purchaseToken
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts an ISO 8601 billing period into a label, Arabic when selectedLanguage equals "ar"
     * ignoring case. A null language gives English. For example, "P3M" gives "3 months" and an
     * unlisted period such as "P2W" gives "".
     */
    private fun getSubPeriod(receivedStr: String): String {
        when (receivedStr) {
            "P1W" -> {
                return if (viewModel.state.value?.selectedLanguage.equals(
                        "ar", true
                    )
                ) " أسبوع 1" else "1 week"
            }

            "P1M" -> {
                return if (viewModel.state.value?.selectedLanguage.equals(
                        "ar", true
                    )
                ) "شهر واحد" else "1 month"
            }

            "P1Y" -> {
                return if (viewModel.state.value?.selectedLanguage.equals(
                        "ar", true
                    )
                ) "عام" else "year"
            }

            "P3M" -> {
                return if (viewModel.state.value?.selectedLanguage.equals(
                        "ar", true
                    )
                ) "3 اشهر" else "3 months"
            }

            "P6M" -> {
                return if (viewModel.state.value?.selectedLanguage.equals(
                        "ar", true
                    )
                ) "6 اشهر" else "6 months"
            }
        }
        return ""
    }

    /**
     * Only an OK result with a purchase list leads to action. Each PURCHASED item that is not yet
     * acknowledged is acknowledged; pending purchases are skipped. No other response code,
     * including ITEM_ALREADY_OWNED, triggers any action here.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode ==
            BillingClient.BillingResponseCode.OK &&
            purchases != null
        ) {
            for (purchase in purchases) {
                if (purchase.purchaseState ==
                    Purchase.PurchaseState.PURCHASED
                ) {
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(
                            purchase
                        )
                    }
                }
            }
        } else if (billingResult.responseCode ==
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        ) {

        } else {

        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Clears the restore flag, so the observer treats the resulting state as a new
        // subscription and shows the subscribed dialog.
        viewModel.isRestoredClicked(false)
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The callback reports to the view model whatever billingResult says. It sends the package
        // name, token and last product id; for products ["a", "b"] that would be "b".
        billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        { billingResult: BillingResult ->
            val packageName = purchase.packageName
            val purchaseToken = purchase.purchaseToken
            val productId = purchase.products[purchase.products.size - 1]
            viewModel.getSubscriptionDetail(
                packageName, productId, purchaseToken
            )
            mAutoRenewEnabled = purchase.isAutoRenewing
        }
    }

    /**
     * Prices and titles are deduplicated with LinkedHashSet, which keeps the first-seen order,
     * while the other lists go to the adapter unchanged.
     */
    private fun setRecyclerView() {
        val set: MutableSet<String>
        var newPriceList: MutableList<String> = ArrayList()
        set = LinkedHashSet(priceList)
        newPriceList = set.toMutableList()

        val titleSet = LinkedHashSet(titleList)
        val newTitleList = titleSet.toMutableList()

        val adapter = PremiumAdapter(
            newPriceList,
            newTitleList,
            freeTrialPrice,
            subsPeriod,
            productDetailsList,
            subscriptionId,
            this@PremiumFragment,
            sessionManager,
            requireContext(),

            )
        var position = 0
        var foundMatchingId = false

        // Finds the index of the subscribed product. For example, with products [monthly, yearly]
        // and subscriptionId equal to yearly's id, position ends at 1; if nothing matches,
        // foundMatchingId stays false.
        for (details in productDetailsList) {
            if (details.productId == subscriptionId) {
                foundMatchingId = true
                break
            }
            position++

        }

        // Preselect the plan the user is already subscribed to, -1 when there is none
        selectedPlanPosition = if (foundMatchingId) position else -1

        binding.rvPremium.setHasFixedSize(true)
        binding.rvPremium.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // Refreshes the continue button style to match the preselected plan.
        updateContinueBtnBg()
    }

    /**
     * Posting to the button delays the update until the view's message queue runs it. The
     * subscribed index is then recomputed from the current subscriptionId.
     */
    private fun updateContinueBtnBg() {
        binding.continueBtn.post {
            val position = selectedPlanPosition
            var foundMatchingId = false

            var index = 0
            for (details in productDetailsList) {
                if (details.productId == subscriptionId) {
                    foundMatchingId = true
                    break
                }
                index++
            }
            val matchingIndex = if (foundMatchingId) index else -1

            // Gray means the selected row is the plan already owned. For example, with no
            // subscription, matchingIndex is -1 and setRecyclerView's -1 selection also gives
            // gray, while any tapped row gives blue.
            val isSelected = position != null && position.toInt() == matchingIndex

            if (isSelected) {
                binding.continueBtnRl.background = ResourcesCompat.getDrawable(
                    requireContext().resources, R.drawable.rounded_grayish_bg_4px, requireContext().theme
                )
                binding.continueBtn.setTextColor(
                    ResourcesCompat.getColor(
                        requireActivity().resources, R.color.color_111111, requireActivity().theme
                    )
                )
            } else {
                binding.continueBtnRl.background = ResourcesCompat.getDrawable(
                    requireContext().resources, R.drawable.rounded_corner_blue_4px, requireContext().theme
                )
                binding.continueBtn.setTextColor(
                    ResourcesCompat.getColor(
                        requireActivity().resources, R.color.store_ll_background, requireActivity().theme
                    )
                )
            }
        }
    }

    override fun onResume() {
        // The cancel link shows when a subscribed product id is known or the session already marks
        // the user premium.
        if (TextUtils.isEmpty(subscriptionId)) {
            val currentState = sessionManager.state.value
            if (currentState != null && currentState.isUserPremium) {
                binding.cancelTv.visibility = View.VISIBLE
            } else {
                binding.cancelTv.visibility = View.GONE
            }
        } else {
            binding.cancelTv.visibility = View.VISIBLE
        }
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
    }

    override fun onItem(position: Int) {
        // Marks that a row was tapped, so later state emissions stop restarting the billing
        // connection and reloading products.
        viewModel.setItemClicked(true)
        // An out-of-range position keeps the previous selection, but the button style is still
        // refreshed.
        if (productDetailsList.isNotEmpty() && position in productDetailsList.indices) {
            selectedPlanPosition = position
        }
        updateContinueBtnBg()
    }

    /**
     * Indexes outside productDetailsList, such as -1, are ignored without a message.
     */
    private fun openBillingDialog(position: Int) {
        if (position in productDetailsList.indices) {
            val productDetails = productDetailsList[position]
            val billingParams =
                BillingFlowParams.ProductDetailsParams
                    .newBuilder().setProductDetails(productDetails)
            // Buys the first subscription offer the product lists. The outcome arrives later in
            // onPurchasesUpdated.
            val offerToken = productDetails.getSubscriptionOfferDetails()?.get(0)?.getOfferToken()
            val productDetailsParamsList =
                ImmutableList.of(
                    billingParams.setOfferToken(offerToken!!).build()
                )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build()
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        }
    }
}
