/*
 * Supplies TrendingDao by taking AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideTrendingDao. The factory holds only the provider, so each get() fetches the database and
 * DAO again.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.trending.TrendingDao;

public final class DatabaseModule_ProvideTrendingDaoFactory implements Factory<TrendingDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideTrendingDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TrendingDao get() {
    return provideTrendingDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTrendingDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideTrendingDaoFactory(dbProvider);
  }

  public static TrendingDao provideTrendingDao(AppDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTrendingDao(db));
  }
}
