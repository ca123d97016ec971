/*
 * Room access to trending_entity, with two single-row inserts that differ only in their conflict
 * rule, and a read of all rows.
 */
package main.ClicFlyer.business.datasource.cache.trending

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TrendingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(entity: TrendingEntity): Long


    /**
     * On a key conflict the existing row is kept unchanged and the returned row id is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(entity: TrendingEntity): Long


    @Query(
        "SELECT * FROM trending_entity"
    )
    suspend fun getAllOffers(): List<TrendingEntity>
}
