/*
 * Builds HomeViewModel objects for Dagger from eight providers. These cover customer settings, app
 * settings data, session manager, app data store, application, two token-generation interactors
 * and favourite stores. get() resolves all eight and passes them to newInstance(), the sole caller
 * of the HomeViewModel constructor. create() only wraps the providers, so nothing is resolved
 * until get() runs.
 */
package main.ClicFlyer.presentation.home;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.account.GenerateJWToken;
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken;
import main.ClicFlyer.business.interactors.main.AppSettingsData;
import main.ClicFlyer.business.interactors.main.GetCustomerSettings;
import main.ClicFlyer.business.interactors.main.GetFavStores;
import main.ClicFlyer.presentation.session.SessionManager;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<GetCustomerSettings> getCustomerSettingsProvider;

  /**
   * Supplies the AppSettingsData interactor, even though the field name starts with "get".
   */
  private final Provider<AppSettingsData> getAppSettingsDataProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * GenerateJWToken and GenerateRefreshJWToken are separate types with separate providers, so each
   * is resolved independently on every get().
   */
  private final Provider<GenerateJWToken> generateJWTokenProvider;

  private final Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider;

  private final Provider<GetFavStores> getFavStoresProvider;

  /**
   * Each argument is stored as given, with no checks, and the first use of any provider happens in
   * get().
   */
  public HomeViewModel_Factory(Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<AppSettingsData> getAppSettingsDataProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<Application> applicationProvider,
      Provider<GenerateJWToken> generateJWTokenProvider,
      Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider,
      Provider<GetFavStores> getFavStoresProvider) {
    this.getCustomerSettingsProvider = getCustomerSettingsProvider;
    this.getAppSettingsDataProvider = getAppSettingsDataProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
    this.generateJWTokenProvider = generateJWTokenProvider;
    this.generateRefreshJWTokenProvider = generateRefreshJWTokenProvider;
    this.getFavStoresProvider = getFavStoresProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are called in constructor order, one per argument. A provider that throws stops
    // the remaining calls, and no HomeViewModel is created.
    return newInstance(getCustomerSettingsProvider.get(), getAppSettingsDataProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), applicationProvider.get(), generateJWTokenProvider.get(), generateRefreshJWTokenProvider.get(), getFavStoresProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<AppSettingsData> getAppSettingsDataProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<Application> applicationProvider,
      Provider<GenerateJWToken> generateJWTokenProvider,
      Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider,
      Provider<GetFavStores> getFavStoresProvider) {
    // Static entry point that Dagger's wiring can call instead of the constructor; it returns a
    // new factory on each call rather than a shared one.
    return new HomeViewModel_Factory(getCustomerSettingsProvider, getAppSettingsDataProvider, sessionManagerProvider, appDataStoreManagerProvider, applicationProvider, generateJWTokenProvider, generateRefreshJWTokenProvider, getFavStoresProvider);
  }

  public static HomeViewModel newInstance(GetCustomerSettings getCustomerSettings,
      AppSettingsData getAppSettingsData, SessionManager sessionManager,
      AppDataStore appDataStoreManager, Application application, GenerateJWToken generateJWToken,
      GenerateRefreshJWToken generateRefreshJWToken, GetFavStores getFavStores) {
    // The order here must mirror the HomeViewModel constructor: customer settings, app settings,
    // session, data store, application, JWT generator, refresh generator, favourite stores.
    return new HomeViewModel(getCustomerSettings, getAppSettingsData, sessionManager, appDataStoreManager, application, generateJWToken, generateRefreshJWToken, getFavStores);
  }
}
