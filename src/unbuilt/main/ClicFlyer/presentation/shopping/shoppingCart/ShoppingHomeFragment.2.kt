package main.ClicFlyer.presentation.shopping.shoppingCart

import android.graphics.Paint
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.MethodsUtils

class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface, GridAdapter.GridCartInterface {

    private var selectedLanguage: String = ""
    /**
     * Must be assigned before setDefaultViewType runs, or reading it throws.
     */
    private lateinit var userId: String

    val shoppingScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    // Shows the saved filter when it matches the onboarding language, otherwise falls back to "my offers",
    // then loads the shopping list for a signed-in user.
    fun setDefaultViewType() {
        val sessionState = sessionManager.state.value
        // Or-ing keeps existing flags, so repeated calls are harmless.
        binding.viewDetailsTvShop.paintFlags = binding.viewDetailsTvShop.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val selectedViewShop = sessionState?.selectedFilterShopping
        if (sessionState == null || selectedViewShop == null || selectedViewShop == "") {
            val view = resources.getString(R.string.my_offers)
            sessionManager.onTriggerEvent(
                SessionEvents.setSelectedViewByFilterShopping(
                    view
                )
            )
            // If app is null, toString() shows the text "null".
            binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                "SavedOffers", requireContext()).toString()
        } else {
            // Only the first onboarding language counts. With none, selectedLanguage is used,
            // whose initial value matches neither "en" nor "ar" and so resets the filter.
            val languageOBID: String = if (sessionState.onBoardingInfo.languages.isNotEmpty()) {
                // Throws if the first language entry is null.
                sessionState.onBoardingInfo.languages[0]!!.id
            } else {
                selectedLanguage
            }
            // A saved filter survives only when its script matches the language; every other case
            // stores my_offers instead.
            when (languageOBID) {
                "en" -> {
                    if (MethodsUtils.isEnglish(selectedViewShop)) {
                        binding.tvFilterLay.text = sessionState.selectedFilterShopping
                    } else {
                        val view = resources.getString(R.string.my_offers)
                        sessionManager.onTriggerEvent(
                            SessionEvents.setSelectedViewByFilterShopping(
                                view
                            )
                        )
                        binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                            "SavedOffers", requireContext()).toString()
                    }
                }
                "ar" -> {
                    if (MethodsUtils.isArabic(selectedViewShop)) {
                        binding.tvFilterLay.text = sessionState.selectedFilterShopping
                    } else {
                        val view = resources.getString(R.string.my_offers)
                        sessionManager.onTriggerEvent(
                            SessionEvents.setSelectedViewByFilterShopping(
                                view
                            )
                        )
                        binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                            "SavedOffers", requireContext()).toString()
                    }
                }
                else -> {
                    val view = resources.getString(R.string.my_offers)
                    sessionManager.onTriggerEvent(
                        SessionEvents.setSelectedViewByFilterShopping(
                            view
                        )
                    )
                    binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                        "SavedOffers", requireContext()).toString()
                }
            }
        }
        // Short-circuit order matters: an empty id never reaches toInt(), while a non-numeric id
        // makes toInt() throw. Empty or non-positive ids are treated as signed out and get the
        // empty cart.
        if (userId.isEmpty() || userId.toInt() <= 0) {
            showEmptyCart()
        } else {
            binding.empLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
            val shoppingState = viewModel.state.value
            // Loads only once per view-model state. A null state skips loading entirely.
            if (shoppingState != null && !shoppingState.isShoppingApiCalled) shoppingScope.launch {
                delay(300L)
                viewModel.onTriggerEvent(ShoppingHomeEvents.onShoppingList)
            }
        }
    }
}
