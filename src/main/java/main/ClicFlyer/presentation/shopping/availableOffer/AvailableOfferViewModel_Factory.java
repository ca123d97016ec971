/*
 * Creates AvailableOfferViewModel instances in two stages. First, newInstance builds the view
 * model from five constructor dependencies. Then get sets its firebaseTrackEvent field through the
 * members injector's static setter. Of the six stored providers, five feed the constructor and one
 * feeds the field. Each get call pulls values from all six and returns a new view model.
 */
package main.ClicFlyer.presentation.shopping.availableOffer;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.search.GetPopularOffers;
import main.ClicFlyer.business.interactors.search.GetSearchOffers;
import main.ClicFlyer.business.interactors.shopping.GetAddItemsInCart;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AvailableOfferViewModel_Factory implements Factory<AvailableOfferViewModel> {
  private final Provider<GetSearchOffers> getSearchOfferProvider;

  private final Provider<GetPopularOffers> getPopularOffersProvider;

  private final Provider<GetAddItemsInCart> getAddItemsInCartProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  // Used only after construction, for field injection. It is not a constructor argument.
  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  public AvailableOfferViewModel_Factory(Provider<GetSearchOffers> getSearchOfferProvider,
      Provider<GetPopularOffers> getPopularOffersProvider,
      Provider<GetAddItemsInCart> getAddItemsInCartProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    this.getSearchOfferProvider = getSearchOfferProvider;
    this.getPopularOffersProvider = getPopularOffersProvider;
    this.getAddItemsInCartProvider = getAddItemsInCartProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
  }

  @Override
  public AvailableOfferViewModel get() {
    // Arguments follow the view model constructor's order. The Firebase tracker is left out here
    // because the constructor does not take it.
    AvailableOfferViewModel newInstance = newInstance(getSearchOfferProvider.get(), getPopularOffersProvider.get(), getAddItemsInCartProvider.get(), addOrRemoveOfferProvider.get(), sessionManagerProvider.get());
    // The field is assigned after the constructor returns. Code inside the constructor therefore
    // cannot rely on firebaseTrackEvent; it is set only once get reaches this line.
    AvailableOfferViewModel_MembersInjector.injectFirebaseTrackEvent(newInstance, firebaseTrackEventProvider.get());
    return newInstance;
  }

  // Only stores the six providers. None of them is called until get.
  public static AvailableOfferViewModel_Factory create(
      Provider<GetSearchOffers> getSearchOfferProvider,
      Provider<GetPopularOffers> getPopularOffersProvider,
      Provider<GetAddItemsInCart> getAddItemsInCartProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    return new AvailableOfferViewModel_Factory(getSearchOfferProvider, getPopularOffersProvider, getAddItemsInCartProvider, addOrRemoveOfferProvider, sessionManagerProvider, firebaseTrackEventProvider);
  }

  // Builds the view model without the tracker. Callers that use this directly must set
  // firebaseTrackEvent themselves, or the field keeps its default value.
  public static AvailableOfferViewModel newInstance(GetSearchOffers getSearchOffer,
      GetPopularOffers getPopularOffers, GetAddItemsInCart getAddItemsInCart,
      AddOrRemoveOffer addOrRemoveOffer, SessionManager sessionManager) {
    return new AvailableOfferViewModel(getSearchOffer, getPopularOffers, getAddItemsInCart, addOrRemoveOffer, sessionManager);
  }
}
