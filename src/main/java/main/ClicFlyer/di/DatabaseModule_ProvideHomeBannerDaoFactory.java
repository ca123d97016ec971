/*
 * Supplies HomeBannerDao by reading AppDatabase from dbProvider and passing it to DatabaseModule's
 * provideHomeBannerDao. Each get() performs both steps anew; whether the DAO is shared is up to
 * the module or database.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.main.HomeBannerDao;

public final class DatabaseModule_ProvideHomeBannerDaoFactory implements Factory<HomeBannerDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideHomeBannerDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HomeBannerDao get() {
    return provideHomeBannerDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideHomeBannerDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideHomeBannerDaoFactory(dbProvider);
  }

  public static HomeBannerDao provideHomeBannerDao(AppDatabase db) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHomeBannerDao(db));
  }
}
