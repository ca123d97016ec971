/*
 * Supplies app-wide singletons for persisted settings and JSON handling. Both store providers
 * construct their own AppDataStoreManager, and Hilt caches each binding separately, so code
 * injecting AppDataStore and code injecting AppDataStoreManager receive two different objects. The
 * Gson instance uses default settings.
 */
package main.ClicFlyer.di

import android.app.Application

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.datastore.AppDataStoreManager

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Singleton
    @Provides
    fun provideDataStoreManager(
        application: Application
    ): AppDataStore {
        return AppDataStoreManager(application)
    }

    @Singleton
    @Provides
    fun provideAppDataStoreManager(
        application: Application
    ): AppDataStoreManager {
        return AppDataStoreManager(application)
    }

    @Singleton
    @Provides
    fun provideGsonBuilder(): Gson {
        return GsonBuilder()
            .create()
    }
}
