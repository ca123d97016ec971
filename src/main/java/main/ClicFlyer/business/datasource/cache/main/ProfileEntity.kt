/*
 * Room row holding one user's profile in profile_table. Every column is nullable, including the id
 * used as the primary key, and Room never generates that id.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column names match the property names except dOB, which is stored in the dob column.
 */
@Entity(tableName = "profile_table")
class ProfileEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int?,

    @ColumnInfo(name = "name")
    val name: String?,

    @ColumnInfo(name = "email")
    val email: String?,

    @ColumnInfo(name = "gender")
    val gender: String?,

    @ColumnInfo(name = "dob")
    val dOB: String?,

    @ColumnInfo(name = "address")
    val address: String?,

    @ColumnInfo(name = "city")
    val city: String?,

    @ColumnInfo(name = "zipcode")
    val zipcode: String?,

    @ColumnInfo(name = "countryCode")
    val countryCode: String?,

    @ColumnInfo(name = "phoneNumber")
    val phoneNumber: Long?,

    )
