/*
 * Builds FeedBackViewModel objects for Dagger. The factory holds one Provider for each constructor
 * dependency and draws a value from each one whenever get() is called. create() wraps the four
 * providers into a factory. newInstance() is the one place the constructor is called, and get()
 * and any direct caller pass the session manager, application, feedback submitter and context in
 * that order.
 */
package main.ClicFlyer.presentation.feedback;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.main.SubmitFeedBack;
import main.ClicFlyer.presentation.session.SessionManager;

public final class FeedBackViewModel_Factory implements Factory<FeedBackViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SubmitFeedBack> submitFeedBackProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get() runs.
   */
  public FeedBackViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<Application> applicationProvider, Provider<SubmitFeedBack> submitFeedBackProvider,
      Provider<Context> contextProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
    this.submitFeedBackProvider = submitFeedBackProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedBackViewModel get() {
    // Every provider is queried on each call, so whether a dependency is shared or fresh depends
    // on that dependency's own binding, not on this factory.
    return newInstance(sessionManagerProvider.get(), applicationProvider.get(), submitFeedBackProvider.get(), contextProvider.get());
  }

  public static FeedBackViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SubmitFeedBack> submitFeedBackProvider, Provider<Context> contextProvider) {
    return new FeedBackViewModel_Factory(sessionManagerProvider, applicationProvider, submitFeedBackProvider, contextProvider);
  }

  public static FeedBackViewModel newInstance(SessionManager sessionManager,
      Application application, SubmitFeedBack submitFeedBack, Context context) {
    return new FeedBackViewModel(sessionManager, application, submitFeedBack, context);
  }
}
