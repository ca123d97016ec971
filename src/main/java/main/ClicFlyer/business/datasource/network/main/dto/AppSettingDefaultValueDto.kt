/*
 * Gson reads the nested defaultValue object into this class, and its value stays a nullable
 * string.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class AppSettingDefaultValueDto(

    @SerializedName("value")
    var value: String?
)
