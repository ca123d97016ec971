/*
 * Builds SettingsViewModel instances for Dagger from five providers: two customer-settings use
 * cases, the Application, the session manager and the data store. The constructor and create only
 * store the providers. get resolves each provider and passes the values to newInstance, which
 * calls the SettingsViewModel constructor positionally.
 */
package main.ClicFlyer.presentation.main.settings;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.GetCustomerSettings;
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings;
import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Declared in the same order as the SettingsViewModel constructor's parameters, which get and
  // newInstance follow by position. A new dependency must be added in the same place across the
  // fields, both constructors, create, get and newInstance.
  private final Provider<GetCustomerSettings> getCustomerSettingsProvider;

  private final Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public SettingsViewModel_Factory(Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.getCustomerSettingsProvider = getCustomerSettingsProvider;
    this.getUpdateCustomerSettingsProvider = getUpdateCustomerSettingsProvider;
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every call resolves all five providers again. Each returned view model therefore receives
    // whatever the bindings' scopes supply at that moment. A provider that throws aborts the call.
    return newInstance(getCustomerSettingsProvider.get(), getUpdateCustomerSettingsProvider.get(), applicationProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new SettingsViewModel_Factory(getCustomerSettingsProvider, getUpdateCustomerSettingsProvider, applicationProvider, sessionManagerProvider, appDataStoreManagerProvider);
  }

  public static SettingsViewModel newInstance(GetCustomerSettings getCustomerSettings,
      GetUpdateCustomerSettings getUpdateCustomerSettings, Application application,
      SessionManager sessionManager, AppDataStore appDataStoreManager) {
    // All five parameter types differ, so a mismatched argument order fails to compile instead of
    // swapping values.
    return new SettingsViewModel(getCustomerSettings, getUpdateCustomerSettings, application, sessionManager, appDataStoreManager);
  }
}
