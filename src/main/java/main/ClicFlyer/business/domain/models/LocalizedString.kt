/*
 * Holds one text value for a key in a named language, and passes it through an Android Parcel as
 * three strings.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

class LocalizedString(
    val key: String,
    val value: String,
    val language: String
): Parcelable {
    /**
     * Reads key, value and language in the order writeToParcel writes them; the !! throws if any
     * slot held null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LocalizedString> {
        override fun createFromParcel(parcel: Parcel): LocalizedString {
            return LocalizedString(parcel)
        }

        override fun newArray(size: Int): Array<LocalizedString?> {
            return arrayOfNulls(size)
        }
    }
}
