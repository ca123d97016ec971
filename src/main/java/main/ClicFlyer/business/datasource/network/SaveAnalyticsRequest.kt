/*
 * Carries a nullable user id, activityId, activity and screen for Gson, which writes userId as
 * userid and screen as screenname.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class SaveAnalyticsRequest(
    @SerializedName("userid")
    val userId:String?,
    @SerializedName("activityId")
    val activityId:String?,
    @SerializedName("activity")
    val activity:String?,
    @SerializedName("screenname")
    val screen:String?,

)
