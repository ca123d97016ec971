/*
 * Room DAO for category_table, with single-row ignore or replace inserts, a read of all rows
 * sorted by ascending id, and a full delete.
 */
package main.ClicFlyer.business.datasource.cache.category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Suppress("AndroidUnresolvedRoomSqlReference")
@Dao
interface CategoryDao {
    /**
     * Returns -1 instead of a row id when that category id is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(entity: CategoryEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(entity: CategoryEntity): Long

    @Query("Select * From category_table Order By id ASC")
    suspend fun getAllCategory(): List<CategoryEntity>?

    @Query("""DELETE FROM category_table""")
    suspend fun deleteSaveCategory()

}
