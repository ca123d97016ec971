/*
 * Keeps the current sort choice as observable state and replaces it when an update event arrives.
 * Callers pass a SortEvent to onTriggerEvent, which copies all five flags from the event into a
 * fresh SortState. Observers of state then receive that new value. The update only happens when
 * state already holds a value.
 */
package main.ClicFlyer.presentation.sortandfilter.sortfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import main.ClicFlyer.presentation.session.SessionManager

@HiltViewModel
class SortViewModel
@Inject
constructor(
    internal val sessionManager: SessionManager
): ViewModel(){
    // Starts with every flag false, so the null check in updateSortState only matters if something
    // outside sets this public, mutable field to null.
    val state: MutableLiveData<SortState> = MutableLiveData(SortState())

    fun onTriggerEvent(event: SortEvent) {
        when (event) {
            is SortEvent.UpdateSortState -> {
                // The flags are forwarded one by one, so a new flag added to SortState must also
                // be added here and in the event.
                updateSortState(
                    popularity = event.popularity,
                    highToLow = event.highToLow,
                    lowToHigh = event.lowToHigh,
                    soonerToLater = event.soonerToLater,
                    laterToSooner = event.laterToSooner
                )
            }

        }
    }

    private fun updateSortState(
        popularity: Boolean = false,
        highToLow: Boolean = false,
        lowToHigh: Boolean = false,
        soonerToLater: Boolean = false,
        laterToSooner: Boolean = false,
    ) {
        // A null value drops the update silently; otherwise all five flags are overwritten, so any
        // flag left false in the event clears an earlier true one. Setting LiveData.value must
        // happen on the main thread.
        val update = state.value
        update?.let { sortState ->
            state.value = sortState.copy(
                popularity = popularity,
                highToLow = highToLow,
                lowToHigh = lowToHigh,
                soonerToLater = soonerToLater,
                laterToSooner = laterToSooner
            )
        }
    }
}
