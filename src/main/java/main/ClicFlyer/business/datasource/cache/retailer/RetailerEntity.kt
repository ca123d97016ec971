package main.ClicFlyer.business.datasource.cache.retailer

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.RetailerDisplayIconDto
import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto
import main.ClicFlyer.business.datasource.network.main.RetailerGroupListDto
import main.ClicFlyer.business.datasource.network.main.RetailerTabsBeanDto
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto

data class RetailerEntity(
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
    val callingClass: String = "",
    val cityId: Int = 0,
    val duration: String
)
