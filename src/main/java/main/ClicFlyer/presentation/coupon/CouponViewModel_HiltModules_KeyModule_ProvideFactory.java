/*
 * Supplies KeyModule's constant true for CouponViewModel as a Factory<Boolean>. Every create call
 * returns the single instance held in InstanceHolder, which is built when the holder is first
 * accessed. get boxes the result of provide.
 */
package main.ClicFlyer.presentation.coupon;

import dagger.internal.Factory;

public final class CouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CouponViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
