/*
 * Builds StoresViewModel instances for Dagger from six Providers: the cached-banner interactor,
 * the store-list interactor, the data store, the banner interactor, the session manager and an
 * Android Context. The constructor only stores the Providers. get() resolves all six on each call
 * and passes them to newInstance, which calls the view model constructor. create() is the static
 * entry point that wraps the Providers in a new factory.
 */
package main.ClicFlyer.presentation.stores;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.detail.GetStoreList;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache;
import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoresViewModel_Factory implements Factory<StoresViewModel> {
  private final Provider<GetHomeBannerFromCache> getBannersCacheProvider;

  private final Provider<GetStoreList> getStoresProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<GetHomeBanner> getHomeBannerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  // Storing the Providers resolves nothing. Their values are fetched later, in get().
  public StoresViewModel_Factory(Provider<GetHomeBannerFromCache> getBannersCacheProvider,
      Provider<GetStoreList> getStoresProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    this.getBannersCacheProvider = getBannersCacheProvider;
    this.getStoresProvider = getStoresProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoresViewModel get() {
    // The Providers are read left to right in constructor parameter order. The Context comes from
    // whatever Context binding Dagger supplies, since no qualifier is used here.
    return newInstance(getBannersCacheProvider.get(), getStoresProvider.get(), appDataStoreManagerProvider.get(), getHomeBannerProvider.get(), sessionManagerProvider.get(), contextProvider.get());
  }

  public static StoresViewModel_Factory create(
      Provider<GetHomeBannerFromCache> getBannersCacheProvider,
      Provider<GetStoreList> getStoresProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    return new StoresViewModel_Factory(getBannersCacheProvider, getStoresProvider, appDataStoreManagerProvider, getHomeBannerProvider, sessionManagerProvider, contextProvider);
  }

  // The parameter order must match the StoresViewModel constructor exactly, with the cached-banner
  // interactor first and the Context last.
  public static StoresViewModel newInstance(GetHomeBannerFromCache getBannersCache,
      GetStoreList getStores, AppDataStore appDataStoreManager, GetHomeBanner getHomeBanner,
      SessionManager sessionManager, Context context) {
    return new StoresViewModel(getBannersCache, getStores, appDataStoreManager, getHomeBanner, sessionManager, context);
  }
}
