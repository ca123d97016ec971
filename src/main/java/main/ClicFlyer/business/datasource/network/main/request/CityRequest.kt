/*
 * Request body carrying a single city id, which defaults to 0 when none is given.
 */
package main.ClicFlyer.business.datasource.network.main.request

data class CityRequest(val id: Int=0)
