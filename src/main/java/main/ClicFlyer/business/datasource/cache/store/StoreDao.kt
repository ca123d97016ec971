/*
 * Room data access for the store_entity table. It offers suspend inserts that overwrite a row on
 * key conflict, deletes by entity, by id or of every row, a full read, and an in-place update of
 * the favourite flag.
 */
package main.ClicFlyer.business.datasource.cache.store

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StoreDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(entity: StoreEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    suspend fun insertAndReplace(entities: List<StoreEntity>): List<Long>

    @Delete
    suspend fun delete(entity: StoreEntity)

    @Query("SELECT * FROM store_entity")
    suspend fun getAllStores(): List<StoreEntity>

    @Query("DELETE FROM store_entity")
    suspend fun deleteAll()


    @Query("DELETE FROM store_entity WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Only isFavouriteStore changes on the matching row, and no other column is touched. If no row
     * has that id, nothing changes and no error is raised.
     */
    @Query("UPDATE store_entity SET isFavouriteStore = :isFavourite WHERE id = :id")
    suspend fun updateFavouriteStatus(id: Int, isFavourite: Boolean)

}
