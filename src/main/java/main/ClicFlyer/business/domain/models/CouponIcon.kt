/*
 * Describes one icon image with an English and a local URL, its height, width and sort order. It
 * is parcelled as two strings followed by three ints, and createFromParcel reads them back in that
 * same order. Coupon writes and reads these records inline, inside its own parcel data.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

class CouponIcon(
    val imageUrlEn: String,
    val imageUrlLocal: String,
    val height: Int,
    val width: Int,
    val sortingOrder: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrlEn)
        parcel.writeString(imageUrlLocal)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeInt(sortingOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CouponIcon> = object : Parcelable.Creator<CouponIcon> {
            override fun createFromParcel(parcel: Parcel?): CouponIcon {

                // Both URLs are required; if either is read as null, the !! in the constructor
                // call below throws.
                val imageUrlEn = parcel!!.readString()
                val imageUrlLocal = parcel.readString()
                val height = parcel.readInt()
                val width = parcel.readInt()
                val sortingOrder = parcel.readInt()

                return CouponIcon(
                    imageUrlEn!!,
                    imageUrlLocal!!,
                    height,
                    width,
                    sortingOrder
                )

            }

            override fun newArray(size: Int): Array<CouponIcon?> = arrayOfNulls(size)
        }
    }
}
