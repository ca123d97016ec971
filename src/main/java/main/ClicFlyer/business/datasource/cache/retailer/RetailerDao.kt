/*
 * Room data access for cached retailer offers in clic_offers: two insert modes, reads of all rows
 * or one screen's rows, and a full wipe.
 */
package main.ClicFlyer.business.datasource.cache.retailer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RetailerDao {

    /**
     * Keeps any conflicting row as it is; Room then reports -1 as the row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(entity: RetailerEntity): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(entity: RetailerEntity): Long?

    @Query("SELECT * FROM clic_offers")
    suspend fun getAllOffers(): List<RetailerEntity>
    @Query("SELECT * FROM clic_offers where calling_class = :callingClass")
    suspend fun getAllOffersPerScreen(callingClass:String): List<RetailerEntity>

    @Query("DELETE FROM clic_offers")
    suspend fun deleteSaveRetailer()
}
