/*
 * Exposes KeyModule's constant true as a Boolean factory; create() returns a single instance from
 * a nested holder class, whose static field the JVM initialises once, on first access, without
 * explicit locking.
 */
package main.ClicFlyer.presentation.detail.viewPager;

import dagger.internal.Factory;

public final class TrendingDetailViewPagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrendingDetailViewPagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrendingDetailViewPagerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TrendingDetailViewPagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendingDetailViewPagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
