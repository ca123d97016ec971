/*
 * Holds one store promotion, filled from JSON through the SerializedName keys, and lets it be
 * written to and rebuilt from a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order: the id flag, the id if present, then the eight strings in
 * constructor order.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to 0 or an empty string, but each is still nullable, so readers must handle
 * null.
 */
class StorePromoDto(
    @SerializedName("StorePromoId")
    var id: Int ?= 0,
    @SerializedName("Title_en")
    val titleEn: String? = "",
    @SerializedName("Title_local")
    val titleLocal: String? = "",
    @SerializedName("Description_en")
    val descriptionEn: String? = "",
    @SerializedName("Description_local")
    val descriptionLocal: String? = "",
    @SerializedName("StorePromoLink_en")
    val storePromoEn: String? = "",
    @SerializedName("StorePromoLink_local")
    val storePromoLocal: String? = "",
    @SerializedName("StorePromoImageUrl_en")
    val storePromoImageUrlEn: String? = "",
    @SerializedName("StorePromoImageUrl_local")
    val storePromoImageUrlLocal: String? = "",

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag tells whether the nullable id follows
        val id = id
        // For id 7 this writes 1 then 7; for a null id it writes only 0, which is why reading
        // checks the flag before reading a second int.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(titleEn)
        parcel.writeString(titleLocal)
        parcel.writeString(descriptionEn)
        parcel.writeString(descriptionLocal)
        parcel.writeString(storePromoEn)
        parcel.writeString(storePromoLocal)
        parcel.writeString(storePromoImageUrlEn)
        parcel.writeString(storePromoImageUrlLocal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorePromoDto> {
            override fun createFromParcel(parcel: Parcel): StorePromoDto {
                return StorePromoDto(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<StorePromoDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
