/*
 * Network form of an account, holding the numeric pk and email decoded from JSON.
 */
package main.ClicFlyer.business.datasource.network.account

import com.google.gson.annotations.SerializedName

class AccountDto(
    @SerializedName("pk") val pk: Int,
    @SerializedName("email") val email: String
)
