/*
 * Builds RetailerDetailViewModel objects for Dagger: the constructor or create() stores six
 * providers, including a StoreDao, and each get() call pulls one value from every provider and
 * passes them to newInstance, which calls the view model's constructor. newInstance can also be
 * called directly with ready-made objects, skipping the providers.
 */
package main.ClicFlyer.presentation.detail.retailer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.store.StoreDao;
import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore;
import main.ClicFlyer.business.interactors.main.GetRetailerStores;
import main.ClicFlyer.presentation.session.SessionManager;

public final class RetailerDetailViewModel_Factory implements Factory<RetailerDetailViewModel> {
  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Supplies the StoreDao that reaches the view model as its cache argument, third in the
   * constructor call.
   */
  private final Provider<StoreDao> cacheProvider;

  private final Provider<GetRetailerStores> getRetailerStoreProvider;

  private final Provider<AddOrRemoveStore> addOrRemoveStoreProvider;

  private final Provider<Context> contextProvider;

  /**
   * The providers are only stored here; no dependency is created until get() runs.
   */
  public RetailerDetailViewModel_Factory(Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<StoreDao> cacheProvider,
      Provider<GetRetailerStores> getRetailerStoreProvider,
      Provider<AddOrRemoveStore> addOrRemoveStoreProvider, Provider<Context> contextProvider) {
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheProvider = cacheProvider;
    this.getRetailerStoreProvider = getRetailerStoreProvider;
    this.addOrRemoveStoreProvider = addOrRemoveStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetailerDetailViewModel get() {
    // Each call reads every one of the six providers once and returns a new view model; whether
    // the store DAO or the session manager is shared between calls depends on how those providers
    // are bound.
    return newInstance(appDataStoreManagerProvider.get(), sessionManagerProvider.get(), cacheProvider.get(), getRetailerStoreProvider.get(), addOrRemoveStoreProvider.get(), contextProvider.get());
  }

  /**
   * Static twin of the constructor, with the same parameters in the same order.
   */
  public static RetailerDetailViewModel_Factory create(
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<StoreDao> cacheProvider,
      Provider<GetRetailerStores> getRetailerStoreProvider,
      Provider<AddOrRemoveStore> addOrRemoveStoreProvider, Provider<Context> contextProvider) {
    return new RetailerDetailViewModel_Factory(appDataStoreManagerProvider, sessionManagerProvider, cacheProvider, getRetailerStoreProvider, addOrRemoveStoreProvider, contextProvider);
  }

  /**
   * The parameter order, from data store and session manager through cache, store lookup and
   * add-or-remove action to the Context, must match the RetailerDetailViewModel constructor, and
   * get() passes its values in this order; no null checks are made here.
   */
  public static RetailerDetailViewModel newInstance(AppDataStore appDataStoreManager,
      SessionManager sessionManager, StoreDao cache, GetRetailerStores getRetailerStore,
      AddOrRemoveStore addOrRemoveStore, Context context) {
    return new RetailerDetailViewModel(appDataStoreManager, sessionManager, cache, getRetailerStore, addOrRemoveStore, context);
  }
}
