/*
 * Builds CategoryFilterSortViewModel instances for Dagger from three Providers held in final
 * fields. The constructor only stores the Providers. Each call to get() asks all three for their
 * values, in the order filter-details interactor, session manager, data store. It then passes them
 * to newInstance, which calls the view model constructor. create() wraps three Providers in a new
 * factory, and newInstance can also be called directly with ready values, bypassing the Providers.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.GetCategoryFilterDetails;
import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CategoryFilterSortViewModel_Factory implements Factory<CategoryFilterSortViewModel> {
  private final Provider<GetCategoryFilterDetails> getCategoryDetailsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public CategoryFilterSortViewModel_Factory(
      Provider<GetCategoryFilterDetails> getCategoryDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.getCategoryDetailsProvider = getCategoryDetailsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public CategoryFilterSortViewModel get() {
    // Each call builds a new view model. The Providers are read here rather than in the
    // constructor, so dependencies are resolved only when a view model is requested.
    return newInstance(getCategoryDetailsProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get());
  }

  public static CategoryFilterSortViewModel_Factory create(
      Provider<GetCategoryFilterDetails> getCategoryDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new CategoryFilterSortViewModel_Factory(getCategoryDetailsProvider, sessionManagerProvider, appDataStoreManagerProvider);
  }

  // The argument order must match the view model constructor: interactor, session manager, data
  // store.
  public static CategoryFilterSortViewModel newInstance(GetCategoryFilterDetails getCategoryDetails,
      SessionManager sessionManager, AppDataStore appDataStoreManager) {
    return new CategoryFilterSortViewModel(getCategoryDetails, sessionManager, appDataStoreManager);
  }
}
