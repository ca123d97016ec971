/*
 * Builds RetailerFilterSortViewModel instances for Dagger from three Providers kept in final
 * fields. The constructor just stores them. get() reads the retailer-list interactor, the session
 * manager and the data store on every call and hands them to newInstance, which invokes the view
 * model constructor. The static create() wraps three Providers in a new factory, while newInstance
 * accepts already resolved values.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.GetRetailerFilterList;
import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RetailerFilterSortViewModel_Factory implements Factory<RetailerFilterSortViewModel> {
  private final Provider<GetRetailerFilterList> getRetailerDetailsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public RetailerFilterSortViewModel_Factory(
      Provider<GetRetailerFilterList> getRetailerDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.getRetailerDetailsProvider = getRetailerDetailsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public RetailerFilterSortViewModel get() {
    // A new view model results from each call. Dependencies are looked up at this point, not when
    // the factory is built.
    return newInstance(getRetailerDetailsProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get());
  }

  public static RetailerFilterSortViewModel_Factory create(
      Provider<GetRetailerFilterList> getRetailerDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new RetailerFilterSortViewModel_Factory(getRetailerDetailsProvider, sessionManagerProvider, appDataStoreManagerProvider);
  }

  // The parameter order mirrors the view model constructor: retailer interactor, session manager,
  // data store.
  public static RetailerFilterSortViewModel newInstance(GetRetailerFilterList getRetailerDetails,
      SessionManager sessionManager, AppDataStore appDataStoreManager) {
    return new RetailerFilterSortViewModel(getRetailerDetails, sessionManager, appDataStoreManager);
  }
}
