package main.ClicFlyer.presentation.filter

import androidx.lifecycle.MutableLiveData
import main.ClicFlyer.business.domain.models.Coupon
import main.ClicFlyer.presentation.coupon.CouponState

/**
 * Applies filter events to the filter state and to the coupon list held in the coupon state.
 */
object FilterListHandlerCoupon {

    /**
     * Only UpdateFilterAction is handled, so every call refilters the list from couponList.
     */
    fun handleFilterActionCoupon(
        filterEvent: FilterEvent,
        couponState: MutableLiveData<CouponState>,
        filterState: MutableLiveData<FilterState>,
    ) {
        when (filterEvent) {
            /**Updates the filterState variable and then filters the coupon list*/
            is FilterEvent.UpdateFilterAction -> {
                // The filter state changes only when it already has a value. The coupon list below
                // is refiltered either way.
                filterState.value?.let {
                    filterState.value = it.copy(
                        filters = filterEvent.filter,
                        selectedPosition = filterEvent.selectedPosition,
                        groupID = filterEvent.groupId,
                        filterKey = filterEvent.filterKey
                    )
                }
                updateFilterList(
                    filterEvent.groupId,
                    filterEvent.filterKey,
                    couponState,
                )
            }
        }
    }

    /**This function is used to filter or sort the coupons according to the selected
     * groupId and filterKey. Nothing is updated while the state has no value.*/
    private fun updateFilterList(groupId: Int, filterKey: String, couponState: MutableLiveData<CouponState>) {
        //if filter is group 1, every coupon is kept
        if (groupId == 1 && filterKey != "") {
            // The predicate is always true here, so every coupon is kept in its original order.
            // Results go to filteredList while couponList stays the full source, so each new
            // filter starts from all coupons.
            couponState.value?.let { value ->
                value.couponList
                    .filter { groupId == 1 && filterKey != "" }
                    .toMutableList()
                    .let {
                        couponState.value = value.copy(
                            isCouponListDisplayed = true,
                            filteredList = it
                        )
                    }
            }
        }
        //if filter is BY LAST FLYER START DATE
        else if (groupId == 2 && filterKey != "") {
            // Newest start date comes first. The sort is stable, so ties keep their couponList
            // order.
            couponState.value?.let { value ->
                value.couponList
                    .sortedByDescending { it.lastFlyerStartDate }
                    .toMutableList()
                    .let {
                        couponState.value = value.copy(
                            isCouponListDisplayed = true,
                            filteredList = it
                        )
                    }
            }
        }
        //if filter is BY FLYERS: coupons with flyers first, each part sorted by name
        else if (groupId == 3 && filterKey != "") {
            // For example, flyers [0, 2, 5] puts the coupons with 2 and 5 first, then the one with
            // 0. Each part is sorted by lowercase nameEn, and a null nameEn throws.
            couponState.value?.let { value ->
                (value.couponList
                    .filter { it.flyers != 0 }
                    .sortedBy { it.nameEn!!.lowercase() }
                    .plus(
                        value.couponList
                            .filter { it.flyers == 0 }
                            .sortedBy { it.nameEn!!.lowercase() }
                    ) as MutableList<Coupon>)
                    .let {
                        couponState.value = value.copy(
                            isCouponListDisplayed = true,
                            filteredList = it
                        )
                    }
            }
        }
        //if filter is By ONLINE COUPONS
        else if (groupId == 5 && filterKey != "") {
            couponState.value?.let { value ->
                value.couponList
                    .filter { it.IsBuyOnline }
                    .toMutableList()
                    .let {
                        couponState.value = value.copy(
                            isCouponListDisplayed = true,
                            filteredList = it
                        )
                    }
            }
        }
        //if filter is BY FAVORITES
        else if (groupId == 4 && filterKey != "") {
            // Only favoriteId exactly 1 counts as a favorite.
            couponState.value?.let { value ->
                value.couponList
                    .filter { it.favoriteId == 1 }
                    .toMutableList()
                    .let {
                        couponState.value = value.copy(
                            isCouponListDisplayed = true,
                            filteredList = it
                        )
                    }
            }
        }
        //otherwise keep the coupons that belong to the selected group
        else {
            // This also runs for groups 1–5 when filterKey is empty. A coupon is kept if any of
            // its groupIds matches, and a null groupIds throws.
            couponState.value?.let { value ->
                value.couponList
                    .filter { it.groupIds!!.any { it.groupId == groupId } }
                    .toMutableList()
                    .let {
                        couponState.value = value.copy(
                            isCouponListDisplayed = true,
                            filteredList = it
                        )
                    }
            }
        }
    }
}
