/*
 * Hands out KeyModule's constant true for CouponTabViewModel through Factory<Boolean>. create
 * returns the one instance held by InstanceHolder, which the JVM builds on first access. get boxes
 * the boolean.
 */
package main.ClicFlyer.presentation.couponTabs;

import dagger.internal.Factory;

public final class CouponTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CouponTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CouponTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CouponTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
