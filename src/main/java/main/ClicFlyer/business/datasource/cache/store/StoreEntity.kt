/*
 * Room entity that keeps one store per row in the "store_entity" table: bilingual (English and
 * local) names, descriptions, alerts and addresses, a retailer link, opening and closing times as
 * one text value per weekday, coordinates and distance, contact lists, promos, and list-screen
 * selection flags. Room can only persist the three list fields if the database registers type
 * converters for them.
 */
package main.ClicFlyer.business.datasource.cache.store

import androidx.room.Entity
import androidx.room.PrimaryKey
import main.ClicFlyer.business.domain.models.StorePromo

/**
 * Every field has a default, so an instance can be built with no arguments. All fields except
 * isSelectAllClicked are nullable, so readers must handle null as well as the empty defaults.
 */
@Entity(tableName = "store_entity")
data class StoreEntity (
    @PrimaryKey(autoGenerate = true)
    var id:Int?=0,

    var nameEn:String?="",

    var nameLocal:String?="",

    var descriptionEn:String?="",

    var descriptionLocal:String?="",

    var descriptionEn1:String?="",

    var descriptionLocal1:String?="",

    var descriptionEn2:String?="",

    var descriptionLocal2:String?="",

    var alert:String?="",

    var alertLocal:String?="",

    var addressEn:String?="",

    var addressLocal:String?="",

    var logo:String?="",

    var retailerId:String?="",

    var retailerNameEn:String?="",

    var retailerNameLocal:String?="",

    var mondayOpen:String?="",

    var tuesdayOpen:String?="",

    var wednesdayOpen:String?="",

    var thursdayOpen:String?="",

    var fridayOpen:String?="",

    var saturdayOpen:String?="",

    var sundayOpen:String?="",

    var mondayClose:String?="",

    var tuesdayClose:String?="",

    var wednesdayClose:String?="",

    var thursdayClose:String?="",

    var fridayClose:String?="",

    var saturdayClose:String?="",

    var sundayClose:String?="",

    var lat:Double?=0.0,
    var longitude:Double?=0.0,
    var email:String?="",
    var website:String?="",

    var flyerStoresWhatsappContact:List<String>?=arrayListOf(),

    var flyerStoresCallContact:List<String>?=arrayListOf(),

    var distance:Double?=0.0,

    var isFavouriteStore:Boolean?=false,

    var flyerCount:Int?=0,

    var cityId:Int?=0,

    var isNearby:Boolean?=false,

    var isChecked:Boolean?=false,
    var isSelectAllClicked:Boolean=false,
    var storePromo:List<StorePromo>? = arrayListOf(),
)
