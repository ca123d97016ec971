/*
 * Declares the Room database that holds the local cache: eleven entity tables at schema version 1,
 * a shared set of type converters, and one abstract DAO getter per table. Room generates the
 * concrete subclass and the DAO implementations at build time. Callers get a database instance
 * from Room, then reach each table only through these getters. DATABASE_NAME sits in the companion
 * so it can be read before any instance exists.
 */
package main.ClicFlyer.business.datasource.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.account.AccountEntity
import main.ClicFlyer.business.datasource.cache.category.CategoryDao
import main.ClicFlyer.business.datasource.cache.category.CategoryEntity
import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.cache.main.CountryEntity
import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao
import main.ClicFlyer.business.datasource.cache.main.HomeBannerEntity
import main.ClicFlyer.business.datasource.cache.main.ProfileDao
import main.ClicFlyer.business.datasource.cache.main.ProfileEntity
import main.ClicFlyer.business.datasource.cache.retailer.RetailerDao
import main.ClicFlyer.business.datasource.cache.retailer.RetailerEntity
import main.ClicFlyer.business.datasource.cache.search.SuggestionDao
import main.ClicFlyer.business.datasource.cache.search.SuggestionEntity
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListEntity
import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.cache.store.StoreEntity
import main.ClicFlyer.business.datasource.cache.stringresouce.LocalizedDao
import main.ClicFlyer.business.datasource.cache.stringresouce.LocalizedStringEntity
import main.ClicFlyer.business.datasource.cache.trending.TrendingDao
import main.ClicFlyer.business.datasource.cache.trending.TrendingEntity
import main.ClicFlyer.business.datasource.cache.main.CityTypeConverter
import main.ClicFlyer.business.datasource.cache.main.LanguageTypeConverter
import main.ClicFlyer.business.datasource.cache.trending.OffersTagBeanTypeConverter
import main.ClicFlyer.business.datasource.cache.retailer.DisplayIconTypeConverter
import main.ClicFlyer.business.datasource.cache.retailer.RetailerTabsTypeConverter
import main.ClicFlyer.business.datasource.cache.retailer.HomeBannerTypeConverter
import main.ClicFlyer.business.datasource.cache.retailer.RetailerFilterTypeConverter
import main.ClicFlyer.business.datasource.cache.retailer.RetailerGroupTypeConverter
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListItemTypeConverter
import main.ClicFlyer.business.datasource.cache.shopping.CategoryShoppingTypeConverter
import main.ClicFlyer.business.datasource.cache.shopping.RetailerShoppingTypeConverter
import main.ClicFlyer.business.datasource.cache.store.StringListConverter
import main.ClicFlyer.business.datasource.cache.store.StorePromoListConverter

/**
 * Room stores a hash of these entities and their columns in the database file. Changing any entity
 * without raising the version makes opening an existing file fail. Raising the version then needs
 * a migration, or a destructive fallback set when the database is built.
 */
@Database(
    entities =
    [
        ProfileEntity::class,
        CountryEntity::class,
        TrendingEntity::class,
        RetailerEntity::class,
        ShoppingListEntity::class,
        LocalizedStringEntity::class,
        CategoryEntity::class,
        SuggestionEntity::class,
        AccountEntity::class,
        StoreEntity::class,
        HomeBannerEntity::class
    ], version = 1
)
/**
 * These converters' conversions apply to every entity and DAO in this database.
 */
@TypeConverters(
    CityTypeConverter::class, LanguageTypeConverter::class, OffersTagBeanTypeConverter::class, DisplayIconTypeConverter::class,
    RetailerTabsTypeConverter::class, HomeBannerTypeConverter::class, RetailerFilterTypeConverter::class, RetailerGroupTypeConverter::class,
    ShoppingListItemTypeConverter::class, CategoryShoppingTypeConverter::class, RetailerShoppingTypeConverter::class, StringListConverter::class, StorePromoListConverter::class
)
/**
 * It is abstract because Room emits the implementing subclass, so it cannot be instantiated
 * directly, and generated code fulfils each getter below.
 */
abstract class AppDatabase: RoomDatabase() {

    /**
     * Each getter returns the generated DAO for one entity. Getter names need not match the DAO
     * type, as getAccountPropertiesDao returning AccountDao shows.
     */
    abstract fun getProfileDao(): ProfileDao
    abstract fun getCountryDao(): CountryDao
    abstract fun getTrendingDao(): TrendingDao
    abstract fun getRetailerDao(): RetailerDao
    abstract fun getShoppingListDao(): ShoppingListDao
    abstract fun getLocalizedDao(): LocalizedDao
    abstract fun getCategoryDao(): CategoryDao
    abstract fun getSuggestionDao(): SuggestionDao
    abstract fun getAccountPropertiesDao(): AccountDao
    abstract fun getStoreDao(): StoreDao
    abstract fun getHomeBannerDao(): HomeBannerDao

    companion object {
        /**
         * This is a plain val in the companion, read as AppDatabase.DATABASE_NAME without needing
         * a database instance.
         */
        val DATABASE_NAME: String = "app_db"
    }
}
