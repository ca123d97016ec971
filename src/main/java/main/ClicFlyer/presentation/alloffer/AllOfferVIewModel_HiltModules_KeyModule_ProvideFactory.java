/*
 * Exposes KeyModule's constant true as a Factory<Boolean>, boxing it on each get; create always
 * returns one shared instance, built by the holder class on first use.
 */
package main.ClicFlyer.presentation.alloffer;

import dagger.internal.Factory;

public final class AllOfferVIewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AllOfferVIewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AllOfferVIewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first access, so creating INSTANCE needs no locking.
   */
  private static final class InstanceHolder {
    private static final AllOfferVIewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllOfferVIewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
