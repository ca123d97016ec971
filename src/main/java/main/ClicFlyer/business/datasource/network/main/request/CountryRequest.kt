/*
 * Request body carrying a single country id, which defaults to 0 when none is given.
 */
package main.ClicFlyer.business.datasource.network.main.request

data class CountryRequest(val id:Int=0)
