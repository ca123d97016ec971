/*
 * Hilt module that supplies the three search interactors to the app-wide component. It builds each
 * one from the application, the search network service, the app data store and the session
 * manager.
 */
package main.ClicFlyer.di.search

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import main.ClicFlyer.business.datasource.cache.search.SuggestionDao
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.search.SearchService
import main.ClicFlyer.business.interactors.search.GetPopularOffers
import main.ClicFlyer.business.interactors.search.GetSearchOffers
import main.ClicFlyer.business.interactors.search.GetSuggestions
import main.ClicFlyer.presentation.session.SessionManager

@InstallIn(SingletonComponent::class)
@Module
object SearchModule {

    /**
     * Only the suggestions interactor also receives the SuggestionDao, which gives it local
     * storage alongside the network service.
     */
    @Singleton
    @Provides
    fun provideGetSuggestions(
        application: Application,
        service: SearchService,
        database: SuggestionDao,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = GetSuggestions(application, service, database,appDataStoreManager, sessionManager)

    /**
     * Search offers and popular offers take the same four dependencies and differ only in the
     * interactor they build.
     */
    @Singleton
    @Provides
    fun provideGetSearchOffers(
        application: Application,
        service: SearchService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = GetSearchOffers(application, service, appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideGetPopularOffers(
        application: Application,
        service: SearchService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = GetPopularOffers(application, service, appDataStoreManager, sessionManager)

}
