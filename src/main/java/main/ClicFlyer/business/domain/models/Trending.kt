/*
 * Represents one offer in search results and moves it between Android components through a Parcel,
 * with the serialization written by hand. The private Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Nullable numbers, booleans and lists get a leading
 * presence flag, while strings rely on Parcel's own null handling for writeString and readString.
 * Creator, published as the static CREATOR field, is the entry point Android uses to rebuild
 * instances. A top-level function and property hand out two default offers whose id is -1.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import main.ClicFlyer.business.domain.models.shopping.CollectionViewTag
import main.ClicFlyer.presentation.util.AppEnum

/**
 * Every constructor parameter has a default, so a call like Trending(id = -1) gives an instance
 * with empty strings, zero numbers, false flags and empty lists. The OFFERS type value is passed
 * up to SearchModel. shoppingCartId is the only mutable property. totalItems and buyToggleCount
 * are the only non-null Ints, and they are parcelled without a flag.
 */
class Trending(
    val appValueEn: String? = "",
    val appValueLocal: String? = "",
    val buyNowUrl: String? = "",
    val buyNowUrlLocal: String? = "",
    val buyNowId: String? = "",
    val collectionViewTags: List<CollectionViewTag?>? = ArrayList(),
    val couponCode: String? = "",
    val couponType: String? = "",
    val currency: String? = "",
    val customEn: String? = "",
    val customLocal: String? = "",
    val daysLeft: Int? = 0,
    val width: Int? = 0,
    val height: Int? = 0,
    val id: Int? = 0,
    val image: String? = "",
    val imageHeight: Int? = 0,
    val imageWidth: Int? = 0,
    val isBuyNow: Boolean? = false,
    val isCustomText: Boolean? = false,
    val logo: String? = "",
    val logoHeight: Int? = 0,
    val logoWidth: Int? = 0,
    val nameEn: String? = "",
    val nameLocal: String? = "",
    val offerDiscount: Double? = 0.0,
    val offerEndDate: String? = "",
    val offerImageTypeId: Int? = 0,
    val offerStartDate: String? = "",
    val offerTagsDetails: List<OfferDetailsTag?>? = ArrayList(),
    val promoPrice: Double? = 0.0,
    val regularPrice: Double? = 0.0,
    val retailerId: Int? = 0,
    val retailerNameEn: String? = "",
    val retailerNameLocal: String? = "",
    val score: Double? = 0.0,
    val searchTextHighlight: String? = "",
    val shareUrl: String? = "",
    var shoppingCartId: Int? = 0,
    val timeZone: String? = "",
    val totalClicks: Int? = 0,
    val totalRecords: Int? = 0,
    val totalItems: Int = 0,
    val buyToggleCount: Int = 0,
    val categoryIds: String? = "",
    val subCategoryIds: String? = "",
    val categoryName: String? = "",
    val subCategoryName: String? = "",
) : SearchModel(AppEnum.SearchEmptyViewType.OFFERS.type), Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Each list is read as a presence flag, a size, and then a flag and element for each
            // slot. For example, [tag, null] arrives as 1, 2, 1, <tag fields>, 0. The elements are
            // rebuilt with CollectionViewTag's parcelize creator but written with
            // tag.writeToParcel, so both must use the same layout.
            if (parcel.readInt() == 0) null else parcelableCreator<CollectionViewTag>().createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Uses the same flag, size and per-element flag layout as collectionViewTags. It sits
            // between offerStartDate and promoPrice, which is its position in writeToParcel.
            if (parcel.readInt() == 0) null else parcelableCreator<OfferDetailsTag>().createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    // Must write every field in the same sequence the private constructor reads them. A field
    // added, removed or reordered on only one side shifts every later read, and the values then
    // come back wrong or the read fails. Any change has to be made at the same position in both
    // places.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appValueEn)
        dest.writeString(appValueLocal)
        dest.writeString(buyNowUrl)
        dest.writeString(buyNowUrlLocal)
        dest.writeString(buyNowId)
        // collectionViewTags is a val, so the null check smart-casts it and .size and the loop can
        // be used without further checks.
        if (collectionViewTags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collectionViewTags.size)
            for (tag in collectionViewTags) {
                if (tag == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    tag.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(couponCode)
        dest.writeString(couponType)
        dest.writeString(currency)
        dest.writeString(customEn)
        dest.writeString(customLocal)
        // For each nullable Int, a value of 5 is written as 1 then 5, and null is written as a
        // single 0. The reader consumes the second int only when the flag is non-zero.
        if (daysLeft == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(daysLeft)
        }
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(image)
        if (imageHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageHeight)
        }
        if (imageWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageWidth)
        }
        // Booleans become an int after the presence flag: true writes 1, 1; false writes 1, 0;
        // null writes 0. The reader turns any non-zero second int back into true.
        if (isBuyNow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isBuyNow) 1 else 0)
        }
        if (isCustomText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isCustomText) 1 else 0)
        }
        dest.writeString(logo)
        if (logoHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logoHeight)
        }
        if (logoWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logoWidth)
        }
        dest.writeString(nameEn)
        dest.writeString(nameLocal)
        // Doubles follow the same flag pattern as Ints but use writeDouble. The constructor pairs
        // each flag with readDouble for offerDiscount, promoPrice, regularPrice and score.
        if (offerDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(offerDiscount)
        }
        dest.writeString(offerEndDate)
        if (offerImageTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerImageTypeId)
        }
        dest.writeString(offerStartDate)
        if (offerTagsDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerTagsDetails.size)
            for (tag in offerTagsDetails) {
                if (tag == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    tag.writeToParcel(dest, flags)
                }
            }
        }
        if (promoPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(promoPrice)
        }
        if (regularPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(regularPrice)
        }
        if (retailerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(retailerId)
        }
        dest.writeString(retailerNameEn)
        dest.writeString(retailerNameLocal)
        if (score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(score)
        }
        dest.writeString(searchTextHighlight)
        dest.writeString(shareUrl)
        // shoppingCartId is a var, so Kotlin cannot smart-cast the property after a null check.
        // Copying it to a local gives a stable value to test and write.
        val shoppingCartId = this.shoppingCartId
        if (shoppingCartId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(shoppingCartId)
        }
        dest.writeString(timeZone)
        if (totalClicks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalClicks)
        }
        if (totalRecords == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalRecords)
        }
        // These two fields are non-null Ints, so they are written without a flag. The constructor
        // reads them with a bare readInt at the same position.
        dest.writeInt(totalItems)
        dest.writeInt(buyToggleCount)
        dest.writeString(categoryIds)
        dest.writeString(subCategoryIds)
        dest.writeString(categoryName)
        dest.writeString(subCategoryName)
    }

    // Returns 0, which means no file descriptors or other special objects are flagged for this
    // parcel content.
    override fun describeContents(): Int {
        return 0
    }

    // createFromParcel hands the parcel to the private constructor, which consumes this object's
    // fields in order. newArray returns an array of the requested size filled with nulls, for the
    // framework to populate.
    class Creator : Parcelable.Creator<Trending> {
        override fun createFromParcel(parcel: Parcel): Trending {
            return Trending(parcel)
        }

        override fun newArray(size: Int): Array<Trending?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a plain static field on Trending rather than behind a companion
    // getter. A static CREATOR field is where Android's Parcelable machinery looks for the
    // creator.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trending> = Creator()
    }

}

/**
 * Two placeholder offers with id -1, which the offer lists show as loaders until data arrives.
 */
fun getDefaultOfferData(): List<Trending> = listOf(Trending(id = -1), Trending(id = -1))

@get:JvmName("defaultOfferDataValue")
val defaultOfferData: List<Trending> get() = getDefaultOfferData()
