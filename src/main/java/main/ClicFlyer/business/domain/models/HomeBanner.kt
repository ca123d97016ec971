/*
 * Holds one banner's image, link, order, screen, retailer, duration and optional video fields, and
 * moves them through an Android Parcel. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, because Parcel stores values by position and has no field
 * names.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

class HomeBanner(
    var id: Int,
    var imageListId : Int,
    var image: String,
    var targetUrl: String,
    var imageOrder: Int,
    var screenID: Int,
    var retailerId: Int,
    var duration: String,
    val isVideoBanner: Boolean?,
    val videoBanner: String?

) : Parcelable {
    /**
     * The !! on image, targetUrl and duration throws NullPointerException if the parcel holds null
     * in those slots; videoBanner is read without it and may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        // a presence flag precedes the nullable flag value
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(imageListId)
        parcel.writeString(image)
        parcel.writeString(targetUrl)
        parcel.writeInt(imageOrder)
        parcel.writeInt(screenID)
        parcel.writeInt(retailerId)
        parcel.writeString(duration)
        // The nullable Boolean takes one or two ints: null writes [0], true writes [1, 1] and
        // false writes [1, 0], which the constructor's presence check reads back.
        if (isVideoBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVideoBanner) 1 else 0)
        }
        parcel.writeString(videoBanner)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild banners; newArray returns an array of the given
     * size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<HomeBanner> {
        override fun createFromParcel(parcel: Parcel): HomeBanner {
            return HomeBanner(parcel)
        }

        override fun newArray(size: Int): Array<HomeBanner?> {
            return arrayOfNulls(size)
        }
    }
}
