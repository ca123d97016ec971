/*
 * Supplies LocalizedDao by taking AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideLocalizedDao. Each call to get() repeats the lookup and the module call, keeping nothing
 * between calls.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.stringresouce.LocalizedDao;

public final class DatabaseModule_ProvideLocalizedDaoFactory implements Factory<LocalizedDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideLocalizedDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LocalizedDao get() {
    return provideLocalizedDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideLocalizedDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideLocalizedDaoFactory(dbProvider);
  }

  public static LocalizedDao provideLocalizedDao(AppDatabase db) {
    // A null return from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLocalizedDao(db));
  }
}
