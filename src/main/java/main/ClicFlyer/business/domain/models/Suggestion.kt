/*
 * Holds one search suggestion row and makes it Parcelable so it can be passed through Android
 * Parcels. It hands the suggestions view type to its SearchModel parent. writeToParcel and
 * createFromParcel must keep exactly the same field order, because a Parcel is read back in
 * sequence with no field names.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

import main.ClicFlyer.presentation.util.AppEnum

data class Suggestion(
    val id: String,
    val type: String? = "",
    val linkId: String? = "",
    val subCategoryId: String? = "",
    val nameEn: String? = "",
    val nameLocal: String? = "",
    val image: String? = "",
    val createdOn: String? = "",
    val searchTextEn: String? = "",
    val searchTextLocal: String? = "",
    val isDeleted: Boolean? = false,
    val score: Double? = 0.0,
    val searchTextHighlight: String? = "",
    val searchKey:String="",
    val popularityCount:Int=0
) : SearchModel(AppEnum.SearchEmptyViewType.SUGGESTIONS.type), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(linkId)
        dest.writeString(subCategoryId)
        dest.writeString(nameEn)
        dest.writeString(nameLocal)
        dest.writeString(image)
        dest.writeString(createdOn)
        dest.writeString(searchTextEn)
        dest.writeString(searchTextLocal)
        // Nullable values get a presence flag first: null writes a lone 0, true writes 1 then 1,
        // and false writes 1 then 0.
        if (isDeleted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDeleted) 1 else 0)
        }
        // Score uses the same scheme: a flag of 1 followed by the double, or a lone 0 when score
        // is null.
        if (score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(score)
        }
        dest.writeString(searchTextHighlight)
        dest.writeString(searchKey)
        dest.writeInt(popularityCount)

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Suggestion> {
        override fun createFromParcel(parcel: Parcel): Suggestion {
            // Arguments are positional and are read in the order writeToParcel wrote them; each
            // flag-guarded read takes a second value only when its flag is nonzero.
            return Suggestion(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt()

            )
        }

        override fun newArray(size: Int): Array<Suggestion?> = arrayOfNulls(size)
    }
}
