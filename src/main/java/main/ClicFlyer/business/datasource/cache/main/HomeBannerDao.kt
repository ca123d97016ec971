/*
 * Room access to cache_home_banner: saves one banner by id, replacing any row with that id, reads
 * every cached banner, or clears the table.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HomeBannerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(homeBannerEntity: HomeBannerEntity): Long

    /**
     * Returns every row whatever its cityId or language, so any filtering is done by the caller.
     */
    @Query("SELECT * FROM cache_home_banner")
    suspend fun getAllHomeBanners(): List<HomeBannerEntity>

    @Query("DELETE FROM cache_home_banner")
    suspend fun deleteSaveBanner()
}
