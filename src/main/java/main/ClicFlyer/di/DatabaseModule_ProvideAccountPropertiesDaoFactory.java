/*
 * Supplies AccountDao by taking AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideAccountPropertiesDao. Each get() fetches the database again and calls the module; nothing
 * is cached in this factory.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.account.AccountDao;

public final class DatabaseModule_ProvideAccountPropertiesDaoFactory implements Factory<AccountDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideAccountPropertiesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AccountDao get() {
    return provideAccountPropertiesDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAccountPropertiesDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideAccountPropertiesDaoFactory(dbProvider);
  }

  public static AccountDao provideAccountPropertiesDao(AppDatabase db) {
    // A null DAO from the module is turned into a NullPointerException here rather than being
    // passed on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAccountPropertiesDao(db));
  }
}
