/*
 * Wraps the single retailerFilterGroupList array of RetailerFilterDto items that Gson reads from
 * the JSON.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto

data class HomeBubbleTabResponse(
    @SerializedName("retailerFilterGroupList")
    val retailerFilterGroupList: ArrayList<RetailerFilterDto>
)
