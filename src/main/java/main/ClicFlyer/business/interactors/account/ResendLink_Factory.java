/*
 * Builds ResendLink objects for Dagger's dependency graph. It holds providers for the application,
 * account service, account DAO and data store. On each get() it pulls one value from each provider
 * and forwards them in order through newInstance to the ResendLink constructor.
 */
package main.ClicFlyer.business.interactors.account;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.account.AccountDao;
import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.datasource.network.account.AccountService;

public final class ResendLink_Factory implements Factory<ResendLink> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccountService> serviceProvider;

  private final Provider<AccountDao> accountDaoProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public ResendLink_Factory(Provider<Application> applicationProvider,
      Provider<AccountService> serviceProvider, Provider<AccountDao> accountDaoProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.accountDaoProvider = accountDaoProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public ResendLink get() {
    // Providers are queried on every call, so each call returns a fresh ResendLink. Whether the
    // arguments are new or reused instances is decided by the providers' scopes.
    return newInstance(applicationProvider.get(), serviceProvider.get(), accountDaoProvider.get(), appDataStoreManagerProvider.get());
  }

  /**
   * Static construction path. It only captures the providers and defers every lookup to get().
   */
  public static ResendLink_Factory create(Provider<Application> applicationProvider,
      Provider<AccountService> serviceProvider, Provider<AccountDao> accountDaoProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new ResendLink_Factory(applicationProvider, serviceProvider, accountDaoProvider, appDataStoreManagerProvider);
  }

  /**
   * Direct construction path that bypasses the providers. The parameters map one to one, in this
   * order, onto ResendLink's constructor.
   */
  public static ResendLink newInstance(Application application, AccountService service,
      AccountDao accountDao, AppDataStore appDataStoreManager) {
    return new ResendLink(application, service, accountDao, appDataStoreManager);
  }
}
