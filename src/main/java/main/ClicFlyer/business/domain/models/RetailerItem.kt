/*
 * Holds one retailer's id, names, logo, offer count and selection flag, and lets it pass between
 * Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the six
 * fields in the same order and with the same types, or values shift into the wrong fields.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class RetailerItem(
    val retailerID: Long,
    val retailerNameEn: String?,
    val retailerNameLocal: String?,
    val retailerLogo: String?,
    var isSelected: Boolean = false,
    val offerCount: Long,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(retailerID)
        dest.writeString(retailerNameEn)
        dest.writeString(retailerNameLocal)
        dest.writeString(retailerLogo)
        dest.writeInt(if (isSelected) 1 else 0) // Write Boolean as Int
        dest.writeLong(offerCount)
    }

    companion object CREATOR : Parcelable.Creator<RetailerItem> {
        /**
         * Reads the fields back in the exact order writeToParcel wrote them, and treats any
         * nonzero int as true for isSelected.
         */
        override fun createFromParcel(parcel: Parcel): RetailerItem {
            return RetailerItem(
                retailerID = parcel.readLong(),
                retailerNameEn = parcel.readString(),
                retailerNameLocal = parcel.readString(),
                retailerLogo = parcel.readString(),
                isSelected = parcel.readInt() != 0, // Reconstruct Boolean
                offerCount = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RetailerItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
