/*
 * Builds a ForgotPwdViewModel from five injected dependencies. The constructor or create stores
 * one Provider per dependency. get then pulls a value from each provider and hands them to
 * newInstance, which calls the view model constructor directly. Because newInstance runs new on
 * every call, each get yields a separate view model object.
 */
package main.ClicFlyer.presentation.auth.forgotPassword;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.account.ForgotPwd;
import main.ClicFlyer.presentation.session.SessionManager;

public final class ForgotPwdViewModel_Factory implements Factory<ForgotPwdViewModel> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get runs, not
   * when the factory is built.
   */
  private final Provider<ForgotPwd> forgotPwdProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public ForgotPwdViewModel_Factory(Provider<ForgotPwd> forgotPwdProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Context> contextProvider) {
    this.forgotPwdProvider = forgotPwdProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ForgotPwdViewModel get() {
    // Argument order must match newInstance's parameter list, since each provider feeds the
    // parameter at the same position.
    return newInstance(forgotPwdProvider.get(), sessionManagerProvider.get(), applicationProvider.get(), appDataStoreManagerProvider.get(), contextProvider.get());
  }

  public static ForgotPwdViewModel_Factory create(Provider<ForgotPwd> forgotPwdProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Context> contextProvider) {
    return new ForgotPwdViewModel_Factory(forgotPwdProvider, sessionManagerProvider, applicationProvider, appDataStoreManagerProvider, contextProvider);
  }

  /**
   * Static entry that bypasses the providers, letting callers pass ready-made dependencies
   * straight to the view model constructor.
   */
  public static ForgotPwdViewModel newInstance(ForgotPwd forgotPwd,
      SessionManager sessionManager, Application application, AppDataStore appDataStoreManager,
      Context context) {
    return new ForgotPwdViewModel(forgotPwd, sessionManager, application, appDataStoreManager, context);
  }
}
