/*
 * Assembles NearByViewModel from eight dependencies. The constructor, or create(), stores one
 * Provider per dependency. Each get() asks every provider for a value and passes the results to
 * newInstance(), which calls the view model's constructor directly. Whether those values are
 * shared or fresh on each call depends on the bindings behind the providers, not on this class.
 */
package main.ClicFlyer.presentation.nearBy;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.store.StoreDao;
import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore;
import main.ClicFlyer.business.interactors.main.GetChooseRetailerStore;
import main.ClicFlyer.business.interactors.main.GetRetailerStores;
import main.ClicFlyer.presentation.session.SessionManager;

public final class NearByViewModel_Factory implements Factory<NearByViewModel> {
  /**
   * Providers are kept instead of resolved values, so no dependency is fetched until get() runs,
   * and each get() fetches all of them again.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<GetRetailerStores> getRetailerStoreProvider;

  private final Provider<StoreDao> cacheProvider;

  private final Provider<GetChooseRetailerStore> getChooseRetailerStoreProvider;

  private final Provider<AddOrRemoveStore> addOrRemoveStoreProvider;

  private final Provider<Context> contextProvider;

  public NearByViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Application> applicationProvider,
      Provider<GetRetailerStores> getRetailerStoreProvider, Provider<StoreDao> cacheProvider,
      Provider<GetChooseRetailerStore> getChooseRetailerStoreProvider,
      Provider<AddOrRemoveStore> addOrRemoveStoreProvider, Provider<Context> contextProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
    this.getRetailerStoreProvider = getRetailerStoreProvider;
    this.cacheProvider = cacheProvider;
    this.getChooseRetailerStoreProvider = getChooseRetailerStoreProvider;
    this.addOrRemoveStoreProvider = addOrRemoveStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NearByViewModel get() {
    // Arguments are evaluated left to right, so providers are queried in this order, from the
    // session manager first to the context last. Each call returns a new NearByViewModel.
    return newInstance(sessionManagerProvider.get(), appDataStoreManagerProvider.get(), applicationProvider.get(), getRetailerStoreProvider.get(), cacheProvider.get(), getChooseRetailerStoreProvider.get(), addOrRemoveStoreProvider.get(), contextProvider.get());
  }

  public static NearByViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Application> applicationProvider,
      Provider<GetRetailerStores> getRetailerStoreProvider, Provider<StoreDao> cacheProvider,
      Provider<GetChooseRetailerStore> getChooseRetailerStoreProvider,
      Provider<AddOrRemoveStore> addOrRemoveStoreProvider, Provider<Context> contextProvider) {
    // Unlike the factories with no dependencies, this returns a new factory on every call instead
    // of a shared instance.
    return new NearByViewModel_Factory(sessionManagerProvider, appDataStoreManagerProvider, applicationProvider, getRetailerStoreProvider, cacheProvider, getChooseRetailerStoreProvider, addOrRemoveStoreProvider, contextProvider);
  }

  public static NearByViewModel newInstance(SessionManager sessionManager,
      AppDataStore appDataStoreManager, Application application, GetRetailerStores getRetailerStore,
      StoreDao cache, GetChooseRetailerStore getChooseRetailerStore,
      AddOrRemoveStore addOrRemoveStore, Context context) {
    // Lets a caller that already holds the dependency values build the view model without
    // providers. The arguments reach the NearByViewModel constructor in the same order they are
    // received here.
    return new NearByViewModel(sessionManager, appDataStoreManager, application, getRetailerStore, cache, getChooseRetailerStore, addOrRemoveStore, context);
  }
}
