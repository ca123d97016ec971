/*
 * Builds TrendingDetailViewModel instances for injection: five providers are stored at
 * construction, and every get() pulls one value from each and passes them to the constructor via
 * newInstance. create() mirrors the constructor as a static entry point, and newInstance accepts
 * dependencies that are already resolved. The factory holds no mutable state after construction.
 */
package main.ClicFlyer.presentation.detail.trending;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.main.GetTrendingDetail;
import main.ClicFlyer.presentation.session.SessionManager;

public final class TrendingDetailViewModel_Factory implements Factory<TrendingDetailViewModel> {
  /**
   * Providers rather than values are held, so nothing is resolved until get() runs, and each call
   * queries them again.
   */
  private final Provider<GetTrendingDetail> getTrendingDetailProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  private final Provider<Context> contextProvider;

  /**
   * The providers are stored unchanged; a null one would only fail later, when get() calls get()
   * on it.
   */
  public TrendingDetailViewModel_Factory(Provider<GetTrendingDetail> getTrendingDetailProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider, Provider<Context> contextProvider) {
    this.getTrendingDetailProvider = getTrendingDetailProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrendingDetailViewModel get() {
    // Argument order follows the view model constructor, which takes the session manager before
    // the data store; a new view model results on each call.
    return newInstance(getTrendingDetailProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), addOrRemoveOfferProvider.get(), contextProvider.get());
  }

  public static TrendingDetailViewModel_Factory create(
      Provider<GetTrendingDetail> getTrendingDetailProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider, Provider<Context> contextProvider) {
    return new TrendingDetailViewModel_Factory(getTrendingDetailProvider, sessionManagerProvider, appDataStoreManagerProvider, addOrRemoveOfferProvider, contextProvider);
  }

  public static TrendingDetailViewModel newInstance(GetTrendingDetail getTrendingDetail,
      SessionManager sessionManager, AppDataStore appDataStoreManager,
      AddOrRemoveOffer addOrRemoveOffer, Context context) {
    // Skips the providers entirely, so the view model is built from exactly the objects handed in.
    return new TrendingDetailViewModel(getTrendingDetail, sessionManager, appDataStoreManager, addOrRemoveOffer, context);
  }
}
