/*
 * Room row for account_table, keyed by uniqueId, so two rows may share a userId or an email.
 */
package main.ClicFlyer.business.datasource.cache.account

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account_table")
data class AccountEntity(
    @PrimaryKey
    @ColumnInfo(name = "uniqueId")
    val uniqueId: String,

    @ColumnInfo(name = "userId")
    val userId: Int,

    @ColumnInfo(name = "email")
    val email: String,


    )
