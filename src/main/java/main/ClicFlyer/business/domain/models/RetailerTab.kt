/*
 * Parcels a tab id and name. The nullable id is written with a 1/0 presence flag, and the name is
 * written directly. The parcel constructor reads both back in the same order.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class RetailerTab(
        val retailerTabId: Int?=0,
        val retailerTabName: String?=""
): Parcelable {
    /**
     * A 0 flag gives a null id, not the 0 default, and the value is read only after a 1.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
           ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (retailerTabId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(retailerTabId)
        }
        // Written after the id, matching the constructor's read order.
        parcel.writeString(retailerTabName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RetailerTab> {
            override fun createFromParcel(parcel: Parcel): RetailerTab {
                return RetailerTab(parcel)
            }

            override fun newArray(size: Int): Array<RetailerTab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
