/*
 * Hilt module in the singleton component that builds the shopping list interactors. The offline
 * interactors take only the ShoppingListDao. The online ones take the application, ShoppingService
 * and AppDataStore, and all but one also take SessionManager. GetShoppingList and
 * SyncCartDataOfflineToOnline are the only providers that take both the service and the DAO, so
 * network and local data meet in those two.
 */
package main.ClicFlyer.di.shopping

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.interactors.shopping.CheckUnCheckDetails
import main.ClicFlyer.business.interactors.shopping.DeleteAllExpiredOffers
import main.ClicFlyer.business.interactors.shopping.DeleteAllSavedOffers
import main.ClicFlyer.business.interactors.shopping.DeleteOffers
import main.ClicFlyer.business.interactors.shopping.DeleteSection
import main.ClicFlyer.business.interactors.shopping.GetAddItemsInCart
import main.ClicFlyer.business.interactors.shopping.GetOffLineShoppingList
import main.ClicFlyer.business.interactors.shopping.GetPopularItems
import main.ClicFlyer.business.interactors.shopping.GetShoppingList
import main.ClicFlyer.business.interactors.shopping.RemoveItems
import main.ClicFlyer.business.interactors.shopping.SharedOfferLink
import main.ClicFlyer.business.interactors.shopping.SyncCartDataOfflineToOnline
import main.ClicFlyer.business.interactors.shopping.UpdateCartOfferQty
import main.ClicFlyer.business.interactors.shopping.UpdateItemsComment
import main.ClicFlyer.business.interactors.shopping.UpdateOfflineShoppingList
import main.ClicFlyer.business.interactors.shopping.UpdateReminder
import main.ClicFlyer.business.interactors.shopping.UpdateShoppingListOffline
import main.ClicFlyer.presentation.session.SessionManager

/**
 * Hilt must find bindings for ShoppingService, ShoppingListDao, AppDataStore and SessionManager in
 * SingletonComponent, or the graph fails to compile.
 */
@Module
@InstallIn(SingletonComponent::class)
object ShoppingListModule {

    /**
     * Receives both the service and the DAO, so this interactor can work with remote and locally
     * stored list data.
     */
    @Singleton
    @Provides
    fun provideGetShoppingList(
        application: Application,
        service: ShoppingService,
        dao: ShoppingListDao,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = GetShoppingList(application, service, dao,appDataStoreManager, sessionManager)

    /**
     * Built from the DAO alone, with no network, data store or session dependency.
     */
    @Singleton
    @Provides
    fun provideGetOffLineShoppingList(
        dao: ShoppingListDao
    ) = GetOffLineShoppingList(dao)

    /**
     * Of all the providers that take ShoppingService, this is the only one with no SessionManager
     * parameter. Its trailing comma is allowed by Kotlin and changes nothing.
     */
    @Singleton
    @Provides
    fun provideSyncCartDataOfflineToOnline(
        application: Application,
        service: ShoppingService,
        dao: ShoppingListDao,
        appDataStoreManager: AppDataStore,
    ) = SyncCartDataOfflineToOnline(application, service, dao,appDataStoreManager)


    /**
     * UpdateOfflineShoppingList here and UpdateShoppingListOffline further down are separate
     * bindings built from the same DAO, and each is its own singleton.
     */
    @Singleton
    @Provides
    fun provideUpdateOfflineShoppingList(
        dao: ShoppingListDao
    ) = UpdateOfflineShoppingList(dao)


    /**
     * From here on, the online providers share one shape: application, service, AppDataStore and
     * SessionManager, passed to the constructor in that order.
     */
    @Singleton
    @Provides
    fun provideGetPopularItems(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = GetPopularItems(application, service,appDataStoreManager, sessionManager)

    /**
     * The function is named Detail while the type is CheckUnCheckDetails. Hilt binds by return
     * type, so the function name plays no part in injection.
     */
    @Singleton
    @Provides
    fun provideCheckUnCheckDetail(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = CheckUnCheckDetails(application, service, appDataStoreManager,sessionManager)

    /**
     * Each singleton provider is called at most once per application. Later injections get the
     * same instance, so any state these interactors hold is shared by every screen that uses them.
     */
    @Singleton
    @Provides
    fun provideRemoveItems(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = RemoveItems(application, service,appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideUpdateComment(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = UpdateItemsComment(application, service,appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideDeleteOffers(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = DeleteOffers(application, service,appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideGetAddItemsInCart(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = GetAddItemsInCart(application, service,appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideSharedOfferLink(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = SharedOfferLink(application, service,appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideDeleteSection(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = DeleteSection(application, service,appDataStoreManager, sessionManager)

    @Singleton
    @Provides
    fun provideUpdateReminder(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = UpdateReminder(application, service,appDataStoreManager, sessionManager)

    /**
     * Like the others, this is created lazily the first time something injects it, not when the
     * module loads.
     */
    @Singleton
    @Provides
    fun provideUpdateCartOfferQty(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = UpdateCartOfferQty(application, service,appDataStoreManager, sessionManager)


    /**
     * Same DAO-only shape as the other offline providers. The DAO instance is whatever the graph
     * binds for ShoppingListDao.
     */
    @Singleton
    @Provides
    fun provideUpdateShoppingListOffline(
        dao: ShoppingListDao
    ) = UpdateShoppingListOffline(dao)

    @Provides
    fun provideDeleteAllSavedOffers(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = DeleteAllSavedOffers(application,service,appDataStoreManager, sessionManager)

    /**
     * Also unscoped, so every request builds a new instance, even though it takes the same four
     * dependencies as the scoped online providers.
     */
    @Provides
    fun provideDeleteAllExpiredOffers(
        application: Application,
        service: ShoppingService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ) = DeleteAllExpiredOffers(application,service,appDataStoreManager, sessionManager)
}
