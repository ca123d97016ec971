/*
 * Request body carrying a nullable user id, which Gson writes under the "userid" key.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class CustomerSettingRequest
	/**CustomerSettingRequest*/
	(
		@SerializedName("userid")
		var userId: String?)
