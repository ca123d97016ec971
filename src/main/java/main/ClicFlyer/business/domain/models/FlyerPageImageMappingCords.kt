/*
 * Carries one coordinate-mapping entry through a Parcel: a coords string, a nullable href int, and
 * discount and offerStatus strings. It writes no header or count of its own, so FlyerPage can
 * place entries back to back.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class FlyerPageImageMappingCords(var coords: String? = "",
                                      var href: Int? = -1,
                                      var discount: String? = "",
                                      var offerStatus: String? = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Write order here must match the constructor argument order read in createFromParcel.
        parcel.writeString(coords)
        // A present href is written as a 1 marker followed by its value; a missing one as a single 0
        parcel.writeInt(href?.let {
            parcel.writeInt(1)
            it
        }?: kotlin.run{0})
        parcel.writeString(discount)
        parcel.writeString(offerStatus)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlyerPageImageMappingCords> {
        override fun createFromParcel(parcel: Parcel): FlyerPageImageMappingCords {
            // Kotlin evaluates arguments left to right, so the reads follow the written order. A 0
            // marker gives a null href and skips the value read.
            return FlyerPageImageMappingCords(parcel.readString(),if(parcel.readInt() == 0) null else parcel.readInt(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<FlyerPageImageMappingCords?> {
            return arrayOfNulls(size)
        }
    }
}
