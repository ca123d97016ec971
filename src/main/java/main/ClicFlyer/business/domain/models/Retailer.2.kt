package main.ClicFlyer.business.domain.models

/**
 * Builds a new list of two identical placeholder entries, starting with two -1 values and empty
 * strings.
 */
fun getDefaultRetailerData(): List<Retailer> {
    val defaultRetailerData = mutableListOf<Retailer>()

    // Placeholder entries; the last two constructor parameters keep their defaults
    defaultRetailerData.add(
        Retailer(
            -1, -1, "", "", "", "", "", "", 0, "", 0, 0, false, ArrayList(), false,
            ArrayList(), ArrayList(), ArrayList(), ArrayList(), "", 0, false
        )
    )

    defaultRetailerData.add(
        Retailer(
            -1, -1, "", "", "", "", "", "", 0, "", 0, 0, false, ArrayList(), false,
            ArrayList(), ArrayList(), ArrayList(), ArrayList(), "", 0, false
        )
    )

    return defaultRetailerData
}
