/*
 * Supplies the Boolean from CurrentLocationViewModel_HiltModules.KeyModule.provide(), which is
 * always true, through one factory instance that every caller shares.
 */
package main.ClicFlyer.presentation.nearBy;

import dagger.internal.Factory;

public final class CurrentLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CurrentLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CurrentLocationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create() call, so every later call gets the same
   * factory.
   */
  private static final class InstanceHolder {
    private static final CurrentLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurrentLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
