/*
 * Builds CategoryViewModel objects by holding a Provider for each of its six constructor
 * arguments: two banner interactors, a category details interactor, the data store, the session
 * manager and the Application. get() resolves all of them in constructor order and hands them to
 * newInstance(), while create() is a static way to build the factory from providers. Nothing is
 * cached between calls, so each get() yields a new view model.
 */
package main.ClicFlyer.presentation.category;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.GetCategoryDetails;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache;
import main.ClicFlyer.presentation.session.SessionManager;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  /**
   * Supplies the cache-backed banner interactor; it is a separate provider from
   * getHomeBannerProvider below, so the view model receives both the cached and the non-cached
   * banner sources.
   */
  private final Provider<GetHomeBannerFromCache> getHomeBannerCacheProvider;

  private final Provider<GetCategoryDetails> getCategoryDetailsProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<GetHomeBanner> getHomeBannerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  public CategoryViewModel_Factory(Provider<GetHomeBannerFromCache> getHomeBannerCacheProvider,
      Provider<GetCategoryDetails> getCategoryDetailsProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Application> applicationProvider) {
    this.getHomeBannerCacheProvider = getHomeBannerCacheProvider;
    this.getCategoryDetailsProvider = getCategoryDetailsProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Resolves the providers left to right in the order CategoryViewModel's constructor expects;
    // reordering the arguments would hand the wrong dependency to a constructor slot.
    return newInstance(getHomeBannerCacheProvider.get(), getCategoryDetailsProvider.get(), appDataStoreManagerProvider.get(), getHomeBannerProvider.get(), sessionManagerProvider.get(), applicationProvider.get());
  }

  public static CategoryViewModel_Factory create(
      Provider<GetHomeBannerFromCache> getHomeBannerCacheProvider,
      Provider<GetCategoryDetails> getCategoryDetailsProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider) {
    return new CategoryViewModel_Factory(getHomeBannerCacheProvider, getCategoryDetailsProvider, appDataStoreManagerProvider, getHomeBannerProvider, sessionManagerProvider, applicationProvider);
  }

  /**
   * Accepts already-resolved dependencies, so tests or other callers can build the view model
   * directly; the argument order must mirror the CategoryViewModel constructor.
   */
  public static CategoryViewModel newInstance(GetHomeBannerFromCache getHomeBannerCache,
      GetCategoryDetails getCategoryDetails, AppDataStore appDataStoreManager,
      GetHomeBanner getHomeBanner, SessionManager sessionManager, Application application) {
    return new CategoryViewModel(getHomeBannerCache, getCategoryDetails, appDataStoreManager, getHomeBanner, sessionManager, application);
  }
}
