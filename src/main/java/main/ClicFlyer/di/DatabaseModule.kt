/*
 * Builds the single Room database and exposes each of its DAOs as an app-wide singleton. Every DAO
 * provider takes the same AppDatabase from provideAppDb, so all DAOs share one database file and
 * connection pool. Other modules, such as the account module, receive these DAOs as constructor
 * arguments. The database must be built before any DAO provider runs, and Hilt ensures this
 * through the `db` parameter.
 */
package main.ClicFlyer.di

import android.app.Application

import androidx.room.Room

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import main.ClicFlyer.business.datasource.cache.AppDatabase
import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.category.CategoryDao
import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao
import main.ClicFlyer.business.datasource.cache.main.ProfileDao
import main.ClicFlyer.business.datasource.cache.retailer.RetailerDao
import main.ClicFlyer.business.datasource.cache.search.SuggestionDao
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao
import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.cache.stringresouce.LocalizedDao
import main.ClicFlyer.business.datasource.cache.trending.TrendingDao

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Provide db
     */
    @Singleton
    @Provides
    fun provideAppDb(app: Application): AppDatabase {
        // With destructive fallback, a schema version change that has no matching migration makes
        // Room drop and recreate the tables instead of failing. Every cached row, including
        // account data, is lost in that case, so a version change without a migration also wipes
        // local data.
        return Room
            .databaseBuilder(app, AppDatabase::class.java, AppDatabase.DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Provide account properties DAO
     */
    @Singleton
    @Provides
    fun provideAccountPropertiesDao(db: AppDatabase): AccountDao {
        // Each getter only returns a DAO bound to the shared database. @Singleton keeps the same
        // DAO object for every injection site, even if the getter would create a new DAO on each
        // call.
        return db.getAccountPropertiesDao()
    }

    @Singleton
    @Provides
    fun provideCountryDao(db: AppDatabase): CountryDao {
        return db.getCountryDao()
    }

    @Singleton
    @Provides
    fun provideSuggestionDao(db: AppDatabase) : SuggestionDao {
        return db.getSuggestionDao()
    }


    @Singleton
    @Provides
    fun provideTrendingDao(db: AppDatabase) : TrendingDao {
        return db.getTrendingDao()
    }

    @Singleton
    @Provides
    fun provideLocalizedDao(db: AppDatabase): LocalizedDao {
        return db.getLocalizedDao()
    }

    @Singleton
    @Provides
    fun provideHomeBannerDao(db: AppDatabase): HomeBannerDao {
        return db.getHomeBannerDao()
    }

    @Singleton
    @Provides
    fun provideRetailerDao(db: AppDatabase): RetailerDao {
        return db.getRetailerDao()
    }

    @Singleton
    @Provides
    fun provideCategoryDao(db: AppDatabase): CategoryDao {
        return db.getCategoryDao()
    }

    @Singleton
    @Provides
    fun provideProfileDao(db: AppDatabase): ProfileDao {
        return db.getProfileDao()
    }

    @Singleton
    @Provides
    fun provideShoppingListDao(db: AppDatabase): ShoppingListDao {
        return db.getShoppingListDao()
    }

    @Singleton
    @Provides
    fun provideStoreDao(db: AppDatabase): StoreDao {
        return db.getStoreDao()
    }

}
