/*
 * Supplies KeyModule's constant true as a Boolean factory; create() always returns one shared
 * instance held in a nested class, which the JVM initialises once, on first use.
 */
package main.ClicFlyer.presentation.detail.store;

import dagger.internal.Factory;

public final class StoreDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoreDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoreDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StoreDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
