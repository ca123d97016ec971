/*
 * Builds RegisterViewModel objects for the dependency graph by keeping one Provider for each of
 * its seven constructor arguments and resolving them only when get() runs. create() wraps a set of
 * providers in a new factory, and get() resolves every provider and passes the results to
 * newInstance(), which is a plain constructor call. This factory caches nothing, so whether two
 * view models share a dependency depends on the providers' own scopes.
 */
package main.ClicFlyer.presentation.auth.register;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.account.Register;
import main.ClicFlyer.business.interactors.account.ResendLink;
import main.ClicFlyer.business.interactors.main.GetCountryFromCache;
import main.ClicFlyer.business.interactors.main.VerifyOtp;
import main.ClicFlyer.presentation.session.SessionManager;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<Register> registerProvider;

  private final Provider<ResendLink> resendLinkProvider;

  private final Provider<GetCountryFromCache> getCountryFromCacheProvider;

  private final Provider<VerifyOtp> verifyOtpProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  /**
   * Typed as Context rather than Application, so any Context binding in the graph satisfies it; it
   * is passed as the view model's last constructor argument.
   */
  private final Provider<Context> applicationProvider;

  public RegisterViewModel_Factory(Provider<Register> registerProvider,
      Provider<ResendLink> resendLinkProvider,
      Provider<GetCountryFromCache> getCountryFromCacheProvider,
      Provider<VerifyOtp> verifyOtpProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Context> applicationProvider) {
    this.registerProvider = registerProvider;
    this.resendLinkProvider = resendLinkProvider;
    this.getCountryFromCacheProvider = getCountryFromCacheProvider;
    this.verifyOtpProvider = verifyOtpProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Each call asks every provider again and returns a new RegisterViewModel; the argument order
    // here must match newInstance and the constructor it calls.
    return newInstance(registerProvider.get(), resendLinkProvider.get(), getCountryFromCacheProvider.get(), verifyOtpProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), applicationProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<Register> registerProvider,
      Provider<ResendLink> resendLinkProvider,
      Provider<GetCountryFromCache> getCountryFromCacheProvider,
      Provider<VerifyOtp> verifyOtpProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Context> applicationProvider) {
    return new RegisterViewModel_Factory(registerProvider, resendLinkProvider, getCountryFromCacheProvider, verifyOtpProvider, sessionManagerProvider, appDataStoreManagerProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the seven dependencies build the view model without any
   * providers; get() also uses it, so a constructor change needs updating in one place here.
   */
  public static RegisterViewModel newInstance(Register register, ResendLink resendLink,
      GetCountryFromCache getCountryFromCache, VerifyOtp verifyOtp,
      SessionManager sessionManager, AppDataStore appDataStoreManager, Context application) {
    return new RegisterViewModel(register, resendLink, getCountryFromCache, verifyOtp, sessionManager, appDataStoreManager, application);
  }
}
