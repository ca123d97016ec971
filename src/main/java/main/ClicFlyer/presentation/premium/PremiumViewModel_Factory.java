/*
 * Builds PremiumViewModel from three providers: product details, session manager and subscription
 * details. Every get() resolves each provider afresh and hands the values to newInstance(), which
 * calls the constructor in that same order.
 */
package main.ClicFlyer.presentation.premium;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.GetProductDetails;
import main.ClicFlyer.business.interactors.main.GetSubscriptionDetails;
import main.ClicFlyer.presentation.session.SessionManager;

public final class PremiumViewModel_Factory implements Factory<PremiumViewModel> {
  /**
   * Stored as a Provider, so nothing is resolved until get() runs.
   */
  private final Provider<GetProductDetails> getProductDetailsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetSubscriptionDetails> getSubscriptionDetailsProvider;

  public PremiumViewModel_Factory(Provider<GetProductDetails> getProductDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSubscriptionDetails> getSubscriptionDetailsProvider) {
    this.getProductDetailsProvider = getProductDetailsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getSubscriptionDetailsProvider = getSubscriptionDetailsProvider;
  }

  @Override
  public PremiumViewModel get() {
    // Providers are queried left to right, product details first, and each call produces a
    // separate PremiumViewModel.
    return newInstance(getProductDetailsProvider.get(), sessionManagerProvider.get(), getSubscriptionDetailsProvider.get());
  }

  public static PremiumViewModel_Factory create(Provider<GetProductDetails> getProductDetailsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSubscriptionDetails> getSubscriptionDetailsProvider) {
    // Returns a new factory on every call instead of a cached one.
    return new PremiumViewModel_Factory(getProductDetailsProvider, sessionManagerProvider, getSubscriptionDetailsProvider);
  }

  public static PremiumViewModel newInstance(GetProductDetails getProductDetails,
      SessionManager sessionManager, GetSubscriptionDetails getSubscriptionDetails) {
    // Builds the view model directly when the three values are already at hand, with no providers
    // involved.
    return new PremiumViewModel(getProductDetails, sessionManager, getSubscriptionDetails);
  }
}
