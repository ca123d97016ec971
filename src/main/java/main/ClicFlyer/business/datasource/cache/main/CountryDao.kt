/*
 * Room access to country_table: saves one CountryEntity at a time, reads all rows or one row by
 * id, and clears the table.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CountryDao {
    /**
     * With REPLACE, saving a country whose id is already stored overwrites the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(countries: CountryEntity): Long

    @Query("SELECT * FROM country_table")
    suspend fun getAllCountries(): List<CountryEntity>

    /**
     * The Flow emits null while no row has this id, and emits again when the table changes.
     */
    @Query("SELECT * FROM country_table WHERE id = :countryId")
    fun getCountry(countryId: String): Flow<CountryEntity?>


    @Query("DELETE FROM country_table")
    suspend fun deleteSaveCountries()
}
