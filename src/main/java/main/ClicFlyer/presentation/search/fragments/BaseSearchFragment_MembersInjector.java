/*
 * Fills four fields of a BaseSearchFragment from Dagger providers. The constructor or create
 * stores one provider per dependency. injectMembers then asks each provider for a value and hands
 * it to a static setter that assigns the field directly. The static setters can also be called
 * alone, so other code can set a single field without building this injector. The fields must be
 * visible from this package, because the setters write them with no accessor.
 */
package main.ClicFlyer.presentation.search.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BaseSearchFragment_MembersInjector implements MembersInjector<BaseSearchFragment> {
  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CleverTapUtil> cleverTapUtilProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public BaseSearchFragment_MembersInjector(Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cleverTapUtilProvider = cleverTapUtilProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  // Returns the injector typed as the MembersInjector interface. It behaves the same as calling
  // the constructor, and no provider is called here.
  public static MembersInjector<BaseSearchFragment> create(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new BaseSearchFragment_MembersInjector(firebaseTrackEventProvider, sessionManagerProvider, cleverTapUtilProvider, appDataStoreManagerProvider);
  }

  // Each call asks every provider for a value again. Whether two fragments share objects depends
  // on how each provider behaves, not on this class.
  @Override
  public void injectMembers(BaseSearchFragment instance) {
    injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCleverTapUtil(instance, cleverTapUtilProvider.get());
    injectAppDataStoreManager(instance, appDataStoreManagerProvider.get());
  }

  // Assigns with no null check, so a null from a provider is stored as is. A later call overwrites
  // the earlier value.
  public static void injectFirebaseTrackEvent(BaseSearchFragment instance,
      FirebaseTrackEvent firebaseTrackEvent) {
    instance.firebaseTrackEvent = firebaseTrackEvent;
  }

  public static void injectSessionManager(BaseSearchFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCleverTapUtil(BaseSearchFragment instance, CleverTapUtil cleverTapUtil) {
    instance.cleverTapUtil = cleverTapUtil;
  }

  public static void injectAppDataStoreManager(BaseSearchFragment instance,
      AppDataStore appDataStoreManager) {
    instance.appDataStoreManager = appDataStoreManager;
  }
}
