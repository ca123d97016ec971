/*
 * Room access to profile_table: saves the user profile, reads it back, or deletes it.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProfileDao {
    /**
     * REPLACE overwrites any stored profile with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profileEntity: ProfileEntity): Long

    /**
     * Returns null when the table is empty. With no WHERE clause, Room returns the first row it
     * reads.
     */
    @Query("select * from profile_table")
    suspend fun getUserProfile(): ProfileEntity?


    @Query("Delete from profile_table")
    suspend fun deleteUserProfile()
}
