/*
 * Holds a filter's group id, English and Arabic names and key, and turns them into a Parcel in a
 * fixed field order.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

class Filter(
    val groupId:Int?,
    val nameEn: String?,
    val nameAr: String?,
    val filterKey:String?
):Parcelable{
    /**
     * The group id is read as a presence int followed by the value. The three strings follow in
     * the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null groupId writes only a 0, so the strings start right after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (groupId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(groupId)
        }

        parcel.writeString(nameEn)
        parcel.writeString(nameAr)
        parcel.writeString(filterKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            return Filter(parcel)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }

}
