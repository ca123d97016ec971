/*
 * Describes a home-screen banner parsed from JSON by Gson and makes it Parcelable so it can be
 * passed between Android components. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order. Each nullable Int or Boolean is stored as a presence flag
 * followed by its value. Nullable strings rely on Parcel's own null handling in writeString and
 * readString.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HomeBannerDto(
        var id: Int  = 0,
        @field:SerializedName("ImageListId")
        var imageListId: Int? = 0,
        @field:SerializedName("Image")
        val image: String? = "",
        @field:SerializedName("TargetUrl")
        val targetUrl: String? = "",
        @field:SerializedName("ImageOrder")
        val imageOrder: Int? = 0,
        @field:SerializedName("ScreenId")
        val screenID: Int? = 0 ,
        @field:SerializedName("RetailerId")
        val retailerId: Int = 0,
        @field:SerializedName("IsVideoBanner")
        val isVideoBanner: Boolean?,
        @field:SerializedName("VideoBanner")
        val videoBanner: String?,
) : Parcelable {
    /**
     * Rebuilds a banner by reading values in write order. A zero flag yields null and no value is
     * read, while flags 1 then 5 give imageListId 5.
     */
    class Creator : Parcelable.Creator<HomeBannerDto> {
        override fun createFromParcel(parcel: Parcel): HomeBannerDto {
            return HomeBannerDto(
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeBannerDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeBannerDto> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Nullable values are written as a presence flag, followed by the value only when present
        val imageListId = this.imageListId
        if (imageListId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageListId)
        }
        parcel.writeString(image)
        parcel.writeString(targetUrl)
        if (imageOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageOrder)
        }
        if (screenID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(screenID)
        }
        parcel.writeInt(retailerId)
        if (isVideoBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0 and is read back as a non-zero test.
            parcel.writeInt(if (isVideoBanner) 1 else 0)
        }
        parcel.writeString(videoBanner)
    }
}
