package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.dto.CountryDto

/**CountryResponse*/
class CountryResponse(
		@SerializedName("data")
		var data: List<CountryDto>,
		@SerializedName("message")
		var message: String
)
