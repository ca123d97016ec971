/*
 * Builds FlyerViewModel objects for Dagger. It holds a Provider for each of the seven constructor
 * dependencies: cached banners, flyer list, app data store, home banner, application, session
 * manager and flyer store. It draws from all seven on every get(). create() wraps the providers
 * into a factory, and newInstance() is the one place the constructor runs, taking already-resolved
 * values in the same order that get() supplies them.
 */
package main.ClicFlyer.presentation.flyer;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.detail.GetFlyerList;
import main.ClicFlyer.business.interactors.main.GetFlyerStore;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache;
import main.ClicFlyer.presentation.session.SessionManager;

public final class FlyerViewModel_Factory implements Factory<FlyerViewModel> {
  /**
   * Supplies the GetHomeBannerFromCache interactor, which sits first in the constructor, ahead of
   * the network-facing GetHomeBanner that comes fourth.
   */
  private final Provider<GetHomeBannerFromCache> getBannersCacheProvider;

  /**
   * Supplies GetFlyerList, despite the field's shorter name.
   */
  private final Provider<GetFlyerList> getItemsProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<GetHomeBanner> getHomeBannerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetFlyerStore> getFlyerStoreProvider;

  /**
   * Stores the providers without calling them, so building the factory never constructs any
   * dependency.
   */
  public FlyerViewModel_Factory(Provider<GetHomeBannerFromCache> getBannersCacheProvider,
      Provider<GetFlyerList> getItemsProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider, Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetFlyerStore> getFlyerStoreProvider) {
    this.getBannersCacheProvider = getBannersCacheProvider;
    this.getItemsProvider = getItemsProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getFlyerStoreProvider = getFlyerStoreProvider;
  }

  @Override
  public FlyerViewModel get() {
    // The seven get() calls run left to right in argument order. If one of them throws, the later
    // providers are not reached and no FlyerViewModel is returned.
    return newInstance(getBannersCacheProvider.get(), getItemsProvider.get(), appDataStoreManagerProvider.get(), getHomeBannerProvider.get(), applicationProvider.get(), sessionManagerProvider.get(), getFlyerStoreProvider.get());
  }

  public static FlyerViewModel_Factory create(
      Provider<GetHomeBannerFromCache> getBannersCacheProvider,
      Provider<GetFlyerList> getItemsProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider, Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetFlyerStore> getFlyerStoreProvider) {
    return new FlyerViewModel_Factory(getBannersCacheProvider, getItemsProvider, appDataStoreManagerProvider, getHomeBannerProvider, applicationProvider, sessionManagerProvider, getFlyerStoreProvider);
  }

  public static FlyerViewModel newInstance(GetHomeBannerFromCache getBannersCache,
      GetFlyerList getItems, AppDataStore appDataStoreManager, GetHomeBanner getHomeBanner,
      Application application, SessionManager sessionManager, GetFlyerStore getFlyerStore) {
    // Parameter order must match the FlyerViewModel constructor exactly. Most slots have distinct
    // types, so a swap between them fails to compile.
    return new FlyerViewModel(getBannersCache, getItems, appDataStoreManager, getHomeBanner, application, sessionManager, getFlyerStore);
  }
}
