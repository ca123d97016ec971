/*
 * Builds PremiumAdapter instances for dependency injection from nine providers kept since
 * construction. Callers obtain the factory through create, and each get call asks every provider
 * for a value and passes the results, in constructor order, to newInstance.
 */
package main.ClicFlyer.presentation.adapter;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import main.ClicFlyer.presentation.session.SessionManager;

public final class PremiumAdapter_Factory implements Factory<PremiumAdapter> {
  /**
   * Holds one provider per PremiumAdapter constructor argument; each field is set once in the
   * constructor and never reassigned.
   */
  private final Provider<List<String>> priceListProvider;

  private final Provider<List<String>> tileListProvider;

  private final Provider<List<String>> freeTrialListProvider;

  private final Provider<List<String>> subsPeriodListProvider;

  private final Provider<List<ProductDetails>> skuListProvider;

  private final Provider<String> currentOwnItemProvider;

  private final Provider<PremiumAdapter.ClickListener> clickListenerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them, so no value is requested until get runs.
   */
  public PremiumAdapter_Factory(Provider<List<String>> priceListProvider,
      Provider<List<String>> tileListProvider, Provider<List<String>> freeTrialListProvider,
      Provider<List<String>> subsPeriodListProvider,
      Provider<List<ProductDetails>> skuListProvider,
      Provider<String> currentOwnItemProvider,
      Provider<PremiumAdapter.ClickListener> clickListenerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    this.priceListProvider = priceListProvider;
    this.tileListProvider = tileListProvider;
    this.freeTrialListProvider = freeTrialListProvider;
    this.subsPeriodListProvider = subsPeriodListProvider;
    this.skuListProvider = skuListProvider;
    this.currentOwnItemProvider = currentOwnItemProvider;
    this.clickListenerProvider = clickListenerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks all nine providers again, so whether two adapters share the same lists or
   * listener depends on how those providers are bound. No null check is made; a provider returning
   * null passes null into the adapter.
   */
  @Override
  public PremiumAdapter get() {
    return newInstance(priceListProvider.get(), tileListProvider.get(), freeTrialListProvider.get(), subsPeriodListProvider.get(), skuListProvider.get(), currentOwnItemProvider.get(), clickListenerProvider.get(), sessionManagerProvider.get(), contextProvider.get());
  }

  /**
   * Works the same as the constructor and caches nothing, so two calls give two independent
   * factories.
   */
  public static PremiumAdapter_Factory create(Provider<List<String>> priceListProvider,
      Provider<List<String>> tileListProvider, Provider<List<String>> freeTrialListProvider,
      Provider<List<String>> subsPeriodListProvider,
      Provider<List<ProductDetails>> skuListProvider,
      Provider<String> currentOwnItemProvider,
      Provider<PremiumAdapter.ClickListener> clickListenerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    return new PremiumAdapter_Factory(priceListProvider, tileListProvider, freeTrialListProvider, subsPeriodListProvider, skuListProvider, currentOwnItemProvider, clickListenerProvider, sessionManagerProvider, contextProvider);
  }

  /**
   * Lets code that already holds resolved values build an adapter without providers. The first
   * four parameters are all List<String>, so swapping two of them still compiles; the argument
   * order must follow PremiumAdapter's constructor exactly.
   */
  public static PremiumAdapter newInstance(List<String> priceList, List<String> tileList,
      List<String> freeTrialList, List<String> subsPeriodList, List<ProductDetails> skuList,
      String currentOwnItem, PremiumAdapter.ClickListener clickListener,
      SessionManager sessionManager, Context context) {
    return new PremiumAdapter(priceList, tileList, freeTrialList, subsPeriodList, skuList, currentOwnItem, clickListener, sessionManager, context);
  }
}
