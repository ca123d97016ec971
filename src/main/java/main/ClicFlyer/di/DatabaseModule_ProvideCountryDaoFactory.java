/*
 * Supplies CountryDao by fetching AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideCountryDao. Every get() repeats both steps; no DAO is stored in the factory.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.main.CountryDao;

public final class DatabaseModule_ProvideCountryDaoFactory implements Factory<CountryDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideCountryDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CountryDao get() {
    return provideCountryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCountryDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCountryDaoFactory(dbProvider);
  }

  public static CountryDao provideCountryDao(AppDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCountryDao(db));
  }
}
