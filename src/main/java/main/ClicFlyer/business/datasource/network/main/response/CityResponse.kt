/*
 * Holds a Gson-parsed city list reply: the "data" array of city DTOs plus a "message" string.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.dto.CityDto

class CityResponse(
		@SerializedName("data")
		var data: List<CityDto>,
		@SerializedName("message")
		var message: String
)
