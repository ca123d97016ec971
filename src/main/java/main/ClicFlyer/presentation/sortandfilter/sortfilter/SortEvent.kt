/*
 * Declares a closed set of sort events; its one case carries five flags, each false unless set.
 */
package main.ClicFlyer.presentation.sortandfilter.sortfilter

sealed class SortEvent{
    /**
     * Nothing here stops several flags being true together.
     */
    data class UpdateSortState(
        val popularity: Boolean = false,
        val highToLow: Boolean = false,
        val lowToHigh: Boolean = false,
        val soonerToLater: Boolean = false,
        val laterToSooner: Boolean = false
    ): SortEvent()
}
