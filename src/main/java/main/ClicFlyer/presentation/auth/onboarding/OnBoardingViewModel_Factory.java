/*
 * Builds an OnBoardingViewModel from twelve injected dependencies spanning location lookup,
 * customer settings, device token and JWT generation, user info and app settings, plus session and
 * data store access. The factory keeps one Provider per dependency, supplied through the
 * constructor or create. get resolves all twelve at call time and passes them in declared order to
 * newInstance, which calls the OnBoardingViewModel constructor. Every get builds a fresh view
 * model, and nothing is resolved until get runs.
 */
package main.ClicFlyer.presentation.auth.onboarding;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.account.AddDeviceToken;
import main.ClicFlyer.business.interactors.account.GenerateJWToken;
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken;
import main.ClicFlyer.business.interactors.account.UpGradeUserInfo;
import main.ClicFlyer.business.interactors.main.AppSettingsData;
import main.ClicFlyer.business.interactors.main.GetCountryCity;
import main.ClicFlyer.business.interactors.main.GetCustomerSettings;
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings;
import main.ClicFlyer.business.interactors.main.GetUserInfoOnline;
import main.ClicFlyer.presentation.session.SessionManager;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  /**
   * Providers are stored instead of values, so every dependency is fetched lazily, once per get
   * call.
   */
  private final Provider<GetCountryCity> getCountryCityProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<GetCustomerSettings> getCustomerSettingsProvider;

  private final Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider;

  private final Provider<AddDeviceToken> addDeviceTokenProvider;

  private final Provider<GenerateJWToken> generateJWTokenProvider;

  private final Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider;

  private final Provider<UpGradeUserInfo> upGradeUserInfoProvider;

  /**
   * The name differs from the type here: the AppSettingsData provider is called
   * getAppSettingsDataProvider throughout. When editing argument lists, match it by position
   * rather than by type name.
   */
  private final Provider<AppSettingsData> getAppSettingsDataProvider;

  private final Provider<GetUserInfoOnline> getUserInfoOnlineProvider;

  /**
   * This provider is last in every argument list. Keeping it last in get, create and newInstance
   * preserves the positional match with the constructor.
   */
  private final Provider<AppDataStore> appDataStoreManagerProvider;

  /**
   * Stores the twelve providers without validation, so a null provider fails only later, when get
   * calls it.
   */
  public OnBoardingViewModel_Factory(Provider<GetCountryCity> getCountryCityProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider,
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<AddDeviceToken> addDeviceTokenProvider,
      Provider<GenerateJWToken> generateJWTokenProvider,
      Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider,
      Provider<UpGradeUserInfo> upGradeUserInfoProvider,
      Provider<AppSettingsData> getAppSettingsDataProvider,
      Provider<GetUserInfoOnline> getUserInfoOnlineProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.getCountryCityProvider = getCountryCityProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
    this.getCustomerSettingsProvider = getCustomerSettingsProvider;
    this.getUpdateCustomerSettingsProvider = getUpdateCustomerSettingsProvider;
    this.addDeviceTokenProvider = addDeviceTokenProvider;
    this.generateJWTokenProvider = generateJWTokenProvider;
    this.generateRefreshJWTokenProvider = generateRefreshJWTokenProvider;
    this.upGradeUserInfoProvider = upGradeUserInfoProvider;
    this.getAppSettingsDataProvider = getAppSettingsDataProvider;
    this.getUserInfoOnlineProvider = getUserInfoOnlineProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    // The order of the twelve get calls mirrors the newInstance signature. Java evaluates
    // arguments left to right, so any dependency whose creation has side effects is created in
    // exactly this order.
    return newInstance(getCountryCityProvider.get(), sessionManagerProvider.get(), applicationProvider.get(), getCustomerSettingsProvider.get(), getUpdateCustomerSettingsProvider.get(), addDeviceTokenProvider.get(), generateJWTokenProvider.get(), generateRefreshJWTokenProvider.get(), upGradeUserInfoProvider.get(), getAppSettingsDataProvider.get(), getUserInfoOnlineProvider.get(), appDataStoreManagerProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same twelve providers in the same order.
   */
  public static OnBoardingViewModel_Factory create(
      Provider<GetCountryCity> getCountryCityProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider,
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<AddDeviceToken> addDeviceTokenProvider,
      Provider<GenerateJWToken> generateJWTokenProvider,
      Provider<GenerateRefreshJWToken> generateRefreshJWTokenProvider,
      Provider<UpGradeUserInfo> upGradeUserInfoProvider,
      Provider<AppSettingsData> getAppSettingsDataProvider,
      Provider<GetUserInfoOnline> getUserInfoOnlineProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new OnBoardingViewModel_Factory(getCountryCityProvider, sessionManagerProvider, applicationProvider, getCustomerSettingsProvider, getUpdateCustomerSettingsProvider, addDeviceTokenProvider, generateJWTokenProvider, generateRefreshJWTokenProvider, upGradeUserInfoProvider, getAppSettingsDataProvider, getUserInfoOnlineProvider, appDataStoreManagerProvider);
  }

  /**
   * Constructs the view model directly from already-resolved dependencies, bypassing providers.
   * get also funnels through here, so construction has a single path.
   */
  public static OnBoardingViewModel newInstance(GetCountryCity getCountryCity,
      SessionManager sessionManager, Application application,
      GetCustomerSettings getCustomerSettings, GetUpdateCustomerSettings getUpdateCustomerSettings,
      AddDeviceToken addDeviceToken, GenerateJWToken generateJWToken,
      GenerateRefreshJWToken generateRefreshJWToken, UpGradeUserInfo upGradeUserInfo,
      AppSettingsData getAppSettingsData, GetUserInfoOnline getUserInfoOnline,
      AppDataStore appDataStoreManager) {
    // Arguments pass straight through in parameter order, so this list, the constructor's
    // signature and the get call must change together.
    return new OnBoardingViewModel(getCountryCity, sessionManager, application, getCustomerSettings, getUpdateCustomerSettings, addDeviceToken, generateJWToken, generateRefreshJWToken, upGradeUserInfo, getAppSettingsData, getUserInfoOnline, appDataStoreManager);
  }
}
