/*
 * Supplies ShoppingListDao by reading AppDatabase from dbProvider and passing it to
 * DatabaseModule's provideShoppingListDao. Each get() repeats both steps, and the factory itself
 * stores no DAO between calls.
 */
package main.ClicFlyer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.cache.AppDatabase;
import main.ClicFlyer.business.datasource.cache.shopping.ShoppingListDao;

public final class DatabaseModule_ProvideShoppingListDaoFactory implements Factory<ShoppingListDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideShoppingListDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ShoppingListDao get() {
    return provideShoppingListDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideShoppingListDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideShoppingListDaoFactory(dbProvider);
  }

  public static ShoppingListDao provideShoppingListDao(AppDatabase db) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so
    // consumers never see null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideShoppingListDao(db));
  }
}
