/*
 * Builds MainViewModel instances for Dagger from eleven providers. The constructor and create only
 * store the providers, so building the factory resolves nothing. Each get call asks every provider
 * for a value and passes the results to newInstance. newInstance calls the MainViewModel
 * constructor with a fixed argument order, and it can be used alone when the dependencies are
 * already at hand.
 */
package main.ClicFlyer.presentation.main.mvi;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.account.AddDeviceToken;
import main.ClicFlyer.business.interactors.account.GenerateJWToken;
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken;
import main.ClicFlyer.business.interactors.main.AdVisibility;
import main.ClicFlyer.business.interactors.main.DeleteHomeBanner;
import main.ClicFlyer.business.interactors.main.GetCityListFromDb;
import main.ClicFlyer.business.interactors.main.GetCustomerSettings;
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings;
import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // The fields mirror the MainViewModel constructor's parameter order, which get and newInstance
  // rely on. Adding or reordering a dependency means changing the fields, both constructors,
  // create, get and newInstance together.
  private final Provider<AdVisibility> getAdVisibilityProvider;

  private final Provider<GetCityListFromDb> getCityListFromDbProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<GetCustomerSettings> getCustomerSettingsProvider;

  private final Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider;

  private final Provider<DeleteHomeBanner> deleteHomeBannerProvider;

  private final Provider<AddDeviceToken> addDeviceTokenProvider;

  private final Provider<GenerateJWToken> generateJWTokenProvider;

  private final Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider;

  // Only stores the providers. None of the eleven dependencies is created until get is called.
  public MainViewModel_Factory(Provider<AdVisibility> getAdVisibilityProvider,
      Provider<GetCityListFromDb> getCityListFromDbProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<Application> applicationProvider,
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<DeleteHomeBanner> deleteHomeBannerProvider,
      Provider<AddDeviceToken> addDeviceTokenProvider,
      Provider<GenerateJWToken> generateJWTokenProvider,
      Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider) {
    this.getAdVisibilityProvider = getAdVisibilityProvider;
    this.getCityListFromDbProvider = getCityListFromDbProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
    this.getCustomerSettingsProvider = getCustomerSettingsProvider;
    this.getUpdateCustomerSettingsProvider = getUpdateCustomerSettingsProvider;
    this.deleteHomeBannerProvider = deleteHomeBannerProvider;
    this.addDeviceTokenProvider = addDeviceTokenProvider;
    this.generateJWTokenProvider = generateJWTokenProvider;
    this.generateRefreshJWTokenProvider = generateRefreshJWTokenProvider;
  }

  @Override
  public MainViewModel get() {
    // Resolves all eleven providers for each new view model, left to right. If any provider
    // throws, construction stops and no MainViewModel is returned. Unscoped bindings yield fresh
    // objects on each call, while scoped ones return the same object.
    return newInstance(getAdVisibilityProvider.get(), getCityListFromDbProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), applicationProvider.get(), getCustomerSettingsProvider.get(), getUpdateCustomerSettingsProvider.get(), deleteHomeBannerProvider.get(), addDeviceTokenProvider.get(), generateJWTokenProvider.get(), generateRefreshJWTokenProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AdVisibility> getAdVisibilityProvider,
      Provider<GetCityListFromDb> getCityListFromDbProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<Application> applicationProvider,
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<DeleteHomeBanner> deleteHomeBannerProvider,
      Provider<AddDeviceToken> addDeviceTokenProvider,
      Provider<GenerateJWToken> generateJWTokenProvider,
      Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider) {
    // Returns a new factory that holds the given providers, without calling any of them.
    return new MainViewModel_Factory(getAdVisibilityProvider, getCityListFromDbProvider, sessionManagerProvider, appDataStoreManagerProvider, applicationProvider, getCustomerSettingsProvider, getUpdateCustomerSettingsProvider, deleteHomeBannerProvider, addDeviceTokenProvider, generateJWTokenProvider, generateRefreshJWTokenProvider);
  }

  public static MainViewModel newInstance(AdVisibility getAdVisibility,
      GetCityListFromDb getCityListFromDb, SessionManager sessionManager,
      AppDataStore appDataStoreManager, Application application,
      GetCustomerSettings getCustomerSettings,
      GetUpdateCustomerSettings getUpdateCustomerSettings, DeleteHomeBanner deleteHomeBanner,
      AddDeviceToken addDeviceToken, GenerateJWToken generateJWToken,
      GenerateRefreshJWToken generateRefreshJWToken) {
    // Arguments go in by position. All eleven parameter types are distinct, so passing them in the
    // wrong order fails to compile rather than silently swapping two values.
    return new MainViewModel(getAdVisibility, getCityListFromDb, sessionManager, appDataStoreManager, application, getCustomerSettings, getUpdateCustomerSettings, deleteHomeBanner, addDeviceToken, generateJWToken, generateRefreshJWToken);
  }
}
