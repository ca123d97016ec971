/*
 * Bookmark result that holds a numeric code, a message and a localized message read from the
 * "message_local" key.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

class BookmarkResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("message_local")
    var messageLocal: String,

    )
