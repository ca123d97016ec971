/*
 * Holds, as one value, what a nearby-stores screen shows: loading and API-called flags, retailer
 * and store lists with original, filtered, searched and favourite variants, paging counters,
 * several latitude/longitude pairs and a queue of state messages. Every field has a default, so
 * NearByState() starts on page 1 with zero items, all coordinates at 0.0, a 5.0 range and empty
 * lists.
 */
package main.ClicFlyer.presentation.nearBy

import main.ClicFlyer.business.domain.models.RetailerStore
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * As a data class it gets copy(), equals and hashCode from these constructor fields. The val
 * fields change only by building a new instance, such as with copy(). The var fields can also be
 * reassigned on an existing instance, and equals then sees the new values.
 */
data class NearByState(
    val isLoading : Boolean = false,
    val isRetailerStoreApiCalled : Boolean = false,
    val retailerStores: RetailerStore = RetailerStore(),
    var retailerList: List<RetailerStoreList> = mutableListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val message: String = "",
    val messageLocal: String = "",
    val code: String? = "",
    val isChooseRetailerApiCalled : Boolean = false,
    var languageId : String = "",
    var searchList: List<RetailerStoreList>? = mutableListOf(),
    var isSearched: Boolean = false,
    var pageNo : Int = 1,
    var totalItems : Int = 0,
    var lat : Double =0.0,
    var long : Double = 0.0,
    var range : Double = 5.0,
    var list: List<Store> = mutableListOf(),
    var cityLat : Double =0.0,
    var cityLong : Double = 0.0,
    val isAddRemoveClicked : Boolean = false,
    val saveState : String = "",
    val retailerStoresCoordinates : List<RetailerStoresCoordinates> = mutableListOf(),
    // -1 means no coordinate is selected yet
    val position : Int = -1,
    var filteredApply: Boolean=false,
    var currentLocationLat : Double = 0.0,
    var currentLocationLong : Double = 0.0,
    var orginialList: List<Store>? = mutableListOf(),
    val filteredList: List<Store>? = mutableListOf(),
    val favList: List<Store>? = mutableListOf(),
    val originalStateCoordinates : List<RetailerStoresCoordinates> = mutableListOf(),
    // Set when the login dialog sends the user to sign in, so the screen reloads once on return
    val isLoginClick : Boolean = false

)
