/*
 * Carries one store promotion's id and paired English and local texts and image URLs, and moves it
 * through an Android Parcel; writeToParcel and CREATOR.createFromParcel must keep one field order,
 * as the parcel holds no names.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

data class StorePromo (
        var id: Int? = 0,
        val titleEn: String? = "",
        val titleLocal: String? = "",
        val descriptionEn : String? = "",
        val descriptionLocal : String? = "",
        val storePromoEn: String = "",
        val storePromoLocal: String = "",
        val storePromoImageUrlEn: String = "",
        val storePromoImageUrlLocal: String = "",
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    // nullable id: presence flag first, then the value
    val id = this.id
    if (id == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(id)
    }
    // Strings go in constructor order, which createFromParcel reads back positionally.
    dest.writeString(titleEn)
    dest.writeString(titleLocal)
    dest.writeString(descriptionEn)
    dest.writeString(descriptionLocal)
    dest.writeString(storePromoEn)
    dest.writeString(storePromoLocal)
    dest.writeString(storePromoImageUrlEn)
    dest.writeString(storePromoImageUrlLocal)
}

    override fun describeContents(): Int {
    return 0
}

    companion object CREATOR : Parcelable.Creator<StorePromo> {
    /**
     * A flag of 0 gives null without reading more, matching the lone int written for a null id;
     * the ints 1,42 give 42. The last four strings were written non-null, hence the !!.
     */
    override fun createFromParcel(source: Parcel): StorePromo = StorePromo(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    override fun newArray(source: Int): Array<StorePromo?> = arrayOfNulls(size = source)
}
}
