/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean: get() and the static provide() both
 * return the module's constant true, and create() returns one shared instance.
 */
package main.ClicFlyer.presentation.detail.retailer;

import dagger.internal.Factory;

public final class RetailerDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RetailerDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RetailerDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first touches this holder class, and every later call returns
   * that same object.
   */
  private static final class InstanceHolder {
    private static final RetailerDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetailerDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
