/*
 * Assembles TrendingDetailViewPagerViewModel for injection from seven providers: five interactors
 * for trending, search, popular, banner and similar offers, plus the session manager and app data
 * store. The constructor or the static create() stores the providers, get() resolves all seven and
 * forwards them through newInstance, and newInstance alone can build the view model from
 * dependencies already in hand. Nothing is mutated after construction.
 */
package main.ClicFlyer.presentation.detail.viewPager;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.GetBannerOffers;
import main.ClicFlyer.business.interactors.main.GetSimilarOffers;
import main.ClicFlyer.business.interactors.main.GetTrendingItems;
import main.ClicFlyer.business.interactors.search.GetPopularOffers;
import main.ClicFlyer.business.interactors.search.GetSearchOffers;
import main.ClicFlyer.presentation.session.SessionManager;

public final class TrendingDetailViewPagerViewModel_Factory implements Factory<TrendingDetailViewPagerViewModel> {
  /**
   * Each field keeps a provider, so its dependency is resolved only when get() is called, not when
   * the factory is built.
   */
  private final Provider<GetTrendingItems> getTrendingItemsProvider;

  private final Provider<GetSearchOffers> getSearchOffersProvider;

  private final Provider<GetPopularOffers> getPopularOffersProvider;

  private final Provider<GetBannerOffers> getBannerOffersProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetSimilarOffers> getSimilarOfferProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public TrendingDetailViewPagerViewModel_Factory(
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<GetSearchOffers> getSearchOffersProvider,
      Provider<GetPopularOffers> getPopularOffersProvider,
      Provider<GetBannerOffers> getBannerOffersProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSimilarOffers> getSimilarOfferProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.getTrendingItemsProvider = getTrendingItemsProvider;
    this.getSearchOffersProvider = getSearchOffersProvider;
    this.getPopularOffersProvider = getPopularOffersProvider;
    this.getBannerOffersProvider = getBannerOffersProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getSimilarOfferProvider = getSimilarOfferProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  @Override
  public TrendingDetailViewPagerViewModel get() {
    // All seven providers are queried on every call, in the constructor's order, so repeated calls
    // give separate view models whose dependencies are shared only if their bindings are scoped.
    return newInstance(getTrendingItemsProvider.get(), getSearchOffersProvider.get(), getPopularOffersProvider.get(), getBannerOffersProvider.get(), sessionManagerProvider.get(), getSimilarOfferProvider.get(), appDataStoreManagerProvider.get());
  }

  public static TrendingDetailViewPagerViewModel_Factory create(
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<GetSearchOffers> getSearchOffersProvider,
      Provider<GetPopularOffers> getPopularOffersProvider,
      Provider<GetBannerOffers> getBannerOffersProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSimilarOffers> getSimilarOfferProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    // Gives the same result as calling the constructor directly, letting callers build the factory
    // through a static method.
    return new TrendingDetailViewPagerViewModel_Factory(getTrendingItemsProvider, getSearchOffersProvider, getPopularOffersProvider, getBannerOffersProvider, sessionManagerProvider, getSimilarOfferProvider, appDataStoreManagerProvider);
  }

  public static TrendingDetailViewPagerViewModel newInstance(GetTrendingItems getTrendingItems,
      GetSearchOffers getSearchOffers, GetPopularOffers getPopularOffers,
      GetBannerOffers getBannerOffers, SessionManager sessionManager,
      GetSimilarOffers getSimilarOffer, AppDataStore appDataStoreManager) {
    // Bypasses the providers: a caller passing resolved values gets a view model built from
    // exactly those objects.
    return new TrendingDetailViewPagerViewModel(getTrendingItems, getSearchOffers, getPopularOffers, getBannerOffers, sessionManager, getSimilarOffer, appDataStoreManager);
  }
}
