/*
 * Builds SessionManager instances for Dagger. get draws one value from each of four providers and
 * passes them to newInstance. Every get call therefore constructs a new SessionManager.
 * newInstance is static, so code that already holds the four dependencies can build one without a
 * factory.
 */
package main.ClicFlyer.presentation.session;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.session.CheckPreviousAuthUser;
import main.ClicFlyer.business.interactors.session.Logout;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<CheckPreviousAuthUser> checkPreviousAuthUserProvider;

  private final Provider<Logout> logoutProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  // Supplies the Android Application that is passed as the last constructor argument.
  private final Provider<Application> applicationProvider;

  public SessionManager_Factory(Provider<CheckPreviousAuthUser> checkPreviousAuthUserProvider,
      Provider<Logout> logoutProvider, Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<Application> applicationProvider) {
    this.checkPreviousAuthUserProvider = checkPreviousAuthUserProvider;
    this.logoutProvider = logoutProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionManager get() {
    // Argument order must match the SessionManager constructor: auth check, logout, data store,
    // then Application.
    return newInstance(checkPreviousAuthUserProvider.get(), logoutProvider.get(), appDataStoreManagerProvider.get(), applicationProvider.get());
  }

  // Only wraps the given providers. No dependency is resolved until get runs.
  public static SessionManager_Factory create(
      Provider<CheckPreviousAuthUser> checkPreviousAuthUserProvider,
      Provider<Logout> logoutProvider, Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<Application> applicationProvider) {
    return new SessionManager_Factory(checkPreviousAuthUserProvider, logoutProvider, appDataStoreManagerProvider, applicationProvider);
  }

  public static SessionManager newInstance(CheckPreviousAuthUser checkPreviousAuthUser,
      Logout logout, AppDataStore appDataStoreManager, Application application) {
    return new SessionManager(checkPreviousAuthUser, logout, appDataStoreManager, application);
  }
}
