/*
 * Turns a parsed city reply into domain City models, stamping every entry with the caller's
 * country id.
 */
@file:JvmName("CityResponseKt")

package main.ClicFlyer.business.datasource.network.main.response

import main.ClicFlyer.business.datasource.network.main.dto.toCity
import main.ClicFlyer.business.domain.models.City

fun CityResponse.toList(countryId: String): List<City>{

	val list = arrayListOf<City>()

	// Input order is kept, and an empty data list gives an empty result.
	for (city in data) {

		list.add(city.toCity(countryId))

	}

	return list

}
