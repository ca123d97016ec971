/*
 * Lets a retailer tab that Gson read from JSON be written to a Parcel and rebuilt from one.
 * writeToParcel and Creator.createFromParcel must keep the same field order, and CREATOR exposes
 * the Creator as the static field Android looks up.
 */
package main.ClicFlyer.business.datasource.network.main

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RetailerTabsBeanDto(

    @SerializedName("RetailerTabId")
    val retailerTabId: Int? = 0,

    @SerializedName("RetailerTabName")
    val retailerTabName: String = ""

) : Parcelable {

    override fun describeContents(): Int =0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id is written as a lone 0 flag, otherwise as flag 1 followed by the value, so
        // createFromParcel reads the flag first.
        if (retailerTabId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(retailerTabId)
        }
        dest.writeString(retailerTabName)
    }

    class Creator : Parcelable.Creator<RetailerTabsBeanDto> {
        override fun createFromParcel(parcel: Parcel): RetailerTabsBeanDto = RetailerTabsBeanDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RetailerTabsBeanDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetailerTabsBeanDto> = Creator()
    }
}
