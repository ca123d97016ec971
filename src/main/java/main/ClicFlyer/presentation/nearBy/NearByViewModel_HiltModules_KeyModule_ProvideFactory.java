/*
 * Returns the always-true marker from NearByViewModel_HiltModules.KeyModule.provide() as a
 * Boolean, through a single shared factory instance.
 */
package main.ClicFlyer.presentation.nearBy;

import dagger.internal.Factory;

public final class NearByViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NearByViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NearByViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, when create() first reads it, so all callers receive one
   * factory.
   */
  private static final class InstanceHolder {
    private static final NearByViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NearByViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
