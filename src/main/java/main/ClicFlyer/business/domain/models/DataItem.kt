/*
 * Describes a named item with an optional id, favourite flag and distance, and turns it into an
 * Android Parcel and back. writeToParcel and the Parcel constructor must keep the same field
 * order, because the Parcel stores no field names. CREATOR is how the platform rebuilds instances.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class DataItem(
    val nameLocal: String? = null,
    val nameEn: String? = null,
    val id: Int? = null,
    val isFavouriteStore: Boolean? = null,
    val distance: Double? = null
) : Parcelable {
    /**
     * Each nullable number is preceded by a presence int. A 0 means null and nothing follows; a 1
     * means the value comes next.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0) null else parcel.readInt(),
        if (parcel.readInt()==0) null else parcel.readInt() != 0,
        if (parcel.readInt()==0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameLocal)
        parcel.writeString(nameEn)
        if (id==null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (isFavouriteStore==null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(if (isFavouriteStore) 1 else 0 )

        }
        if (distance==null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeDouble(distance)

        }


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            return DataItem(parcel)
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }
}
