/*
 * Sets the firebaseTrackEvent field of an AvailableOfferViewModel from a stored provider.
 * injectMembers pulls a value and passes it to the static setter. AvailableOfferViewModel_Factory
 * calls the same setter right after construction, so both routes assign the field the same way.
 */
package main.ClicFlyer.presentation.shopping.availableOffer;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.presentation.util.FirebaseTrackEvent;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AvailableOfferViewModel_MembersInjector implements MembersInjector<AvailableOfferViewModel> {
  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  public AvailableOfferViewModel_MembersInjector(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
  }

  public static MembersInjector<AvailableOfferViewModel> create(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    return new AvailableOfferViewModel_MembersInjector(firebaseTrackEventProvider);
  }

  @Override
  public void injectMembers(AvailableOfferViewModel instance) {
    injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
  }

  public static void injectFirebaseTrackEvent(AvailableOfferViewModel instance,
      FirebaseTrackEvent firebaseTrackEvent) {
    // Plain assignment with no null check. Calling it again replaces the previous tracker.
    instance.firebaseTrackEvent = firebaseTrackEvent;
  }
}
