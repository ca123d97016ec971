/*
 * Wraps a single id as a SearchModel tagged with the suggestion heading view type, and parcels it
 * by writing and reading that one string. createFromParcel applies a non-null assertion to the
 * string it reads, to match the non-null id field.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

import main.ClicFlyer.presentation.util.AppEnum

data class SuggestionHeading(
    val id: String = ""
) : SearchModel(AppEnum.SearchEmptyViewType.SUGGESTION_HEADING.type), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SuggestionHeading> {
        override fun createFromParcel(parcel: Parcel): SuggestionHeading {
            return SuggestionHeading(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SuggestionHeading?> = arrayOfNulls(size)
    }
}
