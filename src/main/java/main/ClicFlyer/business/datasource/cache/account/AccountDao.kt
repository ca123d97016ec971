/*
 * Room DAO for account_table, with ignore or replace inserts, single-column lookups, an email
 * update and a full wipe.
 */
package main.ClicFlyer.business.datasource.cache.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AccountDao {

    /**
     * Returns the new row id, or -1 when a row with the same uniqueId exists and the insert is
     * skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(account: AccountEntity): Long



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(account: AccountEntity): Long

    /**
     * userId is not the key, so several rows can match; Room returns the first, or null when none
     * match.
     */
    @Query("SELECT * FROM account_table WHERE userId = :userId")
    suspend fun searchByUserID(userId: Int): AccountEntity?

    @Query("SELECT * FROM account_table WHERE uniqueId = :uniqueId")
    suspend fun searchByUniqueID(uniqueId: String): AccountEntity?

    @Query("SELECT * FROM account_table WHERE email = :email")
    suspend fun searchByEmail(email: String): AccountEntity?

    @Query("UPDATE account_table SET email = :email WHERE userId = :userId")
    suspend fun updateAccount(userId: Int, email: String)


    @Query("DELETE FROM account_table")
     suspend fun clearTokens()


}
