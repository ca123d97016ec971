/*
 * Builds CouponDetailViewModel objects for Dagger: the constructor or create() stores five
 * providers, and each get() call pulls one value from every provider and passes them to
 * newInstance, which calls the view model's constructor. newInstance can also be called directly
 * with ready-made objects, skipping the providers entirely.
 */
package main.ClicFlyer.presentation.detail.coupon;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.main.GetCouponDetail;
import main.ClicFlyer.presentation.session.SessionManager;

public final class CouponDetailViewModel_Factory implements Factory<CouponDetailViewModel> {
  private final Provider<GetCouponDetail> getCouponDetailProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  private final Provider<Context> contextProvider;

  /**
   * The providers are only stored here; none of them is asked for a value until get() runs, so
   * building the factory creates no dependencies.
   */
  public CouponDetailViewModel_Factory(Provider<GetCouponDetail> getCouponDetailProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider, Provider<Context> contextProvider) {
    this.getCouponDetailProvider = getCouponDetailProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CouponDetailViewModel get() {
    // Each call reads every provider once and builds a new view model, so two calls give two
    // separate view models; whether they share a dependency depends on how that provider is bound.
    return newInstance(getCouponDetailProvider.get(), sessionManagerProvider.get(), appDataStoreManagerProvider.get(), addOrRemoveOfferProvider.get(), contextProvider.get());
  }

  /**
   * Static twin of the constructor, with the same parameters in the same order.
   */
  public static CouponDetailViewModel_Factory create(
      Provider<GetCouponDetail> getCouponDetailProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider, Provider<Context> contextProvider) {
    return new CouponDetailViewModel_Factory(getCouponDetailProvider, sessionManagerProvider, appDataStoreManagerProvider, addOrRemoveOfferProvider, contextProvider);
  }

  /**
   * The argument order must match the CouponDetailViewModel constructor, and get() passes values
   * in this order; no null checks are made here, so whatever the providers yield reaches the
   * constructor as is.
   */
  public static CouponDetailViewModel newInstance(GetCouponDetail getCouponDetail,
      SessionManager sessionManager, AppDataStore appDataStoreManager,
      AddOrRemoveOffer addOrRemoveOffer, Context context) {
    return new CouponDetailViewModel(getCouponDetail, sessionManager, appDataStoreManager, addOrRemoveOffer, context);
  }
}
