package main.ClicFlyer.presentation.nearBy

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.core.view.isVisible
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class NearByFragment : BaseMainFragment(),
    OnMapReadyCallback,
    StoreAdapter.StoreInterFace,
    ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {
    private lateinit var bottomSheet: BottomSheetBehavior<View>
    private var onBoardingInfo: Country? = null

    private var retailerId: String? = null
    private var retailerNameEn: String? = null
    private var languageId: String? = null
    private var retailerNameLocal: String? = null
    private var offerId = 0
    private var screenName: String? = null

    companion object {
        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
            storeId: Int
        ): NearByFragment = NearByFragment().apply {
            // These keys must match the reads in initView. No "offerId" is put here, so instances
            // built this way start with offerId 0.
            arguments = Bundle().apply {
                putString("retailerId", retailerId)
                putString("retailerNameEn", retailerNameEn)
                putString("retailerNameLocal", retailerNameLocal)
                putBoolean("canPresentNotification", canPresentNotification)
                putInt("storeId", storeId)
            }
        }
    }

    private fun initView() {
        val sessionState: SessionState? = sessionManager.state.value
        onBoardingInfo = sessionState?.onBoardingInfo

        // Prefer the first onboarding language, otherwise the device locale.
        languageId = if ((onBoardingInfo?.languages?.isNotEmpty() == true) && !(onBoardingInfo?.languages?.get(0)?.id.isNullOrEmpty())) {
            onBoardingInfo?.languages?.get(0)?.id ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        initLocation()
        initStoreList()
        initClickListener()

        // The badge visibility and its text both come from the same retailerCount.
        binding.storeCount.visibility = getRetailerCountVisibility(viewModel.retailerCount)
        binding.storeCount.text = viewModel.retailerCount.toString()

        getStoreListWitOutCoords()

        binding.menu.setOnClickListener {
            it.disableForSeconds(2L) {
                val additionalInfo = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                )
                // The trending-detail and selected-tag screens are logged as the offer store list.
                // Everything else, including a null screenName, counts as the nearby home screen.
                val comingFromScreen = if ((screenName == "fragment_trending_detail") || (screenName == "CALLING_SCREEN_SELECTED_TAG")) {
                    "OFFER_STORE_LIST_PAGE"
                } else "NEARBY_HOME_SCREEN"

                firebaseTrackEvent.saveFirebaseEvent(
                    userId = "0",
                    new_event = "NEARBY_LOCATION_THREEDOTS_CLICK",
                    previous_screen = comingFromScreen,
                    current_screen = "NEARBY_HOME_SCREEN",
                    map = additionalInfo
                )

                PopupMenu(requireContext(), binding.menu,
                    Gravity.END, 0, R.style.PopupMenu).apply {
                    menuInflater.inflate(R.menu.store_menu,menu)
                    // Taps on menu items go to this fragment's onMenuItemClick.
                    setOnMenuItemClickListener(this@NearByFragment)
                    show()
                }
            }

        }

        val args = arguments
        retailerId = args?.getString("retailerId", "").toString()
        retailerNameEn = args?.getString("retailerNameEn", "")
        retailerNameLocal = args?.getString("retailerNameLocal", "")
        // The !! throws when the fragment has no arguments bundle, so every instance needs one. A
        // missing "offerId" key reads as 0.
        offerId = args?.getInt("offerId")!!
        // Fall back to an offerId passed as a string argument.
        if (offerId == 0) {
            // If "offerId" was stored as an Int, getString returns null here, and offerId stays 0.
            val offerIdString = args.getString("offerId")
            // Non-numeric or absent text becomes 0. For example, "42" gives 42 and "abc" gives 0.
            offerId = if (DigitUtil.isNumeric(offerIdString ?: "0")) (offerIdString ?: "0").toInt() else 0
        }

        if (screenName == "fragment_trending_detail" || screenName == "AllofferFragment") {
            binding.chooseRetailer.isVisible = false
            // Only "en" shows the English retailer name. Every other language shows the local
            // name.
            when (languageId) {
                "en" -> {
                    binding.title.text = retailerNameEn
                }

                else -> {
                    binding.title.text = retailerNameLocal
                }
            }
        } else if (screenName == "RetailerFragment") {
            binding.chooseRetailer.isVisible = true
        }

        // An existing selection wins. retailerId only seeds it when it is empty.
        viewModel.selectedId = viewModel.selectedId.ifEmpty {
            retailerId.orEmpty()
        }

        // Keeps the more/less toggles matching the sheet. States other than expanded and collapsed
        // leave them unchanged.
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.bottomSheetNearByLayout.showMoreStores.isVisible = false
                        binding.bottomSheetNearByLayout.showLessStores.isVisible = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.bottomSheetNearByLayout.showMoreStores.isVisible = true
                        binding.bottomSheetNearByLayout.showLessStores.isVisible = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Switches the toggles as soon as a drag reaches fully open (1) or fully closed
                // (0), before the settled state arrives.
                if (slideOffset == 1F) {
                    binding.bottomSheetNearByLayout.showMoreStores.isVisible = false
                    binding.bottomSheetNearByLayout.showLessStores.isVisible = true
                } else if (slideOffset == 0F) {
                    binding.bottomSheetNearByLayout.showMoreStores.isVisible = true
                    binding.bottomSheetNearByLayout.showLessStores.isVisible = false
                }
            }
        })
    }

}
