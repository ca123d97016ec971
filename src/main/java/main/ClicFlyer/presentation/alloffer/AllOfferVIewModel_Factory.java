/*
 * Supplies AllOfferVIewModel instances to dependency injection, combining six offer and banner
 * interactors with the session manager, the app data store and the Application. The nine providers
 * are stored once at construction; every get call resolves all of them and passes the results to
 * newInstance, which calls the view model's constructor. The static create method is the usual way
 * to obtain the factory, while newInstance serves callers that already hold the dependencies.
 */
package main.ClicFlyer.presentation.alloffer;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.main.GetBannerOffers;
import main.ClicFlyer.business.interactors.main.GetHomeBanner;
import main.ClicFlyer.business.interactors.main.GetSharedOffers;
import main.ClicFlyer.business.interactors.main.GetSimilarOffers;
import main.ClicFlyer.business.interactors.main.GetTrendingItems;
import main.ClicFlyer.presentation.session.SessionManager;

public final class AllOfferVIewModel_Factory implements Factory<AllOfferVIewModel> {
  /**
   * Providers are kept rather than resolved values, so nothing is built until a view model is
   * requested.
   */
  private final Provider<GetHomeBanner> getHomeBannerProvider;

  private final Provider<GetTrendingItems> getTrendingItemsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetSimilarOffers> getSimilarOfferProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<GetSharedOffers> getSharedOffersProvider;

  private final Provider<GetBannerOffers> getBannerOffersProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  public AllOfferVIewModel_Factory(Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSimilarOffers> getSimilarOfferProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetSharedOffers> getSharedOffersProvider,
      Provider<GetBannerOffers> getBannerOffersProvider,
      Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider) {
    this.getHomeBannerProvider = getHomeBannerProvider;
    this.getTrendingItemsProvider = getTrendingItemsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getSimilarOfferProvider = getSimilarOfferProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.getSharedOffersProvider = getSharedOffersProvider;
    this.getBannerOffersProvider = getBannerOffersProvider;
    this.applicationProvider = applicationProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
  }

  /**
   * Providers are resolved left to right as Java evaluates arguments; if one throws, those before
   * it have already been asked and no view model is created. Each successful call yields a new
   * view model instance.
   */
  @Override
  public AllOfferVIewModel get() {
    return newInstance(getHomeBannerProvider.get(), getTrendingItemsProvider.get(), sessionManagerProvider.get(), getSimilarOfferProvider.get(), appDataStoreManagerProvider.get(), getSharedOffersProvider.get(), getBannerOffersProvider.get(), applicationProvider.get(), addOrRemoveOfferProvider.get());
  }

  /**
   * Only wraps the constructor; no instance is cached, so repeated calls return separate
   * factories.
   */
  public static AllOfferVIewModel_Factory create(
      Provider<GetHomeBanner> getHomeBannerProvider,
      Provider<GetTrendingItems> getTrendingItemsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSimilarOffers> getSimilarOfferProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<GetSharedOffers> getSharedOffersProvider,
      Provider<GetBannerOffers> getBannerOffersProvider,
      Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider) {
    return new AllOfferVIewModel_Factory(getHomeBannerProvider, getTrendingItemsProvider, sessionManagerProvider, getSimilarOfferProvider, appDataStoreManagerProvider, getSharedOffersProvider, getBannerOffersProvider, applicationProvider, addOrRemoveOfferProvider);
  }

  /**
   * Argument order must match the AllOfferVIewModel constructor; every parameter here has a
   * distinct type, so a mismatched order fails to compile instead of wiring the wrong object.
   */
  public static AllOfferVIewModel newInstance(GetHomeBanner getHomeBanner,
      GetTrendingItems getTrendingItems, SessionManager sessionManager,
      GetSimilarOffers getSimilarOffer, AppDataStore appDataStoreManager,
      GetSharedOffers getSharedOffers, GetBannerOffers getBannerOffers, Application application,
      AddOrRemoveOffer addOrRemoveOffer) {
    return new AllOfferVIewModel(getHomeBanner, getTrendingItems, sessionManager, getSimilarOffer, appDataStoreManager, getSharedOffers, getBannerOffers, application, addOrRemoveOffer);
  }
}
