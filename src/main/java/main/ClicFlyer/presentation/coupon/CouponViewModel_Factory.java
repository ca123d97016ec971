/*
 * Builds CouponViewModel objects from seven dependency providers. The constructor or the static
 * create method stores the providers. Each get call then pulls one value from every provider and
 * passes them to newInstance, which calls the CouponViewModel constructor. Nothing is resolved up
 * front, so a provider is asked for a value only when a view model is requested. The providers are
 * the only state the factory keeps.
 */
package main.ClicFlyer.presentation.coupon;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddFavRetailers;
import main.ClicFlyer.business.interactors.main.GetCoupons;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.RemoveFavRetailer;
import main.ClicFlyer.presentation.session.SessionManager;

public final class CouponViewModel_Factory implements Factory<CouponViewModel> {
  private final Provider<GetCoupons> getCouponsProvider;

  private final Provider<GetHomeBanner> getHomeBannerProvider;

  /**
   * The field name says coupon, but its type is Provider<AddFavRetailers>, and its value goes into
   * the third constructor argument.
   */
  private final Provider<AddFavRetailers> addFavCouponProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<RemoveFavRetailer> removeFavCouponProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  public CouponViewModel_Factory(Provider<GetCoupons> getCouponsProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<AddFavRetailers> addFavCouponProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<RemoveFavRetailer> removeFavCouponProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider) {
    this.getCouponsProvider = getCouponsProvider;
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.addFavCouponProvider = addFavCouponProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.removeFavCouponProvider = removeFavCouponProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CouponViewModel get() {
    // Providers are read in the order the CouponViewModel constructor takes its arguments. Each
    // call asks every provider again, so how each provider is bound decides whether the
    // dependencies are shared or fresh. The view model itself is always a new object.
    return newInstance(getCouponsProvider.get(), getHomeBannerProvider.get(), addFavCouponProvider.get(), appDataStoreManagerProvider.get(), removeFavCouponProvider.get(), sessionManagerProvider.get(), applicationProvider.get());
  }

  public static CouponViewModel_Factory create(Provider<GetCoupons> getCouponsProvider,
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<AddFavRetailers> addFavCouponProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<RemoveFavRetailer> removeFavCouponProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider) {
    // Wraps the constructor without checking anything. A null provider is noticed only when get
    // calls it and throws NullPointerException.
    return new CouponViewModel_Factory(getCouponsProvider, getHomeBannerProvider, addFavCouponProvider, appDataStoreManagerProvider, removeFavCouponProvider, sessionManagerProvider, applicationProvider);
  }

  public static CouponViewModel newInstance(GetCoupons getCoupons, GetHomeBanner getHomeBanner,
      AddFavRetailers addFavCoupon, AppDataStore appDataStoreManager,
      RemoveFavRetailer removeFavCoupon, SessionManager sessionManager, Application application) {
    // Lets a caller that already holds the dependencies build the view model directly. The
    // argument order mirrors the CouponViewModel constructor.
    return new CouponViewModel(getCoupons, getHomeBanner, addFavCoupon, appDataStoreManager, removeFavCoupon, sessionManager, application);
  }
}
