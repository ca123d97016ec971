/*
 * Converts retailer data between three shapes: the Room row RetailerEntity, the domain Retailer,
 * and the network DTOs that the row stores for its list fields. toRetailer runs each stored DTO
 * list through the per-item mappers below to build domain lists. toRetailerEntity goes the other
 * way through the DTO mappers and adds the four cache-only values from its arguments. A banner's
 * duration is held once per row in the duration column and is copied back into every banner on
 * read.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.RetailerDisplayIconDto
import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto
import main.ClicFlyer.business.datasource.network.main.RetailerGroupListDto
import main.ClicFlyer.business.datasource.network.main.RetailerTabsBeanDto
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto
import main.ClicFlyer.business.domain.models.Filter
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.models.RetailerGroupList
import main.ClicFlyer.business.domain.models.RetailerIcon
import main.ClicFlyer.business.domain.models.RetailerTab

@Entity(tableName = "clic_offers")
data class RetailerEntity(
    @PrimaryKey(autoGenerate = true)
    @SerializedName("idKey")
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
    @SerializedName("Favoriteid")
    val favoriteId: Int? = 0,
    @SerializedName("IsNew")
    val isNew: Boolean? = false,
    @SerializedName("DisplayIcon")
    val displayIcon: List<RetailerDisplayIconDto>? = null,
    @SerializedName("IsBuyOnline")
    val isBuyOnline: Boolean? = false,
    @SerializedName("RetailerTablList")
    val retailerTabs: List<RetailerTabsBeanDto>? = null,
    @SerializedName("bannerdata")
    val banner: List<HomeBannerDto>? = null,
    @SerializedName("retailerFilterGroupList")
    val filters: List<RetailerFilterDto>? = null,
    @SerializedName("RetailerGroupList")
    val groupIds: List<RetailerGroupListDto>? = null,
    @SerializedName("LastFlyerStartDate")
    val lastFlyerStartDate: String? = null,
    @SerializedName("DefaultTabId")
    val defaultTabId: Int? = 0,
    @SerializedName("IsShowTabHeader")
    val isShowTabHeader: Boolean? = false,
    @SerializedName("IsNearBy")
    val isNearBy: Boolean? = false,

    val updateOn: Long = 0L,
    @ColumnInfo(name = "calling_class")
    val callingClass: String = "",
    val cityId: Int = 0,
    val duration: String
)

/**
 * Builds the domain model from a cached row. Every field read with !! throws NullPointerException
 * if the row holds null there. The row's duration is copied into each banner.
 */
fun RetailerEntity.toRetailer(): Retailer {

    // Each list is rebuilt with map, so the Retailer gets new mutable lists and edits to them do
    // not touch this entity. nameEn, address, lastFlyerStartDate, isNearBy and the other
    // unasserted fields pass through as they are and may stay null.
    return Retailer(
        idKey = idKey,
        id  = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        address = address,
        logo = logo,
        createdOn = createdOn,
        flyers = flyers!!,
        favoriteId = favoriteId!!,
        isNew = isNew!!,
        displayIcon = displayIcon!!.map { it.toRetailerIcon() }.toMutableList(),
        isBuyOnline = isBuyOnline!!,
        retailerTabs = retailerTabs!!.map { it.toRetailerTab() }.toMutableList(),
        banner = banner!!.map { it.toHomeBanner(duration) }.toMutableList(),
        filters = filters!!.map { it.toFilter() }.toMutableList(),
        groupIds = groupIds!!.map { it.toRetailerGroupList() }.toMutableList(),
        lastFlyerStartDate = lastFlyerStartDate,
        defaultTabId = defaultTabId!!,
        isShowTabHeader = isShowTabHeader!!,
        isNearBy = isNearBy
    )

}

/**
 * Inverse of toRetailer. Retailer has no field for updateOn, callingClass, cityId or duration, so
 * the caller supplies them. Fields read with !! throw when null.
 */
fun Retailer.toRetailerEntity(updateOn: Long, callingClass: String, cityId: Int, duration: String): RetailerEntity {

    // idKey is copied, so writing back a Retailer that was read from a row targets the same
    // primary key. A Retailer whose idKey is 0 receives a fresh key from Room on insert.
    return RetailerEntity(
        idKey = idKey,
        id  = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        address = address,
        logo = logo,
        createdOn = createdOn,
        flyers = flyers!!,
        favoriteId = favoriteId!!,
        isNew = isNew!!,
        displayIcon = displayIcon!!.map { it.toRetailerIconDTO() }.toMutableList(),
        isBuyOnline = isBuyOnline!!,
        retailerTabs = retailerTabs!!.map { it.toRetailerTabDTO() }.toMutableList(),
        banner = banner!!.map { it.toHomeBannerDTO() }.toMutableList(),
        filters = filters!!.map { it.toFilterDTO() }.toMutableList(),
        groupIds = groupIds!!.map { it.toRetailerGroupListDTO() }.toMutableList(),
        lastFlyerStartDate = lastFlyerStartDate,
        defaultTabId = defaultTabId!!,
        isShowTabHeader = isShowTabHeader!!,
        isNearBy = isNearBy,
        updateOn = updateOn,
        callingClass = callingClass,
        cityId = cityId,
        duration = duration
    )

}

/**
 * Copies the same five fields that toRetailerIconDTO copies back, so these five fields keep their
 * values through a cache round trip.
 */
fun RetailerDisplayIconDto.toRetailerIcon(): RetailerIcon {
    return RetailerIcon(
        imageUrlEn= imageUrlEn,
        imageUrlLocal= imageUrlLocal,
        height= height,
        width= width,
        sortingOrder= sortingOrder
    )
}

/**
 * Copies id and name with no null check. The reverse step, toRetailerTabDTO, requires a non-null
 * name.
 */
fun RetailerTabsBeanDto.toRetailerTab(): RetailerTab {
    return RetailerTab(
        retailerTabId= retailerTabId,
        retailerTabName= retailerTabName
    )
}


/**
 * Throws NullPointerException if groupId is null.
 */
fun RetailerGroupListDto.toRetailerGroupList(): RetailerGroupList {
    // Runs once per element of RetailerEntity.groupIds, so a single null groupId makes the whole
    // toRetailer call throw.
    return RetailerGroupList(
        groupId = groupId!!
    )
}

/**
 * HomeBannerDto carries no duration, so the caller passes it. This throws unless imageListId,
 * image, targetUrl, imageOrder and screenID are all non-null.
 */
fun HomeBannerDto.toHomeBanner(duration: String): HomeBanner {
    // id is passed by position, so it binds to HomeBanner's first constructor parameter.
    // Reordering that constructor would change which field receives it. Example: a row with
    // duration "5" and three banners yields three HomeBanners, each with duration "5".
    return HomeBanner(
        id,
        imageListId = imageListId!!,
        image = image!!,
        targetUrl = targetUrl!!,
        imageOrder = imageOrder!!,
        screenID = screenID!!,
        retailerId = retailerId,
        duration = duration,
        isVideoBanner = isVideoBanner,
        videoBanner = videoBanner
    )
}

/**
 * A field-for-field copy. nameAr is carried as is, and toFilterDTO reverses it over the same four
 * fields.
 */
fun RetailerFilterDto.toFilter(): Filter {
    return Filter(
        groupId= groupId,
        nameEn= nameEn,
        nameAr= nameAr,
        filterKey= filterKey
    )

}


/**
 * The reverse of toRetailerIcon over the same five fields.
 */
fun RetailerIcon.toRetailerIconDTO(): RetailerDisplayIconDto {
    return RetailerDisplayIconDto(
        imageUrlEn= imageUrlEn,
        imageUrlLocal= imageUrlLocal,
        height= height,
        width= width,
        sortingOrder= sortingOrder
    )
}

/**
 * Throws if retailerTabName is null, although toRetailerTab copies it without a check.
 */
fun RetailerTab.toRetailerTabDTO(): RetailerTabsBeanDto {
    // Runs once per tab inside toRetailerEntity, so one tab with a null name stops the whole
    // entity from being built.
    return RetailerTabsBeanDto(
        retailerTabId= retailerTabId,
        retailerTabName= retailerTabName!!
    )
}


fun RetailerGroupList.toRetailerGroupListDTO(): RetailerGroupListDto {
    // No check is made here. A null groupId that reaches the entity only fails later, when
    // toRetailerGroupList reads it back.
    return RetailerGroupListDto(
        groupId = groupId
    )
}

/**
 * id, retailerId and duration are not passed, so the DTO's own defaults apply. toRetailer restores
 * duration from the entity's column when reading back.
 */
fun HomeBanner.toHomeBannerDTO(): HomeBannerDto {
    // isVideoBanner and videoBanner are copied in both directions, so video banners keep their
    // type and source through the cache.
    return HomeBannerDto(
        imageListId = imageListId,
        image = image,
        targetUrl = targetUrl,
        imageOrder = imageOrder,
        screenID = screenID,
        isVideoBanner = isVideoBanner,
        videoBanner = videoBanner
    )
}

/**
 * The reverse of toFilter. Passing the same four fields by name keeps the two mappers in step.
 */
fun Filter.toFilterDTO(): RetailerFilterDto {
    return RetailerFilterDto(
        groupId= groupId,
        nameEn= nameEn,
        nameAr= nameAr,
        filterKey= filterKey
    )
}
