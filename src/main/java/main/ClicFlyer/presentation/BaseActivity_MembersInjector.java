/*
 * Sets four dependency fields on a BaseActivity from Dagger Provider objects. The constructor or
 * the static create factory stores one Provider per dependency. injectMembers then calls get() on
 * each provider and passes the result to a static inject method that assigns exactly one field.
 * The static inject methods need no provider, so they can also set a single field directly.
 * Nothing is cached here, so every injectMembers call asks all four providers again.
 */
package main.ClicFlyer.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each provider is stored as given and read only in injectMembers. Whether get() returns a
   * shared or a fresh instance depends on the binding's scope, not on this class.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  private final Provider<CleverTapUtil> cleverTapUtilProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public BaseActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
    this.cleverTapUtilProvider = cleverTapUtilProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  /**
   * Does the same as the constructor, but returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new BaseActivity_MembersInjector(sessionManagerProvider, firebaseTrackEventProvider, cleverTapUtilProvider, appDataStoreManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fields are filled in this order. If a provider's get() throws, the exception propagates and
    // the fields after it stay unset on the instance.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
    injectCleverTapUtil(instance, cleverTapUtilProvider.get());
    injectAppDataStoreManager(instance, appDataStoreManagerProvider.get());
  }

  public static void injectSessionManager(BaseActivity instance, SessionManager sessionManager) {
    // This is a direct field write from another class, so the Java language requires that the
    // field is not private in BaseActivity.
    instance.sessionManager = sessionManager;
  }

  public static void injectFirebaseTrackEvent(BaseActivity instance,
      FirebaseTrackEvent firebaseTrackEvent) {
    instance.firebaseTrackEvent = firebaseTrackEvent;
  }

  public static void injectCleverTapUtil(BaseActivity instance, CleverTapUtil cleverTapUtil) {
    instance.cleverTapUtil = cleverTapUtil;
  }

  public static void injectAppDataStoreManager(BaseActivity instance,
      AppDataStore appDataStoreManager) {
    instance.appDataStoreManager = appDataStoreManager;
  }
}
