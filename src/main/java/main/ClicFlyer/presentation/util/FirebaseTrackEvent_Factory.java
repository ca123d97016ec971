/*
 * Builds FirebaseTrackEvent objects for Dagger from three providers: a SessionManager, an Android
 * Context and a SaveAnalytics interactor. create() only stores the providers. get() resolves all
 * three in constructor order and hands them to newInstance(), which calls the constructor;
 * newInstance() can also be used directly with ready-made arguments.
 */
package main.ClicFlyer.presentation.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.SaveAnalytics;
import main.ClicFlyer.presentation.session.SessionManager;

public final class FirebaseTrackEvent_Factory implements Factory<FirebaseTrackEvent> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SaveAnalytics> saveAnalyticsProvider;

  public FirebaseTrackEvent_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<Context> contextProvider, Provider<SaveAnalytics> saveAnalyticsProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.saveAnalyticsProvider = saveAnalyticsProvider;
  }

  @Override
  public FirebaseTrackEvent get() {
    // A new FirebaseTrackEvent is made on every call, even when the providers return shared
    // instances.
    return newInstance(sessionManagerProvider.get(), contextProvider.get(), saveAnalyticsProvider.get());
  }

  public static FirebaseTrackEvent_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<Context> contextProvider, Provider<SaveAnalytics> saveAnalyticsProvider) {
    return new FirebaseTrackEvent_Factory(sessionManagerProvider, contextProvider, saveAnalyticsProvider);
  }

  public static FirebaseTrackEvent newInstance(SessionManager sessionManager, Context context,
      SaveAnalytics saveAnalytics) {
    return new FirebaseTrackEvent(sessionManager, context, saveAnalytics);
  }
}
