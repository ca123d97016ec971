/*
 * Builds SortViewModel instances for Dagger from a single SessionManager Provider. get() resolves
 * the Provider on each call and hands the value to newInstance, which calls the constructor.
 * create() wraps a Provider in a new factory.
 */
package main.ClicFlyer.presentation.sortandfilter.sortfilter;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SortViewModel_Factory implements Factory<SortViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  public SortViewModel_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SortViewModel get() {
    // Every call produces a new SortViewModel.
    return newInstance(sessionManagerProvider.get());
  }

  public static SortViewModel_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new SortViewModel_Factory(sessionManagerProvider);
  }

  public static SortViewModel newInstance(SessionManager sessionManager) {
    return new SortViewModel(sessionManager);
  }
}
