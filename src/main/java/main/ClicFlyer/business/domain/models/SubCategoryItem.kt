/*
 * A selectable subcategory entry with its offer count, parcelled as a long, two strings, an int
 * for isSelected and a long, in that order, which createFromParcel reads back positionally.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class SubCategoryItem(
        val subCategoryID: Long,
        val subCategoryNameEn: String?,
        val subCategoryNameLocal: String?,
        var isSelected: Boolean = false,
        var offerCount: Long) :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(subCategoryID)
        parcel.writeString(subCategoryNameEn)
        parcel.writeString(subCategoryNameLocal)
        // isSelected goes out as 1 or 0; any nonzero int reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeLong(offerCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubCategoryItem> {
        /**
         * The Long and Boolean fields are non-null, so no presence flags are written or read,
         * unlike SubCategory.
         */
        override fun createFromParcel(parcel: Parcel): SubCategoryItem {
            return SubCategoryItem(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SubCategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
