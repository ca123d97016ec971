/*
 * Wraps KeyModule's constant true as a Boolean factory; create() hands back one lazily built
 * instance from a holder class that the JVM initialises thread-safely on its first access.
 */
package main.ClicFlyer.presentation.detail.trending;

import dagger.internal.Factory;

public final class TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrendingDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
