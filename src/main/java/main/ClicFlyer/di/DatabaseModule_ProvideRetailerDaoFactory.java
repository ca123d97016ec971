/*
 * Supplies RetailerDao by fetching AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideRetailerDao. The factory holds only the provider, so each get() asks for the database and
 * the DAO again.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.retailer.RetailerDao;

public final class DatabaseModule_ProvideRetailerDaoFactory implements Factory<RetailerDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideRetailerDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RetailerDao get() {
    return provideRetailerDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideRetailerDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideRetailerDaoFactory(dbProvider);
  }

  public static RetailerDao provideRetailerDao(AppDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRetailerDao(db));
  }
}
