/*
 * Builds a LoginViewModel from ten injected dependencies covering login variants, session and data
 * store access, customer settings and event tracking. A factory instance holds one Provider per
 * dependency, supplied through the constructor or create. get resolves all ten providers at call
 * time and forwards them, in declared order, to newInstance, which invokes the LoginViewModel
 * constructor. Each get therefore constructs a new view model, while whether the dependencies
 * themselves are shared depends on how their providers are bound.
 */
package main.ClicFlyer.presentation.auth.login;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.account.GuestLogin;
import main.ClicFlyer.business.interactors.account.Login;
import main.ClicFlyer.business.interactors.account.SocialLogin;
import main.ClicFlyer.business.interactors.main.GetCustomerSettings;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Each field keeps the provider rather than a resolved value, so no dependency is obtained until
   * get is called.
   */
  private final Provider<Login> loginProvider;

  private final Provider<SocialLogin> socialLoginProvider;

  private final Provider<GuestLogin> guestLoginProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<GetCustomerSettings> getCustomerSettingsProvider;

  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  private final Provider<CleverTapUtil> cleverTapUtilProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the ten providers unchanged with no null checks, so a null provider only surfaces as an
   * exception when get dereferences it.
   */
  public LoginViewModel_Factory(Provider<Login> loginProvider,
      Provider<SocialLogin> socialLoginProvider, Provider<GuestLogin> guestLoginProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Application> applicationProvider,
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider, Provider<Context> contextProvider) {
    this.loginProvider = loginProvider;
    this.socialLoginProvider = socialLoginProvider;
    this.guestLoginProvider = guestLoginProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
    this.getCustomerSettingsProvider = getCustomerSettingsProvider;
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
    this.cleverTapUtilProvider = cleverTapUtilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every provider is queried on each call, in the same order as the newInstance parameters.
    // Adding a dependency means updating the field, both constructor parameter lists, this call
    // and newInstance together.
    return newInstance(loginProvider.get(), socialLoginProvider.get(), guestLoginProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), applicationProvider.get(), getCustomerSettingsProvider.get(), firebaseTrackEventProvider.get(), cleverTapUtilProvider.get(), contextProvider.get());
  }

  /**
   * Static shorthand for the constructor, taking the same ten providers in the same order.
   */
  public static LoginViewModel_Factory create(Provider<Login> loginProvider,
      Provider<SocialLogin> socialLoginProvider, Provider<GuestLogin> guestLoginProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Application> applicationProvider,
      Provider<GetCustomerSettings> getCustomerSettingsProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider, Provider<Context> contextProvider) {
    return new LoginViewModel_Factory(loginProvider, socialLoginProvider, guestLoginProvider, sessionManagerProvider, appDataStoreManagerProvider, applicationProvider, getCustomerSettingsProvider, firebaseTrackEventProvider, cleverTapUtilProvider, contextProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies, skipping the
   * providers entirely.
   */
  public static LoginViewModel newInstance(Login login, SocialLogin socialLogin,
      GuestLogin guestLogin, SessionManager sessionManager, AppDataStore appDataStoreManager,
      Application application, GetCustomerSettings getCustomerSettings,
      FirebaseTrackEvent firebaseTrackEvent, CleverTapUtil cleverTapUtil, Context context) {
    return new LoginViewModel(login, socialLogin, guestLogin, sessionManager, appDataStoreManager, application, getCustomerSettings, firebaseTrackEvent, cleverTapUtil, context);
  }
}
