/*
 * Carries a flyer's retailer, date, page-list and count fields, and lets Android copy it across a
 * Parcel. writeToParcel writes every field in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order, so both must change together when a field is added, moved or
 * removed. Strings keep null through writeString/readString. The page list is written as its size
 * followed by each page's own parcel form, and each nullable Int gets a 0/1 presence flag before
 * its value.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The "" and -1 defaults apply only to direct construction; a parceled copy gets exactly the
 * values that were written, nulls included.
 */
data class FlyerDetailPage(
    val retailerId: String? = "",
    val retailerNameEn: String? = "",
    val retailerNameLocal: String? = "",
    val retailerLogo: String? = "",
    val isCustomText: String? = "",
    val flyerEn: String? = "",
    val flyerLocal: String? = "",
    val flyerEndDate: String? = "",
    val flyerStartDate: String? = "",
    val IsDiscountSliderEnable: String? = "",
    var data: List<FlyerPage> = ArrayList(),
    val message: String? = "",
    val code: Int? = -1,
    val count: Int? = -1,
    val maxDisCount: Int? = -1,
    val totalOfferCount: String? = "",
    val bannerAds: Int? = -1,
    val duration: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FlyerDetailPage> {
        override fun createFromParcel(parcel: Parcel): FlyerDetailPage {
            // Arguments are positional and must follow the write order in writeToParcel one for
            // one, or every later field reads the wrong bytes.
            return FlyerDetailPage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    val array = mutableListOf<FlyerPage>()
                    // The count written by writeToParcel decides how many pages are read; with 0
                    // the loop is skipped and the list is empty.
                    for (i in 0 until size) {
                        array.add(FlyerPage.createFromParcel(parcel))
                    }
                    array.toList()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        /**
         * Gives the platform a typed array for bulk unparceling.
         */
        override fun newArray(size: Int): Array<FlyerDetailPage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(retailerId)
        parcel.writeString(retailerNameEn)
        parcel.writeString(retailerNameLocal)
        parcel.writeString(retailerLogo)
        parcel.writeString(isCustomText)
        parcel.writeString(flyerEn)
        parcel.writeString(flyerLocal)
        parcel.writeString(flyerEndDate)
        parcel.writeString(flyerStartDate)
        parcel.writeString(this.IsDiscountSliderEnable)
        // The size goes first so the reader knows how many page entries to read before message.
        parcel.writeInt(data.size)
        data.forEach{ dataElement ->
            dataElement.writeToParcel(parcel,flags)
        }
        parcel.writeString(message)
        // For code = 5 the stream holds 1 then 5, so the reader sees a nonzero flag and reads 5; a
        // null code writes only 0 and reads back as null.
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (maxDisCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxDisCount)
        }
        parcel.writeString(totalOfferCount)
        if (bannerAds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bannerAds)
        }
        parcel.writeString(duration)

    }
}
