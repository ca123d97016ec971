/*
 * Carries one page's image URL strings, thumbnail, share URL, two flags and a list of coordinate
 * mappings through an Android Parcel. writeToParcel and createFromParcel must keep the exact same
 * field order. Nullable ints travel as a 0/1 presence marker plus value, and booleans as 0/1 ints.
 * The mapping list travels as a count followed by each entry's fields, which
 * FlyerPageImageMappingCords writes and reads itself.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class FlyerPage(var id: Int? = -1,
                     var pageNo: Int? = -1,
                     val flyerImageOriginal: String? = "",
                     val flyerImageLow: String? = "",
                     val flyerImageHigh: String? = "",
                     val thumbnail: String? = "",
                     val shareURL: String? = "",
                     val isWaterMark: Boolean = false,
                     val isHighResolution: Boolean = false,
                     val flyerImageMappingNew: List<FlyerPageImageMappingCords> = ArrayList()): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The marker lets createFromParcel tell null from a value: id 5 writes 1 then 5, while
        // null writes only 0. The let block ends in writeInt's Unit rather than null, so the run
        // branch fires only when the value is null.
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run{parcel.writeInt(0)}

        pageNo?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: kotlin.run{parcel.writeInt(0)}

        parcel.writeString(flyerImageOriginal)
        parcel.writeString(flyerImageLow)
        parcel.writeString(flyerImageHigh)
        parcel.writeString(thumbnail)
        parcel.writeString(shareURL)
        // Booleans go as ints, and any nonzero int reads back as true.
        parcel.writeInt(if (isWaterMark) 1 else 0)
        parcel.writeInt(if (isHighResolution) 1 else 0)
        // The count comes first so the reader knows how many entries follow; each entry writes its
        // fields inline with no marker of its own.
        parcel.writeInt(flyerImageMappingNew.size)
        for (mCords in flyerImageMappingNew){
            mCords.writeToParcel(parcel,flags)
        }
    }

    /**
     * Returning 0 declares no file descriptors in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlyerPage> {

        override fun createFromParcel(parcel: Parcel): FlyerPage {
            // The marker int decides whether a second int is read. Any change in read order here
            // versus writeToParcel shifts every later field.
            val _id = if(parcel.readInt() == 0) null else parcel.readInt()
            val _pageNo = if(parcel.readInt() == 0) null else parcel.readInt()
            val _flyerImageOriginal = parcel.readString()
            val _flyerImageLow = parcel.readString()
            val _flyerImageHigh = parcel.readString()
            val _thumbnail = parcel.readString()
            val _shareURL = parcel.readString()
            val _isWaterMark = parcel.readInt() != 0
            val _isHighResolution = parcel.readInt() != 0
            val _flyerImageMappingNewListSize = parcel.readInt()
            // Capacity is pre-sized from the count; a count of 0 yields an empty list and skips
            // the loop.
            val mList = ArrayList<FlyerPageImageMappingCords>(_flyerImageMappingNewListSize)
            for (num in 0 until _flyerImageMappingNewListSize){
                val _flyerImageMappingNew = FlyerPageImageMappingCords.createFromParcel(parcel)
                mList.add(_flyerImageMappingNew)
            }
            return FlyerPage(_id,_pageNo,_flyerImageOriginal,_flyerImageLow,_flyerImageHigh, _thumbnail,_shareURL,_isWaterMark,_isHighResolution,mList)
        }

        override fun newArray(size: Int): Array<FlyerPage?> {
            return arrayOfNulls(size)
        }
    }
}
