/*
 * Builds TrendingViewModel instances for Dagger from seven Provider fields, one for each
 * constructor dependency. create() only stores the providers. get() asks every provider for a
 * value in constructor order and passes the results to newInstance(), which calls the
 * TrendingViewModel constructor with them. The arguments are passed by position, so the parameter
 * order of newInstance() and of its constructor call must stay in step with the TrendingViewModel
 * constructor.
 */
package main.ClicFlyer.presentation.trending;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache;
import main.ClicFlyer.business.interactors.main.GetTrendingItems;
import main.ClicFlyer.presentation.session.SessionManager;

/**
 * Holds no state beyond the seven final providers, so one factory can serve any number of get()
 * calls.
 */
public final class TrendingViewModel_Factory implements Factory<TrendingViewModel> {
  private final Provider<GetHomeBannerFromCache> getHomeBannerCacheProvider;

  private final Provider<GetTrendingItems> getTrendingItemsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetHomeBanner> getHomeBannerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  public TrendingViewModel_Factory(Provider<GetHomeBannerFromCache> getHomeBannerCacheProvider,
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider) {
    this.getHomeBannerCacheProvider = getHomeBannerCacheProvider;
    this.getTrendingItemsProvider = getTrendingItemsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
  }

  @Override
  public TrendingViewModel get() {
    // Each call builds a new view model. Whether its dependencies are shared with earlier ones
    // depends only on how each provider is scoped. The providers are called left to right, in the
    // same order as the constructor parameters.
    return newInstance(getHomeBannerCacheProvider.get(), getTrendingItemsProvider.get(),
        sessionManagerProvider.get(), getHomeBannerProvider.get(), appDataStoreManagerProvider.get(),
        applicationProvider.get(), addOrRemoveOfferProvider.get());
  }

  /**
   * Nothing is resolved here, so the factory can be wired up before any dependency can be built.
   */
  public static TrendingViewModel_Factory create(
      Provider<GetHomeBannerFromCache> getHomeBannerCacheProvider,
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider) {
    return new TrendingViewModel_Factory(getHomeBannerCacheProvider, getTrendingItemsProvider,
        sessionManagerProvider, getHomeBannerProvider, appDataStoreManagerProvider,
        applicationProvider, addOrRemoveOfferProvider);
  }

  /**
   * Can be called directly with ready-made dependencies, for example in a test, without going
   * through the providers.
   */
  public static TrendingViewModel newInstance(GetHomeBannerFromCache getHomeBannerCache,
      GetTrendingItems getTrendingItems, SessionManager sessionManager,
      GetHomeBanner getHomeBanner, AppDataStore appDataStoreManager, Application application,
      AddOrRemoveOffer addOrRemoveOffer) {
    return new TrendingViewModel(getHomeBannerCache, getTrendingItems, sessionManager, getHomeBanner, appDataStoreManager, application, addOrRemoveOffer);
  }
}
