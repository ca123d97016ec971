/*
 * Supplies the KeyModule flag for ShoppingHomeViewModel as a Dagger factory. create() returns one
 * shared instance, and get() boxes the true returned by provide().
 */
package main.ClicFlyer.presentation.shopping.shoppingCart;

import dagger.internal.Factory;

public final class ShoppingHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShoppingHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShoppingHomeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE only on the first access to InstanceHolder, which is the first
   * create() call, and does so once even across threads.
   */
  private static final class InstanceHolder {
    private static final ShoppingHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShoppingHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
