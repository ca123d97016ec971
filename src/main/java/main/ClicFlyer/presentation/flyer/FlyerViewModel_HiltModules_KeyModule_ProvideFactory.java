/*
 * Adapts KeyModule.provide() to Dagger's Factory of Boolean. get() and the static provide() both
 * forward to it, and create() returns a single shared instance.
 */
package main.ClicFlyer.presentation.flyer;

import dagger.internal.Factory;

public final class FlyerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlyerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlyerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this class lazily and once, so INSTANCE is created on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final FlyerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlyerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
