/*
 * Builds StoreDetailViewModel instances for dependency injection: six providers are held from
 * construction, and each get() call pulls one value from every provider and hands them to the view
 * model's constructor through newInstance. create() is a static alternative to the constructor,
 * and newInstance lets a caller that already holds the six dependencies skip the providers
 * entirely. No field changes after construction, so one factory can serve repeated requests.
 */
package main.ClicFlyer.presentation.detail.store;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.store.StoreDao;
import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.detail.GetStoreDetails;
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore;
import main.ClicFlyer.presentation.session.SessionManager;

public final class StoreDetailViewModel_Factory implements Factory<StoreDetailViewModel> {
  /**
   * Providers are kept rather than values, so each dependency is resolved only when get() runs;
   * whether repeated calls share an instance depends on how each provider is bound.
   */
  private final Provider<GetStoreDetails> getStoreDetailsProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<StoreDao> cacheProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AddOrRemoveStore> addOrRemoveStoreProvider;

  public StoreDetailViewModel_Factory(Provider<GetStoreDetails> getStoreDetailsProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<StoreDao> cacheProvider,
      Provider<Context> contextProvider, Provider<AddOrRemoveStore> addOrRemoveStoreProvider) {
    this.getStoreDetailsProvider = getStoreDetailsProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
    this.addOrRemoveStoreProvider = addOrRemoveStoreProvider;
  }

  @Override
  public StoreDetailViewModel get() {
    // Every provider is queried on each call, in the constructor's parameter order, so two get()
    // calls yield two separate view models, while the dependencies inside may or may not be
    // shared.
    return newInstance(getStoreDetailsProvider.get(), appDataStoreManagerProvider.get(), sessionManagerProvider.get(), cacheProvider.get(), contextProvider.get(), addOrRemoveStoreProvider.get());
  }

  public static StoreDetailViewModel_Factory create(
      Provider<GetStoreDetails> getStoreDetailsProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<StoreDao> cacheProvider,
      Provider<Context> contextProvider, Provider<AddOrRemoveStore> addOrRemoveStoreProvider) {
    return new StoreDetailViewModel_Factory(getStoreDetailsProvider, appDataStoreManagerProvider, sessionManagerProvider, cacheProvider, contextProvider, addOrRemoveStoreProvider);
  }

  public static StoreDetailViewModel newInstance(GetStoreDetails getStoreDetails,
      AppDataStore appDataStoreManager, SessionManager sessionManager, StoreDao cache,
      Context context, AddOrRemoveStore addOrRemoveStore) {
    // Uses exactly the objects passed in, so a caller holding resolved dependencies gets a view
    // model without touching any provider.
    return new StoreDetailViewModel(getStoreDetails, appDataStoreManager, sessionManager, cache, context, addOrRemoveStore);
  }
}
