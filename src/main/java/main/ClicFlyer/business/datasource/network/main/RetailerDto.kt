/*
 * Defines the retailer record that Gson reads from the network, its Parcel encoding, and mappers
 * from it and its nested records to the domain models Retailer, RetailerIcon, RetailerTab and
 * RetailerGroupList. writeToParcel and Creator.createFromParcel walk the fields in one fixed order
 * through the private helpers at the end, which put a presence flag before each nullable Int,
 * Boolean or list. Nested lists are written item by item through each item's own writeToParcel and
 * read back with the matching CREATOR. Adding or reordering a field means changing both methods
 * together.
 */
package main.ClicFlyer.business.datasource.network.main

import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.models.RetailerGroupList
import main.ClicFlyer.business.domain.models.RetailerIcon
import main.ClicFlyer.business.domain.models.RetailerTab
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto

/**
 * Copies the DTO into a Retailer, with offerCount becoming offers. The fields read with !! throw a
 * NullPointerException when null, so flyers, favoriteId, isNew, isBuyOnline, defaultTabId and
 * isShowTabHeader must be present. Each nested list that is null or empty becomes a new empty
 * mutable list; otherwise its items are mapped one by one. Banner and filters are not passed on.
 */
fun RetailerDto.toRetailer(): Retailer {
    return Retailer(
        idKey = idKey,
        id = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        address = address,
        logo = logo,
        offers = offerCount,
        createdOn = createdOn,
        flyers = flyers!!,
        favoriteId = favoriteId!!,
        isNew = isNew!!,
        displayIcon = displayIcon?.takeIf { it.isNotEmpty() }?.map { it.toRetailerIcon() }?.toMutableList()
            ?: mutableListOf(),
        isBuyOnline = isBuyOnline!!,
        retailerTabs = retailerTabsBeanDto?.takeIf { it.isNotEmpty() }?.map { it.toRetailerTab() }
            ?.toMutableList() ?: mutableListOf(),
        groupIds = retailerGroupListDto?.takeIf { it.isNotEmpty() }
            ?.map { it.toRetailerGroupList() }?.toMutableList()
            ?: mutableListOf(),
        lastFlyerStartDate = lastFlyerStartDate,
        defaultTabId = defaultTabId!!,
        isShowTabHeader = isShowTabHeader!!,
        isCheckedStatus = isCheckedStatus,
        isNearBy = isNearBy
    )
}

fun RetailerDisplayIconDto.toRetailerIcon(): RetailerIcon {
    return RetailerIcon(imageUrlEn = imageUrlEn,
        imageUrlLocal = imageUrlLocal,
        height = height,
        width = width,
        sortingOrder = sortingOrder)
}

fun RetailerTabsBeanDto.toRetailerTab(): RetailerTab {
    return RetailerTab(retailerTabId = retailerTabId,
        retailerTabName = retailerTabName)
}

/**
 * Throws a NullPointerException when groupId is null.
 */
fun RetailerGroupListDto.toRetailerGroupList(): RetailerGroupList {
    return RetailerGroupList(groupId = groupId!!)
}

/**
 * idKey and isCheckedStatus have no SerializedName, so Gson matches them by their field names.
 */
data class RetailerDto(
    val idKey: Int,

    @SerializedName("Id")
    val id: Int,

    @SerializedName("Name_en")
    val nameEn: String? = null,

    @SerializedName("Name_local")
    val nameLocal: String? = null,

    @SerializedName("Description_en")
    val descriptionEn: String? = null,

    @SerializedName("Description_local")
    val descriptionLocal: String? = null,

    @SerializedName("Address")
    val address: String? = null,

    @SerializedName("Logo")
    val logo: String? = null,

    @SerializedName("CreatedOn")
    val createdOn: String? = null,

    @SerializedName("Flyers")
    val flyers: Int? = 0,

    @SerializedName("OfferCount")
    val offerCount: Int? = 0,

    @SerializedName("Favoriteid")
    val favoriteId: Int? = 0,

    @SerializedName("IsNew")
    val isNew: Boolean? = false,

    @SerializedName("DisplayIcon")
    val displayIcon: List<RetailerDisplayIconDto>? = null,

    @SerializedName("IsBuyOnline")
    val isBuyOnline: Boolean? = false,

    @SerializedName("RetailerTablList")
    val retailerTabsBeanDto: List<RetailerTabsBeanDto>? = null,

    @SerializedName("bannerdata")
    val banner: List<HomeBannerDto>? = null,

    @SerializedName("retailerFilterGroupList")
    val filters: List<RetailerFilterDto>? = null,

    @SerializedName("RetailerGroupList")
    val retailerGroupListDto: List<RetailerGroupListDto>? = null,

    @SerializedName("LastFlyerStartDate")
    val lastFlyerStartDate: String? = null,

    @SerializedName("DefaultTabId")
    val defaultTabId: Int? = 0,

    @SerializedName("IsShowTabHeader")
    val isShowTabHeader: Boolean? = false,

    @SerializedName("IsNearBy")
    val isNearBy: Boolean? = false,

    val isCheckedStatus: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(idKey)
        dest.writeInt(id)
        dest.writeString(nameEn)
        dest.writeString(nameLocal)
        dest.writeString(descriptionEn)
        dest.writeString(descriptionLocal)
        dest.writeString(address)
        dest.writeString(logo)
        dest.writeString(createdOn)
        dest.writeIntOrNull(flyers)
        dest.writeIntOrNull(offerCount)
        dest.writeIntOrNull(favoriteId)
        dest.writeBooleanOrNull(isNew)
        // writeListOrNull writes each element's fields inline without a class name, so
        // createFromParcel must supply the matching CREATOR for each list at the same position.
        dest.writeListOrNull(displayIcon, flags)
        dest.writeBooleanOrNull(isBuyOnline)
        dest.writeListOrNull(retailerTabsBeanDto, flags)
        dest.writeListOrNull(banner, flags)
        dest.writeListOrNull(filters, flags)
        dest.writeListOrNull(retailerGroupListDto, flags)
        dest.writeString(lastFlyerStartDate)
        dest.writeIntOrNull(defaultTabId)
        dest.writeBooleanOrNull(isShowTabHeader)
        dest.writeBooleanOrNull(isNearBy)
        // isCheckedStatus cannot be null, so it is written as a plain 1 or 0 with no presence
        // flag.
        dest.writeInt(if (isCheckedStatus) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetailerDto> = Creator()
    }

    class Creator : Parcelable.Creator<RetailerDto> {
        /**
         * Kotlin evaluates arguments in source order, so the order of these named arguments is the
         * read order and must match writeToParcel exactly, even though the names alone decide
         * which parameter gets each value.
         */
        override fun createFromParcel(parcel: Parcel): RetailerDto {
            return RetailerDto(
                idKey = parcel.readInt(),
                id = parcel.readInt(),
                nameEn = parcel.readString(),
                nameLocal = parcel.readString(),
                descriptionEn = parcel.readString(),
                descriptionLocal = parcel.readString(),
                address = parcel.readString(),
                logo = parcel.readString(),
                createdOn = parcel.readString(),
                flyers = parcel.readIntOrNull(),
                offerCount = parcel.readIntOrNull(),
                favoriteId = parcel.readIntOrNull(),
                isNew = parcel.readBooleanOrNull(),
                displayIcon = parcel.readListOrNull(RetailerDisplayIconDto.CREATOR),
                isBuyOnline = parcel.readBooleanOrNull(),
                retailerTabsBeanDto = parcel.readListOrNull(RetailerTabsBeanDto.CREATOR),
                banner = parcel.readListOrNull(HomeBannerDto.CREATOR),
                filters = parcel.readListOrNull(RetailerFilterDto.CREATOR),
                retailerGroupListDto = parcel.readListOrNull(RetailerGroupListDto.CREATOR),
                lastFlyerStartDate = parcel.readString(),
                defaultTabId = parcel.readIntOrNull(),
                isShowTabHeader = parcel.readBooleanOrNull(),
                isNearBy = parcel.readBooleanOrNull(),
                isCheckedStatus = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RetailerDto?> = arrayOfNulls(size)
    }
}

/**
 * For example, null writes the single int 0, while 7 writes 1 then 7.
 */
private fun Parcel.writeIntOrNull(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * The first readInt reads the flag, and only a flag of 1 leads to the second readInt for the
 * value.
 */
private fun Parcel.readIntOrNull(): Int? = if (readInt() == 0) null else readInt()

/**
 * Uses up to two ints: null is 0, false is 1 then 0, and true is 1 then 1.
 */
private fun Parcel.writeBooleanOrNull(value: Boolean?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(if (value) 1 else 0)
    }
}

/**
 * Any nonzero stored value reads back as true.
 */
private fun Parcel.readBooleanOrNull(): Boolean? = if (readInt() == 0) null else readInt() != 0

// Writes a presence flag, then the size and each item.
private fun <T : Parcelable> Parcel.writeListOrNull(list: List<T>?, flags: Int) {
    // A null list is the single flag 0, while an empty list is 1 then size 0, so null and empty
    // stay distinct through the Parcel.
    if (list == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(list.size)
        for (item in list) {
            item.writeToParcel(this, flags)
        }
    }
}

/**
 * Reverses writeListOrNull by calling the creator once per stored element. For example, flag 1 and
 * size 2 give two createFromParcel calls that read consecutive elements. Flag 1 with size 0
 * returns an empty list, not null.
 */
private fun <T> Parcel.readListOrNull(creator: Parcelable.Creator<T>): List<T>? {
    if (readInt() == 0) {
        return null
    }
    val size = readInt()
    val list = ArrayList<T>(size)
    repeat(size) {
        list.add(creator.createFromParcel(this))
    }
    return list
}
