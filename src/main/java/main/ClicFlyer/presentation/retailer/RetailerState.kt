/*
 * Holds the retailer screen's data in one value: loading and display flags, banner and retailer
 * lists, queued messages, selected language, and filter and favourite details.
 */
package main.ClicFlyer.presentation.retailer

import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * All fields have defaults, so RetailerState() is an idle, empty state; var fields can change in
 * place, others only via copy().
 */
data class RetailerState (
    val isLoading: Boolean = false,
    val isBannerDisplayed: Boolean = false,
    val banners: List<HomeBanner> = ArrayList(),
    val isRetailerListDisplayed: Boolean = false,
    val retailerList: List<Retailer> = ArrayList(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()), // so we can queue messages,
    val selectedLanguage: String? = "",
    var filteredList: List<Retailer> = ArrayList(),
    var favState: String? = null,
    var messageLocal: String? = null,
    var filterClicked: Boolean = false,
    val isFavClicked: Boolean = false
)
