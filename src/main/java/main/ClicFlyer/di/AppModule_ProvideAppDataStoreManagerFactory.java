/*
 * Supplies AppDataStoreManager by taking the Application from its provider and handing it to
 * AppModule's provideAppDataStoreManager. get() reads the provider again on every call and keeps
 * no result, so any reuse of the manager depends on the module or on scoping outside this class.
 */
package main.ClicFlyer.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStoreManager;

public final class AppModule_ProvideAppDataStoreManagerFactory implements Factory<AppDataStoreManager> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppDataStoreManagerFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDataStoreManager get() {
    return provideAppDataStoreManager(applicationProvider.get());
  }

  public static AppModule_ProvideAppDataStoreManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppDataStoreManagerFactory(applicationProvider);
  }

  public static AppDataStoreManager provideAppDataStoreManager(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDataStoreManager(application));
  }
}
