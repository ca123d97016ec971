/*
 * Builds SearchViewModel instances for Dagger in two steps. First it calls the constructor with
 * five dependencies, then it sets a FirebaseTrackEvent through field injection. The constructor
 * stores six providers. get() draws from each and runs both steps. The static newInstance performs
 * only the constructor step, so code that calls it directly gets a view model whose
 * firebaseTrackEvent field is not yet set.
 */
package main.ClicFlyer.presentation.search;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.search.GetSearchOffers;
import main.ClicFlyer.business.interactors.search.GetSuggestions;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<GetSuggestions> getSuggestionsProvider;

  private final Provider<GetSearchOffers> getSearchOffersProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  public SearchViewModel_Factory(Provider<GetSuggestions> getSuggestionsProvider,
      Provider<GetSearchOffers> getSearchOffersProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<Application> applicationProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    this.getSuggestionsProvider = getSuggestionsProvider;
    this.getSearchOffersProvider = getSearchOffersProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
    this.applicationProvider = applicationProvider;
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
  }

  @Override
  public SearchViewModel get() {
    // Only five of the six dependencies go through the constructor. firebaseTrackEventProvider is
    // read separately on the next line, so it cannot be used inside the SearchViewModel
    // constructor.
    SearchViewModel instance = newInstance(getSuggestionsProvider.get(), getSearchOffersProvider.get(), sessionManagerProvider.get(), addOrRemoveOfferProvider.get(), applicationProvider.get());
    // Field injection must follow construction, because the instance has to exist first. Skipping
    // this line leaves firebaseTrackEvent unset on the returned view model.
    SearchViewModel_MembersInjector.injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
    return instance;
  }

  public static SearchViewModel_Factory create(
      Provider<GetSuggestions> getSuggestionsProvider,
      Provider<GetSearchOffers> getSearchOffersProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<Application> applicationProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    // Returns a new factory on every call, wrapping the same six providers.
    return new SearchViewModel_Factory(getSuggestionsProvider, getSearchOffersProvider, sessionManagerProvider, addOrRemoveOfferProvider, applicationProvider, firebaseTrackEventProvider);
  }

  /**
   * Runs the constructor alone and leaves firebaseTrackEvent unset.
   */
  public static SearchViewModel newInstance(GetSuggestions getSuggestions,
      GetSearchOffers getSearchOffers, SessionManager sessionManager,
      AddOrRemoveOffer addOrRemoveOffer, Application application) {
    return new SearchViewModel(getSuggestions, getSearchOffers, sessionManager, addOrRemoveOffer, application);
  }
}
