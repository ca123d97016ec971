/*
 * Holds one retailer filter group entry parsed by Gson (a group id, two names and a filter key)
 * and writes it to and reads it from a Parcel. The nullable groupId goes first as a presence flag
 * plus its value, then the three strings, and createFromParcel must read them in that same order.
 */
package main.ClicFlyer.business.datasource.network.main

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RetailerFilterDto(@SerializedName("GroupId")
                       val groupId: Int? = 0,
                       @SerializedName("Name_En")
                       val nameEn: String? = "",
                       @SerializedName("Name_Ar")
                       val nameAr: String? = "",
                       @SerializedName("Filter_Key")
                       val filterKey: String? = ""):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null groupId writes only 0, while a groupId of 5 writes 1 then 5.
        if (groupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.groupId)
        }
        dest.writeString(this.nameEn)
        dest.writeString(this.nameAr)
        dest.writeString(this.filterKey)
    }

    /**
     * Naming the companion CREATOR gives the class the static field that Android uses to unparcel
     * it.
     */
    companion object CREATOR : Parcelable.Creator<RetailerFilterDto> {
        override fun createFromParcel(parcel: Parcel): RetailerFilterDto {
            // groupId is preceded by a presence flag (0 = null)
            return RetailerFilterDto(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RetailerFilterDto?> {
            return arrayOfNulls(size)
        }
    }

}
