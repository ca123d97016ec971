/*
 * Supplies StoreDao by fetching AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideStoreDao. Every get() repeats both steps without caching anything here.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.store.StoreDao;

public final class DatabaseModule_ProvideStoreDaoFactory implements Factory<StoreDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideStoreDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public StoreDao get() {
    return provideStoreDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideStoreDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideStoreDaoFactory(dbProvider);
  }

  public static StoreDao provideStoreDao(AppDatabase db) {
    // A null DAO from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideStoreDao(db));
  }
}
