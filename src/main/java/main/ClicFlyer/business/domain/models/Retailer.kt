/*
 * Models a retailer as a Parcelable with mostly nullable fields, so it can be passed through
 * Android Bundles or Intents; it also provides a fixed list of placeholder retailers.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Retailer (
    val idKey:Int,
    val id: Int,
    val nameEn:String? = null,
    val nameLocal:String? = null,
    val descriptionEn:String? = null,
    val descriptionLocal:String? = null,
    val address: String? = null,
    val logo : String? = null,
    val offers : Int? = 0,
    val createdOn : String? = null,
    val flyers:Int? = 0,
    var favoriteId:Int? = 0,
    val isNew : Boolean? = false,
    val displayIcon : List<RetailerIcon> = ArrayList(),
    val isBuyOnline : Boolean? = false,
    val retailerTabs : List<RetailerTab> = ArrayList(),
    val banner : List<HomeBanner> = ArrayList(),
    val filters : List<Filter> = ArrayList(),
    val groupIds : List<RetailerGroupList> = ArrayList(),
    val lastFlyerStartDate : String? = null,
    val defaultTabId : Int? = 0,
    val isShowTabHeader : Boolean? = false,
    var isCheckedStatus : Boolean? = false,
    val isNearBy : Boolean? = false
) : Parcelable

/**
 * Each call returns a new mutable list of two placeholder retailers with id and idKey of -1, empty
 * strings and zero counters.
 */
fun getDefaultRetailerData(): List<Retailer> {
    val defaultRetailerData = mutableListOf<Retailer>()

    // Placeholder entries; the last two constructor parameters keep their defaults
    defaultRetailerData.add(
        Retailer(
            -1, -1, "", "", "", "", "", "", 0, "", 0, 0, false, ArrayList(), false,
            ArrayList(), ArrayList(), ArrayList(), ArrayList(), "", 0, false
        )
    )

    // Separate instance with the same values; Retailer is not a data class, so the two entries are
    // not equal.
    defaultRetailerData.add(
        Retailer(
            -1, -1, "", "", "", "", "", "", 0, "", 0, 0, false, ArrayList(), false,
            ArrayList(), ArrayList(), ArrayList(), ArrayList(), "", 0, false
        )
    )

    return defaultRetailerData
}
