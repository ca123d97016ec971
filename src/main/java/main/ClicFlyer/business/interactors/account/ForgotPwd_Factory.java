/*
 * Builds ForgotPwd objects for Dagger's dependency graph. The factory keeps four providers. Each
 * get() call asks every provider once and passes the four results to newInstance, which calls the
 * ForgotPwd constructor in a fixed order. No dependency is resolved until get() runs.
 */
package main.ClicFlyer.business.interactors.account;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.account.AccountDao;
import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.datasource.network.account.AccountService;

public final class ForgotPwd_Factory implements Factory<ForgotPwd> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccountService> serviceProvider;

  private final Provider<AccountDao> accountDaoProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public ForgotPwd_Factory(Provider<Application> applicationProvider,
      Provider<AccountService> serviceProvider, Provider<AccountDao> accountDaoProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.accountDaoProvider = accountDaoProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public ForgotPwd get() {
    // A new ForgotPwd is built on every call. Whether its dependencies are shared with other
    // objects depends on how the four providers are scoped.
    return newInstance(applicationProvider.get(), serviceProvider.get(), accountDaoProvider.get(), appDataStoreManagerProvider.get());
  }

  /**
   * Static entry point that only stores the providers. Nothing is created or fetched here.
   */
  public static ForgotPwd_Factory create(Provider<Application> applicationProvider,
      Provider<AccountService> serviceProvider, Provider<AccountDao> accountDaoProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new ForgotPwd_Factory(applicationProvider, serviceProvider, accountDaoProvider, appDataStoreManagerProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies skip the providers. The argument order
   * must match the ForgotPwd constructor.
   */
  public static ForgotPwd newInstance(Application application, AccountService service,
      AccountDao accountDao, AppDataStore appDataStoreManager) {
    return new ForgotPwd(application, service, accountDao, appDataStoreManager);
  }
}
