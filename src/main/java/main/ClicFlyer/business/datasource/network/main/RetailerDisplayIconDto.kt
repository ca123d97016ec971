/*
 * Holds one retailer display icon that Gson builds from the JSON keys in the annotations, and
 * writes it to and reads it from an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: the two strings first, then each nullable Int as a
 * presence flag followed by its value when present.
 */
package main.ClicFlyer.business.datasource.network.main

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RetailerDisplayIconDto(@SerializedName("ImageUrl_en")
                                  val imageUrlEn: String? = "",
                                  @SerializedName("ImageUrl_local")
                                  val imageUrlLocal: String? = "",
                                  @SerializedName("Height")
                                  val height: Int? = 0,
                                  @SerializedName("Width")
                                  val width: Int? = 0,
                                  @SerializedName("SortingOrder")
                                  val sortingOrder: Int? = 0) :Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageUrlEn)
        dest.writeString(this.imageUrlLocal)
        // A null Int writes only the flag 0. A value such as height 120 writes 1 then 120, so the
        // reader knows whether to read a second int.
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.height)
        }
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.width)
        }
        if (sortingOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.sortingOrder)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RetailerDisplayIconDto> {
        override fun createFromParcel(parcel: Parcel): RetailerDisplayIconDto {
            // Each nullable Int is preceded by a presence flag (0 = null)
            return RetailerDisplayIconDto(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<RetailerDisplayIconDto?> {
            return arrayOfNulls(size)
        }
    }

}
