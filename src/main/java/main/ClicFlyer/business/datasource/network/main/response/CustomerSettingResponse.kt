/*
 * Holds the Gson-parsed customer settings reply: one settings DTO under "data" and a "message"
 * string.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.dto.CustomerSettingDto

data class CustomerSettingResponse

	/**CustomerSettingResponse*/
	(
		@SerializedName("data")
		var data: CustomerSettingDto,
		@SerializedName("message")
		var message: String
	)
