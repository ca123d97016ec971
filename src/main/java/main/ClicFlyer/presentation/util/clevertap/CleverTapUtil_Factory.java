/*
 * Supplies CleverTapUtil objects to the injection graph, pairing a SessionManager with a
 * CleverTapManager. create stores both providers, and get resolves them in that order before
 * building the object through newInstance.
 */
package main.ClicFlyer.presentation.util.clevertap;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.presentation.session.SessionManager;

public final class CleverTapUtil_Factory implements Factory<CleverTapUtil> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CleverTapManager> ctManagerProvider;

  public CleverTapUtil_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<CleverTapManager> ctManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.ctManagerProvider = ctManagerProvider;
  }

  @Override
  public CleverTapUtil get() {
    return newInstance(sessionManagerProvider.get(), ctManagerProvider.get());
  }

  public static CleverTapUtil_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<CleverTapManager> ctManagerProvider) {
    return new CleverTapUtil_Factory(sessionManagerProvider, ctManagerProvider);
  }

  /**
   * Builds the object directly from values that are already resolved, without going through the
   * providers; get delegates here.
   */
  public static CleverTapUtil newInstance(SessionManager sessionManager,
      CleverTapManager ctManager) {
    return new CleverTapUtil(sessionManager, ctManager);
  }
}
