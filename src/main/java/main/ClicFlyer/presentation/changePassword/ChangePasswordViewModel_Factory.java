/*
 * Builds ChangePasswordViewModel objects from five providers: the session manager, the
 * Application, the ChangePassword interactor, a Context and the data store. get() resolves them
 * all on every call and forwards them to newInstance(), which calls the constructor directly.
 * create() is the static entry point for building the factory.
 */
package main.ClicFlyer.presentation.changePassword;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.ChangePassword;
import main.ClicFlyer.presentation.session.SessionManager;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Both this Application provider and contextProvider below are kept, so the view model is given
   * two separately resolved context-like values.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ChangePassword> changePasswordProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public ChangePasswordViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<Application> applicationProvider, Provider<ChangePassword> changePasswordProvider,
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
    this.changePasswordProvider = changePasswordProvider;
    this.contextProvider = contextProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Builds a new view model on each call; argument order follows the constructor, with the
    // Application second and the plain Context fourth.
    return newInstance(sessionManagerProvider.get(), applicationProvider.get(), changePasswordProvider.get(), contextProvider.get(), appDataStoreManagerProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider,
      Provider<ChangePassword> changePasswordProvider, Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new ChangePasswordViewModel_Factory(sessionManagerProvider, applicationProvider, changePasswordProvider, contextProvider, appDataStoreManagerProvider);
  }

  /**
   * Direct constructor call that skips the providers; get() relies on it, so this must change with
   * the constructor.
   */
  public static ChangePasswordViewModel newInstance(SessionManager sessionManager,
      Application application, ChangePassword changePassword, Context context,
      AppDataStore appDataStoreManager) {
    return new ChangePasswordViewModel(sessionManager, application, changePassword, context, appDataStoreManager);
  }
}
