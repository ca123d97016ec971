/*
 * Room row for one country in country_table, keyed by an id the caller supplies rather than one
 * Room generates. The languages and cities lists each sit in a single column. Room can only store
 * them through type converters registered on the database, such as LanguageTypeConverter and
 * CityTypeConverter, which write them as JSON strings.
 */
package main.ClicFlyer.business.datasource.cache.main

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import main.ClicFlyer.business.datasource.network.main.dto.CityDto
import main.ClicFlyer.business.datasource.network.main.dto.LanguageDto

/**
 * The lists hold network DTOs as they are, and toCountry turns them into domain objects when read.
 */
@Entity(tableName = "country_table")
class CountryEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,

    @ColumnInfo(name = "countryCode")
    val countryCode: String,
    @ColumnInfo(name = "nameEn")
    val nameEn: String,
    @ColumnInfo(name = "nameLocal")
    val nameLocal: String,
    @ColumnInfo(name = "flagImage")
    val flagImage: String,
    @ColumnInfo(name = "domain")
    val domain: String,
    @ColumnInfo(name = "languages")
    val languages: List<LanguageDto>,
    @ColumnInfo(name = "cities")
    val cities: List<CityDto>,
)
