/*
 * Wraps one Int so it can travel through a Parcel. The constructor reads back the single int that
 * writeToParcel writes, and CREATOR supplies the factory that Android requires.
 */
package main.ClicFlyer.presentation.util

import android.os.Parcel
import android.os.Parcelable

data class ParcelableInt(val value: Int) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        // Zero signals that no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelableInt> {
        override fun createFromParcel(parcel: Parcel): ParcelableInt {
            return ParcelableInt(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableInt?> {
            return arrayOfNulls(size)
        }
    }
}
