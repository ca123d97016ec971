/*
 * Registers, in Hilt's app-wide singleton component, the factories that build the app's use-case
 * objects, the shared SessionManager and the Firebase event tracker. Dagger reads each @Provides
 * method's parameter list and resolves every parameter from bindings in the component: DAOs, the
 * two network services, AppDataStore, Application, and the SessionManager provided here. It then
 * calls the method once and caches the result because of @Singleton. Most network-backed
 * interactors are built from the same four inputs, so SessionManager is constructed before them
 * and the one instance is shared by all. Construction order comes from these parameter lists, not
 * from the order of methods in the object, so the methods can be reordered freely.
 */
package main.ClicFlyer.di.main

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao
import main.ClicFlyer.business.datasource.cache.main.ProfileDao
import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.interactors.account.AddDeviceToken
import main.ClicFlyer.business.interactors.account.GetNotificationPreference
import main.ClicFlyer.business.interactors.detail.GetFlyerDetailPages
import main.ClicFlyer.business.interactors.detail.GetFlyerList
import main.ClicFlyer.business.interactors.detail.GetStoreDetails
import main.ClicFlyer.business.interactors.detail.GetStoreList
import main.ClicFlyer.business.interactors.main.AdVisibility
import main.ClicFlyer.business.interactors.main.AddFavRetailers
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore
import main.ClicFlyer.business.interactors.main.AppSettingsData
import main.ClicFlyer.business.interactors.main.ChangePassword
import main.ClicFlyer.business.interactors.main.DeleteAccountProfile
import main.ClicFlyer.business.interactors.main.DeleteHomeBanner
import main.ClicFlyer.business.interactors.main.GetBannerOffers
import main.ClicFlyer.business.interactors.main.GetCategoryDetails
import main.ClicFlyer.business.interactors.main.GetCategoryFilterDetails
import main.ClicFlyer.business.interactors.main.GetChooseRetailerStore
import main.ClicFlyer.business.interactors.main.GetCityListFromDb
import main.ClicFlyer.business.interactors.main.GetCountryFromCache
import main.ClicFlyer.business.interactors.main.GetCouponDetail
import main.ClicFlyer.business.interactors.main.GetCoupons
import main.ClicFlyer.business.interactors.main.GetCustomerSettings
import main.ClicFlyer.business.interactors.main.GetFavStores
import main.ClicFlyer.business.interactors.main.GetFlyerStore
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache
import main.ClicFlyer.business.interactors.main.GetLanguageListFromDb
import main.ClicFlyer.business.interactors.main.GetProductDetails
import main.ClicFlyer.business.interactors.main.GetProfileFromCache
import main.ClicFlyer.business.interactors.main.GetRetailerDetails
import main.ClicFlyer.business.interactors.main.GetRetailerFilterList
import main.ClicFlyer.business.interactors.main.GetRetailerStores
import main.ClicFlyer.business.interactors.main.GetSharedOffers
import main.ClicFlyer.business.interactors.main.GetSimilarOffers
import main.ClicFlyer.business.interactors.main.GetSubCategory
import main.ClicFlyer.business.interactors.main.GetSubscriptionDetails
import main.ClicFlyer.business.interactors.main.GetTrendingDetail
import main.ClicFlyer.business.interactors.main.GetTrendingItems
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings
import main.ClicFlyer.business.interactors.main.GetUserInfoOnline
import main.ClicFlyer.business.interactors.main.GetUserProfileDetail
import main.ClicFlyer.business.interactors.main.RemoveFavRetailer
import main.ClicFlyer.business.interactors.main.SaveAnalytics
import main.ClicFlyer.business.interactors.main.SubmitFeedBack
import main.ClicFlyer.business.interactors.main.UpdateUserProfile
import main.ClicFlyer.business.interactors.main.VerifyOtp
import main.ClicFlyer.business.interactors.session.CheckPreviousAuthUser
import main.ClicFlyer.business.interactors.session.Logout
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.FirebaseTrackEvent

/**
 * Declared as a Kotlin object so Dagger can call the provider methods without creating a module
 * instance. Installing it in SingletonComponent makes every binding here visible to all Hilt
 * components below it, such as activities, fragments and view models.
 */
@Module
@InstallIn(SingletonComponent::class)
object MainModule {

    /**
     * Built from the injected CountryDao and AccountService rather than creating its own. It
     * therefore shares with GetCountryFromCache whatever instances the component binds for those
     * two types.
     */
    @Singleton
    @Provides
    fun provideGetCityListFromDb(dao: CountryDao, service: AccountService): GetCityListFromDb {
        return GetCityListFromDb(dao,service)
    }

    @Singleton
    @Provides
    fun provideGetCityListFromCache(
        dao: CountryDao,
        service: AccountService
    ): GetCountryFromCache {
        return GetCountryFromCache(dao, service)
    }

    /**
     * Takes only CountryDao, so building it needs no network service, data store or session state.
     */
    @Singleton
    @Provides
    fun provideGetLanguageListFromDb(dao: CountryDao): GetLanguageListFromDb {
        return GetLanguageListFromDb(dao)
    }

    /**
     * Reads banners through HomeBannerDao alone. GetHomeBanner and DeleteHomeBanner below are
     * handed the same DAO type, which links the network fetch, the cached read and the delete
     * through one DAO binding.
     */
    @Singleton
    @Provides
    fun provideGetHomeBannerFromCache(dao: HomeBannerDao): GetHomeBannerFromCache {
        return GetHomeBannerFromCache(dao)
    }

    /**
     * Unlike the other MainService interactors in this module, this one is also handed AccountDao,
     * so its inputs cover the account cache as well as the network, the data store and the
     * session.
     */
    @Singleton
    @Provides
    fun provideGetCustomerSettings(
        application: Application,
        service: MainService,
        accountDao: AccountDao,
        appDataStoreManager: AppDataStore,
        sessionManager:SessionManager
    ): GetCustomerSettings {
        // Constructor arguments are passed positionally. Because every argument here has a
        // distinct type, a mismatch with the constructor's parameter order fails compilation
        // instead of silently swapping values.
        return GetCustomerSettings(
            application,
            service,
            accountDao,
            appDataStoreManager,
            sessionManager
        )
    }

    @Singleton
    @Provides
    fun provideGetNotificationPreference(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetNotificationPreference {
        return GetNotificationPreference(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideAdVisibility(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): AdVisibility {
        return AdVisibility(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideAppSettingsData(
        application: Application,
        service: MainService, appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): AppSettingsData {
        return AppSettingsData(application, service, appDataStoreManager,sessionManager)
    }

    /**
     * This singleton is also a parameter of provideFireBaseEvent. The FirebaseTrackEvent tracker
     * and any class that injects SaveAnalytics directly therefore hold the same instance, and
     * Dagger must build it before the tracker.
     */
    @Singleton
    @Provides
    fun provideSaveAnalytics(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): SaveAnalytics {
        return SaveAnalytics(application, service, appDataStoreManager,sessionManager)
    }

    /**
     * Besides the four shared inputs, this interactor receives HomeBannerDao, the same DAO type
     * given to the cache reader and DeleteHomeBanner. Its constructor takes the service first and
     * Application third, so the argument order differs from the Application-first interactors
     * around it.
     */
    @Singleton
    @Provides
    fun provideGetHomeBanner(
        service: MainService,
        dao: HomeBannerDao,
        application: Application,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetHomeBanner {
        // Keep these arguments aligned with the GetHomeBanner constructor if its signature
        // changes; Dagger resolves the method's parameters by type, but this call is ordinary
        // positional Kotlin.
        return GetHomeBanner(service, dao, application, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetTrendingItems(
        service: MainService,
        application: Application,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetTrendingItems {
        return GetTrendingItems(service, application, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetTrendingDetail(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetTrendingDetail {
        return GetTrendingDetail(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetRetailerDetails(
        application: Application,
        service: MainService, appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetRetailerDetails {
        return GetRetailerDetails(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideAddFavRetailer(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): AddFavRetailers {
        return AddFavRetailers(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideRemoveFavRetailer(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): RemoveFavRetailer {
        return RemoveFavRetailer(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetCategoryDetails(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetCategoryDetails {
        return GetCategoryDetails(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetCoupons(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetCoupons {
        return GetCoupons(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetFlyerList(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetFlyerList {
        return GetFlyerList(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetStoreList(
        application: Application,
        service: MainService, appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetStoreList {
        return GetStoreList(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetRetailerStores(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetRetailerStores {
        return GetRetailerStores(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetRetailerFilterList(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ):
            GetRetailerFilterList {
        return GetRetailerFilterList(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetCategoryFilterDetails(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetCategoryFilterDetails {
        return GetCategoryFilterDetails(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetCouponDetail(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetCouponDetail {
        return GetCouponDetail(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideAddOrRemoveOffer(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): AddOrRemoveOffer {
        return AddOrRemoveOffer(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetSubCategory(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetSubCategory {
        return GetSubCategory(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetSimilarOffers(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetSimilarOffers {
        return GetSimilarOffers(application, service, appDataStoreManager,sessionManager)
    }


    @Singleton
    @Provides
    fun provideFireBaseEvent(
        sessionManager: SessionManager,
        @ApplicationContext context: Context,
        application: Application,
        saveAnalytics: SaveAnalytics
    ): FirebaseTrackEvent {
        return FirebaseTrackEvent(sessionManager, context, saveAnalytics)
    }

    /**
     * Central dependency of most interactors in this module, created once for the app. Its own
     * inputs, CheckPreviousAuthUser and Logout, are bound outside this file. If either of them
     * ever required SessionManager, Dagger would reject the dependency cycle at compile time,
     * unless one side is injected through Provider or Lazy.
     */
    @Singleton
    @Provides
    fun provideSessionManager(
        checkPreviousAuthUser: CheckPreviousAuthUser,
        logout: Logout,
        appDataStoreManager: AppDataStore,
        application: Application
    ): SessionManager {
        return SessionManager(checkPreviousAuthUser, logout, appDataStoreManager, application)
    }

    /**
     * Part of the detail interactor package together with GetFlyerList, GetStoreList and
     * GetStoreDetails, all of which are built here from the same four inputs: Application,
     * MainService, AppDataStore and SessionManager.
     */
    @Singleton
    @Provides
    fun provideGetFlyerDetailPages(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetFlyerDetailPages {
        return GetFlyerDetailPages(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideOnSubmitFeedBack(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): SubmitFeedBack {
        return SubmitFeedBack(application, service, appDataStoreManager,sessionManager)
    }

    /**
     * Takes ProfileDao in place of SessionManager. GetProfileFromCache below reads through the
     * same DAO type, so the online profile detail and the cached profile read meet at one DAO
     * binding.
     */
    @Singleton
    @Provides
    fun provideGetUserProfile(
        application: Application,
        service: MainService,
        dao: ProfileDao,
        appDataStoreManager: AppDataStore
    ): GetUserProfileDetail {
        return GetUserProfileDetail(application, service, dao, appDataStoreManager)
    }

    /**
     * Contrast with GetUserProfileDetail above: this interactor gets SessionManager but no
     * ProfileDao, so any result it produces reaches the profile cache only through other code.
     */
    @Singleton
    @Provides
    fun provideGetUserInfoOnline(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetUserInfoOnline {
        return GetUserInfoOnline(application, service, appDataStoreManager, sessionManager)
    }

    @Singleton
    @Provides
    fun provideUpdateUserProfile(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): UpdateUserProfile {
        return UpdateUserProfile(application, service, appDataStoreManager, sessionManager)
    }

    @Singleton
    @Provides
    fun provideChangePassword(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): ChangePassword {
        return ChangePassword(application, service, appDataStoreManager, sessionManager)
    }

    /**
     * The GetUpdateCustomerSettings constructor takes the service first, then AppDataStore, then
     * Application, then SessionManager. This call has to follow that order, which is not the
     * Application-first order used by most interactors here.
     */
    @Singleton
    @Provides
    fun provideGetUpdateCustomerSettings(
        service: MainService,
        appDataStoreManager: AppDataStore,
        application: Application,
        sessionManager: SessionManager
    ): GetUpdateCustomerSettings {
        return GetUpdateCustomerSettings(
            service,
            appDataStoreManager,
            application,
            sessionManager
        )
    }

    /**
     * Comes from the account interactor package but is constructed with MainService, not
     * AccountService. Its constructor places SessionManager before AppDataStore, the reverse of
     * the usual order in this module.
     */
    @Singleton
    @Provides
    fun provideAddDeviceToken(
        application: Application,
        service: MainService,
        sessionManager: SessionManager,
        appDataStoreManager: AppDataStore
    ): AddDeviceToken {
        return AddDeviceToken(application, service, sessionManager, appDataStoreManager)
    }

    @Singleton
    @Provides
    fun provideDeleteAccount(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): DeleteAccountProfile {
        return DeleteAccountProfile(application, service, appDataStoreManager, sessionManager)
    }

    @Singleton
    @Provides
    fun provideProductDetails(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetProductDetails {
        return GetProductDetails(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideSubscriptionDetails(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager:SessionManager
    ): GetSubscriptionDetails {
        return GetSubscriptionDetails(application, service, appDataStoreManager, sessionManager)
    }

    /**
     * Cache-only: takes ProfileDao and nothing else, so it can be built before any session or
     * network binding exists.
     */
    @Singleton
    @Provides
    fun provideProfileCache(cache: ProfileDao): GetProfileFromCache {
        return GetProfileFromCache(cache)
    }

    @Singleton
    @Provides
    fun provideSharedOffer(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetSharedOffers {
        return GetSharedOffers(application, service, appDataStoreManager, sessionManager)
    }

    @Singleton
    @Provides
    fun provideBannerOffer(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetBannerOffers {
        return GetBannerOffers(application, service, appDataStoreManager, sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetStoreDetails(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetStoreDetails {
        return GetStoreDetails(application, service, appDataStoreManager, sessionManager)
    }

    /**
     * Cache-only: receives HomeBannerDao with no service or session, so anything it removes is
     * confined to the storage behind that DAO.
     */
    @Singleton
    @Provides
    fun provideDeleteHomeBanner(
        cache: HomeBannerDao
    ): DeleteHomeBanner {
        return DeleteHomeBanner(cache)
    }

    @Singleton
    @Provides
    fun provideAddOrRemoveStore(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): AddOrRemoveStore {
        return AddOrRemoveStore(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetChooseRetailer(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetChooseRetailerStore {
        return GetChooseRetailerStore(application, service, appDataStoreManager,sessionManager)
    }

    @Singleton
    @Provides
    fun provideGetFlyerStore(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): GetFlyerStore {
        return GetFlyerStore(application, service, appDataStoreManager,sessionManager)
    }

    /**
     * The only provider here that receives StoreDao, and it takes no SessionManager. The DAO is
     * the fourth constructor argument, in the slot that SessionManager fills for most interactors
     * here.
     */
    @Singleton
    @Provides
    fun provideGetFavStore(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        storeDao: StoreDao
    ): GetFavStores {
        return GetFavStores(application, service, appDataStoreManager, storeDao)
    }

    /**
     * Bound by its return type, VerifyOtp; the method name has no effect on which requests resolve
     * here.
     */
    @Singleton
    @Provides
    fun provideVerifyEmail(
        application: Application,
        service: MainService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): VerifyOtp {
        return VerifyOtp(application, service, appDataStoreManager,sessionManager)
    }
}
