/*
 * Builds FlyerDetailViewModel objects for Dagger: the constructor or create() stores five
 * providers, and each get() call pulls one value from every provider and passes them to
 * newInstance, which calls the view model's constructor. newInstance can also be called directly
 * with ready-made objects, skipping the providers. Unlike the coupon factory, this one takes an
 * Application rather than a plain Context.
 */
package main.ClicFlyer.presentation.detail.flyer;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.detail.GetFlyerDetailPages;
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings;
import main.ClicFlyer.presentation.session.SessionManager;

public final class FlyerDetailViewModel_Factory implements Factory<FlyerDetailViewModel> {
  private final Provider<GetFlyerDetailPages> getFlyerDetailPagesProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The providers are only stored; no dependency is created until get() is called.
   */
  public FlyerDetailViewModel_Factory(Provider<GetFlyerDetailPages> getFlyerDetailPagesProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<Application> applicationProvider) {
    this.getFlyerDetailPagesProvider = getFlyerDetailPagesProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getUpdateCustomerSettingsProvider = getUpdateCustomerSettingsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FlyerDetailViewModel get() {
    // Each call reads every provider once and returns a new view model, so repeated calls never
    // return the same instance; whether the objects inside are shared depends on how each provider
    // is bound.
    return newInstance(getFlyerDetailPagesProvider.get(), appDataStoreManagerProvider.get(), sessionManagerProvider.get(), getUpdateCustomerSettingsProvider.get(), applicationProvider.get());
  }

  /**
   * Static twin of the constructor, with the same parameters in the same order.
   */
  public static FlyerDetailViewModel_Factory create(
      Provider<GetFlyerDetailPages> getFlyerDetailPagesProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetUpdateCustomerSettings> getUpdateCustomerSettingsProvider,
      Provider<Application> applicationProvider) {
    return new FlyerDetailViewModel_Factory(getFlyerDetailPagesProvider, appDataStoreManagerProvider, sessionManagerProvider, getUpdateCustomerSettingsProvider, applicationProvider);
  }

  /**
   * The argument order, with the data store second and the Application last, must match the
   * FlyerDetailViewModel constructor, and get() passes its values in this order; no null checks
   * are done here.
   */
  public static FlyerDetailViewModel newInstance(GetFlyerDetailPages getFlyerDetailPages,
      AppDataStore appDataStoreManager, SessionManager sessionManager,
      GetUpdateCustomerSettings getUpdateCustomerSettings, Application application) {
    return new FlyerDetailViewModel(getFlyerDetailPages, appDataStoreManager, sessionManager, getUpdateCustomerSettings, application);
  }
}
