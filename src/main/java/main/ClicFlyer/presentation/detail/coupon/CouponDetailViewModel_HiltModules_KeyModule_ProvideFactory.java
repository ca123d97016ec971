/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean: get() and the static provide() both
 * return the module's constant true, and create() hands out one shared instance.
 */
package main.ClicFlyer.presentation.detail.coupon;

import dagger.internal.Factory;

public final class CouponDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CouponDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CouponDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, the first time create() touches this holder class, and every later
   * call returns that same object.
   */
  private static final class InstanceHolder {
    private static final CouponDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
