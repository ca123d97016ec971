/*
 * Room queries for the suggestion table: two inserts, a lookup by searchKey, and deletes that
 * clear every row or only exact matches on one text column. Every call suspends, so it must run in
 * a coroutine.
 */
package main.ClicFlyer.business.datasource.cache.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SuggestionDao {

    /**
     * On an id clash, REPLACE removes the old row and inserts this one, returning the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(entity: SuggestionEntity): Long

    /**
     * On an id clash, the stored row stays unchanged and -1 is returned.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(entity: SuggestionEntity): Long

    /**
     * Matches on the searchKey column, whatever the parameter is called.
     */
    @Query("SELECT * FROM suggestion WHERE searchKey = :searchTextEn")
    suspend fun searchBySearchKey(searchTextEn: String): List<SuggestionEntity>

    @Query("DELETE FROM suggestion")
    suspend fun clearAllSuggestions()

    @Query("DELETE FROM suggestion WHERE searchKey = :searchKey")
    suspend fun deleteBySearchKey(searchKey: String)

    @Query("DELETE FROM suggestion WHERE searchTextEn = :searchTextEn")
    suspend fun deleteBySearchTextEn(searchTextEn: String)

    @Query("DELETE FROM suggestion WHERE searchTextLocal = :searchTextLocal")
    suspend fun deleteBySearchTextLocal(searchTextLocal: String)
}
