/*
 * Wraps app setting data read from the JSON key "data" together with an "updateTime" string, both
 * nullable so either may be absent.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.AppSettingDataDto

data class AppSettingDataResponse(
    @SerializedName("data")
    var data: AppSettingDataDto?,
    @SerializedName("updateTime")
    var updateTime: String?
)
