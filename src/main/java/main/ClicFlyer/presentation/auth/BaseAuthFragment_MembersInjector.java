/*
 * Fills four injected fields of an already constructed BaseAuthFragment: the session manager,
 * Firebase event tracker, CleverTap helper and app data store. injectMembers resolves each
 * provider and hands the value to a static setter that assigns the field directly, so those fields
 * must stay visible to this package.
 */
package main.ClicFlyer.presentation.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.FirebaseTrackEvent;
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil;

public final class BaseAuthFragment_MembersInjector implements MembersInjector<BaseAuthFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FirebaseTrackEvent> firebaseTrackEventProvider;

  private final Provider<CleverTapUtil> cleverTapUtilProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  public BaseAuthFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.firebaseTrackEventProvider = firebaseTrackEventProvider;
    this.cleverTapUtilProvider = cleverTapUtilProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
  }

  /**
   * Same as the constructor, but returned as the MembersInjector interface type.
   */
  public static MembersInjector<BaseAuthFragment> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<FirebaseTrackEvent> firebaseTrackEventProvider,
      Provider<CleverTapUtil> cleverTapUtilProvider,
      Provider<AppDataStore> appDataStoreManagerProvider) {
    return new BaseAuthFragment_MembersInjector(sessionManagerProvider, firebaseTrackEventProvider, cleverTapUtilProvider, appDataStoreManagerProvider);
  }

  /**
   * Assigns in a fixed order, each from a fresh provider call; if a provider throws, fields set
   * earlier keep their new values and later ones stay as they were. Calling it again overwrites
   * all four.
   */
  @Override
  public void injectMembers(BaseAuthFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFirebaseTrackEvent(instance, firebaseTrackEventProvider.get());
    injectCleverTapUtil(instance, cleverTapUtilProvider.get());
    injectAppDataStoreManager(instance, appDataStoreManagerProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so it can also be called on its own
   * with a chosen value.
   */
  public static void injectSessionManager(BaseAuthFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFirebaseTrackEvent(BaseAuthFragment instance,
      FirebaseTrackEvent firebaseTrackEvent) {
    instance.firebaseTrackEvent = firebaseTrackEvent;
  }

  public static void injectCleverTapUtil(BaseAuthFragment instance, CleverTapUtil cleverTapUtil) {
    instance.cleverTapUtil = cleverTapUtil;
  }

  public static void injectAppDataStoreManager(BaseAuthFragment instance,
      AppDataStore appDataStoreManager) {
    instance.appDataStoreManager = appDataStoreManager;
  }
}
