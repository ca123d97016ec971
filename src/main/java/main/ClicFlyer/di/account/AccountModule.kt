/*
 * Wires the account and session use cases from three sources: the network service, the Room DAOs
 * and the stored settings. AccountService comes from the networking module, the DAOs from the
 * database module and AppDataStore from the app module. Hilt resolves those arguments first and
 * then creates each use case once per application. SessionManager is passed only to SocialLogin
 * and GenerateRefreshJWToken, so only those two can reach session state directly.
 */
package main.ClicFlyer.di.account

import android.app.Application

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import main.ClicFlyer.business.datasource.cache.account.AccountDao
import main.ClicFlyer.business.datasource.cache.main.CountryDao
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.interactors.account.GenerateJWToken
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken
import main.ClicFlyer.business.interactors.account.GuestLogin
import main.ClicFlyer.business.interactors.account.Login
import main.ClicFlyer.business.interactors.account.Register
import main.ClicFlyer.business.interactors.account.SocialLogin
import main.ClicFlyer.business.interactors.account.UpGradeUserInfo
import main.ClicFlyer.business.interactors.main.GetCountryCity
import main.ClicFlyer.business.interactors.session.CheckPreviousAuthUser
import main.ClicFlyer.business.interactors.session.Logout
import main.ClicFlyer.presentation.session.SessionManager

@Module
@InstallIn(SingletonComponent::class)
object AccountModule {


    /**
     * SocialLogin takes every dependency the other login providers use, plus SessionManager.
     * Adding a parameter here requires a binding for it somewhere in the singleton component, or
     * Hilt fails at build time.
     */
    @Singleton
    @Provides
    fun provideSocialLogin(
        application: Application,
        service: AccountService,
        accountDao: AccountDao,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
    ): SocialLogin {
        return SocialLogin(
            application,
            service,
            accountDao,
            appDataStoreManager,
            sessionManager
        )
    }

    /**
     * Login and Register receive the same four arguments in the same order. The AppDataStore they
     * get is the one built by provideDataStoreManager, not the separately provided
     * AppDataStoreManager.
     */
    @Singleton
    @Provides
    fun provideLogin(
        application: Application,
        service: AccountService,
        accountDao: AccountDao,
        appDataStoreManager: AppDataStore
    ): Login {
        return Login(
            application,
            service,
            accountDao,
            appDataStoreManager
        )
    }

    /**
     * UpGradeUserInfo receives no AccountService, so in this wiring it works only against the
     * local account table and stored settings.
     */
    @Singleton
    @Provides
    fun provideUpGradeUserInfo(
        application: Application,
        accountDao: AccountDao,
        appDataStoreManager: AppDataStore
    ): UpGradeUserInfo {
        return UpGradeUserInfo(
            application,
            accountDao,
            appDataStoreManager
        )
    }


    @Singleton
    @Provides
    fun provideRegister(
        application: Application,
        service: AccountService,
        accountDao: AccountDao,
        appDataStoreManager: AppDataStore
    ): Register {
        return Register(
            application,
            service,
            accountDao,
            appDataStoreManager
        )
    }

    /**
     * GuestLogin is built without AccountService, so at this level it depends only on local
     * storage.
     */
    @Singleton
    @Provides
    fun provideGuestLogin(
        application: Application,
        accountDao: AccountDao,
        appDataStoreManager: AppDataStore
    ): GuestLogin {
        return GuestLogin(
            application,
            accountDao,
            appDataStoreManager
        )
    }

    /**
     * Logout and CheckPreviousAuthUser need only the account DAO. Both therefore share the same
     * account table that the login use cases write to.
     */
    @Singleton
    @Provides
    fun provideLogout(
        accountDao: AccountDao
    ): Logout {
        return Logout(accountDao)
    }

    @Singleton
    @Provides
    fun provideCheckPrevAuthUser(
        accountDao: AccountDao
    ): CheckPreviousAuthUser {
        return CheckPreviousAuthUser(accountDao)
    }

    /**
     * GetCountryCity pairs the network service with CountryDao, so it can fetch data remotely and
     * also read or write the local country cache.
     */
    @Singleton
    @Provides
    fun provideGetCountryCity(
        service: AccountService,
        countryDao: CountryDao
    ): GetCountryCity {
        return GetCountryCity(
            service,
            countryDao
        )
    }

   /**
    * GenerateJWToken takes the network service and stored settings but no session manager, unlike
    * the refresh variant below.
    */
   @Singleton
    @Provides
    fun provideGenerateJWToken(
        application: Application,
        service: AccountService,
        appDataStoreManager: AppDataStore
    ): GenerateJWToken {
        return GenerateJWToken(
            application,
            service,
            appDataStoreManager
        )
    }

    /**
     * The refresh variant also receives SessionManager. It is one of only two account use cases
     * here that share the session singleton.
     */
    @Singleton
    @Provides
    fun provideGenerateRefreshJWToken(
        application: Application,
        service: AccountService,
        appDataStoreManager: AppDataStore,
        sessionManager: SessionManager
        ): GenerateRefreshJWToken {
        return GenerateRefreshJWToken(
            application,
            service,
            appDataStoreManager,
            sessionManager
        )
    }
}
