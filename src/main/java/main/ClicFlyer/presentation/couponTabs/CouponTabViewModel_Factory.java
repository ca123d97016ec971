/*
 * Builds CouponTabViewModel from three providers: the session manager, AddOrRemoveOffer and the
 * Application. The constructor or create stores the providers. Each get call reads all three once
 * and passes them to newInstance, which runs the view model constructor, so every get yields a new
 * CouponTabViewModel.
 */
package main.ClicFlyer.presentation.couponTabs;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.presentation.session.SessionManager;

public final class CouponTabViewModel_Factory implements Factory<CouponTabViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  private final Provider<Application> applicationProvider;

  public CouponTabViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<Application> applicationProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CouponTabViewModel get() {
    // Arguments go by position: session manager, offer action, then application, as the
    // constructor expects.
    return newInstance(sessionManagerProvider.get(), addOrRemoveOfferProvider.get(), applicationProvider.get());
  }

  public static CouponTabViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<Application> applicationProvider) {
    // Stores the providers without checking them, so a null provider fails only when get calls it.
    return new CouponTabViewModel_Factory(sessionManagerProvider, addOrRemoveOfferProvider, applicationProvider);
  }

  public static CouponTabViewModel newInstance(SessionManager sessionManager,
      AddOrRemoveOffer addOrRemoveOffer, Application application) {
    // Builds the view model straight from ready dependencies, bypassing the providers.
    return new CouponTabViewModel(sessionManager, addOrRemoveOffer, application);
  }
}
