package main.ClicFlyer.business.datasource.cache.stringresouce

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalizedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocalizedString(localizedString: LocalizedStringEntity)

    @Query("SELECT * FROM localized_strings WHERE language = :language")
    suspend fun getLocalizedStringsByLanguage(language: String): List<LocalizedStringEntity>

}
