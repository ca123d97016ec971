/*
 * Exposes the NetworkManager singleton and creates the Retrofit service interfaces from its shared
 * Retrofit instance. Every service therefore uses the same OkHttpClient, interceptors, base URL
 * and call tracking. Other modules, such as the account module, inject these services.
 */
package main.ClicFlyer.di.networking

import android.app.Application

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.main.MainService
import main.ClicFlyer.business.datasource.network.search.SearchService
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Singleton
    @Provides
    fun provideNetworkManager(application: Application): NetworkManager {
        // Delegating to getInstance means Hilt's instance and any direct getInstance caller share
        // one object, and so share one tracked-call set.
        return NetworkManager.getInstance(application)
    }


    @Singleton
    @Provides
    fun provideMainService(networkManager: NetworkManager): MainService {
        // Retrofit builds a proxy for the interface. @Singleton keeps a single proxy per service
        // type for every injection site.
        return networkManager.retrofit.create(MainService::class.java)
    }

    @Singleton
    @Provides
    fun provideAccountService(networkManager: NetworkManager): AccountService {
        return networkManager.retrofit.create(AccountService::class.java)
    }

    @Singleton
    @Provides
    fun provideSearchService(networkManager: NetworkManager): SearchService {
        return networkManager.retrofit.create(SearchService::class.java)
    }

    @Singleton
    @Provides
    fun provideShoppingService(networkManager: NetworkManager): ShoppingService {
        return networkManager.retrofit.create(ShoppingService::class.java)
    }


}
