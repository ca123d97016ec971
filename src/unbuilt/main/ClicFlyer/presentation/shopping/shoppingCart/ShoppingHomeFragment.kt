package main.ClicFlyer.presentation.shopping.shoppingCart

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.RetailerShopping
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.ShoppingView
import main.ClicFlyer.databinding.FragmentShoppingHomeBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    /**
     * Patterns run from three fractional-second digits down to none. SimpleDateFormat keeps
     * mutable state, so these shared instances must be used from one thread at a time.
     */
    private val dateFormats: List<SimpleDateFormat> = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss.SS",
        "yyyy-MM-dd'T'HH:mm:ss.S",
        "yyyy-MM-dd'T'HH:mm:ss"
    ).map { SimpleDateFormat(it, Locale.getDefault()) }

    /**
     * Epoch-start timestamp written in the first pattern of dateFormats.
     */
    private val DELETE_ALARM_TIMESTAMP = "1970-01-01T00:00:00.000"

    /**
     * Throws if read before onCreateView sets _binding or after it is cleared.
     */
    internal val binding get() = _binding!!

    internal var _binding: FragmentShoppingHomeBinding? = null
    /**
     * This scope is not bound to the fragment or view lifecycle, so the framework never cancels
     * work launched here.
     */
    internal val shoppingScope = CoroutineScope(Dispatchers.Main)
    internal val viewModel: ShoppingHomeViewModel by viewModels()

    lateinit var alarmManager: AlarmManager

    private var mShopCartAdapter: ShopCartAdapter? = null
    var shoppingMultiViewList: ArrayList<ShoppingView> = ArrayList()
    private var shoppingShareLink = ""
    private var isEditableHeader: Boolean = false
    private var shoppingListItem: List<ShoppingListItem> = ArrayList()
    private var shoppingUnlistedItem: List<ShoppingListItem> = ArrayList()

    var retailerList: List<RetailerShopping>? = null
    var categoryList: List<CategoryShopping>? = null
    private var isOnlyOfferModified: Boolean = false
    private var isOnlySubHeaderModified: Boolean = false
    private var savedOfferIsEditable: Boolean = false
    internal var itemList: List<CartModel> = ArrayList()

    private var deleteCategoryRetailerClicked: Boolean = false
    private var shareCategoryRetailerClicked: Boolean = false
    private var globalExpansionState: Int = 0
    private var localAlarmCalendar: Calendar? = null
    private var shareToastMessage: String = ""
    private var selectedLanguage: String = ""
    private var offerCounts: String = ""
    /**
     * Starts at (-1, -1), which lies outside any valid list index.
     */
    private var subHeaderSelectionPair: Pair<Int, Int> = Pair(-1, -1)

    private var lastVisibleItemPosition: Int = 0
    private var lastVisibleItemOffset: Int = 0
    private var lastKnownPosition: Int = 0
    private var listType: String = ""
    private var shoppingBean: ShoppingList? = null
    private var selectedIds: List<String> = ArrayList()
    private val groupListDetail =
        LinkedHashMap<String, List<ShoppingListItem>>()
    private var userId = ""
    private var isGlobalExpand = true

    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _binding = FragmentShoppingHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Collapses duplicate cart screens. Entries are matched by their "ShoppingHomeFragment" label
     * string, so renaming that label in the navigation graph stops any match. Example: with stack
     * [Home, Shop, A, Shop], firstIndex is 1 and lastIndex is 3.
     */
    private fun removeFragmentToMaintainSingleCartFragment() {
        // Returns silently when the host is not MainActivity.
        val mainActivity = requireActivity() as? MainActivity ?: return
        val navController = mainActivity.findNavController(R.id.main_fragments_container)
        navController.currentDestination?.label
        var lastIndex = -1
        var isFirstFound = false
        var firstIndex = -1
        navController.currentBackStack.value.forEachIndexed { index, entry ->
            if (entry.destination.label != null && entry.destination.label == "ShoppingHomeFragment") {
                if (!isFirstFound) {
                    firstIndex = index
                    isFirstFound = true
                }
                lastIndex = index
            }
        }
        // Pops the back stack entries from the first ShoppingHomeFragment entry up to the last one
        if (lastIndex - firstIndex > 0) {
            for (index in firstIndex until lastIndex) {
                // Re-read on every pass because each pop shrinks the stack. An index past the end
                // falls back to the top entry.
                val backStack = navController.currentBackStack.value
                if (index < backStack.size) {
                    val destination = backStack[index].destination
                    // popBackStack acts on the most recent entry with this destination id.
                    // ShoppingHomeFragment entries are passed with inclusive false, so the entry
                    // itself is kept.
                    navController.popBackStack(destination.id, destination.label != "ShoppingHomeFragment")
                } else {
                    val lastDestination = backStack[backStack.size - 1].destination
                    if (lastDestination.label != "ShoppingHomeFragment") {
                        navController.popBackStack(lastDestination.id, true)
                    }
                }
            }
            for (entry in navController.currentBackStack.value) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the id of the first onboarding language. Falls back to the current locale when the
        // list is empty or that id is null.
        selectedLanguage = if (((sessionManager.state.value as SessionState?)?.onBoardingInfo?.languages?.size ?: 0) > 0) {
            (sessionManager.state.value as SessionState?)?.onBoardingInfo?.languages?.get(0)?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        shoppingScope.launch {
            val previousUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            if (previousUserId != null) {
                // userId stays empty when no previous id is stored.
                userId = previousUserId
            }
            // initViews needs a live view. If the view is destroyed during this wait, binding
            // throws.
            delay(300)
            withContext(Dispatchers.Main) {
                initViews()
            }
        }

        // launch on Dispatchers.Main only starts after onViewCreated returns, so alarmManager and
        // the observers are set before initViews runs.
        alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Observers are active before initViews, so they must not assume linearLayoutManager is
        // initialised.
        subscribeObservers()
    }

    internal fun initViews() {
        setDefaultViewType()

        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvShopping.apply {
            isFocusable = false
            // Adapter changes never resize the RecyclerView itself. Scrolling is left to the
            // parent container.
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            isNestedScrollingEnabled = false
        }
        onClickListener()

        MethodsUtils.setLocalizedText(binding.tvHeader, "ShoppingList")
        MethodsUtils.setLocalizedText(binding.sortByTv, "viewBy")
        MethodsUtils.setLocalizedText(binding.collapseBtn, "collapseTxt")
        MethodsUtils.setLocalizedText(binding.selectAllTv, "SelectAll")
        MethodsUtils.setLocalizedText(binding.cancelAllTv, "Cancel")
        MethodsUtils.setLocalizedText(binding.tabTv, "tapText")
        MethodsUtils.setLocalizedText(binding.delBtnSection, "delete_shop")
        MethodsUtils.setLocalizedText(binding.shareSelBtn, "share_selected")
        MethodsUtils.setLocalizedText(binding.cancelBtnSection, "Cancel")
        MethodsUtils.setLocalizedText(binding.tvEmpcrt, "empty_msg")
        MethodsUtils.setLocalizedText(binding.tvBrief, "empty_brief")
        MethodsUtils.setLocalizedText(binding.addItemsBtn, "search_offer")
        MethodsUtils.setLocalizedText(binding.estimatedTV, "estimated")
        MethodsUtils.setLocalizedText(binding.viewDetailsTvShop, "ViewDetils")
    }

}
