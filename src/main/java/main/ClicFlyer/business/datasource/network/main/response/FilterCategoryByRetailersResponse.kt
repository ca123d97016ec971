package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.dto.FilterCategoryByRetailersDto

/**filter category by retailers response*/
data class FilterCategoryByRetailersResponse(
	@SerializedName("data")
	val data: ArrayList<FilterCategoryByRetailersDto>,
	@SerializedName("message")
	val message: String,
	@SerializedName("code")
	val code: Int
)
