/*
 * Holds five sort-order flags, all false by default; none excludes another here.
 */
package main.ClicFlyer.presentation.sortandfilter.sortfilter

data class SortState (
    val popularity: Boolean = false,
    val highToLow: Boolean = false,
    val lowToHigh: Boolean = false,
    val soonerToLater: Boolean = false,
    val laterToSooner: Boolean = false,
)
