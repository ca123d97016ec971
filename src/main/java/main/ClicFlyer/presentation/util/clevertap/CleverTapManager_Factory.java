/*
 * Builds CleverTapManager instances for dependency injection. create stores a SessionManager
 * provider and a Context provider, and each get call pulls a value from both and passes them to
 * newInstance, which calls the constructor.
 */
package main.ClicFlyer.presentation.util.clevertap;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.presentation.session.SessionManager;

public final class CleverTapManager_Factory implements Factory<CleverTapManager> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> mContextProvider;

  public CleverTapManager_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<Context> mContextProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public CleverTapManager get() {
    // Both providers are read on every call, so whether the SessionManager or Context is shared
    // depends on how those providers were bound.
    return newInstance(sessionManagerProvider.get(), mContextProvider.get());
  }

  public static CleverTapManager_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<Context> mContextProvider) {
    return new CleverTapManager_Factory(sessionManagerProvider, mContextProvider);
  }

  public static CleverTapManager newInstance(SessionManager sessionManager, Context mContext) {
    return new CleverTapManager(sessionManager, mContext);
  }
}
