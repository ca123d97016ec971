/*
 * Assembles ProfileViewModel from ten dependencies, including profile and country interactors, an
 * account deletion interactor and a CleverTap helper. The constructor or create() keeps one
 * Provider per dependency. Each get() resolves all ten and forwards them to newInstance(), which
 * calls the constructor in the same order. Whether repeated get() calls share dependency objects
 * is decided by the bindings behind the providers.
 */
package main.ClicFlyer.presentation.profile;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.DeleteAccountProfile;
import main.ClicFlyer.business.interactors.main.GetCountryFromCache;
import main.ClicFlyer.business.interactors.main.GetProfileFromCache;
import main.ClicFlyer.business.interactors.main.GetUserProfileDetail;
import main.ClicFlyer.business.interactors.main.UpdateUserProfile;
import main.ClicFlyer.presentation.session.SessionManager;
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Every dependency is held as a Provider, so none is resolved while the factory is built. Each
   * is resolved anew on every get().
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GetUserProfileDetail> getUserProfileDetailProvider;

  private final Provider<UpdateUserProfile> updateUserProfileProvider;

  private final Provider<GetCountryFromCache> getCountryFromCacheProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DeleteAccountProfile> deleteAccountProfileProvider;

  /**
   * Despite its name, this field supplies the GetProfileFromCache interactor. It is passed to
   * newInstance as the ninth argument.
   */
  private final Provider<GetProfileFromCache> cacheProvider;

  private final Provider<CleverTapUtil> cleverTapUtilProvider;

  public ProfileViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Context> contextProvider,
      Provider<GetUserProfileDetail> getUserProfileDetailProvider,
      Provider<UpdateUserProfile> updateUserProfileProvider,
      Provider<GetCountryFromCache> getCountryFromCacheProvider,
      Provider<Application> applicationProvider,
      Provider<DeleteAccountProfile> deleteAccountProfileProvider,
      Provider<GetProfileFromCache> cacheProvider, Provider<CleverTapUtil> cleverTapUtilProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.contextProvider = contextProvider;
    this.getUserProfileDetailProvider = getUserProfileDetailProvider;
    this.updateUserProfileProvider = updateUserProfileProvider;
    this.getCountryFromCacheProvider = getCountryFromCacheProvider;
    this.applicationProvider = applicationProvider;
    this.deleteAccountProfileProvider = deleteAccountProfileProvider;
    this.cacheProvider = cacheProvider;
    this.cleverTapUtilProvider = cleverTapUtilProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order,
    // from the session manager to the CleverTap helper. Each call yields a new ProfileViewModel.
    return newInstance(sessionManagerProvider.get(), appDataStoreManagerProvider.get(), contextProvider.get(), getUserProfileDetailProvider.get(), updateUserProfileProvider.get(), getCountryFromCacheProvider.get(), applicationProvider.get(), deleteAccountProfileProvider.get(), cacheProvider.get(), cleverTapUtilProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<AppDataStore> appDataStoreManagerProvider, Provider<Context> contextProvider,
      Provider<GetUserProfileDetail> getUserProfileDetailProvider,
      Provider<UpdateUserProfile> updateUserProfileProvider,
      Provider<GetCountryFromCache> getCountryFromCacheProvider,
      Provider<Application> applicationProvider,
      Provider<DeleteAccountProfile> deleteAccountProfileProvider,
      Provider<GetProfileFromCache> cacheProvider, Provider<CleverTapUtil> cleverTapUtilProvider) {
    // Returns a new factory on each call, wrapping the given providers unchanged.
    return new ProfileViewModel_Factory(sessionManagerProvider, appDataStoreManagerProvider, contextProvider, getUserProfileDetailProvider, updateUserProfileProvider, getCountryFromCacheProvider, applicationProvider, deleteAccountProfileProvider, cacheProvider, cleverTapUtilProvider);
  }

  public static ProfileViewModel newInstance(SessionManager sessionManager,
      AppDataStore appDataStoreManager, Context context, GetUserProfileDetail getUserProfileDetail,
      UpdateUserProfile updateUserProfile, GetCountryFromCache getCountryFromCache,
      Application application, DeleteAccountProfile deleteAccountProfile, GetProfileFromCache cache,
      CleverTapUtil cleverTapUtil) {
    // Builds the view model directly from values a caller already holds. The parameter order here
    // must match the ProfileViewModel constructor, since get() relies on it.
    return new ProfileViewModel(sessionManager, appDataStoreManager, context, getUserProfileDetail, updateUserProfile, getCountryFromCache, application, deleteAccountProfile, cache, cleverTapUtil);
  }
}
