/*
 * Creates CategoryDetailViewModel objects from seven providers: trending items, category details,
 * sub-categories, offer toggling, the session manager, the data store and the Application. The
 * constructor or create captures the providers once. Each get call draws one value from every
 * provider and forwards them to newInstance, which invokes the view model constructor. Nothing is
 * resolved early, so provider lookups happen on each get call.
 */
package main.ClicFlyer.presentation.detail.category;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.main.GetCategoryDetails;
import main.ClicFlyer.business.interactors.main.GetSubCategory;
import main.ClicFlyer.business.interactors.main.GetTrendingItems;
import main.ClicFlyer.presentation.session.SessionManager;

public final class CategoryDetailViewModel_Factory implements Factory<CategoryDetailViewModel> {
  private final Provider<GetTrendingItems> getTrendingItemsProvider;

  private final Provider<GetCategoryDetails> getCategoryDetailsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<GetSubCategory> getSubCategoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Kept last in every parameter list here, after applicationProvider, to match the order of the
   * CategoryDetailViewModel constructor.
   */
  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  public CategoryDetailViewModel_Factory(Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<GetCategoryDetails> getCategoryDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetSubCategory> getSubCategoryProvider,
      Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider) {
    this.getTrendingItemsProvider = getTrendingItemsProvider;
    this.getCategoryDetailsProvider = getCategoryDetailsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.getSubCategoryProvider = getSubCategoryProvider;
    this.applicationProvider = applicationProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
  }

  @Override
  public CategoryDetailViewModel get() {
    // Arguments follow the view model constructor's order exactly. All seven types differ, so a
    // misplaced argument fails to compile instead of being wired wrongly. Each call yields a new
    // view model, while reuse of a dependency depends on how its provider is bound.
    return newInstance(getTrendingItemsProvider.get(), getCategoryDetailsProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), getSubCategoryProvider.get(), applicationProvider.get(), addOrRemoveOfferProvider.get());
  }

  public static CategoryDetailViewModel_Factory create(
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<GetCategoryDetails> getCategoryDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetSubCategory> getSubCategoryProvider,
      Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider) {
    // Same as calling the constructor. No provider is checked, so a null one throws
    // NullPointerException only when get dereferences it.
    return new CategoryDetailViewModel_Factory(getTrendingItemsProvider, getCategoryDetailsProvider, sessionManagerProvider, appDataStoreManagerProvider, getSubCategoryProvider, applicationProvider, addOrRemoveOfferProvider);
  }

  public static CategoryDetailViewModel newInstance(GetTrendingItems getTrendingItems,
      GetCategoryDetails getCategoryDetails, SessionManager sessionManager,
      AppDataStore appDataStoreManager, GetSubCategory getSubCategory, Application application,
      AddOrRemoveOffer addOrRemoveOffer) {
    // Lets a caller with ready dependencies build the view model directly, bypassing the
    // providers. The argument order matches the constructor's, with application before
    // addOrRemoveOffer.
    return new CategoryDetailViewModel(getTrendingItems, getCategoryDetails, sessionManager, appDataStoreManager, getSubCategory, application, addOrRemoveOffer);
  }
}
