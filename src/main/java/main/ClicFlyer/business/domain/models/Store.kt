/*
 * Holds one store's details as a parcelable value: paired English and local text, opening and
 * closing times for each weekday, coordinates, contact lists, and mutable screen state such as
 * distance, favourite and checked flags. Because every constructor parameter has a default, a
 * store can be built from just an id, as the placeholder list below does.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property into the parcel, including the var flags and lists.
 * Data class equality also covers those vars, so toggling isChecked changes equals and hashCode,
 * and copy shares the same mutable lists.
 */
@Parcelize
data class Store(
    var id: Int? = 0,
    val nameEn: String? = "",
    val nameLocal: String? = "",
    val descriptionEn: String? = "",
    val descriptionLocal: String? = "",

    val descriptionEn1: String? = "",
    val descriptionLocal1: String? = "",
    val descriptionEn2: String? = "",
    val descriptionLocal2: String? = "",
    val alert: String? = "",
    val alertLocal: String? = "",

    val addressEn: String? = "",
    val addressLocal: String? = "",
    val logo: String? = "",
    val retailerId: String? = "",
    val retailerNameEn: String? = "",
    val retailerNameLocal: String? = "",

    val mondayOpen: String? = "",
    val tuesdayOpen: String? = "",
    val wednesdayOpen: String? = "",
    val thursdayOpen: String? = "",
    val fridayOpen: String? = "",
    val saturdayOpen: String? = "",
    val sundayOpen: String? = "",

    val mondayClose: String? = "",
    val tuesdayClose: String? = "",
    val wednesdayClose: String? = "",
    val thursdayClose: String? = "",
    val fridayClose: String? = "",
    val saturdayClose: String? = "",
    val sundayClose: String? = "",

    val lat: Double? = 0.0,
    val longitute: Double? = 0.0,
    val email: String? = "",
    val website: String? = "",
    val flyerStoresWhatsappContact: MutableList<String>? = mutableListOf(),
    val flyerStoresCallContact: MutableList<String>? = mutableListOf(),
    var distance: Double? = 0.0,
    var isFavouriteStore: Boolean? = false,
    val flyerCount: Int? = 0,
    val cityId: Int? = 0,
    val isNearby: Boolean? = false,
    var isChecked: Boolean? = false,
    var isSelectAllClicked: Boolean = false,
    var storePromo: MutableList<StorePromo>? = mutableListOf(),
) : Parcelable

/**
 * Two placeholder stores (id -1) shown until the real list loads; a fresh list on each read.
 */
val defaultStore: List<Store> get() = listOf(Store(id = -1), Store(id = -1))
