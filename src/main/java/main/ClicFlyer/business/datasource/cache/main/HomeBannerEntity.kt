/*
 * Room row for one cached home banner, keyed by the banner's own id, so saving a banner with an id
 * already present replaces the old row. Besides the display fields, it records updateOn, cityId
 * and language, which toHomeBannerEntity fills in when saving. cityId falls back to 0 and language
 * to "en" only when the row is built without them.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * videoBanner is the only nullable column, and isVideoBanner is always stored as a plain Boolean.
 */
@Entity(tableName = "cache_home_banner")
class HomeBannerEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int,

    @ColumnInfo(name = "imageListId")
    val imageListId: Int,

    @ColumnInfo(name = "image")
    val image: String,


    @ColumnInfo(name = "targetUrl")
    val targetUrl: String,

    @ColumnInfo(name = "imageOrder")
    val imageOrder: Int,

    @ColumnInfo(name = "screenID")
    val screenID: Int,

    @ColumnInfo(name = "retailerId")
    val retailerId: Int,

    @ColumnInfo(name = "updateOn")
    val updateOn: Long,

    @ColumnInfo(name = "isVideoBanner")
    val isVideoBanner: Boolean,

    @ColumnInfo(name = "videoBanner")
    val videoBanner: String?,

    @ColumnInfo(name = "cityId")
    val cityId: Int = 0,

    @ColumnInfo(name = "language")
    val language: String = "en",

    @ColumnInfo(name = "duration")
    val duration: String,
)
