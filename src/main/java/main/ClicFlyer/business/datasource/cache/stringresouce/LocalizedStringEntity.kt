/*
 * Room row holding one string value for a key in one language.
 */
package main.ClicFlyer.business.datasource.cache.stringresouce

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate a new id on insert.
 */
@Entity(tableName = "localized_strings")
data class LocalizedStringEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val key: String,
    val value: String,
    val language: String
)
