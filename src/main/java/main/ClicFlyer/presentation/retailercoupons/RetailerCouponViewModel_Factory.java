/*
 * Builds RetailerCouponViewModel instances for Dagger from four stored providers. get() draws one
 * value from each provider and passes them, in order, to newInstance, which calls the view model
 * constructor. create() builds a new factory around the same providers. newInstance can also be
 * called directly with ready dependencies.
 */
package main.ClicFlyer.presentation.retailercoupons;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache;
import main.ClicFlyer.business.interactors.main.GetTrendingItems;
import main.ClicFlyer.presentation.session.SessionManager;

public final class RetailerCouponViewModel_Factory implements Factory<RetailerCouponViewModel> {
  private final Provider<GetTrendingItems> getTrendingItemsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetHomeBannerFromCache> getHomeBannerFromCacheProvider;

  private final Provider<Context> contextProvider;

  public RetailerCouponViewModel_Factory(Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetHomeBannerFromCache> getHomeBannerFromCacheProvider,
      Provider<Context> contextProvider) {
    this.getTrendingItemsProvider = getTrendingItemsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getHomeBannerFromCacheProvider = getHomeBannerFromCacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetailerCouponViewModel get() {
    // Every call fetches from all four providers again, and the Context passed in is whatever
    // contextProvider supplies at that moment. The order must match newInstance's parameter list.
    return newInstance(getTrendingItemsProvider.get(), sessionManagerProvider.get(), getHomeBannerFromCacheProvider.get(), contextProvider.get());
  }

  public static RetailerCouponViewModel_Factory create(
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetHomeBannerFromCache> getHomeBannerFromCacheProvider,
      Provider<Context> contextProvider) {
    return new RetailerCouponViewModel_Factory(getTrendingItemsProvider, sessionManagerProvider, getHomeBannerFromCacheProvider, contextProvider);
  }

  /**
   * Forwards its arguments unchanged and in the same order to the RetailerCouponViewModel
   * constructor.
   */
  public static RetailerCouponViewModel newInstance(GetTrendingItems getTrendingItems,
      SessionManager sessionManager, GetHomeBannerFromCache getHomeBannerFromCache,
      Context context) {
    return new RetailerCouponViewModel(getTrendingItems, sessionManager, getHomeBannerFromCache, context);
  }
}
