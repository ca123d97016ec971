/*
 * Builds RetailerViewModel instances for Dagger. The constructor stores six providers. get() pulls
 * one value from each, in a fixed order, and hands them to newInstance, which calls the view model
 * constructor. create() wraps the same providers in a factory, and newInstance can be called
 * directly when the dependencies are already in hand. The only state is the six final provider
 * references, each set once.
 */
package main.ClicFlyer.presentation.retailer;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.AddFavRetailers;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.GetRetailerDetails;
import main.ClicFlyer.business.interactors.main.RemoveFavRetailer;
import main.ClicFlyer.presentation.session.SessionManager;

public final class RetailerViewModel_Factory implements Factory<RetailerViewModel> {
  private final Provider<GetHomeBanner> getHomeBannerProvider;

  private final Provider<AddFavRetailers> addFavRetailerProvider;

  private final Provider<RemoveFavRetailer> removeFavRetailerProvider;

  private final Provider<GetRetailerDetails> getRetailerDetailsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  public RetailerViewModel_Factory(Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<AddFavRetailers> addFavRetailerProvider,
      Provider<RemoveFavRetailer> removeFavRetailerProvider,
      Provider<GetRetailerDetails> getRetailerDetailsProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider) {
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.addFavRetailerProvider = addFavRetailerProvider;
    this.removeFavRetailerProvider = removeFavRetailerProvider;
    this.getRetailerDetailsProvider = getRetailerDetailsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RetailerViewModel get() {
    // Every call asks each provider again, so whether a view model gets shared or fresh
    // dependencies depends on how those providers are scoped. The arguments are passed by
    // position, so their order must match newInstance exactly.
    return newInstance(getHomeBannerProvider.get(), addFavRetailerProvider.get(), removeFavRetailerProvider.get(), getRetailerDetailsProvider.get(), sessionManagerProvider.get(), applicationProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a cached one.
   */
  public static RetailerViewModel_Factory create(
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<AddFavRetailers> addFavRetailerProvider,
      Provider<RemoveFavRetailer> removeFavRetailerProvider,
      Provider<GetRetailerDetails> getRetailerDetailsProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Application> applicationProvider) {
    return new RetailerViewModel_Factory(getHomeBannerProvider, addFavRetailerProvider, removeFavRetailerProvider, getRetailerDetailsProvider, sessionManagerProvider, applicationProvider);
  }

  /**
   * Passes its six arguments straight to the RetailerViewModel constructor in the same order, with
   * no checks for null.
   */
  public static RetailerViewModel newInstance(GetHomeBanner getHomeBanner,
      AddFavRetailers addFavRetailer, RemoveFavRetailer removeFavRetailer,
      GetRetailerDetails getRetailerDetails, SessionManager sessionManager,
      Application application) {
    return new RetailerViewModel(getHomeBanner, addFavRetailer, removeFavRetailer, getRetailerDetails, sessionManager, application);
  }
}
