/*
 * Carries a store id and its coordinates through a Parcel. Each nullable field is written as a
 * flag, 1 for present and 0 for null, followed by its value only when present. The parcel
 * constructor reads the fields back in that same order, so a null survives the round trip.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class RetailerStoresCoordinates(
        var id: Int? = -1,
        val lat: Double?=0.0,
        val long: Double?=0.0
): Parcelable {
    /**
     * Each flag is read before its value. For example, an id written as 1 then 5 becomes 5, while
     * a lone 0 becomes null, not the -1 default.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        lat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        } ?: parcel.writeInt(0)

        // Field order here must match the constructor's reads, or values would land in the wrong
        // fields.
        long?.let {
            parcel.writeInt(1)
            parcel.writeDouble(long)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object:Parcelable.Creator<RetailerStoresCoordinates> {
            override fun createFromParcel(parcel: Parcel): RetailerStoresCoordinates {
                return RetailerStoresCoordinates(parcel)
            }

            override fun newArray(size: Int): Array<RetailerStoresCoordinates?> {
                return arrayOfNulls(size)
            }

        }
    }

}
