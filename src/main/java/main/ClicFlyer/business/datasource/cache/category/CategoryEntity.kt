/*
 * Room row for category_table, keyed by id. It holds the category's text, images and counts, plus
 * updateOn and cityId, which are supplied separately when mapping from Category.
 */
package main.ClicFlyer.business.datasource.cache.category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The text and count columns are nullable despite their defaults, so a row can hold null there,
 * and toCategory rejects such rows.
 */
@Entity(tableName = "category_table")
data class CategoryEntity(


    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,

    @ColumnInfo(name = "nameEn")
    val nameEn: String? = "",

    @ColumnInfo(name = "nameLocal")
    val nameLocal: String? = "",

    @ColumnInfo(name = "descriptionEn")
    val descriptionEn: String? = "",

    @ColumnInfo(name = "descriptionLocal")
    val descriptionLocal: String? = "",

    @ColumnInfo(name = "createdOn")
    val createdOn: String? = "",

    @ColumnInfo(name = "image")
    val image: String? = "",

    @ColumnInfo(name = "bannerImage")
    val bannerImage: String? = "",

    @ColumnInfo(name = "offers")
    val offers: Int? = 0,

    @ColumnInfo(name = "totalSubCategories")
    val totalSubCategories: Int? = 0,

    @ColumnInfo(name = "updateOn")
    val updateOn: Long = 0,

    @ColumnInfo(name = "cityId")
    val cityId: String = "0"


)
