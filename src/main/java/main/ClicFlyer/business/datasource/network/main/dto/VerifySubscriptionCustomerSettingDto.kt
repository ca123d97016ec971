/*
 * Carries the IsActive and FreeTrial flags of a subscription check read from JSON. Both may be
 * null, and isActive can be reassigned after parsing.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerifySubscriptionCustomerSettingDto(

    @Expose
    @SerializedName("IsActive")
    var isActive: Boolean?,
    @Expose
    @SerializedName("FreeTrial")
    val freeTrial: Boolean?

)
