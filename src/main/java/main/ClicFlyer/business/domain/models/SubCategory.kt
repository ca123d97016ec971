/*
 * Describes a subcategory and serializes it through an Android Parcel. Each nullable Int or
 * Boolean is written as a presence int, then its value only when present, while strings are
 * written directly; CREATOR.createFromParcel must read in exactly the order writeToParcel writes.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

class SubCategory(
    val id: Int?,
    val nameEn: String?,
    val nameLocal: String?,
    val createdOn: String?,
    val isItemAdded: Boolean?,
    val isOfferAdded: Boolean?,
    val offerCount: Int?,
    var subCategoryItemClick: Boolean?

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // each nullable value is written as a presence flag followed by the value
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(nameEn)
        dest.writeString(nameLocal)
        dest.writeString(createdOn)
        val isItemAdded = this.isItemAdded
        if (isItemAdded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans travel as ints, 1 for true and 0 for false; the reader turns any nonzero
            // int back into true.
            dest.writeInt(if (isItemAdded) 1 else 0)
        }
        val isOfferAdded = this.isOfferAdded
        if (isOfferAdded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOfferAdded) 1 else 0)
        }
        val offerCount = this.offerCount
        if (offerCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerCount)
        }
        // Copied to a local so the null check and the write see one value, since the property is a
        // var.
        val subCategoryItemClick = this.subCategoryItemClick
        if (subCategoryItemClick == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (subCategoryItemClick) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubCategory> {
        /**
         * Each nullable slot reads a flag int and, only when it is nonzero, the value; e.g. the
         * ints 1,0 for isItemAdded give false, and a single 0 gives null.
         */
        override fun createFromParcel(source: Parcel): SubCategory = SubCategory(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt() != 0
        )

        override fun newArray(source: Int): Array<SubCategory?> = arrayOfNulls(size = source)
    }
}
