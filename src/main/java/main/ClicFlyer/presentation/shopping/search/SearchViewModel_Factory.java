/*
 * Builds SearchViewModel instances for Dagger. The three providers are held, and on each get()
 * call each one is asked for its current object, with the results passed to the ViewModel
 * constructor. create() wraps a set of providers in a new factory, while newInstance() takes
 * objects that are already resolved and skips the providers.
 */
package main.ClicFlyer.presentation.shopping.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.interactors.search.GetSuggestions;
import main.ClicFlyer.business.interactors.shopping.GetPopularItems;
import main.ClicFlyer.presentation.session.SessionManager;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<GetSuggestions> getSuggestionsProvider;

  private final Provider<GetPopularItems> getPopularItemsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SearchViewModel_Factory(Provider<GetSuggestions> getSuggestionsProvider,
      Provider<GetPopularItems> getPopularItemsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.getSuggestionsProvider = getSuggestionsProvider;
    this.getPopularItemsProvider = getPopularItemsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Java evaluates arguments left to right, so suggestions, then popular items, then the session
    // are resolved. If one of these providers throws, no SearchViewModel is built.
    return newInstance(getSuggestionsProvider.get(), getPopularItemsProvider.get(), sessionManagerProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<GetSuggestions> getSuggestionsProvider,
      Provider<GetPopularItems> getPopularItemsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SearchViewModel_Factory(getSuggestionsProvider, getPopularItemsProvider, sessionManagerProvider);
  }

  public static SearchViewModel newInstance(GetSuggestions getSuggestions,
      GetPopularItems getPopularItems, SessionManager sessionManager) {
    return new SearchViewModel(getSuggestions, getPopularItems, sessionManager);
  }
}
