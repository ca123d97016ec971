/*
 * Dagger factory for KeyModule's boolean map entry. get() and provide() both delegate to
 * KeyModule.provide(), which always yields true, and create() returns one shared instance.
 */
package main.ClicFlyer.presentation.retailer;

import dagger.internal.Factory;

public final class RetailerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RetailerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RetailerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create() first reads INSTANCE. JVM
   * class initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final RetailerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetailerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
