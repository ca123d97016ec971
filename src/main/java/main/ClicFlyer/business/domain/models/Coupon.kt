/*
 * Holds one retailer entry with names, descriptions, address, logo, flyer count, icons, tabs,
 * optional filters and groups, and copies it through an Android Parcel by hand. writeToParcel puts
 * every field in a fixed order, and CREATOR reads them back in exactly that order, so adding,
 * removing or reordering a field means changing both sides together. Each list is written as its
 * size followed by each element's own parcel data. Nullable lists get an extra presence flag in
 * front. Booleans travel as the ints 1 or 0.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class Coupon(
    val id: Int,
    val nameEn: String,
    val nameLocal: String,
    val descriptionEn: String,
    val descriptionLocal: String,
    val address: String,
    val logo: String,
    val flyers: Int,
    var favoriteId: Int,
    val isNew: Boolean,
    val displayIcon: MutableList<CouponIcon>,
    val IsBuyOnline: Boolean,
    val retailerTabs: MutableList<RetailerTab>,
    val filters: MutableList<Filter>? = null,
    val groupIds: MutableList<RetailerGroupList>? = null,
    val lastFlyerStartDate: String? = null,
    val defaultTabId: Int,
    val isShowTabHeader: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nameEn)
        parcel.writeString(nameLocal)
        parcel.writeString(descriptionEn)
        parcel.writeString(descriptionLocal)

        parcel.writeString(address)
        parcel.writeString(logo)
        parcel.writeInt(flyers)
        parcel.writeInt(favoriteId)

        // A true value is written as 1 and false as 0, and the reader treats any nonzero int as
        // true.
        parcel.writeInt(if (isNew) 1 else 0)

        // The size goes first so createFromParcel knows how many CouponIcon records to read; an
        // empty list writes just 0.
        parcel.writeInt(displayIcon.size)
        displayIcon.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(if (IsBuyOnline) 1 else 0)

        parcel.writeInt(retailerTabs.size)
        retailerTabs.forEach { it.writeToParcel(parcel, flags) }

        // Nullable lists are prefixed with a presence flag
        if (filters == null)
            // A null list writes a single 0, while an empty list writes 1 then 0, so null and
            // empty stay distinct after the round trip.
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(filters.size)
            filters?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }


        if (groupIds == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(groupIds.size)
            groupIds?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        // writeString accepts null and readString gives that null back, so this nullable string
        // needs no presence flag.
        parcel.writeString(lastFlyerStartDate)
        parcel.writeInt(defaultTabId)
        parcel.writeInt(if (isShowTabHeader) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> = object : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel?): Coupon {
                // The !! throws if the parcel itself is null, and every read from here on mirrors
                // writeToParcel field for field.
                val id = parcel!!.readInt()
                val nameEn = parcel.readString()
                val nameLocal = parcel.readString()
                val descriptionEn = parcel.readString()
                val descriptionLocal = parcel.readString()
                val address = parcel.readString()
                val logo = parcel.readString()
                val flyers = parcel.readInt()
                val favouriteId = parcel.readInt()

                val isNew = parcel.readInt() != 0
                val displayIconSize = parcel.readInt()
                val displayIcon = mutableListOf<CouponIcon>()
                // Each icon is decoded by CouponIcon's CREATOR, which consumes exactly the two
                // strings and three ints that its writeToParcel wrote.
                repeat(displayIconSize) { displayIcon.add(CouponIcon.CREATOR.createFromParcel(parcel)) }
                val isBuyOnline = parcel.readInt() != 0

                val retailerTabSize = parcel.readInt()
                val retailerTabs = mutableListOf<RetailerTab>()
                repeat(retailerTabSize) {
                    retailerTabs.add(
                        RetailerTab.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }

                var filters: MutableList<Filter>? = null
                // A flag of 0 leaves filters null; any other value is followed by a count and that
                // many Filter records.
                if (parcel.readInt() != 0) {
                    val filterTabSize = parcel.readInt()
                    filters = mutableListOf()
                    repeat(filterTabSize) { filters.add(Filter.CREATOR.createFromParcel(parcel)) }
                }

                var groupIds: MutableList<RetailerGroupList>? = null
                if (parcel.readInt() != 0) {
                    val groupIdsSize = parcel.readInt()
                    groupIds = mutableListOf()
                    repeat(groupIdsSize) {
                        // Group entries are decoded through the creator that kotlinx.parcelize
                        // supplies for RetailerGroupList.
                        groupIds.add(
                            parcelableCreator<RetailerGroupList>().createFromParcel(
                                parcel
                            )
                        )
                    }
                }

                val lastFlyerStartDate = parcel.readString()
                val defaultTabId = parcel.readInt()
                val isShowTabHeader = parcel.readInt() != 0

                // The !! on the six text fields throws NullPointerException if any of them was
                // read as null, so a Coupon is never built with a missing name, description,
                // address or logo.
                return Coupon(
                    id, nameEn!!, nameLocal!!, descriptionEn!!, descriptionLocal!!, address!!, logo!!, flyers,
                    favouriteId, isNew, displayIcon, isBuyOnline, retailerTabs, filters, groupIds, lastFlyerStartDate,
                    defaultTabId, isShowTabHeader
                )

            }

            override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
        }
    }
}
