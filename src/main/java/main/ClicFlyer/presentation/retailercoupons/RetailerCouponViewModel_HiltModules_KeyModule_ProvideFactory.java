/*
 * Dagger factory for the coupon KeyModule's boolean entry. get() and provide() both return
 * KeyModule.provide(), which is always true, and create() returns a single shared instance.
 */
package main.ClicFlyer.presentation.retailercoupons;

import dagger.internal.Factory;

public final class RetailerCouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RetailerCouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RetailerCouponViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating INSTANCE until create() first touches it. JVM class
   * initialization then guarantees that creation runs once.
   */
  private static final class InstanceHolder {
    private static final RetailerCouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetailerCouponViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
