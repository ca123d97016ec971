/*
 * Holds a retailer tab's id and name, and parcels them as an int followed by a string that are
 * read back in the same order. Because it is a data class, equality and hashing use both fields.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class CouponTab(
    val retailerTabId: Int,
    val retailerTabName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(retailerTabId)
        parcel.writeString(retailerTabName)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CouponTab> = object : Parcelable.Creator<CouponTab> {
            override fun createFromParcel(parcel: Parcel?): CouponTab {

                val retailerTabId = parcel!!.readInt()
                // If the name is read as null, the !! below throws NullPointerException.
                val retailerTabName = parcel.readString()

                return CouponTab(
                    retailerTabId,
                    retailerTabName!!
                )

            }

            override fun newArray(size: Int): Array<CouponTab?> = arrayOfNulls(size)
        }
    }
}
