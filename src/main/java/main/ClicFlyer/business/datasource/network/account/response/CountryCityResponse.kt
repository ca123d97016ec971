/*
 * Gson target for a reply that holds a list of CountryDto entries, read from the data key,
 * together with a message and a numeric code.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.CountryDto

class CountryCityResponse(
    @SerializedName("data")
    var data: List<CountryDto>,
    @SerializedName("message")
    var message: String,
    @SerializedName("code")
    var code: Int
)
