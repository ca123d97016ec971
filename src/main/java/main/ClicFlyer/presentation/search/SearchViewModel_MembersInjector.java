/*
 * Sets SearchViewModel's FirebaseTrackEvent field after construction. injectMembers pulls a value
 * from the stored provider and passes it to the static injectFirebaseTrackEvent, which is also
 * called directly from SearchViewModel_Factory.get().
 */
package main.ClicFlyer.presentation.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.presentation.util.FirebaseTrackEvent;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  public SearchViewModel_MembersInjector(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
  }

  public static MembersInjector<SearchViewModel> create(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider) {
    return new SearchViewModel_MembersInjector(firebaseTrackEventProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {
    injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
  }

  public static void injectFirebaseTrackEvent(SearchViewModel instance,
      FirebaseTrackEvent firebaseTrackEvent) {
    // Writes the field directly, so the field must stay visible to this package. Each call
    // overwrites any earlier value.
    instance.firebaseTrackEvent = firebaseTrackEvent;
  }
}
