/*
 * Defines the Room row for the suggestion table, with one column per field and the string id as
 * key. searchKey groups rows so SuggestionDao can fetch or delete them together. Every field but
 * id is nullable and defaults to an empty string, false or 0.0.
 */
package main.ClicFlyer.business.datasource.cache.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id as the only key, one id cannot be stored under two searchKeys. A REPLACE insert under a
 * second key overwrites the first row.
 */
@Entity(tableName = "suggestion")
data class SuggestionEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "type")
    val type: String? = "",
    @ColumnInfo(name = "linkId")
    val linkId: String? = "",
    @ColumnInfo(name = "subCategoryId")
    val subCategoryId: String? = "",
    @ColumnInfo(name = "nameEn")
    val nameEn: String? = "",
    @ColumnInfo(name = "nameLocal")
    val nameLocal: String? = "",
    @ColumnInfo(name = "image")
    val image: String? = "",
    @ColumnInfo(name = "createdOn")
    val createdOn: String? = "",
    @ColumnInfo(name = "searchTextEn")
    val searchTextEn: String? = "",
    @ColumnInfo(name = "searchTextLocal")
    val searchTextLocal: String? = "",
    @ColumnInfo(name = "isDeleted")
    val isDeleted: Boolean? = false,
    @ColumnInfo(name = "score")
    val score: Double? = 0.0,
    @ColumnInfo(name = "searchTextHighlight")
    val searchTextHighlight: String? = "",
    @ColumnInfo(name = "searchKey")
    val searchKey: String? = ""
)
