/*
 * Gson-mapped tab setting for a screen; every field carries @Expose, so it is kept by a Gson built
 * to skip unexposed fields, and a missing key leaves null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TabDataCustomerSettingDto (
    @Expose
    @SerializedName("ScreenId")
    val screenId: Int?,

    @Expose
    @SerializedName("TabName_en")
    val tabNameEn: String?,

    @Expose
    @SerializedName("TabName_local")
    val tabNameLocal: String?,

    @Expose
    @SerializedName("IsTabDisplay")
    val isTabDisplay: Boolean?
)
