/*
 * Fills the four injectable fields of a BaseMainFragment from Dagger providers. A component builds
 * the injector through create or the constructor, which only store the providers. It then calls
 * injectMembers for each fragment instance. That call asks every provider for a value and passes
 * it to the matching static setter, which writes the field directly. The static setters can also
 * be called on their own to set one field. The only state is the four providers, which are fixed
 * at construction.
 */
package main.ClicFlyer.presentation.main.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseMainFragment_MembersInjector implements MembersInjector<BaseMainFragment> {
  // Each provider is asked for a value on every injectMembers call. Whether two fragments share an
  // instance depends on how the binding is scoped, not on this class.
  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  private final Provider<CleverTapUtil> cleverTapUtilProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public BaseMainFragment_MembersInjector(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
    this.cleverTapUtilProvider = cleverTapUtilProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  public static MembersInjector<BaseMainFragment> create(
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new BaseMainFragment_MembersInjector(firebaseTrackEventProvider, cleverTapUtilProvider, sessionManagerProvider, appDataStoreManagerProvider);
  }

  @Override
  public void injectMembers(BaseMainFragment instance) {
    // The four setters are independent of one another. The order of these calls can only matter if
    // a provider's get has side effects, and a provider that throws leaves the later fields unset.
    injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
    injectCleverTapUtil(instance, cleverTapUtilProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectAppDataStoreManager(instance, appDataStoreManagerProvider.get());
  }

  public static void injectFirebaseTrackEvent(BaseMainFragment instance,
      FirebaseTrackEvent firebaseTrackEvent) {
    // Assigns the field directly, so BaseMainFragment must keep this field, and the three below,
    // non-private and reachable from this package.
    instance.firebaseTrackEvent = firebaseTrackEvent;
  }

  public static void injectCleverTapUtil(BaseMainFragment instance,
      CleverTapUtil cleverTapUtil) {
    instance.cleverTapUtil = cleverTapUtil;
  }

  public static void injectSessionManager(BaseMainFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectAppDataStoreManager(BaseMainFragment instance,
      AppDataStore appDataStoreManager) {
    instance.appDataStoreManager = appDataStoreManager;
  }
}
