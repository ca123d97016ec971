package main.ClicFlyer.business.datasource.cache.stringresouce

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalizedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocalizedString(localizedString: LocalizedStringEntity)

    // The table has no unique key besides the generated id, so a string is replaced by deleting
    // its earlier rows for the same key and language before the insert.
    @Query("DELETE FROM localized_strings WHERE `key` = :key AND language = :language")
    suspend fun deleteLocalizedString(key: String, language: String)

    @Query("SELECT * FROM localized_strings WHERE language = :language")
    suspend fun getLocalizedStringsByLanguage(language: String): List<LocalizedStringEntity>

}
