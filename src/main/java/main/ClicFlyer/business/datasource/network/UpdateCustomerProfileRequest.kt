/*
 * Holds nullable string profile fields for Gson; userId is written under the key id and the others
 * under capitalized keys such as Name, DateOfBirth and PhoneNumber.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class UpdateCustomerProfileRequest (
    @SerializedName("id")
    val userId:String?,
    @SerializedName("Name")
    val name:String?,
    @SerializedName("Gender")
    val gender:String?,
    @SerializedName("Email")
    val email:String?,
    @SerializedName("DateOfBirth")
    val dOB:String?,
    @SerializedName("Address")
    val address:String?,
    @SerializedName("CountryCode")
    val countryCode:String?,
    @SerializedName("PhoneNumber")
    val phoneNumber:String?,
)
