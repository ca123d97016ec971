/*
 * Holds the chosen coupon filter; its default group 1 with a non-empty key keeps every coupon.
 */
package main.ClicFlyer.presentation.filter

import main.ClicFlyer.business.domain.models.Filter

data class FilterState(
    var filters: Filter? = null,
    var selectedPosition: Int? = -1,
    var groupID: Int = 1,
    var filterKey: String = "All",

)
