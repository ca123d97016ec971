/*
 * Wraps a single group id that Gson reads from the GroupId key, and parcels it as a presence flag
 * followed by the value when present; createFromParcel reads it back in the same order.
 */
package main.ClicFlyer.business.datasource.network.main

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RetailerGroupListDto(
    @SerializedName("GroupId")
    val groupId: Int? = 0
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null groupId becomes the single int 0, and an id of 3 becomes 1 then 3.
        if (groupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupId)
        }
    }

    companion object CREATOR : Parcelable.Creator<RetailerGroupListDto> {
        override fun createFromParcel(parcel: Parcel): RetailerGroupListDto {
            // groupId is preceded by a presence flag (0 = null)
            return RetailerGroupListDto(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RetailerGroupListDto?> {
            return arrayOfNulls(size)
        }
    }
}
