/*
 * Sets the sessionManager field of an AlarmReceiver. injectMembers takes one SessionManager from
 * the stored provider and passes it to a static setter that assigns the field directly.
 */
package main.ClicFlyer.presentation.shopping.alarmreceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

import main.ClicFlyer.presentation.session.SessionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AlarmReceiver_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<AlarmReceiver> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new AlarmReceiver_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(AlarmReceiver instance) {
    // The provider is queried on every injection, so each receiver gets whatever the provider
    // yields at that moment.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(AlarmReceiver instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
