package main.ClicFlyer.business.datasource.cache.shopping

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ShoppingListDao {
    /**
     * If a row with the same idKey exists, it is kept and -1 is returned.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(entity: ShoppingListEntity): Long

    /**
     * An existing row with the same idKey is deleted before the new one is inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(entity: ShoppingListEntity): Long

    /**
     * Returns one row only, or null while the table is empty. Without ORDER BY, which row is not fixed.
     */
    @Query("SELECT * FROM shopping_list limit 1")
    suspend fun getAllSavedOffers():ShoppingListEntity?

    @Delete
    suspend fun delete(entity: ShoppingListEntity)

    @Query("DELETE FROM shopping_list WHERE idKey = :idKey")
    suspend fun deleteById(idKey: Long)

    @Query("DELETE FROM shopping_list")
    suspend fun deleteAll()
}
