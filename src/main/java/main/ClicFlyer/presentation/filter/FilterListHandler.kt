/*
 * Applies a filter event to two pieces of shared screen state. It first stores the chosen filter,
 * position, key and group in the filter state, then rebuilds the retailer state's filtered list
 * from its full retailer list. The group id picks one rule: keep, sort or narrow the list. Both
 * holders are written through LiveData's value setter, so calls must come from the main thread.
 */
package main.ClicFlyer.presentation.filter

import androidx.lifecycle.MutableLiveData
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.presentation.retailer.RetailerState

object FilterListHandler {

    fun handleFilterAction(
        filterEvent: FilterEvent,
        retailerState: MutableLiveData<RetailerState>,
        filterState: MutableLiveData<FilterState>
    ){
        // Only one event type exists, so this is the single path.
        when(filterEvent){
            is FilterEvent.UpdateFilterAction -> {
                // If the filter state holds no value yet, nothing is stored here, but the retailer
                // list below is still rebuilt.
                filterState.value?.let { state ->
                    filterState.value = state.let {
                        // The event's filter goes in as FilterState's first constructor parameter;
                        // the other three are set by name.
                        it.copy(
                            filterEvent.filter,
                            selectedPosition =  filterEvent.selectedPosition,
                            filterKey = filterEvent.filterKey,
                            groupID = filterEvent.groupId
                        )
                    }
                }

                // Works on the full list, so each new filter starts from all retailers.
                updateFilterList(
                    groupId = filterEvent.groupId,
                    filter = filterEvent.filterKey,
                    retailerState
                )
            }
        }
    }

    // Group 1 keeps all retailers, 2 sorts by newest flyer, 3 sorts by name with flyer-less retailers last,
    // 4 keeps favorites, 5 keeps online shops; any other group keeps retailers belonging to that group.
    private fun updateFilterList(
        groupId: Int,
        filter: String,
        retailerState: MutableLiveData<RetailerState>,

    ){
        // An empty filter key skips all the named groups and reaches the final else; for example,
        // group 2 with key "" keeps retailers whose group ids contain 2 instead of sorting.
        if(groupId == 1 && filter != "" ){

            // A missing retailer state leaves everything unchanged; otherwise a new copy is set,
            // so observers are notified, and retailerList itself is left as is.
            retailerState.value?.let { state ->
                retailerState.value = state.let {
                    // Keeps every retailer.
                    it.copy(
                        isRetailerListDisplayed = true,
                        filteredList = it.retailerList.filter { _retailer: Retailer ->
                            groupId == 1 && filter != ""
                        }.toMutableList()
                    )
                }
            }

        }else if(groupId == 2 && filter != ""){

            // Newest flyer first; if the date can be null, those retailers sort last.
            retailerState.value?.let { state ->
                retailerState.value = state.let {
                    it.copy(
                        isRetailerListDisplayed = true,
                        filteredList = it.retailerList.sortedByDescending { it.lastFlyerStartDate }.toMutableList()
                    )
                }
            }

        }else if(groupId == 3 && filter != ""){

            // Retailers with flyers null or nonzero come first, then those with exactly 0, each
            // part sorted by lowercased English name; e.g. flyers null, 3, 0 puts the 0 retailer
            // after both others.
            retailerState.value?.let { state ->
                retailerState.value = state.let {
                    it.copy(
                        isRetailerListDisplayed = true,
                        filteredList = (it.retailerList.filter { it.flyers == null || it.flyers != 0 }.sortedBy { it.nameEn!!.lowercase() } +
                                it.retailerList.filter { it.flyers != null && it.flyers == 0 }.sortedBy { it.nameEn!!.lowercase() } ) as MutableList<Retailer>
                    )
                }
            }
        }else if(groupId == 5 && filter != ""){

            // A null isBuyOnline counts as not online.
            retailerState.value?.let { state ->
                retailerState.value = state.let {
                    it.copy(
                        isRetailerListDisplayed = true,
                        filteredList = it.retailerList.filter { it.isBuyOnline == true }.toMutableList()
                    )
                }
            }


        }else if(groupId == 4 && filter != ""){
            // Only a favoriteId of exactly 1 counts as favorite.
            retailerState.value?.let { state ->
                retailerState.value = state.let {
                    it.copy(
                        isRetailerListDisplayed = true,
                        filteredList = it.retailerList.filter { it.favoriteId == 1}.toMutableList()
                    )
                }
            }



        } else{
            // Keeps a retailer when any of its group entries matches the requested group id.
            retailerState.value?.let { state ->
                retailerState.value = state.let {
                    it.copy(
                        isRetailerListDisplayed = true,
                        filteredList = it.retailerList.filter { retailer: Retailer ->
                            retailer.groupIds!!.any { it.groupId ==  groupId}
                        }.toMutableList()
                    )
                }
            }




        }
    }
}
