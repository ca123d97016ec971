/*
 * Carries optional lists of categories and retailers as a search model tagged with the
 * categories-and-retailers view type, and turns them into a Parcel and back. writeToParcel writes
 * each list as a presence flag, a size and then the elements. The Parcel constructor reads them in
 * the same order, so the two must change together.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import java.util.ArrayList

import main.ClicFlyer.presentation.util.AppEnum

data class FacetData(
    val categoryList: List<CategoryItem>? = arrayListOf(),
    val retailerList: List<RetailerItem>? = arrayListOf()
) : SearchModel(AppEnum.SearchEmptyViewType.CATEGORIES_AND_RETAILERS.type),
    Parcelable {
    /**
     * A null list is written as a single 0. An empty list is written as 1 then 0, and it reads
     * back as an empty list, not null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<CategoryItem>(size)
                .apply { repeat(size) {
                    // Each element is rebuilt in turn by its own creator, so each creator must
                    // read exactly what that element's writeToParcel wrote.
                    add(parcelableCreator<CategoryItem>().createFromParcel(parcel))
                } }
        },
        if (parcel.readInt() == 0)null else parcel.readInt().let { size ->
            ArrayList<RetailerItem>(size)
                .apply { repeat(size) {
                    add(RetailerItem.CREATOR.createFromParcel(parcel))
                } }
        }

    )

    /**
     * Default instances hold empty lists, so they write 1, 0, 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (categoryList == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(categoryList.size)
            categoryList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (retailerList == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(retailerList.size)
            retailerList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacetData> {
        override fun createFromParcel(parcel: Parcel): FacetData {
            return FacetData(parcel)
        }

        override fun newArray(size: Int): Array<FacetData?> {
            return arrayOfNulls(size)
        }
    }
}
