/*
 * Gson fills these nullable fields from the named JSON keys and leaves null for absent keys;
 * defaultValue holds a nested object.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class AppSettingDefaultDto(

    @SerializedName("defaultValue")
    var defaultValue: AppSettingDefaultValueDto?,

    @SerializedName("description")
    var description: String?,

    @SerializedName("valueType")
    var valueType: String?
)
